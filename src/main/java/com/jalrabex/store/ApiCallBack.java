package com.jalrabex.store;

/**
 * The outcome of a GsonRequest: the parsed answer, or a message saying what went wrong.
 */
public interface ApiCallBack<T> {
    void onSuccess(T t);

    void onError(String message);
}
