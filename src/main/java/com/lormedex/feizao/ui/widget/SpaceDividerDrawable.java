/*
 * An invisible Drawable whose only effect is its intrinsic size, 8dp square, which the divider
 * decoration uses as the gap. Drawing, alpha and colour filter do nothing.
 */
package com.lormedex.feizao.ui.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A see-through divider 8dp wide and high, for DividerItemDecoration.setDrawable: it only puts
 * space between the items.
 */
public class SpaceDividerDrawable extends Drawable {

    /**
     * The size comes from the system display metrics, so no Context is needed; at density 2 it is
     * 16px.
     */
    private final int size = (int) (8 * Resources.getSystem().getDisplayMetrics().density);

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
