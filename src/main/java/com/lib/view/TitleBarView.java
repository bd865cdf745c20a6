/*
 * Title bar that init(BaseActivity) inflates from c_titlebar. It offers setters that show or hide
 * the back button, menu button, right image button, right text button, more button and a drop-down
 * title menu. Every click routed through clickListener first hides the soft keyboard. Back
 * finishes the activity, and the title or arrow toggles the HomeMenu. Because mMenu is created
 * only in showMenuArrow, that method must run before the title or arrow can be clicked.
 */
package com.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.util.ViewUtils;

public class TitleBarView extends LinearLayout {
	private BaseActivity mActivity;
	public ImageButton getmImgBack() {
		return mImgBack;
	}
	/**
	 * This constructor does not inflate anything; init must be called before any other method, or
	 * every view field is null.
	 */
	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleBarView(BaseActivity context) {
		super(context);
		init(context);
	}

	protected RelativeLayout mLnCenter;
	private TextView mTvTitle;
	private ImageView mImgMenuArrow;
	private ImageButton mImgBack;
	private ImageButton mImgMenu;
	protected ImageButton mImgMore;
	private View mMorelayout;
	private TextView mTvMessageCount;
	protected ImageButton imgRightButton;
	private Button mBtnModify;

	public void init(BaseActivity act) {
		mActivity = act;
		if (inflater == null) {
			inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}
		inflater.inflate(R.layout.c_titlebar, this);

		mLnCenter = (RelativeLayout) findViewById(R.id.lnCenter);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mImgMenuArrow = (ImageView) findViewById(R.id.imgMenuArrow);
		mImgBack = (ImageButton) findViewById(R.id.imgBack);
		mImgMenu = (ImageButton) findViewById(R.id.imgMenu);
		mImgMore = (ImageButton) findViewById(R.id.btnRightMenu);
		mMorelayout = findViewById(R.id.rightlayout);
		imgRightButton = (ImageButton) findViewById(R.id.btnSearch);
		mBtnModify = (Button) findViewById(R.id.btnModify);
		mTvMessageCount = (TextView) findViewById(R.id.tvMessageCount);

		// The menu, more and right buttons share clickListener, but their ids have no case there,
		// so they only hide the keyboard until showRightButton or showMore sets their own
		// listener.
		mImgMenuArrow.setOnClickListener(clickListener);
		mImgBack.setOnClickListener(clickListener);
		mImgMenu.setOnClickListener(clickListener);
		mImgMore.setOnClickListener(clickListener);
		imgRightButton.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ViewUtils.hideSoftKeyBoard(mActivity);
			switch (v.getId()) {
			// tvTitle gets this listener only in showMenuArrow, which also creates mMenu.
			case R.id.tvTitle:
			case R.id.imgMenuArrow:
				if (mMenu.isShow()) {
					hideOpenAnim(v);
				} else {
					mMenu.showToCenter(mTvTitle);
					showOpenAnim(v);
				}
				break;
			case R.id.imgBack:
				mActivity.finish();
				break;
			default:
				break;
			}
		}
	};

	private void showOpenAnim(View v) {
	}

	private void hideOpenAnim(View v) {

	}

	private LayoutInflater inflater;
	private int mMenuSelectedIndex = 0;
	private HomeMenu mMenu;

	/**
	 * Wraps the caller's listener so that after it runs, the title shows the chosen string and the
	 * index is stored. When defaultSelected is 0 or more, the wrapper is called at once with a
	 * null parent and view, so the caller's listener must accept nulls. Example: ids {a,b,c} and
	 * default 1 give title b, the listener called with position 1, and getMenuSelectedIndex
	 * returning 1. A negative default leaves the title alone and the index at 0.
	 */
	public void showMenuArrow(final int[] stringids,
			final AdapterView.OnItemClickListener menuItemListener, int defaultSelected) {
		mMenu = new HomeMenu();
		AdapterView.OnItemClickListener menuItemListenerDelege = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				menuItemListener.onItemClick(parent, view, position, id);
				mTvTitle.setText(stringids[position]);
				mMenuSelectedIndex = position;
			}
		};
		mMenu.init(mActivity, stringids, menuItemListenerDelege,defaultSelected);
		mImgMenuArrow.setOnClickListener(clickListener);
		mTvTitle.setOnClickListener(clickListener);
		mLnCenter.setPadding((int) mActivity.getResources().getDimension(
				R.dimen.title_textview_padding_left), 0, 0, 0);
		mImgMenuArrow.setVisibility(View.VISIBLE);
		if(defaultSelected >= 0){
			mTvTitle.setText(stringids[defaultSelected]);
			menuItemListenerDelege.onItemClick(null, null,  defaultSelected,
					 0);
		}
	}

	public int getMenuSelectedIndex() {
		return mMenuSelectedIndex;
	}

	public void showRightButton(int res, OnClickListener listener) {
		showRightButton(res, listener, -1);
	}
	
	/**
	 * -1 is the "keep" value for res and padding, and a null listener keeps the current one.
	 * Example: showRightButton(icon, l) passes padding -1, so the button's padding stays as it is.
	 */
	public void showRightButton(int res, OnClickListener listener, int padding) {
		if (res != -1) {
			imgRightButton.setImageResource(res);
		}
		if (listener != null) {
			imgRightButton.setOnClickListener(listener);
		}
		showRightButton(View.VISIBLE);
		if(padding != -1){
			imgRightButton.setPadding(padding, padding, padding, padding);
		}
	}

	public void showRightButton(int vis) {
		imgRightButton.setVisibility(vis);
	}

	/**
	 * With res -1 the text and visibility stay unchanged. The button appears only when a resource
	 * is given or through showRightButton(boolean).
	 */
	public void showRightButtonText(int res, OnClickListener listener) {
		if (res != -1) {
			mBtnModify.setText(res);
			mBtnModify.setVisibility(VISIBLE);
		}
		if (listener != null) {
			mBtnModify.setOnClickListener(listener);
		}
	}

	/**
	 * This overload controls the text button mBtnModify; the int overloads control the image
	 * button.
	 */
	public void showRightButton(boolean show) {
		mBtnModify.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setTitle(String title) {
		mTvTitle.setText(title);
		mTvTitle.setVisibility(View.VISIBLE);
	}
	/**
	 * Unlike the String overload, this does not make the title visible.
	 */
	public void setTitle(int title) {
		mTvTitle.setText(title);
	}

	public Button getBtnModify() {
		return mBtnModify;
	}

	public void setRightButtonEnable(boolean enable) {
		mBtnModify.setEnabled(enable);
	}

	/**
	 * Leaves the text button mBtnModify as it is.
	 */
	public void hideTopRightView() {
		imgRightButton.setVisibility(View.GONE);
		mImgMore.setVisibility(View.GONE);
		mTvMessageCount.setVisibility(View.GONE);
	}

	/**
	 * Replaces clickListener on the more button and shows its container too.
	 */
	public void showMore(int res, OnClickListener listener) {
		mImgMore.setImageResource(res);
		mImgMore.setOnClickListener(listener);
		mImgMore.setVisibility(View.VISIBLE);
		mMorelayout.setVisibility(View.VISIBLE);
	}

	public void showBack() {
		mImgBack.setVisibility(View.VISIBLE);
		mImgMenu.setVisibility(View.GONE);
	}

	public void hideMenu() {
		mImgBack.setVisibility(View.GONE);
		mImgMenu.setVisibility(View.GONE);
	}
}
