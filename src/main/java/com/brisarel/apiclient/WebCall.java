/*
 * Static factories that build Volley requests: JSON POST and GET, URL-encoded form POST with
 * optional custom headers, and JSON POST carrying an Authorization key. Each factory only
 * constructs and configures the request, giving it the same retry policy and turning caching off.
 * Sending happens once the caller adds it to a RequestQueue, after which the given listeners
 * receive the reply or the error.
 */
package com.brisarel.apiclient;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebCall {

    /**
     * Initial timeout in milliseconds for every request built here. DefaultRetryPolicy with one
     * retry and a backoff multiplier of 1.0 adds the timeout to itself on retry. The first attempt
     * therefore waits up to 40000 ms and the single retry up to 80000 ms.
     */
    public static final int VOLLEY_TIMEOUT = 40000;

    /**
     * Only builds the request. It is sent once the caller adds it to a RequestQueue, as are the
     * requests that the helpers below return.
     */
    public static Request<JSONObject> jsonPostRequest(String url, JSONObject jsonToSend, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonToSend, successListener, errorListener);
        // One retry before the error listener is called, the same policy as in every other helper
        // here.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT, 1, 1.0f));
        // Turns off Volley's response cache, so each send goes to the network instead of reusing a
        // stored reply.
        jsonObjReq.setShouldCache(false);
        return jsonObjReq;
    }

    public static Request<JSONObject> jsonGetRequest(String url, JSONObject jsonToSend, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, jsonToSend, successListener, errorListener);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT, 1, 1.0f));
        jsonObjReq.setShouldCache(false);
        return jsonObjReq;
    }

    /**
     * Sends paramsToSend as a URL-encoded form body. getParams copies the map when Volley builds
     * the body, not when this method runs. Edits to the caller's map before sending are therefore
     * included, and a null map throws a NullPointerException at send time.
     */
    public static Request<String> jsonQueryRequest(String url, final Map<String, String> paramsToSend, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        StringRequest stringReq = new StringRequest(Request.Method.POST, url, successListener, errorListener) {
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(paramsToSend);
                return params;
            }
        };
        stringReq.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT, 1, 1.0f));
        stringReq.setShouldCache(false);
        return stringReq;
    }

    /**
     * Returns a request built exactly like jsonQueryRequest. The result goes to the passed
     * listeners, and the request still has to be queued to run.
     */
    public static Request<String> jsonQuerySyncRequest(String url, final Map<String, String> paramsToSend, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest stringReq = new StringRequest(Request.Method.POST, url, successListener, errorListener) {
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(paramsToSend);
                return params;
            }
        };
        stringReq.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT, 1, 1.0f));
        stringReq.setShouldCache(false);
        return stringReq;
    }

    /**
     * Replaces Volley's default headers with a single Authorization header, "key=" followed by
     * authKey. The body Content-Type still comes from JsonObjectRequest. A null authKey is sent as
     * the text key=null.
     */
    public static Request<JSONObject> jsonPostAuthRequest(String url, final String authKey, JSONObject jsonToSend, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonToSend, successListener, errorListener) {
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "key=" + authKey);
                return params;
            };
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT, 1, 1.0f));
        jsonObjReq.setShouldCache(false);
        return jsonObjReq;
    }

    /**
     * Builds the form body as jsonQueryRequest does, plus headers copied from paramsHeader when
     * the request is sent. A null header map throws a NullPointerException at that point.
     */
    public static Request<String> jsonQueryRequestWithHeader(String url, final Map<String, String> paramsToSend, final Map<String, String> paramsHeader, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        StringRequest stringReq = new StringRequest(Request.Method.POST, url, successListener, errorListener) {
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(paramsToSend);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(paramsHeader);
                return params;
            }
        };
        stringReq.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT, 1, 1.0f));
        stringReq.setShouldCache(false);
        return stringReq;
    }

}
