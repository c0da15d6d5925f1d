/*
 * Sends the app's contact search, contact update and login requests through one shared instance,
 * and turns each reply into a call on an InterfaceApiResponse callback. Each request method fills
 * a parameter map and builds an anonymous HttpHelper. Its doInBackground only delegates to the
 * base class, and its onPostExecute chooses between onSuccess and onFailure. The method then
 * starts the helper with the map, a URL built on Constants.BASE_URL and an empty header map.
 * getInstance must be called first with a Context, because the helpers and the preferences are
 * built from the stored static context. Every success decision also depends on
 * Constants.CALL_STATUS, which is read after the base onPostExecute has run.
 */
package com.mobile.newbonrixlead.ApiCalls;

import android.content.Context;
import android.util.Log;

import com.mobile.newbonrixlead.Database.DBOperation.UserPreferences;
import com.mobile.newbonrixlead.ModelClass.ModelProfile;
import com.mobile.newbonrixlead.Utility.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

;

/**
 * Calling service class to request for login etc
 */
public class ApiCall
{
    /**
     * Single shared instance, created on the first getInstance call and returned by every later
     * call.
     */
    private static ApiCall parser;

    /**
     * Replaced on every getInstance call, so each request uses the Context from the latest call,
     * not the one the instance was built with.
     */
    private static Context context;
    /**
     * Built only once, in the constructor, from the Context passed on the very first getInstance
     * call; it stays null if that Context was null.
     */
    private static UserPreferences preferences;
    /**
     * Instance field shared by all searchContact calls on the singleton; it holds the last
     * IncommingCallInfo value parsed.
     */
    private String responseCode;
    private String TAG = ApiCall.class.getSimpleName();

    private ApiCall()
    {
        if (context != null)
        {
            preferences = new UserPreferences(context);
        }
    }

    /**
     * Stores the given Context before creating the instance, so the constructor sees it; later
     * calls only swap the Context and return the same object.
     */
    public static ApiCall getInstance(Context context)
    {
        ApiCall.context = context;
        if (parser == null)
        {
            parser = new ApiCall();
        }
        return parser;
    }

    // All replies callback.
    public interface InterfaceApiResponse
    {
        /**
         * Declared to throw JSONException, so every caller of onSuccess must catch it, as the
         * handlers below do.
         */
        void onSuccess(Object responseBody) throws JSONException;

        void onFailure(Object responseObj);
    }

    /**
     * Searching contact from mobile number from server
     *
     * @param mobileNo   Mobile no
     * @param apikey     API key
     * @param tallname   Telecaller name
     * @param mApiResponse Callback
     */
    public void searchContact(final String mobileNo, String apikey, String tallname, final InterfaceApiResponse mApiResponse)
    {
        Map<String, String> dataToSend = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();

        HttpHelper httpHelper = new HttpHelper(ApiCall.context, "GET")
        {
            @Override
            protected Object doInBackground(Object[] params)
            {
                Object response = super.doInBackground(params);
                return response;
            }

            @Override
            protected void onPostExecute(Object response)
            {
                Log.e(TAG, "response" + response);

                String res = response.toString();

                try
                {
                    super.onPostExecute(response);
                    if(response != null)
                    {
                    // The reply is parsed only when CALL_STATUS is true; otherwise the caller gets
                    // "Unknown" as a success.
                    if (Constants.CALL_STATUS)
                    {
                        if(res.equalsIgnoreCase("response"+"No Lead Found"))
                        {
                            mApiResponse.onSuccess("Unknown");
                        }
                        else
                        {
                            ModelProfile modelProfile = new ModelProfile();
                            // A reply that is not a JSON array throws here and ends in the catch,
                            // which reports "Unknown".
                            JSONArray jarray = new JSONArray(res);
                            Log.e(TAG, "ArrayLength" + "---->>" + jarray.length());
                            if (jarray.length() > 0)
                            {

                                JSONObject jo;
                                // Each element overwrites responseCode, so only the last element's
                                // IncommingCallInfo is reported: for
                                // [{"IncommingCallInfo":"A"},{"IncommingCallInfo":"B"}] the
                                // callback gets "B".
                                for (int i = 0; i < jarray.length(); i++)
                                {

                                    jo = jarray.getJSONObject(i);
                                    responseCode = jo.getString("IncommingCallInfo");
                                    modelProfile.setFirstName(responseCode);
                                    Log.e(TAG, "IncommingCallInfo  " + responseCode);
                                }
                                mApiResponse.onSuccess(responseCode);
                            }
                            else
                            {

                                // An empty array is the only case in this method that calls
                                // onFailure; it passes the raw reply text.
                                mApiResponse.onFailure(res);
                            }
                        }

                        }
                    else
                    {
                        mApiResponse.onSuccess("Unknown");
                    }

                    }

                }
                catch (Exception e)
                {
                    // Any exception, parse errors included, still reaches the caller as a success
                    // carrying "Unknown", so the callback alone cannot tell an error from an
                    // unknown number.
                    Log.e(TAG, "searchContact Exception" + "----> " + e);
                    try
                    {
                        mApiResponse.onSuccess("Unknown");
                    }
                    catch (JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();

                }
            }

        };

        // The map is filled after the helper is built but before execute, which is when it is
        // handed over with the URL.
        dataToSend.put("apikey", apikey);
        dataToSend.put("tallycallerName", tallname);
        dataToSend.put("mobileno", mobileNo);
        httpHelper.execute(dataToSend, Constants.BASE_URL + "/GetAndroidContactDetailsAPI", headerMap);
    }


    /**
     * Updating contact by server
     *
     * @param modelProfile Profile data of user
     * @param mApiResponse Callback
     */
    public void updateContact(ModelProfile modelProfile, final InterfaceApiResponse mApiResponse)
    {
        Map<String, String> dataToSend = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();

        HttpHelper httpHelper = new HttpHelper(ApiCall.context, "GET")
        {
            @Override
            protected Object doInBackground(Object[] params)
            {
                Object response = super.doInBackground(params);
                return response;
            }

            @Override
            protected void onPostExecute(Object response)
            {
                try
                {
                    super.onPostExecute(response);
                    // A null reply or a false CALL_STATUS goes to onFailure with the reply itself,
                    // which may be null.
                    if (response != null && Constants.CALL_STATUS)
                    {
                        // Success
                        Log.d("Contact update : ", response.toString());
                        mApiResponse.onSuccess(response);
                    }
                    else
                    {
                        // Failure
                        mApiResponse.onFailure(response);
                    }

                }
                catch (Exception e)
                {
                    // Any exception, including a JSONException thrown by the callback's own
                    // onSuccess, becomes a failure carrying the text "error".
                    mApiResponse.onFailure("error");
                    e.printStackTrace();
                }
            }

        };

        // Each profile getter's value is sent under the server's field name; GENDER is always sent
        // empty and ADDRESS carries the state value.
        dataToSend.put("UNIQUE_ID", modelProfile.getProfileId());
        dataToSend.put("FIRST_NAME", modelProfile.getFirstName());
        dataToSend.put("LAST_NAME", modelProfile.getLastName());
        dataToSend.put("CONTACT_NUMBER", modelProfile.getMobile());
        dataToSend.put("GENDER", "");
        dataToSend.put("ZIP_CODE", modelProfile.getZipCode());
        dataToSend.put("EMAIL_ID", modelProfile.getEmailId());
        dataToSend.put("STREET", modelProfile.getStreet());
        dataToSend.put("CITY", modelProfile.getCity());
        dataToSend.put("ADDRESS", modelProfile.getState());
        dataToSend.put("COUNTRY", modelProfile.getCountry());
        dataToSend.put("WEB_SITE", modelProfile.getWebSite());
        dataToSend.put("HID_PROFILE_PIC", modelProfile.getImageUrl());

        httpHelper.execute(dataToSend, Constants.BASE_URL + "api/update_user_profile/1232", headerMap);
    }


    /**
     * Signing up new user
     *
     * @param username Username id, equals to phone.
     * @param password Password
     * @param mApiResponse    Callback
     */
    public void contactRegister(String username, String password, final InterfaceApiResponse mApiResponse)
    {
        Map<String, String> dataToSend = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();

        HttpHelper httpHelper = new HttpHelper(ApiCall.context, "GET")
        {
            @Override
            protected Object doInBackground(Object[] params)
            {
                Object response = super.doInBackground(params);
                return response;
            }

            @Override
            protected void onPostExecute(Object response)
            {
                try
                {
                    super.onPostExecute(response);
                    // Throws if the reply is not valid JSON
                    new JSONObject(response.toString());
                    if (response != null)
                    {
                        if (Constants.CALL_STATUS)
                        {
                            // Success
                            Log.d("Contact register : ", response.toString());
                            mApiResponse.onSuccess(response);
                        }
                        else
                        {
                            // Failure
                            mApiResponse.onFailure(response);
                        }
                    }

                }
                catch (Exception e)
                {
                    // Invalid JSON, any other exception and an exception from onSuccess all end
                    // here as a failure with "error"; the callback never receives the exception
                    // itself.
                    mApiResponse.onFailure("error");
                    e.printStackTrace();
                }
            }

        };

        // type is always "ANDRO"; username and password are passed through unchanged.
        dataToSend.put("type", "ANDRO");
        dataToSend.put("username", username);
        dataToSend.put("password", password);

        httpHelper.execute(dataToSend, Constants.BASE_URL + "checkLogintelecallerAPI", headerMap);

    }

}
