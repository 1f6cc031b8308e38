// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served by any registry): the user
// and options a chat session starts with. The one-letter setters are the obfuscated names the app
// also calls (n uid, k name, p phone, c appkey / init mode, b robot, a voice).
package com.sobot.chat.api.model;

import java.io.Serializable;

public class Information implements Serializable {
    public String uid;
    public String uname;
    public String tel;
    public String appkey;
    public String skillSetId;
    public boolean artificialIntelligence = true;
    public boolean useVoice = true;
    public int initModeType;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setSkillSetId(String skillSetId) {
        this.skillSetId = skillSetId;
    }

    public void setArtificialIntelligence(boolean artificialIntelligence) {
        this.artificialIntelligence = artificialIntelligence;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }

    public void n(String uid) {
        setUid(uid);
    }

    public void k(String uname) {
        setUname(uname);
    }

    public void p(String tel) {
        setTel(tel);
    }

    public void c(String appkey) {
        setAppkey(appkey);
    }

    public void b(boolean artificialIntelligence) {
        setArtificialIntelligence(artificialIntelligence);
    }

    public void a(boolean useVoice) {
        setUseVoice(useVoice);
    }

    public void c(int initModeType) {
        setInitModeType(initModeType);
    }
}
