package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/**
 * Plain stand-in for the unserved one-tap phone sign-in SDK (com.mobile.auth.gatewayauth), only so the
 * code runs: a custom layout for the sign-in page. The page never shows here, so it is not kept.
 */
public class AuthRegisterXmlConfig {

    public static class Builder {
        public Builder setLayout(int layoutResId, AbstractPnsViewDelegate delegate) {
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig();
        }
    }
}
