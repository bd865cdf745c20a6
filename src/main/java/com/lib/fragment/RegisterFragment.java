/*
 * Runs the registration form: phone number, captcha and password. The CaptchaButton is tied to the
 * phone and captcha fields and set to the register type. The typed phone number is saved through
 * setCurName in onPause and restored through getCurName in initBody and onResume. clickRegister
 * checks the input, builds a UserInfo, and sends it with an HttpRegister. On success, the answer's
 * data goes to ViewUtils.notifyLoginSuc.
 */
package com.lib.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norrirex.R;
import com.norrirex.activity.common.TopFragment;
import com.lib.bean.data.UserInfo;
import com.lib.service.http.HttpRegister;
import com.lib.util.StringUtils;
import com.lib.util.SystemUtils;
import com.lib.util.ViewUtils;
import com.lib.view.CaptchaButton;
import com.lib.view.ClearableEditText;

/**
 * Registration, the twin of FindPassFragment on the same form: phone, captcha of the register
 * type and password; the new user is logged in.
 */
public class RegisterFragment extends TopFragment
{
	private EditText etCapcha;
	private EditText etPass;
	private CaptchaButton btnGetCaptcha;
	private ClearableEditText etPhoneNum;

	@Override
	public void initBody(View view)
	{
		etPhoneNum = (ClearableEditText) view.findViewById(R.id.etPhoneNum);
		etPhoneNum.requestFocus();
		etCapcha = (EditText) view.findViewById(R.id.etCapcha);
		btnGetCaptcha = (CaptchaButton) view.findViewById(R.id.btnGetCaptcha);
		etPass = (EditText) view.findViewById(R.id.etPass);
		Button btnRegister = (Button) view.findViewById(R.id.btnRegister1);
		btnRegister.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickRegister();
			}
		});
		btnGetCaptcha.setPhoneNum(etPhoneNum);
		btnGetCaptcha.setEtVerifyCode(etCapcha);
		btnGetCaptcha.setBaseActivity(getBaseActivity());
		btnGetCaptcha.setTypeRegister();
		ViewUtils.initNationView(this, view);
		btnGetCaptcha.setAreaCode(view);
		showBackTopBar();
		ViewUtils.initLoginRelativeView(view);
		setTitle(R.string.msg_label_register);
		etPhoneNum.setText(getCurName());
	}

	public void onStart()
	{
		super.onStart();
		// Closes the nation picker every time the screen starts, so it never reappears left open.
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
		// Saves the typed number so that onResume, or another screen reading getCurName, shows it
		// again.
		setCurName(etPhoneNum.getText().toString());
	}

	public void clickRegister()
	{
		final String phoneNum = etPhoneNum.getText().toString();
		final String captcha = etCapcha.getText().toString();
		String password = etPass.getText().toString();
		if (phoneNum.length() == 0)
		{
			showMsg(R.string.msg_toast_usernaem_is_empty);
			return;
		}
		// Checked before the format checks: without a captcha request the user is only asked to
		// get one, and the other fields are never checked.
		if (!btnGetCaptcha.isSuccess())
		{
			showMsg(R.string.msg_toast_get_captcha);
			return;
		}
		// A non-empty return value is the message to show; an empty one means all three fields
		// passed.
		String errorMsg = StringUtils.verifyPhoneAndPassAndCap(phoneNum, password, captcha);
		if (!TextUtils.isEmpty(errorMsg))
		{
			showMsg(errorMsg);
			return;
		}
		final UserInfo userInfo = new UserInfo(phoneNum, password, SystemUtils.getDeviceId());
		// The area code is read from the nation view in this fragment's layout.
		userInfo.setAreaCode(ViewUtils.getItemString(getView()));
		HttpRegister httpRegister = new HttpRegister(mApp)
		{
			protected void success()
			{
				super.success();
				ViewUtils.notifyLoginSuc(result.getData());
			}

			protected void fail()
			{
				// The progress dialog shown in prepare is closed here; on failure the server's
				// message is shown, or the generic login failure text if there is none.
				dismissProcess();
				showMsg(StringUtils.getErrorMessage(result, getString(R.string.msg_toast_login_fail)));
			}

			protected void prepare()
			{
				showProcessMsg(R.string.msg_toast_login_ing);
				super.prepare();
			}

			public void load()
			{
				// The parameters are added inside load, just before the base request goes out;
				// userInfo and captcha are final so this anonymous class can capture them.
				mRequest.addObject(userInfo);
				mRequest.addCaptchaParam(captcha);
				super.load();
			}
		};
		httpRegister.load();
	}

	@Override
	public void onDestroy()
	{
		// Lets the captcha button release what it holds before the fragment goes.
		btnGetCaptcha.onDestory();
		super.onDestroy();
	}

	@Override
	protected int getBodyRes()
	{
		return R.layout.f_find_pass_layout;
	}
}
