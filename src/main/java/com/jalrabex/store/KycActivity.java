package com.jalrabex.store;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The KYC screen; it shows its title (the KYC form lies outside this part of the app).
 */
public class KycActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getTitle());
        setContentView(textView);
    }
}
