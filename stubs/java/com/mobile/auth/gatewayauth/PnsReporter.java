package com.mobile.auth.gatewayauth;

/**
 * Plain stand-in for the unserved one-tap phone sign-in SDK (com.mobile.auth.gatewayauth), only so the
 * code runs: the SDK's log switch; this stand-in logs nothing.
 */
public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
