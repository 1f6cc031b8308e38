package com.lormedex.feizao;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test waits: runs the main looper (100 ms of its clock a step) and lets background work go on until a condition holds.
 */
public final class Waits {

    private Waits() {
    }

    /** Waits until done holds, at most 500 steps. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Waits until done holds and fails the test if it never does. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitUntil(done);
        assertTrue(done.getAsBoolean());
    }
}
