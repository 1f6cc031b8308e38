/*
 * Checks OthersGalleryActivity's title and its picture taps. The gallery arrives as a parcelable
 * AlbumBean list under extra_gallery, along with the owner's nickname. A tap on a grid cell must
 * start ImageBrowserActivity with the URLs under image_url and the start index under
 * init_show_position. The second test shows that an entry with an empty URL is left out of that
 * list and the index shifts to match.
 */
package com.lormedex.feizao.social.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.ImageBrowserActivity;
import com.lormedex.feizao.model.AlbumBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OthersGalleryActivityTest {

    /**
     * Builds the bean through Gson from a one-field JSON object, so only url is set and no
     * AlbumBean constructor is called.
     */
    private static AlbumBean album(String url) {
        return new Gson().fromJson("{\"url\":\"" + url + "\"}", AlbumBean.class);
    }

    @Test
    public void tappingAPictureOpensTheBrowserAtIt() {
        ArrayList<AlbumBean> gallery = new ArrayList<>();
        gallery.add(album("http://img/1.jpg"));
        gallery.add(album("http://img/2.jpg"));
        Intent intent = new Intent().putExtra("extra_nickname", "小明").putParcelableArrayListExtra("extra_gallery", gallery);
        Activity page = Robolectric.buildActivity(OthersGalleryActivity.class, intent).setup().get();
        // The title is the nickname followed by the album suffix.
        assertEquals("小明的相册", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());

        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // Measuring and laying out the grid creates its cells, so getChildAt(1) returns the second
        // picture.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(1).performClick();

        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // With both URLs present, cell position 1 is also the browser's start index.
        assertEquals(1, browser.getIntExtra("init_show_position", -1));
        assertEquals("http://img/2.jpg", browser.getStringArrayListExtra("image_url").get(1));
    }

    @Test
    public void anEntryWithoutAUrlBeforeTheTappedPictureIsNotCounted() {
        ArrayList<AlbumBean> gallery = new ArrayList<>();
        // The first entry has an empty URL, placed before the picture that gets tapped.
        gallery.add(album(""));
        gallery.add(album("http://img/2.jpg"));
        Intent intent = new Intent().putExtra("extra_nickname", "小明").putParcelableArrayListExtra("extra_gallery", gallery);
        Activity page = Robolectric.buildActivity(OthersGalleryActivity.class, intent).setup().get();

        RecyclerView grid = page.findViewById(R.id.recyclerView);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(1).performClick();

        Intent browser = shadowOf(page).getNextStartedActivity();
        // Only the non-empty URL is passed, so the list shrinks to one item.
        assertEquals("[http://img/2.jpg]", browser.getStringArrayListExtra("image_url").toString());
        // Cell 1 is tapped but the browser starts at 0: the one preceding entry without a URL is
        // not counted, 1 - 1 = 0.
        assertEquals(0, browser.getIntExtra("init_show_position", -1));
    }
}
