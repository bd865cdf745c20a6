/*
 * Turns each emoticon name into a picture by looking the name up as a drawable of the app's own
 * package when the row is drawn.
 */
package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.norrirex.R;

import java.util.List;

/** A page of emoticons: each item is the name of the drawable it shows. */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows come from row_expression, whose root must be an ImageView; the resource id given to
		// the constructor is not used for rows.
		ImageView iv = (ImageView) (convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.row_expression, parent, false));
		// A name with no matching drawable gives id 0.
		iv.setImageResource(getContext().getResources().getIdentifier(getItem(position), "drawable",
				getContext().getPackageName()));
		return iv;
	}
}
