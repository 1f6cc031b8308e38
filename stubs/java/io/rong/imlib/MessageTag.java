// Stands in for io.rong.imlib.MessageTag (RongCloud IM SDK, not served): a message type's name and
// flag bits (1 = stored, 2 = counted as unread).
package io.rong.imlib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String value();

    int flag() default ISCOUNTED;
}
