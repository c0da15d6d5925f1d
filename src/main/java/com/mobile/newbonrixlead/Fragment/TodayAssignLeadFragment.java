/*
 * Lead list with a date label at position 15. Each load sends mode ALL_TODAY_ASSIGN with the
 * label's date, and MainActivity also reads that date through the shared tv_date.
 */
package com.mobile.newbonrixlead.Fragment;

import com.mobile.newbonrixlead.R;

/**
 * Leads assigned on the picked date, or all open leads while none is picked (mode ALL_TODAY_ASSIGN).
 */
public class TodayAssignLeadFragment extends LeadListFragment {

    @Override
    protected int getPosition() {
        return 15;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lead_list_date;
    }

    @Override
    protected String getLeadUrl() {
        return flagLeadUrl("ALL_TODAY_ASSIGN", pickedDate());
    }
}
