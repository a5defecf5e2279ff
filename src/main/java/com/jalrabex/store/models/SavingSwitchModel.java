package com.jalrabex.store.models;

/**
 * The customer's switches for joining a plan: KYC done, and online sign-up open.
 */
public class SavingSwitchModel {
    public String has_kyc;
    public String spc_has_online_signup;
}
