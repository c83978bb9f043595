/*
 * Starts whichever activity the manifest marks as the launcher and lets the main looper run for
 * about a second so network replies can land. It then prints the serveradd property, the
 * activity's name and title, and the visible text of the screen. It asserts nothing, so it passes
 * whenever the screen starts without throwing.
 */
package info.androidhive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start example, not a test: starts the manifest's launcher activity in its host,
 * Robolectric, against the club server at -Dserveradd, and prints what its screen shows.
 * mvn -q test -Dtest=StartApp -Dclub.port=8080 -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the launcher component; its class is then
        // loaded by reflection and checked to be an Activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        java.lang.Class<? extends Activity> launcher =
                java.lang.Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity from creation through to visible, using the launch intent as
        // its intent.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        // Fifty rounds of idling the main looper with 20 ms sleeps, about one second in all, give
        // replies from background threads time to post their callbacks and run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Server: " + System.getProperty("serveradd"));
        System.out.println("Screen: " + launcher.getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first, and a hidden view skips its whole subtree. An EditText
     * prints as [text] (hint), even when it is empty. Other TextViews print only when they have
     * text. Because EditText is a TextView, the EditText check must come first.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getText() + "] (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
