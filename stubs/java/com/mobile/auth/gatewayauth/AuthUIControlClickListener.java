package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Plain stand-in for the unserved one-tap phone sign-in SDK (com.mobile.auth.gatewayauth), only so the
 * code runs: told about taps on the sign-in page's controls (never called, as the page never shows).
 */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
