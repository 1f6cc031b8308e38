// Stands in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator (ConvenientBanner, not served):
// makes one page holder (an a.b) for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Object createHolder();
}
