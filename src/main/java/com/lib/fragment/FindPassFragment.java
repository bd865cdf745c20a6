/*
 * Password reset screen: the user enters a phone number, a captcha and a new password, and the
 * captcha button is bound to the phone field, the code field and the chosen area code.
 * clickConfrim checks that the phone is non-empty, that a captcha send succeeded and that all
 * three fields pass the format rules, then sends the user info and captcha through HttpModifyPass
 * while showing progress. On success, the returned data goes to the login-success notifier; on
 * failure, the server error or a default message is shown. The phone text is kept through
 * getCurName and setCurName across pause and resume.
 */
package com.lib.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norrirex.R;
import com.norrirex.activity.common.TopFragment;
import com.lib.bean.data.UserInfo;
import com.lib.service.http.HttpModifyPass;
import com.lib.util.StringUtils;
import com.lib.util.SystemUtils;
import com.lib.util.ViewUtils;
import com.lib.view.CaptchaButton;
import com.lib.view.ClearableEditText;

public class FindPassFragment extends TopFragment
{
	private EditText etCapcha;
	private EditText etPass;
	private CaptchaButton btnGetCaptcha;

	private Button btnRegister;
	private ClearableEditText etPhoneNum;
	private View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.btnRegister1:
				clickConfrim(v);
				break;
			}
		}
	};

	@Override
	public void initBody(View view)
	{
		etPhoneNum = (ClearableEditText) view.findViewById(R.id.etPhoneNum);
		etPhoneNum.requestFocus();
		etCapcha = (EditText) view.findViewById(R.id.etCapcha);
		btnGetCaptcha = (CaptchaButton) view.findViewById(R.id.btnGetCaptcha);
		etPass = (EditText) view.findViewById(R.id.etPass);
		btnRegister = (Button) view.findViewById(R.id.btnRegister1);
		btnRegister.setOnClickListener(listener);
		btnGetCaptcha.setPhoneNum(etPhoneNum);
		btnGetCaptcha.setEtVerifyCode(etCapcha);
		btnGetCaptcha.setBaseActivity(getBaseActivity());
		btnGetCaptcha.setTypeFindPass();
		ViewUtils.initNationView(this, view);
		btnGetCaptcha.setAreaCode(view);
		showBackTopBar();
		ViewUtils.initLoginRelativeView(view);
		setTitle(R.string.msg_label_findpass);
		// The phone field is pre-filled with the shared current name; onResume repeats this after
		// returning.
		etPhoneNum.setText(getCurName());
	}

	public void onStart()
	{
		super.onStart();
		// The nation selector is closed whenever the fragment becomes visible again.
		ViewUtils.closeNationView(this, view);
	}

	public void onResume()
	{
		super.onResume();
		etPhoneNum.setText(getCurName());
	}

	public void onPause()
	{
		super.onPause();
		// Saves the typed phone so the next screen or resume can restore it.
		setCurName(etPhoneNum.getText().toString());
	}

	public void clickConfrim(View view)
	{
		final String phoneNum = etPhoneNum.getText().toString();
		final String captcha = etCapcha.getText().toString();
		String password = etPass.getText().toString();
		if (phoneNum == null || phoneNum.length() == 0)
		{
			showMsg(R.string.msg_toast_usernaem_is_empty);
			return;
		}
		// Blocks submission until the captcha button reports a successful send, before any format
		// checks run.
		if (!btnGetCaptcha.isSuccess())
		{
			showMsg(R.string.msg_toast_get_captcha);
			return;
		}
		// A non-empty result names the failing field and aborts the request.
		String errorMsg = StringUtils.verifyPhoneAndPassAndCap(phoneNum, password, captcha);
		if (!TextUtils.isEmpty(errorMsg))
		{
			showMsg(errorMsg);
			return;
		}
		UserInfo userInfo = new UserInfo(phoneNum, password, SystemUtils.getDeviceId());
		// The area code is read from the nation selector in the fragment's root view.
		userInfo.setAreaCode(ViewUtils.getItemString(getView()));
		HttpModifyPass httpModifyPass = new HttpModifyPass(mApp)
		{
			protected void success()
			{
				super.success();
				ViewUtils.notifyLoginSuc(result.getData());
			}

			protected void fail()
			{
				// Dismisses the progress shown in prepare before reporting the error.
				dismissProcess();
				String msg = StringUtils.getErrorMessage(result, getString(R.string.msg_toast_find_fail));
				showMsg(msg);
			}

			protected void prepare()
			{
				showProcessMsg(R.string.msg_toast_password_modify_ing);
				super.prepare();
			}

			// User info and captcha are attached only when load runs, just before the base load
			// sends the request.
			public void load()
			{
				mRequest.addObject(userInfo);
				mRequest.addCaptchaParam(captcha);
				super.load();
			}
		};
		httpModifyPass.load();

	}

	@Override
	public void onDestroy()
	{
		// The captcha button's onDestory runs before the fragment's own teardown.
		btnGetCaptcha.onDestory();
		super.onDestroy();
	}

	@Override
	protected int getBodyRes()
	{
		return R.layout.f_find_pass_layout;
	}

}
