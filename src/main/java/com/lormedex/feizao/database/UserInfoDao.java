package com.lormedex.feizao.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * IM 用户资料（昵称、头像）的本地缓存，存在 person_info 中按 uid 一行
 */
public final class UserInfoDao {

    private UserInfoDao() {
    }

    /** Updates the nickname and head picture of uid's row, or adds the row; its other columns stay. */
    public static void saveUserInfo(Context context, String uid, String nickname, String headPic) {
        ContentValues values = new ContentValues();
        values.put("nickname", nickname);
        values.put("head_pic", headPic);
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        if (db.update("person_info", values, "uid = ?", new String[]{uid}) == 0) {
            values.put("uid", uid);
            db.insert("person_info", null, values);
        }
    }
}
