/*
 * Reads the second game from the server's games table, then starts the games list and waits until
 * at least two rows are laid out. It checks the second row's name, taps that row, and builds the
 * details screen from the intent the tap started. The details' description and requirements must
 * equal the same table row, so the list must show games in table order.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The party games list from game_list, and a tapped game's details. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Test
    public void listsTheGamesAndOpensOne() throws Exception {
        // Index 1 is the second table row and is compared with list position 1.
        JSONObject game = Club.server().table("games").getJSONObject(1);
        // as Home's drawer starts it
        Games games = Robolectric.buildActivity(Games.class,
                new Intent(RuntimeEnvironment.getApplication(), Games.class)).setup().get();
        ListView list = games.findViewById(R.id.list);
        // More than one child is needed, because child 1 is read below.
        Club.waitFor(() -> list.getChildCount() > 1);

        TextView name = list.getChildAt(1).findViewById(R.id.gamename);
        assertEquals(game.getString("gamename"), name.getText().toString());
        // The adapter's own item id is passed, so the click listener receives the id a real tap
        // would give.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

        Intent next = shadowOf(games).getNextStartedActivity();
        // The recorded intent is replayed into DetailGame, carrying whatever extras Games put on
        // it.
        DetailGame detail = Robolectric.buildActivity(DetailGame.class, next).setup().get();
        assertEquals(game.getString("description"),
                ((TextView) detail.findViewById(R.id.description)).getText().toString());
        assertEquals(game.getString("requirements"),
                ((TextView) detail.findViewById(R.id.requirements)).getText().toString());
    }
}
