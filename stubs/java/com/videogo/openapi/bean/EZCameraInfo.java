// Stand-in for EZOpenSDK's EZCameraInfo (com.videogo.openapi.bean): one camera of a device; none is served here.
package com.videogo.openapi.bean;

public class EZCameraInfo {
}
