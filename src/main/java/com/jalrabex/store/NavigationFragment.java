/*
 * Shows a navigation drawer panel that greets the signed-in user or offers a login link, and fills
 * an expandable list of categories and subcategories fetched from the server. onCreateView
 * inflates a layout chosen by theme, binds the views and sets up the account header. It then posts
 * a request whose response Gson maps into DataModelCategory, which is handed to
 * ExpandableCategoryAdapter. Only one group stays expanded at a time, tracked in
 * lastExpandedPosition. Tapping a subcategory opens either the product list or the tag screen
 * depending on its tag count, with login state and the app lock setting deciding whether guests
 * may browse.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.jalrabex.store.models.DataModelCategory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class NavigationFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    ExpandableListView elvCategoriesMain;
    MaterialButton mbNavigationClose;
    TextView tvAccountName, tvAccountLogin;

    DataModelCategory dataModelCategory;
    ExpandableCategoryAdapter adapter;
    SessionManager sessionManager;
    AppSetting appSetting;

    Context context;
    /**
     * The endpoint is fixed when the fragment is constructed, while the POST body is built later
     * in getParams.
     */
    String url = MyConfig.URL + "get_category_list_new";
    /**
     * -1 means no group has been expanded yet, so onGroupExpand has nothing to collapse on the
     * first expansion.
     */
    int lastExpandedPosition = -1;

    public NavigationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NavigationFragment.
     */
    public static NavigationFragment newInstance(String param1, String param2) {
        NavigationFragment fragment = new NavigationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was created through newInstance; the empty
        // constructor leaves both fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // The layout comes from the jalrabex_app_theme string resource: "b" gets the alternate layout
        // and any other value uses the default. Both layouts must contain the four ids that
        // fromXml looks up.
        switch (getResources().getString(R.string.jalrabex_app_theme)) {
            case "a":
                view = inflater.inflate(R.layout.fragment_navigation, container, false);
                break;
            case "b":
                view = inflater.inflate(R.layout.fragment_navigation_b, container, false);
                break;
            default:
                view = inflater.inflate(R.layout.fragment_navigation, container, false);
                break;
        }

        // fromXml must run before setUpView, which reads the bound views.
        fromXml(view);
        // Assigning context inside this call must happen before SessionManager, AppSetting and
        // getData, which all read it, and the asynchronous callbacks reuse the same value.
        AppConfig.checkInternet(context = getContext());
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);

        setUpView();
        // The request is asynchronous, so the view is returned with an empty list and the adapter
        // is attached only when a successful response arrives.
        getData();
        return view;
    }

    private void fromXml(View view) {
        elvCategoriesMain = view.findViewById(R.id.elvCategoriesMain);
        mbNavigationClose = view.findViewById(R.id.mbNavigationClose);
        tvAccountName = view.findViewById(R.id.tvAccountName);
        tvAccountLogin = view.findViewById(R.id.tvAccountLogin);
    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // throws if the response has no "login" field
                    jsonObject.getString("login");
                    // Only a status of "true", in any letter case, fills the list; any other
                    // status leaves it empty with no message, while malformed JSON shows the error
                    // toast.
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("true")) {
                        parseJson(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry, something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, " Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("api_key", context.getResources().getString(R.string.api_key));
                params.put("api_secret", context.getResources().getString(R.string.api_secret));
                params.put("api_cust_key", sessionManager.getApiCustKey());
                params.put("api_token", sessionManager.getApiToken());
                params.put("cs_id", sessionManager.getCsId());
                return params;
            }
        };

        // The first attempt has a 30000 ms timeout and one retry is allowed; Volley grows the
        // timeout by the multiplier of 1, so the retry waits 60000 ms (30000 + 30000 × 1).
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        // The request goes on the app-wide queue held by MySingleton.
        MySingleton.myGetMySingleton(context).myAddToRequest(stringRequest);
    }

    private void setUpView() {
        // The host context is cast to HomeActivity to toggle the drawer.
        mbNavigationClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) context).openCloseDrawerMenu();
            }
        });

        tvAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
            }
        });

        // Exactly one of the two header views is shown: guests see the login link and signed-in
        // users see their name.
        if (!sessionManager.isLoggedIn()) {
            tvAccountName.setVisibility(View.GONE);
            tvAccountLogin.setVisibility(View.VISIBLE);
        } else {
            tvAccountName.setText(sessionManager.getName());
            tvAccountName.setVisibility(View.VISIBLE);
            tvAccountLogin.setVisibility(View.GONE);
        }
    }

    private void parseJson(JSONObject jsonObject) {
        // The whole response, including login and status, is turned back into a string and mapped
        // by Gson onto DataModelCategory; fields with no matching member are ignored.
        dataModelCategory = new Gson().fromJson(String.valueOf(jsonObject), DataModelCategory.class);
        setExpandableListView();
    }

    private void setExpandableListView() {
        // Any exception while building the adapter or its listeners is only logged, leaving the
        // list as it was.
        try {
            adapter = new ExpandableCategoryAdapter(getActivity(), dataModelCategory);
            elvCategoriesMain.setAdapter(adapter);

            elvCategoriesMain.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Example: expanding group 2 first just records 2; expanding group 5 next
                    // collapses 2 and records 5; re-expanding the recorded group collapses
                    // nothing.
                    if (lastExpandedPosition != -1
                            && groupPosition != lastExpandedPosition) {
                        elvCategoriesMain.collapseGroup(lastExpandedPosition);
                    }
                    lastExpandedPosition = groupPosition;
                }
            });

            elvCategoriesMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                            int childPosition, long l) {

                    // Both intents are built and receive the same extras, so the checks below only
                    // decide which one to start.
                    Intent intent = new Intent(context, ProductListActivity.class);
                    Intent tagIntent = new Intent(context, TagsActivity.class);

                    Bundle bundle = new Bundle();
                    // Group and child positions index directly into the parsed lists, so they rely
                    // on the adapter showing items in the same order.
                    bundle.putString("cat_id", dataModelCategory.getData().get(groupPosition).getCat_id());
                    bundle.putString("subcat_id", dataModelCategory.getData().get(groupPosition)
                            .getSubcat().get(childPosition).getSubcat_id());
                    // Every other key is passed as an empty string so the receiving screen finds
                    // each key present; only cat_id, subcat_id and title carry values.
                    bundle.putString("store_id", "");
                    bundle.putString("slimit", "");
                    bundle.putString("elimit", "");
                    bundle.putString("search_str", "");
                    bundle.putString("title", dataModelCategory.getData().get(groupPosition)
                            .getSubcat().get(childPosition).getSubcat_name());

                    bundle.putString("sort", "");
                    bundle.putString("rec_pro", "");
                    bundle.putString("is_new", "");
                    bundle.putString("tag_id", "");
                    bundle.putString("is_men", "");
                    bundle.putString("is_women", "");
                    bundle.putString("is_kids", "");
                    bundle.putString("diamond_wt_from", "");
                    bundle.putString("diamond_wt_to", "");
                    bundle.putString("pro_wt_from", "");
                    bundle.putString("pro_wt_to", "");

                    intent.putExtras(bundle);
                    tagIntent.putExtras(bundle);

                    // A tag_count of "0" opens the product list directly; any other count opens
                    // TagsActivity first.
                    if (sessionManager.isLoggedIn()) {
                        if (dataModelCategory.getData().get(groupPosition)
                                .getSubcat().get(childPosition).getTag_count().equalsIgnoreCase("0")) {
                            context.startActivity(intent);
                        } else {
                            context.startActivity(tagIntent);
                        }
                    } else {
                        // For guests, a lock value of "1" sends them to login, "0" lets them
                        // browse as if signed in, and any other value does nothing.
                        switch (appSetting.getHasLock()) {
                            case "1":
                                AppConfig.openLoginPage(context, "");
                                break;
                            case "0":
                                if (dataModelCategory.getData().get(groupPosition)
                                        .getSubcat().get(childPosition).getTag_count().equalsIgnoreCase("0")) {
                                    context.startActivity(intent);
                                } else {
                                    context.startActivity(tagIntent);
                                }
                                break;
                        }
                    }

                    // Returning false reports the click as not consumed.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
