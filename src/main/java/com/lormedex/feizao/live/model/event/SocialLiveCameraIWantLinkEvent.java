package com.lormedex.feizao.live.model.event;

/**
 * 我要连麦
 */
public class SocialLiveCameraIWantLinkEvent {
}
