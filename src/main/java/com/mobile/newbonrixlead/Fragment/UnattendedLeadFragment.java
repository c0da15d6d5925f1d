/*
 * Lead list with a date label at position 13. getLeadUrl reads the label on every load, so picking
 * a date reloads with mode UNATTEN_LEAD and that date.
 */
package com.mobile.newbonrixlead.Fragment;

import com.mobile.newbonrixlead.R;

/**
 * Leads with no follow-up yet, of the picked date or all while none is picked (mode UNATTEN_LEAD).
 */
public class UnattendedLeadFragment extends LeadListFragment {

    @Override
    protected int getPosition() {
        return 13;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lead_list_date;
    }

    @Override
    protected String getLeadUrl() {
        return flagLeadUrl("UNATTEN_LEAD", pickedDate());
    }
}
