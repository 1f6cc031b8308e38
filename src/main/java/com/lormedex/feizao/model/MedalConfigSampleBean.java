/*
 * Immutable medal image with its aspect ratio: a rate of 2.0 drawn 20 px high is 40 px wide.
 */
package com.lormedex.feizao.model;

/**
 * 勋章图片：地址与宽高比（宽 / 高）。
 */
public class MedalConfigSampleBean {
    private final String url;
    private final float rate;

    public MedalConfigSampleBean(String url, float rate) {
        this.url = url;
        this.rate = rate;
    }

    public String getUrl() {
        return url;
    }

    public float getRate() {
        return rate;
    }
}
