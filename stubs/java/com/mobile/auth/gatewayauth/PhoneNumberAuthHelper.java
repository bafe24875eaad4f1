package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * Plain stand-in for the unserved one-tap phone sign-in SDK (com.mobile.auth.gatewayauth), only so the
 * code runs. There is no carrier gateway here: the environment check and every token request are
 * answered at once through onTokenFailed with code 600008 (not 600024 "available", so the callers
 * keep to the other sign-in ways). No sign-in page is shown and no token is ever given.
 */
public class PhoneNumberAuthHelper {
    private static final String CODE_UNAVAILABLE = "600008";
    private static PhoneNumberAuthHelper sInstance;

    private final PnsReporter mReporter = new PnsReporter();
    private TokenResultListener mListener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.mListener = listener;
        return sInstance;
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void checkEnvAvailable(int type) {
        reportUnavailable();
    }

    public void getLoginToken(Context context, int timeout) {
        reportUnavailable();
    }

    private void reportUnavailable() {
        if (mListener != null) {
            mListener.onTokenFailed(TokenRet.toJson(CODE_UNAVAILABLE, "当前环境不支持一键登录"));
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
