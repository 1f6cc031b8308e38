// Stand-in for the maker's effect library (com.gj.effect, not served): a configuration of an effect.
package com.gj.effect.config;

public abstract class EffectConfig {
    private final int effectType;

    protected EffectConfig(int effectType) {
        this.effectType = effectType;
    }

    public int getEffectType() {
        return effectType;
    }
}
