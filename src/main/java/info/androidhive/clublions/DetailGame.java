/*
 * Shows one game's details. It reads the requirement text, the description and an image URL from
 * the launching Intent's extras require, desc and gameimage. It puts the two texts into their
 * TextViews and loads the image through the app-wide Volley ImageLoader. The action bar gets a
 * fixed blue background and a transparent icon. The menu comes from menu_detail_game, and the
 * settings item is consumed without doing anything.
 */
package info.androidhive.clublions;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import info.androidhive.clublions.app.AppController;

public class DetailGame extends AppCompatActivity {
    NetworkImageView gameimage;
    TextView desc, req;
    String sreq, sdesc, imgurl;
    /**
     * Initialised with the object, so AppController's instance must exist before this activity is
     * constructed.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_game);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(
                new ColorDrawable(getResources().getColor(
                        android.R.color.transparent)));
        try {
            Intent intent = getIntent();
            // getStringExtra returns null for a missing extra, so each field stays null when the
            // caller did not supply it.
            sreq = intent.getStringExtra("require");
            sdesc = intent.getStringExtra("desc");
            imgurl = intent.getStringExtra("gameimage");
            Log.d("req", sreq);
            Log.d("desc", sdesc);
            Log.d("mgurl", imgurl);
        } catch (Exception e) {
            Log.d("req", sreq);
            Log.d("desc", sdesc);
            Log.d("mgurl", imgurl);
        }

        gameimage = (NetworkImageView) findViewById(R.id.gameimage);
        desc = (TextView) findViewById(R.id.description);
        req = (TextView) findViewById(R.id.requirements);


        desc.setText(sdesc);
        req.setText(sreq);
        // NetworkImageView fetches the URL through the shared loader and displays the result when
        // it arrives.
        gameimage.setImageUrl(imgurl, imageLoader);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled, so no further processing happens.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
