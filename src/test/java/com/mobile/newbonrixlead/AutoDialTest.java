/*
 * Drives MainActivity's auto-dial list and All My Leads screens: opening them from the drawer or
 * the home tile, the per-row toggle that adds or removes one lead, the toolbar button that adds or
 * removes every lead, and the lead detail dialog's call, state change, close and follow-up
 * playback. Helpers open a screen, wait for the fragment in R.id.container to get an adapter, read
 * lead ids and icon resources from the bound rows, and find views in the newest dialog that holds
 * them. Server-side effects are checked on the inherited server's lead records. Across the tests,
 * bg_red marks a lead that is on auto-dial and bg_green one that is off.
 */
package com.mobile.newbonrixlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.Fragment.AllMyLeadMainFragment;
import com.mobile.newbonrixlead.Fragment.AutoDialListFragment;
import com.mobile.newbonrixlead.Utility.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The auto-dial list, its per-lead toggle and detail dialog, add all and remove all. */
public class AutoDialTest extends StandInTest {

    /**
     * Set by openMain(); every helper reads fragments, dialogs and started activities through it.
     */
    private MainActivity main;

    private void openMain() {
        loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView openAutoDialList() throws InterruptedException {
        openMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Autodial, 0);
        return shown(AutoDialListFragment.class, null);
    }

    /** The list of a new fragment of that type (not {@code before}) once its leads are loaded. */
    private RecyclerView shown(Class<?> type, Fragment before) throws InterruptedException {
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
            // The view is null while the fragment is still being created. Skipping before lets a
            // caller wait for the replacement after a reload, because the old fragment has the
            // same type.
            if (!type.isInstance(f) || f == before || f.getView() == null) {
                return false;
            }
            rv[0] = f.getView().findViewById(R.id.rv_alllead);
            // A set adapter is the sign that the leads have loaded.
            return rv[0].getAdapter() != null;
        });
        return rv[0];
    }

    /**
     * Reads only attached children, so it lists the rows laid out on screen, not every adapter
     * item.
     */
    private static List<String> ids(RecyclerView rv) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            ids.add(((TextView) rv.getChildAt(i).findViewById(R.id.txtleaadId)).getText().toString());
        }
        return ids;
    }

    /**
     * Returns the resource id the row's toggle drawable was created from, using Robolectric's
     * shadow.
     */
    private static int icon(RecyclerView rv, int row) {
        return shadowOf(((ImageView) rv.getChildAt(row).findViewById(R.id.imgAddToAutoDial)).getDrawable()).getCreatedFromResId();
    }

    /** Presses the toolbar icon and OK on the dialog that tells the service's answer. */
    private void plusThenOk(String answer) throws InterruptedException {
        // The current dialog is remembered so the wait ignores one already showing. Requiring an
        // AlertDialog skips loading dialogs.
        Dialog before = ShadowDialog.getLatestDialog();
        MainActivity.iv_menu.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ok = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(answer, ((TextView) ok.findViewById(android.R.id.message)).getText().toString());
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void drawerListsTheAutoDialLeads() throws Exception {
        RecyclerView rv = openAutoDialList();
        // The values of Constants.position (7 here, 4 for All My Leads) are asserted as they are.
        assertEquals(7, Constants.position);
        assertEquals(Arrays.asList("104", "105"), ids(rv));
        assertEquals(R.drawable.bg_red, icon(rv, 0));
    }

    @Test
    public void toggleTakesTheLeadOffAndBackOn() throws Exception {
        RecyclerView rv = openAutoDialList();
        // Taps the toggle on lead 104; the server stores autoDial as the string "false", and the
        // icon turns green only after the reply.
        rv.getChildAt(0).findViewById(R.id.imgAddToAutoDial).performClick();
        waitUntil(() -> "Leads Successfully Remove From AutoDial".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("false", server.lead(104).get("autoDial"));
        waitUntil(() -> icon(rv, 0) == R.drawable.bg_green);

        rv.getChildAt(0).findViewById(R.id.imgAddToAutoDial).performClick();
        // A second tap puts lead 104 back on, and the icon returns to bg_red.
        waitUntil(() -> "true".equals(server.lead(104).get("autoDial")) && icon(rv, 0) == R.drawable.bg_red);
    }

    @Test
    public void plusOnAllMyLeadsAddsThemAllAndReloadsTheList() throws Exception {
        openMain();
        // The home tile opens AllMyLeadMainFragment, where every lead starts off auto-dial.
        main.findViewById(R.id.linearTallyCallerWiseLead).performClick();
        RecyclerView first = shown(AllMyLeadMainFragment.class, null);
        assertEquals(4, Constants.position);
        assertEquals(R.drawable.bg_green, icon(first, 0));

        plusThenOk("All Leads are Successfully Added to AutoDial");
        // After OK, the list is reloaded as a new fragment instance. Passing the old one to
        // shown() stops it returning the stale list.
        Fragment old = main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView rv = shown(AllMyLeadMainFragment.class, old);
        // The adapter can be set before any rows are laid out, so the loop waits for children.
        waitUntil(() -> rv.getChildCount() > 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertEquals(R.drawable.bg_red, icon(rv, i));
        }
        // Leads 101 to 105 are switched on, while lead 201 keeps "false".
        for (int id = 101; id <= 105; id++) {
            assertEquals("true", server.lead(id).get("autoDial"));
        }
        assertEquals("false", server.lead(201).get("autoDial"));
    }

    @Test
    public void plusOnTheAutoDialListRemovesThemAllAndShowsItEmpty() throws Exception {
        openAutoDialList();
        Fragment old = main.getSupportFragmentManager().findFragmentById(R.id.container);
        plusThenOk("All Leads are Successfully Remove From AutoDial");
        RecyclerView rv = shown(AutoDialListFragment.class, old);
        // The replacement fragment's adapter holds no items once both leads are off.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("false", server.lead(104).get("autoDial"));
        assertEquals("false", server.lead(105).get("autoDial"));
    }

    /** The latest shown dialog holding that view (loading dialogs open over the others). */
    private static View inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back, so a loading dialog on top does not hide the lead
        // dialog underneath.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i).findViewById(id);
            }
        }
        throw new AssertionError("no dialog shows that view");
    }

    @Test
    public void detailDialogActsOnTheTappedLeadNotTheLastBound() throws Exception {
        RecyclerView rv = openAutoDialList();
        assertEquals(Arrays.asList("104", "105"), ids(rv));
        // Tapping the row opens the detail dialog for lead 104.
        rv.getChildAt(0).findViewById(R.id.RelativeLayout1).performClick();
        inDialog(R.id.btnCallNow).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call uses the lead's number as stored, without a country code.
        assertEquals("tel:9900112233", call.getData().toString());

        // A state change reloads the list, which binds every row again; the dialog still acts on 104.
        inDialog(R.id.btnChangeStatus).performClick();
        inDialog(R.id.btnCSUpdate).performClick(); // before the states have come: nothing to send
        Spinner states = (Spinner) inDialog(R.id.spin_select_Change_status);
        // The state choices arrive asynchronously; only then can an entry be selected and sent.
        waitUntil(() -> states.getAdapter() != null);
        states.setSelection(1);
        inDialog(R.id.btnCSUpdate).performClick();
        // The reload shows the new status on row 0, so every row has been bound again.
        waitUntil(() -> ((TextView) rv.getChildAt(0).findViewById(R.id.txtleadProcessStatus)).getText().toString().equals("Interested"));
        inDialog(R.id.btnCallNow).performClick();
        // After the rebind, the dialog still calls 104's number, 9900112233.
        assertEquals("tel:9900112233", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void followUpRecordingPlaysAndIsReleased() throws Exception {
        String url = Constants.BASE_URL + "/Sound/rec1.amr";
        // Registers the recording's URL with ShadowMediaPlayer: 1000 ms long, no preparation
        // delay, so the player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every player the app creates, so the one created by the play
        // button can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        openAutoDialList().getChildAt(0).findViewById(R.id.RelativeLayout1).performClick();
        inDialog(R.id.btnViewFollowUpHist).performClick();
        ListView history = (ListView) inDialog(R.id.ViewFollowuplist);
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
        // Row 1 of the two history entries has the recording; its view is built through the
        // adapter and its play icon is pressed.
        history.getAdapter().getView(1, null, history).findViewById(R.id.imgplay).performClick();
        waitUntil(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // Idling the main looper for 2 s runs past the 1000 ms track; END means the player was
        // released after playback finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void closingALeadReloadsTheListWithoutIt() throws Exception {
        RecyclerView rv = openAutoDialList();
        rv.getChildAt(0).findViewById(R.id.RelativeLayout1).performClick();
        inDialog(R.id.btnChangeStatus).performClick();
        inDialog(R.id.btnCloseLead).performClick();
        // Waits for both the adapter count and the child count to be 1, so ids() reads only the
        // reloaded row.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        assertEquals("Close", server.lead(104).get("leadState"));
        assertEquals(Arrays.asList("105"), ids(rv));
        // Closing the lead and reloading the list show no network-error toasts.
        assertFalse(ShadowToast.showedToast("Unable to fetch data from server"));
        assertFalse(ShadowToast.showedToast("Sorry!! Network Error Please Try Again."));
    }
}
