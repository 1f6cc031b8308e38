// Stands in for io.rong.imkit.model.ConversationProviderTag (RongCloud IMKit 2.x, not served): the
// conversation type a list-row provider draws and where the portrait goes (1 left, 2 right, 3 none).
package io.rong.imkit.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConversationProviderTag {
    String conversationType();

    int portraitPosition() default 1;
}
