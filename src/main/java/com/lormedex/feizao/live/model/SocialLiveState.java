/*
 * Holds only the room id rid for the social room's live state.
 */
package com.lormedex.feizao.live.model;

/**
 * 社交房开播状态
 */
public class SocialLiveState {
    public String rid;
}
