/*
 * Drives Home with a signed-in mobile and an "allowno" value stored in default shared preferences.
 * It checks which screen each tile and drawer entry starts, which entries refuse a guest with a
 * toast, the rating dialog, the back-key exit through Confirmpin, and the full-screen club ad.
 * setUp clears every preference before each test, so flags such as "ranked", "never" and "idmem"
 * cannot leak between tests. opened() returns the class of the next started activity, or null when
 * none was started. press() clicks a button on the latest dialog and idles the looper so the
 * click's work runs.
 */
package info.androidhive.clublions;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import info.androidhive.clublions.income_account.IncomeAccount;
import info.androidhive.clublions.income_head.Accmast;
import info.androidhive.clublions.transaction.Transaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's tiles, drawer, access rules, lookups, rating, exit and the club ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Toast texts are compared exactly, including capitals.
     */
    static final String NOT_AUTHORIZED = "You Are Not Authorized to view further details";
    static final String NO_VOTE = "You have no privilege to Vote";

    SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        Club.server();
        sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the cleared state is in place before Home is built.
        sp.edit().clear().commit();
    }

    /** Home for a signed-in number, as RegisterActivity opens it. */
    ActivityController<Home> home(String mobile, String allowno) {
        // Both values are written before the activity is built, so they are already stored when
        // Home is created.
        sp.edit().putString("mobile", mobile).putString("allowno", allowno).commit();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Home.class).putExtra("mobile", mobile);
        return Robolectric.buildActivity(Home.class, i).setup();
    }

    static String opened(Home h) {
        Intent next = shadowOf(h).getNextStartedActivity();
        // A null result is how the refusal tests show that nothing was opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    static void drawer(Home h, int position) {
        ListView list = (ListView) h.findViewById(R.id.navList);
        // getView builds a fresh row for the position, because performItemClick needs a view. The
        // position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void press(int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Asserting that the dialog is showing catches a stale dialog from an earlier step.
        assertTrue(d.isShowing());
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(Home h, int answer) {
        // Only the key-down event is dispatched before the dialog is answered.
        h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(answer);
    }

    @Test
    public void tilesAndDrawerOpenEveryScreen() throws Exception {
        Home h = home("9800000001", "1").get();
        // Waits for the values the server's answers leave behind: member id "1", the current date,
        // and admin type "2".
        Club.waitFor(() -> "1".equals(sp.getString("idmem", null)) && h.cur_date != null && "2".equals(sp.getString("admintype", null)));

        // The tiles and screens arrays are paired index by index.
        int[] tiles = {R.id.l_member, R.id.l_commitee, R.id.l_newsroom, R.id.l_events, R.id.l_voting, R.id.l_about};
        java.lang.Class<?>[] screens = {MemberClub.class, group.class, Announcement.class, Event.class, vote_home.class, Aboutus.class};
        for (int i = 0; i < tiles.length; i++) {
            h.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), opened(h));
        }
        // cur_date must have the shape of four-digit year, month, day, hour, minute and second,
        // and it is also saved under "date".
        assertTrue(h.cur_date.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(h.cur_date, sp.getString("date", null));

        // The drawer entries in adapter order. Position 0 is members, 3 is voting, and 8 and 9 are
        // birthdays and anniversaries, which the guest test relies on.
        java.lang.Class<?>[] entries = {MemberClub.class, Aboutus.class, Event.class, vote_home.class, Games.class, Announcement.class,
                group.class, Achievement.class, BrdyAni.class, Anniversary.class, IncomeAccount.class, Accmast.class, Transaction.class};
        assertEquals(13, ((ListView) h.findViewById(R.id.navList)).getAdapter().getCount());
        for (int i = 0; i < entries.length; i++) {
            drawer(h, i);
            assertEquals(entries[i].getName(), opened(h));
        }

        h.findViewById(R.id.drawmmi).performClick();
        assertEquals(ApiUrl.mmiwebsite, shadowOf(h).getNextStartedActivity().getDataString());

    }

    @Test
    public void aGuestIsRefusedMembersBirthdaysAnniversariesAndVoting() throws Exception {
        // allowno "0" with no idmem stored is a guest.
        Home h = home("9800000900", "0").get();
        h.findViewById(R.id.l_member).performClick();
        assertEquals(NOT_AUTHORIZED, ShadowToast.getTextOfLatestToast());
        for (int position : new int[] {0, 8, 9}) {
            // Resetting before each tap makes sure the toast checked below comes from this tap.
            ShadowToast.reset();
            drawer(h, position);
            assertEquals(NOT_AUTHORIZED, ShadowToast.getTextOfLatestToast());
        }
        h.findViewById(R.id.l_voting).performClick();
        assertEquals(NO_VOTE, ShadowToast.getTextOfLatestToast());
        // An empty member id still refuses voting from the drawer.
        sp.edit().putString("idmem", "").commit();
        ShadowToast.reset();
        drawer(h, 3);
        assertEquals(NO_VOTE, ShadowToast.getTextOfLatestToast());
        assertNull(opened(h));

        // a member id lets allowno "0" in
        sp.edit().putString("idmem", "5").commit();
        h.findViewById(R.id.l_member).performClick();
        assertEquals(MemberClub.class.getName(), opened(h));

        // with no allowno stored, birthdays and anniversaries refuse as well
        sp.edit().remove("allowno").commit();
        for (int position : new int[] {8, 9}) {
            ShadowToast.reset();
            drawer(h, position);
            assertEquals(NOT_AUTHORIZED, ShadowToast.getTextOfLatestToast());
        }
        assertNull(opened(h));
    }

    @Test
    public void ratingDialogAsksUntilRatedOrDeclined() {
        Home h = home("9800000002", "1").get();
        // The neutral button leaves both flags unset, so the dialog appears again on the next
        // Home.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(sp.getString("ranked", null) == null && sp.getString("never", null) == null);

        // A new Home built without extras must show the dialog again, because neither flag is
        // stored.
        Robolectric.buildActivity(Home.class).setup();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("never", sp.getString("never", null));

        sp.edit().remove("never").commit();
        // "never" is removed first; otherwise the dialog would not appear for the positive button.
        h = Robolectric.buildActivity(Home.class).setup().get();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("ranked", sp.getString("ranked", null));
        // Rating opens the store page for the app's own package.
        assertEquals("market://details?id=info.androidhive.clublions", shadowOf(h).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksThenTheFirstExitClosesThroughConfirmpin() {
        // "ranked" is stored first so the rating dialog stays away and the back dialog is the
        // latest one.
        sp.edit().putString("ranked", "ranked").commit();
        Home h = home("9800000002", "1").get();
        // The negative answer keeps Home open.
        back(h, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(h.isFinishing());

        back(h, DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(h).getNextStartedActivity();
        // The positive answer finishes Home and starts an activity carrying EXIT set to true.
        assertTrue(h.isFinishing() && next.getBooleanExtra("EXIT", false));
        // Confirmpin finishes during create when it receives that intent.
        assertTrue(Robolectric.buildActivity(Confirmpin.class, next).create().get().isFinishing());
    }

    @Test
    public void clubAdShowsOnTheFirstReturnFromMembersAndReportsItsDisplay() throws Exception {
        // Resets the static counter, so the number of returns counted starts at zero whatever
        // earlier tests did.
        APP_CONSTANTS.add_counter = 0;
        ActivityController<Home> c = home("9800000001", "1");
        Home h = c.get();
        // Waits until the ad picture has been loaded.
        Club.waitFor(() -> h.imagead != null);
        // A return before any visit to the members screen leaves the ad hidden.
        c.pause().stop().restart().resume();
        assertEquals(View.GONE, h.findViewById(R.id.fullad).getVisibility());
        h.findViewById(R.id.l_member).performClick();
        // Only create() is run on the members screen, which is enough to count as a visit.
        Robolectric.buildActivity(MemberClub.class, shadowOf(h).getNextStartedActivity()).create();
        c.pause().stop().restart().resume();

        assertEquals(View.VISIBLE, h.findViewById(R.id.fullad).getVisibility());
        // While the ad shows, the tiles and the action bar are hidden.
        assertEquals(View.GONE, h.findViewById(R.id.l_member).getVisibility());
        assertFalse(h.getSupportActionBar().isShowing());
        h.findViewById(R.id.fullad).performClick();
        assertEquals("http://www.club-sponsor.example/", shadowOf(h).getNextStartedActivity().getDataString());

        h.findViewById(R.id.btnad).performClick();
        assertEquals(View.GONE, h.findViewById(R.id.fullad).getVisibility());
        assertEquals(View.VISIBLE, h.findViewById(R.id.l_member).getVisibility());
        Club.waitFor(() -> h.getSupportActionBar().isShowing() && "".equals(sp.getString("foradd", null)));
        // Closing the ad reports its display to the server, which fills lastdisp; "foradd" is then
        // emptied.
        assertFalse(Club.server().table("clubadds").getJSONObject(0).getString("lastdisp").isEmpty());

        c.pause().stop().restart().resume();
        // A later return does not show the ad again.
        assertEquals(View.GONE, h.findViewById(R.id.fullad).getVisibility());
    }
}
