/*
 * Gson model of a user profile whose fields map from upper-case JSON keys such as "FIRST_NAME" and
 * "CONTACT_NUMBER". All fields are package-private strings with no accessors, so only Gson
 * reflection or code in this package can fill or read them.
 */
package com.mobile.newbonrixlead.ModelClass;

import com.google.gson.annotations.SerializedName;

public class UserModel {

    @SerializedName("UNIQUE_ID")
    String userUniqueId;
    @SerializedName("BIRTH_DATE")
    String birthDate;
    @SerializedName("LAST_NAME")
    String lastName;
    @SerializedName("CONTACT_NUMBER")
    String phoneNumber;
    @SerializedName("EMAIL_ID")
    String emailAddress;
    @SerializedName("WEB_SITE")
    String webSite;
    @SerializedName("GENDER")
    String gender;
    @SerializedName("COUNTRY")
    String country;
    @SerializedName("CITY")
    String city;
    @SerializedName("STREET")
    String street;
    @SerializedName("ZIP_CODE")
    String zipCode;
    @SerializedName("ADDRESS")
    String address;
    @SerializedName("FIRST_NAME")
    String firstName;

}
