/*
 * Process-wide singleton holding the logged-in user's data, loaded lazily from stored JSON on the
 * first getInstance and rewritten as a whole after each change. Server data arrives in two ways:
 * updateFromInfo copies every non-static, non-@Local field by reflection from a parsed response
 * object, and updateFromMap sets named public fields from string values; the single-field setters
 * change one value each. save() serializes the entire object, so server fields and local flags are
 * stored together and come back after a restart.
 */
package com.lormedex.feizao.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.social.model.FirstCharge;
import com.lormedex.feizao.social.model.Tag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's info (also the response bean of the user-info request) together with the
 * user's local flags and settings (marked @Local). Kept in SharedPreferences "user_info" as JSON,
 * so a new process reads it back.
 */
public class UserInfoConfig {

    /** A field the app keeps for itself; updateFromInfo leaves it alone. */
    @Retention(RetentionPolicy.RUNTIME)
    private @interface Local {
    }

    /**
     * One shared Gson serves both loading and saving.
     */
    private static final Gson GSON = new Gson();
    /**
     * Created only inside the synchronized getInstance; the other methods take no lock.
     */
    private static UserInfoConfig instance;

    public String id;
    public String nickname;
    public String headPic;
    public String bgImg;
    public int sex;
    public String birthday;
    public String signature;
    public String partner;
    public List<Tag> character;
    public List<Tag> interest;
    /** Profile completeness, in percent. */
    public int full;
    public boolean canEditSex;
    public int level;
    public String userLevelName;
    public int moderatorLevel;
    public String moderatorLevelName;
    /** User type; 2 and 5 are anchors. */
    public int type;
    public String beautyId;
    public String coin;
    public String lowCoin;
    public String incomeAvailable;
    public String mobile;
    public int attentionNum;
    public int fansNum;
    public int guardNum;
    public int familyCount;
    public long familyId;
    public String fansMedal;
    public String verifyInfo;
    public boolean verified;
    public String vip;
    public boolean largeCustomer;
    public boolean isBan;
    /** Seconds the ban still lasts; -1 for a ban without end. */
    public int banLeftTime;
    public boolean isFirstLogin;
    public boolean isSocialRoomModerator;
    public FirstCharge encourageFirstRechargeInfo;
    public String ryToken;
    /** End of the beginner period, in seconds since the epoch. */
    public long beginnerDeadline;
    public boolean needCompleteUserInfo;
    public String unlockFee;
    public boolean voiceChatOpenRandomMatch;
    public int lastVoiceChatId;

    /**
     * Skipped by updateFromInfo, but updateFromMap does not check the annotation and sets these
     * like any other public field.
     */
    @Local public boolean isHideBindPhone;
    @Local public boolean isHostShowSocialPlayRules;
    @Local public boolean isOpenGame;
    @Local public boolean isReadLiveChat;
    @Local public boolean isShowAudioHostGuide;
    @Local public boolean isShowHostGuide;
    @Local public boolean isShowSlideRoomHint;
    @Local public boolean isShowUseBroadcast;
    @Local public boolean isShowWelfareBoxAnim;
    /**
     * A field missing from the stored JSON keeps its initializer default, because Gson builds the
     * object through the no-argument constructor.
     */
    @Local public boolean isSocialLiveEffectOpen = true;
    @Local public boolean isIdVerifiedModerator;
    @Local public boolean showRecords;
    @Local public String lastEnterUploadAvatarTime;
    /** Types of the games already seen, comma separated. */
    @Local public String readGames = "";
    @Local public int txBeautyLevel;
    @Local public int txWhiteLevel;
    @Local public int txBigEyeLevel;
    @Local public int txFaceLevel;
    @Local public int txFilter;
    @Local public int zegoFilter;

    public static synchronized UserInfoConfig getInstance() {
        if (instance == null) {
            // No JSON is stored on the first run; the fresh object is not saved until its first
            // change.
            String json = prefs().getString("info", null);
            instance = json == null ? new UserInfoConfig() : GSON.fromJson(json, UserInfoConfig.class);
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return FeizaoApp.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    private void save() {
        // Serializes the whole object, local fields included; apply() writes in the background.
        prefs().edit().putString("info", GSON.toJson(this)).apply();
    }

    public boolean isVerifyed() {
        return verified;
    }

    public void updateUserId(String uid) {
        id = uid;
        save();
    }

    /** Takes the server's fields from info (null ones excepted); the local fields stay. */
    public void updateFromInfo(UserInfoConfig info) {
        try {
            // getDeclaredFields also returns the static GSON and instance fields, which the static
            // check skips.
            for (Field f : UserInfoConfig.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Local.class)) {
                    continue;
                }
                // Primitive fields are boxed here and never null, so a response lacking an int or
                // boolean still overwrites it with 0 or false; only null strings, lists and
                // objects leave the current value. The get works without setAccessible only
                // because every instance field is public; a private one would raise
                // IllegalAccessException, rethrown below.
                Object value = f.get(info);
                if (value != null) {
                    f.set(this, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        save();
    }

    /** Sets the fields named by the keys to the values, read as the fields' types. */
    public void updateFromMap(Map<String, String> map) {
        try {
            for (Map.Entry<String, String> e : map.entrySet()) {
                // getField finds public fields only; an unknown key throws NoSuchFieldException,
                // rethrown as IllegalArgumentException, and entries applied before it stay in
                // memory but are not saved.
                Field f = UserInfoConfig.class.getField(e.getKey());
                String v = e.getValue();
                Class<?> t = f.getType();
                // Strings are set as given, even empty or null; for other types an empty value
                // keeps the current one.
                if (t == String.class) {
                    f.set(this, v);
                } else if (!TextUtils.isEmpty(v)) {
                    // "12" for level becomes Integer 12 and is unboxed into the int, and "true"
                    // becomes true, while "yes" becomes false; any other type is parsed as JSON
                    // with the field's generic type, so "character" needs a JSON array of tags. A
                    // bad number throws NumberFormatException, which this catch does not handle.
                    f.set(this, t == int.class ? Integer.valueOf(v) : t == long.class ? Long.valueOf(v)
                            : t == boolean.class ? Boolean.valueOf(v) : GSON.fromJson(v, f.getGenericType()));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        save();
    }

    public void updateCoin(String coin) {
        this.coin = coin;
        save();
    }

    public void updateFamilyStatus(long familyId) {
        this.familyId = familyId;
        save();
    }

    public void updateIsHideBindPhone(boolean value) {
        isHideBindPhone = value;
        save();
    }

    public void updateIsHostShowSocialPlayRules(boolean value) {
        isHostShowSocialPlayRules = value;
        save();
    }

    public void updateIsOpenGame(boolean value) {
        isOpenGame = value;
        save();
    }

    public void updateIsReadLiveChat(boolean value) {
        isReadLiveChat = value;
        save();
    }

    public void updateIsShowAudioHostGuide(boolean value) {
        isShowAudioHostGuide = value;
        save();
    }

    public void updateIsShowHostGuide(boolean value) {
        isShowHostGuide = value;
        save();
    }

    public void updateIsShowSlideRoomHint(boolean value) {
        isShowSlideRoomHint = value;
        save();
    }

    public void updateIsShowUseBroadcast(boolean value) {
        isShowUseBroadcast = value;
        save();
    }

    public void updateIsShowWelfareBoxAnim(boolean value) {
        isShowWelfareBoxAnim = value;
        save();
    }

    public void updateIsSocialLiveEffectOpen(boolean value) {
        isSocialLiveEffectOpen = value;
        save();
    }

    public void updateIsIdVerifiedModerator(boolean value) {
        isIdVerifiedModerator = value;
        save();
    }

    public void updateShowRecords(boolean value) {
        showRecords = value;
        save();
    }

    public void updateLastEnterUploadAvatarTime(String time) {
        lastEnterUploadAvatarTime = time;
        save();
    }

    /** Marks the game type as seen. */
    public void updateReadGame(String gameType) {
        // Commas around both sides match whole entries only: with readGames "3,12", gameType "1"
        // gives ",3,12," without ",1,", so it is appended to "3,12,1", while "12" is found and
        // nothing is saved.
        if (!("," + readGames + ",").contains("," + gameType + ",")) {
            // An empty list takes gameType alone, avoiding a leading comma.
            readGames = TextUtils.isEmpty(readGames) ? gameType : readGames + "," + gameType;
            save();
        }
    }

    public void updateBeautyLevel(int level) {
        txBeautyLevel = level;
        save();
    }

    public void updateWhiteLevel(int level) {
        txWhiteLevel = level;
        save();
    }

    public void updateBigEyeLevel(int level) {
        txBigEyeLevel = level;
        save();
    }

    public void updateFaceLevel(int level) {
        txFaceLevel = level;
        save();
    }

    public void updateZegoFilter(int filter) {
        zegoFilter = filter;
        save();
    }
}
