/*
 * Binds a FrameLayout-rooted layout that contains an included header layout plus four required
 * views. The included layout is itself bound through HeaderBinding.bind, and the result is exposed
 * as a nested binding. The included header is resolved first, then the title, icon, subtitle and
 * button. The first null lookup ends the process with an exception naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import app.selbetra.HeaderBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding {
    /**
     * This holds the nested HeaderBinding for the included layout, not the included root view
     * itself.
     */
    @NonNull public final HeaderBinding includedItem;
    @NonNull public final TextView titleText;
    @NonNull public final VectorImageView iconView;
    @NonNull public final TextView subtitleText;
    @NonNull public final Button actionButton;
    @NonNull private final FrameLayout rootView;

    private ItemHeaderBinding(@NonNull FrameLayout rootView, @NonNull HeaderBinding includedItem,
            @NonNull TextView titleText, @NonNull VectorImageView iconView,
            @NonNull TextView subtitleText, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.includedItem = includedItem;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        // On a failed lookup, id still holds the id of the missing view.
        int id;
        missingId: {
            id = 2131362604;
            // The included layout is found by its own id as a plain View, and is converted into a
            // nested binding only after the null check.
            View includedItem = ViewBindings.findChildViewById(rootView, id);
            if (includedItem == null) {
                break missingId;
            }
            // HeaderBinding.bind runs before the remaining lookups. Any exception it raises
            // propagates straight out of this method, so the missing-view path below is never
            // reached.
            HeaderBinding binding_includedItem = HeaderBinding.bind(includedItem);

            // The lookups resume here. From this point the id is overwritten, so a later failure
            // reports this id or a later one, never the included layout's id.
            id = 2131363030;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363032;
            VectorImageView iconView = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363033;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363694;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws after all five lookups and the
            // nested bind have already succeeded.
            return new ItemHeaderBinding((FrameLayout) rootView, binding_includedItem, titleText,
                    iconView, subtitleText, actionButton);
        }
        // The message names the id of the lookup that returned null, resolved to its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
