/*
 * Starts GameActivity through its start helper and checks the screen orientation, the loaded page
 * and what back does. Direction 2 should give portrait, and back should show a confirm dialog
 * instead of finishing; the dialog's positive button then finishes the page.
 */
package com.lormedex.feizao.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.LiveGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void aPortraitGameLoadsItsPageAndBackAsksBeforeLeaving() {
        LiveGame game = new LiveGame();
        game.url = "https://game.example/fish";
        // Direction 2 maps to portrait, as asserted below.
        game.direction = 2;
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        GameActivity.start(room, game);
        Intent intent = Shadows.shadowOf(room).getNextStartedActivity();

        // Only create and start run; those are enough for the orientation and the WebView load.
        GameActivity page = Robolectric.buildActivity(GameActivity.class, intent).create().start().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        // The shadow WebView records the last URL loaded, which should be the game's URL.
        assertEquals(game.url, Shadows.shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Back alone must not finish the page; it raises the confirm dialog read next.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.exit_game),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(page.isFinishing());
    }
}
