/*
 * Pages through a list of picture URLs with a ViewPager, starting at a clamped position and
 * showing a "current/total" label. When deleting is allowed, each delete removes the shown URL,
 * records it, and resets the result. The adapter then rebuilds every page from the shrunken list.
 * launch starts it for a result with REQUEST_CODE.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * Pages through pictures ("image_url", from "init_show_position"). With EXTRA_CAN_DELETE the shown
 * picture can be deleted; the result (RESULT_OK) lists the deleted ones under "mDelUrls", and the
 * browser closes when none is left.
 */
public class ImageBrowserActivity extends Activity {

    public static final String EXTRA_CAN_DELETE = "can_delete";
    /**
     * Another name for the same extra key, so either one turns deleting on.
     */
    public static final String EXTRA_EDITABLE = EXTRA_CAN_DELETE;
    private static final String EXTRA_IMAGES = "image_url";
    private static final String EXTRA_POSITION = "init_show_position";
    private static final String RESULT_DELETED = "mDelUrls";
    /** The request code launch() starts the browser with. */
    public static final int REQUEST_CODE = 1;

    private ArrayList<String> urls;
    /**
     * Grows in deletion order and is returned whole after every delete.
     */
    private final ArrayList<String> deletedUrls = new ArrayList<>();
    private ViewPager pager;
    private TextView indexText;

    public static void launch(Activity activity, ArrayList<String> urls, int position, boolean canDelete) {
        Intent intent = new Intent(activity, ImageBrowserActivity.class);
        intent.putExtra(EXTRA_IMAGES, urls);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_CAN_DELETE, canDelete);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // With no pictures the browser closes at once, before any view is bound.
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        indexText = findViewById(R.id.image_browser_index);
        pager = findViewById(R.id.image_browser_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Clamped into range: for example, position 7 with 3 pictures opens index 2, and -1 opens
        // index 0.
        pager.setCurrentItem(Math.max(0, Math.min(position, urls.size() - 1)), false);
        // Sets the label for the start page; index 2 of 5 shows "3/5".
        showIndex();
        View delete = findViewById(R.id.image_browser_delete);
        // The delete button is only made visible and wired when the extra is true; otherwise it
        // keeps the layout's own state.
        if (getIntent().getBooleanExtra(EXTRA_CAN_DELETE, false)) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(v -> deleteCurrent());
        }
    }

    private void deleteCurrent() {
        // Removes the URL on the current page from the shown list and records it in one step.
        deletedUrls.add(urls.remove(pager.getCurrentItem()));
        // The result is reset on every delete with the full list so far, so leaving at any point
        // returns every deletion.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_DELETED, deletedUrls));
        // Because getItemPosition answers POSITION_NONE, this rebuilds all pages from the
        // remaining URLs.
        pager.getAdapter().notifyDataSetChanged();
        // After the last picture is deleted the browser closes with the result already set.
        if (urls.isEmpty()) {
            finish();
            return;
        }
        showIndex();
    }

    private void showIndex() {
        // The index is shown from one and the total is the current list size, so it shrinks after
        // each delete.
        indexText.setText((pager.getCurrentItem() + 1) + "/" + urls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made for each page and filled from the URL at that position.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().loadImage(ImageBrowserActivity.this, image, urls.get(position));
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are plain ImageViews added to the container, so removing the view is all that
            // cleanup needs.
            container.removeView((View) object);
        }

        /** After a delete every page is made again from the remaining pictures. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
