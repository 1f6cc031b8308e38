/*
 * Splits the column gap across each cell's left and right offsets according to its column, so
 * every cell gives up the same total width and the columns stay equal. Rows are spaced with the
 * top offset, and also with the bottom offset when edges are included.
 */
package com.lormedex.feizao.ui.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid of spanCount columns: space between columns, verticalSpace
 * (default: space) between rows; includeEdge puts the gaps round the outside too.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int space;
    private final int verticalSpace;
    private final boolean includeEdge;

    public SpaceItemDecoration(int spanCount, int space, boolean includeEdge) {
        this(spanCount, space, space, includeEdge);
    }

    public SpaceItemDecoration(int spanCount, int space, int verticalSpace, boolean includeEdge) {
        this.spanCount = Math.max(1, spanCount);
        this.space = space;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offset.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, 3 columns and space 30, the left/right offsets are 30/10, 20/20 and
            // 10/30. Every gap, including the outer ones, is 30, and each cell gives up 40.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            // Only the first row gets a top offset; below it, each row's bottom offset supplies
            // the gap.
            if (position < spanCount) {
                outRect.top = verticalSpace;
            }
            outRect.bottom = verticalSpace;
        } else {
            // Without edges, 3 columns and space 30 give offsets of 0/20, 10/10 and 20/0. That
            // leaves 30 between columns and none at the outside, and each cell gives up 20.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpace;
            }
        }
    }
}
