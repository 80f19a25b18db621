/*
 * Binds a FrameLayout root to its button, icon and two text views by looking each child up by ID
 * once, so callers get typed references instead of repeated lookups. bind checks the four children
 * in a fixed order and throws on the first one that is absent; otherwise it returns a holder whose
 * final public fields point at the views it found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class ActionButtonBinding {
    private final FrameLayout rootView;
    public final Button actionButton;
    public final VectorImageView actionIcon;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The parameters put the title before the subtitle, unlike the field declarations, so a caller
     * must follow this order and not the field order.
     */
    private ActionButtonBinding(FrameLayout rootView, Button actionButton, VectorImageView actionIcon, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ActionButtonBinding bind(View view) {
        // id is updated before each lookup, so when a lookup returns null it still holds that
        // child's ID and the exception names the first missing view rather than a later one.
        int id = 2131363694;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131363694);
        if (button != null) {
            id = 2131363971;
            VectorImageView vectorImageView = (VectorImageView) ViewBindings.findChildViewById(view, 2131363971);
            if (vectorImageView != null) {
                id = 2131363972;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363972);
                if (textView != null) {
                    id = 2131363975;
                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, 2131363975);
                    if (subtitleView != null) {
                        // The passed view is cast to FrameLayout, so bind expects the layout root
                        // itself and throws ClassCastException for any other root type, even when
                        // all four children were found.
                        return new ActionButtonBinding((FrameLayout) view, button, vectorImageView, textView, subtitleView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
