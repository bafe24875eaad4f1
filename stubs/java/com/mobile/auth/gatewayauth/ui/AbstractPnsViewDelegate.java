package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/**
 * Plain stand-in for the unserved one-tap phone sign-in SDK (com.mobile.auth.gatewayauth), only so the
 * code runs: builds the custom part of the sign-in page. The page never shows here, so onViewCreated
 * is never called and there are no views to find.
 */
public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}
