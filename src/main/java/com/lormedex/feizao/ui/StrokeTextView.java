/*
 * Draws the text layout twice: first itself, with the paint switched to a stroke in strokeColor,
 * then through TextView's normal draw as the fill, so the outline sits under the glyphs.
 */
package com.lormedex.feizao.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView whose glyphs get an outline in the stroke color (setStrokeTextColor) under the fill.
 */
public class StrokeTextView extends TextView {

    private int strokeColor = Color.BLACK;
    private final float strokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width is fixed at 2dp, converted to pixels once.
        strokeWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    public void setStrokeTextColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            // The paint is shared with the fill pass, so its color, style and width are saved here
            // and restored after the outline.
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            // This matches TextView's own text origin so the outline lines up with the fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + verticalOffset(layout));
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }

    private int verticalOffset(Layout layout) {
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        // For example, a height of 100 with extended paddings of 10 above and below gives a box of
        // 80. A 40 px layout is offset 20 when centered and 40 when bottom-aligned, and text
        // taller than the box gets 0.
        if (gravity == Gravity.TOP || textHeight >= box) {
            return 0;
        }
        return gravity == Gravity.BOTTOM ? box - textHeight : (box - textHeight) / 2;
    }
}
