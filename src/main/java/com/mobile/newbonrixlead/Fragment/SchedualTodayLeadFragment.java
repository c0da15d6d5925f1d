/*
 * Lead list without a date label. Each load asks flagLeadUrl for mode TODAY_LEAD with the device's
 * current date.
 */
package com.mobile.newbonrixlead.Fragment;

/**
 * Leads scheduled for today (the same selection MainActivity adds with mode TODAY_LEAD).
 */
public class SchedualTodayLeadFragment extends LeadListFragment {

    @Override
    protected int getPosition() {
        return 11;
    }

    @Override
    protected String getLeadUrl() {
        return flagLeadUrl("TODAY_LEAD", today());
    }
}
