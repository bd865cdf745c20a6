/*
 * Runs the compose screen for a post; the int extra "activity_action" picks the mode, and
 * ArticleOption switches each step on it (screen setup, checks, toast, counters, leave dialog).
 * The publish button listener checks the input, fills an Article and sends it through the shared
 * mRequest with the runnable handler. When the server returns data and images are attached, the
 * images are then uploaded under the returned content id, and suc closes the screen with the
 * result. A bottom area, sized to a keyboard height learned by the resize listener and saved in
 * preferences, holds the emoji or group panel in place of the soft keyboard.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.SelectedImageGridAdapter;
import com.lib.bean.common.PageRequest;
import com.lib.bean.common.PhonePageList;
import com.lib.bean.data.Article;
import com.lib.bean.data.Block;
import com.lib.bean.data.Request;
import com.lib.service.common.AjaxCallBackImple;
import com.lib.service.common.BaseRunnable;
import com.lib.service.http.HttpString;
import com.lib.util.DialogUtils;
import com.lib.util.FileUtils;
import com.lib.util.HXUtils;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;
import com.lib.view.AutoWrapLinearLayout;
import com.lib.view.EmoView;
import com.lib.view.ResizeListenerLayout;

import java.util.ArrayList;
import java.util.List;

public class PublicArticleActivity extends TopActivity {

    private View mLnGroup;
    private EmoView mEmoView;
    private ResizeListenerLayout mRootLayout;
    /**
     * Baseline keyboard height; softInputHeight equal to this means no real height has been
     * measured yet, and the resize listener only records a new height in that state.
     */
    private static int defHeight = ViewUtils.softInputHeight();

    private EditText mEtContent;
    private EditText mEtTitle;
    private GridView mGvImages;

    private ImageView mImgCamera;
    private ImageView mImgEmo;
    private ImageView mImgGroup;

    private TextView mTvMyGroup;
    private AutoWrapLinearLayout mTagContainer;

    private SelectedImageGridAdapter mImageGridAdapter;

    /**
     * Camera, emoji and group icons, filled in that order in onCreate; switchImageTab marks at
     * most one of them selected.
     */
    private List<ImageView> mImagesTab = new ArrayList<ImageView>();
    /**
     * Publish request, created once per activity; the listener adds the reply user id and the
     * Article to it before each send.
     */
    private Request mRequest = new Request("forum3/addArticle", Constant.TYPE_ARTICLE);
    private Block mBlock;
    private Article mArticle;
    /**
     * Saved keyboard height, used to size mBottom so a panel takes up the keyboard's space.
     */
    private int softInputHeight = SharePrefUtils.getInstance().getDefKeyBoardHeight();
    /**
     * Lets hideAllBottomView skip its first call.
     */
    private boolean mIsInit = false;

    private View mBottom;

    private int mArgType;
    /**
     * Read from the "title" intent extra; a value above zero opens the image picker as soon as the
     * screen is built.
     */
    private int mArgShowPhoto;
    /**
     * Set just before the publish request starts and cleared in both handler callbacks, so repeat
     * taps on the publish button return at once.
     */
    private boolean mIsPublishing = false;

    /**
     * Per-tag state held as the tag of each block chip view; selected is the flag that getBlockId
     * and the chip click handler read.
     */
    class ViewHolder {
        TextView chk;
        View lnView;
        ImageView imgCheck;
        Block bean;
        boolean selected;
    }

    private View rlEmptyLayout;
    private List<Block> mBlocks;
    private ArticleOption mArticleOption = new ArticleOption();

    /**
     * Focus landing on the title or content field closes the emoji and group panels so the
     * keyboard can take their place.
     */
    View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                hideAllBottomView();
            }
        }
    };

    // Behaviour per publish type: 0 = article, 1 = question, 2 = reply
    class ArticleOption {

        /**
         * Decides whether leaving the screen shows the unfinished-post dialog instead of closing.
         * bVerifyImage is false only when there is no image and the content fails verifyContent.
         * For an article, the dialog is skipped only when the title also fails verifyTitle; for a
         * question it shows whenever bVerifyImage is true; a reply never shows it.
         */
        public boolean isShowdialog() {
            boolean isShowdialog = false;
            String title = mEtTitle.getText().toString().trim();
            String content = mEtContent.getText().toString().trim();
            String error = StringUtils.verifyTitle(title);
            String errorContent = StringUtils.verifyContent(content);
            boolean bVerifyImage = true;
            if (!hasImage() && !TextUtils.isEmpty(errorContent)) {
                bVerifyImage = false;
            }
            switch (mArgType) {
                case 0:
                    if (!TextUtils.isEmpty(error) && !bVerifyImage) {
                        isShowdialog = false;
                    } else {
                        isShowdialog = true;
                    }
                    break;
                case 1:
                    isShowdialog = bVerifyImage;
                    break;
                case 2:
                    break;
                default:
                    break;
            }
            return isShowdialog;

        }

        /**
         * Block id used when no tag chip is selected, parsed from the config manager's string; a
         * reply keeps 0.
         */
        public long getDefaultBlockId() {
            long id = 0;
            switch (mArgType) {
                case 0:
                    id = Long.parseLong(mApp.getConfigManager().getDefaultPublisBlockId());
                    break;
                case 1:
                    id = Long.parseLong(mApp.getConfigManager().getDefaultQuestionBlockId());
                    break;
                case 2:
                    break;
                default:
                    break;
            }
            return id;
        }

        /**
         * Runs after a successful publish: an article raises the user's article count and sends
         * message 9007 to HomeActivity, a question raises the answer count and sends 9008, a reply
         * does neither.
         */
        public void pushMessage() {
            switch (mArgType) {
                case 0:
                    mApp.getUserManager().addArticleCount();
                    mApp.getPageManager().pushMessage(9007, null, HomeActivity.class);
                    break;
                case 1:
                    mApp.getUserManager().addAnswerCount();
                    mApp.getPageManager().pushMessage(9008, null, HomeActivity.class);
                    break;

                case 2:
                    break;
                default:
                    break;
            }
        }

        /**
         * Called from onResume; only a reply opens the keyboard on the content field, after a 200
         * ms delay.
         */
        public void updateReplayView() {
            switch (mArgType) {
                case 0:
                    break;
                case 1:
                    break;

                case 2:
                    mApp.getServiceManager().post(new BaseRunnable() {
                        @Override
                        public void run() {
                            ViewUtils.showSoftKeyBoard(PublicArticleActivity.this, mEtContent);
                        }
                    }, 200);
                    break;
                default:
                    break;
            }
        }

        /**
         * Sets the screen up for the mode. An article shows the title field, hides the group panel
         * when a Block was passed in, and loads the user's blocks. A question fills the chips from
         * the config's nation group list right away and closes the keyboard after 100 ms. A reply
         * hides title and group panel, limits the grid to one image and still loads the blocks.
         * The group icon is then marked as the selected tab.
         */
        public void initView() {
            switch (mArgType) {
                case 0:
                    mBlocks = new ArrayList<Block>();
                    setTitle(R.string.msg_title_publc_article);
                    mEtTitle.setVisibility(View.VISIBLE);
                    mEtContent.setHint(R.string.msg_hint_input_public_article);
                    if (mBlock != null) {
                        mLnGroup.setVisibility(View.GONE);
                        mImgGroup.setVisibility(View.GONE);
                    } else {
                        mLnGroup.setVisibility(View.VISIBLE);
                        mImgGroup.setVisibility(View.VISIBLE);
                    }
                    mImgGroup.setImageResource(R.drawable.selector_publish_group);
                    mTvMyGroup.setText(R.string.msg_label_publish_mygroup);
                    loadBlocks();
                    break;
                case 1:
                    mBlocks = mApp.getConfigManager().getNationGroup();
                    setTitle(R.string.msg_title_publc_question);
                    mEtTitle.setVisibility(View.GONE);
                    mEtContent.setHint(R.string.msg_hint_input_public_question);
                    mImgGroup.setImageResource(R.drawable.selector_publish_question);
                    mTvMyGroup.setText(R.string.msg_label_publish_attent);
                    initBlockView();
                    mApp.getServiceManager().post(new BaseRunnable() {
                        @Override
                        public void run() {
                            ViewUtils.hideSoftKeyBoard(PublicArticleActivity.this);
                        }
                    }, 100);
                    break;
                case 2:
                    mBlocks = new ArrayList<Block>();
                    mEtTitle.setVisibility(View.GONE);
                    setTitle(R.string.msg_title_publc_reply);
                    mEtContent.setHint(R.string.msg_hint_input_public_reply);
                    mLnGroup.setVisibility(View.GONE);
                    mImgGroup.setVisibility(View.GONE);
                    mImageGridAdapter.setMaxImage(1);
                    loadBlocks();
                    break;
                default:
                    break;
            }
            switchImageTab(mImgGroup);

        }

        /**
         * Returns false when both content and images are empty, and for an article also when the
         * title is empty. As a side effect it sets the Article's activity value (0 for article and
         * reply, 2 for question) and, for question and reply, writes a made-up title into the
         * hidden title field. The caller reads that field right after this returns.
         */
        private boolean verifyOk(Article article, String content) {
            boolean isOk = true;
            if (TextUtils.isEmpty(content) && !mImageGridAdapter.hasImage()) {
                isOk = false;
            }
            switch (mArgType) {
                case 0:
                    article.setActivity(0);
                    if (!isOk || TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
                        isOk = false;
                    }

                    break;
                case 1:
                    setEditTitle(content);
                    article.setActivity(2);
                    break;
                case 2:
                    setEditTitle(content);
                    article.setActivity(0);
                    break;
                default:
                    break;
            }
            return isOk;

        }

        /**
         * Derives a title from the content: "Hello world again" (17 chars) becomes "Hello worl";
         * empty content becomes "none", which the publish listener turns back into an empty title.
         */
        private void setEditTitle(String content) {
            if (TextUtils.isEmpty(content)) {
                mEtTitle.setText("none");
            } else {
                if (content.length() > 10) {
                    mEtTitle.setText(content.substring(0, 10));
                } else {
                    mEtTitle.setText(content);
                }
            }
        }

        public boolean isReply() {
            return mArgType == 2;
        }

        /**
         * Progress text shown while the publish request runs; the article string is also the
         * fallback for an unknown mode.
         */
        private int getToast() {
            int toastMsg = R.string.msg_toast_publish_ing;
            switch (mArgType) {
                case 0:
                    toastMsg = R.string.msg_toast_publish_ing;
                    break;
                case 1:
                    toastMsg = R.string.msg_toast_publish_answer_ing;
                    break;
                case 2:
                    toastMsg = R.string.msg_toast_publish_reply_ing;
                    break;
                default:
                    break;
            }
            return toastMsg;
        }
    }

    /**
     * Order matters here: the views and the image adapter must exist before
     * mArticleOption.initView, which reads them and may start a block load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_publish_article);
        mRootLayout = (ResizeListenerLayout) findViewById(R.id.layout_root);
        mRootLayout.setOnResizeListener(mResizeListener);

        // Intent extras: "detail" is a fixed target block, "artile" an article being replied to,
        // "activity_action" the mode (default 0, article).
        mBlock = (Block) getIntent().getSerializableExtra("detail");
        mArticle = (Article) getIntent().getSerializableExtra("artile");
        mArgType = getIntent().getIntExtra("activity_action", 0);
        mArgShowPhoto = getIntent().getIntExtra("title", 0);

        mEtTitle = (EditText) findViewById(R.id.etTitle);
        mEtContent = (EditText) findViewById(R.id.etContent);

        mGvImages = (GridView) findViewById(R.id.gvImages);
        mImgCamera = (ImageView) findViewById(R.id.imgCamera);
        mEmoView = (EmoView) findViewById(R.id.emoView);
        mImgEmo = (ImageView) findViewById(R.id.imgEmo);
        mImgGroup = (ImageView) findViewById(R.id.imgGroup);

        mLnGroup = findViewById(R.id.lnGroup);

        mGvImages = (GridView) findViewById(R.id.gvImages);
        mTvMyGroup = (TextView) findViewById(R.id.tvMyGroup);
        mTagContainer = (AutoWrapLinearLayout) findViewById(R.id.tagContainer);
        rlEmptyLayout = findViewById(R.id.rlEmptyLayout);
        mBottom = findViewById(R.id.lnBottom);
        topBar.showRightButtonText(R.string.msg_label_safe_publish, listener);

        mEmoView.setUp(mEtContent, mImgEmo);
        mImagesTab.add(mImgCamera);
        mImagesTab.add(mImgEmo);
        mImagesTab.add(mImgGroup);

        // isPushing reports true while a publish request is running.
        mImageGridAdapter = new SelectedImageGridAdapter(mUploadFiles, this) {
            @Override
            public boolean isPushing() {
                return mIsPublishing;
            }
        };
        mGvImages.setAdapter(mImageGridAdapter);

        mArticleOption.initView();
        mBottom = findViewById(R.id.lnBottom);
        // A saved height that differs from the baseline means it was measured before, so the
        // window starts in the mode where the keyboard overlays the layout and mBottom reserves
        // its space.
        if (softInputHeight != defHeight) {
            HXUtils.setSoftInputSpanMode(this);
        }
        HXUtils.setViewHeight(mBottom, softInputHeight);
        rlEmptyLayout.setOnClickListener(clickListener);
        mImageGridAdapter.setAddListener(addImageListener);

        mEtTitle.setOnClickListener(editTextListener);
        mEtContent.setOnClickListener(editTextListener);

        mEtTitle.setOnFocusChangeListener(focusChange);
        mEtContent.setOnFocusChangeListener(focusChange);

        // Passing null deselects every tab, so the group icon is selected again right after the
        // picker opens.
        if (mArgShowPhoto > 0) {
            addImageListener.onClick(null);
            switchImageTab(mImgGroup);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the resize listener so the layout no longer calls back into this activity after it
        // is destroyed.
        mRootLayout.setOnResizeListener(null);
    }

    View.OnClickListener editTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideAllBottomView();
        }
    };

    /**
     * Closes the emoji panel and the group panel, then after 200 ms shrinks mBottom to 0 and puts
     * the window back in resize mode so the keyboard pushes the layout up. The very first call
     * only sets mIsInit and returns, so the first focus or click event leaves the panels as they
     * are.
     */
    private void hideAllBottomView() {
        if (!mIsInit) {
            mIsInit = true;
            return;
        }
        mEmoView.hideAllBottomnoSoftkeyBar();
        hideBlocks();
        mEmoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                HXUtils.setViewHeight(mBottom, 0);
                HXUtils.setSoftInputResizeMode(PublicArticleActivity.this);
            }
        }, 200);

    }

    /**
     * Selects only the given tab; a view that is not in mImagesTab (or null) clears all three.
     */
    private void switchImageTab(View view) {
        for (ImageView img : mImagesTab) {
            img.setSelected(view == img);
        }
    }

    /**
     * Marks the camera tab and asks the adapter to start image selection; results come back in
     * onActivityResult.
     */
    View.OnClickListener addImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switchImageTab(v);
            mImageGridAdapter.chooseImage();
        }
    };

    /**
     * Runs on every return to the screen, so in reply mode the keyboard opens again after the
     * picker closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mArticleOption.updateReplayView();
    }

    /**
     * Adds one chip per block to the tag container without clearing it, so callers must remove old
     * children first.
     */
    private void initBlockView() {
        for (Block bean : mBlocks) {
            mTagContainer.addView(getBlockView(bean));
        }

    }

    /**
     * Handles the block list reply: it replaces mBlocks and rebuilds the chips, or shows the empty
     * view (which opens AddGroupActivity) when the list is empty. Any chip selection made before
     * is lost.
     */
    private HttpString<PhonePageList<Block>> postGrid = new HttpString<PhonePageList<Block>>() {
        @Override
        protected void success() {
            List<Block> data = result.getData().getRecords();
            mBlocks.clear();
            mBlocks.addAll(data);
            mTagContainer.removeAllViews();
            if (mBlocks.size() > 0) {
                mTagContainer.setVisibility(View.VISIBLE);
                rlEmptyLayout.setVisibility(View.GONE);
                initBlockView();
            } else {
                rlEmptyLayout.setVisibility(View.VISIBLE);
                mTagContainer.setVisibility(View.GONE);
            }
        }

        @Override
        protected void fail() {
            showMsg(getString(R.string.msg_toast_load_top_fail));
        }
    };

    /**
     * Asks for the current user's blocks, first page with up to 100 entries; the result lands in
     * postGrid.
     */
    private void loadBlocks() {
        Request mRequest = new Request("forum3/getUserBlocks", Constant.TYPE_PHONE_BLOCK);
        mRequest.addUserIdParam(mApp.getUserManager().getUserId());
        PageRequest preq = new PageRequest(0, 100);
        mRequest.addObject(preq);
        postGrid.startHttp(mApp, mRequest, mRequest.getType());

    }

    private void showBlocks() {
        mLnGroup.setVisibility(View.VISIBLE);
    }

    private void hideBlocks() {
        mLnGroup.setVisibility(View.GONE);
    }

    public void clickAddGroup(View view) {
        Intent intent = new Intent(this, AddGroupActivity.class);
        startActivity(intent);
    }

    /**
     * Toggles the emoji panel. If it is showing, the keyboard comes back. Otherwise the keyboard
     * is hidden and a posted task switches to overlay mode and sizes mBottom to the keyboard
     * height, so the panel fills the same space and the layout does not jump. The group panel is
     * hidden in both cases.
     */
    public void clickEmo(View view) {
        if (mEmoView.isShowEmoVisable()) {
            HXUtils.showSoftKeyboard(this,mBottom, mEmoView);
        } else {
            mEmoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HXUtils.setSoftInputSpanMode(PublicArticleActivity.this);
                    HXUtils.setViewHeight(mBottom, softInputHeight);
                }
            }, 0);
            HXUtils.hideSoftKeyboard(this);
        }
        mEmoView.clickEmo();
        switchImageTab(view);
        hideBlocks();
    }

    /**
     * Toggles the group panel the same way clickEmo toggles the emoji panel: an open panel gives
     * way to the keyboard; a closed one hides the keyboard, reserves its height in mBottom and
     * shows the panel.
     */
    public void clickSelectGroup(View view) {
        mEmoView.hideAllBottom();
        switchImageTab(view);
        if (mLnGroup.getVisibility() == View.VISIBLE) {
            HXUtils.showSoftKeyboard(this,mBottom, mEmoView);
            hideBlocks();
        } else {
            mEmoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HXUtils.setSoftInputSpanMode(PublicArticleActivity.this);
                    HXUtils.setViewHeight(mBottom, softInputHeight);
                }
            }, 0);
            HXUtils.hideSoftKeyboard(this);
            showBlocks();
        }
    }

    /**
     * Handles the publish reply. With returned data and attached images, the images are uploaded
     * under the returned content id. The upload callbacks show their own progress, finish through
     * suc on success, and re-enable the button on failure. Without images, suc runs at once. With
     * no data the screen closes with an empty result.
     */
    private HttpString<Article> runnable = new HttpString<Article>() {

        @Override
        protected void success() {
            if (getResult().getData() != null) {
                if (hasImage()) {
                    Long id = getResult().getData().getContentId();
                    refreshImageData(null);
                    // Read after refreshImageData(null), so the paths come from the adapter's own
                    // upload list.
                    ArrayList<String> d = mImageGridAdapter.getUploadImage();
                    ViewUtils.uploadFile(id, new AjaxCallBackImple(d) {
                        @Override
                        public void onStart() {
                            showProcessMsg(R.string.msg_toast_publish_article_ing);
                        }

                        @Override
                        public void onSuccess(Object t) {
                            super.onSuccess(t);
                            Article article = new Article();
                            article.setImages(data);
                            suc(article);
                            topBar.setRightButtonEnable(true);
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            dismissProcess();
                            showMsg(R.string.msg_toast_publish_article_image_fail);
                            topBar.setRightButtonEnable(true);
                        }
                    }, 2, d, mApp);
                } else {
                    suc(null);
                }
            } else {
                topBar.setRightButtonEnable(true);
                closeMe(getResult().getData());
            }
            // Reached once uploadFile returns, whatever the branch, so the flag and the progress
            // are cleared here.
            mIsPublishing = false;
            dismissProcess();
        }

        @Override
        public void fail() {
            topBar.setRightButtonEnable(true);
            dismissProcess();
            showMsg(StringUtils.getErrorMessage(result, getString(R.string.msg_toast_publish_article_fail)));
            mIsPublishing = false;
        }
    };

    /**
     * Clears the selected images, updates counters and sends the mode's message, then returns the
     * article (null when no images were uploaded) to the caller through closeMe.
     */
    public void suc(Article article) {
        mImageGridAdapter.clearData();
        mArticleOption.pushMessage();
        closeMe(article);
        dismissProcess();
        showMsg(R.string.msg_toast_publish_article_success);
    }

    /**
     * Publish button. It disables itself at once and re-enables on every early return, so a tap
     * during a running request does nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mIsPublishing) {
                return;
            } else {
                topBar.setRightButtonEnable(false);
            }

            // If a picked image file no longer exists on disk, the whole selection is dropped and
            // the user is told, rather than sending a broken upload.
            if (!FileUtils.exist(mImageGridAdapter.getUploadImage())) {
                topBar.setRightButtonEnable(true);
                showMsg(R.string.msg_toast_image_was_delete);
                mUploadFiles.clear();
                refreshImageData(mUploadFiles);
                return;
            }

            Article article = new Article();
            String content = mEtContent.getText().toString().trim();
            int toastMsg = mArticleOption.getToast();
            // verifyOk must run before the title is read, since for question and reply it fills
            // the title field from the content.
            boolean isOk = mArticleOption.verifyOk(article, content);
            String title = mEtTitle.getText().toString().trim();
            String error = StringUtils.verifyTitle(title);
            String errorContent = StringUtils.verifyContent(content);

            // Shows the title error first, then the content error; if both are empty (for example
            // an empty title that verifyTitle accepts) the request is still not sent and no
            // message appears.
            if (!isOk) {
                topBar.setRightButtonEnable(true);
                mIsPublishing = false;
                if (!TextUtils.isEmpty(error)) {
                    showMsg(error);
                } else if (!TextUtils.isEmpty(errorContent)) {
                    showMsg(errorContent);
                }
                return;
            }

            showProcessMsg(toastMsg);
            long userId = mApp.getUserManager().getUserId();
            // Chooses the target. A fixed Block from the intent wins. Otherwise a given Article
            // makes this a reply in that article's block, with its ids and its author as the reply
            // user. Otherwise the selected chip or the mode default gives the block, and -1 marks
            // new article and content ids.
            if (mBlock == null) {
                if (mArticle != null) {
                    article.setBlockId(mArticle.getBlockId());
                    article.setArticleId(mArticle.getArticleId());
                    article.setContentId(mArticle.getContentId());
                    mRequest.addReplyUserIdParam(mArticle.getUser().getUserId());
                } else {
                    article.setBlockId(getBlockId());
                    article.setArticleId(-1l);
                    article.setContentId(-1l);
                    mRequest.addReplyUserIdParam(userId);
                }
            } else {
                article.setBlockId(mBlock.getBlockId());
                article.setArticleId(-1l);
                article.setContentId(-1l);
                mRequest.addReplyUserIdParam(userId);
            }

            // "none" is the placeholder title from setEditTitle and is sent as an empty string;
            // content equal to "none" is blanked the same way.
            article.setTitle(("none".equals(title)) ? "" : title);
            article.setContent(("none".equals(content)) ? "" : content);

            article.setAuthor(StringUtils.getUserName(mApp.getUserManager().getUserInfo()));
            article.setUserId(userId);
            mIsPublishing = true;
            mRequest.addObject(article);
            runnable.startHttp(mApp, mRequest, null);
        }
    };

    /**
     * A picker result for request code 20 replaces the selected paths with the "select_result"
     * list and redraws the grid; a cancelled result keeps the old selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == RESULT_OK) {
            mUploadFiles = data.getStringArrayListExtra("select_result");
            refreshImageData(mUploadFiles);
        }
    }

    private void refreshImageData(List<String> data) {
        mImageGridAdapter.refreshData(data);
    }

    private boolean hasImage() {
        return mImageGridAdapter.hasImage();
    }

    /**
     * Opens the picker and then closes the open panels; the first call after start may skip the
     * panel closing because of mIsInit.
     */
    public void clickPhoto(View view) {
        addImageListener.onClick(view);
        hideAllBottomView();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickAddGroup(v);
        }
    };

    /**
     * Returns RESULT_OK with the article under "detail" when there is one. The fields are cleared
     * first, so the finish override below sees the emptied input.
     */
    private void closeMe(Article article) {
        Intent data = new Intent();
        if (article != null) {
            data.putExtra("detail", article);
        }
        // 设置结果
        setResult(RESULT_OK, data);
        mEtTitle.setText("");
        mEtContent.setText("");
        mEmoView.hideAllBottom();
        finish();
    }

    /**
     * Leaving the screen may be stopped by the unfinished-post dialog; closeFinish is the way to
     * close without that check.
     */
    @Override
    public void finish() {
        if (mArticleOption.isShowdialog()) {
            DialogUtils.showUnFinshDialog(this);
        } else {
            super.finish();
        }
    }

    public void closeFinish() {
        super.finish();
    }

    /**
     * Back first collapses the bottom area to zero height; only a second press leaves the screen
     * through the normal path.
     */
    @Override
    public void onBackPressed() {
        if (mBottom.getVisibility() == View.VISIBLE) {
            hideBottom();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds one block chip with its ViewHolder as tag. A tap toggles that chip and clears all
     * others, so at most one chip is selected at a time.
     */
    private View getBlockView(Block bean) {
        View view = getLayoutInflater().inflate(R.layout.item_block_chk, null);
        ViewHolder holder = new ViewHolder();
        holder.chk = (TextView) view.findViewById(R.id.chk);
        holder.lnView = view.findViewById(R.id.lnView);
        holder.imgCheck = (ImageView) view.findViewById(R.id.imgCheck);
        holder.bean = bean;
        view.setTag(holder);
        holder.chk.setText(bean.getTitle());
        setSelectBlock(holder, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = mTagContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = mTagContainer.getChildAt(i);
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (view.equals(v)) {
                        setSelectBlock(holder, !holder.selected);
                    } else {
                        setSelectBlock(holder, false);
                    }
                }
                mTagContainer.invalidate();
            }
        });
        return view;
    }

    /**
     * Applies the selected or normal text colour, check icon and background, and stores the flag
     * that getBlockId reads.
     */
    private void setSelectBlock(ViewHolder holder, boolean selected) {
        holder.selected = selected;
        if (selected) {
            holder.chk.setTextColor(getResources().getColor(R.color.white));
            holder.imgCheck.setImageResource(R.drawable.icon_publish_addgroup_selected);
            holder.lnView.setBackgroundResource(R.drawable.round_bg_colorparimary);
        } else {
            holder.chk.setTextColor(getResources().getColor(R.color.common_deep_light_text_color));
            holder.imgCheck.setImageResource(R.drawable.icon_publish_addgroup_normal);
            holder.lnView.setBackgroundResource(R.drawable.round_bg_publish_unselect_item);
        }
    }

    /**
     * Starts from the mode's default block and takes the id of any selected chip; since chips are
     * exclusive, at most one can override it.
     */
    private long getBlockId() {
        int count = mTagContainer.getChildCount();
        long id = mArticleOption.getDefaultBlockId();
        for (int i = 0; i < count; i++) {
            View view = mTagContainer.getChildAt(i);
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder.selected) {
                id = holder.bean.getBlockId();
            }
        }
        return id;
    }

    /**
     * Message 7002 reloads the user's blocks, so the chip list shows groups added elsewhere.
     */
    @Override
    public void update(int msg, Object data) {
        super.update(msg, data);
        switch (msg) {
            case 7002:
                loadBlocks();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the collapse of mBottom to height 0 and the switch back to resize mode, so the layout
     * shrinks back around the keyboard.
     */
    private void hideBottom() {
        mBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                HXUtils.setViewHeight(mBottom, 0);
                HXUtils.setSoftInputResizeMode(PublicArticleActivity.this);
            }
        }, 0);
    }

    /**
     * A drop in layout height means the keyboard opened. For example oldh 1800 and h 1000 give a
     * saved height of 800. Any keyboard opening also clears all tab highlights.
     */
    private ResizeListenerLayout.OnResizeListener mResizeListener = new ResizeListenerLayout.OnResizeListener() {
        @Override
        public void OnResize(int w, int h, int oldw, int oldh) {
            if (oldh > h) {
                // Remember the keyboard height the first time it is measured
                if (softInputHeight == defHeight) {
                    softInputHeight = oldh - h;
                    SharePrefUtils.getInstance().setDefKeyBoardHeight(softInputHeight);
                }
                for (ImageView view : mImagesTab) {
                    view.setSelected(false);
                }
            }
        }
    };
}
