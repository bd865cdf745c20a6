/*
 * Builds a pager adapter over the article's images with an indicator strip, opens it at the index
 * passed under "title", and saves the current page's image when save is tapped.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lib.adapter.ImageBrowserAdapter;
import com.lib.bean.data.Article;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;

/** A post's images, full screen, from the one at "title"; save keeps the shown one, a tap closes. */
public class ImageDetailActivity extends BaseActivity {
	private ImageBrowserAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_image_detail);
		Article article = (Article) getIntent().getSerializableExtra("detail");
		int index = getIntent().getIntExtra("title", 0);
		adapter = new ImageBrowserAdapter(this, article.getImages(), (ViewGroup) findViewById(R.id.viewIndicator),
				(ViewPager) findViewById(R.id.vpImages));
		// The same index is set as the selection, then passed straight to onPageSelected instead
		// of waiting for a page change.
		adapter.setSelectedIndex(index);
		adapter.onPageSelected(index);
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.saveImage(adapter.getCurrent());
			}
		});
	}
}
