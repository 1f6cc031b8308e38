/*
 * Draws the image through a rounded-rectangle clip and then, when a border width is set, strokes a
 * rounded border on top of it. The constructor reads radius, border width and border colour from
 * XML attributes, and setBorderColor can turn a border on later. Each onDraw rebuilds the clip
 * path from the current size, so a change of size needs no extra handling.
 */
package com.lormedex.feizao.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lormedex.feizao.R;

/**
 * ImageView clipped to rounded corners, with an optional border. Attributes: civ_radius
 * (default 6dp; a radius of half the size or more makes a circle), civ_border_width, civ_border_color.
 */
public class CornerImageView extends ImageView {

    /**
     * Path, rectangle and paint are reused on every frame so that onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float borderWidth;

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView);
        // The default radius is 6dp, which is 12px on a density-2 screen.
        radius = a.getDimension(R.styleable.CornerImageView_civ_radius, 6 * density);
        borderWidth = a.getDimension(R.styleable.CornerImageView_civ_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.CornerImageView_civ_border_color, Color.WHITE));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        // A border of width 0 would draw nothing, so setting a colour with no width set gives the
        // view a 1dp border.
        if (borderWidth == 0) {
            borderWidth = getResources().getDisplayMetrics().density;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // The radius is clamped to half the shorter side so that opposite corners never overlap; a
        // 100x60 view with radius 40 uses 30, which makes the short ends semicircles.
        float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        clipPath.reset();
        clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
        // save and restore confine the clip to the image, so the border drawn after it is not cut
        // off.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            float half = borderWidth / 2;
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the view. The corner radius shrinks by the same half so the border
            // follows the clipped curve, and it is floored at 0.
            rect.inset(half, half);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(rect, Math.max(0, r - half), Math.max(0, r - half), borderPaint);
        }
    }
}
