/*
 * Reads and writes rows of the SQLite table tbl_profile, mapping each row to and from a
 * ModelProfile with the same twelve columns. Writes go through insertProfileDetails or
 * updateProfileDetails, which both turn the exact text "NULL" in every field except profile_id
 * into an empty string before storing. Reads (getProfileDetails, getProfileFromNumber,
 * getAllProfileAl) copy every column back as stored. The database methods share the one DBHelper
 * obtained in the constructor and take a database handle per call, closing their cursors but not
 * the database.
 */
package com.mobile.newbonrixlead.Database.DBOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mobile.newbonrixlead.Database.DBHelper;
import com.mobile.newbonrixlead.ModelClass.ModelProfile;

import java.util.ArrayList;

public class CurdOnProfile {
    /**
     * Helper from DBHelper.getInstance(context); every query in this class goes through it.
     */
    private DBHelper dbHelper;

    public CurdOnProfile(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * Stores the profile as one row and returns the new row ID cast to int, or -1 when SQLite
     * reports an error. With CONFLICT_REPLACE, if the new row breaks a uniqueness constraint
     * declared on tbl_profile, the clashing row is removed first and this one takes its place
     * instead of the insert failing.
     */
    public int insertProfileDetails(ModelProfile modelProfile) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        // profile_id is stored as given; only the other eleven fields get the "NULL" check.
        values.put("profile_id", modelProfile.getProfileId());
        // Each getter must return non-null, since equals is called on its result. The match is
        // case-sensitive: "NULL" becomes "" but "null" or "Null" is kept as is.
        values.put("first_name", modelProfile.getFirstName().equals("NULL") ? "" : modelProfile.getFirstName());
        values.put("last_name", modelProfile.getLastName().equals("NULL") ? "" : modelProfile.getLastName());
        values.put("mobile", modelProfile.getMobile().equals("NULL") ? "" : modelProfile.getMobile());
        values.put("street", modelProfile.getStreet().equals("NULL") ? "" : modelProfile.getStreet());
        values.put("city", modelProfile.getCity().equals("NULL") ? "" : modelProfile.getCity());
        values.put("pin_code", modelProfile.getZipCode().equals("NULL") ? "" : modelProfile.getZipCode());
        values.put("state", modelProfile.getState().equals("NULL") ? "" : modelProfile.getState());
        values.put("country", modelProfile.getCountry().equals("NULL") ? "" : modelProfile.getCountry());
        values.put("email_id", modelProfile.getEmailId().equals("NULL") ? "" : modelProfile.getEmailId());
        values.put("website", modelProfile.getWebSite().equals("NULL") ? "" : modelProfile.getWebSite());
        values.put("image_url", modelProfile.getImageUrl().equals("NULL") ? "" : modelProfile.getImageUrl());

        // The long row ID is narrowed to int, so an ID above Integer.MAX_VALUE would wrap.
        long insertId = db.insertWithOnConflict("tbl_profile", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return (int) insertId;
    }

    /**
     * Rewrites every column of the rows whose profile_id equals the model's id, using the same
     * "NULL"-to-empty mapping as insertProfileDetails. Returns the number of rows changed; 0 means
     * no row had that id, and nothing is inserted in that case.
     */
    public int updateProfileDetails(ModelProfile modelProfile) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("profile_id", modelProfile.getProfileId());
        values.put("first_name", modelProfile.getFirstName().equals("NULL") ? "" : modelProfile.getFirstName());
        values.put("last_name", modelProfile.getLastName().equals("NULL") ? "" : modelProfile.getLastName());
        values.put("mobile", modelProfile.getMobile().equals("NULL") ? "" : modelProfile.getMobile());
        values.put("street", modelProfile.getStreet().equals("NULL") ? "" : modelProfile.getStreet());
        values.put("city", modelProfile.getCity().equals("NULL") ? "" : modelProfile.getCity());
        values.put("pin_code", modelProfile.getZipCode().equals("NULL") ? "" : modelProfile.getZipCode());
        values.put("state", modelProfile.getState().equals("NULL") ? "" : modelProfile.getState());
        values.put("country", modelProfile.getCountry().equals("NULL") ? "" : modelProfile.getCountry());
        values.put("email_id", modelProfile.getEmailId().equals("NULL") ? "" : modelProfile.getEmailId());
        values.put("website", modelProfile.getWebSite().equals("NULL") ? "" : modelProfile.getWebSite());
        values.put("image_url", modelProfile.getImageUrl().equals("NULL") ? "" : modelProfile.getImageUrl());

        // profile_id is also in values, so it is written back with the same id it was matched on.
        // CONFLICT_REPLACE only matters if the new values clash with a constraint held by another
        // row.
        long updatedRows = db.updateWithOnConflict("tbl_profile", values, "profile_id=?", new String[]{modelProfile.getProfileId()}, SQLiteDatabase.CONFLICT_REPLACE);

        return (int) updatedRows;
    }

    /**
     * Returns a model filled from the row with this profile_id. When no row matches, the model is
     * still returned but never filled here, so callers cannot test it for null; isProfileExists
     * answers that. If several rows match, each overwrites the previous one and the last read
     * remains.
     */
    public ModelProfile getProfileDetails(String profileId) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        ModelProfile modelProfile = new ModelProfile();

        String selectQuery = "SELECT * FROM tbl_profile where profile_id=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{profileId});
        if (cursor.moveToFirst()) {
            do {
                // profileId is set as a field directly, while the other columns use setters.
                // Values come back as stored, so a field that was saved from "NULL" reads as an
                // empty string.
                modelProfile.profileId = cursor.getString(cursor.getColumnIndex("profile_id"));
                modelProfile.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
                modelProfile.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
                modelProfile.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                modelProfile.setStreet(cursor.getString(cursor.getColumnIndex("street")));
                modelProfile.setCity(cursor.getString(cursor.getColumnIndex("city")));
                modelProfile.setZipCode(cursor.getString(cursor.getColumnIndex("pin_code")));
                modelProfile.setState(cursor.getString(cursor.getColumnIndex("state")));
                modelProfile.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                modelProfile.setEmailId(cursor.getString(cursor.getColumnIndex("email_id")));
                modelProfile.setWebSite(cursor.getString(cursor.getColumnIndex("website")));
                modelProfile.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));


            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the database handle stays with the helper for reuse.
        cursor.close();
        return modelProfile;
    }


    /**
     * Fills one model from rows with this mobile number. With several matches, the last one read
     * wins; null when no row has it.
     */
    public ModelProfile getProfileFromNumber(String number) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        ModelProfile modelProfile = null;

        // Exact text equality on mobile, so a number stored with spaces or a country prefix will
        // not match a bare number.
        String selectQuery = "SELECT * FROM tbl_profile where mobile=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{number});
        if (cursor.moveToFirst()) {
            // The model is created only once a first row is found, which is what makes this method
            // return null on no match, unlike getProfileDetails.
            modelProfile = new ModelProfile();
            do {
                modelProfile.profileId = cursor.getString(cursor.getColumnIndex("profile_id"));
                modelProfile.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
                modelProfile.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
                modelProfile.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                modelProfile.setStreet(cursor.getString(cursor.getColumnIndex("street")));
                modelProfile.setCity(cursor.getString(cursor.getColumnIndex("city")));
                modelProfile.setZipCode(cursor.getString(cursor.getColumnIndex("pin_code")));
                modelProfile.setState(cursor.getString(cursor.getColumnIndex("state")));
                modelProfile.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                modelProfile.setEmailId(cursor.getString(cursor.getColumnIndex("email_id")));
                modelProfile.setWebSite(cursor.getString(cursor.getColumnIndex("website")));
                modelProfile.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelProfile;
    }

    public boolean isProfileAvailable(String mobile) {

        return false;
    }

    /**
     * True when at least one row has this profile_id. All matching rows are fetched only so that
     * they can be counted.
     */
    public boolean isProfileExists(String profileId) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String selectQuery = "SELECT * FROM tbl_profile where profile_id =?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{profileId});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Loads every row into its own ModelProfile in cursor order; an empty table gives an empty
     * list, never null.
     */
    public ArrayList<ModelProfile> getAllProfileAl() {
        ArrayList<ModelProfile> modelProfileArrayList = new ArrayList<>();
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM tbl_profile";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // A fresh model per row is required; reusing one object would leave the list
                // holding the same instance many times, all showing the last row.
                ModelProfile modelProfile = new ModelProfile();
                modelProfile.profileId = cursor.getString(cursor.getColumnIndex("profile_id"));
                modelProfile.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
                modelProfile.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
                modelProfile.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                modelProfile.setStreet(cursor.getString(cursor.getColumnIndex("street")));
                modelProfile.setCity(cursor.getString(cursor.getColumnIndex("city")));
                modelProfile.setZipCode(cursor.getString(cursor.getColumnIndex("pin_code")));
                modelProfile.setState(cursor.getString(cursor.getColumnIndex("state")));
                modelProfile.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                modelProfile.setEmailId(cursor.getString(cursor.getColumnIndex("email_id")));
                modelProfile.setWebSite(cursor.getString(cursor.getColumnIndex("website")));
                modelProfile.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));

                modelProfileArrayList.add(modelProfile);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelProfileArrayList;
    }
}
