// Stand-in for the CC live SDK's TemplateInfo (the room's layout template).
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}
