/*
 * Gson wrapper that maps the JSON key "GetMainArr" onto a RegisterContact result.
 */
package com.mobile.newbonrixlead.ModelClass;

import com.google.gson.annotations.SerializedName;

public class GetCntRegisterMainArray {

    /**
     * GetMainArray uses the same key but maps it to CountryResult.
     */
    @SerializedName("GetMainArr")
    private RegisterContact mainArr;

    public RegisterContact getCntRegisterMainArr() {
        return mainArr;
    }

    public void setCntRegisterMainArr(RegisterContact mainArr) {
        this.mainArr = mainArr;
    }
}
