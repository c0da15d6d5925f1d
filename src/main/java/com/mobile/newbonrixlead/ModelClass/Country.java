package com.mobile.newbonrixlead.ModelClass;

/**
 * One entry of the country chooser (CustomSpinner): its name and its id shown as "(id)".
 */
public class Country {

    public String countryName;
    public String countryId;

    public String getCountryName() {
        return countryName;
    }

    public String getCountryId() {
        return countryId;
    }
}
