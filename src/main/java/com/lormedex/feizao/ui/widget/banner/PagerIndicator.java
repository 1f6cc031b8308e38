/*
 * Measures and draws a centred row of dots, one per page, with a 3dp radius and 6dp gaps,
 * colouring the dot at the selected index differently. setTotal requests a new layout because the
 * width depends on the count, while setSelectPosition only redraws. With one dot or none nothing
 * is drawn, though the view still takes its measured size.
 */
package com.lormedex.feizao.ui.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lormedex.feizao.R;

/**
 * A row of dots, one per page (setTotal), the selected page's dot highlighted (setSelectPosition).
 */
public class PagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private final int normalColor;
    private final int selectedColor;
    private int total;
    private int selected;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        normalColor = context.getResources().getColor(R.color.ui_indicator_normal);
        selectedColor = context.getResources().getColor(R.color.ui_indicator_selected);
    }

    public void setTotal(int total) {
        this.total = Math.max(0, total);
        // Pulls the selection back into range when the count shrinks: a selection of 4 with a new
        // total of 3 becomes 2, and a total of 0 selects 0.
        if (selected >= this.total) {
            selected = Math.max(0, this.total - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setSelectPosition(int position) {
        // The position is not range-checked; an index outside 0..total-1 simply highlights no dot.
        selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the dots' diameters plus the gaps between them: 4 dots at density 2 give 4*12 +
        // 3*12 = 84px, plus padding.
        int width = (int) (total * 2 * radius + Math.max(0, total - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (total <= 1) {
            return;
        }
        float rowWidth = total * 2 * radius + (total - 1) * gap;
        // x starts at the first dot's centre, with the row centred in the view's full width.
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < total; i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
