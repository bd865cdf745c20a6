/*
 * Shows one forum article with a reply box, emoji panel and single-image attachment beneath it.
 * onCreate reads the article, or only its id, from the launching intent and hands it to an
 * ArticleDetailFragment. It then requests the full article and, for logged-in users, its favourite
 * state. Text typed in the box goes through clickLstener, which validates it and sends the publish
 * request. httpSend's success path optionally uploads the attached image and then resets the box
 * through closeMe. Actions that need login start LoginActivity with request code 11, 12 or 14 and
 * resume in onActivityResult.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.BaseFragment;
import com.norrirex.activity.common.FragmentListener;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.AttentCallBack;
import com.lib.bean.common.PhonePageList;
import com.lib.bean.data.Article;
import com.lib.bean.data.Collect;
import com.lib.bean.data.ListCache;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.dao.ListCacheDao;
import com.lib.fragment.ArticleDetailFragment;
import com.lib.service.common.AjaxCallBackImple;
import com.lib.service.common.BaseRunnable;
import com.lib.service.common.MessageDataFactory;
import com.lib.service.http.HttpString;
import com.lib.service.process.ArticleMessageProcessor;
import com.lib.util.DialogUtils;
import com.lib.util.HXUtils;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;
import com.lib.view.CloseImage;
import com.lib.view.EmoView;
import com.lib.view.MenuItem;
import com.lib.view.MoreMenu;
import com.lib.view.ResizeListenerLayout;

import java.util.ArrayList;
import java.util.List;

public class MasterArticleActivity extends TopActivity implements FragmentListener {

    /**
     * Default keyboard height, read once per class load. The code treats softInputHeight equal to
     * this value as not yet measured, both here in onCreate and in the resize listener.
     */
    private static int defHeight = ViewUtils.softInputHeight();
    /**
     * Article on screen. loadDetail replaces it with the first loaded record, and it is the target
     * for replies, favourites and reports.
     */
    private Article mBean;
    /**
     * Reply being answered, set through callBack. When null, a reply goes to the article's author
     * with content id -1.
     */
    private Article mOtherArticle;
    private ArrayList<BaseFragment> mFList;
    private ArticleDetailFragment mDetailFragment;
    private MoreMenu mRightMenu;
    private ResizeListenerLayout mRootLayout;
    /**
     * Whether the current user has favourited the article. It picks the first menu label and is
     * returned to the caller in finish.
     */
    private boolean mFavFlag = false;

    private Collect mCollect = new Collect();
    private List<MenuItem<Integer>> mMenuData = new ArrayList<>();
    /**
     * One request object per endpoint, kept for the activity's life; its parameters are added
     * again before each send.
     */
    private Request mRequestDetail = new Request("forum3/getArticles", Constant.TYPE_PHONE_ARTICLE);
    private Request mRequestPublish = new Request("forum3/addArticle", Constant.TYPE_ARTICLE);
    private Request mRequestFav = new Request("user3/getCollectInfo", Constant.TYPE_BOOLEAN);

    private View mEdittextLayout;
    private ImageView imgEmo;
    private EmoView emoView;
    private EditText mEtContent;
    private ImageView mImgCatpure;
    private CloseImage mCloseImage;
    /**
     * Layout params used to insert mCloseImage before the capture button in the same parent.
     */
    private LinearLayout.LayoutParams paraImageCapure = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    private Long articleId;
    /**
     * Value of the "activity_action" extra, -1 when absent. A positive value opens the keyboard
     * once the detail has loaded.
     */
    private int mKeyAction;
    private View mBottom;
    /**
     * Stored keyboard height, given to mBottom so the emoji panel takes the keyboard's place.
     */
    private int softInputHeight = SharePrefUtils.getInstance().getDefKeyBoardHeight();
    /**
     * True while a publish request is in flight. It blocks a second send and the removal of the
     * attached image.
     */
    private boolean mIsPublishing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_master_article);

        mRootLayout = (ResizeListenerLayout) findViewById(R.id.layout_root);
        mRootLayout.setOnResizeListener(mResizeListener);
        this.mBean = (Article) getIntent().getSerializableExtra("detail");
        this.mKeyAction = getIntent().getIntExtra("activity_action", -1);
        this.articleId = getIntent().getLongExtra("title", -1L);
        this.setTitle(R.string.msg_label_article_detail);
        // The "title" extra carries the article id as a long. Without a serialized Article, a
        // blank one holding only that id is built so loadDetail can still request it.
        if (mBean == null) {
            mBean = new Article();
            mBean.setArticleId(articleId);
        }

        // Starting favourite state; loadFavData refreshes it for logged-in users.
        mFavFlag = mBean.isFav();
        mRightMenu = new MoreMenu(this);
        intView();
        mImgCatpure = (ImageView) findViewById(R.id.imgCatpure);
        // setUp needs mEtContent and imgEmo, which intView has just looked up, so intView must run
        // first.
        emoView.setUp(mEtContent, imgEmo);

        mEtContent.setOnKeyListener(editKeyListener);
        mEtContent.setOnFocusChangeListener(focusChangeListener);
        mEtContent.setOnClickListener(editTextListener);

        // The preview starts hidden and sits at index 0 of the capture button's parent; the two
        // then swap places through visibility only.
        mCloseImage = new CloseImage(this);
        mCloseImage.setVisibility(View.GONE);
        ((ViewGroup) mImgCatpure.getParent()).addView(mCloseImage, 0, paraImageCapure);

        mFList = new ArrayList<>();
        mDetailFragment = ArticleDetailFragment.newInstance(mBean);
        // Touching the article body hides the keyboard and collapses the emoji panel after 200 ms.
        // Returning false leaves the touch to the fragment.
        mDetailFragment.setArtOpListener(new ArticleDetailFragment.ArtOpListener() {
            @Override
            public boolean onTouch() {
                HXUtils.hideSoftKeyboard(MasterArticleActivity.this);
                hideAllBottomView(200);
                return false;
            }
        });

        mFList.add(mDetailFragment);
        // The right button shares clickLstener with the publish button. The btnSearch case opens
        // the menu and any other id publishes.
        topBar.showRightButton(R.drawable.icon_detail_more, clickLstener,
                (int) this.getResources().getDimension(R.dimen.rightmenu_padding));
        // This must run before loadFavData can succeed, because updateFavText indexes mMenuData
        // entries 0 and 1.
        createRightTopMenu();
        loadDetail();
        if (SharePrefUtils.getInstance().isLogin()) {
            loadFavData(false);
        }
        replaceFragment(R.id.fragmentContainer, mDetailFragment, false);
        mBottom = findViewById(R.id.lnBottom);
        // When a measured keyboard height is already stored, the soft input mode switches now.
        // Otherwise the current mode stays until the resize listener has measured one.
        if (softInputHeight != defHeight) {
            HXUtils.setSoftInputSpanMode(this);
        }
        // mBottom starts collapsed and only gets height while the emoji panel is shown.
        HXUtils.setViewHeight(mBottom, 0);

        // Removes this article from the ArticleMessageProcessor's message data once it is opened.
        MessageDataFactory.getInstance().getMessageData(ArticleMessageProcessor.class).removeObject(mBean);
    }

    private String getReplyPre() {
        String other = "";
        if (mOtherArticle != null) {
            other = "@" + StringUtils.getUserName(mOtherArticle.getUser()) + "：";
        }
        return other;
    }

    private void intView() {
        mEdittextLayout = findViewById(R.id.edittext_layout);
        imgEmo = (ImageView) findViewById(R.id.imgEmo);
        emoView = (EmoView) findViewById(R.id.emoView);
        mEtContent = (EditText) findViewById(R.id.etContent);
    }

    /**
     * Entries are added only here; later label changes go through updateFavText, which renames
     * them rather than adding more.
     */
    private void createRightTopMenu() {
        initMenuData();
        mRightMenu.setMenuData(mMenuData).setMenuListener(menuItemListener);
        updateFavText();
    }

    /**
     * Entry 0 is favourite/unfavourite and entry 1 is report; menuItemListener and updateFavText
     * rely on these indexes.
     */
    private void initMenuData() {
        final String s = mFavFlag ? getString(R.string.msg_dialog_share_item_cancel_fav)
                : getString(R.string.msg_dialog_share_item_fav);
        mMenuData.add(new MenuItem<>("", s, R.drawable.selector_detail_fav, 0, 0));
        mMenuData.add(new MenuItem<>("", getString(R.string.msg_dialog_share_item_report)
                , R.drawable.selector_detail_report, 0, 0));
    }

    private void updateFavText() {
        final String s = mFavFlag ? getString(R.string.msg_dialog_share_item_cancel_fav)
                : getString(R.string.msg_dialog_share_item_fav);
        mMenuData.get(0).setName(s);
        mMenuData.get(1).setName(getString(R.string.msg_dialog_share_item_report));
    }

    /**
     * The warning text states a limit of one picture.
     */
    public void clickPhoto(View view) {
        if (mUploadFiles.size() > 1) {
            showMsg(getString(R.string.msg_toast_max_upload) + 1
                    + getString(R.string.msg_toast_unit_picture));
        } else {
            ViewUtils.openSignlePhotoSelector(this, mUploadFiles);
        }
    }

    public void clickEmo(View view) {
        this.mEtContent.requestFocus();
        this.imgEmo.setSelected(!imgEmo.isSelected());
        // Visibility is read before emoView.clickEmo toggles the panel. A visible panel switches
        // back to the keyboard; otherwise the panel is shown.
        if (emoView.isShowEmoVisable()) {
            //显示字符按钮，切换为键盘键盘按钮
            HXUtils.showSoftKeyboard(this, mBottom);
        } else {
            showEmoView();
        }

        emoView.clickEmo();
    }

    /**
     * Hides the keyboard at once, then on a later pass of the message queue switches the soft
     * input mode and gives mBottom the stored keyboard height.
     */
    private void showEmoView() {
        emoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                HXUtils.setSoftInputSpanMode(MasterArticleActivity.this);
                HXUtils.setViewHeight(mBottom, softInputHeight);
            }
        }, 0);

        HXUtils.hideSoftKeyboard(MasterArticleActivity.this);
    }

    /**
     * Sends the publish button through clickLstener, so it passes the same login, mask and content
     * checks.
     */
    public void clickPubishArticle(View view) {
        this.clickLstener.onClick(view);
    }

    /**
     * With no reply target the content id is -1 and the reply user is the article's author;
     * otherwise both come from the reply target. The text goes in as both title and content, and
     * httpSend's success or fail clears mIsPublishing.
     */
    private void addArticle(String content) {
        mIsPublishing = true;
        mIsPublishing = true;
        if (mOtherArticle == null) {
            mRequestPublish.addContentIdParam(-1L);
            mRequestPublish.addReplyUserIdParam(mBean.getUserId());
        } else {
            mRequestPublish.addReplyUserIdParam(mOtherArticle.getUserId());
            mRequestPublish.addContentIdParam(mOtherArticle.getContentId());
        }

        mRequestPublish.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
        mRequestPublish.addBlockIdParam(mBean.getBlock());
        mRequestPublish.addTitleParam(content);
        mRequestPublish.addContentParam(content);
        mRequestPublish.addArticleIdParam(mBean.getArticleId());
        mRequestPublish.addAuthorIdParam(StringUtils.getUserName(mApp.getUserManager().getUserInfo()));
        httpSend.startHttp(this, mRequestPublish, null);
    }

    View.OnKeyListener editKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean is = false;
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                //删除到引用人的名字和：时，整段清空
                if (mEtContent.getSelectionStart() == getReplyPre().length() - 1) {
                    is = true;
                    mEtContent.setText("");
                }
            }

            return is;
        }
    };

    /**
     * After a report, both menu labels are rebuilt from mFavFlag.
     */
    private DialogUtils.ReportCallback reportCallback = new DialogUtils.ReportCallback() {
        @Override
        public void callBack() {
            updateFavText();
        }
    };

    /**
     * Index 0 toggles the favourite and index 1 reports. When logged out, login is started with 11
     * or 14 so onActivityResult can finish the same action.
     */
    private MoreMenu.PopupMenuListener menuItemListener = new MoreMenu.PopupMenuListener() {
        @Override
        public void onMenuClick(int index) {
            Intent loginIntent = new Intent(MasterArticleActivity.this,
                    LoginActivity.class);
            final boolean isLogin = SharePrefUtils.getInstance().isLogin();
            switch (index) {
                case 0:
                    if (isLogin) {
                        uploadCollect();
                    } else {
                        startActivityForResult(loginIntent, 11);
                    }
                    break;
                case 1:
                    if (isLogin) {
                        DialogUtils.report(mBean, MasterArticleActivity.this, reportCallback);
                    } else {
                        startActivityForResult(loginIntent, 14);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener clickLstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // v is null when publishing is resumed after login
            switch (v != null ? v.getId() : View.NO_ID) {
                case R.id.btnSearch:
                    mRightMenu.showToRight(v);
                    break;

                default:
                    // A second tap while a request is in flight is ignored.
                    if (mIsPublishing) {
                        return;
                    }
                    String content = mEtContent.getText().toString().trim();
                    if (mOtherArticle != null) {
                        //只保存用户回复的内容
                        content = content.replace(getReplyPre(), "");
                    }
                    // An empty result from verifyContent means the content passed; otherwise it is
                    // the message to show.
                    String errorContent = StringUtils.verifyContent(content);
                    if (SharePrefUtils.getInstance().isLogin()) {
                        // Publishing goes ahead only when isMask() is true; otherwise
                        // msg_toast_user_has_mask is shown.
                        if (mApp.getUserManager().isMask()) {
                            if (TextUtils.isEmpty(errorContent)) {
                                showProcessMsg(R.string.msg_toast_addreply_ing);
                                addArticle(content);
                            } else {
                                showMsg(errorContent);
                            }
                        } else {
                            showMsg(R.string.msg_toast_user_has_mask);
                        }
                    } else {
                        Intent loginIntent = new Intent(MasterArticleActivity.this,
                                LoginActivity.class);
                        // Request code 12 brings the user back to onActivityResult, which calls
                        // onClick(null) to publish the same text.
                        startActivityForResult(loginIntent, 12);
                    }
                    break;
            }
        }
    };

    /**
     * Publish result handler. On success the box is cleared, and when an image is attached it is
     * uploaded against the new reply's content id before closeMe. The reply count is raised and
     * pushed whatever the upload outcome, and mIsPublishing is cleared before the upload finishes.
     */
    private HttpString<Article> httpSend = new HttpString<Article>() {

        @Override
        protected void success() {
            final Article artile = result.getData();
            mEtContent.setText("");
            dismissProcess();
            showMsg(R.string.msg_toast_publish_article_success);
            if (mUploadFiles.size() > 0) {
                final Long id = getResult().getData().getContentId();
                ViewUtils.uploadFile(id, new AjaxCallBackImple(mUploadFiles) {
                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        final Article mReplay = new Article();

                        try {
                            // If reading the uploaded images fails, a message is shown but the
                            // reply is still passed to closeMe.
                            mReplay.setImages(data);
                        } catch (Exception e) {
                            showMsg(R.string.msg_toast_upload_image_fail);
                        }

                        closeMe(artile);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        dismissProcess();
                        showMsg(R.string.msg_toast_upload_image_fail);
                        // After a failed upload closeMe gets null, so the fragment's callBack
                        // receives no reply.
                        closeMe(null);
                    }
                }, 2, mUploadFiles, mApp);
            } else {
                closeMe(artile);
            }
            mBean.setReplycount(mBean.getReplycount() + 1);
            mApp.getPageManager().pushUpdateMessage(mBean);
            mIsPublishing = false;
        }

        @Override
        public void fail() {
            dismissProcess();
            String msg = StringUtils.getErrorMessage(result,
                    getString(R.string.msg_toast_publish_article_fail));
            showMsg(msg);
            mIsPublishing = false;
        }
    };

    /**
     * Asks the server whether the article is favourited and updates the menu label. With update
     * true it then toggles the favourite through uploadCollect; onCreate passes false.
     */
    private void loadFavData(final boolean update) {
        mCollect.setUserId(mApp.getUserManager().getUserIdStr());
        mCollect.setArticleId(mBean.getArticleId() + "");
        mRequestFav.addObject(mCollect);
        HttpString<Boolean> http = new HttpString<Boolean>() {

            @Override
            protected void success() {
                if (result != null) {
                    mFavFlag = result.getData();
                    updateFavText();
                    if (update) {
                        uploadCollect();
                    }

                }
            }
        };
        http.startHttp(this, mRequestFav, mRequestFav.getType());
    }

    /**
     * Requests the opposite of mFavFlag: add when not favourited, remove when favourited. The new
     * state is judged by the user's favourite count: old 3 and new 4 gives true, new 2 gives
     * false. On failure the flag is left unchanged.
     */
    private void uploadCollect() {

        final int oldcount = mApp.getUserManager().getUserInfo().getFavCount();

        AttentCallBack callback = new AttentCallBack() {

            @Override
            public void succes(UserInfo userInfo) {
                int newValue = mApp.getUserManager().getUserInfo().getFavCount();
                mFavFlag = oldcount < newValue;
                updateFavText();
            }

            @Override
            public void fail(UserInfo userInfo) {

            }
        };

        ViewUtils.addCollects(this, mBean.getArticleId() + "", mBean, 1, !mFavFlag, callback);

    }

    /**
     * Requests the first page for the article id and takes record 0 as mBean. A status of -1 marks
     * a removed article. A thrown exception, such as from an empty record list, is caught, and the
     * keyboard and process-view steps below still run.
     */
    public void loadDetail() {
        HttpString<PhonePageList<Article>> post = new HttpString<PhonePageList<Article>>() {
            @Override
            protected void success() {
                super.success();
                try {
                    mBean = getResult().getData().getRecords().get(0);
                    mDetailFragment.setContent(mBean);
                    if (mBean.getStatus() != null && mBean.getStatus() == -1) {
                        showMsg(R.string.msg_toast_article_was_remove);
                        // After 1000 ms on the service manager, the cached list entry is deleted.
                        // Deletion is broadcast only if at least one row went, and the activity
                        // then finishes.
                        mApp.getServiceManager().post(new BaseRunnable() {
                            @Override
                            public void run() {

                                ListCacheDao dao = (ListCacheDao) mApp.getDao(ListCache.class);
                                if (dao != null && mBean.getArticleIdcontentId() != null) {
                                    int result = dao.deleteCache(Article.class.getSimpleName(), mBean.getArticleIdcontentId());
                                    if (result > 0) {
                                        mApp.getPageManager().pushDeleteMessage(mBean);
                                    }
                                }
                                finish();
                            }
                        }, 1000);

                    }
                    if (mBean.getStatus() != null && mBean.getStatus() == -1) {
                        showMsg(R.string.msg_toast_article_was_remove);
                    }
                } catch (Exception e) {

                }

                // A positive activity_action opens the keyboard only after the content is in
                // place.
                if (mKeyAction > 0) {
                    ViewUtils.showSoftKeyBoard(MasterArticleActivity.this, mEtContent);
                }

                hideProcessView();
            }

            @Override
            protected void fail() {
                super.fail();
                // On failure the fragment is given null content.
                mDetailFragment.setContent(null);
                hideProcessView();
            }

            @Override
            protected void prepare() {
                super.prepare();
                // Shows the fragment's loading view before the request goes out.
                mDetailFragment.showLoadingView();
            }
        };
        mRequestDetail.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
        mRequestDetail.addArticleIdParam(mBean.getArticleId());
        // Requests from index 0; only the first record is used.
        mRequestDetail.addStartIndexParam(0);
        mRequestDetail.addPageSizeParam(Constant.SIZE_PAGE);
        post.startHttp(this, mRequestDetail, mRequestDetail.getType());
    }

    /**
     * Shows the picked image in place of the capture button. Tapping it removes the file from
     * mUploadFiles and restores the button, but this is ignored while publishing so the file stays
     * for the upload.
     */
    public void cropCallback(final String newImageFile, String url) {
        mCloseImage.setImageBitmap(url);
        mCloseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mIsPublishing) {
                    mUploadFiles.remove(newImageFile);
                    mCloseImage.setVisibility(View.GONE);
                    mImgCatpure.setVisibility(View.VISIBLE);
                }
            }
        });
        mCloseImage.setVisibility(View.VISIBLE);
        mImgCatpure.setVisibility(View.GONE);

    }

    private void showCamera() {
        mCloseImage.setVisibility(View.GONE);
        mImgCatpure.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the box and reply target and passes the new reply, or null, to the fragment. It also
     * collapses the bottom area at once.
     */
    private void closeMe(Article article) {
        mCloseImage.setVisibility(View.GONE);
        mImgCatpure.setVisibility(View.VISIBLE);
        mEtContent.setText("");
        mOtherArticle = null;
        mDetailFragment.callBack(article);
        hideAllBottomView(0);
        showCamera();
    }

    /**
     * Called by the fragment. A non-null article becomes the reply target, with its prefix filled
     * in and the cursor at the end; null clears both. The keyboard is shown only when the emoji
     * button is not selected, so an open panel stays.
     */
    @Override
    public void callBack(Object o) {
        if (o != null) {
            Article article = (Article) o;
            this.mOtherArticle = article;
            mEtContent.setText(getReplyPre());
            mEtContent.setSelection(mEtContent.getText().length());
        } else {
            mEtContent.setText("");
            mOtherArticle = null;
        }

        if (!imgEmo.isSelected()) {
            HXUtils.showSoftKeyboard(this, mBottom);
        }
        mEtContent.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK resumes anything. Codes 11, 12 and 14 finish the favourite, publish and
        // report actions that needed login; 20 replaces mUploadFiles with the selection and shows
        // its first file.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    uploadCollect();
                    break;
                case 12:
                    this.clickLstener.onClick(null);
                    break;
                case 14:
                    DialogUtils.report(mBean, MasterArticleActivity.this, reportCallback);
                    break;
                case 20:
                    mUploadFiles = data.getStringArrayListExtra("select_result");
                    cropCallback(mUploadFiles.get(0), mUploadFiles.get(0));

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Returns the fragment's article under "detail" and the favourite flag under "title" with
        // result code 9002. On input "title" held the article id.
        final Intent intent = new Intent();
        intent.putExtra("detail", mDetailFragment.getBean());
        intent.putExtra("title", mFavFlag);
        setResult(9002, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel before leaving the screen.
        if (emoView.isShowEmoVisable()) {
            hideAllBottomView(0);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // Detaches the listeners that reference this activity before it is destroyed.
        mRootLayout.setOnResizeListener(null);
        mDetailFragment.setArtOpListener(null);
        mDetailFragment.onDestroy();
        super.onDestroy();
    }

    /**
     * Records the keyboard height the first time the root layout shrinks. For example, oldh 1800
     * and h 1100 stores 700. It is saved only while softInputHeight still equals defHeight, so it
     * is measured once and kept in preferences.
     */
    private ResizeListenerLayout.OnResizeListener mResizeListener = new ResizeListenerLayout.OnResizeListener() {

        @Override
        public void OnResize(int w, int h, int oldw, int oldh) {
            if (oldh > h) {
                if (softInputHeight == defHeight) {
                    softInputHeight = oldh - h;
                    SharePrefUtils.getInstance().setDefKeyBoardHeight(softInputHeight);
                }
            }

        }
    };

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus collapses the emoji panel at once; losing focus only changes the
            // underline.
            if (hasFocus) {
                mEdittextLayout.setBackgroundResource(R.drawable.eidttext_select_line);
                hideAllBottomView(0);
            } else {
                mEdittextLayout.setBackgroundResource(R.drawable.eidttext_unselect_line);
            }
        }
    };

    private View.OnClickListener editTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click on the box collapses the bottom area after 200 ms.
            mEdittextLayout.setBackgroundResource(R.drawable.eidttext_select_line);
            hideAllBottomView(200);
        }
    };

    /**
     * Deselects the emoji button and hides the panel right away. After the delay it collapses
     * mBottom and restores resize mode; even with delay 0 that last step is posted to the queue
     * rather than run inline.
     */
    private void hideAllBottomView(long delay) {
        imgEmo.setSelected(false);
        emoView.hideAllBottomnoSoftkeyBar();
        emoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                HXUtils.setViewHeight(mBottom, 0);
                HXUtils.setSoftInputResizeMode(MasterArticleActivity.this);
            }
        }, delay);
    }
}
