/*
 * Volley request that sends form fields and files as one multipart/form-data body and delivers the
 * response as a string. getBody writes each field part, then each file part under mFilePartName,
 * then the closing boundary. getBodyContentType announces the same boundary so the server can
 * split the parts.
 */
package com.org.bestcandy.common.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * 上传文件的multipart/form-data请求：表单参数加上同一字段名下的文件
 */
public class MultipartRequest extends Request<String> {

	/**
	 * This text marks the part edges, so it must not occur inside any field value or file content.
	 */
	private static final String BOUNDARY = "----CandyDoctorBoundary7MA4YWxkTrZu0gW";
	private final Response.Listener<String> mListener;
	private final String mFilePartName;
	private final List<File> mFiles;
	private final Map<String, String> mParams;

	public MultipartRequest(int method, String url, Response.ErrorListener errorListener,
			Response.Listener<String> listener, String filePartName, List<File> files,
			Map<String, String> params) {
		super(method, url, errorListener);
		mListener = listener;
		mFilePartName = filePartName;
		mFiles = files;
		mParams = params;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// The whole body, file contents included, is built in memory before sending.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// A null params map or file list skips those parts; if both are null, the body is only
			// the closing boundary.
			if (mParams != null) {
				for (Map.Entry<String, String> entry : mParams.entrySet()) {
					// Each field part is a boundary line, a disposition header, a blank line, the
					// value and a CRLF.
					bos.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
							+ entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
				}
			}
			if (mFiles != null) {
				for (File file : mFiles) {
					bos.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + mFilePartName
							+ "\"; filename=\"" + file.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					// The file is copied in 8 KB chunks, and the finally block closes the stream
					// even when a read fails.
					InputStream in = new FileInputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							bos.write(buffer, 0, n);
						}
					} finally {
						in.close();
					}
					// The CRLF ends the file content before the next boundary line.
					bos.write("\r\n".getBytes("UTF-8"));
				}
			}
			// The trailing "--" marks this as the last boundary.
			bos.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			// IOException is rethrown as AuthFailureError, the only checked exception getBody may
			// throw.
			throw new AuthFailureError(e.getMessage());
		}
		return bos.toByteArray();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// The charset comes from the Content-Type header, or UTF-8 if there is none; the
			// fallback uses the platform default.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		// mListener must be non-null.
		mListener.onResponse(response);
	}
}
