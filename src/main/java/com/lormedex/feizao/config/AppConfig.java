package com.lormedex.feizao.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lormedex.feizao.FeizaoApp;

/**
 * The app's configuration from the server together with the app's own flags and settings. Kept
 * in SharedPreferences "app_config" as JSON, so a new process reads it back.
 */
public class AppConfig {

    private static final Gson GSON = new Gson();
    private static AppConfig instance;

    /** Launch screen picture; none when empty. */
    public String androidLaunghPic;
    public boolean showGuard;
    public boolean isRecommendShow;
    public int status;
    /** Base address of the medal images. */
    public String usermodel_base;
    public String privateText;
    public SocialLive socialLive = new SocialLive();
    /** Seconds between two shows of the same user's mount. */
    public int mountDisplayFreq;
    public int missionNameLimit;
    public String yas;
    public int shopVersion;

    public int lastShopVersion;
    /** Clarity of the last show: 1 standard, 2 high, 3 super. */
    public int clarity_type = 2;
    public String fansMedalShowDate;
    public boolean isShowMedalRed = true;
    public boolean isShowTaskIcRed = true;
    public boolean sp_guard_new_tip;
    public int mission;
    public boolean isBackFromSelectedReceiver;

    public static class SocialLive {
        public String startLiveMsg;
        /** Download address of the social live app. */
        public String dUrl;
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            String json = prefs().getString("config", null);
            instance = json == null ? new AppConfig() : GSON.fromJson(json, AppConfig.class);
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return FeizaoApp.appContext.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    private void save() {
        prefs().edit().putString("config", GSON.toJson(this)).apply();
    }

    /** Takes the server's settings from config (the app's own fields stay); they are loaded now. */
    public void updateFromServer(AppConfig config) {
        androidLaunghPic = config.androidLaunghPic;
        showGuard = config.showGuard;
        isRecommendShow = config.isRecommendShow;
        status = config.status;
        usermodel_base = config.usermodel_base;
        privateText = config.privateText;
        socialLive = config.socialLive;
        mountDisplayFreq = config.mountDisplayFreq;
        missionNameLimit = config.missionNameLimit;
        yas = config.yas;
        shopVersion = config.shopVersion;
        save();
        FeizaoApp.appConfig = this;
    }

    /** Whether the shop has changed since the user last looked at it. */
    public boolean hasNewShop() {
        return shopVersion > lastShopVersion;
    }

    public void updateLastShopVersionStatus() {
        lastShopVersion = shopVersion;
        save();
    }

    public void updateClarityType(int clarityType) {
        clarity_type = clarityType;
        save();
    }

    /** Forgets the settings of the last show. */
    public void removePlayingSetting() {
        clarity_type = new AppConfig().clarity_type;
        save();
    }

    public void updateFansMedalShowDate(String date) {
        fansMedalShowDate = date;
        save();
    }

    public void updateLiveMedalRed(boolean show) {
        isShowMedalRed = show;
        save();
    }

    public void updateTaskIcRed(boolean cleared) {
        isShowTaskIcRed = !cleared;
        save();
    }

    public void updateMission(int mission) {
        this.mission = mission;
        save();
    }

    public void updateIsBackFromSelectedReceiver(boolean value) {
        isBackFromSelectedReceiver = value;
        save();
    }
}
