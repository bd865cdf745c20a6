package com.lib.adapter;

import com.lib.bean.data.Block;
import com.norrirex.activity.common.BaseActivity;

import java.util.List;

/** The recommended groups of the groups tab, as group rows. */
public class BlockRecommonListAdapter extends BlockListAdapter {
    public BlockRecommonListAdapter(List<Block> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }
}
