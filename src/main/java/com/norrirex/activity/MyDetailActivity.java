/*
 * Account settings screen that shows the signed-in user's nickname, education, nation and avatar,
 * and edits them. The three clickModify handlers open editor screens with request code 6, and
 * onActivityResult redraws the fields from the shared user info. The avatar goes through several
 * steps: a photo selector returns code 20, the last chosen file is cropped into a new file, the
 * crop result shows and uploads that file, and callBack stores the returned image url and tells
 * HomeActivity.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.bean.data.UserInfo;
import com.lib.service.common.AjaxCallBackImple;
import com.lib.util.BitmapDrawableUtils;
import com.lib.util.CamearUtils;
import com.lib.util.DialogUtils;
import com.lib.util.FileUtils;
import com.lib.util.ImageLoaderManager;
import com.lib.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 我的信息
 **/
public class MyDetailActivity extends TopActivity {

	private TextView mTvNickName;
	private TextView mTvNation;
	private TextView mTvEducation;
	private Button mBtnExit;
	/**
	 * Source and target of the avatar crop. destUri must stay set between the code 20 result and
	 * the crop result, because the crop step reads the cropped image from it.
	 */
	private Uri srcUri = null;
	private Uri destUri = null;
	private ImageView mImgHead;

	/** 点击监听 **/
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgHead:
				// 选择头像
				ViewUtils.openSignlePhotoSelector(MyDetailActivity.this,
						mUploadFiles);
				break;
			case R.id.btnExit:
				DialogUtils.exitLogin(MyDetailActivity.this);
				break;
			}
		}
	};

	/** onCreate **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_my_detail);
		setTitle(R.string.msg_title_account_seting);

		mBtnExit = (Button) findViewById(R.id.btnExit);
		mTvNation = (TextView) findViewById(R.id.tvNation);
		mTvNickName = (TextView) findViewById(R.id.tvNickName);
		mTvEducation = (TextView) findViewById(R.id.tvEducation);
		mImgHead = (ImageView) findViewById(R.id.imgHead);

		mBtnExit.setOnClickListener(listener);
		mImgHead.setOnClickListener(listener);

		initView(mApp.getUserManager().getUserInfo());

		ImageLoaderManager.displayHead(mApp.getUserManager().getUserInfo()
				.getImageUrl(), mImgHead);
	}

	/**
	 * Education and nation are stored as config values and turned into display names through the
	 * user config dao. An empty name shows the "unset" string. The nickname comes from the
	 * userInfo argument, while both config values are read from the user manager.
	 */
	private void initView(UserInfo userInfo) {
		String eduName = mApp.getUserConfigDao().getUserConfigNames(
				mApp.getUserManager().getUserInfo().getEducation());
		String nationName = mApp.getUserConfigDao().getUserConfigNames(
				mApp.getUserManager().getUserInfo().getAttentNation());

		mTvNickName.setText(userInfo.getNickName());
		mTvEducation.setText(TextUtils.isEmpty(eduName) ? getString(R.string.msg_label_unset)
				: eduName);
		mTvNation.setText(TextUtils.isEmpty(nationName) ? getString(R.string.msg_label_unset)
				: nationName);
	}

	/** 修改昵称 **/
	public void clickModifyNick(View view) {
		Intent intent = new Intent(this, MyModifyNickActivity.class);
		intent.putExtra("title", mApp.getUserManager()
				.getUserInfo().getNickName());
		// All three editors use request code 6, so a single case in onActivityResult refreshes the
		// view for any of them.
		startActivityForResult(intent, 6);
	}

	/** 修改国家 **/
	public void clickModifyNation(View view) {
		Intent intent = new Intent(this, MyModifyNationActivity.class);
		intent.putExtra("title", mApp.getUserManager()
				.getUserInfo().getAttentNation());
		startActivityForResult(intent, 6);
	}

	/** 修改学历 **/
	public void clickModifyEducation(View view) {
		Intent intent = new Intent(this, MyModifyEdutcationActivity.class);
		intent.putExtra("title", mApp.getUserManager()
				.getUserInfo().getEducation());
		startActivityForResult(intent, 6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 6:
				// 修改成功 更新视图
				initView(mApp.getUserManager().getUserInfo());
				break;
			case 20:
				// 获取图片
				mUploadFiles = intent
						.getStringArrayListExtra("select_result");
				// Only the last selected path is used. For example, with ["a.jpg", "b.jpg"]
				// returned, "b.jpg" is cropped into a new file from FileUtils.getRadiomImageFile.
				String filename = mUploadFiles.get(mUploadFiles.size() - 1);
				srcUri = Uri.fromFile(new File(filename));
				destUri = Uri.fromFile(FileUtils.getRadiomImageFile(filename));
				CamearUtils.startPhotoCutZoom(this, 1, srcUri, destUri);
				break;
			case CamearUtils.REQUEST_CROP:
				// 裁剪图片
				cropCallback(destUri.getPath(), destUri.getPath());
				break;
			}
		}
	}

	/** 修改头像后 上传 **/
	public void cropCallback(String newImageFile, String url) {
		// The cropped file is shown right away at 200 by 200, centre-cropped, before the upload
		// finishes.
		Picasso.with(this).load(new File(url)).resize(200, 200).centerCrop()
				.into(mImgHead);

		// The upload list is reduced to the single cropped file, which is saved over itself
		// through BitmapDrawableUtils before it is uploaded.
		mUploadFiles.clear();
		mUploadFiles.add(destUri.getPath());
		BitmapDrawableUtils.saveBitmap(destUri.getPath(), destUri.getPath());

		ViewUtils.uploadFile(mApp.getUserManager().getUserId(), callBack,
				1, mUploadFiles, mApp);
	}

	private AjaxCallBackImple callBack = new AjaxCallBackImple(mUploadFiles) {
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			ImageLoaderManager.clearImageFromCache();
			try {
				// data is the callback's own list, and its first entry is stored as the new avatar
				// url. The user is saved, and HomeActivity is sent message 9003. If any of these
				// steps throws, a failure toast is shown instead.
				mApp.getUserManager().getUserInfo().setImageUrl(data.get(0));
				mApp.getUserDao().saveLoginUser(
						mApp.getUserManager().getUserInfo());
				mApp.getPageManager().pushMessage(
						9003, null,
						HomeActivity.class);
			} catch (Exception e) {
				showMsg(R.string.msg_toast_upload_head_fail);
			}
			// The progress dialog opened in onStart is closed on success and on failure alike.
			dismissProcess();
		};

		@Override
		public void onStart() {
			super.onStart();
			showProcessMsg(R.string.msg_toast_upload_user_head);
		};

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			dismissProcess();
		};
	};

	/** 完善个人信息 **/
	public void clickFinish(View view) {
		Intent intent = new Intent(this, FinishUserInfoActivity.class);
		startActivity(intent);
	}
}
