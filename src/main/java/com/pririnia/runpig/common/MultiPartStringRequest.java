/*
 * Volley request that collects text and file parts for MultiPartStack to write and delivers the
 * response body as a plain string. Parts must be added before the request is queued. Adding a part
 * under an existing name replaces the earlier one, since both collections are maps.
 */
package com.pririnia.runpig.common;

import com.pririnia.runpig.model.LoginResult;
import com.pririnia.runpig.service.UserService;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 以 multipart/form-data 上传文本和文件的请求，返回原样字符串；由 MultiPartStack 写出请求体。
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {

	private final Response.Listener<String> mListener;
	private final Map<String, File> fileUploads = new HashMap<String, File>();
	private final Map<String, String> stringUploads = new HashMap<String, String>();

	public MultiPartStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	@Override
	public Map<String, File> getFileUploads() {
		return fileUploads;
	}

	@Override
	public Map<String, String> getStringUploads() {
		return stringUploads;
	}

	@Override
	public void addFileUpload(String param, File file) {
		fileUploads.put(param, file);
	}

	@Override
	public void addStringUpload(String param, String content) {
		stringUploads.put(param, content);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// 与 GsonRequest 相同：登录后带 USERTOKEN
		if (!UserService.isLogin()) {
			// When not logged in, the default headers from Request are sent.
			return super.getHeaders();
		}
		LoginResult result = UserService.getLoginUserInfo(UiUtils.getContext());
		// A fresh map holding only USERTOKEN, so no headers from the parent class are included.
		Map<String, String> map = new HashMap<String, String>();
		map.put("USERTOKEN", result.data.userToken);
		return map;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Decodes using the charset named in the Content-Type header; HttpHeaderParser falls
			// back to ISO-8859-1 when none is given.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// If the named charset is not supported, the platform default charset is used instead.
			parsed = new String(response.data);
		}
		// Builds the cache entry from the response headers, so Volley can cache this response like
		// any other.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		// Volley calls this on its delivery thread, which is the main thread by default.
		mListener.onResponse(response);
	}
}
