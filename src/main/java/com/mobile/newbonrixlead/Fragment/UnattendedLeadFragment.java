package com.mobile.newbonrixlead.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.newbonrixlead.R;

/**
 * Leads with no follow-up yet, of the picked date or all while none is picked (mode UNATTEN_LEAD).
 */
public class UnattendedLeadFragment extends LeadListFragment {

    /** MainActivity reads the picked date from here for its add-all request. */
    public static TextView tv_date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tv_date = dateView;
        return view;
    }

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
