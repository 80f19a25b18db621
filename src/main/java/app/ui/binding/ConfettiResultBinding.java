/*
 * Collects twenty child views of a ConstraintLayout result screen into public final fields, so
 * callers reach them without repeated lookups; among them are a confetti view, a progress bar,
 * labels and layouts. bind is the only entry point. It resolves each child from the given root by
 * resource id and keeps the current id in one local that the shared failure path reads. The first
 * sixteen lookups use fixed numeric ids and cast to the expected widget type; the last four use
 * ids from the com.syrero.bamboo R class and keep the plain View type. Nothing is inflated here;
 * the caller supplies the tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboo.common.views.confetti.ConfettiView;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class ConfettiResultBinding {
    private final ConstraintLayout rootView;

    /**
     * Each public field is assigned once from bind's lookups and is never null in an instance that
     * bind returned.
     */
    public final CircleyImageView avatarImage;

    public final android.widget.FrameLayout avatarContainer;

    public final VectorImageView iconImage;

    public final TextView titleLabel;

    public final LinearLayout headerLayout;

    /**
     * ConfettiView comes from the app's shared views package; this binding only stores the
     * reference and starts nothing on it.
     */
    public final ConfettiView confettiView;

    public final LinearLayout contentLayout;

    public final TextView messageLabel;

    public final RelativeLayout footerLayout;

    public final TextView footerLabel;

    public final LinearLayout buttonLayout;

    /**
     * The progress bar, check image and labels are stored as found; this class sets no visibility,
     * text or state on any of them.
     */
    public final ProgressBar loadingBar;

    public final ImageView checkImage;

    public final TextView statusLabel;

    public final TextView detailLabel;

    public final TextView actionLabel;

    /**
     * Typed as plain View, like the three fields below it, so callers must cast before using
     * widget-specific methods.
     */
    public final View globalHiringChip;

    public final View outTodayView;

    public final View celebrationBannerView;

    public final View uploadPhotoImageView;

    /**
     * Private, so every instance comes from bind, which calls it only after all twenty lookups
     * have returned non-null views.
     */
    private ConfettiResultBinding(ConstraintLayout rootView,
            CircleyImageView avatarImage, android.widget.FrameLayout avatarContainer,
            VectorImageView iconImage, TextView titleLabel,
            LinearLayout headerLayout, ConfettiView confettiView,
            LinearLayout contentLayout, TextView messageLabel,
            RelativeLayout footerLayout, TextView footerLabel,
            LinearLayout buttonLayout, ProgressBar loadingBar,
            ImageView checkImage, TextView statusLabel,
            TextView detailLabel, TextView actionLabel, View globalHiringChip,
            View outTodayView, View celebrationBannerView, View uploadPhotoImageView) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.avatarContainer = avatarContainer;
        this.iconImage = iconImage;
        this.titleLabel = titleLabel;
        this.headerLayout = headerLayout;
        this.confettiView = confettiView;
        this.contentLayout = contentLayout;
        this.messageLabel = messageLabel;
        this.footerLayout = footerLayout;
        this.footerLabel = footerLabel;
        this.buttonLayout = buttonLayout;
        this.loadingBar = loadingBar;
        this.checkImage = checkImage;
        this.statusLabel = statusLabel;
        this.detailLabel = detailLabel;
        this.actionLabel = actionLabel;
        this.globalHiringChip = globalHiringChip;
        this.outTodayView = outTodayView;
        this.celebrationBannerView = celebrationBannerView;
        this.uploadPhotoImageView = uploadPhotoImageView;
    }

    /**
     * All twenty views are required. Lookups run in this order and stop at the first missing one,
     * so when several are absent the exception names only the earliest.
     */
    public static ConfettiResultBinding bind(View rootView) {
        // Holds the id of the lookup in progress. Each step assigns it before searching, so a
        // break leaves the missing view's id here for the message.
        int id;
        missingId: {
            id = 2131362224;
            // findChildViewById searches inside rootView. A view of the wrong class passes the
            // null check but makes this cast throw ClassCastException.
            CircleyImageView avatarImage = (CircleyImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131362230;
            android.widget.FrameLayout avatarContainer =
                    (android.widget.FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = 2131362338;
            VectorImageView iconImage = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131362339;
            TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = 2131362340;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131362471;
            ConfettiView confettiView = (ConfettiView) ViewBindings.findChildViewById(rootView, id);
            if (confettiView == null) {
                break missingId;
            }

            id = 2131362942;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362943;
            TextView messageLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageLabel == null) {
                break missingId;
            }

            id = 2131362994;
            RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131363415;
            TextView footerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerLabel == null) {
                break missingId;
            }

            id = 2131363418;
            LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = 2131363506;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = 2131364116;
            ImageView checkImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkImage == null) {
                break missingId;
            }

            id = 2131364123;
            TextView statusLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusLabel == null) {
                break missingId;
            }

            id = 2131364124;
            TextView detailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailLabel == null) {
                break missingId;
            }

            id = 2131364125;
            TextView actionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionLabel == null) {
                break missingId;
            }

            // The profile header's chips and banners (calendar_item_view).
            id = com.syrero.bamboo.R.id.global_hiring_chip;
            // No cast here: any View subclass with this id is accepted, and only its absence fails
            // the bind.
            View globalHiringChip = ViewBindings.findChildViewById(rootView, id);
            if (globalHiringChip == null) {
                break missingId;
            }

            id = com.syrero.bamboo.R.id.out_today_view;
            View outTodayView = ViewBindings.findChildViewById(rootView, id);
            if (outTodayView == null) {
                break missingId;
            }

            id = com.syrero.bamboo.R.id.celebration_banner_view;
            View celebrationBannerView = ViewBindings.findChildViewById(rootView, id);
            if (celebrationBannerView == null) {
                break missingId;
            }

            id = com.syrero.bamboo.R.id.upload_photo_image_view;
            View uploadPhotoImageView = ViewBindings.findChildViewById(rootView, id);
            if (uploadPhotoImageView == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root must itself be a
            // ConstraintLayout, or this cast throws ClassCastException.
            return new ConfettiResultBinding((ConstraintLayout) rootView, avatarImage,
                    avatarContainer, iconImage, titleLabel, headerLayout, confettiView,
                    contentLayout, messageLabel, footerLayout, footerLabel, buttonLayout,
                    loadingBar, checkImage, statusLabel, detailLabel, actionLabel,
                    globalHiringChip, outTodayView, celebrationBannerView, uploadPhotoImageView);

        }
        // Only reached through a break. getResourceName turns the failed id into the
        // package:type/entry form, so the message names the resource rather than a raw number. An
        // id unknown to the resources would throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type signals a required view that is absent, not a null argument; callers
        // catching it get only the resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
