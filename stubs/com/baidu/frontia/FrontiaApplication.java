package com.baidu.frontia;

import android.app.Application;

/** Stand-in for the Baidu SDK's application base: a plain Application. */
public class FrontiaApplication extends Application {
}
