package com.norrirex.activity;

import android.os.Bundle;
import android.view.View;

import com.lib.bean.data.Article;
import com.lib.util.DialogUtils;
import com.norrirex.R;

/** A class room's page, with the button that shares the class room ("detail"). */
public class VideoActivity extends WebActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Article article = (Article) getIntent().getSerializableExtra("detail");
		topBar.showRightButton(R.drawable.ic_weixin, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showShareVideDialog(VideoActivity.this, article);
			}
		});
	}
}
