package com.mobile.newbonrixlead.ModelClass;

/**
 * One call of the device's call log as stored in contact_tbl. The constants are the table and
 * column names used by DBHelper and CRUDOnContactTable. The flags are kept as the text the table
 * stores ("true"/"false").
 */
public class CallLogModel {

    public static final String TABLE_CONTACT = "contact_tbl";
    public static final String CONTACT_NUMBER = "contact_number";
    public static final String CONTACT_NAME = "contact_name";
    public static final String CALL_TYPE = "call_type";
    public static final String CALL_DATE = "call_date";
    public static final String CALL_TIME_STAMP = "call_time_stamp";
    public static final String CALL_DURATION = "call_duration";
    public static final String PROFILE_URL = "profile_url";
    public static final String IS_BLOCKED = "is_blocked";
    public static final String CONTACT_ID = "contact_id";
    public static final String IS_CALLLOGUPLOD = "is_uploaded";

    public String phoneNo;
    public String cntName;
    public String callType;
    public String dateTime;
    public String cntId;
    public String timeStamp;
    public String duration;
    public String profileUri;
    public boolean blocked;
    public String upload;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCntName() {
        return cntName;
    }

    public void setCntName(String cntName) {
        this.cntName = cntName;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getCntId() {
        return cntId;
    }

    public void setCntId(String cntId) {
        this.cntId = cntId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getProfileUri() {
        return profileUri;
    }

    public void setProfileUri(String profileUri) {
        this.profileUri = profileUri;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public String isUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }
}
