/*
 * Keeps the local SQLite cache of user profiles in a single person_info table with one row per
 * uid. Callers reach the database through getInstance, which keeps one helper per application
 * context. savePersonInfo writes a whole profile row and replaces any row that has the same uid.
 */
package com.lormedex.feizao.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lormedex.feizao.database.model.PersonInfo;

/**
 * 本地数据库：用户资料缓存（person_info，按 uid 一行）
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "feizao.db";
    private static final int VERSION = 1;
    private static final String TABLE_PERSON = "person_info";

    private static DatabaseHelper instance;

    private final Context appContext;

    private DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
        appContext = context;
    }

    /** One helper per application (a new application, as in each test, gets its own). */
    static synchronized DatabaseHelper getInstance(Context context) {
        // The helper is rebuilt when the stored one was made for another application context, so a
        // new application object never reuses a helper tied to an old one.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid is the primary key, and that key is what lets CONFLICT_REPLACE below find and
        // overwrite an existing row.
        db.execSQL("CREATE TABLE " + TABLE_PERSON + " (uid TEXT PRIMARY KEY, nickname TEXT, head_pic TEXT,"
                + " sex TEXT, level TEXT, moderator_level TEXT, verified TEXT, attention INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the cached rows and recreates the table empty, so raising
        // VERSION discards every cached profile.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PERSON);
        onCreate(db);
    }

    /**
     * 保存（或替换同 uid 的）用户资料
     */
    public static void savePersonInfo(Context context, PersonInfo info) {
        ContentValues values = new ContentValues();
        values.put("uid", info.getUid());
        values.put("nickname", info.getNickname());
        values.put("head_pic", info.getHeadPic());
        values.put("sex", info.getSex());
        values.put("level", info.getLevel());
        values.put("moderator_level", info.getModeratorLevel());
        values.put("verified", info.getVerified());
        // The INTEGER attention column holds the flag as 1 or 0.
        values.put("attention", info.isAttention() ? 1 : 0);
        // CONFLICT_REPLACE removes the existing row for this uid and inserts the new one, so
        // columns that UserInfoDao wrote earlier are overwritten with these values.
        getInstance(context).getWritableDatabase()
                .insertWithOnConflict(TABLE_PERSON, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
