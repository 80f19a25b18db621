/*
 * Binds a detail card layout with a ConstraintLayout root to thirteen child views: three
 * icon-label groups, a button, an accessibility group, an inner ConstraintLayout, an image, a
 * divider, an overlay and four text views. bind looks each one up by ID in a fixed nested chain
 * and stops at the first missing view. It then reports that view's resource name in a
 * NullPointerException. The private constructor receives the views positionally and copies each
 * into a public final field. Callers therefore reach the card's parts only through a successfully
 * built binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.ConstraintLayoutAccessibilityGroup;
import com.syrero.bamboodata.sharedUI.views.IconLabelGroup;

import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding {
    /**
     * Set from the view given to bind, cast to ConstraintLayout. It is separate from
     * contentLayout, which is a child found by its own ID.
     */
    private final ConstraintLayout rootView;

    public final IconLabelGroup groupTop;
    public final BambooButton actionButton;
    public final ConstraintLayoutAccessibilityGroup accessibilityGroup;
    public final ConstraintLayout contentLayout;
    public final IconLabelGroup groupBottom;
    public final TextView title;
    public final IconLabelGroup groupMiddle;
    public final ImageView icon;
    /**
     * Declared as plain View, so the layout may use any view type for this element without a cast
     * failing.
     */
    public final View divider;
    public final RelativeLayout overlay;
    public final TextView label;
    public final TextView subtitle;
    public final TextView caption;

    private DetailCardBinding(
        ConstraintLayout rootView,
        IconLabelGroup groupTop,
        BambooButton actionButton,
        ConstraintLayoutAccessibilityGroup accessibilityGroup,
        ConstraintLayout contentLayout,
        IconLabelGroup groupBottom,
        TextView title,
        IconLabelGroup groupMiddle,
        ImageView icon,
        View divider,
        RelativeLayout overlay,
        TextView label,
        TextView subtitle,
        TextView caption
    ) {
        this.rootView = rootView;
        this.groupTop = groupTop;
        this.actionButton = actionButton;
        this.accessibilityGroup = accessibilityGroup;
        this.contentLayout = contentLayout;
        this.groupBottom = groupBottom;
        this.title = title;
        this.groupMiddle = groupMiddle;
        this.icon = icon;
        this.divider = divider;
        this.overlay = overlay;
        this.label = label;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    /**
     * Lookups run from groupTop through caption. Each one reassigns id first, so the exception
     * always names the exact child that was absent. For example, if the first eight lookups
     * succeed and the separator lookup returns null, the message names the separator's resource.
     */
    public static DetailCardBinding bind(View view) {
        int id = 2131362416;
        IconLabelGroup groupTop = (IconLabelGroup) ViewBindings.findChildViewById(view, id);
        if (groupTop != null) {
            id = 2131362740;
            BambooButton actionButton = (BambooButton) ViewBindings.findChildViewById(view, id);
            if (actionButton != null) {
                id = 2131362999;
                ConstraintLayoutAccessibilityGroup accessibilityGroup =
                        (ConstraintLayoutAccessibilityGroup) ViewBindings.findChildViewById(view, id);
                if (accessibilityGroup != null) {
                    id = 2131363013;
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (contentLayout != null) {
                        id = 2131363031;
                        IconLabelGroup groupBottom = (IconLabelGroup) ViewBindings.findChildViewById(view, id);
                        if (groupBottom != null) {
                            id = 2131363366;
                            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                            if (title != null) {
                                id = 2131363520;
                                IconLabelGroup groupMiddle = (IconLabelGroup) ViewBindings.findChildViewById(view, id);
                                if (groupMiddle != null) {
                                    id = 2131363547;
                                    ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (icon != null) {
                                        id = 2131363790;
                                        // No cast is applied here, so this lookup fails only on
                                        // absence, never on type. The local name differs from the
                                        // field it fills, which is divider.
                                        View bottomSeparator = ViewBindings.findChildViewById(view, id);
                                        if (bottomSeparator != null) {
                                            id = 2131363959;
                                            // overlay, label, subtitle and caption are looked up
                                            // in this order regardless of their ID values. Only
                                            // the error message depends on that order.
                                            RelativeLayout overlay = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (overlay != null) {
                                                id = 2131363960;
                                                TextView label = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (label != null) {
                                                    id = 2131363958;
                                                    TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (subtitle != null) {
                                                        id = 2131363965;
                                                        TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (caption != null) {
                                                            // Arguments are matched by position. Three
                                                            // IconLabelGroup parameters and four TextView
                                                            // parameters share types, so swapping two of them
                                                            // would still compile but wire the wrong view to a
                                                            // field. Keep this order in step with the
                                                            // constructor's parameter list.
                                                            return new DetailCardBinding(
                                                                (ConstraintLayout) view,
                                                                groupTop,
                                                                actionButton,
                                                                accessibilityGroup,
                                                                contentLayout,
                                                                groupBottom,
                                                                title,
                                                                groupMiddle,
                                                                icon,
                                                                bottomSeparator,
                                                                overlay,
                                                                label,
                                                                subtitle,
                                                                caption
                                                            );
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached after any null lookup. getResourceName converts the last assigned id into the
        // name used in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
