/*
 * Starts Achievement against the club server and checks that the second of two listed rows shows
 * the expected title and date text.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

    @Test
    public void listsTheClubsAchievements() throws Exception {
        Club.server();
        ListView list = Robolectric.buildActivity(Achievement.class).setup().get().findViewById(R.id.list);
        // Waits until the ListView has laid out exactly two rows.
        Club.waitFor(() -> list.getChildCount() == 2);

        View row = list.getChildAt(1);
        assertEquals("10,000 Saplings Planted", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("2024-9-2", ((TextView) row.findViewById(R.id.date)).getText().toString());
    }
}
