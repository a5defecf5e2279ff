package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A product list; it shows the title it was opened with (the list lies outside this part of the app).
 */
public class ProductListActivity extends AppCompatActivity {
    public static void open(Context context, String key, String value, String title) {
        context.startActivity(new Intent(context, ProductListActivity.class).putExtra(key, value).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("title"));
        setContentView(textView);
    }
}
