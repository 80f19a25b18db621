/*
 * Wraps an inflated row with a RelativeLayout root and exposes its vector icon and text as fields;
 * bind resolves both by id and builds the binding only when both are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class VectorRowBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final VectorImageView icon;

    @NonNull
    public final TextView text;

    private VectorRowBinding(@NonNull RelativeLayout rootView, @NonNull VectorImageView icon,
                             @NonNull TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    /**
     * The icon is looked up first, so when both children are absent the exception names the icon's
     * id.
     */
    @NonNull
    public static VectorRowBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId: {
            id = 2131363000;
            VectorImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131363999;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The RelativeLayout cast throws ClassCastException for any other root type.
            return new VectorRowBinding((RelativeLayout) rootView, icon, text);
        }
        // The id is turned into its resource name before it is added to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
