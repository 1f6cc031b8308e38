// Stands in for io.rong.imlib.CustomServiceConfig (RongCloud IM SDK, not served): the settings a
// customer service session starts with.
package io.rong.imlib;

public class CustomServiceConfig {
    public boolean isBlack;
    public boolean robotSessionNoEva;
}
