// Stand-in for the Zego LiveRoom SDK (not served by any registry; no real media): the signed-in user and camera choice the
// session uses (helper code of Zego's VideoTalk demo).
package com.zego.videotalk;

public final class ZegoAppDelegate {
    private static final ZegoAppDelegate INSTANCE = new ZegoAppDelegate();

    private String userId;
    private String userName;
    private boolean frontCamera = true;

    public static ZegoAppDelegate getInstance() {
        return INSTANCE;
    }

    public void setUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}
