// Stand-in for the maker's effect library (com.gj.effect, not served): the configuration of a anim effect.
package com.gj.effect.config;

public class AnimEffectConfig extends EffectConfig {
    public AnimEffectConfig(int effectType) {
        super(effectType);
    }
}
