package com.mobile.newbonrixlead.ModelClass;

/**
 * One SMS template of the template dialog; status is whether its row is checked.
 */
public class SmsBean {

    public int id;
    public String tempName;
    public String message;
    public boolean status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
