/*
 * Opens the birthdays screen and then the anniversaries screen with a signed-in mobile extra. For
 * each screen it finds a member's row once the server's answer has been laid out, then checks the
 * age text and the date shown. On the birthdays screen it also checks that tapping the row's
 * mobile starts a phone call. row() polls the list through Club.waitFor, and text() reads one
 * TextView from a row.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * This week's birthdays (bdayweek) and anniversaries (asaryweek). The stand-in puts
 * Deepak Shah's birthday (1980) and Manoj Iyer's wedding anniversary (2002) on today.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdaysTest {

    /**
     * The expected age is the current year minus the seeded year: for example, a current year of
     * 2025 and a birth year of 1980 give "45 year old". The expected date is today moved back to
     * that year.
     */
    @Test
    public void showsTheSeededMembersWithYearsAndDialsThem() throws Exception {
        // The server is started before any screen is built, so that the screen's request on setup
        // has something to answer it.
        Club.server();
        LocalDate today = LocalDate.now();
        Activity birthdays = open(BrdyAni.class);
        View row = row(birthdays, "Deepak Shah");
        assertEquals((today.getYear() - 1980) + " year old", text(row, R.id.memtext));
        assertEquals(today.withYear(1980).toString(), text(row, R.id.memdate));
        // Robolectric records the intent that the click starts rather than dialing, and
        // getNextStartedActivity hands back that recorded intent.
        row.findViewById(R.id.memmobile).performClick();
        Intent call = shadowOf(birthdays).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000003", call.getDataString());

        row = row(open(Anniversary.class), "Manoj Iyer");
        assertEquals((today.getYear() - 2002) + " year old", text(row, R.id.memtext));
        assertEquals(today.withYear(2002).toString(), text(row, R.id.memdate));
    }

    /** Starts screen as Home's drawer does. */
    private static Activity open(java.lang.Class<? extends Activity> screen) {
        // setup() runs create, start and resume, so the screen has sent its request by the time
        // the activity is returned.
        return Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("mobile", "9800000001")).setup().get();
    }

    /** The list row showing name, once the server's answer is shown. */
    private static View row(Activity screen, String name) throws Exception {
        ListView list = screen.findViewById(R.id.list);
        // A one-element array lets the polling lambda hand the row back, because locals that a
        // lambda captures must be effectively final.
        View[] found = new View[1];
        Club.waitFor(() -> {
            // Only rows currently laid out are scanned, so a row scrolled out of view is never
            // found and the wait fails after thirty seconds. If two rows match, the last one wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), R.id.brdyname).equals(name)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The id must name a TextView inside the row; any other view type fails the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
