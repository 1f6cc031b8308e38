// Stands in for io.rong.imkit.widget.ProviderContainerView (RongCloud IMKit 2.x, not served): a frame
// holding the view of one provider; the view is made once per provider class and then reused.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ProviderContainerView extends FrameLayout {
    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflate(IContainerItemProvider provider) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || child.getTag(getId()) != provider.getClass()) {
            removeAllViews();
            child = provider.newView(getContext(), this);
            child.setTag(getId(), provider.getClass());
            addView(child);
        }
        return child;
    }
}
