// Stands in for io.rong.push.notification.PushNotificationMessage (RongCloud push, not served): one
// push: its conversation, sender, text and the app's payload; travels in the push broadcast.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class PushNotificationMessage implements Parcelable {
    private String targetId;
    private String senderId;
    private String pushContent;
    private String pushData;

    public PushNotificationMessage(String targetId, String senderId, String pushContent, String pushData) {
        this.targetId = targetId;
        this.senderId = senderId;
        this.pushContent = pushContent;
        this.pushData = pushData;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; the SDK's push message also
     * carries fields this stub lacks, such as the conversation type and sender name.
     */
    protected PushNotificationMessage(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(senderId);
        dest.writeString(pushContent);
        dest.writeString(pushData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(in);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
