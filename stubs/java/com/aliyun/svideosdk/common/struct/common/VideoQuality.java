package com.aliyun.svideosdk.common.struct.common;

/**
 * Plain stand-in for the unserved Aliyun short-video SDK, only so the code runs:
 * the recording quality (only the value the code uses).
 */
public enum VideoQuality {
    SD
}
