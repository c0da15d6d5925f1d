/*
 * Plain holder for one follow-up record of a lead: call duration and times, call status and new
 * status, a remark, an id and an audio file path. Each field is public and also has a getter and
 * setter. Times and durations are kept as strings, so no format is checked here.
 */
package com.mobile.newbonrixlead.ModelClass;

public class ModelClassTallyCallerWiseViewFollowupLeadData {

    public String callDuration;
    public String sheduleTime;
    public String newStatus;
    public String callStatus;
    public String callingTime;
    public String remark;
    /**
     * Boxed Integer, so an id that was never set reads as null rather than zero.
     */
    public Integer followupsId;
    public String audoiFilePath;

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public String getSheduleTime() {
        return sheduleTime;
    }

    public void setSheduleTime(String sheduleTime) {
        this.sheduleTime = sheduleTime;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getCallingTime() {
        return callingTime;
    }

    public void setCallingTime(String callingTime) {
        this.callingTime = callingTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getFollowupsId() {
        return followupsId;
    }

    public void setFollowupsId(Integer followupsId) {
        this.followupsId = followupsId;
    }

    public String getAudoiFilePath() {
        return audoiFilePath;
    }

    public void setAudoiFilePath(String audoiFilePath) {
        this.audoiFilePath = audoiFilePath;
    }
}
