/*
 * Binds a FrameLayout root that holds a confirm button, an included header row and two text views,
 * looking up each child by ID and stopping as soon as one is missing. Instances come only from
 * bind(), and the header row is wrapped in its own HeaderBinding.
 */
package app.selbetra;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrero.bamboodata.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ButtonIncludeBinding {

    private final FrameLayout rootView;

    public final HeaderBinding includedRow;

    public final Button confirmButton;

    public final TextView primaryText;

    public final TextView secondaryText;

    private ButtonIncludeBinding(FrameLayout rootView, HeaderBinding includedRow,
                                 Button confirmButton, TextView primaryText,
                                 TextView secondaryText) {
        this.rootView = rootView;
        this.includedRow = includedRow;
        this.confirmButton = confirmButton;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Lookups run in a fixed order and stop at the first missing ID, so if both the button and the
     * primary text are absent, the message names only the button. A root that is not a FrameLayout
     * fails the final cast with ClassCastException.
     */
    public static ButtonIncludeBinding bind(View view) {
        int id = ViewIds.confirmButton;
        Button confirmButton = (Button) ViewBindings.findChildViewById(view, id);
        if (confirmButton == null) {
            throw missingId(view, id);
        }
        id = ViewIds.includedRow;
        View _includeInclude = ViewBindings.findChildViewById(view, id);
        if (_includeInclude == null) {
            throw missingId(view, id);
        }
        // Any exception thrown by HeaderBinding.bind passes straight out of this method.
        HeaderBinding includedRow = HeaderBinding.bind(_includeInclude);
        id = ViewIds.primaryText;
        TextView primaryText = (TextView) ViewBindings.findChildViewById(view, id);
        if (primaryText == null) {
            throw missingId(view, id);
        }
        // secondaryText is the child whose ID is ViewIds.message.
        id = ViewIds.message;
        TextView secondaryText = (TextView) ViewBindings.findChildViewById(view, id);
        if (secondaryText == null) {
            throw missingId(view, id);
        }
        return new ButtonIncludeBinding((FrameLayout) view, includedRow, confirmButton, primaryText,
                secondaryText);
    }

    /**
     * Returns the exception so the caller throws it, and resolves the numeric ID to its resource
     * name for the message.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

}
