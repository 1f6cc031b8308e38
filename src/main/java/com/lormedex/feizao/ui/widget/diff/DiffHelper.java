package com.lormedex.feizao.ui.widget.diff;

import android.support.v7.util.DiffUtil;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Puts a new item list into a MultiTypeAdapter. With a diff callback only the changed rows are
 * redrawn; without one the whole list is.
 */
public final class DiffHelper {

    private DiffHelper() {
    }

    public static void update(MultiTypeAdapter adapter, List<?> items, DiffUtil.Callback callback) {
        update(adapter, items, callback, true);
    }

    public static void update(MultiTypeAdapter adapter, List<?> items, DiffUtil.Callback callback, boolean detectMoves) {
        if (callback == null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            return;
        }
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, detectMoves);
        adapter.setItems(items);
        result.dispatchUpdatesTo(adapter);
    }
}
