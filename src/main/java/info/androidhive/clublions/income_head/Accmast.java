/*
 * Shows the club's account heads and lets some users add a new one. onCreate builds an empty list
 * and an adapter that shares it, then calls GetAccList, which fetches names with a GET request,
 * appends them to that list and only then attaches the adapter. AddHead opens a dialog whose OK
 * button stays disabled until the name field has text. OK posts the name with the club id, and on
 * success the activity finishes and starts again, which runs onCreate and so reloads the list.
 * Errors end with the progress dialog dismissed and, in AddHead, a short toast.
 */
package info.androidhive.clublions.income_head;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import info.androidhive.clublions.APP_CONSTANTS;
import info.androidhive.clublions.ApiUrl;
import info.androidhive.clublions.R;
import info.androidhive.clublions.app.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Accmast extends AppCompatActivity {

    EditText cname;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    AlertDialog.Builder alertDialogBuilder;
    private List<Model_Accmast> list_data;
    private RecyclerView rv;
    private Adapter_Accmast adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accmast);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));

        cname = findViewById(R.id.cname);


        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The add-head button is shown only when the stored admintype is "2". A missing value
        // falls back to "", so the button is hidden.
        if (sp.getString("admintype", "").equals("2")) {
            findViewById(R.id.add_head).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.add_head).setVisibility(View.GONE);
        }

        findViewById(R.id.add_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddHead();
            }
        });


        rv = findViewById(R.id.recycle_head);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list object, so the names GetAccList adds later are the rows
        // it shows.
        list_data = new ArrayList<Model_Accmast>();
        adapter = new Adapter_Accmast(list_data,this);

        GetAccList();

    }

    /**
     * Builds and shows the add-head dialog. Its EditText comes from the dialog layout and hides
     * the activity's field of the same name.
     */
    public void AddHead()
    {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
            View mView = layoutInflaterAndroid.inflate(R.layout.add_popup, null);
             alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(mView);

            final EditText cname = (EditText) mView.findViewById(R.id.cname);
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The TextWatcher keeps OK disabled while the field is empty, so this
                            // check is a second guard on the same rule.
                            if (cname.getText().toString().isEmpty()) {
                                cname.setError("Please Enter Particular");
                            } else {

                                final ProgressDialog loading = new ProgressDialog(Accmast.this);
                                loading.setMessage("Please Wait...");
                                loading.setCanceledOnTouchOutside(false);
                                loading.show();

                                // Sends the new head's name and the club id as form parameters.
                                // The reply is read as JSON with "success" and "message" fields.
                                StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrl.SaveAccMast,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                try {
                                                    loading.dismiss();
                                                    JSONObject res = new JSONObject(response);

                                                    String success = res.getString("success");
                                                    String message = res.getString("message");
                                                    // A success value of "1" restarts the activity with
                                                    // its own intent, so the list is fetched again and
                                                    // shows the new head. Any other value shows the
                                                    // server's message in a dialog.
                                                    if (success.equals("1")) {
                                                        finish();
                                                        startActivity(getIntent());
                                                    } else {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(Accmast.this);
                                                        builder.setMessage(message);
                                                        builder.setCancelable(false);
                                                        builder.setPositiveButton(
                                                                "Ok",
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                        builder.show();

                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getApplication(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                loading.dismiss();
                                                Toast.makeText(getApplication(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                                            }
                                        }) {

                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        // The name is read from the field when Volley asks for the
                                        // parameters, so it is whatever the field holds at send
                                        // time.
                                        params.put("cname", cname.getText().toString());
                                        params.put("clubid", APP_CONSTANTS.CLUB_ID);
                                        return params;
                                    }

                                };


                                // Volley's DefaultRetryPolicy allows one retry. Each retry adds
                                // timeout times the multiplier to the timeout, so the first try
                                // waits 10000 ms and the retry 20000 ms.
                                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                                        1,
                                        1.0f));
                                AppController.getInstance().addToRequestQueue(stringRequest);

                            }

                        }
                    })
                    .setNegativeButton("CANCEL",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            // The dialog must be shown before getButton is called, because AlertDialog creates its
            // buttons only when it is shown and getButton returns null before that.
            final AlertDialog alert = alertDialogBuilder.create();
            alert.show();

            Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            // OK starts disabled because the name field starts empty.
            positive.setEnabled(false);

            cname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit and enables OK only while the field has at least one
                    // character, so clearing the text disables it again.
                    if (!cname.getText().toString().isEmpty()) {
                        Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setEnabled(true);

                    } else {
                        Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setEnabled(false);

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    /**
     * Loads all account-head names with a GET request that sends no parameters. It only adds to
     * list_data and never clears it, so a second call in the same activity would show each name
     * twice.
     */
    public void GetAccList() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiUrl.GetAcName,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            loading.dismiss();
                            JSONObject res = new JSONObject(response);
                            // The reply must hold a "cname" array of objects, each with its own
                            // "cname" string. A missing key throws, so the catch block runs and no
                            // rows are added.
                            JSONArray js = res.getJSONArray("cname");
                            for (int j = 0; j < js.length(); j++) {
                                JSONObject json = js.getJSONObject(j);

                                Model_Accmast model = new Model_Accmast(json.getString("cname"));
                                list_data.add(model);

                            }
                            // The adapter is attached only after the list is filled, so the
                            // RecyclerView shows its first rows already loaded.
                            rv.setAdapter(adapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                            loading.dismiss();
                        }
                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error also just dismisses the progress dialog,
                        // leaving the list empty with no message.
                        loading.dismiss();

                    }
                });

        AppController.getInstance().addToRequestQueue(stringRequest);
    }



}
