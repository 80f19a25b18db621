/*
 * Binds a list-item layout rooted in a FrameLayout, with an action button, leading and trailing
 * icons, title and subtitle texts and a details layout. inflate creates the view tree without
 * attaching it, optionally adds it to the parent, then calls bind. bind looks up each of the six
 * child views in turn and throws a NullPointerException naming the first one that is missing.
 * Callers use the public final fields after either entry point.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrero.bamboo.R;

public final class ItemActionBinding {
    // fields
    @NonNull
    private final FrameLayout rootView;

    // views
    @NonNull
    public final com.syrero.bamboodata.sharedUI.components.BambooButton actionButton;
    @NonNull
    public final android.widget.ImageView leadingIcon;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView trailingIcon;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.LinearLayout detailsLayout;



    // initializer
    private ItemActionBinding(
        @NonNull FrameLayout rootView
        , @NonNull com.syrero.bamboodata.sharedUI.components.BambooButton actionButton
        , @NonNull android.widget.ImageView leadingIcon
        , @NonNull android.widget.TextView titleText
        , @NonNull android.widget.ImageView trailingIcon
        , @NonNull android.widget.TextView subtitleText
        , @NonNull android.widget.LinearLayout detailsLayout) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.leadingIcon = leadingIcon;
        this.titleText = titleText;
        this.trailingIcon = trailingIcon;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
    }

    @NonNull
    public static ItemActionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching. Any failed search breaks out of this block to the
        // shared error report, so a binding is only constructed once all six views are found.
        missingView: {
            // views
            id = R.id.item_action_button;
            com.syrero.bamboodata.sharedUI.components.BambooButton actionButton = (com.syrero.bamboodata.sharedUI.components.BambooButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingView;
            }
            id = R.id.leading_icon;
            android.widget.ImageView leadingIcon = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingView;
            }
            id = R.id.title_text;
            android.widget.TextView titleText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingView;
            }
            id = R.id.trailing_icon;
            android.widget.ImageView trailingIcon = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingView;
            }
            id = R.id.subtitle_text;
            android.widget.TextView subtitleText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingView;
            }
            id = R.id.details_layout;
            android.widget.LinearLayout detailsLayout = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingView;
            }
            else {
                // Built only after all six views are found; the cast requires the root to be a
                // FrameLayout.
                return new ItemActionBinding((FrameLayout) rootView, actionButton, leadingIcon, titleText, trailingIcon, subtitleText, detailsLayout);
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message; for
        // example, a missing trailing icon yields the name of R.id.trailing_icon.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup parent, boolean attach) {
        int id = R.layout.item_action;
        // Passing false stops the inflater from attaching, so child is the item root. Attaching by
        // hand means parent must be non-null whenever attach is true; parent may be null
        // otherwise.
        final View child = inflater.inflate(id, parent, false);
        if (attach) {
            parent.addView(child);
        }

        // bind runs after any attach, so a missing view throws with the child already added to the
        // parent.
        return bind(child);
    }


}
