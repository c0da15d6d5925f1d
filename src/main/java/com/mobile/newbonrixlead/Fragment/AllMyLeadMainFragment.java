/*
 * Gives LeadListFragment the caller-wise lead URL, filled with the stored username and API key.
 * When a number was passed in from the call log, it narrows the parsed leads through showLead.
 */
package com.mobile.newbonrixlead.Fragment;

import com.mobile.newbonrixlead.ModelClass.ModelClassTallyCallerWiseLeadData;
import com.mobile.newbonrixlead.Utility.Constants;

import java.net.URLEncoder;

/**
 * The caller's open leads. Opened from the call log's search button (Constants.FLAG == 1 with
 * argument "mob"), it shows only the leads of that number.
 */
public class AllMyLeadMainFragment extends LeadListFragment {

    @Override
    protected int getPosition() {
        return 4;
    }

    @Override
    protected String getLeadUrl() {
        return Constants.BASE_URL + Constants.tallyCaller_wise_lead_data
                .replace("<username>", URLEncoder.encode(usernm)).replace("<apikey>", ApiKey);
    }

    @Override
    protected boolean showLead(ModelClassTallyCallerWiseLeadData lead) {
        // Outside the call-log search, or when no number was passed, every lead is kept.
        if (Constants.FLAG != 1 || getArguments() == null || getArguments().getString("mob") == null) {
            return true;
        }
        // "+919876543210" matches a lead stored as "9876543210" or "+91 98765 43210".
        String mob = getArguments().getString("mob").replaceAll("[^0-9]", "");
        String leadMob = lead.getMobileNo().replaceAll("[^0-9]", "");
        // The searched number only has to end with the lead's digits. A lead whose number has no
        // digits is dropped, because an empty suffix would otherwise match every number.
        return leadMob.length() > 0 && mob.endsWith(leadMob);
    }
}
