/*
 * A fan medal record: ids, anchor name, picture and status. updateData overwrites these fields in
 * place from another instance.
 */
package com.lormedex.feizao.fansmedal.model;

/**
 * 粉丝勋章
 */
public class FansMedalBean {
    public String id;
    public String mid;
    public String rid;
    public String anchorName;
    public String medalPic;
    public int status;

    /** Takes the server's newer values for this medal. */
    public void updateData(FansMedalBean bean) {
        // mid is not copied and keeps its current value.
        id = bean.id;
        rid = bean.rid;
        anchorName = bean.anchorName;
        medalPic = bean.medalPic;
        status = bean.status;
    }
}
