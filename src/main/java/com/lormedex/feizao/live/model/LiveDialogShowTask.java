/*
 * Immutable key for a pending full-screen web dialog. equals compares type and url, and two null
 * urls count as equal. hashCode mixes the same two fields, so equal tasks match in lists and hash
 * sets. For example, type 2 with a null url hashes to 31 * 2 + 0 = 62.
 */
package com.lormedex.feizao.live.model;

/**
 * 待显示的全屏网页弹窗（类型 + 地址），相同类型与地址视为同一个
 */
public class LiveDialogShowTask {
    private final int type;
    private final String url;

    public LiveDialogShowTask(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LiveDialogShowTask)) {
            return false;
        }
        LiveDialogShowTask other = (LiveDialogShowTask) o;
        return type == other.type && (url == null ? other.url == null : url.equals(other.url));
    }

    @Override
    public int hashCode() {
        return 31 * type + (url == null ? 0 : url.hashCode());
    }
}
