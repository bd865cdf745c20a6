/*
 * Draws the 27 labels in equal bands down the view. A touch maps its height to a label and scrolls
 * the attached list to the section whose section object equals that label. Touches pass to View
 * until a list is set and the view has a height.
 */
package com.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/** An A to Z index beside a list: touching a letter moves the list to that letter's section. */
public class Sidebar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0x75, 0x75, 0x75));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label gets an equal band, with its baseline a quarter band above the band's bottom.
		// For example, a height of 540 gives 20 px bands and a first baseline at 15.
		float h = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 1) - h / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listView == null || getHeight() == 0) {
			return super.onTouchEvent(event);
		}
		// Clamped, so a touch above or below the view still picks A or #. For example, y 270 of
		// 540 gives 13.5, which is cut to 13, the letter N.
		int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
		Adapter adapter = listView.getAdapter();
		int headers = 0;
		// When the list has header views its adapter is wrapped. The headers are counted so the
		// section's position, which excludes them, is shifted to the list's own position.
		if (adapter instanceof HeaderViewListAdapter) {
			headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			Object[] sections = ((SectionIndexer) adapter).getSections();
			for (int s = 0; s < sections.length; s++) {
				if (LETTERS[index].equals(sections[s])) {
					listView.setSelection(((SectionIndexer) adapter).getPositionForSection(s) + headers);
					break;
				}
			}
		}
		return true;
	}
}
