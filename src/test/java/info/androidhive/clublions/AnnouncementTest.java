/*
 * Runs two cases against the club server. In the first, tapping an announcement opens
 * Announcement_Info, whose images reply clears APP_CONSTANTS.groupList and leaves the grid empty.
 * In the second, a list reply that arrives after the screen is destroyed shows no toast. An empty
 * list reply must still dismiss the loading dialog.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import info.androidhive.clublions.data.event_desc_imgs;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import clubserver.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @Test
    public void aTappedAnnouncementWithoutPicturesShowsItsDetailsAndAnEmptyGrid() throws Exception {
        Club.server();
        Announcement announcement = Robolectric.buildActivity(Announcement.class).setup().get();
        ListView list = announcement.findViewById(R.id.list);
        Club.waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("Dues Reminder", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Clicking position 1 starts Announcement_Info; the started intent is taken from the
        // shadow and used to build that screen.
        list.performItemClick(row, 1, 1);

        // a picture left from an earlier screen: the images answer clears the viewer's list
        APP_CONSTANTS.groupList.add(new event_desc_imgs());
        Intent next = shadowOf(announcement).getNextStartedActivity();
        Announcement_Info info = Robolectric.buildActivity(Announcement_Info.class, next).setup().get();
        TextView narr = info.findViewById(R.id.eventnarr);
        // Waits until both the narration text has arrived and groupList has been emptied.
        Club.waitFor(() -> narr.getText().length() > 0 && APP_CONSTANTS.groupList.isEmpty());

        assertEquals("Half-yearly dues are payable by the end of the month.", narr.getText().toString());
        assertEquals(0, ((GridView) info.findViewById(R.id.gridView)).getCount());
    }

    @Test
    public void aListAnswerAfterLeavingTellsNoFailureAndAnEmptyOneEndsTheWait() throws Exception {
        ClubServer server = Club.server();
        // The activity is created and then destroyed at once, so its list reply lands after it is
        // gone. The adapter must still fill with two rows, and no toast may appear.
        Announcement left = Robolectric.buildActivity(Announcement.class).create().destroy().get();
        ListView list = left.findViewById(R.id.list);
        Club.waitFor(() -> list.getAdapter().getCount() == 2);
        assertNull(ShadowToast.getTextOfLatestToast());

        JSONArray announcements = server.table("announcements");
        // Swaps in an empty announcements table while holding the server's monitor. The finally
        // block restores the original array even if the wait fails.
        synchronized (server) {
            server.tables.put("announcements", new JSONArray());
        }
        try {
            Robolectric.buildActivity(Announcement.class).setup();
            Dialog spinner = ShadowDialog.getLatestDialog();
            // The empty reply must still dismiss the loading dialog, and the wait ends once it
            // stops showing.
            Club.waitFor(() -> !spinner.isShowing());
        } finally {
            synchronized (server) {
                server.tables.put("announcements", announcements);
            }
        }
    }
}
