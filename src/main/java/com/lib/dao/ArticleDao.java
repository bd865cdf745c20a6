/*
 * Article DAO that flattens and restores derived fields around storage and cascades saves to
 * related rows. saveOrUpdate turns the image list into a string and calls setPrimaryKey before the
 * base save. The base save then calls updateRelation, which saves the author, block and parent
 * articles and records the favourite and praise flags for the logged-in user. searchRelation
 * reverses this on load: it reattaches those objects, rebuilds the image list and restores both
 * flags. initLastSystemMessage picks the newest system message for display.
 */
package com.lib.dao;

import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.norrirex.ECApplication;
import com.norrirex.R;
import com.lib.bean.common.RelationType;
import com.lib.bean.data.Article;
import com.lib.bean.data.Block;
import com.lib.bean.data.UserInfo;
import com.lib.util.ViewUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.Arrays;

public class ArticleDao extends RelationDao<Article> {
	

	public ArticleDao(ECApplication app) {
		super(Article.class, app);
	}

	

	/**
	 * Starts from a placeholder carrying the default text, which the query result replaces. An
	 * empty result gives null, because queryForFirst finds no row, while a SQLException leaves the
	 * placeholder in place.
	 */
	public void initLastSystemMessage() {
		QueryBuilder<Article, Long> queryBuilder=mDao.queryBuilder();
		Where<Article, Long> where=queryBuilder.where();
		Article article=new Article();
		article.setContent(mApp.getString(R.string.msg_label_default_sysconent));
		try {
			// The blockId filter is added only when a system-message block id is configured;
			// otherwise every article with isActivity 3 qualifies.
			if (!TextUtils.isEmpty(mApp.getConfigManager().getSystemMessageBlockId())) {			
				where.eq("blockId", mApp.getConfigManager().getSystemMessageBlockId());
				where.and();
			}
			where.eq("isActivity", 3);
			// Sorted by descending createTime, so the first row is the newest.
			queryBuilder.orderBy("createTime", false);
			
			
			article=mDao.queryForFirst(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		ViewUtils.updateSystemMessage(article,mApp);
	}
	

	@Override
	public int saveOrUpdate(Article t) {
		if (t.getImages() != null) {
			t.setImageurl(t.getImages().toString());
		}
		// Must run before super.saveOrUpdate, which looks up the row by getPrimaryKey() in the
		// articleIdcontentId column and skips the save entirely when the key is null.
		t.setPrimaryKey();
		return super.saveOrUpdate(t);
	}

	@Override
	public boolean updateRelation(Article bean) {
		UserInfo user = bean.getUser();
		 Block block = bean.getBlock();
		Article parentArticle = bean.getParentArticle();
		Article parentReply = bean.getParentReply();
		if (user != null) {
			mApp.getUserDao().saveOrUpdate(user);
		}
		if (block != null) {
			mApp.getDao(Block.class).saveOrUpdate(block);
		}

		// Parents go through this same saveOrUpdate, so a chain of parents is saved recursively,
		// each one with its own relations.
		if (parentArticle != null) {
			saveOrUpdate(parentArticle);
		}
		if (parentReply != null) {
			saveOrUpdate(parentReply);
		}
		// The fav flag and isParise == 1 are recorded per logged-in user through relationTool;
		// searchRelation reads them back the same way.
		relationTool.saveRelation(getLoginUserId(),bean,
				bean.isFav(), RelationType.RELATION_USER2FAV);

		relationTool.saveRelation(getLoginUserId(),bean,
                bean.getIsParise() == 1, RelationType.RELATION_USER2PARISE);

		return true;
	}

	@Override
	public void searchRelation(Article bean) {

		if (bean.getUserId() != null) {
			bean.setUser(mApp.getUserDao().getItem("userId", bean.getUserId()));
		}
		if (bean.getBlockId() != null) {
			bean.setBlock(mApp.getDao(Block.class).getItem("blockId",
					bean.getBlockId()));
		}
		// Uses relation=false so that the parent's own user, block and parents are not loaded in
		// turn.
		if (bean.getFirst() != Article.FIRST_MAINARTICLE) {
			Article article = getItem("articleId", bean.getArticleId(), false);
			if (article != null) {
				bean.setParentArticle(article);
			}
		}
		if (bean.getParentReplyId() != null) {
			Article parentReplys = getItem("contentId",
                    bean.getParentReplyId(), false);
			bean.setParentReply(parentReplys);
		}
		// "[a, b]" splits into "a" and "b", and "[]" into no image.
		if (bean.getImageurl() != null) {
			// images are stored as the List's toString() form "[a, b]"
			String[] images = bean.getImageurl().replace("[", "")
					.replace("]", "").split(", ");
			List<String> rs = images[0].isEmpty() ? new ArrayList<String>() : Arrays.asList(images);
			bean.setImages(rs);
		}

		boolean pariseRelation = relationTool.searchRelation(getLoginUserId(),bean,
				RelationType.RELATION_USER2PARISE);
		boolean favRelation = relationTool.searchRelation(getLoginUserId(),bean,
				RelationType.RELATION_USER2FAV);

		bean.setIsParise(pariseRelation ? 1 : 0);
		bean.setFav(favRelation);

	}
	
	/**
	 * CommonDao.saveOrUpdate matches this column against getPrimaryKey() to decide between create
	 * and update.
	 */
	@Override
	public String getUniqueField() {
		return "articleIdcontentId";
	}
	
	
	public Article getArticleByBean(Article article){
		return getItem("articleIdcontentId",article.getArticleIdcontentId());
	}

}
