/*
 * Block DAO that matches blocks by blockId. On save it stores each block's friend flag as a
 * RELATION_USER2BLOCK relation for the logged-in user, and on load it reads that flag back into
 * the bean.
 */
package com.lib.dao;

import com.norrirex.ECApplication;
import com.lib.bean.common.RelationType;
import com.lib.bean.data.Block;

public class BlockDao extends RelationDao<Block> {

	private String relationType = RelationType.RELATION_USER2BLOCK;

	public BlockDao(ECApplication app) {
		super(Block.class, app);
	}

	@Override
	public String getUniqueField() {
		return "blockId";
	}

	@Override
	public boolean updateRelation(Block bean) {
		relationTool.saveRelation(getLoginUserId(),bean,
                bean.isFriend(), relationType);
		return true;
	}

	@Override
	public void searchRelation(Block bean) {

		bean.setFriend(relationTool.searchRelation(getLoginUserId(),bean,
				relationType));

	}

}
