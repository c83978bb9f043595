/*
 * Builds one pager page per entry of the static APP_CONSTANTS.groupList, which Event_Desc fills,
 * and opens at the position passed in the id extra.
 */
package info.androidhive.clublions;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import info.androidhive.clublions.app.AppController;

/**
 * Shows the pictures of APP_CONSTANTS.groupList one a page, starting at the position given as
 * the "id" extra (a decimal string).
 */
public class ImageViewPager extends AppCompatActivity {

    ViewPager viewPager;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_pager);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // Read live from the shared list, so an empty list gives zero pages.
                return APP_CONSTANTS.groupList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object returned by instantiateItem, so an
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Creates a new image view for each page; destroyItem removes it when the pager
                // drops that page.
                NetworkImageView image = new NetworkImageView(ImageViewPager.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageUrl(APP_CONSTANTS.groupList.get(position).getthumbnailUrl1(), imageLoader);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter so the pager has pages to move to. A missing id extra, or one that
        // is not a decimal string, throws here; for example "2" opens the third picture.
        viewPager.setCurrentItem(Integer.parseInt(getIntent().getExtras().getString("id")));
    }
}
