/*
 * Fetches the about entry for the configured club and fills the screen with it. onCreate reads the
 * club id and script address from APP_CONSTANTS and ApiUrl, then queues one POST on the shared
 * AppController queue. The reply fills the text view and starts the picture loading through the
 * shared image loader. Nothing is shown until that reply arrives.
 */
package info.androidhive.clublions;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import info.androidhive.clublions.app.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the club's about text and picture from aboutapi.
 */
public class Aboutus extends AppCompatActivity {
    String club_id, uaboutapi;
    TextView abouttext;
    NetworkImageView aboutimage;
    /**
     * The app-wide loader from AppController, which the picture view needs in order to fetch and
     * cache its image.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        club_id = APP_CONSTANTS.CLUB_ID;
        uaboutapi = ApiUrl.aboutapi;
        abouttext = (TextView) findViewById(R.id.abouttext);
        aboutimage = (NetworkImageView) findViewById(R.id.aboutimage);

        StringRequest aboutReq = new StringRequest(Request.Method.POST, uaboutapi,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the first element of the "about" array is used. An empty array,
                            // a missing key or a body that is not JSON throws and is only logged,
                            // which leaves the screen blank.
                            JSONObject obj = new JSONObject(response).getJSONArray("about").getJSONObject(0);
                            abouttext.setText(obj.getString("about"));
                            aboutimage.setImageUrl(obj.getString("image"), imageLoader);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            // A failed request is ignored, so the screen keeps its empty layout.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The script picks the entry by this id, which comes from APP_CONSTANTS.CLUB_ID.
                params.put("club_id", club_id);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(aboutReq);
    }
}
