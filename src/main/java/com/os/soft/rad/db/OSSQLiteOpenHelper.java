/*
 * Creates, checks and upgrades the SQLite database from scripts stored in assets. On first
 * creation, and on any later open where the validation table is missing, it reads a
 * semicolon-separated SQL file and runs each statement. The file is named by the app metadata
 * value for the database name, or by the name itself. onOpen wraps the check and any rebuild in
 * one transaction. onUpgrade walks each version from old+1 to new and runs the sql elements of a
 * versioned XML script, preferring a file specific to this database over the shared one.
 */
package com.os.soft.rad.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.context.Constants;
import com.os.soft.rad.utils.AlgorithmicUtils;
import com.os.soft.rad.utils.AndroidUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;

/**
 * 数据库帮助类
 *
 */
class OSSQLiteOpenHelper extends SQLiteOpenHelper {
    private String dbName;
    private String tableName;

    OSSQLiteOpenHelper(String dbName, String tableName, SQLiteDatabase.CursorFactory factory, int version) {
        // The base class compares version with the version stored in the database file to decide
        // whether to call onCreate or onUpgrade.
        super(AppContext.appContext, dbName, factory, version);
        this.dbName = dbName;
        this.tableName = tableName;
    }

    // 默认从assets目录下读取sql文件创建数据库
    @Override
    public void onCreate(SQLiteDatabase db) {
        initializeDB(db);
    }

    private void initializeDB(SQLiteDatabase db) {
        Context context = AppContext.appContext;
        // Without a context the assets cannot be read, so creation returns early and leaves the
        // database without tables.
        if (context == null) {
            Log.e(getClass().getSimpleName(), "创建数据库失败，没有可用的context。dbName: " + dbName);
            return;
        }
        String readToStringFromAssets = null;
        try (InputStream open = context.getResources().getAssets().open(getDBFileName() + ".sql")) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int a;
            while ((a = open.read()) > 0) {
                output.write(a);
            }
            // toString decodes the collected bytes with the platform default charset.
            readToStringFromAssets = output.toString();
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "创建数据库失败，建表sql打开失败。", e);
        }
        if (!TextUtils.isEmpty(readToStringFromAssets)) {
            // Statements are split at every semicolon, so the script may use semicolons only to
            // end statements.
            String[] split = readToStringFromAssets.split(";");
            // The first failing statement stops the rest and is thrown on, so the transaction
            // around it rolls back and the database is not marked created.
            try {
                for (String string : split) {
                    // Pieces that AlgorithmicUtils.isEmpty reports as empty are not executed.
                    if (!AlgorithmicUtils.isEmpty(string))
                        db.execSQL(string);
                }
            } catch (SQLException e) {
                Log.e(getClass().getSimpleName(), "创建数据库失败，建表sql执行失败。", e);
                throw e;
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        try {
            // If validation fails and the rebuild throws, setTransactionSuccessful is skipped, so
            // endTransaction rolls back every statement the rebuild had already run.
            db.beginTransaction();
            if (!validateDb(db)) {
                initializeDB(db);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    private boolean validateDb(SQLiteDatabase db) {
        // With no table name registered for this database, the check is skipped and the database
        // counts as valid.
        if (TextUtils.isEmpty(tableName))
            return true;
        Cursor cursor = null;
        try {
            // sqlite_master has a row for the table and one for each index or trigger on it, so
            // any count above zero means the table exists. A query error counts as a missing table
            // and triggers a rebuild.
            cursor = db.rawQuery("select * from sqlite_master where tbl_name=?", new String[]{tableName});
            int count = cursor.getCount();
            if (count == 0) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * 依次执行每个新版本的升级脚本，优先读取assets目录下的DBUpgradeScripts_{版本号}_{数据库名}.xml，
     * 没有时读取DBUpgradeScripts_{版本号}.xml
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The pre-increment starts from the first version after the stored one. For example,
        // stored version 3 and new version 5 run the scripts for 4 and then 5, in that order.
        for (int i = ++oldVersion; i <= newVersion; i++) {
            upgradeToVersion(db, i);
        }
    }

    private void upgradeToVersion(SQLiteDatabase db, int currentVersion) {
        String dbFileName = getUpgradeFileName(currentVersion);
        String originDbFileName = String.format(Constants.CommonString.DBUpgradeScripts_FileName, String.valueOf(currentVersion));
        try {
            String list[] = AppContext.appContext.getResources().getAssets().list("");
            // The database-specific file wins over the shared one. If neither is among the assets,
            // this version is skipped and no statements run.
            String assetsFileName = Arrays.asList(list).contains(dbFileName) ? dbFileName :
                    (Arrays.asList(list).contains(originDbFileName) ? originDbFileName : null);
            if (!TextUtils.isEmpty(assetsFileName)) {
                try (InputStream inputStream = AppContext.appContext.getResources().getAssets().open(assetsFileName)) {
                    XmlPullParser xmlPullParser = Xml.newPullParser();
                    xmlPullParser.setInput(inputStream, "UTF-8");
                    int event = -1;
                    String nodeName = "";
                    String sql = "";
                    while ((event = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
                        switch (event) {
                            case XmlPullParser.START_TAG:
                                // The current start-tag name is remembered and cleared at its end
                                // tag, so only text directly inside an element named sql is
                                // executed.
                                nodeName = xmlPullParser.getName();
                                break;
                            case XmlPullParser.TEXT:
                                // execSQL runs a single statement, so each sql element must hold
                                // exactly one statement; the text is trimmed of surrounding
                                // whitespace first.
                                if (nodeName.equals("sql")) {
                                    sql = xmlPullParser.getText().trim();
                                    db.execSQL(sql);
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                nodeName = "";
                                break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // The error is thrown on, so the upgrade's transaction rolls back, no later version
            // runs and the old version number stays for the next open to retry.
            Log.e(getClass().getSimpleName(), "数据库升级脚本执行出现异常", ex);
            throw new SQLException("数据库升级脚本执行出现异常", ex);
        }
    }

    private String getUpgradeFileName(int currentVersion) {
        // Uses the same pattern as the shared file name, but fills it with the version and the
        // database name joined by an underscore. For example, version 4 of a database named x
        // fills the pattern with "4_x".
        return String.format(Constants.CommonString.DBUpgradeScripts_FileName, String.valueOf(currentVersion) + "_" + dbName);
    }

    private String getDBFileName() {
        // The metadata lookup lets the app map a database name to a different script file. An
        // empty result falls back to the database name itself, and the caller then appends ".sql".
        String result = AndroidUtils.getApplicationMetaDataByKey(AppContext.appContext, dbName);
        return !TextUtils.isEmpty(result) ? result : dbName;
    }
}
