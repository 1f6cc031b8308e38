/*
 * Recharge record request that names the user by uid and the channel by an int flag.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 充值记录（alipay: 1 支付宝, 0 其他）
 */
public class RechargeRecordRequest extends BaseRequest {
    public String uid;
    public int alipay;
}
