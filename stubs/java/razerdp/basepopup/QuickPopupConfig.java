// Stand-in for razerdp BasePopup's QuickPopupConfig.
package razerdp.basepopup;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

/**
 * Where a quick popup shows and which of its views react to clicks.
 */
public class QuickPopupConfig {

    private int gravity = Gravity.CENTER;
    private final SparseArray<View.OnClickListener> clicks = new SparseArray<>();

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Calls {@code listener} when the content view with {@code viewId} is clicked. */
    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public SparseArray<View.OnClickListener> getClicks() {
        return clicks;
    }
}
