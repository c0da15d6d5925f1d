/*
 * Points LeadListFragment at the auto-dialer lead URL, keyed by the stored user id rather than the
 * username, and at position 7.
 */
package com.mobile.newbonrixlead.Fragment;

import com.mobile.newbonrixlead.Utility.Constants;

/**
 * Leads whose auto-dial flag is set; the toolbar icon removes them all.
 */
public class AutoDialListFragment extends LeadListFragment {

    @Override
    protected int getPosition() {
        return 7;
    }

    @Override
    protected String getLeadUrl() {
        return Constants.BASE_URL + Constants.All_Auto_Dialer_Lead_url
                .replace("<tallycalid>", userId).replace("<apikey>", ApiKey);
    }

    @Override
    protected boolean isAutoDialList() {
        // Makes the base class build ModelClassAutoDialListLeadData objects and fill its auto-dial
        // list instead of the category list.
        return true;
    }
}
