// Stands in for io.rong.imlib.model.CSCustomServiceInfo (RongCloud IM SDK, not served): the user's
// details handed to customer service; travels in an intent extra.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CSCustomServiceInfo implements Parcelable {
    public String userId;
    public String nickName;

    public CSCustomServiceInfo() {
    }

    protected CSCustomServiceInfo(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CSCustomServiceInfo> CREATOR = new Creator<CSCustomServiceInfo>() {
        @Override
        public CSCustomServiceInfo createFromParcel(Parcel in) {
            return new CSCustomServiceInfo(in);
        }

        @Override
        public CSCustomServiceInfo[] newArray(int size) {
            return new CSCustomServiceInfo[size];
        }
    };
}
