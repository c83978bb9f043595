package info.androidhive.clublions.transaction;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// PLACEHOLDER: to be written
public class Transaction extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
