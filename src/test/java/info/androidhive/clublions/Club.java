package info.androidhive.clublions;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import clubserver.ClubServer;

/**
 * The tests' club: the stand-in server at the serveradd that surefire sets, and a bounded wait
 * for the answers Volley delivers on the main looper.
 */
final class Club {

    private Club() {
    }

    static ClubServer server() throws Exception {
        return ClubServer.startForTests();
    }

    /** Runs steps with the club server stopped, as when the network fails, then starts it again. */
    static void down(Steps steps) throws Exception {
        ClubServer server = server();
        server.stop();
        try {
            steps.run();
        } finally {
            server.start(Integer.parseInt(System.getProperty("club.port")));
        }
    }

    interface Steps {
        void run() throws Exception;
    }

    /** Idles the main looper until done is true, for at most thirty seconds. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the club server's answer");
            }
            Thread.sleep(20);
        }
    }
}
