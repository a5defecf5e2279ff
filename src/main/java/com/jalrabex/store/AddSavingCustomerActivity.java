package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Online sign-up for a saving plan; it shows the plan id it was opened with (the sign-up form lies outside this part of the app).
 */
public class AddSavingCustomerActivity extends AppCompatActivity {
    public static void open(Context context, String planId) {
        context.startActivity(new Intent(context, AddSavingCustomerActivity.class).putExtra("sp_id", planId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("sp_id"));
        setContentView(textView);
    }
}
