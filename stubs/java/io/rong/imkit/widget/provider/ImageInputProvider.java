// Stands in for io.rong.imkit.widget.provider.ImageInputProvider (RongCloud IMKit 2.x, not served):
// the "picture" extension of the input panel.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {
    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
