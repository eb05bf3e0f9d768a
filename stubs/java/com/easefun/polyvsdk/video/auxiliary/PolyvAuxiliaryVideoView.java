// Stand-in for the Polyv SDK's PolyvAuxiliaryVideoView (plays ads and teasers; there are none here).
package com.easefun.polyvsdk.video.auxiliary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PolyvAuxiliaryVideoView extends FrameLayout {

    public PolyvAuxiliaryVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shown while an ad or teaser loads; none ever does here, so it is hidden. */
    public void setPlayerBufferingIndicator(ProgressBar indicator) {
        indicator.setVisibility(View.GONE);
    }
}
