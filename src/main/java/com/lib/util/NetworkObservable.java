/*
 * Singleton that holds one broadcast receiver for network changes. Whoever registers
 * getNetEventReceiver gets a config request from the application on each broadcast, unless
 * NetUtils reports state 0.
 */
package com.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrirex.ECApplication;

public class NetworkObservable {

    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            ECApplication mApp = ViewUtils.getApp(context);
            int messageId = -1;
            final int checkNet = NetUtils.checkNetState(context);
            // Every state except 0 reaches loadConfig, and state 0 does nothing.
            if (checkNet == 3 || checkNet == 4) {
            	loadConfig(mApp);
            } else if (checkNet == 1) {
            	loadConfig(mApp);
            } else if (checkNet == 0) {
                messageId = -1;
            } else {

            	loadConfig(mApp);
            }
            if(messageId != -1){
                ViewUtils.showMessage(context, messageId);
            }
        }
    };

	private void loadConfig(ECApplication mApp) {
		// Asks the application's config manager for its config; the size is read and discarded.
		mApp.getConfigManager().getConfig().size();
	}

    private static NetworkObservable mInstance;

    private NetworkObservable() {

    }


    public BroadcastReceiver getNetEventReceiver() {
        return mNetReceiver;
    }

    public static NetworkObservable getInstance() {
        if (mInstance == null) {
            // The second check inside the class lock means two threads racing here create only one
            // instance.
            synchronized (NetworkObservable.class) {
                if (mInstance == null) {
                    mInstance = new NetworkObservable();
                }
            }
        }
        return mInstance;
    }

}
