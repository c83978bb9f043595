package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import clubserver.ClubServer;

/**
 * Job 19: this week's birthdays (bdayweek) and anniversaries (asaryweek). A member born and
 * married on today's date, in other years, is put into the server's members for the test.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdaysTest {

    @Test
    public void showsTodaysMemberWithYearsAndDialsThem() throws Exception {
        ClubServer server = Club.server();
        JSONArray members = server.table("members");
        LocalDate today = LocalDate.now();
        JSONObject member = new JSONObject(members.getJSONObject(0).toString())
                .put("memberid", "901").put("membername", "Week Member").put("mobile", "9899999901")
                .put("dob", today.minusYears(40).toString()).put("asary", today.minusYears(15).toString());
        synchronized (server) {
            members.put(member);
        }
        try {
            Activity birthdays = open(BrdyAni.class);
            View row = row(birthdays, "Week Member");
            assertEquals("40 year old", text(row, R.id.memtext));
            assertEquals(member.getString("dob"), text(row, R.id.memdate));
            row.findViewById(R.id.memmobile).performClick();
            Intent call = shadowOf(birthdays).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:9899999901", call.getDataString());

            row = row(open(Anniversary.class), "Week Member");
            assertEquals("15 year old", text(row, R.id.memtext));
            assertEquals(member.getString("asary"), text(row, R.id.memdate));
        } finally {
            synchronized (server) {
                members.remove(members.length() - 1);
            }
        }
    }

    /** Starts screen as Home's drawer does. */
    private static Activity open(java.lang.Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("mobile", "9800000001")).setup().get();
    }

    /** The list row showing name, once the server's answer is shown. */
    private static View row(Activity screen, String name) throws Exception {
        ListView list = screen.findViewById(R.id.list);
        View[] found = new View[1];
        Club.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), R.id.brdyname).equals(name)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
