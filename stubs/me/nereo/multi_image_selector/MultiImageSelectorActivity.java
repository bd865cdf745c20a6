package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the multi-image-selector library's screen: lists the device's images and returns
 * the picked paths in "select_result". Single mode (select_count_mode 0) returns on the first tap;
 * multi mode toggles up to max_select_count and returns on "OK".
 */
public class MultiImageSelectorActivity extends Activity {
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;

	private final ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> selected = new ArrayList<String>();
	private int maxCount;
	private int mode;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		// The show_camera extra is never read and no camera tile is offered, unlike the library,
		// whose grid can start with a tile that opens the camera.
		maxCount = in.getIntExtra(EXTRA_SELECT_COUNT, 9);
		mode = in.getIntExtra(EXTRA_SELECT_MODE, 1);
		if (in.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
			selected = new ArrayList<String>(in.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST));
		}
		loadImages();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button done = new Button(this);
		done.setText("OK");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith(selected);
			}
		});
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, images) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView v = (TextView) super.getView(position, convertView, parent);
				String path = getItem(position);
				// Each cell shows only the file name as text, with a green background marking a
				// selected image, unlike the library, which shows image thumbnails.
				v.setText(new File(path).getName());
				v.setBackgroundColor(selected.contains(path) ? Color.rgb(0x2E, 0x7D, 0x32) : Color.WHITE);
				v.setTextColor(selected.contains(path) ? Color.WHITE : Color.BLACK);
				return v;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(images.get(position));
			}
		});
		if (mode != MODE_SINGLE) {
			root.addView(done);
		}
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	private void loadImages() {
		Cursor c = null;
		try {
			c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (c != null && c.moveToNext()) {
				String path = c.getString(0);
				if (path != null && path.lastIndexOf('.') > 0 && new File(path).exists()) {
					images.add(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	private void pick(String path) {
		if (mode == MODE_SINGLE) {
			ArrayList<String> one = new ArrayList<String>();
			one.add(path);
			finishWith(one);
			return;
		}
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() < maxCount) {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
	}

	private void finishWith(ArrayList<String> paths) {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, paths);
		setResult(RESULT_OK, data);
		finish();
	}
}
