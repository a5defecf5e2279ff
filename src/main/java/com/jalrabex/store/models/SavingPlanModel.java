package com.jalrabex.store.models;

/**
 * A saving plan on offer (sp_*), or a customer's account on one (sc_* and the totals as well).
 */
public class SavingPlanModel {
    public String sp_id, sp_name, sp_short_desc, sp_amount, sp_months, sp_rate_cut;
    public String sc_id, sc_name, sc_acc_no, sc_start_date, sc_end_date, total_paid, total_gold;
}
