/*
 * Binds the eight child views of the application row layout, including applicant name, avatar, job
 * title, applied date, status, rating, a new label and an indicator, to final fields. Inflating
 * goes through the three-argument inflate into bind. Bind looks each child up under its
 * application_item ID in a fixed order and stops at the first one it cannot find. The root is cast
 * to LinearLayout only after every lookup succeeds, and getRoot returns it with that type. There
 * is no inflate overload that takes only a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/application_item.xml (hiring).
 */
public final class ApplicationItemBinding implements ViewBinding {
    /**
     * Typed LinearLayout because bind casts the root to it, which lets getRoot narrow the
     * ViewBinding return type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView applicantNameText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView appliedDateText;

    /**
     * Bound as a plain View, so any view type under this ID is accepted and only View members are
     * reachable.
     */
    @NonNull
    public final View indicator;

    @NonNull
    public final TextView jobTitleText;

    @NonNull
    public final TextView newLabel;

    /**
     * The RatingBar type lets callers set the rating directly; a view of another type under this
     * ID throws ClassCastException when assigned in bind.
     */
    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView statusText;

    /**
     * Private, so bind is the only way to create one; many parameters are TextViews, so the order
     * in bind's final call must match this list.
     */
    private ApplicationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView applicantNameText, @NonNull ImageView avatarImage, @NonNull TextView appliedDateText, @NonNull View indicator, @NonNull TextView jobTitleText, @NonNull TextView newLabel, @NonNull RatingBar ratingBar, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.applicantNameText = applicantNameText;
        this.avatarImage = avatarImage;
        this.appliedDateText = appliedDateText;
        this.indicator = indicator;
        this.jobTitleText = jobTitleText;
        this.newLabel = newLabel;
        this.ratingBar = ratingBar;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplicationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplicationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself for bind, while a
        // non-null parent still supplies layout params; attaching happens by hand only when asked,
        // and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.application_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplicationItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id first, so a null result breaks out with id naming that
        // view. For example, if the rating bar is missing, the message names
        // application_item_rating_bar and status_text is never searched.
        missingId: {
            id = R.id.application_item_applicant_name_text;
            TextView applicantNameText = ViewBindings.findChildViewById(rootView, id);
            if (applicantNameText == null) {
                break missingId;
            }

            id = R.id.application_item_avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.application_item_applied_date_text;
            TextView appliedDateText = ViewBindings.findChildViewById(rootView, id);
            if (appliedDateText == null) {
                break missingId;
            }

            id = R.id.application_item_indicator;
            View indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.application_item_job_title_text;
            TextView jobTitleText = ViewBindings.findChildViewById(rootView, id);
            if (jobTitleText == null) {
                break missingId;
            }

            id = R.id.application_item_new_label;
            TextView newLabel = ViewBindings.findChildViewById(rootView, id);
            if (newLabel == null) {
                break missingId;
            }

            id = R.id.application_item_rating_bar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.application_item_status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root is cast here, after all eight lookups, so a root that is not a LinearLayout
            // fails only at this point.
            return new ApplicationItemBinding((LinearLayout) rootView, applicantNameText, avatarImage, appliedDateText, indicator, jobTitleText, newLabel, ratingBar, statusText);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
