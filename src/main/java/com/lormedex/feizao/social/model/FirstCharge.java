package com.lormedex.feizao.social.model;

/**
 * The first-recharge offer of the user's info: whether its icon shows and where its image is.
 */
public class FirstCharge {
    public boolean isShow;
    public String imagePrefix;
    public String homeImageName;
}
