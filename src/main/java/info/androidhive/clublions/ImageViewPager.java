package info.androidhive.clublions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// PLACEHOLDER: to be written
public class ImageViewPager extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
