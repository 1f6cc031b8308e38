// Stand-in for the maker's effect library (com.gj.effect, not served): told when an effect is loaded
// (null when it could not be).
package com.gj.effect;

public interface EffectLoadListener {
    void onLoaded(EffectComposition composition);
}
