/*
 * Gives every screen a toolbar hook and one shared way to swap fragments with a back-stack entry.
 */
package com.mobile.newbonrixlead.Fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the app's fragments. replaceFragment works on the activity's fragment manager, so a
 * fragment shown inside HomeFragment's pager can still swap the whole R.id.container.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void setToolbarForFragment();

    public void replaceFragment(Fragment mFragment, int id, String tag) {
        // getActivity() is null once the fragment is detached, so this must be called while the
        // fragment is attached.
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.replace(id, mFragment);
        // Adding the entry lets back restore the fragment that was replaced. commit() throws if it
        // is called after the activity has saved its state.
        mTransaction.addToBackStack(tag);
        mTransaction.commit();
    }
}
