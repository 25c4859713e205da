/*
 * Sends Volley requests. For requests that implement MultiPartRequest it writes a
 * multipart/form-data body by hand; every other request goes to a HurlStack. A multipart request
 * gets its own HttpURLConnection: text parts are written first, then file parts, then the closing
 * boundary. The whole response is then read into the HttpResponse Volley expects, taken from the
 * error stream when the status is 400 or above. The connection is disconnected whether this
 * succeeds or throws.
 */
package com.pririnia.runpig.common;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Volley 网络栈：实现 MultiPartRequest 的请求以 multipart/form-data 发出（文本字段取自
 * getStringUploads，文件取自 getFileUploads），其余请求交给 HurlStack。
 */
public class MultiPartStack extends BaseHttpStack {

	private static final String LINE_END = "\r\n";

	private final HurlStack mHurlStack = new HurlStack();

	@Override
	public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		if (!(request instanceof MultiPartRequest)) {
			return mHurlStack.executeRequest(request, additionalHeaders);
		}
		MultiPartRequest multiPart = (MultiPartRequest) request;
		// The boundary is random, so it is very unlikely to occur inside any part's content.
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

		HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		try {
			int timeoutMs = request.getTimeoutMs();
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// Multipart requests always go out as POST, whatever method the request holds.
			connection.setRequestMethod("POST");

			Map<String, String> headers = new HashMap<String, String>();
			headers.putAll(additionalHeaders);
			// Request headers are copied after the additional ones, so when both have the same
			// name the request's value wins.
			headers.putAll(request.getHeaders());
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			// Set after the copied headers so that a Content-Type among them cannot replace the
			// one that carries the boundary.
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			OutputStream out = connection.getOutputStream();
			Map<String, String> strings = multiPart.getStringUploads();
			if (strings != null) {
				for (Map.Entry<String, String> part : strings.entrySet()) {
					// Each text part is a boundary line, a disposition naming the field, its own
					// content type, a blank line, then the value and a line end.
					write(out, "--" + boundary + LINE_END
							+ "Content-Disposition: form-data; name=\"" + part.getKey() + "\"" + LINE_END
							+ "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
							+ part.getValue() + LINE_END);
				}
			}
			Map<String, File> files = multiPart.getFileUploads();
			if (files != null) {
				for (Map.Entry<String, File> part : files.entrySet()) {
					File file = part.getValue();
					// Guessed from the file name's extension; an unknown extension falls back to
					// application/octet-stream.
					String type = URLConnection.guessContentTypeFromName(file.getName());
					write(out, "--" + boundary + LINE_END
							+ "Content-Disposition: form-data; name=\"" + part.getKey()
							+ "\"; filename=\"" + file.getName() + "\"" + LINE_END
							+ "Content-Type: " + (type != null ? type : "application/octet-stream") + LINE_END + LINE_END);
					InputStream in = new FileInputStream(file);
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					// The line end after the file bytes closes the part before the next boundary
					// line.
					write(out, LINE_END);
				}
			}
			// The final boundary has two trailing dashes, which marks the end of the body.
			write(out, "--" + boundary + "--" + LINE_END);
			out.close();

			int statusCode = connection.getResponseCode();
			// A status of -1 means no valid status line could be read from the response.
			if (statusCode == -1) {
				throw new IOException("Could not retrieve response code from HttpUrlConnection.");
			}
			List<Header> responseHeaders = new ArrayList<Header>();
			for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
				// HttpURLConnection returns the status line under a null key, so it is skipped
				// here.
				if (entry.getKey() != null) {
					for (String value : entry.getValue()) {
						responseHeaders.add(new Header(entry.getKey(), value));
					}
				}
			}
			// For error statuses the body comes from the error stream. That stream can be null, in
			// which case the body is empty.
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				try {
					copy(in, body);
				} finally {
					in.close();
				}
			}
			return new HttpResponse(statusCode, responseHeaders, body.toByteArray());
		} finally {
			connection.disconnect();
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}
}
