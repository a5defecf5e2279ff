/*
 * Dialog for one saving plan. The caller passes the plan serialized as JSON in the first argument,
 * and onCreateDialog parses it back and builds an AlertDialog from it. Arguments survive the
 * fragment being recreated, which a field would not.
 */
package com.jalrabex.store;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.jalrabex.store.models.SavingPlanModel;

/**
 * Shows one plan on offer, read back from the JSON it was opened with.
 */
public class SavingPlanDetailsFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static SavingPlanDetailsFragment newInstance(String param1, String param2) {
        SavingPlanDetailsFragment fragment = new SavingPlanDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SavingPlanModel model = new Gson().fromJson(requireArguments().getString(ARG_PARAM1), SavingPlanModel.class);
        // For sp_short_desc "Pay monthly", sp_amount "2000" and sp_months "11", the message reads
        // "Pay monthly\n₹2000/- a month for 11 months". The OK button has no listener and only
        // dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(model.sp_name)
                .setMessage(String.format("%s\n₹%s/- a month for %s months", model.sp_short_desc, model.sp_amount, model.sp_months))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
