package com.mobile.newbonrixlead.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.newbonrixlead.R;

/**
 * Leads whose last call failed, on the picked date or any while none is picked (mode FAIL_LEAD).
 */
public class FailedCallLeadFragment extends LeadListFragment {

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
        return 14;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lead_list_date;
    }

    @Override
    protected String getLeadUrl() {
        return flagLeadUrl("FAIL_LEAD", pickedDate());
    }
}
