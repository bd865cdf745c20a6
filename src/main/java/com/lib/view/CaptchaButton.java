/*
 * A button that requests an SMS verification code for a phone number and then counts down for 60
 * seconds before it can be used again. Before the first tap, setBaseActivity and setPhoneNum must
 * be called, and the area-code view and a type setter should be set as well. A tap is ignored
 * while the countdown runs and is also stopped when the phone number fails validation. Otherwise
 * it sends an HttpCapcha request, and a successful reply starts the countdown on the handler.
 * setEtVerifyCode registers an SMS receiver that fills the code field, and onDestory unregisters
 * it.
 */
package com.lib.view;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.recevier.SMSBroadcastReceiver;
import com.lib.service.http.HttpCapcha;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

public class CaptchaButton extends Button {
    private BaseActivity context;
    private EditText etPhoneNum;
    private View areaCode;
    private EditText etVerifyCode;
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    /**
     * Seconds left in the countdown; any value above zero blocks taps.
     */
    private int count = 0;
    private int maxcount = 60;
    /**
     * Request type: -1 until set, 1 for registration, 2 for password recovery.
     */
    private int mType = -1;
    private boolean success = false;

    /**
     * Each message's what is the seconds left, and the handler schedules what - 1 one second
     * later. Sending 60 shows 59 down to 0 and then the send label. count reaches 0 once message 1
     * is handled, so taps work again while 0 is on screen.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            count = msg.what;
            if (count > 0) {
                handler.sendEmptyMessageDelayed(--count, 1000);
                setText(count + context.getString(R.string.msg_label_get_captcha_button_text));
            } else {
                setText(R.string.msg_label_send_captcha);
            }

        }
    };
    private OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 当前正在发送的数据正在计数
            if (count > 0) {
                // A request is already counting down, so this tap does nothing.
                return;
            }
            
            final String username = etPhoneNum.getText().toString();

            // The check returns an error message, and an empty result means the number is valid.
            String errorMsg = StringUtils.verifyPhoneNum(username);
            if(!TextUtils.isEmpty(errorMsg)){
            	ViewUtils.showMessage(context, errorMsg);  
            }else{
            
	            HttpCapcha httpCapcha = new HttpCapcha(context.mApp) {
	                @Override
	                public void load() {
	                    // Request parameters are added inside load, just before super.load sends
	                    // them.
	                    mRequest.addAreaCodeParam(ViewUtils.getItemString(areaCode));
	                    mRequest.addPhoneNumParam(username);
	                    mRequest.addTypeParam(mType);
	                    switch (mType) {
	                        case 2: // find password
	                            // Only password recovery also sends the user id.
	                            mRequest.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
	                            break;
	                        default:
	                            break;
	                    }
	                    mRequest.addDeviceIdParam();
	                    super.load();
	                }
	
	                @Override
	                protected void success() {
	                    super.success();
	                    success = true;
	                    context.dismissProcess();
	                    context.showMsg(context.getString(R.string.msg_toast_captch_has_send));
	                    // The countdown starts only when none is running, so a second success
	                    // cannot start a second message chain.
	                    if (count <= 0 || count >= maxcount) {
	                        handler.sendEmptyMessage(maxcount);
	                    }
	                }
	
	                @Override
	                protected void fail() {
	                    context.dismissProcess();
	                    success = false;
	                    // The error text comes from the result field of the request.
	                    context.showMsg(StringUtils.getErrorMessage(result));
	                }
	
	                @Override
	                protected void prepare() {
	                    context.showProcessMsg(R.string.msg_toast_captch_send_ing);
	                    super.prepare();
	                }
	            };
	
	            httpCapcha.load();
            }
        }
    };

    public CaptchaButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setText(R.string.msg_label_send_captcha);
        setOnClickListener(listener);
    }

    public void setAreaCode(View areacode) {
        areaCode = areacode;
    }
    
    public void setBaseActivity(BaseActivity act) {
        context = act;
    }

    public void setPhoneNum(EditText phone) {
        etPhoneNum = phone;
    }
    
    public void setEtVerifyCode(EditText etVerifyCode) {
        this.etVerifyCode = etVerifyCode;
        // Each call creates and registers a new receiver with the view's context; onDestory must
        // be called to unregister it.
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Asks for the highest priority, so this receiver is offered the SMS before receivers with
        // lower priority.
        intentFilter.setPriority(Integer.MAX_VALUE);
        this.getContext().registerReceiver(mSMSBroadcastReceiver, intentFilter);
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {

            @Override
            public void onReceived(String message) {
                // The text the receiver passes on is put into the code field unchanged.
                CaptchaButton.this.etVerifyCode.setText(message);
            }
        });
    }
    
    public void setTypeRegister(){
    	mType = 1;
    }
    
    public void setTypeFindPass(){
        mType = 2;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
    
    /**
     * Pairs with setEtVerifyCode.
     */
    public void onDestory(){
    	this.getContext().unregisterReceiver(mSMSBroadcastReceiver);
    }

}
