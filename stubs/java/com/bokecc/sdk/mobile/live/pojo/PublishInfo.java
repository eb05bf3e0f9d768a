// Stand-in for the CC live SDK's PublishInfo (the broadcast's state).
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
