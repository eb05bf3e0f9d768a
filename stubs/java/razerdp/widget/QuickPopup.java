// Stand-in for razerdp BasePopup's QuickPopup.
package razerdp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.widget.PopupWindow;

import razerdp.basepopup.QuickPopupConfig;

/**
 * A PopupWindow showing the inflated layout (measured at once, at its own layout width within the
 * screen's, so its size can be read before it shows) with the configured click listeners; a touch
 * outside dismisses it.
 */
public class QuickPopup extends PopupWindow {

    private final Context context;
    private final int gravity;

    public QuickPopup(Context context, int layoutId, QuickPopupConfig config) {
        super(LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.gravity = config.getGravity();
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View content = getContentView();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        content.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                0, content.getLayoutParams().width),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        SparseArray<View.OnClickListener> clicks = config.getClicks();
        for (int i = 0; i < clicks.size(); i++) {
            View view = content.findViewById(clicks.keyAt(i));
            if (view != null) {
                view.setOnClickListener(clicks.valueAt(i));
            }
        }
    }

    /** Shows the popup in the window of the activity it was built with, at the configured gravity. */
    public void showPopupWindow() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), gravity, 0, 0);
    }

    /** Shows the popup next to {@code anchor}, aligned by the configured gravity. */
    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor, 0, 0, gravity);
    }
}
