package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.QuickMenu;
import com.lib.util.ImageLoaderManager;

import java.util.List;

public class QucikMenuGridAdapter extends SimpleBaseAdapter<QuickMenu> {

    public QucikMenuGridAdapter(List<QuickMenu> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        QuickMenu bean = mData.get(position);
        ViewHolder holder = null;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_quick_menu_grid, null);
            holder.tvName = (TextView) cv.findViewById(R.id.tvName);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            holder.btnAddAttion = (Button) cv.findViewById(R.id.btnAddAttion);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        holder.tvName.setText(bean.getName());
        // the icon is either a local resource id or a remote image url
        try {
            // A numeric string such as "12" is used directly as a resource id. A non-numeric or
            // null string makes parseInt throw NumberFormatException.
            int imageRes = Integer.parseInt(bean.getIconUrl());
            holder.imgHead.setImageResource(imageRes);
        } catch (Exception e) {
            // Any exception falls back to loading the string as an image address. This includes a
            // number that is not a valid resource, if setImageResource throws.
            ImageLoaderManager.displayHead(bean.getIconUrl(), holder.imgHead);
        }
        return cv;
    }

    class ViewHolder {
        TextView tvName;
        ImageView imgHead;
        Button btnAddAttion;
    }

}
