/*
 * Tests sign-in in Confirmpin and the start-up checks in RegisterActivity. A typed mobile is sent,
 * the server writes a PIN to its "pins" table, and the PIN field appears. Confirming the right PIN
 * stores "mobile" and "allowno" in the default preferences, finishes the screen and starts
 * MainActivity_1. A mobile already stored sends Confirmpin straight to RegisterActivity, which
 * checks the number and the network before opening Home.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in with mobile and PIN (Confirmpin), start-up checks (RegisterActivity). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Cleared before each test, because a "mobile" left over from an earlier test would make
     * Confirmpin redirect at once to RegisterActivity.
     */
    SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        Club.server();
        sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        sp.edit().clear().commit();
    }

    /** Types the number, sends it and waits for the PIN field; returns the PIN the server made. */
    static String sendPin(Confirmpin a, String mobile) throws Exception {
        // The PIN is read from the server's table instead of being received; the first row for the
        // mobile wins, and an AssertionError follows if there is none.
        type(a, R.id.mobileno, mobile);
        a.findViewById(R.id.btnsend).performClick();
        // The PIN field turning visible is taken as the sign that the server has answered.
        Club.waitFor(() -> a.findViewById(R.id.pin).getVisibility() == View.VISIBLE);
        JSONArray pins = Club.server().table("pins");
        for (int i = 0; i < pins.length(); i++) {
            if (pins.getJSONObject(i).getString("mobile").equals(mobile)) {
                return pins.getJSONObject(i).getString("pin");
            }
        }
        throw new AssertionError("no PIN for " + mobile);
    }

    static void type(Confirmpin a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void memberSignsInWithThePinSent() throws Exception {
        Confirmpin a = Robolectric.buildActivity(Confirmpin.class).setup().get();
        // Member 1 signs in and gets allowno "1".
        type(a, R.id.pin, sendPin(a, "9800000001"));
        a.findViewById(R.id.btnconfirm).performClick();
        Club.waitFor(a::isFinishing);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity_1.class.getName(), next.getComponent().getClassName());
        assertEquals("9800000001", next.getStringExtra("mobile"));
        assertEquals("9800000001", sp.getString("mobile", null));
        assertEquals("1", sp.getString("allowno", null));
    }

    @Test
    public void wrongPinIsRefusedAndAGuestGetsAllownoZero() throws Exception {
        Confirmpin a = Robolectric.buildActivity(Confirmpin.class).setup().get();
        // 9800000900 is not a member, yet it still gets a PIN and signs in as a guest.
        String pin = sendPin(a, "9800000900");
        // Picks a four-digit string that cannot match: "1001" when the real PIN is "1000",
        // otherwise "1000".
        type(a, R.id.pin, pin.equals("1000") ? "1001" : "1000");
        a.findViewById(R.id.btnconfirm).performClick();
        Club.waitFor(() -> "Wrong PIN".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong PIN leaves the screen open and stores no mobile.
        assertTrue(!a.isFinishing() && sp.getString("mobile", null) == null);

        // The right PIN on the same screen then succeeds, and the guest gets allowno "0".
        type(a, R.id.pin, pin);
        a.findViewById(R.id.btnconfirm).performClick();
        Club.waitFor(a::isFinishing);
        assertEquals("0", sp.getString("allowno", null));
    }

    @Test
    public void emptyFieldsAndUnknownNumbersSendNothing() throws Exception {
        Confirmpin a = Robolectric.buildActivity(Confirmpin.class).setup().get();
        // An empty mobile field only sets an error on the field; no request is sent.
        a.findViewById(R.id.btnsend).performClick();
        assertNotNull(((EditText) a.findViewById(R.id.mobileno)).getError());

        // An unknown number gets a toast naming it, and the PIN field stays gone.
        type(a, R.id.mobileno, "9811111111");
        a.findViewById(R.id.btnsend).performClick();
        Club.waitFor(() -> "9811111111 is not known to the club".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.pin).getVisibility());

        // 9800000102 is member 2's spouse mobile and gets a PIN; confirming with the PIN field
        // left empty sets an error and does not finish.
        sendPin(a, "9800000102");
        a.findViewById(R.id.btnconfirm).performClick();
        assertNotNull(((EditText) a.findViewById(R.id.pin)).getError());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void aStoredMobileGoesToRegisterActivity() {
        sp.edit().putString("mobile", "9800000002").commit();
        // Only create() runs: the redirect for a stored mobile happens in onCreate.
        Confirmpin a = Robolectric.buildActivity(Confirmpin.class).create().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9800000002", next.getStringExtra("mobile"));
    }

    @Test
    public void registerActivityChecksThenOpensHome() {
        // A blank mobile of one space brings up the "Registration Error!" dialog and starts
        // nothing.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("mobile", " ");
        assertNull(shadowOf(Robolectric.buildActivity(RegisterActivity.class, start).create().get()).getNextStartedActivity());
        assertEquals("Registration Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored for the last step.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        start.putExtra("mobile", "9800000002");
        // With no active network, a valid mobile gets the "Internet Connection Error" dialog
        // instead.
        assertNull(shadowOf(Robolectric.buildActivity(RegisterActivity.class, start).create().get()).getNextStartedActivity());
        assertEquals("Internet Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is restored, the same intent leads to Home with the mobile passed on.
        Intent next = shadowOf(Robolectric.buildActivity(RegisterActivity.class, start).create().get()).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals("9800000002", next.getStringExtra("mobile"));
    }
}
