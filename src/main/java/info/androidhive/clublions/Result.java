/*
 * Shows the results of one poll: the vote id, an option count and a subject arrive as intent
 * extras, every row starts hidden, and get_rating posts the vote id and club id to the rating URL.
 * The reply's "oprate" array drives the screen, one entry per row in array order, each giving an
 * option label, its vote count and a total. calc_percent turns count and total into a two-decimal
 * percentage, which fills the row's caption and sets its bar width at three pixels per whole
 * percent. Rows, bars and captions are fields shared by onCreate and the response callback, so
 * every view is bound before get_rating runs.
 */
package info.androidhive.clublions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import info.androidhive.clublions.app.AppController;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Result  extends Activity{
	
	ApiUrl apiUrl;
	/**
	 * Endpoint copied from the static ApiUrl.options_rating in onCreate; get_rating posts to it.
	 */
	String uoptions_rating;
	String club_id;
	APP_CONSTANTS app_constants;
	ProgressDialog pd_dialog;
	/**
	 * Poll id, sent as "vote_id" in the request body.
	 */
	int voteid;
	/**
	 * Chooses how many result rows get_rating fills: 2 shows rows 1 to 3, 3 shows rows 1 to 4, 4
	 * shows rows 1 to 5, and the array index i picks the row.
	 */
	int options;
	String subject;
	Button subject_button;
	/**
	 * Row i+1 uses opN_text for the option label and prN for the "(percent % / votes)" caption;
	 * all start GONE.
	 */
	TextView op1_text,op2_text,op3_text,op4_text,op5_text,pr1,pr2,pr3,pr4,pr5;
	/**
	 * Used as horizontal bars whose width is set from the percentage; no click listener is set on
	 * them here.
	 */
	Button op1_rate,op2_rate,op3_rate,op4_rate,op5_rate;
	/**
	 * Last parsed "oprate" array and its current entry; overwritten on each response and loop
	 * step.
	 */
	JSONArray jaary;
	JSONObject jobj;
	/**
	 * Scratch values for the row being filled; each row overwrites them, so after the loop they
	 * hold the last row's numbers. percent_vote1 is the percentage truncated to a whole number.
	 */
	int total_vote,vote_for_op,percent_vote1;
	/**
	 * Two-decimal percentage from calc_percent, printed in the caption as is, e.g. 33.33.
	 */
	float percent_vote;
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		app_constants = new APP_CONSTANTS();
		club_id = APP_CONSTANTS.CLUB_ID;
		apiUrl = new ApiUrl();
		uoptions_rating = ApiUrl.options_rating;
		Bundle extras = getIntent().getExtras();
		// Absent int extras read as 0; an options value other than 2, 3 or 4 leaves every row
		// hidden once results arrive.
		voteid=extras.getInt("voteid");
		options=extras.getInt("options");
		subject=extras.getString("subject");
		op1_text=(TextView)findViewById(R.id.op1_text);
		op2_text=(TextView)findViewById(R.id.op2_text);
		op3_text=(TextView)findViewById(R.id.op3_text);
		op4_text=(TextView)findViewById(R.id.op4_text);
		op5_text=(TextView)findViewById(R.id.op5_text);
		op1_rate=(Button)findViewById(R.id.op1_rate);
		op2_rate=(Button)findViewById(R.id.op2_rate);
		op3_rate=(Button)findViewById(R.id.op3_rate);
		op4_rate=(Button)findViewById(R.id.op4_rate);
		op5_rate=(Button)findViewById(R.id.op5_rate);
		pr1=(TextView)findViewById(R.id.pr_1);
		pr2=(TextView)findViewById(R.id.pr_2);
		pr3=(TextView)findViewById(R.id.pr_3);
		pr4=(TextView)findViewById(R.id.pr_4);
		pr5=(TextView)findViewById(R.id.pr_5);
		
		subject_button=(Button)findViewById(R.id.subject);
		// The subject is shown only after a reply yields an "oprate" array, so a failed request
		// leaves it hidden.
		subject_button.setVisibility(View.GONE);
		subject_button.setText(subject);
		// Every row starts hidden; get_rating reveals only rows reached by both the option count
		// and the reply's entries.
		op1_text.setVisibility(View.GONE);
		op2_text.setVisibility(View.GONE);
		op3_text.setVisibility(View.GONE);
		op4_text.setVisibility(View.GONE);
		op5_text.setVisibility(View.GONE);
		op1_rate.setVisibility(View.GONE);
		op2_rate.setVisibility(View.GONE);
		op3_rate.setVisibility(View.GONE);
		op4_rate.setVisibility(View.GONE);
		op5_rate.setVisibility(View.GONE);
		pr1.setVisibility(View.GONE);
		pr2.setVisibility(View.GONE);
		pr3.setVisibility(View.GONE);
		pr4.setVisibility(View.GONE);
		pr5.setVisibility(View.GONE);
		if(options==3)
		{
			op5_text.setVisibility(View.GONE);
			op5_rate.setVisibility(View.GONE);
			
			op4_text.setVisibility(View.GONE);
			op4_rate.setVisibility(View.GONE);
		}
		if(options==2)
		{
			op3_text.setVisibility(View.GONE);
			op3_rate.setVisibility(View.GONE);
			op4_text.setVisibility(View.GONE);
			op4_rate.setVisibility(View.GONE);
			op5_text.setVisibility(View.GONE);
			op5_rate.setVisibility(View.GONE);
		}
		// Sent last, after every view field is bound, because the response callback writes to
		// those fields.
		get_rating();
	}

	/**
	 * Posts vote_id and club_id, then fills rows from the reply. Network failures and parse errors
	 * each end in a long toast with the message; a parse error part-way through leaves the rows
	 * already filled visible.
	 */
	public void get_rating() {
		StringRequest stringRequest = new StringRequest(Method.POST,
				uoptions_rating, new Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("DATA", response.toString());
						try {
							// Throws if the reply is not a JSON object or lacks "oprate"; the
							// catch below turns that into a toast before anything is shown.
							jaary = new JSONObject(response).getJSONArray("oprate");
							subject_button.setVisibility(View.VISIBLE);
							// Entries past the highest row for the current option count are read
							// but ignored; fewer entries leave the later rows hidden.
							for(int i=0;i<jaary.length();i++){
								jobj = (JSONObject) jaary.get(i);
									// Option count 2 maps to three rows (indices 0 to 2), one more
									// than the value; counts 3 and 4 follow the same pattern.
									if(options==2){
										if(i==0){
											pr1.setVisibility(View.VISIBLE);
											op1_rate.setVisibility(View.VISIBLE);
											op1_text.setVisibility(View.VISIBLE);
											// Counts arrive as JSON strings parsed as ints; a
											// non-numeric value throws NumberFormatException into
											// the catch below. sum_vote is read per entry, so each
											// row uses its own total.
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											// Example: sum_vote 3 and sel_no 1 give 33.33;
											// truncated to 33, the bar becomes 99 px wide and the
											// caption reads (33.33 % / 1).
											percent_vote=calc_percent(total_vote,vote_for_op);
											LayoutParams params = op1_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											// Width is in pixels, so a 100% option gets a 300 px
											// bar whatever the screen density.
											params.width = percent_vote1*3;
											op1_rate.setLayoutParams(params);
											op1_text.setText(jobj.getString("sel_op"));
											pr1.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
										if(i==1){
											pr2.setVisibility(View.VISIBLE);
											op2_text.setVisibility(View.VISIBLE);
											op2_rate.setVisibility(View.VISIBLE);
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											percent_vote=calc_percent(total_vote,vote_for_op);
											LayoutParams params = op2_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											params.width = percent_vote1*3;
											op2_rate.setLayoutParams(params);
											op2_text.setText(jobj.getString("sel_op"));
											pr2.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
										if(i==2){
											pr3.setVisibility(View.VISIBLE);
											op3_text.setVisibility(View.VISIBLE);
											op3_rate.setVisibility(View.VISIBLE);
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											percent_vote=calc_percent(total_vote,vote_for_op);
											LayoutParams params = op3_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											params.width = percent_vote1*3;
											op3_rate.setLayoutParams(params);
											op3_text.setText(jobj.getString("sel_op"));
											pr3.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
									}
									// Same per-row steps as above, for indices 0 to 3.
									if(options==3){
										if(i==0){
											pr1.setVisibility(View.VISIBLE);
											op1_rate.setVisibility(View.VISIBLE);
											op1_text.setVisibility(View.VISIBLE);
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											percent_vote=calc_percent(total_vote,vote_for_op);
											LayoutParams params = op1_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											params.width = percent_vote1*3;
											op1_rate.setLayoutParams(params);
											op1_text.setText(jobj.getString("sel_op"));
											pr1.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
										if(i==1){
											pr2.setVisibility(View.VISIBLE);
											op2_rate.setVisibility(View.VISIBLE);
											op2_text.setVisibility(View.VISIBLE);
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											percent_vote=calc_percent(total_vote,vote_for_op);
											LayoutParams params = op2_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											params.width = percent_vote1*3;
											op2_rate.setLayoutParams(params);
											op2_text.setText(jobj.getString("sel_op"));
											pr2.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
										if(i==2){
											pr3.setVisibility(View.VISIBLE);
											op3_rate.setVisibility(View.VISIBLE);
											op3_text.setVisibility(View.VISIBLE);
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											percent_vote=calc_percent(total_vote,vote_for_op);
											LayoutParams params = op3_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											params.width = percent_vote1*3;
											op3_rate.setLayoutParams(params);
											op3_text.setText(jobj.getString("sel_op"));
											pr3.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
										if(i==3){
											pr4.setVisibility(View.VISIBLE);
											op4_rate.setVisibility(View.VISIBLE);
											op4_text.setVisibility(View.VISIBLE);
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											percent_vote=calc_percent(total_vote,vote_for_op);
											LayoutParams params = op4_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											params.width = percent_vote1*3;
											op4_rate.setLayoutParams(params);
											op4_text.setText(jobj.getString("sel_op"));
											pr4.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
									}
									// Indices 0 to 4 fill all five rows.
									if(options==4){
										if(i==0){
											pr1.setVisibility(View.VISIBLE);
											op1_text.setVisibility(View.VISIBLE);
											op1_rate.setVisibility(View.VISIBLE);
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											percent_vote=calc_percent(total_vote,vote_for_op);
											LayoutParams params = op1_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											params.width = percent_vote1*3;
											op1_rate.setLayoutParams(params);
											op1_text.setText(jobj.getString("sel_op"));
											pr1.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
										if(i==1){
											pr2.setVisibility(View.VISIBLE);
											op2_text.setVisibility(View.VISIBLE);
											op2_rate.setVisibility(View.VISIBLE);
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											percent_vote=calc_percent(total_vote,vote_for_op);
											LayoutParams params = op2_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											params.width = percent_vote1*3;
											op2_rate.setLayoutParams(params);
											op2_text.setText(jobj.getString("sel_op"));
											pr2.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
										if(i==2){
											pr3.setVisibility(View.VISIBLE);
											op3_text.setVisibility(View.VISIBLE);
											op3_rate.setVisibility(View.VISIBLE);
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											percent_vote=calc_percent(total_vote,vote_for_op);
											LayoutParams params = op3_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											params.width = percent_vote1*3;
											op3_rate.setLayoutParams(params);
											op3_text.setText(jobj.getString("sel_op"));
											pr3.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
										if(i==3){
											pr4.setVisibility(View.VISIBLE);
											op4_text.setVisibility(View.VISIBLE);
											op4_rate.setVisibility(View.VISIBLE);
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											percent_vote=calc_percent(total_vote,vote_for_op);
											LayoutParams params = op4_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											params.width = percent_vote1*3;
											op4_rate.setLayoutParams(params);
											op4_text.setText(jobj.getString("sel_op"));
											pr4.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
										if(i==4){
											pr5.setVisibility(View.VISIBLE);
											op5_text.setVisibility(View.VISIBLE);
											op5_rate.setVisibility(View.VISIBLE);
											total_vote=Integer.parseInt(jobj.getString("sum_vote"));
											vote_for_op=Integer.parseInt(jobj.getString("sel_no"));
											percent_vote=calc_percent(total_vote,vote_for_op);
											op5_rate.setVisibility(View.VISIBLE);
											op5_text.setVisibility(View.VISIBLE);
											LayoutParams params = op5_rate.getLayoutParams();
											percent_vote1=(int)percent_vote;
											params.width = percent_vote1*3;
											op5_rate.setLayoutParams(params);
											op5_text.setText(jobj.getString("sel_op"));
											pr5.setText("("+percent_vote+" % / "+vote_for_op+")");
										}
									}
									
								}
						} catch (Exception e) {
							// Also catches ClassCastException from an entry that is not an object
							// and NumberFormatException from a bad count.
							Toast.makeText(getApplicationContext(),
									"custom exception  :" + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley reports timeouts, connection failures and non-2xx statuses here;
						// getMessage() can be null, which prints as "null".
						Toast.makeText(getApplicationContext(),
								"custom exception  :" + error.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}) {
			// Volley sends these form-encoded in the POST body; voteid goes as its decimal string,
			// e.g. 12 becomes "12".
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Posting parameters to post url
				Map<String, String> params = new HashMap<String, String>();
				params.put("vote_id",String.valueOf(voteid));
				params.put("club_id", club_id);
				return params;
			}

		};

		// Adding request to volley request queue
		AppController.getInstance().addToRequestQueue(stringRequest);
	}	  
	
	/**
	 * Int arguments widen to float; the result is a percentage rounded half-up to two decimals,
	 * e.g. total 3 and readings 2 give 66.666664, rounded to 66.67.
	 */
	public float calc_percent(float fTotal,float readings){
		// Rounding works on the float's printed digits, e.g. "33.333332". A poll with no votes
		// (fTotal 0) gives 0.
		if(fTotal==0)
			return 0;
		// Float.toString uses exponent form for very small values, e.g. "1.0E-4" for 1 vote in
		// 1000000, which BigDecimal's string constructor also accepts and scales to 0.00.
		String total = Float.toString((readings * 100f)/fTotal );
		// The scaled BigDecimal is turned back into a float, so 33.33 is held as the nearest float
		// but still prints as 33.33.
		return Float.parseFloat(new BigDecimal(total).setScale(2,BigDecimal.ROUND_HALF_UP).toString());
	}

}
