/*
 * Lead list with a date label at position 16. Its URL is rebuilt from the label on every load.
 */
package com.mobile.newbonrixlead.Fragment;

import com.mobile.newbonrixlead.R;

/**
 * Leads scheduled on the date picked on its label (mode TODAY_LEAD with that date; "NA" while
 * none is picked). MainActivity has no add-all for it, so the toolbar keeps the settings icon.
 */
public class SchedualWiseFragment extends LeadListFragment {

    @Override
    protected int getPosition() {
        return 16;
    }

    @Override
    protected int getMenuIcon() {
        return R.drawable.settingblack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lead_list_date;
    }

    @Override
    protected String getLeadUrl() {
        // Uses the same mode as SchedualTodayLeadFragment with a different date source: before a
        // pick the server gets NA instead of the current date.
        return flagLeadUrl("TODAY_LEAD", pickedDate());
    }
}
