/*
 * Pins the parsing helpers in Utils to the formats the server sends. These cover level-badge URIs
 * built from a drawable prefix and a level, boolean flags from strings or Booleans, integers with
 * a fallback, and the emptiness check. It runs under Robolectric so the package name used in
 * android.resource URIs is available.
 */
package com.lormedex.feizao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void levelBadgeIsPrefixAndWholeLevelAnchorOnlyWhenAskedAndPresent() {
        // Badge URIs are android.resource drawable URIs under the app's package, so the expected
        // value is built the same way.
        String base = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/drawable/";

        // The level is trimmed, so " 12 " gives userlevel_12. Null, non-numeric "abc" and negative
        // "-4" all fall back to level 0.
        assertEquals(base + "userlevel_12", Utils.getLevelImageResourceUri("userlevel_", " 12 "));
        assertEquals(base + "user_anchor_3", Utils.getLevelImageResourceUri("user_anchor_", "3"));
        assertEquals(base + "userlevel_0", Utils.getLevelImageResourceUri("userlevel_", null));
        assertEquals(base + "userlevel_0", Utils.getLevelImageResourceUri("userlevel_", "abc"));
        assertEquals(base + "userlevel_0", Utils.getLevelImageResourceUri("userlevel_", "-4"));

        // Three-argument form: with the flag true and anchor level "5", the anchor badge
        // user_anchor_5 wins. With the flag false, an anchor level of "0" or null, the user level
        // "20" is used with the userlevel_ prefix.
        assertEquals(base + "user_anchor_5", Utils.getLevelImageResourceUri("5", "20", true));
        assertEquals(base + "userlevel_20", Utils.getLevelImageResourceUri("5", "20", false));
        assertEquals(base + "userlevel_20", Utils.getLevelImageResourceUri("0", "20", true));
        assertEquals(base + "userlevel_20", Utils.getLevelImageResourceUri(null, "20", true));
    }

    @Test
    public void flagsNumbersAndEmptyTextFollowTheServerFormats() {
        // "1", a trimmed case-insensitive "TRUE", Boolean.TRUE and AppConstants.FLAG_TRUE count as
        // true. "0", "false", "yes" and null are false.
        assertTrue(Utils.getBooleanFlag("1"));
        assertTrue(Utils.getBooleanFlag(" TRUE "));
        assertTrue(Utils.getBooleanFlag(Boolean.TRUE));
        assertTrue(Utils.getBooleanFlag(AppConstants.FLAG_TRUE));
        assertFalse(Utils.getBooleanFlag("0"));
        assertFalse(Utils.getBooleanFlag("false"));
        assertFalse(Utils.getBooleanFlag("yes"));
        assertFalse(Utils.getBooleanFlag(null));
        assertTrue(Utils.strBool("true"));
        assertFalse(Utils.strBool(null));

        // Strings are trimmed and a Long is narrowed. "17a" and null both return the default
        // given.
        assertEquals(17, Utils.getInteger(" 17 ", 0));
        assertEquals(3, Utils.getInteger(3L, 0));
        assertEquals(-1, Utils.getInteger("17a", -1));
        assertEquals(-1, Utils.getInteger(null, -1));

        // Null, blank text and the literal text "null" count as empty; "0" does not.
        assertTrue(Utils.isStrEmpty(null));
        assertTrue(Utils.isStrEmpty("  "));
        assertTrue(Utils.isStrEmpty("null"));
        assertFalse(Utils.isStrEmpty("0"));
    }
}
