/*
 * Drives MainActivity under Robolectric to check the date-filtered lead lists and the add-all
 * action. Each test calls start(), then opens a list from the drawer or a dashboard tile and reads
 * the lead ids from its RecyclerView. loadedIds waits for a new fragment whose list has an
 * adapter, then forces a tall layout so every row is bound, and returns the ids in row order. pick
 * first clears that adapter, so the following wait only passes once the picked date's list
 * arrives, and then drives the DatePickerDialog.
 */
package com.mobile.newbonrixlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.Fragment.SchedualWiseFragment;
import com.mobile.newbonrixlead.Utility.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The date-based lists and add-all by flag. */
public class DateListsTest extends StandInTest {

    /**
     * Set by start(); drawer, shown, loadedIds and pick all read it, so every test calls start()
     * first.
     */
    private MainActivity main;

    private MainActivity start() {
        loggedIn();
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fires the drawer item's action as a tap would, without opening the drawer; callers then wait
     * in loadedIds for the screen it brings.
     */
    private void drawer(int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits for the shown list (a new one, not the given fragment) to load; returns its lead ids. */
    private List<String> loadedIds(Fragment old) throws InterruptedException {
        // A one-element array lets the lambda hand back the RecyclerView it found, since lambdas
        // can only capture effectively final locals.
        RecyclerView[] rv = new RecyclerView[1];
        // Comparing against old keeps the previous screen's already-loaded list from passing the
        // check; with null, as pick passes, any shown fragment with a loaded list is enough.
        waitUntil(() -> shown() != old && shown() != null && shown().getView() != null
                && (rv[0] = shown().getView().findViewById(R.id.rv_alllead)).getAdapter() != null);
        // RecyclerView only creates children for rows that fit, so an exact 50000-pixel-tall
        // measure and layout binds every row; with a small height the returned id list would be
        // cut short.
        rv[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        rv[0].layout(0, 0, 1080, 50000);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rv[0].getChildCount(); i++) {
            // Each row's txtleaadId text is its lead id, and the order follows adapter position.
            ids.add(((TextView) rv[0].getChildAt(i).findViewById(R.id.txtleaadId)).getText().toString());
        }
        return ids;
    }

    /** Clicks the shown list's date label, picks the date and returns the lead ids it then loads. */
    private List<String> pick(LocalDate date) throws InterruptedException {
        View list = shown().getView();
        ((RecyclerView) list.findViewById(R.id.rv_alllead)).setAdapter(null);
        list.findViewById(R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so LocalDate's month 1 to 12 is shifted down by one;
        // March, for example, is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted main-looper work so the label update and the request it starts are
        // processed before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The label must read the date in yyyy-MM-dd form, as LocalDate.toString gives it.
        assertEquals(date.toString(), ((TextView) list.findViewById(R.id.tv_date)).getText().toString());
        return loadedIds(null);
    }

    private List<String> ids(String... ids) {
        return Arrays.asList(ids);
    }

    @Test
    public void drawerListsShowTheirLeads() throws Exception {
        start();
        int[] items = {R.id.nav_schedualtodaylead, R.id.nav_duetoday, R.id.nav_unattendedlead,
                R.id.nav_failedlead, R.id.nav_todayassignlead};
        List<List<String>> expected = Arrays.asList(ids("101"), ids("102"), ids("102", "105"), ids("103"),
                ids("101", "102", "103", "104", "105"));
        // Item i must set Constants.position to 11 + i, so the first item gives 11 and the fifth
        // 15; from the third item on, the list starts with no date chosen.
        for (int i = 0; i < items.length; i++) {
            // Captured before the click so loadedIds waits for the new screen rather than the one
            // already shown.
            Fragment old = shown();
            drawer(items[i]);
            assertEquals(expected.get(i), loadedIds(old));
            assertEquals(11 + i, Constants.position);
            if (i >= 2) {
                assertEquals("Select Date", ((TextView) shown().getView().findViewById(R.id.tv_date)).getText().toString());
            }
        }
    }

    @Test
    public void scheduleDateTileShowsLeadsOfPickedDate() throws Exception {
        start();
        Fragment home = shown();
        main.findViewById(R.id.linearSchedualDateLead).performClick();
        // Only waits for the date-wise screen to load; its ids before a date is picked are not
        // checked.
        loadedIds(home);
        assertTrue(shown() instanceof SchedualWiseFragment);
        assertEquals(ids("103"), pick(LocalDate.now().plusDays(1)));
    }

    @Test
    public void addAllByFlagAddsThePickedDatesLeadsAndReloads() throws Exception {
        start();
        Fragment old = shown();
        drawer(R.id.nav_todayassignlead);
        // All five leads show before a date is picked.
        assertEquals(5, loadedIds(old).size());
        // Kept so the reload after OK can be told apart from this list.
        Fragment list = shown();
        assertEquals(ids("102"), pick(LocalDate.now()));

        // On this screen the menu icon adds the picked date's leads to auto dial: only lead 102,
        // the one listed for today, turns true, while 101 and 103 stay false.
        MainActivity.iv_menu.performClick();
        Dialog[] done = new Dialog[1];
        // The completion AlertDialog appears only after the reply, so the test polls for a showing
        // one.
        waitUntil(() -> (done[0] = ShadowDialog.getLatestDialog()) instanceof AlertDialog && done[0].isShowing());
        assertEquals("true", server.lead(102).get("autoDial"));
        assertEquals("false", server.lead(101).get("autoDial"));
        assertEquals("false", server.lead(103).get("autoDial"));

        // OK reloads the list, which starts again without a date.
        ((AlertDialog) done[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ids("101", "102", "103", "104", "105"), loadedIds(list));
        assertEquals("Select Date", ((TextView) shown().getView().findViewById(R.id.tv_date)).getText().toString());
    }
}
