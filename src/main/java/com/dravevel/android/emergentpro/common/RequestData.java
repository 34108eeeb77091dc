/*
 * Wraps OkHttpUtils for the app's server calls. Each method builds a GET or POST from a Constant
 * URL, runs it asynchronously and reports through a callback. RequestInterface separates failure
 * states from data for the paged report list, while RequestOneInterface receives either the body
 * or an empty string. The Constant field is read when the method is called, so an endpoint
 * assigned a new value takes effect on the next request. Only commitMsg does anything beyond
 * calling its callback: it also sends a broadcast.
 */
package com.dravevel.android.emergentpro.common;

import android.app.Activity;
import android.content.Intent;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import z.com.basic.Log;
import z.com.systemutils.JSONUtils;
import z.com.systemutils.Thread.CompleteFuncData;

/**
 * Requests to the app's server. Answers come back on the main thread as JSON array text.
 */
public class RequestData {
    public interface RequestInterface {
        /**
         * returnData receives the unparsed body, so the caller parses the rows itself.
         */
        void returnData(String result);

        /** 2: the server can't be reached; 3: no data. */
        void returnFailer(int state);
    }

    public interface RequestOneInterface {
        void returnData(String result);
    }

    /** Page pageNo of the collected reports, Constant.PAGESIZE rows a page. */
    public static void getMessageList(int pageNo, Activity activity, final RequestInterface callback) {
        OkHttpUtils.get().url(Constant.EMERGENCYLISTURL).addParams("pageNo", String.valueOf(pageNo))
                .addParams("pageSize", Constant.PAGESIZE).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure maps to state 2.
                callback.returnFailer(2);
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is parsed only to choose between data and no data. A null result and an
                // empty list both report state 3; one row or more passes the whole text on.
                List<?> rows = JSONUtils.getListfromJsonStr(response);
                if (rows == null || rows.isEmpty()) {
                    callback.returnFailer(3);
                } else {
                    callback.returnData(response);
                }
            }
        });
    }

    /**
     * Posts how report id was handled; on success the report list is told to reload through the
     * ACTION_REFREASH_COLLECTIONLIST broadcast.
     */
    public static void commitMsg(final Activity activity, String content, String id, final CompleteFuncData callback) {
        OkHttpUtils.post().url(Constant.CONDUCT).addParams("id", id).addParams("content", content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure is only logged: neither the broadcast nor callback.success runs.
                Log.e("commitMsg: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // Sent for any answer that reaches onResponse, whatever its body says. It goes out
                // before callback.success, so the reload is already requested when the caller
                // hears back.
                activity.getApplicationContext().sendBroadcast(new Intent("ACTION_REFREASH_COLLECTIONLIST"));
                callback.success(response);
            }
        });
    }

    /** Seven days' weather by region (type 0) or by scenic resource code (type 1). */
    public static void getWeather(Activity activity, String value, String url, int type, RequestOneInterface callback) {
        // Example: type 0 with value v adds region=v; any other type, not only 1, adds
        // resourcecode=v.
        send(OkHttpUtils.get().url(url).addParams(type == 0 ? "region" : "resourcecode", value), callback);
    }

    public static void getCitys(Activity activity, RequestOneInterface callback) {
        getData(activity, Constant.REGIONLISTURL, callback);
    }

    /** The answer of url, or "" when the request fails. */
    public static void getData(Activity activity, String url, RequestOneInterface callback) {
        send(OkHttpUtils.get().url(url), callback);
    }

    /**
     * Shared by getWeather, getCitys and getData. An error is turned into returnData(""), so
     * callers handle failure and data in one method and must treat a body that does not parse as
     * no data.
     */
    private static void send(OkHttpRequestBuilder request, final RequestOneInterface callback) {
        request.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.returnData("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.returnData(response);
            }
        });
    }
}
