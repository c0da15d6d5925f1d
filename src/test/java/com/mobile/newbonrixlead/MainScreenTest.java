/*
 * Checks MainActivity's frame under Robolectric: drawer navigation, the Home tabs and exit prompt,
 * the dashboard tiles, the settings dialog saved to preferences, logout, and the about and update
 * screens. main() logs in, starts the activity and idles the main looper so the first fragment is
 * attached. shown idles again before reading the container, so every drawer or tile click is
 * followed by a settled fragment. Stored settings are read through prefs(), started activities
 * through the activity's shadow, and logout through the server's work log.
 */
package com.mobile.newbonrixlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.mobile.newbonrixlead.Activity.LoginActivity;
import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.Fragment.AboutUsFragment;
import com.mobile.newbonrixlead.Fragment.AllMyLeadsFragment;
import com.mobile.newbonrixlead.Fragment.AutoDialListFragment;
import com.mobile.newbonrixlead.Fragment.CallLogFragment;
import com.mobile.newbonrixlead.Fragment.CategoryWiseLeadFragment;
import com.mobile.newbonrixlead.Fragment.FailedCallLeadFragment;
import com.mobile.newbonrixlead.Fragment.HomeFragment;
import com.mobile.newbonrixlead.Fragment.SchedualTodayLeadFragment;
import com.mobile.newbonrixlead.Fragment.SchedualWiseFragment;
import com.mobile.newbonrixlead.Fragment.TodayAssignLeadFragment;
import com.mobile.newbonrixlead.Fragment.TodayGeneratedLeadFragment;
import com.mobile.newbonrixlead.Fragment.UnattendedLeadFragment;
import com.mobile.newbonrixlead.Fragment.UpdateAppFragment;
import com.mobile.newbonrixlead.NewFragment.AllLeadFragment;
import com.mobile.newbonrixlead.Utility.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Main screen, dashboard, settings (save/show, logout), about/update. */
public class MainScreenTest extends StandInTest {

    private MainActivity main() {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted tasks so the starting fragment and its first requests are in place
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // Idles first, so a fragment transaction posted by a click is committed before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Fires the drawer item as a tap would and returns the fragment that then fills the container.
     */
    private static Fragment drawer(MainActivity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return shown(main);
    }

    @Test
    public void drawerGreetsAndOpensEachScreen() {
        MainActivity main = main();
        // The header greets the logged-in user over two lines.
        assertEquals("Wel Come\ndemo", ((TextView) main.findViewById(R.id.nav_header_user_name_tv)).getText().toString());
        List<Object[]> items = Arrays.asList(
                new Object[]{R.id.nav_allmyleads, HomeFragment.class},
                new Object[]{R.id.nav_categorywisedlead, CategoryWiseLeadFragment.class},
                new Object[]{R.id.nav_Autodial, AutoDialListFragment.class},
                new Object[]{R.id.nav_schedualtodaylead, SchedualTodayLeadFragment.class},
                new Object[]{R.id.nav_duetoday, TodayGeneratedLeadFragment.class},
                new Object[]{R.id.nav_unattendedlead, UnattendedLeadFragment.class},
                new Object[]{R.id.nav_failedlead, FailedCallLeadFragment.class},
                new Object[]{R.id.nav_todayassignlead, TodayAssignLeadFragment.class},
                new Object[]{R.id.nav_about_us, AboutUsFragment.class},
                new Object[]{R.id.nav_update, UpdateAppFragment.class});
        // Each drawer item must replace the container with its own fragment class; the
        // all-my-leads item leads to HomeFragment, not to a list.
        for (Object[] item : items) {
            assertEquals(item[1], drawer(main, (Integer) item[0]).getClass());
        }
        // The Home item restarts the screen instead: the current activity finishes and a new
        // MainActivity is started.
        drawer(main, R.id.nav_Home);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeHasBothTabsAndBackAsksBeforeExit() {
        MainActivity main = main();
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        // Two pages, whose child fragments are the leads list and the call log.
        assertEquals(2, pager.getAdapter().getCount());
        List<Fragment> tabs = home.getChildFragmentManager().getFragments();
        assertTrue(tabs.stream().anyMatch(f -> f instanceof AllMyLeadsFragment));
        assertTrue(tabs.stream().anyMatch(f -> f instanceof CallLogFragment));

        // Back from a list returns to Home, where Back asks first; Cancel stays, Exit leaves.
        drawer(main, R.id.nav_Autodial);
        // Back from another screen returns to Home with no prompt.
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to Exit?", ((TextView) exit.findViewById(R.id.textViewmsg1)).getText().toString());
        exit.findViewById(R.id.BTN_CANCEL1).performClick();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK1).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void dashboardLoadsListsAndEachTileOpensItsScreen() throws Exception {
        MainActivity main = main();
        // The start-up requests fill both status lists and store sid, and all three are awaited
        // together before any tile is clicked.
        waitUntil(() -> Constants.listChangeStatus.size() == 3 && Constants.listChangeStatus22.size() == 5
                && PreferenceManager.getDefaultSharedPreferences(main).getInt("sid", 0) == 2);
        assertEquals(Arrays.asList(Constants.successstate, "Converted", "Payment Done"), Constants.listChangeStatus);
        assertEquals(Constants.leadstate, Constants.listChangeStatus22.get(0));
        assertEquals("Interested", Constants.listChangeStatus22.get(1));

        Object[][] tiles = {
                {R.id.linearTallyCallerWiseLead, AllLeadFragment.class},
                {R.id.linearCategoryWiseLead, CategoryWiseLeadFragment.class},
                {R.id.linearAutoLead, AutoDialListFragment.class},
                {R.id.linearTodayLead, SchedualTodayLeadFragment.class},
                {R.id.linearDuetodayLead, TodayGeneratedLeadFragment.class},
                {R.id.linearUnattendedLead, UnattendedLeadFragment.class},
                {R.id.linearfaildeLead, FailedCallLeadFragment.class},
                {R.id.linearTodayAssignLead, TodayAssignLeadFragment.class},
                {R.id.linearSchedualDateLead, SchedualWiseFragment.class}};
        // Each tile must open its screen, and Back must return to Home before the next tile, so
        // every click starts from the dashboard view; this tile leads to AllLeadFragment, unlike
        // the drawer item.
        for (Object[] tile : tiles) {
            shown(main).getView().findViewById((Integer) tile[0]).performClick();
            assertEquals(tile[1], shown(main).getClass());
            main.onBackPressed();
            assertTrue(shown(main) instanceof HomeFragment);
        }
    }

    private Dialog settings(MainActivity main) {
        // iv_menu is read statically rather than from main, and the settings dialog is taken as
        // the latest dialog after the click.
        MainActivity.iv_menu.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsAreSavedAndShownAgain() {
        MainActivity main = main();
        Dialog dialog = settings(main);
        ((CheckBox) dialog.findViewById(R.id.chkboxcallrecord)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.chkboxautoupload)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.chkboxcalllogdetails)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.edtdataUrl)).setText("http://127.0.0.1:1");
        ((EditText) dialog.findViewById(R.id.edtreadsectimer)).setText("15");
        ((EditText) dialog.findViewById(R.id.edtcustomeprefix)).setText("+91");
        // Saving stores the checkboxes as the strings "true" and "false"; the timer and prefix are
        // only checked by reopening the dialog.
        dialog.findViewById(R.id.btnsaveCall).performClick();
        assertEquals("false", prefs().getString("callrecord", ""));
        assertEquals("true", prefs().getString("recordautoupload", ""));
        assertEquals("true", prefs().getString("calllogdetails", ""));
        assertEquals("http://127.0.0.1:1", prefs().getString("mainurl", ""));

        // Reopening must fill every field from what was saved.
        dialog = settings(main);
        assertFalse(((CheckBox) dialog.findViewById(R.id.chkboxcallrecord)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.chkboxautoupload)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.chkboxcalllogdetails)).isChecked());
        assertEquals("http://127.0.0.1:1", ((EditText) dialog.findViewById(R.id.edtdataUrl)).getText().toString());
        assertEquals("15", ((EditText) dialog.findViewById(R.id.edtreadsectimer)).getText().toString());
        assertEquals("+91", ((EditText) dialog.findViewById(R.id.edtcustomeprefix)).getText().toString());
    }

    private void confirmLogout(MainActivity main, int ends) throws Exception {
        // Both logout paths end at the same confirmation AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Counts the "end|7" entries in the server's work log; the second logout expects 2 because
        // the first logout's entry is still there.
        waitUntil(() -> server.workLog().stream().filter("end|7"::equals).count() == ends);
        // After confirming, loginstatus is "false" and ApiKey is empty, the activity finishes and
        // LoginActivity is started.
        assertEquals("false", prefs().getString("loginstatus", ""));
        assertEquals("", prefs().getString("ApiKey", ""));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logoutFromDrawerAndFromSettingsEndsWork() throws Exception {
        MainActivity main = main();
        drawer(main, R.id.nav_logout);
        confirmLogout(main, 1);
        // Logout from the drawer also empties userId, while logout from settings keeps it at 7.
        assertEquals("", prefs().getString("userId", ""));

        main = main();
        settings(main).findViewById(R.id.btnLogout).performClick();
        confirmLogout(main, 2);
        assertEquals("7", prefs().getString("userId", ""));
    }

    @Test
    public void aboutAndUpdateShowVersionAndOpenStore() {
        MainActivity main = main();
        Fragment about = drawer(main, R.id.nav_about_us);
        // About shows the app name taken from resources.
        assertEquals(main.getString(R.string.app_name), ((TextView) about.getView().findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Version: 1.0", ((TextView) about.getView().findViewById(R.id.tv_version)).getText().toString());

        Fragment update = drawer(main, R.id.nav_update);
        assertEquals("Version: 1.0", ((TextView) update.getView().findViewById(R.id.tv_version)).getText().toString());
        ((Button) update.getView().findViewById(R.id.btn_update)).performClick();
        // The update button opens the app's store page by its package id through ACTION_VIEW.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mobile.newbonrixlead", store.getDataString());
    }
}
