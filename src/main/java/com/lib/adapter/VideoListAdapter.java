/*
 * Renders each Video as a row with its group name and an icon loaded from its URL through
 * ImageLoaderManager.displayHead. Rows are reused through a holder kept in the view's tag, so
 * inflation and view lookup happen only for new rows.
 */
package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Video;
import com.lib.util.ImageLoaderManager;

import java.util.List;

public class VideoListAdapter extends SimpleBaseAdapter<Video> {

    public VideoListAdapter(List<Video> mData, BaseActivity mActivity) {
        super(mData, mActivity);
    }

    class ViewHolder {
        TextView tvName;
        ImageView imgHead;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        Video bean = mData.get(position);
        ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_video_list, null);
            holder.tvName = (TextView) cv.findViewById(R.id.tvName);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        // Both name and icon are set on every bind, so a reused row drops the previous item's
        // contents.
        holder.tvName.setText(bean.getGroupName());

        ImageLoaderManager.displayHead(bean.getIconUrl(), holder.imgHead);
        return cv;
    }
}
