// Stands in for com.common.banner.model.BannerItem (the banner module's page model, not served): one
// banner page's picture, type and payload.
package com.common.banner.model;

public class BannerItem {
    private String pic;
    private int type;
    private Object info;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
