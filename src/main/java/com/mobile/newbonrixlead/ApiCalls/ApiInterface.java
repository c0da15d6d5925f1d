/*
 * Declares the Retrofit endpoints used through ApiClient.getService(). Each method returns a Call
 * that the caller executes or enqueues, and Gson converts the reply body into the named model
 * class.
 */
package com.mobile.newbonrixlead.ApiCalls;

import com.mobile.newbonrixlead.ModelClass.GetCntRegisterMainArray;
import com.mobile.newbonrixlead.ModelClass.GetMainArray;
import com.mobile.newbonrixlead.ModelClass.UserModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("api/get_user_details/1232")
    Call<UserModel> getUserDetails(@Field("UNIQUE_ID") final String userId);

    @GET("get_country_list")
    Call<GetMainArray> getCountryList();

    /**
     * GET with both values appended to the URL as query parameters, CONTACT_NUMBER first and then
     * COUNTRY.
     */
    @GET("api/contact_register/1")
    Call<GetCntRegisterMainArray> registerContact(@Query("CONTACT_NUMBER") String contactNumber,
                                                  @Query("COUNTRY") String country);

    /**
     * All thirteen values are posted as form fields in one body. The parameter order only fixes
     * which argument fills which field name, and a null argument is left out of the body.
     */
    @FormUrlEncoded
    @POST("api/update_user_profile/1232")
    Call<UserModel> updateUserProfile(@Field("UNIQUE_ID") final String userId,
                           @Field("FIRST_NAME") final String fName,
                           @Field("LAST_NAME") final String lName,
                           @Field("CONTACT_NUMBER") final String contactNo,
                           @Field("GENDER") final String gender,
                           @Field("BIRTH_DATE") final String date,
                           @Field("EMAIL_ID") final String email,
                           @Field("STREET") final String street,
                           @Field("CITY") final String city,
                           @Field("ADDRESS") final String address,
                           @Field("COUNTRY") final String country,
                           @Field("WEB_SITE") final String website,
                           @Field("PHONE_NUMBER") final String phone);

}
