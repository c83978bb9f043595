/*
 * Opens the member edit screen for a member id and waits until the form has been filled from the
 * server. It then checks three things against the server's members table: saving, uploading a
 * picked spouse picture, and refusing an empty name. open() records the table row index and a JSON
 * copy of that member before anything changes. restore() writes the copy back after each test, so
 * edits do not reach other tests. member() rereads the live row rather than a cached copy.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import clubserver.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class EditMemberdescTest {

    /**
     * Set by open(), which every test calls before anything reads it.
     */
    private ClubServer server;
    /**
     * Zero-based table index derived from the one-based member id: "2" gives row 1.
     */
    private int row;
    /**
     * Serialized member as it was before the test; used by restore() and by the unchanged-row
     * check.
     */
    private String saved;

    /** Opens the edit screen for a member, as Sample's menu does, once the form is filled in. */
    private EditMemberdesc open(String memberid) throws Exception {
        server = Club.server();
        JSONArray members = server.table("members");
        row = Integer.parseInt(memberid) - 1;
        saved = members.getJSONObject(row).toString();
        Intent intent = new Intent().putExtra("memberid", memberid);
        EditMemberdesc activity = Robolectric.buildActivity(EditMemberdesc.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.membername);
        // A non-empty name field is taken as the sign that the server's answer has reached the
        // form.
        Club.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    private JSONObject member() throws Exception {
        return server.table("members").getJSONObject(row);
    }

    @After
    public void restore() throws Exception {
        server.table("members").put(row, new JSONObject(saved));
    }

    @Test
    public void savingStoresTheFieldsAndAsksForARefresh() throws Exception {
        // The directory is downloaded first, so member_list already holds the row that the later
        // refresh must update.
        MemberClubTest.download();
        EditMemberdesc activity = open("2");
        ((EditText) activity.findViewById(R.id.firmname)).setText("Rao Steel Works");
        activity.findViewById(R.id.save).performClick();
        // The activity finishing marks the end of the save round trip.
        Club.waitFor(activity::isFinishing);

        assertEquals("Rao Steel Works", member().getString("firmname"));
        assertEquals("Sunil Rao", member().getString("membername"));
        // The "refresh" preference set to "1" is the request the directory reacts to when it next
        // opens.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("refresh", null));

        MemberClub directory = MemberClubTest.open();
        // A localcounter of 5 means the directory has gone through all five members, including the
        // edited one.
        Club.waitFor(() -> directory.localcounter == 5);
        Cursor stored = new Database_cart_hepler(directory).getReadableDatabase()
                .rawQuery("select firmname from member_list where memberid = ?", new String[] {"2"});
        // The query targets a single member id, so the first row is the only row.
        stored.moveToFirst();
        assertEquals("Rao Steel Works", stored.getString(0));
    }

    @Test
    public void aPickedSpousePictureIsUploaded() throws Exception {
        EditMemberdesc activity = open("1");
        byte[] picture = ClubServer.class.getResourceAsStream("/images/picture.png").readAllBytes();
        Uri uri = Uri.parse("content://pictures/spouse");
        // Registering the stream makes the activity's content resolver return these bytes when it
        // opens the uri.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));

        activity.findViewById(R.id.smainimage).performClick();
        // The tap must start an activity for a result with ACTION_GET_CONTENT.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the picked uri as if the picker had returned RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Waits until imageid moves off "1", which marks that the upload has been stored.
        Club.waitFor(() -> !member().getString("imageid").equals("1"));

        assertEquals("2", member().getString("imageid"));
        // remove() both fetches the uploaded bytes stored under the member's spouseimg name and
        // clears them from the server's image map.
        assertArrayEquals(picture, server.images.remove(member().getString("spouseimg")));
        // The main picture must be unchanged, because only the spouse picture was picked.
        assertEquals(new JSONObject(saved).getString("img"), member().getString("img"));
    }

    @Test
    public void anEmptyMemberNameIsMarkedAndNotSent() throws Exception {
        EditMemberdesc activity = open("3");
        EditText name = activity.findViewById(R.id.membername);
        name.setText("");
        ((EditText) activity.findViewById(R.id.firmname)).setText("Not sent");
        activity.findViewById(R.id.save).performClick();
        // Only the main looper is idled, with no network wait, because nothing is expected to be
        // sent.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(name.getError());
        assertFalse(activity.isFinishing());
        // Comparing the whole serialized row with the saved copy shows that no field reached the
        // server.
        assertEquals(saved, member().toString());
    }
}
