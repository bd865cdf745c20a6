/*
 * Fills a grid of tool entries with a name and an image, reusing recycled cells through a holder
 * kept in the view tag, and plays a bounce-in animation on each bound cell. An entry whose data is
 * a Video shows that video's icon through ImageLoaderManager; any other entry shows its own
 * drawable resource.
 */
package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Tools;
import com.lib.bean.data.Video;
import com.lib.util.ImageLoaderManager;

import java.util.List;

public class ToolsAdapter  extends SimpleBaseAdapter<Tools> {

    public ToolsAdapter(List<Tools> mData, BaseActivity mActivity) {
        super(mData, mActivity);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final Tools bean = mData.get(position);
        ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_grid_tools, null);
            holder.tvName = (TextView) cv.findViewById(R.id.tvName);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        holder.tvName.setText(bean.getName());
        // Entries whose data is a Video load the remote icon; all others, including entries with
        // no data, use getRes().
        if (bean.getData() != null && bean.getData() instanceof Video) {
            Video video = (Video) bean.getData();
            // 头像
            ImageLoaderManager.displayHead(video.getIconUrl(), holder.imgHead);
        } else {
            holder.imgHead.setImageResource(bean.getRes());
        }

        // Moves the cell from 100 pixels below up to its place over 1000 ms with a bounce, and
        // fillAfter keeps the end position; it starts on every bind, so cells animate again when
        // scrolled back into view.
        Animation am = new TranslateAnimation(0, 0, 100, 0);
        am.setDuration(1000);
        am.setFillAfter(true);
        am.setInterpolator(new BounceInterpolator());
        cv.startAnimation(am);
        return cv;
    }

    class ViewHolder {
        TextView tvName; // name
        ImageView imgHead; // image
    }

}
