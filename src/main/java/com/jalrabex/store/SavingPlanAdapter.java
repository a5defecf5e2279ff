/*
 * Binds SavingPlanModel items into RecyclerView cards, and a single int flag picks the layout and
 * click behaviour for the whole list. With flag 1 or 2 each card shows an opened account with
 * dates, the monthly amount and the locked gold; any other flag shows the plan's months and price
 * with a select button and an info icon. The select button fetches saving switches from the server
 * and then sends the user to KYC, signup or chat. The info icon acts only when flag is 11, and
 * tapping a card opens payment history for any flag except 11.
 */
package com.jalrabex.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.jalrabex.store.models.SavingPlanModel;
import com.jalrabex.store.models.SavingSwitchModel;

import java.util.List;

public class SavingPlanAdapter extends RecyclerView.Adapter<SavingPlanAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied. The owner must call a notify method after changing the list.
     */
    private List<SavingPlanModel> list;
    /**
     * Must be an Activity, because the click handlers cast it to FragmentActivity and
     * AppCompatActivity.
     */
    private Context context;
    private int flag;

    public SavingPlanAdapter(Context context, List<SavingPlanModel> list, int flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_saving_plan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {
        final SavingPlanModel model = list.get(position);
        myViewHolder.tvSavingPlanItemName.setText(model.sp_name);
        // For example, sp_short_desc "Monthly plan" reads "Note:-Monthly plan".
        myViewHolder.tvSavingPlanItemDesc.setText(String.format("Note:-%s", model.sp_short_desc));
        // Filled for every row but visible only for flags 1 and 2. For example, total_paid "5000"
        // and sc_acc_no "A12" read "Total Amount Paid: ₹5000/-  Savings A/C No: A12".
        myViewHolder.tvSavingPlanItemTotalPaid.setText(String.format("Total Amount Paid: ₹%s/-  Savings A/C No: %s", model.total_paid, model.sc_acc_no));
        // Flags 1 and 2 show an account already opened on the plan; other flags show a plan that can be selected.
        if (flag == 1 || flag == 2) {
            // The raw start and end values pass through MyConfig.getDate before display.
            myViewHolder.mtvSavingPlanItemStartDate.setText(String.format("Started on %s", MyConfig.getDate(model.sc_start_date)));
            myViewHolder.mtvSavingPlanItemEndDate.setText(String.format("Ends on %s", MyConfig.getDate(model.sc_end_date)));
            myViewHolder.tvSavingPlanItemPrice.setText(String.format("Monthly Payable Amount ₹%s/- (%s)", model.sp_amount, model.sc_name));
            myViewHolder.tvSavingPlanItemTotalLocked.setText(String.format("Total Locked %sgm", model.total_gold));
            // Both branches set the visibility of the same eight views because holders are
            // recycled between rows. A view hidden in one mode would otherwise stay hidden when
            // the holder is reused in the other.
            myViewHolder.tvSavingPlanItemPeriod.setVisibility(View.GONE);
            myViewHolder.mbSavingPlanItemSelect.setVisibility(View.GONE);
            myViewHolder.ivSavingPlanItemInfo.setVisibility(View.GONE);
            myViewHolder.mtvSavingPlanItemStartDate.setVisibility(View.VISIBLE);
            myViewHolder.mtvSavingPlanItemEndDate.setVisibility(View.VISIBLE);
            myViewHolder.tvSavingPlanItemTotalPaid.setVisibility(View.VISIBLE);
            myViewHolder.mtvSavingPlanItemEndDate.setVisibility(View.VISIBLE);
            myViewHolder.mtvSavingPlanItemViewMore.setVisibility(View.VISIBLE);
            // Locked gold appears only when sp_rate_cut equals "1", ignoring case, and sp_rate_cut
            // must be non-null here or equalsIgnoreCase throws.
            myViewHolder.tvSavingPlanItemTotalLocked.setVisibility(model.sp_rate_cut.equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
        } else {
            // For example, sp_months "11" and sp_amount "1000" show "11 months" and "₹1000/-".
            myViewHolder.tvSavingPlanItemPeriod.setText(String.format("%s months", model.sp_months));
            myViewHolder.tvSavingPlanItemPrice.setText(String.format("₹%s/-", model.sp_amount));
            myViewHolder.tvSavingPlanItemPeriod.setVisibility(View.VISIBLE);
            myViewHolder.mbSavingPlanItemSelect.setVisibility(View.VISIBLE);
            myViewHolder.ivSavingPlanItemInfo.setVisibility(View.VISIBLE);
            myViewHolder.mtvSavingPlanItemStartDate.setVisibility(View.GONE);
            myViewHolder.mtvSavingPlanItemEndDate.setVisibility(View.GONE);
            myViewHolder.tvSavingPlanItemTotalPaid.setVisibility(View.GONE);
            myViewHolder.mtvSavingPlanItemViewMore.setVisibility(View.GONE);
            myViewHolder.tvSavingPlanItemTotalLocked.setVisibility(View.GONE);

        }
        // A new listener is attached on every bind and captures this row's model, so a recycled
        // holder never acts on a previous row's plan.
        myViewHolder.ivSavingPlanItemInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag == 11) {
                    // The model is serialized to JSON with Gson and passed as the fragment's first
                    // argument, then shown through the hosting FragmentActivity's fragment
                    // manager.
                    SavingPlanDetailsFragment.newInstance(new Gson().toJson(model), "").show(((FragmentActivity) context).getSupportFragmentManager(), "saving_plan_details_fragment");
                }
            }
        });
        myViewHolder.mbSavingPlanItemSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be cancelled by the user, so both callbacks below dismiss it.
                final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Processing...", false, false);
                getSwitchData(context, new ApiCallBack<SavingSwitchModel>() {
                    @Override
                    public void onSuccess(SavingSwitchModel savingSwitchModel) {
                        progressDialog.dismiss();
                        // If has_kyc is "0", the user is sent to KycActivity with request code
                        // 212, and the result returns to the hosting activity. Otherwise
                        // spc_has_online_signup "1" opens signup for this plan's sp_id, and any
                        // other value opens chat.
                        if (savingSwitchModel.has_kyc.equalsIgnoreCase("0")) {
                            ((AppCompatActivity) context).startActivityForResult(new Intent(context, KycActivity.class), 212);
                        } else {
                            if (savingSwitchModel.spc_has_online_signup.equalsIgnoreCase("1")) {
                                AddSavingCustomerActivity.open(context, model.sp_id);
                            } else {
                                context.startActivity(new Intent(context, ChatActivity.class));
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                        // The error message arrives from ApiCallBack and is shown as a short
                        // toast.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card opens payment history for the row's sc_id under every flag except 11,
                // including flags that show the plan layout.
                if (flag != 11) {
                    SavingPlanPaymentHistoryActivity.open(myViewHolder.itemView.getContext(), model.sc_id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // list must not be null.
        return list.size();
    }

    /**
     * Looks each view up once per holder. Fields typed MaterialTextView require those ids to be
     * MaterialTextView in the layout, or the assignment throws ClassCastException.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSavingPlanItemName, tvSavingPlanItemPrice, tvSavingPlanItemDesc;
        MaterialButton mbSavingPlanItemSelect;
        ImageView ivSavingPlanItemInfo;
        MaterialTextView mtvSavingPlanItemStartDate, mtvSavingPlanItemEndDate, tvSavingPlanItemTotalPaid, mtvSavingPlanItemViewMore,tvSavingPlanItemTotalLocked;
        TextView tvSavingPlanItemPeriod;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSavingPlanItemName = itemView.findViewById(R.id.tvSavingPlanItemName);
            tvSavingPlanItemPrice = itemView.findViewById(R.id.tvSavingPlanItemPrice);
            tvSavingPlanItemDesc = itemView.findViewById(R.id.tvSavingPlanItemDesc);
            mbSavingPlanItemSelect = itemView.findViewById(R.id.mbSavingPlanItemSelect);
            ivSavingPlanItemInfo = itemView.findViewById(R.id.ivSavingPlanItemInfo);
            mtvSavingPlanItemStartDate = itemView.findViewById(R.id.mtvSavingPlanItemStartDate);
            mtvSavingPlanItemEndDate = itemView.findViewById(R.id.mtvSavingPlanItemEndDate);
            tvSavingPlanItemTotalPaid = itemView.findViewById(R.id.tvSavingPlanItemTotalPaid);
            mtvSavingPlanItemViewMore = itemView.findViewById(R.id.mtvSavingPlanItemViewMore);
            tvSavingPlanItemTotalLocked=itemView.findViewById(R.id.tvSavingPlanItemTotalLocked);
            tvSavingPlanItemPeriod = itemView.findViewById(R.id.tvSavingPlanItemPeriod);
        }
    }

    private void getSwitchData(Context context, ApiCallBack<SavingSwitchModel> apiCallBack) {
        // The endpoint path is appended to MyConfig.SAVINGS_URL.
        final String url = MyConfig.SAVINGS_URL + "get_saving_switches";
        // The request is built with a null third argument and SavingSwitchModel as the response
        // type. The result reaches apiCallBack rather than being returned.
        new GsonRequest<>(context, url, null, SavingSwitchModel.class, apiCallBack);
    }

}
