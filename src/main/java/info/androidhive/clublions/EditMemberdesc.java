/*
 * Edits the member profile named by the memberid extra. onCreate binds the form views by index and
 * wires the three pictures and the save button. It then posts memberid to members_details and
 * fills each field and picture from the first "members" entry. saveProfile sends every field to
 * members_edit and closes the screen on success. Picking a picture uploads it as Base64 to the
 * script for its slot and shows it once the server accepts it. Both paths go through post, which
 * shares one progress dialog and marks the profile for refresh on success.
 */
package info.androidhive.clublions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import info.androidhive.clublions.app.AppController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Edits one's own profile, opened from Sample's menu with the memberid: loads members_details into
 * the form, saves it to members_edit, and uploads each of the three pictures when one is picked.
 */
public class EditMemberdesc extends AppCompatActivity {

    // members_details fields that the form edits (those Sample shows, but for the mobile, which is
    // the sign-in number, and the membership no.), and their views, in the same order
    String[] fields = {"membername", "dob", "asary", "membloodgroup", "email", "resaddress", "resphone", "occupation", "segment", "groupname", "joiningyear", "currentpost", "familybackground", "ftrhsbnd", "ftrhsbandname",
            "spousename", "spousedob", "spousemobile", "spouseemail", "spousebloodgroup", "spousepost",
            "firmname", "website", "officephone", "officeaddress", "about_business",
            "kid1name", "kid1gender", "kid1age", "kid1bloodgroup", "kid1school", "kid1class", "kid2", "kid2gender", "kid2age", "kid2bloodgroup", "kid2school", "kid2class",
            "kid3", "kid3gender", "kid3age", "kid3bloodgroup", "kid3school", "kid3class", "kid4", "kid4gender", "kid4age", "kid4bloodgroup", "kid4school", "kid4class"};
    /**
     * Index-aligned with fields: edits is sized from ids while the load and save loops run over
     * fields.length. The two arrays must therefore keep the same length and order, currently 50
     * entries each.
     */
    int[] ids = {R.id.membername, R.id.dob, R.id.asary, R.id.membloodgroup, R.id.email, R.id.resaddress, R.id.resphone, R.id.occupation, R.id.segment, R.id.groupname, R.id.joiningyear, R.id.currentpost, R.id.familybackground, R.id.ftrhsbnd, R.id.ftrhsbandname,
            R.id.spousename, R.id.spousedob, R.id.spousemobile, R.id.spouseemail, R.id.spousebloodgroup, R.id.spousepost,
            R.id.firmname, R.id.website, R.id.officephone, R.id.officeaddress, R.id.about_business,
            R.id.kid1name, R.id.kid1gender, R.id.kid1age, R.id.kid1bloodgroup, R.id.kid1school, R.id.kid1class, R.id.kid2, R.id.kid2gender, R.id.kid2age, R.id.kid2bloodgroup, R.id.kid2school, R.id.kid2class,
            R.id.kid3, R.id.kid3gender, R.id.kid3age, R.id.kid3bloodgroup, R.id.kid3school, R.id.kid3class, R.id.kid4, R.id.kid4gender, R.id.kid4age, R.id.kid4bloodgroup, R.id.kid4school, R.id.kid4class};
    EditText[] edits = new EditText[ids.length];
    // member, spouse and business picture: their views and upload scripts; the index is the request code
    ImageView[] images = new ImageView[3];
    /**
     * Same order as images: 0 member, 1 spouse, 2 business.
     */
    String[] uploads = {ApiUrl.upload_image, ApiUrl.spouse_image_upload, ApiUrl.business_image_upload};
    Button save;
    String memberid;
    ProgressDialog pDialog;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_memberdesc);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        memberid = getIntent().getStringExtra("memberid");
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressrequest));

        for (int i = 0; i < ids.length; i++) {
            edits[i] = (EditText) findViewById(ids[i]);
        }
        images[0] = (ImageView) findViewById(R.id.mainimage);
        images[1] = (ImageView) findViewById(R.id.smainimage);
        images[2] = (ImageView) findViewById(R.id.bmainimage);
        for (int i = 0; i < images.length; i++) {
            // The index is copied into a final local so each listener starts the picker with its
            // own slot as the request code. onActivityResult uses that code to find both the view
            // and the upload script.
            final int which = i;
            images[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    pick.setType("image/*");
                    startActivityForResult(pick, which);
                }
            });
        }
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile();
            }
        });

        // The dialog stays up until members_details answers or fails.
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrl.members_details,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            // Only the first member in the reply is used. A missing key stops the
                            // loop at that field and skips the later fields and all three
                            // pictures; the exception message is shown as a toast.
                            JSONObject feedObj = new JSONObject(response).getJSONArray("members").getJSONObject(0);
                            for (int i = 0; i < fields.length; i++) {
                                edits[i].setText(feedObj.getString(fields[i]));
                            }
                            // Each picture falls back to its own default drawable while it loads
                            // or when the address fails. The memory policy skips Picasso's memory
                            // cache on read and does not store the result there, so an image at an
                            // unchanged address is not served from that cache.
                            Picasso.with(EditMemberdesc.this).load(feedObj.getString("img")).error(R.drawable.mprofile).placeholder(R.drawable.mprofile)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(images[0]);
                            Picasso.with(EditMemberdesc.this).load(feedObj.getString("spouseimg")).error(R.drawable.sprofile).placeholder(R.drawable.sprofile)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(images[1]);
                            Picasso.with(EditMemberdesc.this).load(feedObj.getString("businessimg")).error(R.drawable.logofirm).placeholder(R.drawable.logofirm)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(images[2]);
                        } catch (Exception e) {
                            Toast.makeText(EditMemberdesc.this, "exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(EditMemberdesc.this, "Error is " + error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("memberid", memberid);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void saveProfile() {
        // The name is the only required field. The check trims the name, but the values sent below
        // are not trimmed, and empty fields are sent as empty strings.
        if (edits[0].getText().toString().trim().isEmpty()) {
            edits[0].setError(getString(R.string.edit_name_required));
            edits[0].requestFocus();
            return;
        }
        // Besides memberid there is one entry for each field name, so members_edit receives the
        // whole form on every save, not just the changed fields.
        final Map<String, String> params = new HashMap<>();
        params.put("memberid", memberid);
        for (int i = 0; i < fields.length; i++) {
            params.put(fields[i], edits[i].getText().toString());
        }
        post(ApiUrl.members_edit, params, new Runnable() {
            @Override
            public void run() {
                // The screen closes only after the server reports success. On failure the form
                // stays open with the entered values.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content address, is ignored.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The picked content is copied in 8 KB chunks into one in-memory byte array, so the
            // same bytes can be encoded for upload and decoded for display.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            final byte[] picture = out.toByteArray();
            // requestCode is the slot index set when the picker was started. A code outside 0 to 2
            // throws here and ends as the toast below.
            final ImageView image = images[requestCode];
            Map<String, String> params = new HashMap<>();
            params.put("memberid", memberid);
            // NO_WRAP keeps the Base64 text on one line, without the line breaks that the default
            // flag adds.
            params.put("image", Base64.encodeToString(picture, Base64.NO_WRAP));
            post(uploads[requestCode], params, new Runnable() {
                @Override
                public void run() {
                    // The view changes only after the upload succeeds, and it is decoded from the
                    // same bytes that were sent.
                    image.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "exception " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Posts params to url; on success stores refresh = "1" (MemberClub reloads) and runs done.
    // The server's message is shown either way.
    private void post(String url, final Map<String, String> params, final Runnable done) {
        // One dialog serves every request, so overlapping requests share it and the first reply
        // hides it.
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            Toast.makeText(EditMemberdesc.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                            // getInt also converts a numeric string such as "1". The refresh flag
                            // is stored before done runs, so it is saved even when done closes the
                            // screen.
                            if (obj.getInt("success") == 1) {
                                sp.edit().putString("refresh", "1").apply();
                                done.run();
                            }
                        } catch (Exception e) {
                            Toast.makeText(EditMemberdesc.this, "exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(EditMemberdesc.this, "Error is " + error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The map built by the caller is sent as it is.
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
