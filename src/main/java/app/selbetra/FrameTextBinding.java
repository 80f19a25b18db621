/*
 * Binds a FrameLayout root whose one required child is a text view with the ID ViewIds.message.
 * bind() finds that child or throws NullPointerException with the ID's resource name.
 */
package app.selbetra;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrero.bamboodata.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding {

    private final FrameLayout rootView;

    public final TextView message;

    private FrameTextBinding(FrameLayout rootView, TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    /**
     * The root is cast to FrameLayout only after the lookup succeeds, so a missing message is
     * reported before a wrong root type.
     */
    public static FrameTextBinding bind(View view) {
        int id = ViewIds.message;
        TextView message = (TextView) ViewBindings.findChildViewById(view, id);
        if (message == null) {
            throw missingId(view, id);
        }
        return new FrameTextBinding((FrameLayout) view, message);
    }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

}
