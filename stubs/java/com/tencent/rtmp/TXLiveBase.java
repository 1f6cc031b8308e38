// Stands in for the Tencent LiteAV SDK entry (com.tencent.rtmp.TXLiveBase): reports its version.
package com.tencent.rtmp;

public class TXLiveBase {
    private static final String SDK_VERSION = "stand-in 1.0";

    public static String getSDKVersionStr() {
        return SDK_VERSION;
    }
}
