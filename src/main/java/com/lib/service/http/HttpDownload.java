/*
 * Streams a response body into a file. execute posts the request with this task as the callback,
 * and download copies the stream in 1 MB chunks, posting a loading status after each chunk and
 * success or failure at the end. setFile must run first. The streams and HTTP connection are held
 * as fields so that cancel and the final cleanup can close them.
 */
package com.lib.service.http;

import com.lib.bean.data.Request;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class HttpDownload<T> extends HttpBase<T> {
	private File file;
	/**
	 * Starts at 1 so getPercent does not divide by zero before download sets the real length.
	 */
	private int totalLength = 1;
	private int currentLength = 0;
	private String filePath;

	private HttpClient httpClient;
	private HttpMethod httpPost;
	private InputStream in;
	private FileOutputStream out = null;
	private BufferedOutputStream bos = null;
	
	public HttpDownload<T> init(Request url) {
		return (HttpDownload<T>) super.init(url, null);
	}
	
	@Override
	public void execute() {
		accesser.post(url, this);
	}
	
	public int getPercent() {
		// For example, 512 of 2048 bytes gives 0.25 × 100 = 25. After cancel both values are 0,
		// the double division gives NaN and the cast yields 0.
		return (int) (currentLength * 1.0 / totalLength * 1.0 * 100.0);
	}

	public String getTotoal() {
		return totalLength + "";
	}

	public String getCurrent() {
		return currentLength + "";
	}

	@Override
	public void download(InputStream in, long length, HttpClient httpClient,
			HttpMethod httpPost) {
		this.in = in;
		this.httpClient = httpClient;
		this.httpPost = httpPost;
		this.totalLength = (int) length;
		// If the running flag is already cleared when the response arrives, nothing is written and
		// failure is posted.
		if (super.isRunning()) {
			try {
				out = new FileOutputStream(file);
				bos = new BufferedOutputStream(out);
				byte[] b = new byte[1024 * 1024];
				int len;
				while ((len = in.read(b)) != -1) {
					bos.write(b, 0, len);
					currentLength += len;
					handler.sendEmptyMessage(http_load_loading);
				}
				// Closing here flushes the file before success is posted, so the finally block
				// then finds the fields null.
				closeConnection();
				handler.sendEmptyMessage(http_load_success);
			}  catch (Exception e) {
				asyncFail();
				handler.sendEmptyMessage(http_load_fail);
				e.printStackTrace();
			} finally {
				closeConnection();
			}
		} else {
			closeConnection();
			handler.sendEmptyMessage(http_load_fail);
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		currentLength = 0;
		totalLength = 0;
		closeConnection();
	}

	private void closeConnection() {
		try {
			if (bos != null) {
				bos.flush();
				bos.close();
				bos = null;
			}
			if (in != null) {
				in.close();
				in = null;
			}
			if (out != null) {
				out.close();
				out = null;
			}

			if (httpPost != null) {
				httpPost.releaseConnection();
				httpPost = null;
			}

			if (httpClient != null) {
				httpClient.getHttpConnectionManager().closeIdleConnections(0);
				httpClient = null;
			}
		} catch (Exception e) {
		}
	}

	public File getFile() {
		return file;
	}

	/**
	 * Creates missing parent folders and removes any existing file at the path.
	 */
	public void setFile(String f) {
		this.filePath = f;
		file = new File(filePath);
		file.getParentFile().mkdirs();
		if (file.exists())
			file.delete();
	}

	public void setFile(File file) {
		this.file = file;
	}

	
	
}
