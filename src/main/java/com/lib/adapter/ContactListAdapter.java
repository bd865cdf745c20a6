/*
 * Keeps contacts sorted and split into sections by their index header, for a list with a section
 * index. Every notifyDataSetChanged sorts mData in place and rebuilds sections and sectionStarts,
 * so both stay in step with the data as long as changes go through it. getView shows the header
 * only on each section's first row, and the SectionIndexer methods map between sections and
 * positions using the same two lists.
 */
package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.common.BaseComparator;
import com.lib.bean.data.UserInfo;
import com.lib.util.ImageLoaderManager;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Contacts sorted by the comparator, with a letter header over each section; a tap opens the user. */
public class ContactListAdapter extends SimpleBaseAdapter<UserInfo> implements SectionIndexer {
    private BaseComparator<UserInfo> comparator;
    /**
     * Distinct headers in order of first appearance; sectionStarts holds the position where each
     * one begins.
     */
    private final List<String> sections = new ArrayList<String>();
    private final List<Integer> sectionStarts = new ArrayList<Integer>();

    public ContactListAdapter(List<UserInfo> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    public void addComparator(BaseComparator<UserInfo> comparator) {
        this.comparator = comparator;
    }

    @Override
    public void notifyDataSetChanged() {
        if (comparator != null) {
            // Without a comparator the list keeps its given order; a header that reappears further
            // down still counts once, at its first position.
            Collections.sort(mData, comparator);
        }
        sections.clear();
        sectionStarts.clear();
        // Example: headers A, A, B give sections [A, B] and starts [0, 2].
        for (int i = 0; i < mData.size(); i++) {
            String h = mData.get(i).getIndexHeader();
            if (!sections.contains(h)) {
                sections.add(h);
                sectionStarts.add(i);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final UserInfo bean = mData.get(position);
        if (cv == null) {
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_contact, null);
        }
        TextView tvHeader = (TextView) cv.findViewById(R.id.tvHeader);
        int section = getSectionForPosition(position);
        tvHeader.setText(bean.getIndexHeader());
        // With that example, rows 0 and 2 show their header and row 1 hides it; a header missing
        // from sections gives -1 and stays hidden.
        tvHeader.setVisibility(section >= 0 && sectionStarts.get(section) == position ? View.VISIBLE : View.GONE);
        ((TextView) cv.findViewById(R.id.tvName)).setText(StringUtils.getUserName(bean));
        ImageLoaderManager.displayHead(bean.getImageUrl(), (ImageView) cv.findViewById(R.id.imgHead));
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.showUserDetail(bean, mCtx);
            }
        });
        return cv;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections map to the first row.
        return section < 0 || section >= sectionStarts.size() ? 0 : sectionStarts.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Looked up by header text, so a row whose header is not in sections gives -1.
        return sections.indexOf(mData.get(position).getIndexHeader());
    }
}
