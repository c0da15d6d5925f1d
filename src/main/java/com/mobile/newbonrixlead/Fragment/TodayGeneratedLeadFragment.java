/*
 * Lead list without a date label. Each load asks flagLeadUrl for mode TODAY_GEN_LEAD with the
 * device's current date.
 */
package com.mobile.newbonrixlead.Fragment;

/**
 * Leads created today (the same selection MainActivity adds with mode TODAY_GEN_LEAD).
 */
public class TodayGeneratedLeadFragment extends LeadListFragment {

    @Override
    protected int getPosition() {
        return 12;
    }

    @Override
    protected String getLeadUrl() {
        return flagLeadUrl("TODAY_GEN_LEAD", today());
    }
}
