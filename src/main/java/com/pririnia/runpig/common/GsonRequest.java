/*
 * Runs a Volley request that sends a parameter map, as a query string for GET and as form params
 * otherwise, and parses the JSON reply into a BaseModel subtype with Gson. Callers construct it,
 * may chain hideLoading or withLoadingMessage, then call start, which shows the optional loading
 * dialog and queues the request on a static shared RequestQueue. parseNetworkResponse stores the
 * reply's code and msg in a field that deliverResponse later reads to choose between forced
 * logout, a toast plus callback, or a plain callback. When a user is logged in, their token is
 * sent as a header.
 */
package com.pririnia.runpig.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.LoginResult;
import com.pririnia.runpig.service.UserService;
import com.pririnia.runpig.view.User.Login_NewActivity;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T extends BaseModel> extends Request<T> {
	/**
	 * Shared by every request and created lazily by getRequestQueue or start, from whichever
	 * context arrives first.
	 */
	public static RequestQueue mQueue;

	public static RequestQueue getRequestQueue(Context context) {
		if (mQueue == null) {
			// A null context falls back to the application object.
			mQueue = Volley.newRequestQueue(context != null ? context : com.pririnia.runpig.view.BaseApplication.getApplication());
		}
		return mQueue;
	}

	private Gson mGson;
	private Class<T> mClass;
	private final Response.Listener<T> mListener;
	private String _url;
	private int _method;
	private Context _context;
	private Map _map;

	public GsonRequest(Context context, int method, String url, Class<T> clazz, Response.Listener<T> listener) {
		// This constructor and the other map-less or listener-less one pass a no-op error
		// listener, so failures only reach deliverError's logging and dialog closing.
		super(method, url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		});
		_url = url;
		_method = method;
		_context = context;
		mGson = new Gson();
		mClass = clazz;
		mListener = listener;
	}

	public GsonRequest(Context context, int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		_url = url;
		_method = method;
		_context = context;
		mGson = new Gson();
		mClass = clazz;
		mListener = listener;
	}

	public GsonRequest(Context context, int method, String url, Map map, Class<T> clazz, Response.Listener<T> listener) {
		super(method, url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		});
		_url = url;
		_method = method;
		_context = context;
		mGson = new Gson();
		mClass = clazz;
		mListener = listener;
		_map = map;
	}

	public GsonRequest(Context context, int method, String url, Map map, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		_url = url;
		_method = method;
		_context = context;
		mGson = new Gson();
		mClass = clazz;
		mListener = listener;
		_map = map;
	}

	private Dialog loading;
	/**
	 * On by default, and read in start, so hideLoading must be called before start to suppress the
	 * dialog.
	 */
	private boolean showLoading = true;

	public GsonRequest hideLoading() {
		showLoading = false;
		return this;
	}

	private String loadingMsg = "加载中...";

	public GsonRequest withLoadingMessage(String msg) {
		this.loadingMsg = msg;
		return this;
	}

	/**
	 * Joins key=value pairs with & and URI-encodes the values, so a map {a:"1 2"} gives "a=1%202".
	 * It returns an empty string for a non-GET method or a null map, and the pair order follows
	 * HashMap iteration.
	 */
	private String getQuery(int meth, HashMap<String, String> map) {
		String query = "";
		if (meth == Request.Method.GET) {
			if (map == null) return query;
			for (Map.Entry<String, String> m : map.entrySet()) {
				query += m.getKey() + "=" + android.net.Uri.encode(m.getValue()) + "&";
			}
			if (query.length() > 0) {
				// Drops the trailing & left by the loop.
				query = query.substring(0, query.length() - 1);
			}
		}
		return query;
	}

	@Override
	public String getUrl() {
		// The cast requires _map to be a HashMap or null; any other Map type throws
		// ClassCastException here.
		String query = getQuery(_method, (HashMap) _map);
		// "?" is always appended, even for non-GET methods or an empty query.
		return _url + "?" + query;
	}

	@Override
	public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
		// The passed policy is ignored, and every request gets a 5000 ms timeout, one retry and a
		// backoff multiplier of 1.0.
		RetryPolicy retry = new DefaultRetryPolicy(1000 * 5, 1, 1.0f);
		return super.setRetryPolicy(retry);
	}

	/**
	 * Parameters for POST or PUT requests.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// For POST and PUT, Volley form-encodes this map as the request body.
		return _map;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Logged-out requests keep the default headers, while logged-in ones replace them with
		// only the USERTOKEN header taken from the stored login info.
		if (!UserService.isLogin()) {
			return super.getHeaders();
		}
		LoginResult result = UserService.getLoginUserInfo(_context);
		Map<String, String> map = new HashMap<String, String>();
		map.put("USERTOKEN", result.data.userToken);

		return map;
	}

	/**
	 * Written on the network thread in parseNetworkResponse and read in deliverResponse; it is
	 * null while nothing has parsed.
	 */
	private BaseModel baseModel;

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response result = null;
		String str = null;
		try {
			// The body is decoded with the charset named in the response headers.
			str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			Response.error(new VolleyError(e));
		}
		try {
			// The first pass reads only the shared code and msg fields that deliverResponse
			// branches on.
			baseModel = mGson.fromJson(str, BaseModel.class);
		} catch (JsonSyntaxException e) {
			Response.error(new VolleyError(e));
		}
		try {
			// The second pass parses the full target type. If that fails, for example because data
			// is shaped differently from what mClass expects, an empty instance carrying only code
			// and msg is delivered instead.
			result = Response.success(mGson.fromJson(str, mClass), HttpHeaderParser.parseCacheHeaders(response));
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			try {
				// mClass needs an accessible no-arg constructor; otherwise the result is an error
				// Response.
				T t = mClass.newInstance();
				t.code = baseModel.code;
				t.msg = baseModel.msg;
				result = Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
			} catch (InstantiationException e1) {
				result = Response.error(new VolleyError(e));
			} catch (IllegalAccessException e1) {
				result = Response.error(new VolleyError(e1));
			}
		}
		return result;
	}

	@Override
	protected void deliverResponse(T response) {
		if (showLoading) {
			LoadingUtils.closeDialog(loading);
		}
		// A null baseModel means the body could not be read, so only a network-error toast shows
		// and the listener is never called.
		if (baseModel == null) {
			Toast.makeText(_context, "网络错误,请检查网络", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (baseModel.code) {
			// -10401 logs out (login file and prefs) and opens login. _context must be an Activity, or the casts fail.
			case -10401:
				UserService.logout(_context);
				FileUtil.unsaveSp(_context.getSharedPreferences("config", Context.MODE_PRIVATE), "");
				_context.startActivity(new Intent(_context, Login_NewActivity.class));
				((Activity) _context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
				try {
					((Activity) _context).finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				// Codes 200 and 0 count as success. Any other code still reaches the listener
				// after the server's msg is toasted, so listeners must check code themselves.
				if (baseModel.code == 200 || baseModel.code == 0) {
					mListener.onResponse(response);
				} else {
					Toast.makeText(_context, baseModel.msg, Toast.LENGTH_SHORT).show();
					mListener.onResponse(response);
				}
				break;
		}
	}

	public void start() {
		if (mQueue == null) {
			// This path uses _context directly, without the application fallback that
			// getRequestQueue applies.
			mQueue = Volley.newRequestQueue(_context);
		}
		if (showLoading) {
			// The dialog is built here from loadingMsg, so withLoadingMessage only has effect when
			// called before start.
			loading = LoadingUtils.createLoadingDialog(_context, loadingMsg);
		}
		mQueue.add(this);
	}

	@Override
	public void deliverError(VolleyError error) {
		// super.deliverError invokes the error listener given to the constructor.
		super.deliverError(error);
		try {
			// Logs the error text under tag APP after re-encoding it between two charsets.
			Log.d("APP", new String(error.toString().getBytes("GBK"), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Closes the dialog on failure, because deliverResponse does not run in that case.
		LoadingUtils.closeDialog(loading);
	}
}
