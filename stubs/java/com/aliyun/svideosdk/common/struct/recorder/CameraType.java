package com.aliyun.svideosdk.common.struct.recorder;

/**
 * Plain stand-in for the unserved Aliyun short-video SDK, only so the code runs:
 * the camera to record with (only the value the code uses).
 */
public enum CameraType {
    FRONT
}
