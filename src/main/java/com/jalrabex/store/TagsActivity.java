package com.jalrabex.store;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The tags of a subcategory; it shows the title it was opened with (the tag list lies outside this part of the app).
 */
public class TagsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("title"));
        setContentView(textView);
    }
}
