/*
 * Keeps one in-memory copy of three app flags, loaded from the private "cfg" preferences file on
 * first access. Each update method sets its field and then writes the matching key back. Callers
 * should go through getInstance so the flags are read before use.
 */
package com.lormedex.feizao.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lormedex.feizao.FeizaoApp;

public class AppLocalConfig {
    // 应用程序相关的配置信息类
    public volatile static AppLocalConfig instance;

    public boolean isFirstClickFamily = true;

    public boolean isLogged = false;

    public boolean updateCookieToNew;

    public static AppLocalConfig getInstance() {
        // Double-checked creation: the volatile field lets the unlocked check see a fully built
        // instance, and the inner check stops two threads from both reading the file.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = readFromFile();
                }
            }
        }
        return instance;
    }

    /**
     * 从本地文件中读取config配置信息
     */
    private static AppLocalConfig readFromFile() {
        AppLocalConfig config = new AppLocalConfig();
        // All methods share the "cfg" file.
        SharedPreferences sp = FeizaoApp.appContext.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        config.isFirstClickFamily = sp.getBoolean("isFirstClickFamily", true);
        // Login state is stored as a string, so any stored value other than a case-insensitive
        // "true" reads as not logged in.
        config.isLogged = Boolean.parseBoolean(sp.getString("logged", "false"));
        config.updateCookieToNew = sp.getBoolean("updateCookieToNew", false);
        return config;
    }

    /**
     * 更新首次点击家族的状态（内存中的标记总是置为false，保存传入的值）
     */
    public void updateFirstClickFamilyStatus(boolean isOpen) {
        // The persisted isOpen value only reaches memory when readFromFile runs again, since
        // getInstance keeps reusing this object.
        this.isFirstClickFamily = false;
        SharedPreferences sp = FeizaoApp.appContext.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirstClickFamily", isOpen);
        editor.commit();
    }

    /**
     * 保存当前用户登录状态
     */
    public void updateLoginStatus(boolean logged) {
        this.isLogged = logged;
        SharedPreferences sp = FeizaoApp.appContext.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("logged", String.valueOf(logged));
        editor.commit();
    }

    public void clearUpdateCookieFlag() {
        this.updateCookieToNew = false;
        SharedPreferences sp = FeizaoApp.appContext.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing the key makes the next read fall back to the default false; apply writes
        // asynchronously, while the other updates use the blocking commit.
        editor.remove("updateCookieToNew");
        editor.apply();
    }

    public void updateCookieToNew() {
        this.updateCookieToNew = true;
        SharedPreferences sp = FeizaoApp.appContext.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("updateCookieToNew", true);
        editor.commit();
    }
}
