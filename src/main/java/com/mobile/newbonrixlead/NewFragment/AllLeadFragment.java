package com.mobile.newbonrixlead.NewFragment;

import com.mobile.newbonrixlead.Fragment.AllMyLeadMainFragment;

/**
 * The dashboard's all-leads tile: the same list as AllMyLeadMainFragment.
 */
public class AllLeadFragment extends AllMyLeadMainFragment {
}
