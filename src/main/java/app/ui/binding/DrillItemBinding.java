/*
 * Binds the drill item layout, a LinearLayout root with a VectorImageView and two TextViews
 * exposed as public final fields. Both inflate overloads finish in bind, which looks up the three
 * children in a fixed order. It builds the binding only when all three are present; otherwise it
 * throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding of layout/drill_item.xml (hiring).
 */
public final class DrillItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final VectorImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    private DrillItemBinding(@NonNull LinearLayout rootView, @NonNull VectorImageView icon, @NonNull TextView label, @NonNull TextView value) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.value = value;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrillItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; when attachToParent is true it must be
        // non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.drill_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrillItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run icon, label, value and stop at the first miss. For example, if icon and
        // label are found but value is not, id still holds R.id.drill_item_value, so the exception
        // message names that entry.
        missingId: {
            id = R.id.drill_item_icon;
            VectorImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.drill_item_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.drill_item_value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root view is not a LinearLayout.
            return new DrillItemBinding((LinearLayout) rootView, icon, label, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
