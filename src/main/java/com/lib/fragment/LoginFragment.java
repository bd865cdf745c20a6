/*
 * Login screen with phone and password fields, plus entry points to register, recover the password
 * and log in with WeChat. clickLogin validates both fields, then runs HttpLogin with a UserInfo
 * built from them and the device id. Success forwards the result data to the login-success
 * notifier, and failure shows the server message or a default. Register and find-password send
 * Message codes 2 and 1 to the host activity's fragmentCallBack. The phone text is saved and
 * restored across pause and resume.
 */
package com.lib.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.TopFragment;
import com.lib.bean.data.UserInfo;
import com.lib.service.http.HttpLogin;
import com.lib.util.ShareUtils;
import com.lib.util.StringUtils;
import com.lib.util.SystemUtils;
import com.lib.util.ViewUtils;
import com.lib.view.ClearableEditText;

public class LoginFragment extends TopFragment
{
	private ClearableEditText mEtPhone;
	private EditText mEtPass;
	private TextView mTvForgetPass;
	private Button mBtnLogin;

	/**
	 * Shared by the WeChat view, the forgot-password text, the login button and the top bar's
	 * register button, so each view is handled by its id.
	 */
	private View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.btnModify:
				clickRegister(v);
				break;
			case R.id.btnLogin:
				clickLogin(v);
				break;
			case R.id.tvForgetPass:
				clickFindPass(v);
				break;
			// WeChat login is handed to ShareUtils with the host activity.
			case R.id.loginWechat:
				ShareUtils.getInstance(getBaseActivity()).loginWechat(getBaseActivity());
				break;
			default:
				break;

			}
		}
	};

	private View loginWechat;

	@Override
	public void initBody(View view)
	{
		mEtPhone = (ClearableEditText) view.findViewById(R.id.etPhoneNum);
		mEtPhone.requestFocus();
		mEtPass = (EditText) view.findViewById(R.id.etPass);
		mTvForgetPass = (TextView) view.findViewById(R.id.tvForgetPass);
		loginWechat = view.findViewById(R.id.loginWechat);
		mBtnLogin = (Button) view.findViewById(R.id.btnLogin);
		loginWechat.setOnClickListener(listener);
		mTvForgetPass.setOnClickListener(listener);
		mBtnLogin.setOnClickListener(listener);

		setTitle(R.string.msg_label_login_text);
		// The register text button reuses the shared listener.
		topBar.showRightButtonText(R.string.msg_label_register, listener);
		showTopBar();
		ViewUtils.initLoginRelativeView(view);
		// The top bar back arrow finishes the whole program instead of navigating back.
		topBar.getmImgBack().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mApp.finishProgram();
			}
		});
	}

	public void onResume()
	{
		super.onResume();
		mEtPhone.setText(getCurName());
	}

	public void onPause()
	{
		super.onPause();
		setCurName(mEtPhone.getText().toString());
	}

	public void clickLogin(View view)
	{

		String username = mEtPhone.getText().toString();
		String password = mEtPass.getText().toString();
		// A non-empty message means the phone or password failed validation, and nothing is sent.
		String errorMsg = StringUtils.verifyPhoneAndPass(username, password);
		if (!TextUtils.isEmpty(errorMsg))
		{
			showMsg(errorMsg);
			return;
		}
		UserInfo userInfo = new UserInfo(username, password, SystemUtils.getDeviceId());
		HttpLogin httpLogin = new HttpLogin(mApp)
		{

			protected void success()
			{
				super.success();
				ViewUtils.notifyLoginSuc(result.getData());
			}

			protected void fail()
			{
				// Any exception while dismissing or showing the message is swallowed, including
				// the one getString throws once the fragment is detached.
				try
				{
					dismissProcess();
					String msg = StringUtils.getErrorMessage(result, getString(R.string.msg_toast_login_fail));
					showMsg(msg);
				} catch (Exception e)
				{

				}
			}

			protected void prepare()
			{
				showProcessMsg(R.string.msg_toast_login_ing, false);
				super.prepare();
			}

			public void load()
			{
				// The user info is attached when load runs, right before the base load sends the
				// request.
				mRequest.addObject(userInfo);
				super.load();
			}

		};
		httpLogin.load();
	}

	public void clickFindPass(View view)
	{
		Message msg = new Message();
		// Code 1 tells the host activity to open password recovery; clickRegister uses code 2.
		msg.what = 1;
		getBaseActivity().fragmentCallBack(msg);
	}

	public void clickRegister(View view)
	{
		Message msg = new Message();
		msg.what = 2;
		getBaseActivity().fragmentCallBack(msg);
	}

	@Override
	public void update(int msg, Object args)
	{
		super.update(msg, args);
	}

	@Override
	protected int getBodyRes()
	{
		return R.layout.f_login;
	}

}
