/*
 * Loads the intent's URL into a WebView with JavaScript on, under the intent's title. A progress
 * view shows until a page finishes. Back steps through the page history before it closes the
 * screen.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;

/** A web page ("url") under the title bar ("title"); back goes back in the page first. */
public class WebActivity extends TopActivity {
	protected WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_web);
		setTitle(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Once a client is set, links load inside this WebView, so canGoBack in onKeyDown sees
		// pages opened here.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				hideProcessView();
			}
		});
		// Shown before loadUrl, so onPageFinished has something to hide.
		showProcessView();
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/** Reads the page as GBK. */
	public void setWebEncodeGBK() {
		webView.getSettings().setDefaultTextEncodingName("GBK");
		webView.reload();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
