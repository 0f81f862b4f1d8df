package com.dalvovex.ir_sgh;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. On the first run it opens the language choice, later the disclaimer; MainActivity
 * marks the first run as done in the "SplashActivity" preferences. It shows nothing and finishes
 * at once.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("SplashActivity", MODE_PRIVATE);
        if (sharedPreferences.getBoolean("firstTime", true)) {
            startActivity(new Intent(this, SetLanguageActivity.class));
        } else {
            startActivity(new Intent(this, DisclaimerActivity.class));
        }
        finish();
    }
}
