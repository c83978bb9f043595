/*
 * Binds a list of VOTE subjects to rows of the vote_home_item layout and sends taps on each row's
 * button either to voting or to results. getView picks the button image and enabled state from
 * getflag() and getSeloption(). The click handler checks the voting window against a stored
 * current date before starting voting_options, or starts Result when the flag is 1.
 */
package info.androidhive.clublions.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import info.androidhive.clublions.R;
import info.androidhive.clublions.Result;
import info.androidhive.clublions.data.VOTE;
import info.androidhive.clublions.voting_options;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Vote_Adapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	public List<VOTE> subjects;
	/**
	 * These views are fields overwritten on every getView call, so they refer to the row bound
	 * most recently. The click handler reads its item through the final position parameter, which
	 * shadows the position field.
	 */
	TextView subject_text,sel_option;
	ImageButton vote_button;
	int position;
	String eventid;
	SharedPreferences sp;
	String current_date;

	public Vote_Adapter(Activity activity, List<VOTE> subjects) {
		this.activity = activity;
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int location) {
		return subjects.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		this.position = position;
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.vote_home_item, null);


		subject_text=(TextView)convertView.findViewById(R.id.text_vote);
		vote_button=(ImageButton)convertView.findViewById(R.id.vote_button);
		sel_option=(TextView)convertView.findViewById(R.id.selectedoption);

		VOTE item=subjects.get(position);

		// Flag 0 with a recorded option means the user has already voted, so the button shows the
		// voted image and is disabled. Flag 0 with an empty option shows an enabled vote button,
		// and flag 1 shows an enabled result button. Any other flag leaves the image and enabled
		// state the recycled view already had.
		if(item.getflag()==0 &&(!item.getSeloption().equals("")))
		{
			vote_button.setImageResource(R.drawable.voted);
			vote_button.setEnabled(false);
			Log.d("disabled for","" +item.getsubject());
		}
		else if(item.getflag()==0 && item.getSeloption().equals(""))
		{
			vote_button.setEnabled(true);
			vote_button.setImageResource(R.drawable.vote);
		}
		else if(item.getflag()==1)
		{
			vote_button.setEnabled(true);
			vote_button.setImageResource(R.drawable.result);
		}

		subject_text.setText(item.getsubject());
		sel_option.setText(item.getSeloption());



		vote_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				VOTE item=subjects.get(position);
				if(item.getflag()==0){

					try
					{
						// The current date-time comes from the "date" entry in the default
						// SharedPreferences. It is parsed below with the same yyyy-MM-dd HH:mm:ss
						// pattern as getvfrom() and getvto().
						sp=PreferenceManager.getDefaultSharedPreferences(activity);
						current_date= sp.getString("date", null);

					}catch(Exception e)
					{
						Toast.makeText(activity, "Exception"+e.getMessage(), Toast.LENGTH_SHORT).show();
					}


					SimpleDateFormat dt_or = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


					// Each compareTo test paired with != 0 reduces to a strict comparison, so
					// voting is open when vfrom <= now <= vto, with both ends included. For
					// example, with vfrom 10:00:00 and vto 18:00:00 on the same day, 18:00:00 is
					// still open and 18:00:01 shows the expiry toast.
					try {
						Date vfrom = dt_or.parse(item.getvfrom().toString());
						Date vto=dt_or.parse(item.getvto().toString());
						Date curr=dt_or.parse(current_date.toString());
						Log.d("vfrom ",""+vfrom);
						Log.d("vto  ",""+vto);
						Log.d("curre ",""+curr);
						// voting is closed when it has not started yet or has already ended
						if((vfrom.compareTo(curr)>=0 && vfrom.compareTo(curr)!=0) || (vto.compareTo(curr)<=0 && vto.compareTo(curr)!=0) )
						{
							Toast.makeText(activity,
									" Sorry Voting expired for this subject", Toast.LENGTH_LONG)
									.show();

						}
						else
						{
							Intent call = new Intent(activity,
									(voting_options.class));
							Bundle bundle = new Bundle();

							bundle.putInt("options", item.getOptions());
							bundle.putInt("voteid", item.getvoteid());
							call.putExtras(bundle);
							activity.startActivity(call);
							// The list activity is finished after voting_options starts. The
							// results path below does not finish it, so that screen returns to
							// this list on back.
							activity.finish();
						}


					}
					catch (ParseException e) {
						Toast.makeText(activity,
								"Exception"+e.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}

				}
				else if(item.getflag()==1){
					Intent call = new Intent(activity,
							(Result.class));
					Bundle bundle = new Bundle();

					bundle.putInt("voteid", item.getvoteid());
					bundle.putInt("options", item.getOptions());
					bundle.putString("subject", item.getsubject());
					call.putExtras(bundle);
					activity.startActivity(call);
				}


			}
		});


		return convertView;
	}

}
