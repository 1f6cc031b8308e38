/*
 * Checks that the microphone can really record. The RECORD_AUDIO permission must be granted, and
 * then a 44100 Hz mono 16-bit AudioRecord must initialize, enter the recording state and read at
 * least one byte. Any failed step, including a runtime exception, yields false, and a recorder
 * that was built is stopped where possible and released. isGranted and isAudioAvailable run the
 * same full check.
 */
package com.lormedex.feizao.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;

import tv.guojiang.core.util.UIUtils;

/**
 * 麦克风是否真能录音：权限已授予，且能打开麦克风读到声音数据（有的系统授权后仍拦截录音）。
 */
public final class AudioPermissionChecker {

    private static final int SAMPLE_RATE = 44100;

    private AudioPermissionChecker() {
    }

    public static boolean hasAudioPermission() {
        if (ContextCompat.checkSelfPermission(UIUtils.getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code when this format isn't supported on the
        // device, and no recorder can be built with that size.
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            return record.read(new byte[bufferSize], 0, bufferSize) > 0;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // Reached on every path after construction, so the microphone is freed even when
            // initialization or recording failed.
            if (record != null) {
                try {
                    record.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                record.release();
            }
        }
    }

    public static boolean isGranted() {
        return hasAudioPermission();
    }

    public static boolean isAudioAvailable() {
        return hasAudioPermission();
    }
}
