/*
 * Gives the rest of the app one entry point for database reads and writes. Each call is passed to
 * a contact-table or profile worker, and the worker's result is returned unchanged. The
 * constructor obtains the shared DBHelper, which opens the database and creates its tables on
 * first use. Each method builds a new worker, so worker fields such as the last status or the
 * highest id start empty on every call.
 */
package com.mobile.newbonrixlead.Database;

import android.content.Context;

import com.mobile.newbonrixlead.Database.DBOperation.CRUDOnContactTable;
import com.mobile.newbonrixlead.Database.DBOperation.CurdOnProfile;
import com.mobile.newbonrixlead.ModelClass.CallLogModel;
import com.mobile.newbonrixlead.ModelClass.ModelProfile;

import java.util.ArrayList;

public class  SQLiteController {

    /**
     * Held for the side effect of getInstance opening the database; the methods reach that
     * database again through the workers they create.
     */
    private DBHelper dbHelper;
    private Context mContext;


    public SQLiteController(Context context) {
        dbHelper = DBHelper.getInstance(context);
        this.mContext = context;
    }

    /**
     * Returns the inserted row id, or -1 when the insert fails. A row with the same contact id is
     * replaced.
     */
    public int insertContactDetails(CallLogModel callLogModel) {

        CRUDOnContactTable crudOnContactTable = new CRUDOnContactTable(mContext);
        return crudOnContactTable.insertContactDetails(callLogModel);
    }

    /**
     * Returns the number of rows marked uploaded, which is 0 when the contact id is unknown.
     */
    public int updateContactDetails(String cntId) {

        CRUDOnContactTable crudOnContactTable = new CRUDOnContactTable(mContext);
        return crudOnContactTable.updateContactDetail(cntId);
    }

    /**
     * Returns an empty model, not null, when no row has this number.
     */
    public CallLogModel getContactDetials(String cntNumber) {

        CRUDOnContactTable crudOnContactTable = new CRUDOnContactTable(mContext);
        return crudOnContactTable.getContactDetails(cntNumber);
    }

    public ArrayList<CallLogModel> getBlockedContactList() {

        CRUDOnContactTable crudOnContactTable = new CRUDOnContactTable(mContext);
        return crudOnContactTable.getBlockedContactList();
    }

    public ArrayList<CallLogModel> getFalseCallLogsAl() {

        CRUDOnContactTable crudOnContactTable = new CRUDOnContactTable(mContext);
        return crudOnContactTable.getFalseCallLogsAl();
    }

    /**
     * Because a fresh worker is used, a number with no row gives null here rather than a value
     * left by an earlier call.
     */
    public String getCallLogStatus(String cntNumber) {

        CRUDOnContactTable crudOnContactTable = new CRUDOnContactTable(mContext);
        return crudOnContactTable.getCallLogStatus(cntNumber);
    }

    /**
     * Returns "0" when the contact table is empty.
     */
    public String getHighestCallId() {

        CRUDOnContactTable crudOnContactTable = new CRUDOnContactTable(mContext);
        return crudOnContactTable.getHighestCallId();
    }

    public ArrayList<CallLogModel> getCallLogsAl() {

        CRUDOnContactTable crudOnContactTable = new CRUDOnContactTable(mContext);
        return crudOnContactTable.getCallLogsAl();
    }

    public boolean isContactBlocked(String number) {

        CRUDOnContactTable crudOnContactTable = new CRUDOnContactTable(mContext);
        return crudOnContactTable.isContactBlocked(number);
    }

    /**
     * Profile lookups go to the profile worker in the same way, one new worker per call.
     */
    public ModelProfile getProfileDetails(String profileId) {

        CurdOnProfile crudOnprofile = new CurdOnProfile(mContext);
        return crudOnprofile.getProfileDetails(profileId);
    }

    public ModelProfile getProfileFromNumber(String number) {

        CurdOnProfile crudOnprofile = new CurdOnProfile(mContext);
        return crudOnprofile.getProfileFromNumber(number);
    }

    public ArrayList<ModelProfile> getAllProfileAl() {

        CurdOnProfile crudOnprofile = new CurdOnProfile(mContext);
        return crudOnprofile.getAllProfileAl();
    }

    public boolean isProfileAvailable(String number) {

        CurdOnProfile crudOnprofile = new CurdOnProfile(mContext);
        return crudOnprofile.isProfileAvailable(number);
    }


}
