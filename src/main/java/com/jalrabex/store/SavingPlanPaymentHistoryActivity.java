package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The payments made on one saving account; it shows the id it was opened with (the history lies outside this part of the app).
 */
public class SavingPlanPaymentHistoryActivity extends AppCompatActivity {
    public static void open(Context context, String id) {
        context.startActivity(new Intent(context, SavingPlanPaymentHistoryActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("id"));
        setContentView(textView);
    }
}
