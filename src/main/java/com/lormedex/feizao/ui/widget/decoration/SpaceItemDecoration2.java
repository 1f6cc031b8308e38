package com.lormedex.feizao.ui.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of one size between the items of a linear list, horizontal or vertical; includeEdge also
 * puts one before the first and after the last item.
 */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;
    private final boolean horizontal;

    public SpaceItemDecoration2(int space, boolean includeEdge, boolean horizontal) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int before = position == 0 ? (includeEdge ? space : 0) : space;
        int after = includeEdge && position == count - 1 ? space : 0;
        if (horizontal) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
