/*
 * Shows one club member's full profile: personal, spouse, business and up to four children's
 * details. onCreate binds every view, then posts the member id to the members_details endpoint
 * through the shared Volley queue. The response callback hands the members array to parseJsonFeed,
 * which copies each value into a string field and hides child views whose values are blank. It
 * then writes the text, images and tap actions into the views. Taps on phone numbers, e-mail
 * addresses and the business image start call, mail and browser intents, and the options menu
 * offers an edit screen only when the mobile numbers passed in the intent match; the app cache
 * directory is wiped each time the screen is created.
 */
package info.androidhive.clublions;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import info.androidhive.clublions.app.AppController;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields fall into three groups: views looked up once in onCreate, strings filled from the
 * response in parseJsonFeed, and intent extras read in onCreate and used by the request and the
 * menu.
 */
public class Sample extends AppCompatActivity {
    /**
     * Views for the member, spouse and business sections; most are written once, after the parsing
     * loop in parseJsonFeed.
     */
    TextView website, t3,abbusiness, offphone,offaddress, groupname, sfacebook, facebook, anisary, bdetail, smail, spost, firmname, k3, k2, k1, k4, kdetail,smobile,sname,email,resphone,occupation,segment ,sdob, membershipno, membershipname, DOB, familybackground, sonof, post, mobile, address, spdetail;
    /**
     * Per-child views whose suffix 1 to 4 matches the kid1..kid4 keys; each one is hidden on its
     * own when its value is blank.
     */
    TextView tkname1, tkname2, tkname3, tkname4, tgen1, tgen2, tgen3, tgen4, tkage1, tkage2, tkage3, tkage4, tkb1, tkb2, tkb3, tkb4, tkschool1, tkschool2, tkschool3, tkschool4, tkclass1, tkclass2, tkclass3, tkclass4;
    TextView k1dob, k2dob, k3dob, k4dob;
    /**
     * Whole child rows; maillayoutN is collapsed when child N has no name.
     */
    LinearLayout lk1,lk2,lk3,lk4,maillayout1,maillayout2,maillayout3,maillayout4;
    /**
     * Raw values copied from the response. When the members array holds several objects, each pass
     * overwrites them, so the views show the last one. vwebsitelink is also rewritten on the first
     * tap of the business image.
     */
    String vk1name,vk2name,vk3name,vk4name,jsonResponse, memberid, umembers_details, vsegment, vsmainimage, vfacebook, mobileg, mobilep, vocc, voffaddress, vwebsite, vabbusiness, voffphone, vfirmname, vmobile, vsmobile, vspost, vsmail, vsfacebook, vsname, vsdob, vresphone, vaddress, vbmainimage, vmainimage, vpost, vsonof, vfamilybackground, vDOB, vmembershipno, vmembershipname,vemail,vwebsitelink,vt3,vanisary;
    String vmemblood, vspousebloodgroup, vk1dob, vk2dob, vk3dob, vk4dob,mobilec;
    String kage1,kage2,kage3,kage4,kclass1,kclass2,kclass3,kclass4,kschool1,kschool2,kschool3,kschool4,kb1,kb2,kb3,kb4,gen1,gen2,gen3,gen4;
    String smmobile,vjoinyear, vgroupname;
    /**
     * Member photo, spouse photo and business logo, loaded by Picasso after parsing.
     */
    ImageView mainimage,bmainimage,smainimage;
    ProgressDialog pDialog;
    TextView memblood, spousebloodgroup, joinyear;

    String TAG = Memberdesc.class.getSimpleName();

    /**
     * Fetched from the application singleton when the activity object is built, before onCreate
     * runs.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    ApiUrl apiUrl;
    SharedPreferences sp;
    SharedPreferences.Editor editor1;
    /**
     * Call buttons beside the member and spouse mobile numbers; their listeners are attached only
     * after a response is parsed, so until then a tap has no effect.
     */
    ImageButton phoneimg,sphoneimg;

    /**
     * Binds the layout, reads the intent extras and queues the detail request. The request is
     * added last, after every view is looked up, because its callback writes straight into those
     * views; Volley delivers the callback on the main thread, so no extra hand-off is needed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample);


        // Clears the app cache directory on every creation; any failure is swallowed inside
        // deleteCache, so the screen still opens.
        this.deleteCache(this);
        // Solid blue action bar, with a transparent drawable in place of the icon.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        final Intent intent = getIntent();
        // mobilec and mobilep both come from the mobile extra; mobileg (the mmobile extra) and
        // smmobile are compared with it in onCreateOptionsMenu to decide whether editing is
        // offered.
        mobilec = intent.getStringExtra("mobile");
        mobileg = intent.getStringExtra("mmobile");
        memberid = intent.getStringExtra("memberid");
        smmobile = intent.getStringExtra("smmobile");
        mobilep = getIntent().getStringExtra("mobile");
        apiUrl = new ApiUrl();
        // members_details is read as a static field, so the apiUrl instance is not needed for it.
        umembers_details = ApiUrl.members_details;
        sp= PreferenceManager.getDefaultSharedPreferences(this);


        mainimage = (ImageView)findViewById(R.id.mainimage);
        smainimage = (ImageView)findViewById(R.id.smainimage);
        bmainimage = (ImageView)findViewById(R.id.bmainimage);

        t3 = (TextView)
                findViewById(R.id.t3);
        occupation = (TextView)
                findViewById(R.id.occupation);
        segment = (TextView)
                findViewById(R.id.segment);
        email = (TextView)
                findViewById(R.id.email);

        membershipno = (TextView)

                findViewById(R.id.membershipno);

        membershipname = (TextView)

                findViewById(R.id.membershipname);

        anisary = (TextView)
                findViewById(R.id.anivrsry);

        DOB = (TextView)

                findViewById(R.id.dob);

        familybackground = (TextView)

                findViewById(R.id.familybackground);
        sonof = (TextView)

                findViewById(R.id.sonof);
        post = (TextView)

                findViewById(R.id.post);


        mobile = (TextView)

                findViewById(R.id.mobile);
        resphone = (TextView)
                findViewById(R.id.resphone);
        address = (TextView)
                findViewById(R.id.address);

        sname = (TextView)

                findViewById(R.id.sname);
        sdob = (TextView)
                findViewById(R.id.sdob);
        smobile= (TextView)
                findViewById(R.id.smobile);

        smail = (TextView)
                findViewById(R.id.smail);
        spost = (TextView)
                findViewById(R.id.spost);
        firmname = (TextView) findViewById(R.id.firmname);
        offphone = (TextView) findViewById(R.id.offphone);
        abbusiness = (TextView) findViewById(R.id.abbusiness);
        groupname = (TextView) findViewById(R.id.groupname);
        offaddress = (TextView) findViewById(R.id.offaddress);
        website = (TextView) findViewById(R.id.website);
        spdetail=(TextView) findViewById(R.id.t10);
        t3=findViewById(R.id.t3);
        // Section headings for spouse, business and kids are drawn underlined.
        spdetail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        bdetail =   (TextView) findViewById(R.id.business);
        bdetail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        kdetail=(TextView) findViewById(R.id.kidsdetail);
        kdetail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tkname1 = (TextView) findViewById(R.id.kidname1);
        tkname2 = (TextView) findViewById(R.id.kidname2);
        tkname3 = (TextView) findViewById(R.id.kidname3);
        tkname4 = (TextView) findViewById(R.id.kidname4);
        tgen1 = (TextView) findViewById(R.id.gender1);
        tgen2 = (TextView) findViewById(R.id.gender2);
        tgen3 = (TextView) findViewById(R.id.gender3);
        tgen4 = (TextView) findViewById(R.id.gender4);
        tkage1 = (TextView) findViewById(R.id.age1);
        tkage2 = (TextView) findViewById(R.id.age2);
        tkage3 = (TextView) findViewById(R.id.age3);
        tkage4 = (TextView) findViewById(R.id.age4);
        tkb1 = (TextView) findViewById(R.id.bloodgroup1);
        tkb2 = (TextView) findViewById(R.id.bloodgroup2);
        tkb3 = (TextView) findViewById(R.id.bloodgroup3);
        tkb4 = (TextView) findViewById(R.id.bloodgroup4);
        tkschool1 = (TextView) findViewById(R.id.school1);
        tkschool2 = (TextView) findViewById(R.id.school2);
        tkschool3 = (TextView) findViewById(R.id.school3);
        tkschool4 = (TextView) findViewById(R.id.school4);
        tkclass1 = (TextView) findViewById(R.id.kclass1);
        tkclass2 = (TextView) findViewById(R.id.kclass2);
        tkclass3 = (TextView) findViewById(R.id.kclass3);
        tkclass4 = (TextView) findViewById(R.id.kclass4);

        k1 = (TextView) findViewById(R.id.k1);
        k2 = (TextView) findViewById(R.id.k2);
        k3 = (TextView) findViewById(R.id.k3);

        k4 = (TextView) findViewById(R.id.k4);
        lk1=(LinearLayout) findViewById(R.id.kidno1);
        lk2=(LinearLayout)findViewById(R.id.kidno2);
        lk3=(LinearLayout)findViewById(R.id.kidno3);
        lk4=(LinearLayout)findViewById(R.id.kidno4);
        maillayout1=(LinearLayout)findViewById(R.id.mainlayout1);
        maillayout2=(LinearLayout)findViewById(R.id.mainlayout2);
        maillayout3=(LinearLayout)findViewById(R.id.mainlayout3);
        maillayout4=(LinearLayout)findViewById(R.id.mainlayout4);

        k1dob=(TextView)findViewById(R.id.ki1dob);
        k2dob=(TextView)findViewById(R.id.ki2dob);
        k3dob=(TextView)findViewById(R.id.ki3dob);
        k4dob=(TextView)findViewById(R.id.ki4dob);
        memblood=(TextView)findViewById(R.id.memblood);
        spousebloodgroup=(TextView)findViewById(R.id.spousebloodgroup);
        joinyear=(TextView)findViewById(R.id.joiningyear);
        phoneimg=(ImageButton)findViewById(R.id.phoneimg);
        sphoneimg=(ImageButton)findViewById(R.id.sphoneimg);

        // POST to the member details endpoint; the body is form-encoded from getParams.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, umembers_details,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An exact, trimmed empty-items body means no match, and the screen is
                        // left with its layout defaults. Any other body is parsed, and if it is
                        // not JSON or lacks a members array, the exception is swallowed with the
                        // same result.
                        if(!response.trim().equals("{\"items\":[]}")){
                            try {
                                // getJSONArray throws if members is missing or is not an array,
                                // which lands in the empty catch.
                                JSONObject obj = new JSONObject(response);
                                JSONArray feedArray = obj.getJSONArray("members");
                                Log.d("res", response);
                                parseJsonFeed(feedArray);
                            } catch (Exception e) {
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            // Network and server errors are ignored, so the screen simply stays unfilled.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The only form field is the member id passed in by the launching intent.
                Map<String, String> params = new HashMap<>();
                params.put("memberid", memberid);

                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Copies the values of every member object into the string fields and hides child views inside
     * the loop. After the loop it writes the remaining text, loads the three images and attaches
     * tap actions. getString throws JSONException for a missing key. The single catch at the end
     * then skips everything after that point, including all the text set after the loop, so one
     * missing key leaves the top sections blank.
     */
    private void parseJsonFeed(JSONArray feedArray) {
        try {
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = (JSONObject) feedArray.get(i);

                // Keys are as sent by the server, and several differ from the field names; for
                // example, ftrhsbandname fills vsonof and asary fills vanisary.
                vmembershipno = feedObj.getString("membershipno");
                vmembershipname = feedObj.getString("membername");
                vDOB = feedObj.getString("dob");
                vfamilybackground = feedObj.getString("familybackground");
                vsonof = feedObj.getString("ftrhsbandname");
                vpost = feedObj.getString("currentpost");
                vemail=feedObj.getString("email");
                vmobile = feedObj.getString("mobile");
                vwebsitelink=feedObj.getString("website");
                vaddress = feedObj.getString("resaddress");
                vresphone = feedObj.getString("resphone");
                vsname = feedObj.getString("spousename");
                vsdob = feedObj.getString("spousedob");
                vsmobile= feedObj.getString("spousemobile");
                vsmail = feedObj.getString("spouseemail");
                vspost = feedObj.getString("spousepost");
                vfirmname= feedObj.getString("firmname");
                vwebsite=feedObj.getString("website");
                voffphone=feedObj.getString("officephone");
                vabbusiness=feedObj.getString("about_business");
                voffaddress=feedObj.getString("officeaddress");
                vmainimage = feedObj.getString("img");
                vsmainimage = feedObj.getString("spouseimg");
                vbmainimage= feedObj.getString("businessimg");
                vt3= feedObj.getString("ftrhsbnd");
                vanisary= feedObj.getString("asary");
                vocc= feedObj.getString("occupation");
                vsegment= feedObj.getString("segment");
                vgroupname= feedObj.getString("groupname");
                vmemblood= feedObj.getString("membloodgroup");
                vspousebloodgroup= feedObj.getString("spousebloodgroup");
                vjoinyear= feedObj.getString("joiningyear");
                // The kid date-of-birth views are fed from the kidNage keys, the same keys read
                // again further down for the age views.
                vk1dob= feedObj.getString("kid1age");
                vk2dob= feedObj.getString("kid2age");
                vk3dob= feedObj.getString("kid3age");
                vk4dob= feedObj.getString("kid4age");
                // Child slots are independent: any of the four can be blank while later ones are
                // filled. Each branch only ever hides a view and nothing shows it again, so a view
                // hidden for one member object stays hidden for later objects in the same array.
                vk1name=feedObj.getString("kid1name");
                // For the first child both the name view and its row are hidden; for children 2 to
                // 4 only the row is.
                if (vk1name.equals("")) {
                    tkname1.setVisibility(View.GONE);
                    maillayout1.setVisibility(View.GONE);

                } else {
                    tkname1.setText(vk1name);
                }
                vk2name=feedObj.getString("kid2");
                if (vk2name.equals("")) {
                    maillayout2.setVisibility(View.GONE);

                } else {
                    tkname2.setText(vk2name);
                }

                vk3name=feedObj.getString("kid3");
                if (vk3name.equals("")) {
                    maillayout3.setVisibility(View.GONE);

                } else {
                    tkname3.setText(vk3name);
                }
                vk4name=feedObj.getString("kid4");
                if (vk4name.equals("")) {
                    maillayout4.setVisibility(View.GONE);

                } else {
                    tkname4.setText(vk4name);
                }

                // Gender, blood group, school and class follow one pattern: empty text hides that
                // single view and leaves the rest of the child's row visible.
                gen1=feedObj.getString("kid1gender");
                if (gen1.equals("")) {
                    tgen1.setVisibility(View.GONE);

                } else {
                    tgen1.setText(gen1);
                }
                gen2=feedObj.getString("kid2gender");
                if (gen2.equals("")) {
                    tgen2.setVisibility(View.GONE);

                } else {
                    tgen2.setText(gen2);
                }
                gen3=feedObj.getString("kid3gender");
                if (gen3.equals("")) {
                    tgen3.setVisibility(View.GONE);

                } else {
                    tgen3.setText(gen3);
                }
                gen4=feedObj.getString("kid4gender");
                if (gen4.equals("")) {
                    tgen4.setVisibility(View.GONE);

                } else {
                    tgen4.setText(gen4);
                }

                // Ages use "0" as the blank marker rather than empty text, so an age of "0" hides
                // the view while any other value, including empty text, is shown.
                kage1=feedObj.getString("kid1age");
                if (kage1.equals("0")) {
                    tkage1.setVisibility(View.GONE);

                } else {
                    tkage1.setText(kage1);
                }
                kage2=feedObj.getString("kid2age");
                if (kage2.equals("0")) {
                    tkage2.setVisibility(View.GONE);

                } else {
                    tkage2.setText(kage2);
                }
                kage3=feedObj.getString("kid3age");
                if (kage3.equals("0")) {
                    tkage3.setVisibility(View.GONE);

                } else {
                    tkage3.setText(kage3);
                }
                kage4=feedObj.getString("kid4age");
                if (kage4.equals("0")) {
                    tkage4.setVisibility(View.GONE);

                } else {
                    tkage4.setText(kage4);
                }

                kb1=feedObj.getString("kid1bloodgroup");
                if (kb1.equals("")) {
                    tkb1.setVisibility(View.GONE);

                } else {
                    tkb1.setText(kb1);
                }
                kb2=feedObj.getString("kid2bloodgroup");
                if (kb2.equals("")) {
                    tkb2.setVisibility(View.GONE);

                } else {
                    tkb2.setText(kb2);
                }
                kb3=feedObj.getString("kid3bloodgroup");
                if (kb3.equals("")) {
                    tkb3.setVisibility(View.GONE);

                } else {
                    tkb3.setText(kb3);
                }
                kb4=feedObj.getString("kid4bloodgroup");
                if (kb4.equals("")) {
                    tkb4.setVisibility(View.GONE);

                } else {
                    tkb4.setText(kb4);
                }

                kschool1=feedObj.getString("kid1school");
                if (kschool1.equals("")||kschool1.equals(null)) {
                    tkschool1.setVisibility(View.GONE);
                } else {
                    tkschool1.setText(kschool1);
                }
                kschool2=feedObj.getString("kid2school");
                if (kschool2.equals("")||kschool2.equals(null)) {
                    tkschool2.setVisibility(View.GONE);

                } else {
                    tkschool2.setText(kschool2);
                }
                kschool3=feedObj.getString("kid3school");
                if (kschool3.equals("")||kschool3.equals(null)) {
                    tkschool3.setVisibility(View.GONE);

                } else {
                    tkschool3.setText(kschool3);
                }
                kschool4=feedObj.getString("kid4school");
                if (kschool4.equals("")||kschool4.equals(null)) {
                    tkschool4.setVisibility(View.GONE);

                } else {
                    tkschool4.setText(kschool4);
                }

                kclass1=feedObj.getString("kid1class");
                if (kclass1.equals("")||kclass1.equals(null)) {
                    tkclass1.setVisibility(View.GONE);

                } else {
                    // The class is shown in brackets; for example, kid1class "5" displays as (5).
                    tkclass1.setText("(" + kclass1 + ")");
                }
                kclass2=feedObj.getString("kid2class");
                if (kclass2.equals("")||kclass2.equals(null)) {
                    tkclass2.setVisibility(View.GONE);

                } else {
                    tkclass2.setText("(" + kclass2 + ")");
                }
                kclass3=feedObj.getString("kid3class");
                if (kclass3.equals("")||kclass3.equals(null)) {
                    tkclass3.setVisibility(View.GONE);

                } else {
                    tkclass3.setText("(" + kclass3 + ")");
                }
                kclass4=feedObj.getString("kid4class");
                if (kclass4.equals("")||kclass4.equals(null)) {
                    tkclass4.setVisibility(View.GONE);

                } else {
                    tkclass4.setText("(" + kclass4 + ")");
                }

                // Date-of-birth views hide on empty text only.
                if (vk1dob.equals("")) {
                    k1dob.setVisibility(View.GONE);

                } else {
                    k1dob.setText(vk1dob);
                }

                if (vk2dob.equals("")) {
                    k2dob.setVisibility(View.GONE);

                } else {
                    k2dob.setText(vk2dob);
                }

                if (vk3dob.equals("")) {
                    k3dob.setVisibility(View.GONE);

                } else {
                    k3dob.setText(vk3dob);
                }
                if (vk4dob.equals("")) {
                    k4dob.setVisibility(View.GONE);

                } else {
                    k4dob.setText(vk4dob);
                }

            }
            // Top-level fields are set once, from the last member object parsed.
            membershipname.setText(vmembershipname);
            membershipno.setText(vmembershipno);
            DOB.setText(vDOB);
            familybackground.setText(vfamilybackground);
            sonof.setText(vsonof);
            post.setText(vpost);

            email.setText(vemail);
            // Tapping the e-mail opens a chooser for an ACTION_SEND intent addressed to this
            // member, prefilled with a fixed subject and body.
            email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { vemail });
                    intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    intent.putExtra(Intent.EXTRA_TEXT, "mail body");
                    startActivity(Intent.createChooser(intent, ""));
                }
            });
            mobile.setText(vmobile);
            // ACTION_CALL places the call directly rather than opening the dialer; only the case
            // where no activity handles it is caught and logged.
            mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + vmobile));
                        startActivity(callIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Log.e("Calling a Phone Number", "Call failed", ex);
                    }
                }
            });
            // The phone icon repeats the call action of the member's mobile number.
            phoneimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + vmobile));
                        startActivity(callIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Log.e("Calling a Phone Number", "Call failed", ex);
                    }


                }
            });
            // The spouse phone icon and the spouse number text below both call vsmobile in the
            // same way.
            sphoneimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + vsmobile));
                        startActivity(callIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Log.e("Calling a Phone Number", "Call failed", ex);
                    }


                }
            });
            address.setText(vaddress);
            resphone.setText(vresphone);
            sname.setText(vsname);
            sdob.setText(vsdob);
            smobile.setText(vsmobile);
            smobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {

                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + vsmobile));
                        startActivity(callIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Log.e("Calling a Phone Number", "Call failed", ex);
                    }

                }
            });
            smail.setText(vsmail);
            // Same mail chooser as the member e-mail, addressed to the spouse.
            smail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { vsmail });
                    intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    intent.putExtra(Intent.EXTRA_TEXT, "mail body");
                    startActivity(Intent.createChooser(intent, ""));

                }
            });
            spost.setText(vspost);
            firmname.setText(vfirmname);
            offphone.setText(voffphone);
            website.setText(vwebsite);
            abbusiness.setText(vabbusiness);
            offaddress.setText(voffaddress);
            // t3 shows the ftrhsbnd value, which is separate from the ftrhsbandname value shown in
            // sonof.
            t3.setText(vt3);


            // Picasso rejects an empty path but accepts null and shows the placeholder, hence the
            // ternary; the error drawable covers failed loads. Reads from and writes to the memory
            // cache are both skipped, so a photo replaced at the same URL is fetched again on each
            // visit.
            Picasso.with(this)
                    .load(vmainimage.isEmpty() ? null : vmainimage)
                    .error(R.drawable.mprofile)
                    .placeholder(R.drawable.mprofile)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(mainimage);
            // Spouse photo, loaded under the same rules with its own fallback drawable.
            Picasso.with(this)
                    .load(vsmainimage.isEmpty() ? null : vsmainimage)
                    .error(R.drawable.sprofile)
                    .placeholder(R.drawable.sprofile)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(smainimage);
            // Business logo, loaded under the same rules.
            Picasso.with(this)
                    .load(vbmainimage.isEmpty() ? null : vbmainimage)
                    .error(R.drawable.logofirm)
                    .placeholder(R.drawable.logofirm)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(bmainimage);
            bmainimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!vwebsitelink.startsWith("http://") && !vwebsitelink.startsWith("https://"))
                        vwebsitelink = "http://" + vwebsitelink;


                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(vwebsitelink));
                    view.getContext().startActivity(browserIntent);
                }
            });


            // Concatenating with an empty string turns the value into plain text before it is set.
            memblood.setText("" + vmemblood);
            spousebloodgroup.setText(vspousebloodgroup);
            anisary.setText(vanisary);
            occupation.setText(vocc);
            segment.setText(vsegment);
            groupname.setText(vgroupname);
            joinyear.setText(vjoinyear);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns whole minutes from time1 to time2, both in milliseconds. Integer division truncates
     * toward zero, so 150000 ms gives 2, and a time1 later than time2 gives a negative result.
     */
    public static long getMinutesDifference(long time1, long time2) {
        return (time2 - time1) / (1000 * 60);
    }

    /**
     * Shows the edit item only when the mmobile extra matches the mobile extra (both trimmed) or
     * the trimmed smmobile extra; for example, mmobile " 98" and mobile "98" match. The three
     * values are logged either way, and the method returns true so the menu is displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sample, menu);
        if(mobileg.trim().equals(mobilec.trim().toString())|| mobileg.equals(smmobile.trim().toString())) {
            menu.findItem(R.id.action_call).setVisible(true);
            Log.d("value1", mobileg);
            Log.d("value2", mobilec);
            Log.d("value3", smmobile);
        }else{
            menu.findItem(R.id.action_call).setVisible(false);
            Log.d("value1", mobileg);
            Log.d("value2", mobilec);
            Log.d("value3", smmobile);
        }
        return true;
    }
    /**
     * Removes the app's cache directory together with its contents, including the directory
     * itself. Any exception is swallowed, so the caller is not affected.
     */
    public static void deleteCache(Context context)
    {
        try
        {
            File dir = context.getCacheDir();
            if(dir != null && dir.isDirectory())
            {
                deleteDir(dir);
            }
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Deletes depth-first: children are removed before their parent because File.delete fails on a
     * non-empty directory. The first child that cannot be deleted stops the walk and returns
     * false, leaving the rest in place; a plain file goes straight to delete.
     */
    public static boolean deleteDir(File dir)
    {
        if(dir != null && dir.isDirectory())
        {
            String[] children = dir.list();
            for(int i = 0; i < children.length; i++)
            {
                boolean success = deleteDir(new File(dir,children[i]));
                if(!success)
                {
                    return false;
                }
            }
        }
        return dir.delete();
    }


    /**
     * The edit item opens EditMemberdesc for the same member id and finishes this activity so it
     * is not left on the back stack; returning true marks the tap as handled. Other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_call) {
            Intent i = new Intent(this, EditMemberdesc.class);
            i.putExtra("memberid", memberid);
            startActivity(i);
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
