// Stand-in for razerdp BasePopup's QuickPopupBuilder.
package razerdp.basepopup;

import android.content.Context;

import razerdp.widget.QuickPopup;

/**
 * Builds a {@link QuickPopup} from a layout and a {@link QuickPopupConfig}.
 */
public class QuickPopupBuilder {

    private final Context context;
    private int layoutId;
    private QuickPopupConfig config = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        this.context = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        this.config = config;
        return this;
    }

    public QuickPopup build() {
        return new QuickPopup(context, layoutId, config);
    }
}
