// Stand-in for Umeng's analytics SDK start (com.umeng.commonsdk.UMConfigure): analytics is not
// rebuilt; init only records that it ran and with which channel.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String channel;

    public static void init(Context context, String channel) {
        UMConfigure.channel = channel;
    }
}
