// Stands in for io.rong.imlib.model.MessageContent (RongCloud IM SDK, not served): the body of a
// message, with the sender's details when the sender attaches them.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
