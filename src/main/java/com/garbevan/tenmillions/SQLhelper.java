/*
 * Manages two SQLite files shipped in the app's assets, chosen by Constant.DbType as Rating or
 * Game. Initialize must run for a type before this helper opens it. It copies the asset into the
 * app's database folder unless a readable file with the expected user_version is already there.
 * Because the copied file then carries the helper's version, SQLiteOpenHelper has no reason to
 * call onCreate or onUpgrade, and both throw to flag a missed Initialize. App.getInstance() must
 * be non-null whenever a file is checked or copied.
 */
package com.garbevan.tenmillions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLhelper extends SQLiteOpenHelper {
    private static final String LOG_TAG = SQLhelper.class.getName();
    /**
     * Size of both stream buffers and of the copy buffer.
     */
    private static final int DB_FILES_COPY_BUFFER_SIZE = 8 * 1024; // 8 KB

    /**
     * Same string as DB_ASSETS_PATH_RATING, so the file that Initialize copies is the one the
     * helper opens by name.
     */
    private static final String DB_NAME_RATING = "common_1_2.jar";
    private static final int DB_VERSION_RATING = 1;
    /**
     * The folder that SQLiteOpenHelper opens databases from: the app context's database path.
     * App.getInstance() must already be non-null when a database is initialized.
     */
    private static String dbFolder() {
        // DB_NAME_GAME only serves to locate the folder; both files live in it.
        return App.getInstance().getDatabasePath(DB_NAME_GAME).getParent() + "/";
    }

    private static final String DB_ASSETS_PATH_GAME = "common_1_1.jar";
    private static final String DB_ASSETS_PATH_RATING = "common_1_2.jar";

    private static final String DB_NAME_GAME = "common_1_1.jar";
    /**
     * Must equal the user_version inside the game asset. Otherwise isInitialized returns false on
     * every call, and each Initialize copies the file again.
     */
    private static final int DB_VERSION_GAME = 5;

    /**
     * Создает новый объект для создания и управления версиями БД
     */
    public SQLhelper(Context context, Constant.DbType dbType) {
        // Any type other than Rating opens the game file with the game version.
        super(
                context,
                dbType == Constant.DbType.Rating ? DB_NAME_RATING : DB_NAME_GAME,
                null,
                dbType == Constant.DbType.Rating ? DB_VERSION_RATING : DB_VERSION_GAME);
    }

    // Используется для инициализации БД.
    public static void Initialize(Constant.DbType dbType) {
        if (!isInitialized(dbType))
            copyInitialDBfromAssets(dbType);
    }

    private static void copyInitialDBfromAssets(Constant.DbType dbType) {
        String path = "";
        String assetsPath = "";
        switch (dbType) {
            case Rating:
                path = dbFolder() + DB_ASSETS_PATH_RATING;
                assetsPath = DB_ASSETS_PATH_RATING;
                break;
            case Game:
                path = dbFolder() + DB_ASSETS_PATH_GAME;
                assetsPath = DB_ASSETS_PATH_GAME;
                break;
        }
        Context appContext = App.getInstance().getApplicationContext();
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // The asset is opened first, so a missing asset fails before any output file is
            // created.
            bis = new BufferedInputStream(appContext.getAssets().open(assetsPath), DB_FILES_COPY_BUFFER_SIZE);

            File dbPathFile = new File(dbFolder());
            // FileOutputStream fails if the parent folder is missing, so the folder is created
            // first.
            if (!dbPathFile.exists()) {
                dbPathFile.mkdir();
            }

            // Открываем пустую базу данных
            bos = new BufferedOutputStream(new FileOutputStream(path), DB_FILES_COPY_BUFFER_SIZE);

            // побайтово копируем данные
            byte[] buffer = new byte[DB_FILES_COPY_BUFFER_SIZE];
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, length);
            }

            bos.flush();
            bos.close();
            bis.close();

        } catch (IOException e) {
            // A partial copy may already carry the right version, so it is removed and the next
            // Initialize copies again.
            Log.e(LOG_TAG, "Copying " + assetsPath + " failed", e);
            new File(path).delete();
        } finally {
            try { if (bos != null) bos.close(); } catch (IOException ignored) { }
            try { if (bis != null) bis.close(); } catch (IOException ignored) { }
        }
    }

    private static boolean isInitialized(Constant.DbType dbType) {
        String path = "";
        Integer ver = 0;
        switch (dbType) {
            case Rating:
                path = dbFolder() + DB_ASSETS_PATH_RATING;
                ver = DB_VERSION_RATING;
                break;
            case Game:
                path = dbFolder() + DB_ASSETS_PATH_GAME;
                ver = DB_VERSION_GAME;
                break;
        }

        SQLiteDatabase checkDB = null;
        Boolean correctVersion = false;

        try {
            // A missing or unreadable file throws SQLiteException, which is logged and leaves
            // correctVersion false.
            checkDB = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            correctVersion = checkDB.getVersion() == ver;
        } catch (SQLiteException e) {
            Log.w(LOG_TAG, e.getMessage());
        } finally {
            if (checkDB != null) {
                checkDB.close();
            }
        }

        // checkDB stays non-null after close, so it records that the open succeeded.
        return checkDB != null && correctVersion;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Reached only when the file at the helper's path is missing or has version 0, which means
        // Initialize was skipped or its copy failed.
        throw new SQLiteException("Call Initialize first. This method should never be called.");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new SQLiteException("Call Initialize first. This method should never be called.");
    }
}
