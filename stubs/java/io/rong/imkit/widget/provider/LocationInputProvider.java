// Stands in for io.rong.imkit.widget.provider.LocationInputProvider (RongCloud IMKit 2.x, not served):
// the "location" extension of the input panel.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class LocationInputProvider extends InputProvider.ExtendProvider {
    public LocationInputProvider(RongContext context) {
        super(context);
    }
}
