/*
 * Lets the user enter a club transaction or correct an existing one, and shows the club's
 * transaction list below the form. onCreate wires the views, then starts two independent requests:
 * one fills the head spinner and one fills the transaction list. SaveTran posts the form to the
 * save or the update endpoint, depending on whether tranid is set. Edit sets tranid when a listed
 * row is tapped, and a success reply clears it, resets the form and refetches the list. The heads
 * list backs the spinner and list_data backs the adapter, and both are filled in place.
 */
package info.androidhive.clublions.transaction;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import info.androidhive.clublions.APP_CONSTANTS;
import info.androidhive.clublions.ApiUrl;
import info.androidhive.clublions.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Enters a transaction (head, date, amount as credit or debit, remark) and lists the club's
 * transactions; tapping one loads it into the form, and saving then corrects it.
 */
public class Transaction extends AppCompatActivity {

    Spinner spin_head;
    EditText tdate, amount, remark;
    RadioButton rb_credit, rb_debit;
    Button save;
    // The transaction being corrected; "" while a new one is entered.
    String tranid = "";
    /**
     * Filled once by GetHeads. Edit finds a row's head here by name to choose the spinner
     * position, so a tapped row only shows its head once this list has loaded.
     */
    private List<String> heads;
    private ArrayAdapter<String> headAdapter;
    /**
     * Shared by reference with Adapter_Tran; GetTran clears and refills it in place.
     */
    private List<Model_Tran> list_data;
    private RecyclerView rv;
    private Adapter_Tran adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));

        spin_head = findViewById(R.id.spin_head);
        tdate = findViewById(R.id.tdate);
        amount = findViewById(R.id.amount);
        remark = findViewById(R.id.remark);
        rb_credit = findViewById(R.id.rb_credit);
        rb_debit = findViewById(R.id.rb_debit);
        save = findViewById(R.id.save);

        // Defaults the date to today as a four-digit year, month and day joined by dashes; Edit
        // overwrites it with a row's date.
        tdate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        heads = new ArrayList<String>();
        // The ArrayAdapter wraps heads directly, so GetHeads only adds names to the list and calls
        // notifyDataSetChanged.
        headAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, heads);
        headAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_head.setAdapter(headAdapter);

        rv = findViewById(R.id.recycle_tran);
        rv.setLayoutManager(new LinearLayoutManager(this));
        list_data = new ArrayList<Model_Tran>();
        adapter = new Adapter_Tran(list_data, this);
        rv.setAdapter(adapter);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveTran();
            }
        });

        // The two requests run with no ordering between them, so the list can arrive before the
        // spinner is filled.
        GetHeads();
        GetTran();
    }

    /**
     * Loads a listed transaction into the form; the next save sends it to update_tran.
     */
    public void Edit(Model_Tran model) {
        // A non-empty tranid switches SaveTran to the update URL and is sent as its tranid
        // parameter.
        tranid = model.getTranid();
        spin_head.setSelection(heads.indexOf(model.getName()));
        tdate.setText(model.getTdate());
        remark.setText(model.getRemark());
        // The side is chosen by credit. A row with credit "250.00" and debit "0.00" loads 250.00
        // as credit. With credit "0.00", the value parses to 0, so the debit is loaded instead. A
        // credit that is not numeric throws NumberFormatException here.
        if (Double.parseDouble(model.getCredit()) != 0) {
            rb_credit.setChecked(true);
            amount.setText(model.getCredit());
        } else {
            rb_debit.setChecked(true);
            amount.setText(model.getDebit());
        }
        save.setText(R.string.tran_update);
    }

    /**
     * Requires an amount and a selected head. With no amount, an error is shown on the field. With
     * no selection, for example before the heads have loaded, it returns without any message.
     * Otherwise it posts the form and waits for the reply.
     */
    public void SaveTran() {
        if (amount.getText().toString().isEmpty()) {
            amount.setError("Please Enter Amount");
            return;
        }
        if (spin_head.getSelectedItem() == null) {
            return;
        }

        // Touches outside do not cancel the dialog; one of the two response handlers dismisses it.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCanceledOnTouchOutside(false);
        loading.show();

        // An empty tranid means a new entry, sent to SaveTran; any other value sends a correction
        // to UpdateTran.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, tranid.isEmpty() ? ApiUrl.SaveTran : ApiUrl.UpdateTran,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissing first means the dialog closes even if parsing the reply
                            // then throws.
                            loading.dismiss();
                            JSONObject res = new JSONObject(response);
                            Toast.makeText(getApplication(), res.getString("message"), Toast.LENGTH_SHORT).show();
                            // The success value is compared as the string "1". Any other value
                            // keeps the form and tranid so the user can retry. On success, the
                            // head, date and side are kept; only the amount and remark are
                            // cleared.
                            if (res.getString("success").equals("1")) {
                                // Clearing tranid here makes the next save a new entry again.
                                tranid = "";
                                amount.setText("");
                                remark.setText("");
                                save.setText(R.string.tran_save);
                                GetTran();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
                params.put("tranid", tranid);
                params.put("clubid", APP_CONSTANTS.CLUB_ID);
                params.put("cname", spin_head.getSelectedItem().toString());
                params.put("tdate", tdate.getText().toString());
                params.put("remark", remark.getText().toString());
                // The amount goes to one side only, and the other side is sent as "0". For
                // example, 100 with debit checked sends credit "0" and debit "100". If neither
                // radio button is checked, both are "0".
                params.put("credit", rb_credit.isChecked() ? amount.getText().toString() : "0");
                params.put("debit", rb_debit.isChecked() ? amount.getText().toString() : "0");
                return params;
            }
        };

        // Builds a new queue on the application context for each save.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplication());
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the account heads for the spinner, in the shape Accmast reads.
     */
    public void GetHeads() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiUrl.GetAcName,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply is an object holding the array "cname", and each element
                            // holds its own "cname" string. Names are appended without clearing,
                            // so a second call would list each name twice.
                            JSONArray js = new JSONObject(response).getJSONArray("cname");
                            for (int j = 0; j < js.length(); j++) {
                                heads.add(js.getJSONObject(j).getString("cname"));
                            }
                            headAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors are ignored. The spinner then stays empty, and SaveTran returns
                    // silently because nothing is selected.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the club's transactions and shows them in place of the ones listed before.
     */
    public void GetTran() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrl.GetTran,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The list is replaced only after the "tran" array parses. A reply
                            // without that array throws before clear, so the old rows stay on
                            // screen.
                            JSONArray js = new JSONObject(response).getJSONArray("tran");
                            list_data.clear();
                            for (int j = 0; j < js.length(); j++) {
                                JSONObject json = js.getJSONObject(j);
                                // Each object must have all six keys. A missing key throws
                                // JSONException, which ends the loop before the notify call.
                                list_data.add(new Model_Tran(json.getString("tranid"), json.getString("cname"), json.getString("tdate"),
                                        json.getString("remark"), json.getString("credit"), json.getString("debit")));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The list is requested for this club only, by clubid.
                Map<String, String> params = new HashMap<String, String>();
                params.put("clubid", APP_CONSTANTS.CLUB_ID);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
