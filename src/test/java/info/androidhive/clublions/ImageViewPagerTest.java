/*
 * Opens an event's details with id "12" and taps the second picture in its grid. It builds the
 * image viewer from the intent the tap started, and checks that the pager opens on that picture
 * and that a left swipe moves to the next one. shown() picks the page whose left edge equals the
 * pager's scroll offset. url() reads NetworkImageView's private mUrl field by reflection.
 * swipeLeft() sends a hand-made touch gesture.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewPagerTest {

    @Test
    public void aTappedPictureOpensTheViewerThereAndSwipingShowsTheNext() throws Exception {
        Club.server();
        // as Event opens an event: Charter Night, with three pictures
        Intent open = new Intent().putExtra("id", "12");
        Event_Desc desc = Robolectric.buildActivity(Event_Desc.class, open).setup().get();
        GridView grid = desc.findViewById(R.id.gridView);
        // The grid needs all three pictures counted and at least two laid out, because child 1 is
        // clicked.
        Club.waitFor(() -> grid.getCount() == 3 && grid.getChildCount() > 1);
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent next = shadowOf(desc).getNextStartedActivity();
        ViewPager pager = Robolectric.buildActivity(ImageViewPager.class, next).setup().get().findViewById(R.id.pager);
        // Waits until layout has given the pager a width and a page sits at the scroll offset.
        Club.waitFor(() -> shown(pager) != null);
        assertEquals(1, pager.getCurrentItem());
        // Item 1 is the second picture, the one tapped.
        assertTrue(url(shown(pager)).endsWith("/images/event2.png"));

        swipeLeft(pager);
        // Robolectric draws no frames: after the settling time, one computeScroll stands for them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(url(shown(pager)).endsWith("/images/event3.png"));
    }

    /** The page in view, once the pager has settled on it. */
    private static NetworkImageView shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The width check stops a match before layout, when every left edge and the scroll
            // offset are all 0.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX() && pager.getWidth() > 0) {
                return (NetworkImageView) pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The address of the picture a page shows. */
    private static String url(NetworkImageView page) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is not declared in this
        // library version.
        java.lang.reflect.Field url = NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(page);
    }

    private static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        // The drag runs along the vertical middle of the pager.
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        // The gesture starts at 90% of the width.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Eight moves 20 ms apart, each 10% further left, reach 10% of the width at 160 ms.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        // Lifting at 180 ms completes a drag of 80% of the width, which moves the pager forward
        // one page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
    }
}
