// Stand-in for ShareSDK's WechatHandlerActivity (the screen WeChat opens; there is no WeChat here).
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
