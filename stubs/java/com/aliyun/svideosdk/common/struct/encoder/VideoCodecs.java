package com.aliyun.svideosdk.common.struct.encoder;

/**
 * Plain stand-in for the unserved Aliyun short-video SDK, only so the code runs:
 * the video encoder (only the value the code uses).
 */
public enum VideoCodecs {
    H264_HARDWARE
}
