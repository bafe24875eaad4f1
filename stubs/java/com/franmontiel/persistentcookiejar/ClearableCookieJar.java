package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * Stand-in for the unserved com.franmontiel.persistentcookiejar library: an OkHttp cookie jar that can
 * be emptied.
 */
public interface ClearableCookieJar extends CookieJar {
    /**
     * Forgets every cookie, kept ones included.
     */
    void clear();
}
