/*
 * Keeps the user's registration flag, user id and registered mobile number in the private
 * SharedPreferences file "user_preference". Each value has its own setter and getter pair, keyed
 * by the constants below.
 */
package com.mobile.newbonrixlead.Database.DBOperation;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {
    SharedPreferences preferences;
    Context context;

    final String USER_PREFERENCE = "user_preference";
    final String IS_USER_SET = "is_user_set";
    final String USER_ID = "user_id";
    final String REGISTERED_MOBILE_NO = "registered_mobile_number";

    public UserPreferences(Context context) {
        this.preferences = context.getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Stays false until setUserRegistered(true) has been stored.
     */
    public boolean isUserSet() {
        return this.preferences.getBoolean(IS_USER_SET, false);
    }


    public void setUserRegistered(boolean value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(IS_USER_SET, value);
        // commit writes synchronously on the calling thread; its success flag is not checked here.
        editor.commit();
    }

    public void setUserId(String userId) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(USER_ID, userId);
        editor.commit();
    }

    public String getUserId() {
        // Returns "" when no id has been saved yet.
        return this.preferences.getString(USER_ID, "");
    }

    public void setMobileNumber(String mobile) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(REGISTERED_MOBILE_NO, mobile);
        editor.commit();
    }

    public String getMobileNumber() {
        // Returns "" when no number has been saved yet.
        return this.preferences.getString(REGISTERED_MOBILE_NO, "");
    }
}
