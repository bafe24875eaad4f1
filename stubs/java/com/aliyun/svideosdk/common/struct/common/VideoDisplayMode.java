package com.aliyun.svideosdk.common.struct.common;

/**
 * Plain stand-in for the unserved Aliyun short-video SDK, only so the code runs:
 * how the recorded picture fills its frame (only the value the code uses).
 */
public enum VideoDisplayMode {
    FILL
}
