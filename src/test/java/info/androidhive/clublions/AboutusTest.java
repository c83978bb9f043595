package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The club's about text and picture from aboutapi. */
@RunWith(RobolectricTestRunner.class)
public class AboutusTest {

    @Test
    public void showsTheClubsTextAndPicture() throws Exception {
        String about = Club.server().table("about").getJSONObject(0).getString("about");
        // as Home's drawer starts it
        Aboutus screen = Robolectric.buildActivity(Aboutus.class,
                new Intent(RuntimeEnvironment.getApplication(), Aboutus.class)).setup().get();
        TextView text = screen.findViewById(R.id.abouttext);
        ImageView picture = screen.findViewById(R.id.aboutimage);

        Club.waitFor(() -> text.getText().length() > 0);
        assertEquals(about, text.getText().toString());
        // Volley's image loader hands its pictures over after a short delay on the main looper.
        Club.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture.getDrawable() != null;
        });
    }
}
