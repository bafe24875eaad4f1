package com.umeng.message.entity;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Umeng push API the code uses (not served at this version): one push message, read
 * from its JSON form, e.g. {"msg_id":"m1","display_type":"notification","body":{"title":"..","text":"..",
 * "after_open":"go_app","activity":""},"extra":{"url":"https://.."}}. A message travels in an intent as
 * that JSON under INTENT_EXTRA.
 */
public class UMessage {
    public static final String INTENT_EXTRA = "upush_message";

    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String after_open;
    public String activity;
    public Map<String, String> extra;

    private final JSONObject mRaw;

    public UMessage(JSONObject raw) {
        mRaw = raw;
        msg_id = raw.optString("msg_id");
        display_type = raw.optString("display_type", "notification");
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            after_open = body.optString("after_open", "go_app");
            activity = body.optString("activity");
        }
        JSONObject extraJson = raw.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            for (Iterator<String> it = extraJson.keys(); it.hasNext(); ) {
                String key = it.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }

    /**
     * The message an intent carries, or null when it carries none (or an unreadable one).
     */
    public static UMessage fromIntent(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(INTENT_EXTRA);
        if (json == null) {
            return null;
        }
        try {
            return new UMessage(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
