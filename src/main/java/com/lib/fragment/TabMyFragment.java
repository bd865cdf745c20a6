/*
 * Builds a tab showing the user's avatar, name and three counters above a four-row settings list.
 * initBody finds the views, fills the list, sets click handlers and picks the list handler from
 * the stored login flag. update() refreshes parts of the screen for numbered messages, but only
 * while this tab is selected, and onResume refreshes the badges and name. While logged out, a tap
 * on a guarded area opens LoginActivity for a result, and onActivityResult turns the request code
 * back into the screen first asked for.
 */
package com.lib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.AboutActivity;
import com.norrirex.activity.CacheListActivity;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.LoginActivity;
import com.norrirex.activity.MyArticleActivity;
import com.norrirex.activity.MyAttionActivity;
import com.norrirex.activity.MyDetailActivity;
import com.norrirex.activity.MyFansActivity;
import com.norrirex.activity.MyFavArticleActivity;
import com.norrirex.activity.MyReplyMessageActivity;
import com.norrirex.activity.SettingActivity;
import com.norrirex.activity.common.TabFragment;
import com.lib.adapter.SettingAdapter;
import com.lib.service.common.MessageDataFactory;
import com.lib.service.process.ReplyProcessor;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;
import com.lib.util.SystemUtils;
import com.lib.view.SettingItem;

import java.util.ArrayList;
import java.util.List;

public class TabMyFragment extends TabFragment {
    private TextView mTvUserName;

    /**
     * Insertion order below sets the list positions both item-click listeners switch on: 0 reply
     * messages, 1 settings, 2 version, 3 about; adding or reordering rows means changing both
     * listeners too.
     */
    private List<SettingItem> mAttionData = new ArrayList<SettingItem>();
    private SettingAdapter mAttionAdapter;

    private ListView mLvAttion;

    private ImageView mImgHead;

    /**
     * The reply, setting and version rows are kept as fields so resetPop can change them in place
     * after the list is built.
     */
    private SettingItem itemReply;

    private SettingItem itemSetting;

    private SettingItem itemVersion;

    private View rvHead, imgArrow, lnAnswer, lnComment, lnFav;

    private View placeholder;

    private TextView tvCommentCount, tvAnswerCount,tvFavCount;
    
    @Override
    public void initBody(View view) {
        super.initBody(view);
        
        setTitle(R.string.msg_title_my);

        lnComment = findViewById(R.id.lnMyArticle);

        lnAnswer = findViewById(R.id.lnAnswer);

        lnFav = findViewById(R.id.lnFav);

        imgArrow = findViewById(R.id.imgArrow);
        rvHead = findViewById(R.id.rvHead);
        mImgHead = (ImageView) findViewById(R.id.imgHead);
        mTvUserName = (TextView) findViewById(R.id.tvUserName);

        tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        tvAnswerCount = (TextView) findViewById(R.id.tvAnswerCount);
        tvFavCount = (TextView) findViewById(R.id.tvFavCount);

        placeholder = findViewById(R.id.placeholder);

        mLvAttion = (ListView) findViewById(R.id.lvMoney);

        // The version name is read once here and shown as the description of the version row.
        String versionName = SystemUtils.getAppVersionName(getBaseActivity());
        itemReply = new SettingItem("", getString(R.string.msg_label_my_comment),
                0, true, R.drawable.icon_setting_comment,
                true, 0);
        itemSetting = new SettingItem("", getString(R.string.msg_label_setting),
                0, true, R.drawable.icon_setting_setting,
                true, 0);
        itemVersion = new SettingItem("", getString(R.string.msg_label_version_update),
                3, R.drawable.icon_setting_update, versionName);

        mAttionData.add(itemReply);
        mAttionData.add(itemSetting);
        itemVersion.setDescript(versionName);
        mAttionData.add(itemVersion);
        // Sets the new-version badge at build time; resetPop sets it again whenever it runs while
        // the tab is selected.
        itemVersion.setNews(mApp.getConfigManager().hasNewVersion());
        mAttionData.add(new SettingItem("", getString(R.string.msg_label_aboutme),
                0, true, R.drawable.icon_setting_about, true,
                0));

        mAttionAdapter = new SettingAdapter(mAttionData, getBaseActivity());
        mLvAttion.setAdapter(mAttionAdapter);

        update(8001, null);

        imgArrow.setOnClickListener(clickHeadListener);
        rvHead.setOnClickListener(clickHeadListener);

        lnComment.setOnClickListener(clickHeadListener);
        lnAnswer.setOnClickListener(clickHeadListener);
        lnFav.setOnClickListener(clickHeadListener);

        // The placeholder's id matches no case in clickHeadListener, so a tap on it is taken but
        // opens nothing.
        placeholder.setOnClickListener(clickHeadListener);

        setTitle("");

        initUserInfoCount();

        // resetPop changes nothing unless mSelected is set, so the badges and name may stay at
        // their defaults until the tab is selected or resumed.
        resetPop();

        updateHead();

        // The handler is chosen once from the login flag here; afterwards only update() messages
        // 8002 and 8003 swap it.
        mLvAttion.setOnItemClickListener(SharePrefUtils.getInstance().isLogin() ? mAttionOnLoginListener : mAttionUnLoginListener);
    }

    /**
     * Shows real counters only when the login flag is set and user info is loaded; otherwise,
     * including logged in with no info yet, all three read "0".
     */
    private void initUserInfoCount() {
        if (SharePrefUtils.getInstance().isLogin() && mApp.getUserManager().getUserInfo() != null) {
            // Concatenating with an empty string passes text; TextView.setText(int) would instead
            // treat a number as a string resource id.
            tvCommentCount.setText(""+
                    mApp.getUserManager().getUserInfo().getArticleCount());
            tvAnswerCount.setText(""+
                    mApp.getUserManager().getUserInfo().getAnswerCount());

            tvFavCount.setText(""+
                    mApp.getUserManager().getUserInfo().getFavCount());
        } else {
            tvCommentCount.setText("0");
            tvAnswerCount.setText("0");
            tvFavCount.setText("0");
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the reply count, version badge and name each time the fragment resumes, for
        // example after returning from login or settings.
        resetPop();
    }

    private void resetPop() {
        if (mSelected) {
            // The badge count is read from the shared message data held for ReplyProcessor.
            itemReply.setCountValue(MessageDataFactory.getInstance().getMessageData(
                    ReplyProcessor.class).getCount());
            itemVersion.setNews(mApp.getConfigManager().hasNewVersion());
            // The items were changed in place, so the adapter must be told or the list keeps
            // showing the old values.
            mAttionAdapter.notifyDataSetChanged();

            if (SharePrefUtils.getInstance().isLogin()) {
                mTvUserName.setText(StringUtils.getUserName(mApp.getUserManager().getUserInfo()));
            } else {
                mTvUserName.setText(R.string.msg_label_unlogin);
            }

        }
    }

    /**
     * With no user info nothing is loaded and the current image stays; logout (8003) sets the
     * default head itself.
     */
    private void updateHead() {
        if (mApp.getUserManager().getUserInfo() != null) {
            ImageLoaderManager.displayHead(mApp.getUserManager().getUserInfo().getImageUrl(), mImgHead);
        }
    }

    @Override
    public void update(int msg, Object args) {
        super.update(msg, args);
        // Messages that arrive while another tab is selected are dropped; resetPop in onResume
        // only catches up the badges and name, not the counters or head.
        if (isSelectedFragment()) {
            switch (msg) {
                case 8000:
                case 8007:
                    resetPop();
                    break;
                // 8002 refreshes counters, badges, name and avatar, and is the only path that
                // installs the logged-in list handler.
                case 8002:
                    initUserInfoCount();
                    resetPop();
                    updateHead();
                    mLvAttion.setOnItemClickListener(mAttionOnLoginListener);
                    break;
                // 8003 resets the avatar to the default image, installs the logged-out handler and
                // zeroes the counters through initUserInfoCount.
                case 8003:
                    resetPop();
                    mImgHead.setImageResource(R.drawable.ic_defaulthead);
                    mLvAttion.setOnItemClickListener(mAttionUnLoginListener);
                    initUserInfoCount();
                    break;
                case 9003:
                    updateHead();
                    break;
                // These messages only refresh the three counters.
                case 9007:
                case 9008:
                case 9009:
                case 9179:
                    initUserInfoCount();
                    break;
            }
        }
    }

    /**
     * When logged out, each header area opens LoginActivity with a request code. onActivityResult
     * maps that code to the screen to open once login returns RESULT_OK: 5 opens detail, 16 opens
     * articles, 4 opens questions, 3 opens favourites.
     */
    private View.OnClickListener clickHeadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The login flag is read at tap time, so these header taps follow the current state
            // even if no message has switched the list handler.
            boolean isLogin = SharePrefUtils.getInstance().isLogin();
            // Built up front but used only in the logged-out branches, as the login screen opened
            // for a result.
            Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
            switch (v.getId()) {
                case R.id.rvHead:
                case R.id.imgArrow:
                    if(isLogin) {
                        Intent intent1 = new Intent(getBaseActivity(), MyDetailActivity.class);
                        startActivity(intent1);
                    } else {
                        startActivityForResult(intent, 5);
                    }

                    break;
                case R.id.lnMyArticle:
                    if(isLogin) {
                        startAct(MyArticleActivity.class);
                    } else {
                        startActivityForResult(intent, 16);
                    }
                    break;
                case R.id.lnAnswer:
                    if(isLogin) {
                        Intent intent1 = new Intent(getBaseActivity(), MyArticleActivity.class);
                        // The extra "detail" = 2 picks the questions list.
                        intent1.putExtra("detail", 2);
                        startActivity(intent1);
                    } else {
                        startActivityForResult(intent, 4);
                    }
                    break;
                case R.id.lnFav:
                    if(isLogin) {
                        Intent intent1 = new Intent(getBaseActivity(), MyFavArticleActivity.class);
                        startActivityForResult(intent1,1);
                    } else {
                        startActivityForResult(intent,3);
                    }
                    break;
            }
        }
    };

    /**
     * Opens the given activity with no extras; screens that need extras, such as the questions
     * list, build their own intent.
     */
    private void startAct(Class cls) {
        Intent intent = new Intent(getBaseActivity(), cls);
        startActivity(intent);
    }

    /**
     * Used while logged in: rows open their screens directly with no login step.
     */
    private AdapterView.OnItemClickListener mAttionOnLoginListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            switch (pos) {
                case 0:
                    startAct(MyReplyMessageActivity.class);
                    break;
                case 1:
                    Intent intent = new Intent(getBaseActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    // The version row opens no screen; it sends message 100001 with no data
                    // through the page manager, addressed to HomeActivity.
                    mApp.getPageManager().pushMessage(100001,
                            null, HomeActivity.class);
                    break;
                case 3:
                    Intent intent1 = new Intent(getBaseActivity(), AboutActivity.class);
                    startActivity(intent1);
                    break;
                case 4:
                    Intent intent2 = new Intent(getBaseActivity(), CacheListActivity.class);
                    startActivity(intent2);
                    break;
            }
        }
    };

    /**
     * Used while logged out. Only row 0 needs login; it uses request code 17, which opens
     * MyReplyMessageActivity once login succeeds.
     */
    private AdapterView.OnItemClickListener mAttionUnLoginListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
            switch (pos) {
                case 0:
                    // Only this row needs a login result; the rows below behave the same as in the
                    // logged-in handler.
                    startActivityForResult(intent, 17);
                    break;
                case 1:
                    Intent intent1 = new Intent(getBaseActivity(), SettingActivity.class);
                    startActivity(intent1);
                    break;
                case 2:
                    mApp.getPageManager().pushMessage(100001,
                            null, HomeActivity.class);
                    break;
                case 3:
                    Intent intent2 = new Intent(getBaseActivity(), AboutActivity.class);
                    startActivity(intent2);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed login returns another result code, so nothing opens and the user
        // stays on this tab.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    startAct(MyFansActivity.class);
                    break;
                case 2:
                    startAct(MyAttionActivity.class);
                    break;
                case 3:
                    startAct(MyFavArticleActivity.class);
                    break;
                case 4:
                    startActivity(new Intent(getBaseActivity(), MyArticleActivity.class).putExtra("detail", 2));
                    break;
                case 5:
                    startAct(MyDetailActivity.class);
                    break;
                case 16:
                    startAct(MyArticleActivity.class);
                    break;
                case 17:
                    startAct(MyReplyMessageActivity.class);
                    break;
            }
        }
    }


    @Override
    protected int getBodyRes() {
        // Layout that initBody reads all the header views and the list from.
        return R.layout.a_my_user_detail;
    }

}
