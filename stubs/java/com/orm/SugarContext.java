/*
 * Plain stand-in for SugarContext of the Sugar ORM library (com.github.satyan:sugar), written for
 * this project because the library is not available. It holds the one SQLite database that
 * SugarRecord reads and writes. The database name and version come from the manifest's DATABASE
 * and VERSION meta-data, as in Sugar, with "sugar.db" and 1 as defaults.
 */
package com.orm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

public class SugarContext {

    private static SugarContext instance = null;

    private final Context context;
    private final SugarDb sugarDb;

    private SugarContext(Context context) {
        this.context = context;
        this.sugarDb = new SugarDb(context);
    }

    /**
     * A new application (a new process, or a new test) gets a new database connection; the tables
     * are then checked again on first use.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new SugarContext(appContext);
            SugarRecord.forgetTables();
        }
    }

    public static SugarContext getSugarContext() {
        if (instance == null) {
            throw new IllegalStateException("SugarContext has not been initialized: call SugarContext.init(context)");
        }
        return instance;
    }

    public static void terminate() {
        if (instance != null) {
            instance.sugarDb.close();
            instance = null;
            SugarRecord.forgetTables();
        }
    }

    SQLiteDatabase getDatabase() {
        return sugarDb.getWritableDatabase();
    }

    /**
     * Tables are created by SugarRecord on first use of each record class, so the helper itself
     * has no schema.
     */
    static class SugarDb extends SQLiteOpenHelper {

        SugarDb(Context context) {
            super(context, readMeta(context, "DATABASE", "sugar.db"),
                    null, Integer.parseInt(readMeta(context, "VERSION", "1")));
        }

        private static String readMeta(Context context, String name, String defaultValue) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null && meta.get(name) != null) {
                    return String.valueOf(meta.get(name));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // the defaults are used
            }
            return defaultValue;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
