// Stand-in for the CC live SDK's DocView (shows the teacher's slides; there are none here).
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DocView extends View {

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
