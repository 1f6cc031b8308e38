// Stand-in for the maker's effect library (com.gj.effect, not served): the configuration of a frame effect.
package com.gj.effect.config;

public class FrameEffectConfig extends EffectConfig {
    public FrameEffectConfig(int effectType) {
        super(effectType);
    }
}
