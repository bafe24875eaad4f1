package com.umeng.message.tag;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Umeng push API the code uses (not served at this version): the tags this device is
 * pushed by, kept in the push agent's SharedPreferences. Empty tags are skipped; a call with none
 * left fails.
 */
public class TagManager {
    private static final String KEY_TAGS = "tags";

    private final SharedPreferences mPreferences;

    public TagManager(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public void addTags(TCallBack callBack, String... tags) {
        change(callBack, true, tags);
    }

    public void deleteTags(TCallBack callBack, String... tags) {
        change(callBack, false, tags);
    }

    private synchronized void change(TCallBack callBack, boolean add, String... tags) {
        Set<String> kept = new HashSet<>(mPreferences.getStringSet(KEY_TAGS, new HashSet<>()));
        boolean any = false;
        if (tags != null) {
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                any = true;
                if (add) {
                    kept.add(tag);
                } else {
                    kept.remove(tag);
                }
            }
        }
        if (any) {
            mPreferences.edit().putStringSet(KEY_TAGS, kept).apply();
        }
        if (callBack != null) {
            callBack.onMessage(any, new Result(any ? "ok" : "fail", kept));
        }
    }

    public interface TCallBack {
        void onMessage(boolean isSuccess, Result result);
    }

    /**
     * The outcome of a tag call and the tags kept after it.
     */
    public static class Result {
        public final String status;
        public final Set<String> tags;

        Result(String status, Set<String> tags) {
            this.status = status;
            this.tags = tags;
        }

        @Override
        public String toString() {
            return "Result{status=" + status + ", tags=" + tags + "}";
        }
    }
}
