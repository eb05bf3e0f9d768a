// Stand-in for the WeChat message type carried by ShareSDK's WeChat handler.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    /** The message's content, e.g. a {@link WXAppExtendObject}. */
    public Object mediaObject;
}
