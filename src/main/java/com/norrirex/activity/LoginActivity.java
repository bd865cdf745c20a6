/*
 * Login screen that shows pages from LoginPagerAdapter in one container and reacts to numbered
 * events passed to update. Fragments switch pages through fragmentCallBack, using msg.what as the
 * page index. Event 9004 saves the user, sets RESULT_OK, calls HXUtils.login and then arms a
 * 20-second timeout. Event 9006 cancels the timeout and opens HomeActivity once both login checks
 * pass. Event 9181, which the timeout itself sends, also cancels it and shows the message.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.norrirex.activity.common.TopFragment;
import com.lib.adapter.recycler.LoginPagerAdapter;
import com.lib.bean.data.UserInfo;
import com.lib.util.HXUtils;
import com.lib.util.SharePrefUtils;

public class LoginActivity extends BaseActivity implements TopFragment.NameChangeListener {

    private LoginPagerAdapter mAdapter;
    /** 当前用户名 */
    private String mCurName = SharePrefUtils.getInstance().getUserPN();
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);
        mAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        // Page 0 is shown with the false flag, matching case 0 below, while pages 1 and 2 pass
        // true.
        replaceFragment(R.id.fragmentContainer, mAdapter.getItem(0), false);
    }

    @Override
    protected void onDestroy() {
        // The login timeout goes with this screen, so it never acts on a destroyed one.
        handler.removeCallbacks(logout);
        super.onDestroy();
    }

    @Override
    protected boolean checkExit() {
        return false;
    }

    @Override
    public Object fragmentCallBack(Message msg) {
        // msg.what doubles as the adapter index, so only 0, 1 and 2 swap pages; any other value
        // goes straight to the base class.
        switch (msg.what) {
            case 0:
                replaceFragment(R.id.fragmentContainer, mAdapter.getItem(msg.what), false);
                break;

            case 1:
                replaceFragment(R.id.fragmentContainer, mAdapter.getItem(msg.what), true);
                break;

            case 2:
                replaceFragment(R.id.fragmentContainer, mAdapter.getItem(msg.what), true);
                break;

            default:
                break;
        }
        return super.fragmentCallBack(msg);
    }

    @Override
    public void update(int msg, Object args) {
        super.update(msg, args);
        switch (msg) {
            case 9004:
                UserInfo user = (UserInfo) args;

                // The user is stored before HXUtils.login starts.
                mApp.getUserDao().saveLoginUser(user);
                setResult(RESULT_OK, null);

                // 登陆环信服务器
                HXUtils.login(user, mApp);

                // 设置登陆超时，当20秒没有hx回调则登陆失败
                handler.postDelayed(logout, 20 * 1000);
                break;
            case 9005:
                dismissProcess();
                showMsg(args + "");
                break;

            case 9006:
                handler.removeCallbacks(logout);
                // If either check is false, nothing more happens here; the timeout is already
                // cancelled by then.
                if (DemoHXSDKHelper.getInstance().isLogined() && SharePrefUtils.getInstance().isLogin()) {
                    dismissProcess();
                    showMsg(R.string.msg_toast_wechat_grand_user_binding_success);
                    Intent mainIntent = new Intent(this, HomeActivity.class);
                    startActivity(mainIntent);
                    finish();
                }

                break;

            case 9181:
                handler.removeCallbacks(logout);
                dismissProcess();
                showMsg(args + "");
                break;
        }
    }

    /** 登陆超时操作 */
    private Runnable logout = new Runnable() {

        @Override
        public void run() {
            // 登陆信息清空
            mApp.getUserManager().logout();
            // The timeout reuses the 9181 path, so its removeCallbacks call finds nothing left to
            // cancel.
            update(9181, getString(R.string.msg_toast_login_failed));
        }

    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back with an empty back stack ends the whole program, not just this screen.
        if (getBackStackEntryCount() == 0 && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mApp.finishProgram();
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setCurName(String name) {
        mCurName = name;
    }

    @Override
    public String getCurName() {
        return mCurName;
    }

}
