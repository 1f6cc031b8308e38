/*
 * Passes the spacing through to its parent decoration with the two flags fixed at false and true,
 * so callers give only the size.
 */
package com.lormedex.feizao.live.ui.decoration;

import com.lormedex.feizao.ui.widget.decoration.SpaceItemDecoration2;

/**
 * 列表项之间的间距（首项之前不留）：a horizontal list's spacing without edges.
 */
public class ItemSpaceDecoration extends SpaceItemDecoration2 {

    public ItemSpaceDecoration(int space) {
        super(space, false, true);
    }
}
