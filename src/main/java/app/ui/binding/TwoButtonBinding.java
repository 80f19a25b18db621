/*
 * Gives typed access to a LinearLayout holding a primary and a secondary button. bind casts the
 * root first, then looks up the two buttons by id. It returns the holder when both exist, and
 * otherwise throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

public final class TwoButtonBinding {
    private final LinearLayout mRoot;

    public final LinearLayout mContainer;

    public final Button mPrimaryButton;

    public final Button mSecondaryButton;

    private TwoButtonBinding(LinearLayout root, LinearLayout container,
            Button primaryButton, Button secondaryButton) {
        this.mRoot = root;
        this.mContainer = container;
        this.mPrimaryButton = primaryButton;
        this.mSecondaryButton = secondaryButton;
    }

    public static TwoButtonBinding bind(View view) {
        // The root is cast before any lookup, so a non-LinearLayout root fails with
        // ClassCastException even if both buttons exist.
        LinearLayout container = (LinearLayout) view;
        int id;
        missingId: {
            // id is updated before each lookup so the exception below names the button that was
            // not found. For example, a missing secondary button reports the secondary button's
            // id.
            id = 2131363138;
            Button primaryButton = (Button) ViewBindings.findChildViewById(view, 2131363138);
            if (primaryButton != null) {
                id = 2131363468;
                Button secondaryButton = (Button) ViewBindings.findChildViewById(view, 2131363468);
                if (secondaryButton != null) {
                    // The same LinearLayout is passed for both root and container, so mContainer
                    // refers to the root view itself.
                    return new TwoButtonBinding(container, container,
                            primaryButton, secondaryButton);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
