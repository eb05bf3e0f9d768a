// Stand-in for the WeChat app-extend message content.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
