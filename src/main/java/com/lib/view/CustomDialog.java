/*
 * Builds every dialog from one layout. create makes a part visible only when the builder was given
 * it. The Builder collects texts, button labels with their listeners and an item list. create
 * inflates the layout, fills and shows each part that was set, wires the buttons and the item
 * grid, and returns a dialog without a title. createUpdateDialog builds on create: it also shows
 * the progress bar and its text and hands them, with both buttons, to the downloader, which starts
 * the download before the dialog is returned.
 */
package com.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lib.bean.data.Version;
import com.lib.util.ViewUtils;
import com.norrirex.R;

import java.util.List;

/** The app's dialogs: title, message, buttons, a list or grid of items, or a download's progress. */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Each setter returns the builder for chaining, and the int overloads resolve the string
	 * resource at once through the builder's context. Nothing is built until create, so setters
	 * called afterwards do not change a dialog that was already made.
	 */
	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String bottomMessage;
		private String negativeText;
		private String positiveText;
		private DialogInterface.OnClickListener negativeListener;
		private DialogInterface.OnClickListener positiveListener;
		/**
		 * Non-null items make create show the grid; null leaves the grid as the layout has it.
		 */
		private List<DialogItem> items;
		/**
		 * The number of grid columns: 4 for style 1, otherwise 1.
		 */
		private int columns;
		private AdapterView.OnItemClickListener listener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			return setTitle(context.getString(title));
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int message) {
			return setMessage(context.getString(message));
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setBottomMessage(String bottomMessage) {
			this.bottomMessage = bottomMessage;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener l) {
			return setNegativeButton(context.getString(text), l);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener l) {
			negativeText = text;
			negativeListener = l;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener l) {
			return setPositiveButton(context.getString(text), l);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener l) {
			positiveText = text;
			positiveListener = l;
			return this;
		}

		/** The items; style 1 is the share grid with icons, 0 a plain list. */
		public Builder createListAdapter(List<DialogItem> items, Context ctx, boolean checkable, int style) {
			this.items = items;
			// Any style other than 1, not only 0, gives a single column.
			this.columns = style == 1 ? 4 : 1;
			return this;
		}

		/** An item tap goes here, and closes the dialog. */
		public Builder setListener(AdapterView.OnItemClickListener listener) {
			this.listener = listener;
			return this;
		}

		public CustomDialog create() {
			return create(0, true);
		}

		public CustomDialog create(int style) {
			return create(style, true);
		}

		/**
		 * cancelOutside decides whether a touch outside the window closes the dialog; the shorter
		 * create forms pass true.
		 */
		public CustomDialog create(int style, boolean cancelOutside) {
			final CustomDialog dialog = new CustomDialog(context);
			// This must come before setContentView, because the platform only accepts window
			// features requested before content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Inflated without a parent, so the root's own layout parameters are not applied, and
			// the dialog window sizes it.
			View root = LayoutInflater.from(context).inflate(R.layout.c_custom_dialog, null);
			text(root, R.id.tvDialogTitle, title);
			text(root, R.id.tvDialogMessage, message);
			text(root, R.id.tvDialogBottom, bottomMessage);
			button(dialog, root, R.id.btnNegative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			button(dialog, root, R.id.btnPositive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			if (items != null) {
				GridView grid = (GridView) root.findViewById(R.id.gvDialogItems);
				grid.setVisibility(View.VISIBLE);
				grid.setNumColumns(columns);
				grid.setAdapter(new ItemAdapter(items));
				grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The dialog is dismissed before the listener runs, so the listener always
						// finds it already closed.
						dialog.dismiss();
						if (listener != null) {
							listener.onItemClick(parent, view, position, id);
						}
					}
				});
			}
			dialog.setContentView(root);
			dialog.setCanceledOnTouchOutside(cancelOutside);
			return dialog;
		}

		/** The download dialog: its progress bar and text, and the download started in it. */
		public CustomDialog createUpdateDialog(Version version, UpdateDialog.HttpUpdate downloader) {
			// An outside touch does not close the download dialog.
			CustomDialog dialog = create(0, false);
			// getRootView returns the top of the window's view hierarchy, and the progress views
			// and buttons are looked up from there.
			View root = dialog.findViewById(R.id.tvDialogTitle).getRootView();
			ProgressBar pb = (ProgressBar) root.findViewById(R.id.pbDialog);
			TextView tvLoading = (TextView) root.findViewById(R.id.tvDialogLoading);
			pb.setVisibility(View.VISIBLE);
			tvLoading.setVisibility(View.VISIBLE);
			// The download starts while the dialog is being built, before the caller shows it; the
			// downloader gets the text, the bar and both buttons.
			downloader.startDownload(tvLoading, pb, ViewUtils.getApp(context), version.getUrl(),
					(Button) root.findViewById(R.id.btnPositive), (Button) root.findViewById(R.id.btnNegative));
			return dialog;
		}

		private static void text(View root, int id, String text) {
			if (text != null) {
				TextView tv = (TextView) root.findViewById(id);
				tv.setText(text);
				tv.setVisibility(View.VISIBLE);
			}
		}

		private static void button(final Dialog dialog, View root, int id, String text,
				final DialogInterface.OnClickListener l, final int which) {
			// A button with no text keeps the layout's state and gets no click handler.
			if (text == null) {
				return;
			}
			Button b = (Button) root.findViewById(id);
			b.setText(text);
			b.setVisibility(View.VISIBLE);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener, only the listener decides whether the dialog closes;
					// without one, a click just closes it.
					if (l != null) {
						l.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}

		/**
		 * Uses the builder's context for inflation; each cell is a single TextView showing the
		 * item's toString.
		 */
		private class ItemAdapter extends com.lib.adapter.base.BaseAdapter<DialogItem, Context> {
			ItemAdapter(List<DialogItem> data) {
				super(data, context);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled cell when the grid offers one; otherwise it inflates the item
				// layout against the grid without attaching it.
				TextView tv = (TextView) (convertView != null ? convertView
						: LayoutInflater.from(context).inflate(R.layout.c_custom_dialog_item, parent, false));
				DialogItem item = mData.get(position);
				tv.setText(item.toString());
				// The icon goes above the text; an id of 0 or below passes 0, which means no
				// drawable, so such an item shows text only.
				tv.setCompoundDrawablesWithIntrinsicBounds(0, item.getImgId() > 0 ? item.getImgId() : 0, 0, 0);
				return tv;
			}
		}
	}
}
