// Stands in for io.rong.imkit.model.ProviderTag (RongCloud IMKit 2.x, not served): the message content
// class a message provider draws and how its row is laid out.
package io.rong.imkit.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ProviderTag {
    Class<?> messageContent();

    boolean showPortrait() default true;

    boolean showProgress() default true;

    boolean showWarning() default true;

    boolean showSummaryWithName() default true;

    boolean centerInHorizontal() default false;
}
