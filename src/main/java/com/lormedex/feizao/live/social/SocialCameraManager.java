/*
 * Holds the host slot at position 0 and the six seat slots at positions 1 to 6 of a social room,
 * with two independent instances chosen by a primary flag. setCameraList splits an incoming list
 * into hostBean and a seat list, fills missing seats with empty beans, then recomputes the first
 * and last earning flags. updateCameraBean replaces one slot and recomputes them too. Seats are
 * kept so that list index equals position minus 1, which getCameraBean, closeVoices and openVoices
 * rely on. The getters create empty state on demand, so callers never get null.
 */
package com.lormedex.feizao.live.social;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lormedex.feizao.live.model.OnSocialRoomCloseVoice;
import com.lormedex.feizao.live.model.OnSocialRoomOpenVoice;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 只负责管理主播们
 */
public class SocialCameraManager {

    /**
     * Volatile together with the second null check under the class lock means concurrent first
     * calls create only one instance per flag.
     */
    private static volatile SocialCameraManager sInstance;
    private static volatile SocialCameraManager sSecondaryInstance;

    private SocialLiveAnchorCameraInfoBean hostBean;
    private List<SocialLiveAnchorCameraInfoBean> cameraList;

    // ---- getter ------------------------------------------------------

    @NonNull
    public List<SocialLiveAnchorCameraInfoBean> getCameraList() {
        if (null == cameraList) {
            // With no list yet, this builds six empty seat beans for positions 1 to 6.
            fillEmptyPositions(null);
        }
        return cameraList;
    }

    @NonNull
    public SocialLiveAnchorCameraInfoBean getHostBean() {
        if (null == hostBean) {
            assignHostBean(null);
        }
        return hostBean;
    }

    public void updateCameraBean(@NonNull SocialLiveAnchorCameraInfoBean bean) {
        // Position 0 replaces the host; any other position must be 1 to 6 and replaces the seat at
        // index position minus 1.
        if (bean.position == 0) {
            this.hostBean = bean;
        } else {
            getCameraList().remove(bean.position - 1);
            // A replaced seat is always marked as having its voice open, whatever the incoming
            // bean said.
            bean.isOpenVoice = true;
            getCameraList().add(bean.position - 1, bean);
        }
        //本地更新数据
        updateRankFlags();
    }

    public void setCameraList(@Nullable List<SocialLiveAnchorCameraInfoBean> cameraList) {
        // The caller's list is changed in place: the host entry is removed, empty seats are
        // inserted, and the same list object becomes cameraList.
        assignHostBean(cameraList);
        fillEmptyPositions(cameraList);
        updateRankFlags();
    }

    public void reset() {
        getHostBean().isPlaying = false;
        // Only the seats are dropped; the host bean is kept with isPlaying cleared, and the next
        // getCameraList rebuilds six empty seats.
        cameraList = null;
    }

    /**
     * 主持人或任何一个主播是否正在连麦
     */
    public boolean isAnyCameraPlaying() {
        if (getHostBean().isPlaying) {
            return true;
        }
        for (SocialLiveAnchorCameraInfoBean bean : getCameraList()) {
            if (bean.isPlaying) {
                return true;
            }
        }
        return false;
    }

    // ---- 麦位管理 ------------------------------------------------------

    /**
     * 关闭麦克风
     *
     * @return 返回是否所有都被关闭
     */
    public boolean closeVoices(List<OnSocialRoomCloseVoice> closeVoices) {
        boolean isAllClosed = true;
        // An empty list returns true. Each entry must have a position from 1 to 6, and a seat
        // whose mid no longer matches is left unchanged and makes the result false.
        for (OnSocialRoomCloseVoice bean : closeVoices) {
            int position = bean.position;
            String mid = bean.mid;
            SocialLiveAnchorCameraInfoBean anchorBean = getCameraList().get(position - 1);
            if (anchorBean.mid.equals(mid)) {
                anchorBean.isOpenVoice = false;
            } else {
                isAllClosed = false;
            }
        }
        return isAllClosed;
    }

    /**
     * 打开麦克风
     *
     * @return 返回是否所有都被打开
     */
    public boolean openVoices(List<OnSocialRoomOpenVoice> openVoices) {
        boolean isAllOpened = true;
        // Same matching rule as closeVoices: only seats still held by the given mid are opened.
        for (OnSocialRoomOpenVoice bean : openVoices) {
            int position = bean.position;
            String mid = bean.mid;
            SocialLiveAnchorCameraInfoBean anchorBean = getCameraList().get(position - 1);
            if (anchorBean.mid.equals(mid)) {
                anchorBean.isOpenVoice = true;
            } else {
                isAllOpened = false;
            }
        }
        return isAllOpened;
    }

    public boolean isVoiceOpen(int position, String mid) {
        SocialLiveAnchorCameraInfoBean anchorBean = getCameraList().get(position);
        if (anchorBean.mid.equals(mid)) {
            return anchorBean.isOpenVoice;
        }
        return false;
    }

    public SocialLiveAnchorCameraInfoBean getCameraBean(@IntRange(from = 0, to = 6) int position) {
        // 0 maps to the host; 1 to 6 map to seat index position minus 1.
        if (position == 0)
            return getHostBean();
        else
            return getCameraList().get(position - 1);
    }

    /**
     * 主播固定位置0 => 主持人位置
     */
    private void assignHostBean(@Nullable List<SocialLiveAnchorCameraInfoBean> cameraList) {
        // The break right after remove stops the enhanced for loop before it would step over the
        // modified list and throw ConcurrentModificationException.
        if (null != cameraList) {
            for (SocialLiveAnchorCameraInfoBean bean : cameraList) {
                if (bean.position == 0) {
                    this.hostBean = bean;
                    cameraList.remove(bean);
                    break;
                }
            }
        }
        // If the list is null or has no position-0 entry, an existing host is kept; only a missing
        // one gets an empty bean.
        if (null == hostBean) {
            this.hostBean = SocialLiveAnchorCameraInfoBean.generateEmptyBean(0);
        }
    }

    /**
     * 填充空的麦位，传进来的数组可能会有空隙
     */
    private void fillEmptyPositions(@Nullable List<SocialLiveAnchorCameraInfoBean> cameraList) {
        // Expects seats sorted by position, each from 1 to 6 at most once; a position of 7 or more
        // throws ArrayIndexOutOfBoundsException, and an unsorted list breaks the index rule.
        if (null == cameraList) cameraList = new ArrayList<>();

        // 第1~6位置
        int[] flags = new int[7];
        for (SocialLiveAnchorCameraInfoBean bean : cameraList) {
            flags[bean.position] = 1;
        }

        for (int i = 1; i < flags.length; i++) {
            if (flags[i] == 0) {
                // Example: seats at positions 2 and 5 become e1, 2, e3, e4, 5, e6; inserting in
                // ascending order puts each empty bean at index i minus 1.
                cameraList.add(i - 1, SocialLiveAnchorCameraInfoBean.generateEmptyBean(i));
            }
        }

        this.cameraList = cameraList;
    }

    /**
     * 更新排名标识，注意：每次更新完后，都需要重新执行此方法
     */
    private void updateRankFlags() {
        // Only the seats are ranked; the host bean is never flagged.
        int size = 0;
        long maxEarn = 0;
        long minEarn = Long.MAX_VALUE;
        for (SocialLiveAnchorCameraInfoBean bean : getCameraList()) {
            bean.isFirst = bean.isLast = false;
            if (bean.isPlaying) {
                // Only playing seats are counted, but earnings are read from every seat with a
                // non-empty earnCoin, playing or not.
                size++;
            }

            if (TextUtils.isEmpty(bean.earnCoin)) {
                continue;
            }

            // A non-numeric earnCoin makes Long.valueOf throw NumberFormatException.
            long temp = Long.valueOf(bean.earnCoin);
            if (maxEarn < temp) maxEarn = temp;
            if (minEarn > temp) minEarn = temp;
        }

        //要求至少2个在连麦
        if (size > 1 && maxEarn != minEarn) {
            for (SocialLiveAnchorCameraInfoBean bean : getCameraList()) {
                if (!TextUtils.isEmpty(bean.earnCoin)) {
                    if (bean.earnCoin.equals(maxEarn + "")) {
                        bean.isFirst = true;
                    } else if (bean.earnCoin.equals(minEarn + "")) {
                        bean.isLast = true;
                    }
                }
            }
        }
    }

    /**
     * Checks seats only, so the host is never reported as playing here; mid must not be null.
     */
    public boolean isMidPlaying(String mid) {
        for (SocialLiveAnchorCameraInfoBean cameraBean : getCameraList()) {
            if (mid.equals(cameraBean.mid) && cameraBean.isPlaying) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the position of the first seat held by mid, or -1 when none is.
     */
    public int getPositionByMid(String mid) {
        for (SocialLiveAnchorCameraInfoBean cameraBean : getCameraList()) {
            if (mid.equals(cameraBean.mid)) {
                return cameraBean.position;
            }
        }
        return -1;
    }

    /**
     * Unlike isMidPlaying, this stops at the first seat held by mid and returns that seat's
     * isPlaying.
     */
    public boolean isMidStreaming(String mid) {
        for (SocialLiveAnchorCameraInfoBean cameraBean : getCameraList()) {
            if (mid.equals(cameraBean.mid)) {
                return cameraBean.isPlaying;
            }
        }
        return false;
    }

    public static void resetInstance(boolean isPrimary) {
        // Clears the chosen instance, so the next getInstance with the same flag creates a fresh
        // one.
        if (isPrimary) sInstance = null;
        else sSecondaryInstance = null;
    }

    public static SocialCameraManager getInstance(boolean isPrimary) {
        if (isPrimary) {
            if (sInstance == null) {
                synchronized (SocialCameraManager.class) {
                    if (sInstance == null) {
                        sInstance = new SocialCameraManager();
                    }
                }
            }
            return sInstance;
        } else {
            if (sSecondaryInstance == null) {
                synchronized (SocialCameraManager.class) {
                    if (sSecondaryInstance == null) {
                        sSecondaryInstance = new SocialCameraManager();
                    }
                }
            }
            return sSecondaryInstance;
        }


    }

    public static SocialCameraManager getAnyInstance() {
        if (sSecondaryInstance == null && sInstance == null) {
            throw new NullPointerException("should invoke getInstance(boolean) at first");
        }
        // Prefers the primary instance when both exist; throws when getInstance has not created
        // either one.
        return sInstance == null ? sSecondaryInstance : sInstance;
    }
}
