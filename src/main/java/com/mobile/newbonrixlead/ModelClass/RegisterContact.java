/*
 * Gson model of a contact-registration reply: message and status strings plus the JSON "result"
 * array, read as a list of strings.
 */
package com.mobile.newbonrixlead.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RegisterContact {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    /**
     * There are getters only and no setters, so these values come solely from deserialization.
     */
    @SerializedName("result")
    private ArrayList<String> contactUniqueID;

    public ArrayList<String> getContactUniqueID() {
        return contactUniqueID;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
