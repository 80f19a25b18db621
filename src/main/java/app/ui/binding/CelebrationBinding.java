/*
 * Caches typed references to the children of a layout whose root is a RelativeLayout, so callers
 * reach fourteen child views and one nested header binding without repeated lookups. The static
 * bind method is the only way to build one. It looks up each required child by resource id in a
 * fixed order. At the first child that is absent it throws with that view's resource name, rather
 * than returning a partly filled object. The nested header view is passed to HeaderBinding.bind so
 * its own children are bound too, and because every field is final a bound instance never changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrero.bamboo.common.views.confetti.ConfettiView;
import com.syrero.bamboo.features.directory.CelebrationIconView;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;
import com.syrero.bamboodata.sharedUI.views.WrappedIconView;

import app.selbetra.HeaderBinding;

public final class CelebrationBinding {
    /**
     * The view passed to bind, kept as the root of the layout; bind casts it to RelativeLayout, so
     * a root of any other type fails with a ClassCastException.
     */
    private final RelativeLayout rootView;

    public final FrameLayout containerFrame;
    public final CircleyImageView avatarImage;
    public final Button actionButton;
    public final CelebrationIconView celebrationIcon;
    public final ConfettiView confettiView;
    /**
     * Not a view but the binding of the nested header layout, built from the child view found
     * under its id.
     */
    public final HeaderBinding header;
    public final WrappedIconView iconView;
    public final LinearLayout contentContainer;
    public final TextView titleText;
    public final VectorImageView vectorIcon;
    public final View divider;
    public final TextView messageText;
    public final RelativeLayout bottomBar;
    public final TextView subtitleText;
    public final TextView footerText;

    /**
     * Private so that instances come only from bind, which passes an argument here only after
     * checking that it is non-null.
     */
    private CelebrationBinding(RelativeLayout rootView, FrameLayout containerFrame, CircleyImageView avatarImage,
                               Button actionButton, CelebrationIconView celebrationIcon, ConfettiView confettiView,
                               HeaderBinding header, WrappedIconView iconView, LinearLayout contentContainer,
                               TextView titleText, VectorImageView vectorIcon, View divider, TextView messageText,
                               RelativeLayout bottomBar, TextView subtitleText, TextView footerText) {
        this.rootView = rootView;
        this.containerFrame = containerFrame;
        this.avatarImage = avatarImage;
        this.actionButton = actionButton;
        this.celebrationIcon = celebrationIcon;
        this.confettiView = confettiView;
        this.header = header;
        this.iconView = iconView;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
        this.vectorIcon = vectorIcon;
        this.divider = divider;
        this.messageText = messageText;
        this.bottomBar = bottomBar;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    /**
     * Each lookup searches the descendants of view for one id. A null result jumps out of the
     * labeled block with id still holding the id that failed, so the error names exactly that
     * view. Lookups run top to bottom, so when several children are missing only the first in this
     * order is reported.
     */
    public static CelebrationBinding bind(View view) {
        int id;

        missingId: {
            // id is written before every lookup because the code after the block reads it to build
            // the error message.
            id = 2131362229;

            // The result is assigned straight to the declared type, so a child with this id but a
            // different view class fails with a ClassCastException rather than the missing-view
            // error.
            FrameLayout containerFrame = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (containerFrame == null) {
                break missingId;
            }

            id = 2131362224;

            CircleyImageView avatarImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (avatarImage == null) {
                break missingId;
            }

            id = 2131362299;

            Button actionButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (actionButton == null) {
                break missingId;
            }

            id = 2131362341;

            CelebrationIconView celebrationIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (celebrationIcon == null) {
                break missingId;
            }

            id = 2131362471;

            ConfettiView confettiView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (confettiView == null) {
                break missingId;
            }

            id = 2131362604;

            View headerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (headerView == null) {
                break missingId;
            }

            // Binds the header's own children; runs only after headerView is known to be non-null.
            HeaderBinding header = HeaderBinding.bind(headerView);

            id = 2131363032;

            WrappedIconView iconView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (iconView == null) {
                break missingId;
            }

            id = 2131363126;

            LinearLayout contentContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (contentContainer == null) {
                break missingId;
            }

            id = 2131363414;

            TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (titleText == null) {
                break missingId;
            }

            id = 2131363416;

            VectorImageView vectorIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (vectorIcon == null) {
                break missingId;
            }

            id = 2131363417;

            View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (divider == null) {
                break missingId;
            }

            id = 2131363522;

            TextView messageText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (messageText == null) {
                break missingId;
            }

            id = 2131364054;

            RelativeLayout bottomBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (bottomBar == null) {
                break missingId;
            }

            id = 2131364124;

            TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (subtitleText == null) {
                break missingId;
            }

            id = 2131364126;

            TextView footerText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (footerText == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root is cast last, so a missing child
            // is reported before a wrong root type.
            return new CelebrationBinding((RelativeLayout) view, containerFrame, avatarImage, actionButton,
                    celebrationIcon, confettiView, header, iconView, contentContainer, titleText, vectorIcon,
                    divider, messageText, bottomBar, subtitleText, footerText);
        }
        // Reached only through a break; getResourceName turns the failing id into its resource
        // name and itself throws Resources.NotFoundException if the id is unknown.
        String resourceName = view.getResources().getResourceName(id);

        // Thrown as a NullPointerException whose message is "Missing required view with ID: "
        // followed by the name of whichever lookup came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
