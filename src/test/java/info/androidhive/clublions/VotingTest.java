/*
 * Tests voting: vote_home lists the votes through Vote_Adapter, each with a vote, voted or result
 * button. voting_options takes a ballot, and Result shows each option's share. openList leaves the
 * default preferences as the Home screen would, with "idmem", "mobile" and "date" (the server's
 * current time). The adapter compares "date" with each vote's window. Flow runs list, then
 * voting_options (the list finishes), then a submit that shows a toast, finishes and starts a new
 * vote_home, which the tests rebuild with list().
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import info.androidhive.clublions.adapter.Vote_Adapter;
import info.androidhive.clublions.data.VOTE;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import clubserver.ClubServer;

/** The list of votes, casting a vote, the results; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class VotingTest {

    /**
     * The leading space is part of the expected toast text, since toasts are compared exactly.
     */
    static final String EXPIRED = " Sorry Voting expired for this subject";

    @Before
    public void server() throws Exception {
        // Each test starts from a fresh server, so the ballots cast in one test do not leak into
        // the next.
        Club.server();
    }

    /** As Home's Voting tile leaves things: the member's prefs, today's server date, the extras. */
    private vote_home openList(String memberid) throws Exception {
        // The mobile is built from a one-digit id: "1" gives 9800000001.
        String mobile = "980000000" + memberid;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("idmem", memberid).putString("mobile", mobile)
                .putString("date", ClubServer.now()).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), vote_home.class)
                .putExtra("mobile", mobile).putExtra("membered", memberid);
        return list(intent);
    }

    private vote_home list(Intent intent) throws Exception {
        vote_home home = Robolectric.buildActivity(vote_home.class, intent).setup().get();
        ListView list = home.findViewById(R.id.list);
        // getChildCount counts only rows that are laid out, so all five votes must be on screen
        // before the rows are searched.
        Club.waitFor(() -> list.getChildCount() == 5);
        return home;
    }

    /**
     * Finds a row by its subject text among the visible children and throws if none matches.
     */
    private static View row(Activity home, String subject) {
        ListView list = home.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (subject.equals(((TextView) row.findViewById(R.id.text_vote)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + subject);
    }

    private static ImageButton button(Activity home, String subject) {
        return row(home, subject).findViewById(R.id.vote_button);
    }

    private static int image(ImageButton b) {
        // The drawable's source resource id tells which of vote, voted or result the button shows.
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    private static String chosen(Activity home, String subject) {
        return ((TextView) row(home, subject).findViewById(R.id.selectedoption)).getText().toString();
    }

    private static void waitToast(String text) throws Exception {
        Club.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listShowsTheButtonThatFitsEachVote() throws Exception {
        vote_home home = openList("1");

        // Member 1 has already voted on the picnic: the button is disabled and the chosen option
        // is shown.
        ImageButton voted = button(home, "Venue of the club picnic");
        assertEquals(R.drawable.voted, image(voted));
        assertFalse(voted.isEnabled());
        assertEquals("Beach resort", chosen(home, "Venue of the club picnic"));

        ImageButton open = button(home, "Service project for the coming year");
        assertEquals(R.drawable.vote, image(open));
        assertTrue(open.isEnabled());
        assertEquals("", chosen(home, "Service project for the coming year"));

        // The blazer vote offers results.
        assertEquals(R.drawable.result, image(button(home, "Colour of the club blazer")));
    }

    /** The list reuses a row scrolled away: a voted vote's row, reused for results, opens them. */
    @Test
    public void aReusedRowShowsTheResultsButtonEnabled() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Vote_Adapter adapter = new Vote_Adapter(host, Arrays.asList(
                new VOTE("Voted", 0, 2, 1, "2030-03-10 09:00:00", "2030-03-12 18:30:00", "1", "Retro"),
                new VOTE("Closed", 1, 2, 2, "2030-03-01 09:00:00", "2030-03-02 18:30:00", "1", "")));
        // The row made for the voted vote at position 0 is passed back as the recycled view for
        // position 1, so the adapter must undo the disabled state it set for the first vote.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        ImageButton results = row.findViewById(R.id.vote_button);
        assertEquals(R.drawable.result, image(results));
        assertTrue(results.isEnabled());
    }

    @Test
    public void votingSendsTheBallotAndTheListShowsItAsVoted() throws Exception {
        vote_home home = openList("2");
        // Clicking an open vote starts voting_options and finishes the list.
        button(home, "Service project for the coming year").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(voting_options.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());

        voting_options screen = Robolectric.buildActivity(voting_options.class, next).setup().get();
        RadioButton r4 = screen.findViewById(R.id.radio4);
        // The options load after setup; text on the fourth radio marks the end of loading.
        Club.waitFor(() -> r4.getText().length() > 0);
        assertEquals("Eye camp", ((RadioButton) screen.findViewById(R.id.radio1)).getText().toString());
        assertEquals("Tree planting", r4.getText().toString());
        EditText remarks = screen.findViewById(R.id.remarks);
        assertEquals(View.GONE, remarks.getVisibility());
        // Choosing radio5 shows the remarks field, and the list later shows this choice as
        // "Other".
        screen.findViewById(R.id.radio5).performClick();
        assertEquals(View.VISIBLE, remarks.getVisibility());
        remarks.setText("A health camp for the elderly");
        screen.findViewById(R.id.submit).performClick();

        waitToast("Thank you, your vote has been recorded");
        assertTrue(screen.isFinishing());
        // The screen starts a new list when it finishes, and that list is built from the started
        // intent.
        vote_home back = list(shadowOf(screen).getNextStartedActivity());
        ImageButton voted = button(back, "Service project for the coming year");
        assertEquals(R.drawable.voted, image(voted));
        assertFalse(voted.isEnabled());
        assertEquals("Other", chosen(back, "Service project for the coming year"));
    }

    @Test
    public void aVoteNotYetOpenOrAlreadyClosedSaysSo() throws Exception {
        vote_home home = openList("4");
        // Member 4's two subjects lie outside their windows, one not yet open and one closed; the
        // toast is reset each round, so a toast from the first click cannot pass the second check.
        for (String subject : new String[] {"Theme of the charter night", "Day of the monthly meeting"}) {
            ShadowToast.reset();
            button(home, subject).performClick();
            assertEquals(subject, EXPIRED, ShadowToast.getTextOfLatestToast());
            assertNull(subject, shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void resultsShowEachOptionsShareCountAndBar() throws Exception {
        vote_home home = openList("5");
        // The blazer vote's button leads to Result for member 5.
        button(home, "Colour of the club blazer").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Result.class.getName(), next.getComponent().getClassName());

        Result result = Robolectric.buildActivity(Result.class, next).setup().get();
        TextView pr3 = result.findViewById(R.id.pr_3);
        Club.waitFor(() -> pr3.getVisibility() == View.VISIBLE);
        assertEquals("Colour of the club blazer", ((TextView) result.findViewById(R.id.subject)).getText().toString());
        int[] texts = {R.id.op1_text, R.id.op2_text, R.id.op3_text};
        int[] bars = {R.id.op1_rate, R.id.op2_rate, R.id.op3_rate};
        int[] captions = {R.id.pr_1, R.id.pr_2, R.id.pr_3};
        String[] labels = {"Navy blue", "Maroon", "Other"};
        // Counts 2, 1 and 0 out of 3 give 2/3 = 66.67 %, 1/3 = 33.33 % and 0.0 %.
        String[] shares = {"(66.67 % / 2)", "(33.33 % / 1)", "(0.0 % / 0)"};
        // 198 is twice 99, matching the 2 to 1 counts; the option with no votes gets width 0.
        int[] widths = {198, 99, 0};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) result.findViewById(texts[i])).getText().toString());
            assertEquals(shares[i], ((TextView) result.findViewById(captions[i])).getText().toString());
            assertEquals(widths[i], result.findViewById(bars[i]).getLayoutParams().width);
        }
        // Only three options exist, so the fourth row stays hidden.
        assertEquals(View.GONE, result.findViewById(R.id.op4_text).getVisibility());
    }

    /** The window runs from vfrom to vto, both included, against the stored server date. */
    @Test
    public void voteAdapterOpensOnlyWithinTheVotesTimes() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VOTE vote = new VOTE("Window", 0, 2, 9, "2030-03-10 09:00:00", "2030-03-12 18:30:00", "1", "");
        Vote_Adapter adapter = new Vote_Adapter(host, Collections.singletonList(vote));
        // Traced against vfrom 2030-03-10 09:00:00 and vto 2030-03-12 18:30:00: one second before
        // vfrom is closed, vfrom itself, noon and vto itself are open, one second after vto is
        // closed.
        String[] dates = {"2030-03-10 08:59:59", "2030-03-10 09:00:00", "2030-03-10 12:30:00", "2030-03-12 18:30:00", "2030-03-12 18:30:01"};
        boolean[] opens = {false, true, true, true, false};
        for (int i = 0; i < dates.length; i++) {
            PreferenceManager.getDefaultSharedPreferences(host).edit().putString("date", dates[i]).commit();
            // An open vote must show no toast at all, so the last toast is reset and expected to
            // be null.
            ShadowToast.reset();
            // A new row is made each round, so the click reads the date just stored.
            adapter.getView(0, null, null).findViewById(R.id.vote_button).performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(dates[i], opens[i], next != null);
            assertEquals(dates[i], opens[i] ? null : EXPIRED, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void resultRoundsPercentagesHalfUpToTwoPlaces() {
        Result result = new Result();
        // Called as calc_percent(total, part): 1/3 = 33.333… becomes 33.33, 2/3 = 66.666… becomes
        // 66.67, 1/800 = 0.125 rounds half up to 0.13, and 0 of 0 gives 0 rather than NaN.
        assertEquals(33.33f, result.calc_percent(3, 1), 0f);
        assertEquals(66.67f, result.calc_percent(3, 2), 0f);
        assertEquals(12.5f, result.calc_percent(8, 1), 0f);
        assertEquals(0.13f, result.calc_percent(800, 1), 0f);
        assertEquals(0f, result.calc_percent(0, 0), 0f);
    }

    @Test
    public void aSecondBallotIsRefusedAndTheFirstKept() throws Exception {
        // Member 3 has already voted "Farm house" on vote 1; the screen is opened directly with
        // the extras the list would pass, and the second ballot must leave the first one standing.
        openList("3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), voting_options.class)
                .putExtra("options", 3).putExtra("voteid", 1);
        voting_options screen = Robolectric.buildActivity(voting_options.class, intent).setup().get();
        RadioButton r2 = screen.findViewById(R.id.radio2);
        Club.waitFor(() -> r2.getText().length() > 0);
        r2.performClick();
        screen.findViewById(R.id.submit).performClick();

        waitToast("You have already voted for this subject");
        vote_home back = list(shadowOf(screen).getNextStartedActivity());
        assertEquals("Farm house", chosen(back, "Venue of the club picnic"));
    }

    @Test
    public void submittingWithNoOptionChosenAsksForOne() throws Exception {
        // Submitting with no radio chosen only asks for an option.
        openList("4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), voting_options.class)
                .putExtra("options", 4).putExtra("voteid", 2);
        voting_options screen = Robolectric.buildActivity(voting_options.class, intent).setup().get();
        screen.findViewById(R.id.submit).performClick();
        waitToast("Please choose an option");
    }
}
