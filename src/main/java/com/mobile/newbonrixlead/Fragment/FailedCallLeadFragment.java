/*
 * Lead list with a date label. Each load asks flagLeadUrl for mode FAIL_LEAD with the date
 * currently on the label.
 */
package com.mobile.newbonrixlead.Fragment;

import com.mobile.newbonrixlead.R;

/**
 * Leads whose last call failed, on the picked date or any while none is picked (mode FAIL_LEAD).
 */
public class FailedCallLeadFragment extends LeadListFragment {

    @Override
    protected int getPosition() {
        return 14;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lead_list_date;
    }

    @Override
    protected String getLeadUrl() {
        // The label is read on every load, so a newly picked date takes effect on the reload that
        // follows the pick.
        return flagLeadUrl("FAIL_LEAD", pickedDate());
    }
}
