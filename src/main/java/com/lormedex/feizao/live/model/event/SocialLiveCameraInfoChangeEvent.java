package com.lormedex.feizao.live.model.event;

/**
 * 麦位信息变化
 */
public class SocialLiveCameraInfoChangeEvent {
}
