package info.androidhive.clublions.income_account;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// PLACEHOLDER: to be written
public class IncomeAccount extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
