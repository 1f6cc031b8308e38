// Stand-in for the maker's effect library (com.gj.effect, not served): a drawn element of an effect.
package com.gj.effect.element;

public abstract class EffectElement {
    private final int model;

    protected EffectElement(int model) {
        this.model = model;
    }

    public int getModel() {
        return model;
    }
}
