package com.easemob.chatuidemo;

import com.easemob.applib.controller.HXSDKHelper;

/** The app's chat helper: whether the chat SDK has a logged-in user. */
public class DemoHXSDKHelper extends HXSDKHelper {
}
