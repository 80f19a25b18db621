/*
 * Exposes two VectorImageViews and two TextViews from a ConstraintLayout as typed fields. inflate
 * inflates the layout without attaching, adds it to the parent when asked, then calls bind. bind
 * resolves the four children in a fixed order and throws a NullPointerException naming the first
 * one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public final class TwoIconLabelBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final VectorImageView leadingIcon;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final VectorImageView trailingIcon;

    @NonNull
    public final TextView secondaryText;

    private TwoIconLabelBinding(@NonNull ConstraintLayout rootView,
        @NonNull VectorImageView leadingIcon, @NonNull TextView primaryText,
        @NonNull VectorImageView trailingIcon, @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.leadingIcon = leadingIcon;
        this.primaryText = primaryText;
        this.trailingIcon = trailingIcon;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static TwoIconLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false keeps its layout parameters for the root. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(2131558523, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoIconLabelBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // The order matters only for the error: lookups go leading icon, primary text, trailing
        // icon, secondary text. With the first two present but the trailing icon missing, the
        // exception names id 2131362627.
        missingId: {
            id = 2131362310;
            VectorImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = 2131362579;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = 2131362627;
            VectorImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = 2131363999;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so any other root type throws
            // ClassCastException once all four children were found.
            return new TwoIconLabelBinding((ConstraintLayout) rootView, leadingIcon, primaryText,
                    trailingIcon, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
