/*
 * Fragment frame with a hidden title bar and a body that is inflated from a ViewStub only once the
 * fragment is selected. ActivityPlugin sets the selected flag on replace, remove and show. If the
 * view already exists, setSelected inflates the body; otherwise onCreateView does it. Subclasses
 * give the body layout through getBodyRes and wire it in initBody, and an activity implementing
 * NameChangeListener is picked up on attach to share a current name.
 */
package com.norrirex.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norrirex.R;
import com.lib.view.TitleBarView;

public abstract class TopFragment extends BaseFragment {

	protected View view;
	protected ViewStub viewStub;
	protected LinearLayout top;
	protected TitleBarView topBar;
	private View root;
	protected boolean mSelected = false;
	private NameChangeListener mNameChangeListener;
	private boolean mIsCreateView = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The title container starts hidden; showTopBar reveals it.
		root = inflater.inflate(R.layout.main_top_fragment, container, false);
		top = (LinearLayout) root.findViewById(R.id.title);
		viewStub = (ViewStub) root.findViewById(R.id.mybody);
		top.setVisibility(View.GONE);
		initTop();
		if (mSelected) {
			inflate(getBodyRes());
			initBody(root);
		}
		mIsCreateView = true;
		return root;
	}

	/**
	 * Searches the whole frame, so it finds both title and body views, but only after onCreateView
	 * has set root.
	 */
	public View findViewById(int id) {
		return root.findViewById(id);
	}

	/**
	 * A ViewStub can be inflated once and then leaves its parent, which is what setSelected
	 * checks.
	 */
	private void inflate(int res) {
		viewStub.setLayoutResource(res);
		view = viewStub.inflate();
	}

	public void initTop() {
		topBar = new TitleBarView(getBaseActivity());
		top.addView(topBar);
		topBar.hideTopRightView();
		topBar.getmImgBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back from the title bar pops one back stack entry, or closes the activity when
				// the stack is empty.
				if (getBaseActivity().getSupportFragmentManager()
						.getBackStackEntryCount() == 0) {
					getActivity().finish();
				} else {
					getBaseActivity().getSupportFragmentManager().popBackStack();
				}
			}
		});

	}

	protected abstract int getBodyRes();

	protected abstract void initBody(View view);

	/**
	 * Sends the title to the bar instead of storing it in title. Errors such as a bar not yet
	 * built are printed and ignored, unlike in the int overload.
	 */
	@Override
	public void setTitle(String msg) {
		try {
			topBar.setTitle(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setTitle(int msg) {
		topBar.setTitle(msg);
	}

	public void showTopBar() {
		top.setVisibility(View.VISIBLE);
		topBar.setVisibility(View.VISIBLE);
		topBar.hideMenu();
	}

	public void showBackTopBar() {
		showTopBar();
		topBar.showBack();
	}

	public TitleBarView getTitleBar() {
		return topBar;
	}

	public void addFooterLine(ListView listView) {
		getBaseActivity().addFooterLine(listView);
	}

	protected void setCurName(String name) {
		if (mNameChangeListener != null) {
			mNameChangeListener.setCurName(name);
		}
	}

	protected String getCurName() {
		if (mNameChangeListener != null) {
			return mNameChangeListener.getCurName();
		}
		// Empty string when no listener is attached.
		return "";
	}

	@Override
	public void onAttach(Activity activity) {
		// An activity that implements the interface is linked here, and onDetach clears the link
		// so the fragment keeps no reference to the old activity.
		if (activity instanceof TopFragment.NameChangeListener) {
			setNameChangeListener((TopFragment.NameChangeListener) activity);
		}
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		setNameChangeListener(null);
		super.onDetach();
	}

	public void setNameChangeListener(
			TopFragment.NameChangeListener nameChangeListener) {
		this.mNameChangeListener = nameChangeListener;
	}

	public void scrollToHeader() {
	}

	/**
	 * The body is inflated only when the fragment moves from unselected to selected after its view
	 * exists and its stub is not yet inflated. Before that, only the flag is stored and
	 * onCreateView does the inflating.
	 */
	public void setSelected(boolean selected) {
		if (mIsCreateView && !mSelected && selected && viewStub.getParent() != null) {
			mSelected = selected;
			inflate(getBodyRes());
			initBody(root);
		}
		// The flag is stored in every case, so selecting before the view exists lets onCreateView
		// inflate the body, and deselecting never removes a body already inflated.
		mSelected = selected;
	}

	public boolean isSelectedFragment() {
		return mSelected;
	}

	public static interface NameChangeListener {
		public void setCurName(String curName);

		public String getCurName();
	}
}
