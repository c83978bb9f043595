/*
 * Signs a member in with a mobile number and an SMS PIN, or skips straight on when a number is
 * already stored. onCreate first closes the screen if it gets an EXIT extra. Next it forwards to
 * RegisterActivity if the preferences hold a mobile, and only otherwise shows the form. sendPin
 * asks the server to send a PIN and, on success, remembers the number and reveals the PIN
 * controls. confirmPin checks the PIN against that remembered number; on success it stores mobile
 * and allowno and opens MainActivity_1, so the PIN step depends on an earlier successful send in
 * the same screen.
 */
package info.androidhive.clublions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import info.androidhive.clublions.app.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Launcher: signs in with the mobile number and the PIN the club sends by SMS

public class Confirmpin extends AppCompatActivity {

    EditText mobileno, pin;
    Button btnsend, btnconfirm;
    SharedPreferences sp;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Home starts this screen with EXIT to close the app.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // confirmPin writes this value after a correct PIN. While it is present, each launch skips
        // the form and goes on to RegisterActivity with the number.
        mobile = sp.getString("mobile", null);
        if (mobile != null) {
            Intent i = new Intent(Confirmpin.this, RegisterActivity.class);
            i.putExtra("mobile", mobile);
            startActivity(i);
            finish();
            // The return stops onCreate from inflating the form on a screen that is already
            // finishing.
            return;
        }

        setContentView(R.layout.confirmpin);
        mobileno = (EditText) findViewById(R.id.mobileno);
        pin = (EditText) findViewById(R.id.pin);
        btnsend = (Button) findViewById(R.id.btnsend);
        btnconfirm = (Button) findViewById(R.id.btnconfirm);

        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before the empty check and before sending, so input that
                // is only spaces counts as empty.
                if (mobileno.getText().toString().trim().isEmpty()) {
                    mobileno.setError("Please enter your mobile number");
                } else {
                    sendPin(mobileno.getText().toString().trim());
                }
            }
        });

        btnconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pin.getText().toString().trim().isEmpty()) {
                    pin.setError("Please enter the PIN");
                } else {
                    confirmPin(pin.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Asks the server to send a PIN to number; once sent, the PIN field is shown.
     */
    private void sendPin(final String number) {
        StringRequest sendpin = new StringRequest(Request.Method.POST, ApiUrl.send_pin,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            if (res.getString("success").equals("1")) {
                                // The field is set only when the server reports success.
                                // confirmPin sends this field, not the text box, so editing the
                                // number after a send has no effect until a PIN is sent again.
                                mobile = number;
                                pin.setVisibility(View.VISIBLE);
                                btnconfirm.setVisibility(View.VISIBLE);
                            }
                            // The server's message is shown whether or not the send succeeded. A
                            // reply that is not JSON or lacks success or message is only logged,
                            // and the user sees nothing.
                            Toast.makeText(Confirmpin.this, res.getString("message"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            Log.d("exception", " : *************" + e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Confirmpin.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", number);
                params.put("club_id", APP_CONSTANTS.CLUB_ID);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(sendpin);
    }

    /**
     * Checks the PIN with the server; a right one stores mobile and allowno and goes on to
     * MainActivity_1.
     */
    private void confirmPin(final String code) {
        StringRequest confirmpin = new StringRequest(Request.Method.POST, ApiUrl.confirm_pin,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            if (res.getString("success").equals("1")) {
                                // Both values are saved before leaving, so the next launch goes
                                // straight to RegisterActivity. apply writes them in the
                                // background without blocking the UI thread.
                                SharedPreferences.Editor e = sp.edit();
                                e.putString("mobile", mobile);
                                e.putString("allowno", res.getString("allowno"));
                                e.apply();

                                Intent i = new Intent(Confirmpin.this, MainActivity_1.class);
                                i.putExtra("mobile", mobile);
                                startActivity(i);
                                // finish takes the sign-in screen off the back stack, so Back from
                                // MainActivity_1 does not return to it.
                                finish();
                            } else {
                                Toast.makeText(Confirmpin.this, res.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Log.d("exception", " : *************" + e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Confirmpin.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // This is the number remembered by a successful sendPin, not the current content
                // of the number field.
                params.put("mobile", mobile);
                params.put("pin", code);
                params.put("club_id", APP_CONSTANTS.CLUB_ID);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(confirmpin);
    }
}
