// Stand-in for the maker's effect library (com.gj.effect, not served): an animated element of an effect.
package com.gj.effect.element;

public class AnimElement extends EffectElement {
    public AnimElement(int model) {
        super(model);
    }
}
