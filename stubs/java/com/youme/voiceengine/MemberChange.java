// Stand-in for the YouMe voice engine SDK (com.youme.voiceengine, not served): a member joining or leaving.
package com.youme.voiceengine;

public class MemberChange {
    public String userID;
    public boolean isJoin;
}
