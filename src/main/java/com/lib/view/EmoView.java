/*
 * Hosts an emoji panel ("more") whose two-page ViewPager of emoji grids writes into a given
 * EditText. setUp must run before any show, hide or toggle method, because more, imgEmo and
 * mEtContent are null until then. isShowEmo tracks the panel so clickEmo can toggle it, and
 * tapping the EditText closes the panel.
 */
package com.lib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.norrirex.R;
import com.lib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class EmoView extends LinearLayout {
	private boolean isShowEmo = false;
	private EditText mEtContent;
	private View more;
	private ViewPager expressionViewpager;
	private ImageView imgEmo;
	private Context context;

	public EmoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = getContext();
		inflate(context, R.layout.c_emo, this);

	}

	public void setUp(EditText etCont, ImageView emo) {
		this.mEtContent = etCont;
		this.imgEmo = emo;
		init();
	}

	public View getMore() {
		return more;
	}

	private void init() {
		more = findViewById(R.id.more);
		expressionViewpager = (ViewPager) findViewById(R.id.vPager1);
		List<View> views = new ArrayList<View>();
		// The page indices 1 and 2 are passed to ViewUtils.getGridChildView, each bound to the
		// same EditText.
		View gv1 = ViewUtils.getGridChildView(getContext(), 1, mEtContent);
		View gv2 = ViewUtils.getGridChildView(getContext(), 2, mEtContent);
		views.add(gv1);
		views.add(gv2);
		mEtContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				more.setVisibility(View.GONE);
				isShowEmo = false;
			}
		});
		expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
		// The panel starts hidden after setup.
		initKeybard();
	}

	public void initKeybard() {
		more.setVisibility(View.GONE);
		isShowEmo = false;
	}

	public void hideEmo() {
		imgEmo.setSelected(false);
		more.setVisibility(View.GONE);
		isShowEmo = false;
	}

	public void showEmo() {
		imgEmo.setSelected(true);
		more.setVisibility(View.VISIBLE);
		isShowEmo = true;
	}

	/**
	 * This and hideAllBottomnoSoftkeyBar do the same thing; unlike hideEmo, neither clears
	 * imgEmo's selected state.
	 */
	public void hideAllBottom() {
		more.setVisibility(View.GONE);
		isShowEmo = false;
	}

	public void hideAllBottomnoSoftkeyBar() {
		more.setVisibility(View.GONE);
		isShowEmo = false;
	}

	public void clickEmo() {
		if (isShowEmo) {
			hideEmo();
		} else {
			showEmo();
		}
	}

	/**
	 * Reads the actual visibility rather than isShowEmo, so it also reflects changes made to more
	 * elsewhere.
	 */
	public boolean isShowEmoVisable() {
		return more.getVisibility() == View.VISIBLE;
	}

}
