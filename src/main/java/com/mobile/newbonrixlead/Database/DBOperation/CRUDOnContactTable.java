/*
 * Reads and writes rows of the call-log contact table, where each row has a unique contact id and
 * every column, flags included, is stored as text. Flags are written with String.valueOf, so they
 * hold "true" or "false", and getBoolean turns them back into booleans, treating a NULL column as
 * false. Rows are inserted with replace-on-conflict, listed for display, filtered by the blocked
 * flag or by an upload flag of "false", and marked uploaded by contact id. Every method goes
 * through the single DBHelper from getInstance, so all instances share one database.
 */
package com.mobile.newbonrixlead.Database.DBOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mobile.newbonrixlead.Database.DBHelper;
import com.mobile.newbonrixlead.ModelClass.CallLogModel;

import java.util.ArrayList;

public class CRUDOnContactTable {

    private DBHelper dbHelper;
    Context context;
    /**
     * Holds the last value found by getCallLogStatus and keeps it between calls on the same
     * instance.
     */
    String status;
    /**
     * Holds the last result of getHighestCallId.
     */
    String id;

    public CRUDOnContactTable(Context context) {
        this.dbHelper = DBHelper.getInstance(context);
    }


    /**
     * Builds one row from the model and inserts it. Because contact_id is unique and the conflict
     * mode is REPLACE, an existing row with the same contact id is deleted and this one is
     * inserted, so inserting the same call twice leaves one row. Returns the new row id cast to
     * int, or -1 when the insert fails.
     */
    public int insertContactDetails(CallLogModel callLogModel) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CallLogModel.CONTACT_NUMBER, callLogModel.getPhoneNo());
        // A null name is stored as an empty string, so this path never writes NULL into the name
        // column.
        values.put(CallLogModel.CONTACT_NAME, callLogModel.getCntName() == null ? "" : callLogModel.getCntName());
        values.put(CallLogModel.CALL_TYPE, callLogModel.getCallType());
        values.put(CallLogModel.CALL_DATE, callLogModel.getDateTime());
        values.put(CallLogModel.CONTACT_ID, callLogModel.getCntId());
        values.put(CallLogModel.CALL_TIME_STAMP, callLogModel.getTimeStamp());
        values.put(CallLogModel.CALL_DURATION, callLogModel.getDuration());
        values.put(CallLogModel.PROFILE_URL, callLogModel.getProfileUri());
        // Flags are stored as the text "true" or "false", which is exactly what
        // getBlockedContactList and getFalseCallLogsAl compare against.
        values.put(CallLogModel.IS_BLOCKED, String.valueOf(callLogModel.isBlocked()));
        values.put(CallLogModel.IS_CALLLOGUPLOD, String.valueOf(callLogModel.isUpload()));

        long rowId = db.insertWithOnConflict(CallLogModel.TABLE_CONTACT, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        return (int) rowId;
    }

    /**
     * Fills one model from the rows whose number equals cntNum. When several rows match, each pass
     * overwrites the same object, so the last row read wins. No match returns an empty model
     * rather than null. The contact id and blocked flag are not copied.
     */
    public CallLogModel getContactDetails(String cntNum) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        CallLogModel callLogModel = new CallLogModel();
        String selectQuery = "SELECT * FROM " + CallLogModel.TABLE_CONTACT + " where " + CallLogModel.CONTACT_NUMBER + "=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{cntNum});
        if (cursor.moveToFirst()) {
            do {
                callLogModel.setPhoneNo(cursor.getString(cursor.getColumnIndex(CallLogModel.CONTACT_NUMBER)));
                callLogModel.setCntName(cursor.getString(cursor.getColumnIndex(CallLogModel.CONTACT_NAME)));
                callLogModel.setCallType(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_TYPE)));
                callLogModel.setDateTime(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_DATE)));
                callLogModel.setTimeStamp(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_TIME_STAMP)));
                callLogModel.setDuration(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_DURATION)));
                callLogModel.setProfileUri(cursor.getString(cursor.getColumnIndex(CallLogModel.PROFILE_URL)));

                // A stored "false" comes back as the string "false", and a NULL column also comes
                // back as "false".
                boolean isUploaded = getBoolean(cursor, cursor.getColumnIndex(CallLogModel.IS_CALLLOGUPLOD));
                callLogModel.setUpload(String.valueOf(isUploaded));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return callLogModel;
    }

    /**
     * Returns the upload flag, as "true" or "false", of the last row matching cntNum. When no row
     * matches, it returns whatever an earlier call on this instance left in status, which is null
     * on a new instance.
     */
    public String getCallLogStatus(String cntNum) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        CallLogModel callLogModel = new CallLogModel();
        String selectQuery = "SELECT is_uploaded FROM contact_tbl where contact_number=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cntNum)});

        if (cursor.moveToFirst()) {
            do {

                boolean isUploaded = getBoolean(cursor, cursor.getColumnIndex(CallLogModel.IS_CALLLOGUPLOD));
                callLogModel.setUpload(String.valueOf(isUploaded));
                status = String.valueOf(isUploaded);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return status;
    }

    public String getHighestCallId() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // contact_id is TEXT, so it is cast before MAX to compare numerically: ids "99" and "100"
        // give 100. On an empty table MAX is null, the CASE yields 0, and the method returns "0".
        String selectQuery = "SELECT case when MAX(CAST(contact_id as integer)) is null then 0 else MAX(CAST(contact_id as integer)) end as 'id' FROM contact_tbl";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // An aggregate with no GROUP BY returns exactly one row, so this loop body runs once.
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getString(cursor.getColumnIndex("id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return id;
    }

    /**
     * Returns every row whose blocked column is exactly "true", in table order. The list is empty
     * when no row matches.
     */
    public ArrayList<CallLogModel> getBlockedContactList() {

        ArrayList<CallLogModel> callLogModelsAl = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + CallLogModel.TABLE_CONTACT + " where " + CallLogModel.IS_BLOCKED + "=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"true"});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {

            do {

                CallLogModel callLogModel = new CallLogModel();
                callLogModel.setPhoneNo(cursor.getString(cursor.getColumnIndex(CallLogModel.CONTACT_NUMBER)));
                callLogModel.setCntName(cursor.getString(cursor.getColumnIndex(CallLogModel.CONTACT_NAME)));
                callLogModel.setCallType(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_TYPE)));
                callLogModel.setDateTime(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_DATE)));
                callLogModel.setTimeStamp(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_TIME_STAMP)));
                callLogModel.setDuration(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_DURATION)));
                callLogModel.setProfileUri(cursor.getString(cursor.getColumnIndex(CallLogModel.PROFILE_URL)));
                boolean isBlocked = getBoolean(cursor, cursor.getColumnIndex(CallLogModel.IS_BLOCKED));
                // Models in this list carry the blocked flag but not the upload flag or the
                // contact id.
                callLogModel.setBlocked(isBlocked);


                callLogModelsAl.add(callLogModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return callLogModelsAl;
    }

    /**
     * Lists all rows with the highest contact id first. Each model carries the upload flag but not
     * the contact id or the blocked flag.
     */
    public ArrayList<CallLogModel> getCallLogsAl() {

        ArrayList<CallLogModel> callLogModelsAl = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sortOrder = CallLogModel.CALL_DATE + " DESC";

        // contact_id is TEXT; the cast sorts it as a number, so "100" comes before "99".
        String selectQuery = "select * from contact_tbl ORDER BY CAST(contact_id as integer) DESC  ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {

            do {
                CallLogModel callLogModel = new CallLogModel();
                callLogModel.setPhoneNo(cursor.getString(cursor.getColumnIndex(CallLogModel.CONTACT_NUMBER)));
                callLogModel.setCntName(cursor.getString(cursor.getColumnIndex(CallLogModel.CONTACT_NAME)));
                callLogModel.setCallType(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_TYPE)));
                callLogModel.setDateTime(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_DATE)));
                callLogModel.setTimeStamp(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_TIME_STAMP)));
                callLogModel.setDuration(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_DURATION)));
                callLogModel.setProfileUri(cursor.getString(cursor.getColumnIndex(CallLogModel.PROFILE_URL)));

                boolean isUploaded = getBoolean(cursor, cursor.getColumnIndex(CallLogModel.IS_CALLLOGUPLOD));
                callLogModel.setUpload(String.valueOf(isUploaded));

                callLogModelsAl.add(callLogModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return callLogModelsAl;
    }

    /**
     * Returns the rows still marked "false" for upload, each with its contact id so it can later
     * be passed to updateContactDetail. Rows whose flag is NULL fail the equality test and are
     * left out.
     */
    public ArrayList<CallLogModel> getFalseCallLogsAl() {

        ArrayList<CallLogModel> callLogModelsAl = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sortOrder = CallLogModel.CALL_DATE + " DESC";

        String selectQuery = "SELECT * FROM contact_tbl where is_uploaded='false'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null) {

            // The count check is needed because do-while runs its body before testing, and reading
            // columns from an empty cursor would throw.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // looping through all rows and adding to list
                do {

                    CallLogModel callLogModel = new CallLogModel();

                    callLogModel.setPhoneNo(cursor.getString(cursor.getColumnIndex(CallLogModel.CONTACT_NUMBER)));
                    callLogModel.setCntName(cursor.getString(cursor.getColumnIndex(CallLogModel.CONTACT_NAME)));
                    callLogModel.setCallType(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_TYPE)));
                    callLogModel.setDateTime(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_DATE)));
                    callLogModel.setTimeStamp(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_TIME_STAMP)));
                    callLogModel.setDuration(cursor.getString(cursor.getColumnIndex(CallLogModel.CALL_DURATION)));
                    callLogModel.setProfileUri(cursor.getString(cursor.getColumnIndex(CallLogModel.PROFILE_URL)));
                    callLogModel.setCntId(cursor.getString(cursor.getColumnIndex(CallLogModel.CONTACT_ID)));
                    boolean isUploaded = getBoolean(cursor, cursor.getColumnIndex(CallLogModel.IS_CALLLOGUPLOD));
                    callLogModel.setUpload(String.valueOf(isUploaded));

                    callLogModelsAl.add(callLogModel);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return callLogModelsAl;
    }

    /**
     * Reads a text flag: NULL gives false, and the exact text "false" gives false. Any other text,
     * such as "true" or "1", gives true.
     */
    public boolean getBoolean(Cursor cursor, int colIndex) {
        if (cursor.isNull(colIndex))
            return false;
        else
            return !cursor.getString(colIndex).equals("false");
    }

    /**
     * Sets the upload flag to "true" on the row with this contact id. Returns how many rows
     * changed: 1 for a match, and 0 when no row has that id, since contact_id is unique.
     */
    public int updateContactDetail(String cntId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CallLogModel.IS_CALLLOGUPLOD, "true");
        return db.update(CallLogModel.TABLE_CONTACT, values, "contact_id=?", new String[]{String.valueOf(cntId)});
    }

    /**
     * cntNumber is compared with the contact number column. Null input, no matching row and any
     * exception all give false.
     */
    public boolean isContactBlocked(String cntNumber) {

        if (cntNumber == null)
            return false;

        try {

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + CallLogModel.TABLE_CONTACT + " where " + CallLogModel.CONTACT_NUMBER + "=?";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{cntNumber});
            if (cursor == null) {
                return false;
            } else if (cursor.moveToFirst()) {
                // Only the first matching row is checked, and the cursor is closed on both
                // branches before returning.
                boolean blocked = getBoolean(cursor, cursor.getColumnIndex(CallLogModel.IS_BLOCKED));
                cursor.close();
                return blocked;
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Returns true when at least one row has this number, counting rows without reading any
     * column.
     */
    public boolean isContactAvailable(String cntNumber) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + CallLogModel.TABLE_CONTACT + " where " + CallLogModel.CONTACT_NUMBER + " =?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{cntNumber});

        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }

    }
}
