/*
 * Keeps the application object and its context in static fields for code that has no context of
 * its own. At launch it starts the statistics SDK only when AppUtils.isAgree() is true.
 */
package com.evravio.enterprise.qxcxx.app;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import unnamed.AppUtils;
import unnamed.AppUtilsKt;

public class MyApplication extends Application {
    public static Context context;
    public static Application instance;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These fields are set in onCreate, so getContext() returns null until the application has
        // been created.
        instance = this;
        context = getApplicationContext();
        // 同意隐私协议后才初始化统计SDK
        if (AppUtils.isAgree()) {
            initSdk();
        }
    }

    /**
     * Public and separate from onCreate, so outside code can start the SDK after launch with the
     * channel from AppUtilsKt.getChannel.
     */
    public void initSdk() {
        UMConfigure.init(this, AppUtilsKt.getChannel(this));
    }
}
