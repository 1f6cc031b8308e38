// Stands in for io.rong.imkit.widget.provider.InputProvider (RongCloud IMKit 2.x, not served): the
// extensions offered in a conversation's "more" input panel.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {
    protected final RongContext context;

    protected InputProvider(RongContext context) {
        this.context = context;
    }

    public abstract static class ExtendProvider extends InputProvider {
        protected ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
