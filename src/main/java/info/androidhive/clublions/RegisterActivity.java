package info.androidhive.clublions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Checks the connection and configuration, then opens the home screen
 * for the given mobile number.
 */
public class RegisterActivity extends Activity {
   // alert dialog manager
    AlertDialogManager alert = new AlertDialogManager();
 
    // Internet detector
    ConnectionDetector cd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         
        cd = new ConnectionDetector(getApplicationContext());
         
        // Check if Internet present
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(RegisterActivity.this,"Internet Connection Error","Please connect to working Internet connection", false);
            // stop executing code by return
            return;
        }
         
        // Check if server url is set
        if (CommonUtilities.SERVER_URL == null || CommonUtilities.SERVER_URL.length() == 0) {
            // server url is missing
            alert.showAlertDialog(RegisterActivity.this, "Configuration Error!","Please set your Server URL and GCM Sender ID", false);
            // stop executing code by return
            return;
            
        }
        String mobile = getIntent().getExtras().getString("mobile");       
         
        // Make sure we have a mobile no entered
        if(mobile.trim().length() > 0){
            Intent homeIntent = new Intent(getApplicationContext(),
                    Home.class);
            Bundle bundle = new Bundle();
    		bundle.putString("mobile", mobile);
    		homeIntent.putExtras(bundle);        	
			startActivity(homeIntent);			
			finish();
        }else{
            // user didn't enter mobile no
            alert.showAlertDialog(RegisterActivity.this, "Registration Error!", "Please enter correct mobile", false);
        }
        
    }
}
