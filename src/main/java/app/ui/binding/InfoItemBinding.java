/*
 * Wraps one row of the hiring info list: an icon inside a container, a label, a value and a
 * trailing action icon, all in a LinearLayout. inflate builds the row and delegates to bind, which
 * looks the five views up by id in a fixed order. If one is absent, bind fails with a
 * NullPointerException naming the first missing id. The binding holds references only and sets no
 * text or images, so callers fill the row through the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding of layout/info_item.xml (hiring).
 */
public final class InfoItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Frame around icon; both views are required, so a row lacking either one cannot be bound.
     */
    @NonNull
    public final FrameLayout iconContainer;

    @NonNull
    public final VectorImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    @NonNull
    public final VectorImageView actionIcon;

    private InfoItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout iconContainer, @NonNull VectorImageView icon, @NonNull TextView label, @NonNull TextView value, @NonNull VectorImageView actionIcon) {
        this.rootView = rootView;
        this.iconContainer = iconContainer;
        this.icon = icon;
        this.label = label;
        this.value = value;
        this.actionIcon = actionIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the row root rather than parent is returned; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoItemBinding bind(@NonNull View rootView) {
        int id;
        // The label scopes the lookups, and a break jumps to the throw with id still set. For
        // example, a row missing both label and value reports info_item_label.
        missingId: {
            id = R.id.info_item_icon_container;
            FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }

            id = R.id.info_item_icon;
            VectorImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.info_item_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.info_item_value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = R.id.info_item_action_icon;
            VectorImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            // Throws ClassCastException if the row's root is not a LinearLayout.
            return new InfoItemBinding((LinearLayout) rootView, iconContainer, icon, label, value, actionIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
