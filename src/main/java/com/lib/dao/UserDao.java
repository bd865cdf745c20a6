/*
 * Manages users. It keeps an in-memory map of users by id in front of the UserInfo table and falls
 * back to a server request when an id is not known locally. The logged-in user is tracked by name
 * in shared preferences and handed to the user manager. Friendship is stored through the relation
 * table, with the logged-in user as owner.
 */
package com.lib.dao;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.common.RelationType;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.service.http.HttpString;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class UserDao extends RelationDao<UserInfo> {

    /**
     * Keyed by userId as text. getMemeber, saveOrUpdateAllSync and the server callback fill it,
     * and removeMemberFromCache evicts entries.
     */
    private HashMap<String, UserInfo> cache = new HashMap<String, UserInfo>();

    public UserDao(ECApplication app) {
        super(UserInfo.class, app);
    }

    /**
     * 登录用户信息
     *
     * @return UserInfo
     */
    public UserInfo getLoginUserInfo() {
        // The user is found by the name saved in preferences at login.
        return getItem("username", SharePrefUtils.getInstance()
                .getLoginUserName());
    }

    /**
     * 清空用户信息
     */
    public void clearUserInfo() {
        // Only the stored name is cleared; the user's row stays in the table.
        SharePrefUtils.getInstance().setLoginUserName("");
    }

    /**
     * 保存用户信息。
     *
     * @param userInfo
     */
    public void saveLoginUser(UserInfo userInfo) {
        saveOrUpdate(userInfo, true);
        // Stored as both current and last login name, then handed to the user manager.
        SharePrefUtils.getInstance().setLoginUserName(userInfo.getUsername());
        SharePrefUtils.getInstance().setLastLoginUserName(userInfo.getUsername());
        mApp.getUserManager().setUserInfo(userInfo);
    }

    public void updateFavCount(int count) {
        // Sets favCount for the logged-in user's row only, matching on the manager's current user
        // id.
        String sql = "update " + UserInfo.class.getSimpleName()
                + " set favCount = " + count + " where userId = "
                + mApp.getUserManager().getUserId();
        execRawSql(sql);
    }

    /**
     * 获取本地帖子作者信息
     *
     * @return UserInfo
     */
    public UserInfo getMemeber(String userId) {
        String userId1 = "userId";
        UserInfo userInfo = cache.get(userId);
        if (userInfo == null) {
            userInfo = getItem(userId1, userId);
            // Misses are not cached, so an unknown id is queried again on every call.
            if (userInfo != null)
                cache.put(userId, userInfo);
        }
        return userInfo;

    }


    /**
     * 获取用户信息的同时把名字和头像写入view
     *
     * @param userid
     * @param tvName
     * @param imgHead
     * @return
     */
    public UserInfo getMemberWithView(final String userid, final TextView tvName, final ImageView imgHead) {
        UserInfo user = getMemeber(userid);
        // An unknown, non-empty id triggers a server fetch that fills the views later; in that
        // case this returns null at once.
        if (user == null && !TextUtils.isEmpty(userid)) {
            loadUserDetail(userid, tvName, imgHead);
        } else {
            if (tvName != null) {
                if (user == null) {
                    // Shows the raw id when no user is known.
                    tvName.setText(userid);
                } else {
                    tvName.setText(StringUtils.getUserName(user));
                }
            }
            if (imgHead != null && user != null) {
                ImageLoaderManager.displayHead(user.getImageUrl(), imgHead);
            }

        }
        return user;
    }


    public void loadUserDetail(final String userid, final TextView tvName, final ImageView imgHead) {
        Request mRequestGetDetail = new Request("user3/getUserDetail", Constant.TYPE_USERINFO);
        // Sends the current user's id and the requested user's id as parameters.
        mRequestGetDetail.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
        mRequestGetDetail.addFriendIdParamNotLogin(userid);

        HttpString<UserInfo> http = new HttpString<UserInfo>() {
            @Override
            protected void success() {
                UserInfo user = result.getData();
                if (tvName != null) {
                    if (user == null) {
                        tvName.setText(userid);
                    } else {
                        tvName.setText(StringUtils.getUserName(user));
                    }
                }
                if (imgHead != null && user != null) {
                    ImageLoaderManager.displayHead(user.getImageUrl(), imgHead);
                }
                // Stores whatever the server returned under the id, including null.
                cache.put(userid, user);
            }

            @Override
            protected void asyncSuccess() {
                super.asyncSuccess();
                // Persists the fetched user through the application's shared UserDao.
                mApp.getUserDao().saveOrUpdate(result.getData());

            }
        };
        http.startHttp(mApp, mRequestGetDetail, mRequestGetDetail.getType());
    }

    /**
     * 获取聊天用户信息
     *
     * @param message
     * @return UserInfo
     */
    public UserInfo getMemeber(EMMessage message) {
        String nickName = message.getStringAttribute("nickName", null);
        String imageUrl = message.getStringAttribute("imageUrl", null);
        UserInfo userInfo = new UserInfo();
        userInfo.setNickName(nickName);
        userInfo.setImageUrl(imageUrl);
        // The sender's id must parse as a long; otherwise parseLong throws NumberFormatException.
        userInfo.setUserId(Long.parseLong(message.getFrom()));
        UserInfo user = getMemeber(userInfo.getUserId() + "");
        // 仅当用户不存在的时候保存用户信息
        if (user == null) {
            saveOrUpdate(userInfo);
        }
        return userInfo;
    }

    public void removeMemberFromCache(String userId) {
        cache.remove(userId);
    }

    @Override
    public void saveOrUpdateAllSync(List<UserInfo> data) {
        for (UserInfo user : data) {
            // The cache is filled before the superclass writes, so reads see the new data at once.
            cache.put("" + user.getUserId(), user);
        }
        super.saveOrUpdateAllSync(data);
    }

    /**
     * 取得登录用户的好友列表
     *
     * @return
     */
    public List<UserInfo> getMyFriend() {
        // Friends are the rows whose loginUserId column equals the current user's id.
        return findByColumn("loginUserId", mApp.getUserManager().getUserId());
    }

    @Override
    public boolean updateRelation(UserInfo bean) {
        // Saves the bean's friend flag with the logged-in user as owner and the user-to-user
        // relation type.
        relationTool.saveRelation(getLoginUserId(), bean, bean.isFriend(), RelationType.RELATION_USER2USER);
        return true;
    }

    @Override
    public void searchRelation(UserInfo bean) {
        // Overwrites the bean's friend flag from the relation table, which gives false when no row
        // exists.
        bean.setFriend(relationTool.searchRelation(getLoginUserId(), bean,
                RelationType.RELATION_USER2USER));
    }

    @Override
    public String getUniqueField() {
        // Used as the key column for lookups that use this DAO's unique field, such as
        // ListCacheDao loading users by id.
        return "userId";
    }


}
