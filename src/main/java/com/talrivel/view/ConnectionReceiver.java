/*
 * Turns every broadcast it receives into a "DOWNLOADSERVER_NETWORKCHANGE" broadcast with
 * isDownload false, without reading the incoming intent.
 */
package com.talrivel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 监听网络的变化
 */
public class ConnectionReceiver extends BroadcastReceiver {
    private ConnectivityManager mConnectivityManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        //广播的话，拿到网络变化的广播   发送
        Intent intent1 = new Intent();
        intent1.setAction("DOWNLOADSERVER_NETWORKCHANGE");
        intent1.putExtra("isDownload", false);
        context.sendBroadcast(intent1);
    }
}
