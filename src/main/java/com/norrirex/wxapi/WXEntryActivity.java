/*
 * Receives WeChat SDK callbacks for a login authorization and turns a granted one into a signed-in
 * user. Each incoming intent, at creation or later, goes to ShareUtils, which dispatches it to
 * onReq or onResp. A successful SendAuth response starts a chain of three requests. The response's
 * fields go to the access-token endpoint, the token and openid then fetch the user's profile, and
 * the profile is bound through HttpBind. Each step starts the next from its success callback, and
 * a cancel, denial or any failure ends in loadFailed, which broadcasts the message and closes the
 * activity.
 */
package com.norrirex.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.bean.data.WechatResult;
import com.lib.bean.data.WechatUserDetail;
import com.lib.service.common.MessageObservable;
import com.lib.service.http.HttpBind;
import com.lib.service.http.HttpString;
import com.lib.util.ShareUtils;
import com.lib.util.ViewUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;

/**
 * 微信登录回调
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ShareUtils.getInstance(this).handleIntent(getIntent(), this);
    }

    protected void initScreen() {
    }

    protected boolean checkExit() {
        return false;
    }


    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent, and the SDK handles it
        // the same way as the one from onCreate.
        setIntent(intent);
        ShareUtils.getInstance(this).handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Only authorization responses are handled; any other response closes the activity at
        // once.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp r = (SendAuth.Resp)resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    loadFailed(getString(R.string.msg_toast_wechat_grand_cancel));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    loadFailed(getString(R.string.msg_toast_wechat_grand_denied));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    loadToken(r);
                    break;
                default:
                    loadFailed(getString(R.string.msg_toast_wechat_grand_default_error));
                    break;
            }
        } else {
            finish();
        }
    }



    private void loadToken(SendAuth.Resp r) {

        // The progress dialog stays up through all three requests and is dismissed only on bind
        // success or on a failure.
        showProcessMsg(R.string.msg_toast_loading_login_wechat);
        Bundle bundle = new Bundle();
        // Copies the SDK response's fields into the bundle that addWechatParam receives.
        r.toBundle(bundle);
        Request req = new Request("");
        req.setBaseUrl("https://api.weixin.qq.com/sns/oauth2/access_token");
        req.addWechatParam(bundle, this);
        req.getRowGetPara(false);
        HttpString<String> http = new HttpString<String>() {
            protected void success() {
                // The JSON body supplies the access token and openid that loadUserDetail needs.
                WechatResult wechat = Constant.gson.fromJson(result.getData(),
                        WechatResult.class);
                loadUserDetail(wechat);
            }

            @Override
            protected void fail() {
                super.fail();
                dismissProcess();
                showMsg(R.string.msg_toast_wechat_grand_get_token_fail);
                loadFailed(getString(R.string.msg_toast_wechat_grand_get_token_fail));
            }
        };
        http.startHttp(this, req, String.class);
    }

    private void loadUserDetail(final WechatResult wechat) {
        Request req = new Request("");
        req.setBaseUrl("https://api.weixin.qq.com/sns/userinfo");
        req.addWechatUserInfoParam(wechat.getAccess_token(), wechat.getOpenid());
        req.getRowGetPara(false);
        HttpString<String> http = new HttpString<String>() {
            protected void success() {
                WechatUserDetail user = Constant.gson.fromJson(
                        result.getData(), WechatUserDetail.class);
                // Success hands the parsed profile straight to bindUser.
                bindUser(user);
            }

            @Override
            protected void fail() {
                dismissProcess();
                showMsg(R.string.msg_toast_wechat_grand_get_user_detail_faile);
                loadFailed(getString(R.string.msg_toast_wechat_grand_get_user_detail_faile));
            }
        };
        http.startHttp(this, req, String.class);
    }

    private void bindUser(WechatUserDetail wechat) {
        // Built from the WeChat profile and added to the HttpBind request in load, just before
        // super.load sends it.
        final UserInfo userInfo = new UserInfo(wechat);
        HttpBind httpRegister = new HttpBind(mApp) {
            @Override
            protected void success() {
                dismissProcess();
                // Login success is announced with the server's result data before the base success
                // handling and finish run.
                ViewUtils.notifyLoginSuc(result.getData());
                super.success();
                finish();
            }

            @Override
            protected void fail() {
                dismissProcess();
                showMsg(R.string.msg_toast_wechat_grand_user_binding_fail);
                loadFailed(getString(R.string.msg_toast_wechat_grand_user_binding_fail));
            }

            @Override
            public void load() {
                mRequest.addObject(userInfo);
                super.load();
            }

        };
        httpRegister.load();
    }

    private void loadFailed(String msg) {
        // Every failure path posts code 9005 with its text, so a listener on MessageObservable can
        // still report it after this activity closes.
        MessageObservable.getInstance().notifyMessage(
                9005, msg);
        finish();
    }

}
