// Stand-in for the maker's effect library (com.gj.effect, not served): a loaded effect. There are no
// real frames here: an effect file is read as JSON {"duration": ms, "configs": [{"kind": "frame"|"anim",
// "effectType": n}], "elements": [{"kind": "anim"|"bitmap", "model": n}]}; any other file is an effect
// with no configs or elements that plays for the default moment.
package com.gj.effect;

import com.gj.effect.config.AnimEffectConfig;
import com.gj.effect.config.EffectConfig;
import com.gj.effect.config.FrameEffectConfig;
import com.gj.effect.element.AnimElement;
import com.gj.effect.element.BitmapElement;
import com.gj.effect.element.EffectElement;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class EffectComposition {
    /** How long an effect plays when its file does not say, in milliseconds. */
    public static final long DEFAULT_DURATION = 2000;

    private final List<EffectConfig> configs = new ArrayList<>();
    private final List<EffectElement> elements = new ArrayList<>();
    private long duration = DEFAULT_DURATION;
    /** The stand-in plays every effect once; the flag is kept as set. */
    private boolean playOnce;
    /** Nothing is drawn here, so a loaded composition needs no preparing; the flag is kept as set. */
    private boolean ready = true;

    /** Reads the effect stored in file; null when the file cannot be read. */
    static EffectComposition fromFile(File file) {
        EffectComposition composition = new EffectComposition();
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return file.isDirectory() ? composition : null;
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return composition;
        }
        if (json.has("duration")) {
            composition.duration = json.get("duration").getAsLong();
        }
        if (json.has("configs")) {
            for (JsonElement c : json.getAsJsonArray("configs")) {
                JsonObject o = c.getAsJsonObject();
                int type = o.has("effectType") ? o.get("effectType").getAsInt() : 0;
                composition.configs.add("frame".equals(o.get("kind").getAsString()) ? new FrameEffectConfig(type) : new AnimEffectConfig(type));
            }
        }
        if (json.has("elements")) {
            for (JsonElement e : json.getAsJsonArray("elements")) {
                JsonObject o = e.getAsJsonObject();
                int model = o.has("model") ? o.get("model").getAsInt() : 0;
                composition.elements.add("anim".equals(o.get("kind").getAsString()) ? new AnimElement(model) : new BitmapElement(model));
            }
        }
        return composition;
    }

    public List<EffectConfig> getConfigs() {
        return configs;
    }

    public List<EffectElement> getElements() {
        return elements;
    }

    public long getDuration() {
        return duration;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setPlayOnce(boolean playOnce) {
        this.playOnce = playOnce;
    }
}
