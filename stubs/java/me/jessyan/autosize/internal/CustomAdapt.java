// Stands in for me.jessyan.autosize.internal.CustomAdapt (AndroidAutoSize, not served): an activity
// implementing it tells which side its design size is based on and that size in dp.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
