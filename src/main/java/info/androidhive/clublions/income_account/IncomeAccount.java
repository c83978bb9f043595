/*
 * Loads the account heads with one POST carrying the club id, fills list_data with one model per
 * head, and only then attaches the adapter to the RecyclerView. The row adapter calls ShowDetails
 * with a head's name; ShowDetails opens a dialog at once and fills the dialog's own RecyclerView
 * when a second POST for that head returns. Both requests send the club id under the key clubid,
 * and each builds its own Volley queue.
 */
package info.androidhive.clublions.income_account;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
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
import info.androidhive.clublions.income_account.popupAccount.Adapter_popup;
import info.androidhive.clublions.income_account.popupAccount.Model_popup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Income and expenditure account: each head with its credit and debit totals and balance
 * (gettran2); tapping a head opens a popup with its transactions (getdetails).
 */
public class IncomeAccount extends AppCompatActivity {

    private List<Model_IncomeAccount> list_data;
    private RecyclerView rv;
    private Adapter_IncomeAccount adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_account);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));

        rv = findViewById(R.id.recycle_account);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // list_data and the adapter are created empty here, but the adapter is attached only in
        // the response handler, so the list shows nothing until data arrives.
        list_data = new ArrayList<Model_IncomeAccount>();
        adapter = new Adapter_IncomeAccount(list_data, this);

        GetAccount();
    }

    public void GetAccount() {
        // The dialog blocks touches outside it and is dismissed by both the success and the error
        // handler.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrl.getAccount,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so a malformed reply cannot leave the
                            // dialog on screen.
                            loading.dismiss();
                            JSONArray js = new JSONObject(response).getJSONArray("account");
                            // Rows are appended without clearing list_data, so a second call to
                            // GetAccount would list every head twice.
                            for (int j = 0; j < js.length(); j++) {
                                JSONObject json = js.getJSONObject(j);
                                list_data.add(new Model_IncomeAccount(json.getString("cname"), json.getString("credit"),
                                        json.getString("debit"), json.getString("balance")));
                            }
                            // If any element lacks one of the four fields, the loop throws before
                            // this line and the list stays unattached.
                            rv.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The server's key here is clubid, unlike the club_id used by the other screens.
                params.put("clubid", APP_CONSTANTS.CLUB_ID);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Opens a popup listing the transactions of head cname.
     */
    public void ShowDetails(final String cname) {
        // Inflated without a parent because AlertDialog hosts it as the dialog's view.
        View mView = LayoutInflater.from(this).inflate(R.layout.popup_account, null);
        final RecyclerView rvDetail = mView.findViewById(R.id.recycle_detail);
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        // Each popup gets its own list, which the response handler below captures.
        final List<Model_popup> details = new ArrayList<Model_popup>();

        // The dialog shows before the request is sent. Its list fills in later, and stays empty if
        // the request fails or the reply lacks a details array.
        new AlertDialog.Builder(this)
                .setTitle(cname)
                .setView(mView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrl.getDetailAccount,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray js = new JSONObject(response).getJSONArray("details");
                            for (int j = 0; j < js.length(); j++) {
                                JSONObject json = js.getJSONObject(j);
                                details.add(new Model_popup(json.getString("tdate"), json.getString("remark"),
                                        json.getString("credit"), json.getString("debit")));
                            }
                            // Builds a fresh Adapter_popup over the completed list; it is attached
                            // only after every element has parsed.
                            rvDetail.setAdapter(new Adapter_popup(details, IncomeAccount.this));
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("clubid", APP_CONSTANTS.CLUB_ID);
                // cname is the head name passed in by the tapped row, and it selects whose
                // transactions come back.
                params.put("cname", cname);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
