// Stand-in for the old WeChat SDK's IWXAPI.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/** The app's link to WeChat. */
public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands a payment request to WeChat. */
    boolean sendReq(PayReq req);
}
