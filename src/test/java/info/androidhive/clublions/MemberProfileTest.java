/*
 * Robolectric tests for the member profile screen (Sample), the Memberdesc lookup, the committee
 * list in group, and the DBHandler feed store. A profile is reached the way a user gets there:
 * MemberClubTest.download() returns the member list, a tapped row starts Sample, and the test
 * builds Sample from that same intent. State shared between steps lives in the default
 * SharedPreferences ("allowno", "idmem") and in the connectivity shadow. Setting the active
 * network to null sends group down its offline path, which reads what an earlier download stored.
 * Each screen is built only after Club.server() has been called.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import info.androidhive.clublions.data.FeedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Profiles, the committee and the offline feed store. */
@RunWith(RobolectricTestRunner.class)
public class MemberProfileTest {

    /**
     * Casts straight to TextView, so an id that names another kind of view fails the test with a
     * ClassCastException rather than returning a value.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started activity, so each call consumes one intent; if nothing was started,
     * next is null and the test fails at getComponent() instead of passing silently.
     */
    static Intent started(Activity a, String screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("info.androidhive.clublions." + screen, next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aTappedMemberOpensTheProfileWithMailCallWebsiteAndEdit() throws Exception {
        // download() returns the member list once it is filled; row 0 is member 1, Arun Mehta,
        // whose data the rest of the test expects.
        MemberClub list = MemberClubTest.download();
        shadowOf((ListView) list.findViewById(R.id.listcat)).performItemClick(0);
        Intent go = started(list, "Sample");
        // Sample is built from the very intent the list started, so the extras checked on the
        // screen are the ones the list actually passed.
        Sample s = Robolectric.buildActivity(Sample.class, go).setup().get();
        // The profile fills in after setup, so the test waits for the name before reading the
        // other fields.
        Club.waitFor(() -> text(s, R.id.membershipname).equals("Arun Mehta"));
        assertEquals("Mehta Textiles", text(s, R.id.firmname));
        assertEquals("Priya Mehta", text(s, R.id.sname));
        assertEquals("Rohan Mehta", text(s, R.id.kidname1));
        assertEquals(View.VISIBLE, s.findViewById(R.id.mainlayout2).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.mainlayout3).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.mainlayout4).getVisibility());

        s.findViewById(R.id.email).performClick();
        // The email click starts a chooser-style intent; the actual ACTION_SEND intent, with the
        // address list, is carried in its EXTRA_INTENT.
        Intent mail = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"arun@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        s.findViewById(R.id.phoneimg).performClick();
        // Each click starts one activity, read straight away; the dial URI is built from member
        // 1's mobile.
        assertEquals("tel:9800000001", shadowOf(s).getNextStartedActivity().getDataString());
        s.findViewById(R.id.bmainimage).performClick();
        assertEquals("http://www.mehta.example", shadowOf(s).getNextStartedActivity().getDataString());

        // The action_call menu item opens EditMemberdesc for the member shown, here memberid "1".
        shadowOf(s).clickMenuItem(R.id.action_call);
        assertEquals("1", started(s, "EditMemberdesc").getStringExtra("memberid"));
    }

    @Test
    public void theEditEntryShowsOnlyOnOnesOwnOrTheSpousesProfile() throws Exception {
        // Profile of member 1, mobile 9800000001, spouse 9800000101: the edit entry shows for the
        // member and for the spouse, and stays hidden for member 2.
        assertTrue(editShown("9800000001"));
        assertTrue(editShown("9800000101"));
        assertFalse(editShown("9800000002"));
    }

    /** Whether member 1's profile, opened by the member with mobile viewer, offers the edit entry. */
    static boolean editShown(String viewer) throws Exception {
        // Called once per viewer, so each of the three checks starts from its own server.
        Club.server();
        // "mobile" is the profile's member, "mmobile" the viewer and "smmobile" the profile's
        // spouse; the menu's visibility depends on how the viewer compares with the other two.
        Intent go = new Intent().putExtra("mobile", "9800000001").putExtra("mmobile", viewer)
                .putExtra("smmobile", "9800000101").putExtra("memberid", "1");
        Sample s = Robolectric.buildActivity(Sample.class, go).setup().get();
        // The menu is read right after setup with no wait, so the edit entry's visibility must
        // already be decided by then.
        Toolbar bar = s.findViewById(androidx.appcompat.R.id.action_bar);
        return bar.getMenu().findItem(R.id.action_call).isVisible();
    }

    @Test
    public void memberdescShowsTheMemberWithThatMobile() throws Exception {
        Club.server();
        // Memberdesc is opened with a mobile only, with no memberid, and finds member 3 from that.
        Memberdesc m = Robolectric.buildActivity(Memberdesc.class, new Intent().putExtra("mobile", "9800000003")).setup().get();
        Club.waitFor(() -> text(m, R.id.membershipname).equals("Deepak Shah"));
        assertEquals("L003", text(m, R.id.membershipno));
        assertEquals("Neha Shah", text(m, R.id.sname));
        assertEquals("Shah Engineering", text(m, R.id.firmname));
    }

    /**
     * Builds each row by calling the adapter's getView directly with no recycled view, so it works
     * before the ListView has laid out any children; each entry is "name post".
     */
    static List<String> committee(group g) {
        ListView list = g.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.post)).getText());
        }
        return rows;
    }

    static group openGroup(String allowno) throws Exception {
        Club.server();
        // allowno is written before the activity is built, so the screen sees it from its first
        // lifecycle step.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("allowno", allowno).commit();
        // The viewer is member 4, mobile 9800000004, which shows up as "mmobile" on the profile
        // intent.
        return Robolectric.buildActivity(group.class, new Intent().putExtra("mobile", "9800000004")).setup().get();
    }

    static final List<String> COMMITTEE = Arrays.asList("Arun Mehta President", "Sunil Rao Secretary", "Deepak Shah Treasurer");

    @Test
    public void committeeOnlineListsTheServersCommitteeAndOpensAProfile() throws Exception {
        group g = openGroup("1");
        // The online list arrives asynchronously; three rows mark the end of loading.
        Club.waitFor(() -> committee(g).size() == 3);
        assertEquals(COMMITTEE, committee(g));
        // Row 1 is Sunil Rao, the Secretary, member 2; the profile intent carries his mobile and
        // id, his spouse's mobile and the viewer's mobile.
        shadowOf((ListView) g.findViewById(R.id.list)).performItemClick(1);
        Intent go = started(g, "Sample");
        assertEquals("9800000002", go.getStringExtra("mobile"));
        assertEquals("2", go.getStringExtra("memberid"));
        assertEquals("9800000102", go.getStringExtra("smmobile"));
        assertEquals("9800000004", go.getStringExtra("mmobile"));
    }

    @Test
    public void committeeOfflineListsTheStoredCommitteeAndKeepsTheAllownoRule() throws Exception {
        // Downloading first leaves the members in the offline store that group reads once the
        // network is gone.
        MemberClubTest.download();
        Context c = RuntimeEnvironment.getApplication();
        // With no active network info, getActiveNetworkInfo() returns null, which the screen takes
        // as offline.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        group g = openGroup("0");
        // No wait here: the offline list is already complete when setup returns.
        assertEquals(COMMITTEE, committee(g));
        ListView list = g.findViewById(R.id.list);
        // With allowno "0" and no "idmem" stored, a tap only shows the refusal toast and starts
        // nothing.
        shadowOf(list).performItemClick(0);
        assertEquals("You Are Not Authorized to view further details", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(g).getNextStartedActivity());
        // Once "idmem" is stored as "4", the same tap on row 0 opens member 1's profile even
        // though allowno is still "0".
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString("idmem", "4").commit();
        shadowOf(list).performItemClick(0);
        assertEquals("1", started(g, "Sample").getStringExtra("memberid"));
    }

    @Test
    public void committeeWaitEndsWhenTheListFailsOrNoneIsStored() throws Exception {
        // The block runs under Club.down; the spinner shown at setup is taken at once and watched
        // until it closes, after which the failure toast is expected.
        Club.down(() -> {
            openGroup("1");
            Dialog spinner = ShadowDialog.getLatestDialog();
            Club.waitFor(() -> !spinner.isShowing());
        });
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());

        Context c = RuntimeEnvironment.getApplication();
        // Offline with nothing downloaded in this test: the list stays empty and the spinner must
        // not be left showing.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(committee(openGroup("1")).isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedStoreKeepsItemsWithTheirFieldsCountsAndClearsThem() {
        // The store is opened on the Robolectric application context, so it is fresh for each
        // test.
        DBHandler store = new DBHandler(RuntimeEnvironment.getApplication());
        FeedItem item = new FeedItem();
        item.setMemberName("Arun Mehta");
        item.setMemberMobile("9800000001");
        item.setMemberDob("1970-01-12");
        item.setMemberImage("m.png");
        item.setAnniversary("1996-02-20");
        item.setSpouseName("Priya Mehta");
        item.setSpouseMobile("9800000101");
        item.setSpouseImage("s.png");
        item.setFirmName("Mehta Textiles");
        item.setFirmImage("b.png");
        item.setSpouseDob("1974-06-02");
        item.setWebsite("www.mehta.example");
        item.setMemberid("1");
        store.addFeedItem(item);
        // A FeedItem with no fields set is still stored and counted, which gives a count of 2.
        store.addFeedItem(new FeedItem());
        assertEquals(2, store.getFeedItemCount());
        // Index 0 is the first item added, so the expected order is insertion order.
        FeedItem back = store.getAllFeedItems().get(0);
        // All thirteen fields must come back unchanged and in their own slots; two fields swapped
        // in the store would show up here.
        assertEquals(Arrays.asList("Arun Mehta", "9800000001", "1970-01-12", "m.png", "1996-02-20", "Priya Mehta", "9800000101",
                "s.png", "Mehta Textiles", "b.png", "1974-06-02", "www.mehta.example", "1"),
                Arrays.asList(back.getMemberName(), back.getMemberMobile(), back.getMemberDob(), back.getMemberImage(), back.getAnniversary(), back.getSpouseName(),
                        back.getSpouseMobile(), back.getSpouseImage(), back.getFirmName(), back.getFirmImage(), back.getSpouseDob(), back.getWebsite(),
                        back.getMemberid()));
        // After delete_all the count is 0 and the list is empty rather than null.
        store.delete_all();
        assertEquals(0, store.getFeedItemCount());
        assertTrue(store.getAllFeedItems().isEmpty());
    }
}
