package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the afinal library's HTTP client: post sends the params as a multipart form
 * through commons-httpclient off the calling thread, then reports onSuccess with the body, or
 * onFailure, on the caller's looper.
 */
public class FinalHttp {
	public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
		Looper looper = Looper.myLooper();
		final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
		callBack.onStart();
		new Thread() {
			@Override
			public void run() {
				PostMethod post = new PostMethod(url);
				try {
					List<Part> parts = new ArrayList<Part>();
					for (Map.Entry<String, File> f : params.files.entrySet()) {
						parts.add(new FilePart(f.getKey(), f.getValue()));
					}
					for (Map.Entry<String, String> s : params.fields.entrySet()) {
						parts.add(new StringPart(s.getKey(), s.getValue(), "UTF-8"));
					}
					// The body is always multipart, even when no file was put, unlike afinal,
					// which sends a URL-encoded form when there are no files.
					post.setRequestEntity(new MultipartRequestEntity(parts.toArray(new Part[0]), post.getParams()));
					final int status = new HttpClient().executeMethod(post);
					final String body = post.getResponseBodyAsString();
					handler.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							// Any status but 200 counts as a failure here, whereas afinal reports
							// failure only for codes of 300 and up.
							if (status == HttpStatus.SC_OK) {
								callBack.onSuccess((T) body);
							} else {
								callBack.onFailure(null, status, body);
							}
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, 0, e.getMessage());
						}
					});
				} finally {
					post.releaseConnection();
				}
			}
		}.start();
	}
}
