/*
 * Immutable event carrying whether social room effects are switched on or off.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 社交房特效开关
 */
public class SocialEffectEvent {
    private final boolean open;

    public SocialEffectEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
