// Stand-in for an unidentified outside library singleton (obfuscated com.b.a.a.b, not served by any
// registry). LiveBaseActivity reads its field g to choose how the anchor's avatar is loaded (4:
// displayImage, else loadImage). The library is unknown, so g holds whatever mode its user sets.
package com.b.a.a;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public int g;

    private b_2() {
    }

    public static b_2 a() {
        return INSTANCE;
    }
}
