/*
 * Volley request that sends a form POST and turns the JSON reply into an object of the caller's
 * class. Building one queues it at once through MySingleton, so constructing it is sending it.
 * Volley then calls getParams for the body and parseNetworkResponse on its worker thread. On the
 * main thread it calls either deliverResponse or the error listener, and each of these ends in the
 * ApiCallBack.
 */
package com.jalrabex.store;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs the app's and the customer's credentials plus the given params, and hands the answer,
 * parsed by Gson into the given class, to the callback. The request queues itself.
 */
public class GsonRequest<T> extends Request<T> {
    private final Context context;
    private final Map<String, String> params;
    private final Class<T> clazz;
    private final ApiCallBack<T> apiCallBack;

    public GsonRequest(Context context, String url, Map<String, String> params, Class<T> clazz, ApiCallBack<T> apiCallBack) {
        // Every Volley error, including a refused connection or a ParseError from
        // parseNetworkResponse, reaches onError as the error's toString text.
        super(Method.POST, url, error -> apiCallBack.onError(error.toString()));
        this.context = context;
        this.params = params;
        this.clazz = clazz;
        this.apiCallBack = apiCallBack;
        MySingleton.myGetMySingleton(context).myAddToRequest(this);
    }

    @Override
    protected Map<String, String> getParams() {
        SessionManager sessionManager = new SessionManager(context);
        Map<String, String> map = new HashMap<>();
        map.put("api_key", context.getResources().getString(R.string.api_key));
        map.put("api_secret", context.getResources().getString(R.string.api_secret));
        // These values are read fresh on each request, so a new sign-in takes effect without
        // rebuilding anything; when signed out, all three are empty strings.
        map.put("api_cust_key", sessionManager.getApiCustKey());
        map.put("api_token", sessionManager.getApiToken());
        map.put("cs_id", sessionManager.getCsId());
        // Caller params go in last, so a caller key with a credential's name replaces that
        // credential.
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T result = new Gson().fromJson(new String(response.data, StandardCharsets.UTF_8), clazz);
            // Gson yields null for an empty body; turning that into an error means onSuccess never
            // receives null.
            if (result == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        apiCallBack.onSuccess(response);
    }
}
