/*
 * Starts the event list screen against the club server and checks three things. The list scrolls
 * to this month's event. A tapped event opens its details with venue, name and one picture. A
 * request with the server stopped closes the spinner and shows an error toast. events() waits
 * until the adapter holds five rows and the requested row is within the visible range, because
 * getChildAt only reaches rows that are laid out.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Before
    public void startTheServer() throws Exception {
        // Runs before each test, so every screen built afterwards has a server answering.
        Club.server();
    }

    /** The events list, with its five rows in and the given row laid out (the list may scroll). */
    private ListView events(Event event, int row) throws Exception {
        ListView list = event.findViewById(R.id.list);
        // The count of five matches the events the server returns. The range check guards against
        // a list that has scrolled, where the row may not be laid out yet.
        Club.waitFor(() -> list.getAdapter().getCount() == 5
                && list.getFirstVisiblePosition() <= row && row <= list.getLastVisiblePosition());
        return list;
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scrollsToTheEventOfThisMonth() throws Exception {
        Event event = Robolectric.buildActivity(Event.class).setup().get();
        ListView scrolled = event.findViewById(R.id.list);
        // The smooth-scrolled position stays 0 until the screen scrolls, so this wait assumes this
        // month's event is not at position 0.
        Club.waitFor(() -> shadowOf(scrolled).getSmoothScrolledPosition() != 0);

        int row = shadowOf(scrolled).getSmoothScrolledPosition();
        ListView list = events(event, row);
        // Child indexes count from the first visible row: for example, list position 3 with first
        // visible position 2 is child 1.
        String date = text(list.getChildAt(row - list.getFirstVisiblePosition()), R.id.date);
        // Calendar.MONTH is zero-based, hence the + 1. String.valueOf gives an unpadded month such
        // as "3", so the date's second dash-separated field must be unpadded too.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1), date.split("-")[1]);
    }

    @Test
    public void aTappedEventShowsItsDetailsAndPictures() throws Exception {
        Event event = Robolectric.buildActivity(Event.class).setup().get();
        ListView list = events(event, 1);
        android.view.View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        assertEquals("Eye Camp", text(row, R.id.title));
        // Both the position and the id passed are 1, matching the row checked just above.
        list.performItemClick(row, 1, 1);

        Intent next = shadowOf(event).getNextStartedActivity();
        Event_Desc desc = Robolectric.buildActivity(Event_Desc.class, next).setup().get();
        GridView grid = desc.findViewById(R.id.gridView);
        TextView venue = desc.findViewById(R.id.eventvenue);
        // Waits for both the venue text and the single picture in the grid, because they arrive
        // separately.
        Club.waitFor(() -> venue.getText().length() > 0 && grid.getChildCount() == 1);

        assertEquals("Government School, Rampur", venue.getText().toString());
        assertEquals("Eye Camp", ((TextView) desc.findViewById(R.id.eventname)).getText().toString());
    }

    @Test
    public void aFailedRequestEndsTheWaitAndSaysSo() throws Exception {
        // Club.down stops the server, runs the block, and restarts the server in a finally block
        // even if the block fails.
        Club.down(() -> {
            Robolectric.buildActivity(Event.class).setup();
            // The latest dialog just after setup is taken as the loading spinner.
            Dialog spinner = ShadowDialog.getLatestDialog();
            Club.waitFor(() -> !spinner.isShowing());
        });
        // Robolectric keeps the last toast after the block has returned, so the check can come
        // after the server restarts.
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
    }
}
