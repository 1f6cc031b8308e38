/*
 * Immutable event reporting one stream's sound level: streamId names the stream, and level is a
 * float on the scale the sender uses.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 语音房某路流的音量
 */
public class SocialAudioSoundEvent {
    private final String streamId;
    private final float level;

    public SocialAudioSoundEvent(String streamId, float level) {
        this.streamId = streamId;
        this.level = level;
    }

    public String getStreamId() {
        return streamId;
    }

    public float getLevel() {
        return level;
    }
}
