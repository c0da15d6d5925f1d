/*
 * Gson wrapper that maps the JSON key "GetMainArr" onto a CountryResult object, read and replaced
 * through its accessors.
 */
package com.mobile.newbonrixlead.ModelClass;

import com.google.gson.annotations.SerializedName;

public class GetMainArray {

    @SerializedName("GetMainArr")
    private CountryResult mainArr;

    public CountryResult getMainArr() {
        return mainArr;
    }

    public void setMainArr(CountryResult mainArr) {
        this.mainArr = mainArr;
    }
}
