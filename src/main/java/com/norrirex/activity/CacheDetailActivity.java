/*
 * Reads the Cache passed under "detail" and fills three text views with its URL, its formatted
 * time and its content.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lib.bean.data.Cache;
import com.lib.util.StringUtils;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;

/** One cached server answer: its request, when it came and the body. */
public class CacheDetailActivity extends TopActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_cache_detail);
		// Requires the "detail" extra, which is read below without a null check; the stored time
		// is divided by 1000 before it is formatted.
		Cache cache = (Cache) getIntent().getSerializableExtra("detail");
		setTitle(getString(R.string.msg_label_cache_detail));
		((TextView) findViewById(R.id.tvUrl)).setText(cache.getUrl());
		((TextView) findViewById(R.id.tvTime)).setText(StringUtils.getTimeForChar(StringUtils.sdfyyyMMddChar_, cache.getTm() / 1000));
		((TextView) findViewById(R.id.tvContent)).setText(cache.getContent());
	}
}
