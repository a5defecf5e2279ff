/*
 * Reads the flag from its intent, posts it to get_saving_plans, and on success binds the returned
 * array to the RecyclerView. On error it only shows the message in a toast and leaves the list
 * empty.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.models.SavingPlanModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists saving plans through SavingPlanAdapter: the intent's flag 1 (the default) shows the
 * customer's own plans, 11 the plans on offer.
 */
public class MySavingPlansActivity extends AppCompatActivity {
    RecyclerView rvSavingPlans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_saving_plans);
        rvSavingPlans = findViewById(R.id.rvSavingPlans);
        rvSavingPlans.setLayoutManager(new LinearLayoutManager(this));

        // The flag is final so the callback can hand the same value to SavingPlanAdapter, which
        // uses it to tell own plans from offers.
        final int flag = getIntent().getIntExtra("flag", 1);
        Map<String, String> params = new HashMap<>();
        params.put("flag", String.valueOf(flag));
        // The reply must be a JSON array of plans; an object or an empty body becomes a ParseError
        // and ends in onError.
        new GsonRequest<>(this, MyConfig.SAVINGS_URL + "get_saving_plans", params, SavingPlanModel[].class, new ApiCallBack<SavingPlanModel[]>() {
            @Override
            public void onSuccess(SavingPlanModel[] plans) {
                rvSavingPlans.setAdapter(new SavingPlanAdapter(MySavingPlansActivity.this, Arrays.asList(plans), flag));
            }

            @Override
            public void onError(String message) {
                Toast.makeText(MySavingPlansActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
