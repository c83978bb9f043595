/*
 * Exercises the member directory against the club server and the local member_list table. The
 * first download stores five members with their pictures. Later openings end on the server's list,
 * and server rows that are added or removed reach the store. Without a connection the stored list
 * is shown. Search narrows the rows, and the filter drawer fills its spinners and filters. Tests
 * that change the server's members or images tables put them back in finally blocks, so later
 * tests see the seeded data.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import info.androidhive.clublions.adapter.MemberAdapter;
import info.androidhive.clublions.adapter.TempFeedAdapter;
import info.androidhive.clublions.data.FeedItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Member directory: download, store, refresh, offline list, search, filters. */
@RunWith(RobolectricTestRunner.class)
public class MemberClubTest {

    /** Opens the directory as Home does, for member 1. */
    static MemberClub open() throws Exception {
        Club.server();
        // setup() triggers the download; the mobile is member 1's.
        return Robolectric.buildActivity(MemberClub.class, new Intent().putExtra("mobile", "9800000001")).setup().get();
    }

    /** Opens the directory once and waits until every member is stored. */
    static MemberClub download() throws Exception {
        MemberClub a = open();
        // Five stored ids mark the end of the first download.
        Club.waitFor(() -> stored(a).size() == 5);
        return a;
    }

    /** The memberids in member_list. */
    static List<String> stored(Context c) {
        // Ordering is by memberid as text: ids "1" to "6" sort as numbers would, but "10" would
        // sort before "2".
        Cursor cur = new Database_cart_hepler(c).getReadableDatabase().rawQuery("select memberid from member_list order by memberid", null);
        List<String> ids = new ArrayList<>();
        while (cur.moveToNext()) {
            ids.add(cur.getString(0));
        }
        // The cursor is closed once every id has been read.
        cur.close();
        return ids;
    }

    /** The names the list's rows show. */
    static List<String> rows(MemberClub a) {
        ListView list = a.findViewById(R.id.listcat);
        List<String> names = new ArrayList<>();
        // Rows are read through the adapter rather than from children, so rows out of view are
        // counted too. A null adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.hname)).getText().toString());
        }
        return names;
    }

    /** The member id of the profile that a tap on the list's first row opens. */
    static String opened(MemberClub a) {
        // Taps list position 0 and returns the member id extra from the profile intent that the
        // tap started.
        shadowOf((ListView) a.findViewById(R.id.listcat)).performItemClick(0);
        return shadowOf(a).getNextStartedActivity().getStringExtra("memberid");
    }

    static final List<String> ALL = Arrays.asList("Arun Mehta", "Deepak Shah", "Manoj Iyer", "Sunil Rao", "Vikram Joshi");

    @Test
    public void firstOpeningListsTheServersMembersAndStoresThemWithTheirPictures() throws Exception {
        MemberClub a = download();
        assertEquals(ALL, rows(a));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), stored(a));
        File dir = new File(Environment.getExternalStorageDirectory(), "Lionsmembers");
        // Pictures are checked for members 1 and 5 only: the member picture, the one with an "s"
        // prefix, and the one with a "b" prefix. length() is 0 for a missing file, so an absent
        // file also fails.
        for (String f : new String[] {"1.png", "s1.png", "b1.png", "5.png", "s5.png", "b5.png"}) {
            assertTrue(f, new File(dir, f).length() > 0);
        }
    }

    @Test
    public void laterOpeningsShowTheStoreOrTheServerAndEndWithTheServersMembers() throws Exception {
        download();
        
        MemberClub same = open();
        // Any five rows satisfy this first wait.
        Club.waitFor(() -> rows(same).size() == 5);
        
        // The second wait also needs localcounter at 5, which marks the server's list as fully
        // processed.
        Club.waitFor(() -> rows(same).size() == 5 && same.localcounter == 5);
        
        Adapter shown = ((ListView) same.findViewById(R.id.listcat)).getAdapter();
        assertTrue(shown instanceof MemberAdapter);
        // Rows from the server's list carry no member image of their own.
        assertNull(((FeedItem) shown.getItem(0)).getMemberImage());
        assertEquals(ALL, rows(same));

        JSONArray table = Club.server().table("members");
        // A copy of the fifth member with a new id, name and mobile. Every other field, website
        // included, is copied unchanged.
        table.put(new JSONObject(table.getJSONObject(4).toString()).put("memberid", "6").put("membername", "Zoya Khan").put("mobile", "9800000006"));
        try {
            MemberClub grown = open();
            // The sixth member must be shown, stored and counted before the checks.
            Club.waitFor(() -> rows(grown).size() == 6 && stored(grown).size() == 6 && grown.localcounter == 6);
            
            // When the server's list has grown, a TempFeedAdapter is shown.
            assertTrue(((ListView) grown.findViewById(R.id.listcat)).getAdapter() instanceof TempFeedAdapter);
            assertEquals("Zoya Khan", rows(grown).get(5));
            ListView list = grown.findViewById(R.id.listcat);
            assertEquals("www.joshi.example", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.website)).getText().toString());
        } finally {
            // Removing index 5 brings the server back to five members.
            table.remove(5);
        }
        MemberClub shrunk = open();
        Club.waitFor(() -> rows(shrunk).size() == 5 && shrunk.localcounter == 5);
        assertEquals(ALL, rows(shrunk));
        // The store drops the removed member too.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), stored(shrunk));
    }

    @Test
    public void aRefreshKeepsStoredPicturesThatMatchTheServers() throws Exception {
        // A 96x96 black PNG as member 1's business picture, so one of that member's pictures
        // differs from the usual file.
        java.awt.image.BufferedImage wide = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(wide, "png", png);
        Club.server().images.put("wide.png", png.toByteArray());
        JSONObject arun = Club.server().table("members").getJSONObject(0);
        arun.put("businessimg", "wide.png");
        try {
            download();
            File dir = new File(Environment.getExternalStorageDirectory(), "Lionsmembers");
            // The files are backdated. An unchanged time after the refresh shows that pictures
            // matching the server's were not rewritten.
            new File(dir, "1.png").setLastModified(1000000000000L);
            new File(dir, "s1.png").setLastModified(1000000000000L);
            MemberClub again = open();
            Club.waitFor(() -> again.localcounter == 5);
            assertEquals(1000000000000L, new File(dir, "1.png").lastModified());
            assertEquals(1000000000000L, new File(dir, "s1.png").lastModified());
        } finally {
            // Restores the business picture name. The extra image stays in the server's map under
            // its own name.
            arun.put("businessimg", "business.png");
        }
    }

    @Test
    public void aMemberWhoseSpousePictureFailsIsStillStoredAndLeavesNoEmptyFile() throws Exception {
        download();
        JSONArray table = Club.server().table("members");
        // The copy's spouse picture names an image the server does not hold.
        table.put(new JSONObject(table.getJSONObject(4).toString()).put("memberid", "6").put("membername", "Zoya Khan").put("mobile", "9800000006").put("spouseimg", "missing.png"));
        try {
            MemberClub grown = open();
            Club.waitFor(() -> stored(grown).size() == 6 && grown.localcounter == 6);
            // The member is still stored, but no spouse file is left behind.
            assertFalse(new File(new File(Environment.getExternalStorageDirectory(), "Lionsmembers"), "s6.png").exists());
        } finally {
            table.remove(5);
        }
    }

    @Test
    public void withoutConnectionTheStoredListShowsAndATapAsksToConnect() throws Exception {
        download();
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MemberClub off = open();
        assertEquals(ALL, rows(off));
        shadowOf((ListView) off.findViewById(R.id.listcat)).performItemClick(0);
        // Exact toast text, double space included.
        assertEquals("Please  connent your internet ", ShadowToast.getTextOfLatestToast());
        // The tap starts nothing while offline.
        assertNull(shadowOf(off).getNextStartedActivity());
    }

    @Test
    public void searchNarrowsByNameOrMobileOpensTheFoundMemberAndClearingBringsAllBack() throws Exception {
        MemberClub a = download();
        // Home's action bar is the appcompat Toolbar under this id.
        Toolbar bar = a.findViewById(androidx.appcompat.R.id.action_bar);
        android.view.MenuItem item = bar.getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // false means the query is not submitted, so filtering follows the text as it changes.
        search.setQuery("deep", false);
        Club.waitFor(() -> rows(a).equals(Arrays.asList("Deepak Shah")));
        // The single found row opens member id "3".
        assertEquals("3", opened(a));
        // A mobile number narrows the list as well as a name.
        search.setQuery("9800000002", false);
        Club.waitFor(() -> rows(a).equals(Arrays.asList("Sunil Rao")));
        assertEquals("2", opened(a));
        search.setQuery("mehta", false);
        Club.waitFor(() -> rows(a).equals(Arrays.asList("Arun Mehta")));
        // Clearing the query brings back all five rows.
        search.setQuery("", false);
        Club.waitFor(() -> rows(a).equals(ALL));
    }

    @Test
    public void filterDrawerFillsFromTheServerAndShowsOnlyMatchingMembers() throws Exception {
        MemberClub a = download();
        Spinner segment = a.findViewById(R.id.segment);
        Spinner klass = a.findViewById(R.id.classs);
        // Waits for the class spinner, taken as the last list to arrive from the server.
        Club.waitFor(() -> klass.getAdapter() != null);
        // "All" comes first, followed by the values in string order, so "10" sorts before "9".
        assertEquals(Arrays.asList("All", "Industry", "Profession", "Service", "Trade"), items(segment));
        assertEquals(Arrays.asList("All", "Alpha", "Beta"), items(a.findViewById(R.id.sgroupname)));
        assertEquals(Arrays.asList("All", "10", "12", "9", "College"), items(klass));

        ((Spinner) a.findViewById(R.id.blood)).setSelection(2);
        assertEquals(Arrays.asList("Arun Mehta"), submit(a, 1));
        ((Spinner) a.findViewById(R.id.blood)).setSelection(0);
        // Position 4 is "Trade"; together with join years 2015 to 2020 it leaves one member.
        segment.setSelection(4);
        ((EditText) a.findViewById(R.id.joinyear1)).setText("2015");
        ((EditText) a.findViewById(R.id.joinyear2)).setText("2020");
        assertEquals(Arrays.asList("Vikram Joshi"), submit(a, 1));
        segment.setSelection(0);
        ((EditText) a.findViewById(R.id.joinyear1)).setText("");
        ((EditText) a.findViewById(R.id.joinyear2)).setText("");
        // With every filter reset, all five members match.
        assertEquals(5, submit(a, 5).size());

        a.findViewById(R.id.cancel).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MemberClub.class.getName(), next.getComponent().getClassName());
        assertEquals("9800000001", next.getStringExtra("mobile"));
        // Cancel restarts the directory with the same mobile and finishes this one.
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutGroupNamesTheClassListStillLoadsAndASubmitBeforeTheListsFiltersOnNothing() throws Exception {
        JSONArray table = Club.server().table("members");
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < table.length(); i++) {
            groups.add(table.getJSONObject(i).getString("groupname"));
            // Every group name is blanked after being saved for the finally block.
            table.getJSONObject(i).put("groupname", "");
        }
        try {
            MemberClub a = open();
            // Submit is tapped before any spinner is filled.
            a.findViewById(R.id.submit).performClick();
            Spinner klass = a.findViewById(R.id.classs);
            Club.waitFor(() -> klass.getAdapter() != null && stored(a).size() == 5);
            // A submit with no filters set still returns all five members.
            assertEquals(5, submit(a, 5).size());
        } finally {
            for (int i = 0; i < groups.size(); i++) {
                table.getJSONObject(i).put("groupname", groups.get(i));
            }
        }
    }

    static List<String> items(Spinner s) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            items.add(String.valueOf(s.getAdapter().getItem(i)));
        }
        return items;
    }

    /** Clicks Submit and waits for the filtered list of count rows. */
    static List<String> submit(MemberClub a, int count) throws Exception {
        ListView list = a.findViewById(R.id.listcat);
        // The current adapter is kept, so the wait can tell when submit has replaced it.
        Adapter before = list.getAdapter();
        a.findViewById(R.id.submit).performClick();
        // Both a new adapter instance and the expected count are needed, because the old adapter
        // may already hold count rows.
        Club.waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() == count);
        // Filtered results are not shown through a TempFeedAdapter.
        assertFalse(list.getAdapter() instanceof TempFeedAdapter);
        return rows(a);
    }
}
