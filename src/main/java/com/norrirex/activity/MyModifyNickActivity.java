/*
 * Edits the nickname, which is prefilled from the "title" extra. Save writes the trimmed name into
 * the shared user info and posts it with HttpUpdateUserInfo. Success passes the name to the chat
 * SDK and closes with RESULT_OK; failure puts the old name back.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.service.http.HttpUpdateUserInfo;
import com.lib.view.ClearableEditText;

/**
 * 修改昵称
 * 
 * 
 */
public class MyModifyNickActivity extends TopActivity {

	private ClearableEditText mEtNick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_modify_nick);
		setTitle(R.string.msg_title_nickname);
		mEtNick = (ClearableEditText) findViewById(R.id.etNick);

		String nickName = getIntent().getStringExtra("title");

		mEtNick.setText(nickName);

		mEtNick.requestFocus();
	}

	/**
	 * 保存
	 * 
	 * @param view
	 */
	public void clickSave(View view) {
		String nickName = mEtNick.getText().toString();
		// Trimming after the emptiness check turns whitespace-only input such as "   " into "",
		// which the next check rejects.
		if (!TextUtils.isEmpty(nickName)) {
			nickName = nickName.trim();
		}
		if (TextUtils.isEmpty(nickName)) {

			showMsg(R.string.msg_toast_input_nick_name);

		} else {
			// The old name is kept because the user info is changed before the request, so fail()
			// can undo the change.
			final String oldNickName = mApp.getUserManager().getUserInfo()
					.getNickName();
			mApp.getUserManager().getUserInfo().setNickName(nickName);

			HttpUpdateUserInfo httpRegister = new HttpUpdateUserInfo(mApp
					.getUserManager().getUserInfo(), this) {

				@Override
				protected void success() {
					super.success();
					// The name is read back from the user info rather than the local variable;
					// both hold the trimmed value.
					DemoApplication.currentUserNick = mApp
							.getUserManager().getUserInfo().getNickName();
					EMChatManager.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick.trim());
					MyModifyNickActivity.this.setResult(RESULT_OK);
					MyModifyNickActivity.this.finish();
				}

				@Override
				protected void fail() {
					super.fail();
					mApp.getUserManager().getUserInfo()
							.setNickName(oldNickName);
				}
			};
			httpRegister.load();

		}

	}

}
