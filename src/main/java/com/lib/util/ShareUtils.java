/*
 * Sends share and login requests to WeChat, QQ and Sina Weibo through their SDKs on behalf of a
 * BaseActivity. getInstance creates one shared object, which registers the WeChat API and sets up
 * the Umeng social service. On every call it swaps in the latest activity as the static context
 * used for progress and messages. shareToQQ and the WeChat methods read static fields, so an
 * instance must exist first; WeChat responses come back through handleIntent.
 */
package com.lib.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

public class ShareUtils {

    private static ShareUtils shareUtils = null;
    /**
     * Static and replaced on each getInstance call, so callbacks from an earlier share report to
     * whichever activity called last.
     */
    private static BaseActivity context;
    private static IWXAPI wxapi;
    private static UMSocialService mController;
    public static Tencent mTencent;

    private ShareUtils(BaseActivity inContext) {
        ShareUtils.context = inContext;
        // 此处初始化微信
        wxapi = WXAPIFactory.createWXAPI(context, StringUtils.getWechatMetaValue(inContext));
        wxapi.registerApp(StringUtils.getWechatMetaValue(inContext));

        //友盟~~~
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Sina Weibo sharing goes through single sign-on via this handler.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

    }

    public static IWXAPI getWxapi() {
        return wxapi;
    }

    public UMSocialService getmController() {
        return mController;
    }

    public static ShareUtils getInstance(BaseActivity inContext) {
        if (shareUtils == null) {
            shareUtils = new ShareUtils(inContext);
        }
        context = inContext;
        return shareUtils;
    }

    /**
     * 分享到新浪微博
     *
     * @param title    标题，内容以及缩略图
     * @param content  内容，包含标题
     * @param url      分享出去的URL地址
     * @param imageUrl 需要分享的缩略图
     */
    public void shareToSina(final String title, String content,
                            final String url, final String imageUrl) {
        // The title alone becomes the share text; the URL and image are attached only when they
        // are non-empty.
        mController.setShareContent(title);
        if (!TextUtils.isEmpty(url))
            mController.setAppWebSite(url);


        if (!TextUtils.isEmpty(imageUrl))
            mController.setShareMedia(new UMImage(context, imageUrl));


        SocializeListeners.SnsPostListener snsPostListenner = new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                context.showProcessMsg();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // Only eCode 200 counts as success; in both cases the progress message from
                // onStart is dismissed.
                if (eCode == 200)
                    ViewUtils.showMessage(context, R.string.msg_toast_share_success);
                else
                    ViewUtils.showMessage(context, R.string.msg_toast_share_fail);
                context.dismissProcess();
            }
        };


        mController.directShare(context, SHARE_MEDIA.SINA, snsPostListenner);

    }

    /**
     * 分享到微信
     */
    public void shareWeChat(String title, String content, String url, int imageUrl, int target) {
        // imageUrl is a drawable resource id that becomes the thumbnail, and target is passed on
        // as the WeChat scene.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // A failed decode or conversion is swallowed, and the message goes out without thumbData.
        try {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), imageUrl);
            msg.thumbData = BitmapDrawableUtils.bmpToByteArray(bmp, true);
        } catch (Exception e) {

        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix plus the current time gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = target;
        wxapi.sendReq(req);
    }

    /**
     * 分享到QQ
     *
     * @param title
     * @param content
     * @param url
     * @param imageUrl
     */
    public static void shareToQQ(final String title, String content, String url, String imageUrl) {
        // Returns with a message when the QQ package is missing, before any SDK object is made.
        boolean isInstalled = SystemUtils.isApkInstalled(context, "com.tencent.mobileqq");
        if (!isInstalled) {
            ViewUtils.showMessage(context, R.string.msg_toast_not_install_qq);
            return;
        }

        // 此处为QQ

        mTencent = Tencent.createInstance(StringUtils.getQQAPPKEYMetaValue(context), context);
        // mTencent has just been replaced by a new instance built from the QQ app key in metadata.
        // The listener below reports error, success and cancel as separate messages.
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", content);
        bundle.putString("targetUrl", url);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("appName", context.getString(R.string.msg_label_app_name));

        mTencent.shareToQQ(context, bundle, new IUiListener() {
            @Override
            public void onError(UiError arg0) {
                ViewUtils.showMessage(context, R.string.msg_toast_share_fail);
            }

            @Override
            public void onComplete(Object arg0) {
                ViewUtils.showMessage(context, R.string.msg_toast_share_success);
            }

            @Override
            public void onCancel() {
                ViewUtils.showMessage(context, R.string.msg_toast_share_cancel);
            }
        });

    }

    public void loginWechat(BaseActivity ctx) {

        // Without WeChat installed only a message is shown. Otherwise a progress message stays up
        // while the SendAuth request asks for the user-info scope, and the reply arrives through
        // handleIntent.
        boolean isAppInstalled = wxapi.isWXAppInstalled();
        if (isAppInstalled) {
            ctx.showProcessMsg(R.string.msg_toast_loading_login_wechat);
            // 此处为微信登陆
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxapi.sendReq(req);
        } else {
            ViewUtils.showMessage(ctx, R.string.msg_toast_uninstall_wechat);
        }
    }

    public void handleIntent(final Intent getIntent, IWXAPIEventHandler handler) {
        // Needs the constructor to have run, since wxapi is static and set only there.
        wxapi.handleIntent(getIntent, handler);
    }

}
