/*
 * Wraps the time-clock layout after it has been inflated. bind looks up fourteen required views
 * under the root by id, one after another, and passes them with the root to the private
 * constructor, which stores them as public final fields. The first lookup that returns null stops
 * the sequence and throws with that view's id, so a binding exists only when every view was found.
 * Several fields take names that differ from the locals that fill them. The constructor's
 * parameters are matched by position, so the argument list in bind must follow the parameter order
 * exactly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.features.timeTracking.ClockAnimationView;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.ConstraintLayoutAccessibilityGroup;
import com.syrero.bamboodata.sharedUI.views.IconLabelGroup;

/**
 * View binding for the time clock layout.
 */
public final class ClockViewBinding {
    // root view
    @NonNull
    private final ConstraintLayout rootLayout;
    // Views
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final ClockAnimationView clockAnimation;
    @NonNull
    public final BambooButton startButton;
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final ConstraintLayoutAccessibilityGroup accessibilityGroup;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final IconLabelGroup iconGroup;
    @NonNull
    public final BambooButton actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout dateLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView hintText;
    /**
     * Private, so only bind can build the binding, after its null checks; the arguments are not
     * checked again here.
     */
    private ClockViewBinding(
            @NonNull ConstraintLayout rootLayout
            , @NonNull ComposeView composeView
            , @NonNull ClockAnimationView clockAnimation
            , @NonNull BambooButton startButton
            , @NonNull LinearLayout timeLayout
            , @NonNull ConstraintLayoutAccessibilityGroup accessibilityGroup
            , @NonNull ConstraintLayout contentLayout
            , @NonNull IconLabelGroup iconGroup
            , @NonNull BambooButton actionButton
            , @NonNull TextView titleText
            , @NonNull ImageView iconImage
            , @NonNull RelativeLayout dateLayout
            , @NonNull TextView dateText
            , @NonNull TextView statusText
            , @NonNull TextView hintText
            ) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
        this.clockAnimation = clockAnimation;
        this.startButton = startButton;
        this.timeLayout = timeLayout;
        this.accessibilityGroup = accessibilityGroup;
        this.contentLayout = contentLayout;
        this.iconGroup = iconGroup;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.dateLayout = dateLayout;
        this.dateText = dateText;
        this.statusText = statusText;
        this.hintText = hintText;
    }
    /**
     * ViewBindings.findChildViewById searches the views below rootView, not rootView itself, so
     * each id must belong to a descendant.
     */
    @NonNull
    public static ClockViewBinding bind(@NonNull View rootView) {
        int id;
        // Every break leaves id at the value just looked up, and that is the value the exception
        // after the block reports.
        missingId: {
            id = 2131362334;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            id = 2131362403;
            ClockAnimationView clockAnimation = ViewBindings.findChildViewById(rootView, id);
            if (clockAnimation == null) {
                break missingId;
            }
            id = 2131362405;
            // The button found here becomes startButton; the one found further down becomes
            // actionButton.
            BambooButton clockButton = ViewBindings.findChildViewById(rootView, id);
            if (clockButton == null) {
                break missingId;
            }
            id = 2131362407;
            LinearLayout clockTime = ViewBindings.findChildViewById(rootView, id);
            if (clockTime == null) {
                break missingId;
            }
            id = 2131362999;
            ConstraintLayoutAccessibilityGroup contentGroupAccessibility = ViewBindings.findChildViewById(rootView, id);
            if (contentGroupAccessibility == null) {
                break missingId;
            }
            id = 2131363013;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = 2131363031;
            IconLabelGroup iconGroup = ViewBindings.findChildViewById(rootView, id);
            if (iconGroup == null) {
                break missingId;
            }
            id = 2131363251;
            BambooButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = 2131363329;
            // These locals are stored under other names: subtitle fills titleText, titleIcon fills
            // iconImage and today fills dateLayout.
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = 2131363547;
            ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleIcon == null) {
                break missingId;
            }
            id = 2131363959;
            RelativeLayout today = ViewBindings.findChildViewById(rootView, id);
            if (today == null) {
                break missingId;
            }
            id = 2131363960;
            // todayDate fills dateText, todayStatus fills statusText and todayWeek fills hintText.
            TextView todayDate = ViewBindings.findChildViewById(rootView, id);
            if (todayDate == null) {
                break missingId;
            }
            id = 2131363958;
            TextView todayStatus = ViewBindings.findChildViewById(rootView, id);
            if (todayStatus == null) {
                break missingId;
            }
            id = 2131363965;
            TextView todayWeek = ViewBindings.findChildViewById(rootView, id);
            if (todayWeek == null) {
                break missingId;
            }
            // Arguments follow the constructor order. Swapping two TextViews here still compiles
            // but stores the wrong view in a field. The cast throws ClassCastException if the root
            // is not a ConstraintLayout.
            return new ClockViewBinding((ConstraintLayout) rootView, composeView, clockAnimation,
                clockButton, clockTime, contentGroupAccessibility, contentLayout, iconGroup, primaryButton,
                subtitle, titleIcon, today, todayDate, todayStatus, todayWeek);
        }
        // getResourceName turns the failing id into its resource name for the message. The
        // NullPointerException comes from bind itself, not from later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
