/*
 * Opens the app's SQLite file and, on first creation, builds two tables: a call-log contact table
 * with a unique contact id and a profile table. Callers get the shared helper through getInstance,
 * which also opens the database once so that onCreate runs before any query. importDatabase closes
 * the helper, copies another file over the live database path, then reopens it so the helper
 * treats the copy as already created.
 */
package com.mobile.newbonrixlead.Database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mobile.newbonrixlead.ModelClass.CallLogModel;
import com.mobile.newbonrixlead.Utility.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME="truecaller.db";
    /**
     * Must name the same file that DATABASE_NAME opens, because importDatabase overwrites this
     * path directly on disk.
     */
    public static  String DB_FILEPATH = "/data/data/com.mobile.newbonrixlead/databases/truecaller.db";
    private String TAG="DBHelper";
    /**
     * Shared helper returned by getInstance; it is created on the first call and reused
     * afterwards.
     */
    private static DBHelper mInstance = null;
    /**
     * Assigned only inside onCreate, so it stays null when the database file already existed
     * before this helper opened it, and clearDataBase then has nothing to act on.
     */
    SQLiteDatabase database;

    private Context mContext;
    //version code to increase one by one for upgrading purpose
    private static final int DATABASE_VERSION=3;

    //create script for contact table is following
    private static final String CREATE_CONTACT_TABLE="CREATE TABLE IF NOT EXISTS "+CallLogModel.TABLE_CONTACT+"("+
            CallLogModel.CONTACT_NUMBER+" TEXT,"+
            CallLogModel.CONTACT_NAME+" TEXT,"+
            CallLogModel.CALL_TYPE+" TEXT,"+
            CallLogModel.CALL_DATE+" TEXT,"+
            CallLogModel.CALL_TIME_STAMP+" TEXT,"+
            CallLogModel.CALL_DURATION+" TEXT,"+
            CallLogModel.PROFILE_URL+" TEXT,"+
            CallLogModel.IS_BLOCKED+" TEXT,"+
            CallLogModel.CONTACT_ID+" TEXT unique,"+
            CallLogModel.IS_CALLLOGUPLOD+" TEXT"
            +");";

    private DBHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = ctx;
    }

    /**
     * Unlike the private constructor, this one leaves mContext unset, and the object it builds is
     * not the one getInstance hands out.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                    DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public static DBHelper getInstance(Context ctx) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new DBHelper(ctx.getApplicationContext());
            // Opening the writable database here makes SQLiteOpenHelper run onCreate on a fresh
            // install, so both tables exist before any caller queries them.
            mInstance.getWritableDatabase();
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        database=sqLiteDatabase;
        sqLiteDatabase.execSQL(CREATE_CONTACT_TABLE);
        // The profile table has no IF NOT EXISTS guard, which holds only because onCreate runs
        // just when the database file is new.
        sqLiteDatabase.execSQL("CREATE TABLE tbl_profile(profile_id TEXT,first_name TEXT,last_name TEXT,mobile TEXT,street TEXT,city TEXT,pin_code TEXT,state TEXT,country TEXT,email_id TEXT,website TEXT,image_url TEXT);");
        Log.e(TAG,"Table created succesfully...");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Drops the contact table without recreating it; later queries on that table have nothing to
     * read until the table is created again.
     */
    public void clearDataBase() {
        if(database!=null){
            database.execSQL("DROP TABLE IF EXISTS " + CallLogModel.TABLE_CONTACT);
        }
    }

    /**
     * Returns true after copying dbPath over the live database file and reopening it. Returns
     * false when dbPath does not exist, leaving the current file untouched. Errors from opening
     * the streams propagate to the caller as IOException.
     */
    public boolean importDatabase(String dbPath) throws IOException {

        // Close the SQLiteOpenHelper so it will commit the created empty
        // database to internal storage.
        close();
        File newDb = new File(dbPath);
        File oldDb = new File(DB_FILEPATH);
        if (newDb.exists()) {
            Utils.FileUtils.copyFile(new FileInputStream(newDb), new FileOutputStream(oldDb));
            // Access the copied database so SQLiteHelper will cache it and mark
            // it as created.
            getWritableDatabase().close();
            return true;
        }
        return false;
    }
}
