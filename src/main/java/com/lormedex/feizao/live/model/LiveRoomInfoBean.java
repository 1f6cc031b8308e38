/*
 * Holds the data of one live room as Gson reads it from JSON, with @SerializedName remapping keys
 * that differ from field names, and passes it between Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * be edited together. A field added to one but not the other shifts every later read.
 */
package com.lormedex.feizao.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveRoomInfoBean implements Parcelable {

    //房间id
    public String id;
    //">"被点赞"<1:已点赞，0：没有点赞
    public boolean loved;
    //弹幕服务器的IP地址
    public String msgIp;
    //弹幕服务器的port
    public int msgPort;
    //礼物服务器的IP地址
    public String flowerIp;
    //礼物服务器的port
    public int flowerPort;
    //直播视频拉流地址
    public String videoPlayDomain;
    //直播视频推流地址
    public String videoPublishDomain;
    //直播路径
    public String videoPath;
    //直播视频流id
    public String videoStreamName;
    //直播视频播放flv地址
    @SerializedName("videoPlayFlv")
    public String videoPlayUrl;
    //">"被点赞"<1:已点赞，0：没有点赞
    public String love;
    //收到的花数
    public long flowerNumber;
    //')">1:直播中；0：下麦
    public boolean isPlaying;
    /**
     * A nested Parcelable that may be null. writeParcelable records a null, and readParcelable
     * returns null for it.
     */
    public LiveRoomModeratorBean moderator;
    //当前在线人数
    public int onlineNum;
    //观众身份：1:注册用户，2.游客，3.主播，4.管理员，5.永久vip，6.非永久vip
    public int userType;
    //弹幕背景
    public DanmuBgBean danmuBg;
    //弹幕价格
    public String barragePrice;

    /**
     * 私有房
     */
    @SerializedName("private")
    public boolean privateX;
    // 是否守护
    public boolean isGuard;
    // 是否有家族
    public boolean hasFamily;
    // 是否有粉丝
    public boolean hasFans;
    /**
     * 主播的在线用户
     */
    @SerializedName("showOlU")
    public boolean showOnlineUser;
    /**
     * 在线人数
     */
    @SerializedName("oln")
    public String onlineNumber;
    /**
     * 用户的在线信息
     */
    public LiveRoomOnlineInfoBean onlineInfo;
    /**
     * 消费排名
     */
    public int showCostRank;
    /**
     * 管理员uids
     */
    public List<String> adminUids;
    /**
     * 滑动加载
     */
    @SerializedName("slideCacheNum")
    public int slideCacheNum;
    public boolean isHot;
    /**
     * 粉丝勋章
     */
    public int fansMedalGiftId;
    /**
     * 粉丝勋章图
     */
    public String fansGift;

    /**
     * PK
     */
    public boolean isPk;
    /**
     * pkTimes is not written to or read from the parcel, and neither are showOnlineUser,
     * onlineNumber, showCostRank and slideCacheNum. An instance rebuilt by CREATOR therefore holds
     * null, 0 or false for these five fields whatever the original held.
     */
    public int[] pkTimes; // 0-pk数据剩余时间；-1代表首页主播信息里面返回没有此字段

    /**
     * Leaves every field at its Java default. Gson can build instances through this no-argument
     * constructor before filling them from JSON.
     */
    public LiveRoomInfoBean() {
    }

    /**
     * Rebuilds an instance from the bytes writeToParcel produced, so each read must match the
     * write at the same position in type. For example, msgPort is the fourth value and is read
     * with readInt because it was written with writeInt right after msgIp.
     */
    protected LiveRoomInfoBean(Parcel in) {
        id = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        loved = in.readByte() != 0;
        msgIp = in.readString();
        msgPort = in.readInt();
        flowerIp = in.readString();
        flowerPort = in.readInt();
        videoPlayDomain = in.readString();
        videoPublishDomain = in.readString();
        videoPath = in.readString();
        videoStreamName = in.readString();
        videoPlayUrl = in.readString();
        love = in.readString();
        flowerNumber = in.readLong();
        isPlaying = in.readByte() != 0;
        // Each nested bean is read with its own class's loader so that the bean's CREATOR can be
        // found.
        moderator = in.readParcelable(LiveRoomModeratorBean.class.getClassLoader());
        onlineNum = in.readInt();
        userType = in.readInt();
        danmuBg = in.readParcelable(DanmuBgBean.class.getClassLoader());
        barragePrice = in.readString();
        isGuard = in.readByte() != 0;
        hasFamily = in.readByte() != 0;
        hasFans = in.readByte() != 0;
        // privateX is filled from the JSON key "private", which is a Java keyword and so cannot be
        // a field name. Here it sits after hasFans, and writeToParcel must keep the same place.
        privateX = in.readByte() != 0;
        onlineInfo = in.readParcelable(LiveRoomOnlineInfoBean.class.getClassLoader());
        // createStringArrayList pairs with writeStringList in writeToParcel. A null list written
        // out comes back as null, not as an empty list.
        adminUids = in.createStringArrayList();
        isHot = in.readByte() != 0;
        fansMedalGiftId = in.readInt();
        fansGift = in.readString();
        isPk = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels. newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Creator<LiveRoomInfoBean> CREATOR = new Creator<LiveRoomInfoBean>() {
        @Override
        public LiveRoomInfoBean createFromParcel(Parcel in) {
            return new LiveRoomInfoBean(in);
        }

        @Override
        public LiveRoomInfoBean[] newArray(int size) {
            return new LiveRoomInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // A value of 0 declares that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back. flags is passed
        // unchanged to the three nested Parcelables.
        dest.writeString(id);
        dest.writeByte((byte) (loved ? 1 : 0));
        dest.writeString(msgIp);
        dest.writeInt(msgPort);
        dest.writeString(flowerIp);
        dest.writeInt(flowerPort);
        dest.writeString(videoPlayDomain);
        dest.writeString(videoPublishDomain);
        dest.writeString(videoPath);
        dest.writeString(videoStreamName);
        dest.writeString(videoPlayUrl);
        dest.writeString(love);
        dest.writeLong(flowerNumber);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeParcelable(moderator, flags);
        dest.writeInt(onlineNum);
        dest.writeInt(userType);
        dest.writeParcelable(danmuBg, flags);
        dest.writeString(barragePrice);
        dest.writeByte((byte) (isGuard ? 1 : 0));
        dest.writeByte((byte) (hasFamily ? 1 : 0));
        dest.writeByte((byte) (hasFans ? 1 : 0));
        dest.writeByte((byte) (privateX ? 1 : 0));
        dest.writeParcelable(onlineInfo, flags);
        dest.writeStringList(adminUids);
        dest.writeByte((byte) (isHot ? 1 : 0));
        dest.writeInt(fansMedalGiftId);
        dest.writeString(fansGift);
        dest.writeByte((byte) (isPk ? 1 : 0));
    }
}
