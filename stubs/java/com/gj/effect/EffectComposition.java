// Stand-in for the maker's effect library (com.gj.effect, not served): a loaded effect. It plays for
// a fixed moment; there are no real frames here.
package com.gj.effect;

public class EffectComposition {
    /** How long an effect plays, in milliseconds. */
    public static final long DEFAULT_DURATION = 2000;

    private final String path;

    public EffectComposition(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return DEFAULT_DURATION;
    }
}
