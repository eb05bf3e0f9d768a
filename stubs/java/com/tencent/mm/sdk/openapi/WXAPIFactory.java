// Stand-in for the old WeChat SDK's WXAPIFactory (billing): WeChat is never reached, nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Creates the link to WeChat. There is no WeChat here: a payment request returns without paying,
 * unless a test has set {@link #testPaid}; then the app gets the "wxSuccess" broadcast that its
 * payment screens wait for.
 */
public class WXAPIFactory {

    /** Tests only: when true, sendReq reports the payment as done. Main code never sets it. */
    public static boolean testPaid = false;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                if (testPaid) {
                    context.sendBroadcast(new Intent("wxSuccess").setPackage(context.getPackageName()));
                }
                return true;
            }
        };
    }
}
