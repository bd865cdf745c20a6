/*
 * Sends requests over HTTP and turns every outcome into a string. post builds a client and either
 * a form POST or a GET, then runs it. It returns the body, or a message from
 * StringUtils.getFormatMessage with a numeric code, while GET requests stream their body into an
 * HttpBase instead. uploadFile copies images to new files on a background runnable, then posts
 * them with FinalHttp from a Handler and reports to the caller's AjaxCallBack.
 */
package com.lib.service.common;

import android.os.Handler;
import android.os.Message;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.Request;
import com.lib.service.http.HttpBase;
import com.lib.util.BitmapDrawableUtils;
import com.lib.util.FileUtils;
import com.lib.util.NetUtils;
import com.lib.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class ApiAccessor{
	/**
	 * 请求远程数据
	 * 
	 * @param request 请求
	 * @param download 不为null时以GET方式下载，否则以POST方式请求
	 */
	public String post(Request request, HttpBase download) {
		// Stays null when a download completes with status 200, which is what keeps
		// sendFailMessage from firing below.
		String responseData = null;
		if (NetUtils.isNetAvailable()) {
            HttpClient client = createHttpClient();
            request.setRequestTime(System.currentTimeMillis());
            // A non-null download selects a GET, which carries only the URL. Otherwise a POST
            // carries the request's params.
            HttpMethod post = download == null ? createHttpPost(request) : createHttpGet(request);
            // ConnectTimeoutException and ConnectException are both IOException subclasses, so
            // they must be caught before IOException or their own codes would never be used.
            try {
                int statusCode = client.executeMethod(post);
                // Any status other than 200 returns a formatted status message instead of the
                // body.
                if (statusCode != HttpStatus.SC_OK) {
                    responseData = StringUtils.getFormatMessage(statusCode + "", post.getStatusLine().toString());
                } else {
                	// The stream stays usable only until download returns, because the finally
                	// block then releases the connection. download must therefore read it fully
                	// before returning.
                	if (download != null) {
                		GetMethod me = (GetMethod)post;
                		download.download(me.getResponseBodyAsStream(), me.getResponseContentLength(), client, post);
                	} else {
                        responseData = post.getResponseBodyAsString();
                	}
                }
            }
            catch (ConnectTimeoutException e) {
            	// 连接超时
            	responseData = StringUtils.getFormatMessage(101, e);
            }
            catch (ConnectException e) {
                // 连接出错
            	responseData = StringUtils.getFormatMessage(102, e);
            }
            catch (IOException e) {
                // 网络错误
            	responseData = StringUtils.getFormatMessage(100, e);
            }
            catch (Exception e) {
                // 其他异常
            	responseData = StringUtils.getFormatMessage(102, e);
            }
            finally {
            	// 使用完成，释放掉资源 
                post.releaseConnection(); 
                // 关闭空闲的连接
                client.getHttpConnectionManager().closeIdleConnections(0);
            }
		} else {
			// With no network, a message with code 102 and empty detail is returned.
			responseData = StringUtils.getFormatMessage(102, "");
		}
		// A download has no answer text of its own, so any message here is its failure. Downloads
		// are told through sendFailMessage rather than onFail.
		if (download != null && responseData != null) {
			download.sendFailMessage();
		}
		// For example, a successful POST returns its body, a successful download returns null, and
		// a 404 returns the formatted message for "404" with its status line.
		return responseData;
	}
	
	/**
	 * 动态赋值connect的配置信息
	 */
	public HttpClient createHttpClient() {
	    // post makes a new client for every request.
	    HttpClient client = new HttpClient();
	    // The read timeout is set separately on each method.
	    client.setConnectionTimeout(Constant.CONNECTION_TIMEOUT);	    
	    return client;
	}

	/**
	 *  
	 * @Description: 生成httppost
	 * @param request
	 * @return PostMethod post请求
	 */
	public PostMethod createHttpPost(Request request) {
		String urlParams = request.getParams();
		PostMethod post = new PostMethod(request.getUrl());
		// 设置参数的编码
		post.getParams().setParameter(
				"http.protocol.content-charset", "UTF-8");
		// 设置超时
		post.getParams().setSoTimeout(Constant.CONNECTION_TIMEOUT);
		// The same read timeout, also stored under its raw parameter key.
		post.getParams().setParameter(
				"http.socket.timeout", Constant.CONNECTION_TIMEOUT);
		// The whole params string is sent as one form field named jsonParams.
		post.addParameter("jsonParams", urlParams);
		return post;
	}
	
	public GetMethod createHttpGet(Request request) {
		// Only the URL is used; unlike the POST, the request's params are not attached.
		GetMethod post = new GetMethod(request.getUrl());
		// 设置参数的编码
		post.getParams().setParameter(
				"http.protocol.content-charset", "UTF-8");
		// 设置超时
		post.getParams().setSoTimeout(Constant.CONNECTION_TIMEOUT);
		post.getParams().setParameter(
				"http.socket.timeout", Constant.CONNECTION_TIMEOUT);
		return post;
	}
	
	public static void uploadFile(final Request request,
			final List<String> fileUri, final AjaxCallBack callBack,
			ECApplication app) {
		// Collects the copies that were written, so that onSuccess can mark them for deletion.
		final List<File> files = new ArrayList<File>();
		final AjaxParams params = new AjaxParams();
		// Forwards each event to the caller's callback; on success it also marks the copied files.
		final AjaxCallBack uploadCallBack = new AjaxCallBack() {
			@Override
			public void onStart() {
				callBack.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				callBack.onSuccess(t);
				try {
					for (File f : files) {
						// deleteOnExit removes the files only when the JVM exits, not now. Any
						// exception while marking them is ignored.
						f.deleteOnExit();
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				callBack.onFailure(t, errorNo, strMsg);
			}
		};
		// The no-argument Handler binds to the calling thread's Looper, so uploadFile must be
		// called on a thread that has one. The runnable reports through it: 0 starts the upload on
		// that thread and 1 signals a copy failure.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					FinalHttp finalHttp = new FinalHttp();
					finalHttp.post(request.getUrl(), params, uploadCallBack);

					break;
				case 1:
					// A failed copy reaches the caller as onFailure with a NullPointerException,
					// error number 0 and an empty message.
					callBack.onFailure(new NullPointerException(), 0, "");
				}
			}

		};
		BaseRunnable runnable = new BaseRunnable() {
			public void run() {
				try {
					boolean suc = true;
					for (int i = 0; i < fileUri.size(); i++) {
						String fname = fileUri.get(i);
						// Each source is copied by saveBitmap into a new file from
						// getRadiomImageFile. The first failure stops the loop and skips all
						// remaining images.
						File file = FileUtils.getRadiomImageFile(fname);
						try {
							BitmapDrawableUtils.saveBitmap(fname,
									file.getAbsolutePath());
							files.add(file);
						} catch (Exception e) {
							suc = false;
							break;
						}
						// Keys follow the source index, so three images give file0, file1 and
						// file2.
						params.put("file" + i, file);
					}
					if (suc) {
						// Reached only when every image was copied, so the count equals
						// fileUri.size().
						request.addPictureCountParam(fileUri.size());
						params.put("jsonParams", request.getParams());
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		};
		// The copying is handed to the app's service manager instead of running on the calling
		// thread.
		app.getServiceManager().exeRunnable(runnable);
	}
	
}
