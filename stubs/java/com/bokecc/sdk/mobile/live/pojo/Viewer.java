// Stand-in for the CC live SDK's Viewer (the logged-in viewer).
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
}
