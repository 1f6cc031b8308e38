/*
 * One filter option: its type, two resource ids, and whether it is selected.
 */
package com.lormedex.feizao.live.model;

/**
 * 美颜滤镜选项
 */
public class ZegoFilterData {
    public int type;
    public int resId;
    public int nameId;
    public boolean isSelected;
}
