/*
 * Reads and writes string settings in the private preference file "CRM". Each call reopens the
 * file from the given activity and keeps the handle in a static field. getString returns "" for a
 * missing key, and clearPrefs removes every key in the file.
 */
package com.mobile.newbonrixlead.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private static final String MY_PREFS_NAME = "CRM";
    public static String response_changestatus ="response_changestatus";
    private static SharedPreferences.Editor editor;
    private static SharedPreferences sharedPref;

    public static void setString(Activity activity, String key, String value){
        sharedPref = activity.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but the in-memory value is updated at once, so a
        // getString straight after this sees it.
        editor.apply();
    }

    public static String getString(Activity activity, String key){
        sharedPref = activity.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPref.getString(key, "");
    }
    public static void clearPrefs(Activity activity) {
        sharedPref = activity.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        editor.clear().apply();
    }


 }
