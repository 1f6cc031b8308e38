// Stands in for com.google.devtools.build.android.desugar.runtime.ThrowableExtension (the desugar
// runtime that the Android build injects; no registry serves it): prints a throwable's stack trace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
