/*
 * Binds a header row: a LinearLayout root with a title, a label and a plain View used as an
 * expanded margin. Both inflate overloads send the inflated view to bind, which resolves the three
 * children in order. It returns the binding only when all are found, and otherwise throws
 * NullPointerException with the missing id's name.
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

/**
 * View binding of layout/header_item.xml (hiring).
 */
public final class HeaderItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView label;

    /**
     * Typed as plain View, so any view class with this id satisfies the lookup.
     */
    @NonNull
    public final View expandedMargin;

    private HeaderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView label, @NonNull View expandedMargin) {
        this.rootView = rootView;
        this.title = title;
        this.label = label;
        this.expandedMargin = expandedMargin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value; attaching is done below if requested.
        View root = inflater.inflate(R.layout.header_item, parent, false);
        // With attachToParent true, the parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderItemBinding bind(@NonNull View rootView) {
        int id;
        // If label is absent, title has already been found, id is R.id.header_item_label at the
        // break, and expandedMargin is not searched.
        missingId: {
            id = R.id.header_item_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.header_item_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.header_item_expanded_margin;
            View expandedMargin = ViewBindings.findChildViewById(rootView, id);
            if (expandedMargin == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new HeaderItemBinding((LinearLayout) rootView, title, label, expandedMargin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
