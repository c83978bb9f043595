/*
 * Tests the push path: starting MainActivity_1 without a stored registration queues a registration
 * service start, and the test hands that intent to GCMIntentService. The service then records the
 * device in the server's "devices" table with mobile and club id, sets GCMRegistrar's
 * registered-on-server flag, and the activity finishes into Home. Messages and unregistration are
 * driven the same way, by delivering intents to the service. Shared state is the
 * "com.google.android.gcm" preferences holding "regId", the registrar's flag, and the server's
 * device table.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration through the GCM stand-in, push messages, unregistration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The application collects started services and holds the GCM preferences read in the tests.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        Club.server();
        app = RuntimeEnvironment.getApplication();
    }

    MainActivity_1 start(String mobile) {
        Intent i = new Intent(app, MainActivity_1.class).putExtra("mobile", mobile);
        // Only create() runs, so any registration request or redirect has to come from onCreate.
        return Robolectric.buildActivity(MainActivity_1.class, i).create().get();
    }

    /** Hands intent to GCMIntentService as the push service does. */
    static void deliver(Intent intent) {
        // Creates the service and passes the intent to onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
    }

    static void assertOpensHome(Activity a, String mobile) throws Exception {
        // The Home intent is read only after the activity finishes, since finishing comes after
        // the asynchronous work.
        Club.waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("mobile"));
    }

    static JSONObject device(String regId) throws Exception {
        // Linear scan that returns the first row with that regId, or null when the device is not
        // on the server.
        JSONArray devices = Club.server().table("devices");
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).getString("regId").equals(regId)) {
                return devices.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void registersOnTheClubServerThenOpensHome() throws Exception {
        MainActivity_1 a = start("9800000003");
        // The registration request is taken off the app's service queue and delivered back as is,
        // so its registration id is the one the server must store.
        Intent registration = shadowOf(app).getNextStartedService();
        deliver(registration);
        assertOpensHome(a, "9800000003");

        String regId = registration.getStringExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID);
        // The registrar flag and the server row are both set asynchronously, so the test waits for
        // both before reading the row.
        Club.waitFor(() -> GCMRegistrar.isRegisteredOnServer(app) && device(regId) != null);
        assertEquals("9800000003", device(regId).getString("mobile"));
        assertEquals(APP_CONSTANTS.CLUB_ID, device(regId).getString("club_id"));
    }

    @Test
    public void anEmailWithAPlusIsRegisteredAsTyped() throws Exception {
        // The call is asserted on at once, so register finishes before it returns; the "+" must
        // reach the server unchanged in the stored email.
        ServerUtilities.register(app, "9800000005", "ravi+club@mail.example", "device-5");
        assertEquals("ravi+club@mail.example", device("device-5").getString("email"));
    }

    @Test
    public void aRegisteredDeviceGetsMessagesAndUnregisters() throws Exception {
        // left by an earlier registration
        app.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit().putString("regId", "device-9").commit();
        // A stored regId and the flag, together with a matching server row, describe a device that
        // is already registered.
        GCMRegistrar.setRegisteredOnServer(app, true);
        Club.server().table("devices").put(new JSONObject().put("regId", "device-9").put("mobile", "9800000004"));

        MainActivity_1 a = start("9800000004");
        // An existing registration means no new registration service is started.
        assertNull(shadowOf(app).getNextStartedService());
        // A delivered message still ends in Home for the signed-in mobile.
        deliver(new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("message", "Meeting at 7"));
        assertOpensHome(a, "9800000004");

        // EXTRA_UNREGISTERED on a registration intent removes the server row, clears the flag and
        // empties the stored id; each is awaited or checked in turn.
        deliver(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, "true"));
        Club.waitFor(() -> device("device-9") == null);
        Club.waitFor(() -> !GCMRegistrar.isRegisteredOnServer(app));
        assertEquals("", GCMRegistrar.getRegistrationId(app));
    }
}
