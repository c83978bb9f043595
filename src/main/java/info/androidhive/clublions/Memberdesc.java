/*
 * Shows one member's profile fetched from the server by mobile number. onCreate reads the number
 * from the "mobile" intent extra, binds every view, and then posts the number to the
 * ApiUrl.members_details endpoint through the app-wide Volley queue. The reply's "members" array
 * goes to parseJsonFeed, which copies each field into the v-prefixed strings and then writes them
 * into the text views and three network images. The views must be bound before the request is
 * queued, because the response handler writes to them. Tapping either email field opens a send
 * chooser addressed to that email.
 */
package info.androidhive.clublions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import info.androidhive.clublions.app.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Memberdesc extends AppCompatActivity {
    String TAG = Memberdesc.class.getSimpleName();


    /**
     * These show the member, spouse and business photos, loaded from the "img", "spouseimg" and
     * "businessimg" URLs through the shared ImageLoader.
     */
    NetworkImageView mainimage,smainimage,bmainimage;
    TextView membershipno,membershipname,DOB,familybackground,sonof,
            post,email,mobile,resphone,occupation,address,sname,sdob,smobile,smail,spost,
            firmname,offphone,abbusiness,offaddress,spdetail,bdetail;
    /**
     * Runs as a field initializer, so the AppController singleton must already exist when the
     * activity is constructed, before onCreate.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    String umembers_details;
    String vmembershipno,vmembershipname,vDOB,vfamilybackground,vsonof,vpost,vemail,vmobile,voccupation,vaddress,
            vresphone,
            vsname,vsdob,vsmobile,vsmail,vspost,
            vfirmname,voffphone,vabbusiness,voffaddress,vwebsite,vgroupname,vsegment,vanisary,vcoraddress,vsfacebook,vfacebook;
    TextView website,groupname,segment,anisary,coraddress,facebook,sfacebook;


    String jsonResponse;
    ApiUrl apiUrl;
    ProgressDialog pDialog;
    /**
     * mobilep is the number received from the caller and the only value sent to the server; the
     * three v*mainimage strings hold the parsed photo URLs.
     */
    String mobilep,vmainimage,vsmainimage,vbmainimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_memberdesc);

        Intent i = getIntent();
        // If the extra is absent, this is null and is still put into the request parameters.
        mobilep = i.getStringExtra("mobile");

        apiUrl = new ApiUrl();
        // The endpoint is read from the static field, not from the apiUrl instance.
        umembers_details = ApiUrl.members_details;

        // Colours the action bar a fixed blue and sets a transparent drawable as its icon, so no
        // icon shows.
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        ColorDrawable colorDrawable =
                new ColorDrawable(Color.parseColor("#007CC3"));
        actionBar.setBackgroundDrawable(colorDrawable);

        actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));


        // All views are bound here, before the request is queued, because parseJsonFeed writes to
        // them as soon as the reply arrives.
        mainimage= (NetworkImageView) findViewById(R.id.mainimage);
        smainimage= (NetworkImageView) findViewById(R.id.smainimage);
        bmainimage= (NetworkImageView) findViewById(R.id.bmainimage);

        membershipno= (TextView) findViewById(R.id.membershipno);
        membershipname= (TextView) findViewById(R.id.membershipname);
        DOB= (TextView) findViewById(R.id.dob);
        familybackground= (TextView) findViewById(R.id.familybackground);
        sonof= (TextView) findViewById(R.id.sonof);
        post= (TextView) findViewById(R.id.post);

        email= (TextView) findViewById(R.id.email);


        mobile= (TextView) findViewById(R.id.mobile);
        resphone= (TextView) findViewById(R.id.resphone);
        occupation= (TextView) findViewById(R.id.occupation);
        address= (TextView) findViewById(R.id.address);

        sname= (TextView) findViewById(R.id.sname);
        sdob= (TextView) findViewById(R.id.sdob);
        smobile= (TextView) findViewById(R.id.smobile);
        smail= (TextView) findViewById(R.id.smail);
        spost= (TextView) findViewById(R.id.spost);

        firmname= (TextView) findViewById(R.id.firmname);
        offphone= (TextView) findViewById(R.id.offphone);
        abbusiness= (TextView) findViewById(R.id.abbusiness);
        offaddress= (TextView) findViewById(R.id.offaddress);

        // The two section headings are underlined by setting the underline paint flag.
        spdetail= (TextView) findViewById(R.id.t10);
        spdetail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        bdetail=(TextView)findViewById(R.id.business);
        bdetail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);


        // A POST request; Volley sends the map from getParams as a form-encoded body and calls the
        // listeners on the main thread, so the views can be updated directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                umembers_details,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply whose trimmed text is exactly {"items":[]} counts as no data and
                        // leaves the views as laid out; any other spacing of the same content
                        // falls through to parsing.
                        if(response.trim().equals("{\"items\":[]}"))

                        {

                        }
                        else {
                            try {
                                // Any other reply must be a JSON object holding a "members" array;
                                // malformed JSON, a missing key, or a ClassCastException from
                                // parseJsonFeed lands in the catch below and is shown as a toast.
                                JSONObject obj = new JSONObject(response);
                                JSONArray members = obj.getJSONArray("members");
                                parseJsonFeed(members);
                            } catch (Exception e) {
                                Toast.makeText(Memberdesc.this, "exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures show the VolleyError text in a long toast.
                        Toast.makeText(Memberdesc.this,"Error is " + error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            // The body carries one key, "mobile", with the number from the intent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile",mobilep);
                return params;
            }
        };

        // Queued on the shared AppController queue, so the request runs off the main thread.
        AppController.getInstance().addToRequestQueue(stringRequest);

    }
    /**
     * Copies each array entry into the v-fields, then fills the views once after the loop. With
     * two entries, the second overwrites the first, so the screen shows the last one. A missing
     * key makes getString throw, which skips every view update, because the catch wraps the whole
     * body.
     */
    private void parseJsonFeed(JSONArray response) {
        try{
            for (int i = 0; i < response.length(); i++) {
                // An element that is not an object throws a ClassCastException, which this catch
                // does not handle; it reaches the catch in onResponse.
                JSONObject membersdetails = (JSONObject) response.get(i);

                vmembershipno=membersdetails.getString("membershipno");
                vmembershipname=membersdetails.getString("membername");
                vDOB=membersdetails.getString("dob");
                vfamilybackground=membersdetails.getString("familybackground");
                vsonof=membersdetails.getString("ftrhsbnd");
                vpost=membersdetails.getString("currentpost");
                vemail=membersdetails.getString("email");
                vmobile=membersdetails.getString("mobile");
                voccupation=membersdetails.getString("occupation");
                vaddress=membersdetails.getString("resaddress");
                vresphone=membersdetails.getString("resphone");
                vsname=membersdetails.getString("spousename");
                vsdob=membersdetails.getString("spousedob");
                vsmobile=membersdetails.getString("spousemobile");
                vsmail=membersdetails.getString("spouseemail");
                vspost=membersdetails.getString("spousepost");
                vfirmname=membersdetails.getString("firmname");
                voffphone=membersdetails.getString("officephone");
                vabbusiness=membersdetails.getString("about_business");
                voffaddress=membersdetails.getString("officeaddress");

                // Photo URLs, passed to the NetworkImageViews after the loop.
                vmainimage=membersdetails.getString("img");
                vsmainimage=membersdetails.getString("spouseimg");
                vbmainimage=membersdetails.getString("businessimg");

    }
            membershipname.setText(vmembershipname);
            membershipno.setText(vmembershipno);
            DOB.setText(vDOB);
            familybackground.setText(vfamilybackground);
            sonof.setText(vsonof);
            post.setText(vpost);

            email.setText(vemail);
            // The listener reads vemail when tapped, not when attached, so it uses the latest
            // parsed address; it sends a fixed placeholder subject and body.
            email.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(Intent.ACTION_SEND);
                            String[] tos={vemail};
                            it.setType("plain/text");
                            it.putExtra(Intent.EXTRA_EMAIL, tos);
                            it.putExtra(Intent.EXTRA_SUBJECT, "subject");
                            it.putExtra(Intent.EXTRA_TEXT, "mail body");
                            startActivity(Intent.createChooser(it, ""));
                        }
                    });

            mobile.setText(vmobile);
            occupation.setText(voccupation);
            address.setText(vaddress);
            resphone.setText(vresphone);

            sname.setText(vsname);
            sdob.setText(vsdob);
            smobile.setText(vsmobile);

            smail.setText(vsmail);
            // Same chooser as the member email, addressed to the spouse email instead.
            smail.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(Intent.ACTION_SEND);
                            String[] tos={vsmail};
                            it.setType("plain/text");
                            it.putExtra(Intent.EXTRA_EMAIL, tos);
                            it.putExtra(Intent.EXTRA_SUBJECT, "subject");
                            it.putExtra(Intent.EXTRA_TEXT, "mail body");
                            startActivity(Intent.createChooser(it, ""));
                        }
                    });

            spost.setText(vspost);

            firmname.setText(vfirmname);
            offphone.setText(voffphone);

            abbusiness.setText(vabbusiness);

            offaddress.setText(voffaddress);

            // Each NetworkImageView fetches its URL asynchronously through the shared ImageLoader
            // and its cache.
            mainimage.setImageUrl(vmainimage,imageLoader);
            smainimage.setImageUrl(vsmainimage,imageLoader);
            bmainimage.setImageUrl(vbmainimage,imageLoader);

        }catch (JSONException e) {
            // JSON errors only print a stack trace; no toast is shown and the views keep their
            // layout values.
            e.printStackTrace();
        }
    }


    /**
     * Returning true lets the inflated menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_memberdesc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No items are handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
