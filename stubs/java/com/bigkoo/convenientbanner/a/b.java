// Stands in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner, not served; obfuscated as
// a.b): builds one banner page's view and binds a data item to it.
package com.bigkoo.convenientbanner.a;

import android.content.Context;
import android.view.View;

public interface b<T> {
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
