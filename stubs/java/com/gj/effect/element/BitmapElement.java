// Stand-in for the maker's effect library (com.gj.effect, not served): a bitmap element of an effect.
package com.gj.effect.element;

public class BitmapElement extends EffectElement {
    public BitmapElement(int model) {
        super(model);
    }
}
