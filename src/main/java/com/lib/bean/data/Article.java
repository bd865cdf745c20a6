/*
 * Persisted article or reply record in which ORMLite maps each @DatabaseField to a column, and the
 * pair of article id and content id identifies a row. getPrimaryKey packs that pair into one long,
 * and getArticleIdcontentId and setPrimaryKey copy the same value into a stored column.
 * copyOtherData merges counters, links and the isParise flag from a newer copy of the same record
 * and reports whether anything visible changed. equals matches records by their id pair, and the
 * remaining members are plain accessors, some with primitive and boxed overloads.
 */
package com.lib.bean.data;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

import java.util.List;

public class Article extends JSONResponseData {

    /**
     * Integer kind codes 0 to 3; fields declared in an interface are implicitly public, static and
     * final.
     */
    public interface ArticleType {
        public final static int TYPE_NORMAL = 0;
        public final static int TYPE_ACTIVITY = 1;
        public final static int TYPE_ANSWER = 2;
        public final static int TYPE_SYSMSG = 3;
    }

    public static final int FIRST_MAINARTICLE = 1;

    public static final String ISNORMAL = "100";

    /**
     * articleId and contentId form an ORMLite unique combination, so a table holds at most one row
     * per pair. Both start at -1 instead of null, which keeps getPrimaryKey and equals from
     * unboxing null unless a setter stores one.
     */
    @DatabaseField(uniqueCombo = true)
    private Long articleId = -1l;
    @DatabaseField(uniqueCombo = true)
    private Long contentId = -1l;
    /**
     * No default, so getTopOrder returns null until a setter runs.
     */
    @DatabaseField()
    private Long topOrder;
    /**
     * Starts at 0, like praise, so a fresh record reports a zero count rather than null.
     */
    @DatabaseField()
    private Long replycount = 0l;
    @DatabaseField()
    private Long praise = 0l;
    @DatabaseField()
    private Long createTime;
    @DatabaseField()
    private Long userId;
    @DatabaseField()
    private String name;
    @DatabaseField()
    private String title;
    @DatabaseField()
    private String author;
    @DatabaseField()
    private String content;
    @DatabaseField()
    private String remarks;
    @DatabaseField()
    private String articleUrl;
    @DatabaseField()
    private Long peopleid;
    @DatabaseField()
    private int customIcon;


    @DatabaseField()
    private int isFine;
    @DatabaseField()
    private int isActivity;
    @DatabaseField()
    private Long blockId;
    /**
     * Stored copy of the combined key. Only getArticleIdcontentId and setPrimaryKey refresh it, so
     * after an id setter it holds the old value until one of them runs.
     */
    @DatabaseField()
    private Long articleIdcontentId;

    @DatabaseField()
    private String advertUrl;
    @DatabaseField()
    private String imageurl;


    private List<String> images;
    @DatabaseField()
    private boolean fav;


    @DatabaseField()
    private String fieldkey;

    private UserInfo user;
    private Block block;
    @DatabaseField()
    private int isParise;

    @DatabaseField()
    private Long floor;
    private List<Article> replys;


    @DatabaseField()
    private Long d_replyUserId;
    @DatabaseField()
    private Long d_replyArticlId;

    private Article parentArticle;
    private Article parentReply;

    @DatabaseField()
    private int first;


    @DatabaseField()
    private Integer parentReplyId;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Long getReplycount() {
        return replycount;
    }

    /**
     * The primitive overload takes a long, and the Long overload further down also accepts null.
     * The same pairing exists for praise, createTime, peopleid and topOrder.
     */
    public void setReplycount(long repalycount) {
        this.replycount = repalycount;
    }

    public Long getPraise() {
        return praise;
    }

    public void setPraise(long praise) {
        this.praise = praise;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns a primitive, so it unboxes peopleid, which has no default; before any value is set
     * this throws NullPointerException.
     */
    public long getPeopleid() {
        return peopleid;
    }

    public void setPeopleid(long peopleid) {
        this.peopleid = peopleid;
    }

    public String getFieldkey() {
        return fieldkey;
    }

    public void setFieldkey(String fieldkey) {
        this.fieldkey = fieldkey;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public int getIsParise() {
        return isParise;
    }

    public void setIsParise(int isParise) {
        this.isParise = isParise;
    }

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public Long getBlockId() {
        return blockId;
    }

    public void setBlockId(Long blockId) {
        this.blockId = blockId;
    }

    public Long getTopOrder() {
        return topOrder;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }


    public void setPeopleid(Long peopleid) {
        this.peopleid = peopleid;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setTopOrder(long topOrder) {
        this.topOrder = topOrder;
    }

    public void setTopOrder(Long topOrder) {
        this.topOrder = topOrder;
    }

    /**
     * Reading also rewrites the field, so the stored key follows the current ids. A null id throws
     * NullPointerException here.
     */
    public Long getArticleIdcontentId() {
        setArticleIdcontentId((getArticleId() << 32) + getContentId());
        return articleIdcontentId;
    }

    @Override
    public Long getPrimaryKey() {
        // Unboxes both ids. The article id fills the high 32 bits, so ids 12 and 5 give key
        // 12 * 2^32 + 5, and two id pairs share a key only when a content id reaches 2^32.
        return (getArticleId() << 32) + getContentId();
    }

    /**
     * Writes the key that getPrimaryKey computes into articleIdcontentId; call it after changing
     * either id so the stored column matches the ids.
     */
    @Override
    public void setPrimaryKey() {
        setArticleIdcontentId((getArticleId() << 32) + getContentId());
    }

    public void setArticleIdcontentId(Long articleIdcontentId) {
        this.articleIdcontentId = articleIdcontentId;
    }

    public void setPraise(Long praise) {
        this.praise = praise;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long parentId) {
        this.contentId = parentId;
    }

    public Block getBlock() {
        return block;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public Long getD_replyUserId() {
        return d_replyUserId;
    }

    public void setD_replyUserId(Long d_replyUserId) {
        this.d_replyUserId = d_replyUserId;
    }

    public Long getD_replyArticlId() {
        return d_replyArticlId;
    }

    public void setD_replyArticlId(Long d_replyArticlId) {
        this.d_replyArticlId = d_replyArticlId;
    }

    public Long getFloor() {
        return floor;
    }

    public void setFloor(Long floor) {
        this.floor = floor;
    }

    public void setReplycount(Long replycount) {
        this.replycount = replycount;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    /**
     * isFine/setFine and getIsFine/setIsFine are two accessor pairs over the same field, and the
     * isActivity pairs below work the same way.
     */
    public int isFine() {
        return isFine;
    }

    public void setFine(int isFine) {
        this.isFine = isFine;
    }

    public int isActivity() {
        return isActivity;
    }

    public void setActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public int getCustomIcon() {
        return customIcon;
    }

    public void setCustomIcon(int customIcon) {
        this.customIcon = customIcon;
    }

    public int getIsFine() {
        return isFine;
    }

    public void setIsFine(int isFine) {
        this.isFine = isFine;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public List<Article> getReplys() {
        return replys;
    }

    public void setReplys(List<Article> replys) {
        this.replys = replys;
    }

    public Article getParentArticle() {
        return parentArticle;
    }

    public void setParentArticle(Article parentArticle) {
        this.parentArticle = parentArticle;
    }

    public Article getParentReply() {
        return parentReply;
    }

    public void setParentReply(Article parentReply) {
        this.parentReply = parentReply;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public Integer getParentReplyId() {
        return parentReplyId;
    }

    public void setParentReplyId(Integer parentReplyId) {
        this.parentReplyId = parentReplyId;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * Merges a newer copy of this record into it and returns true when the reply count, praise
     * count, advert link, user or block changed. The user id and isParise are also taken over, but
     * neither sets the result on its own.
     */
    @Override
    public boolean copyOtherData(Object obj) {
        if (obj != null && obj instanceof Article) {
            boolean isChange = false;
            Article otherData = (Article) obj;
            // Null-safe comparison: a local count of 3 against an incoming 5 copies 5 and marks a
            // change, while null against null changes nothing.
            if (replycount == null ? otherData.getReplycount() != null : !replycount.equals(otherData.getReplycount())) {
                isChange = true;
                replycount = otherData.getReplycount();
            }
            if (praise == null ? otherData.getPraise() != null : !praise.equals(otherData.getPraise())) {
                isChange = true;
                praise = otherData.getPraise();
            }

            // Any non-empty incoming link is copied and counted as a change, even when it equals
            // the current one.
            if (!TextUtils.isEmpty(otherData.getAdvertUrl())) {
                isChange = true;
                advertUrl = otherData.getAdvertUrl();
            }


            // User and block are only filled in when this record has none; an existing object is
            // kept.
            if (otherData.getUser() != null && getUser() == null) {

                setUser(otherData.getUser());
                isChange = true;
            }
            // Taken only when positive, and without marking a change, so an incoming id of 0 or
            // null leaves the current one.
            if (otherData.getUserId() != null && otherData.getUserId() > 0l) {
                setUserId(otherData.getUserId());
            }
            if (otherData.getBlock() != null && getBlock() == null) {
                block = otherData.getBlock();
                isChange = true;
            }
            // Always overwritten from the other record, including with 0, and never counted as a
            // change.
            isParise = otherData.isParise;
            return isChange;
        }
        // Null and non-Article arguments merge nothing.
        return false;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Article second = (Article) obj;
        // Matches on whichever ids are set: with contentId null only articleId is compared, with
        // articleId null only contentId, otherwise both. For example, (7, 2) equals (7, 2) but not
        // (7, 3).
        if (contentId == null) {
            return articleId.equals(second.articleId);
        } else if (articleId == null) {
            return contentId.equals(second.contentId);
        } else {
            return articleId.equals(second.articleId) && contentId.equals(second.contentId);
        }
    }

    @Override
    public String toString() {
        // Prints the inherited sortId field, not either id.
        return sortId + "";
    }
}
