/*
 * Binds the email details header layout, a LinearLayout root with one ImageView and seven
 * TextViews, each held in a public final field. Both inflate overloads end in bind, which looks up
 * all eight children in field order. It constructs the binding only if every lookup succeeds. The
 * first absent child stops the remaining lookups and makes bind throw a NullPointerException
 * naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/email_details_header.xml (hiring).
 */
public final class EmailDetailsHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView emailDetailsHeaderFrom;

    @NonNull
    public final TextView emailDetailsHeaderDirection;

    @NonNull
    public final TextView emailDetailsHeaderDate;

    @NonNull
    public final TextView emailDetailsHeaderToText;

    /**
     * A separate view with its own ID from emailDetailsHeaderToText; bind requires both to exist
     * in the layout.
     */
    @NonNull
    public final TextView emailDetailsHeaderToTextShort;

    @NonNull
    public final TextView emailDetailsHeaderControlsExpand;

    /**
     * The expand and collapse controls are plain TextViews under distinct IDs, and bind fails if
     * either one is absent.
     */
    @NonNull
    public final TextView emailDetailsHeaderControlsCollapse;

    private EmailDetailsHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage, @NonNull TextView emailDetailsHeaderFrom, @NonNull TextView emailDetailsHeaderDirection, @NonNull TextView emailDetailsHeaderDate, @NonNull TextView emailDetailsHeaderToText, @NonNull TextView emailDetailsHeaderToTextShort, @NonNull TextView emailDetailsHeaderControlsExpand, @NonNull TextView emailDetailsHeaderControlsCollapse) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.emailDetailsHeaderFrom = emailDetailsHeaderFrom;
        this.emailDetailsHeaderDirection = emailDetailsHeaderDirection;
        this.emailDetailsHeaderDate = emailDetailsHeaderDate;
        this.emailDetailsHeaderToText = emailDetailsHeaderToText;
        this.emailDetailsHeaderToTextShort = emailDetailsHeaderToTextShort;
        this.emailDetailsHeaderControlsExpand = emailDetailsHeaderControlsExpand;
        this.emailDetailsHeaderControlsCollapse = emailDetailsHeaderControlsCollapse;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so layout attributes on the root are not
        // turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can build layout params for the root; passing
        // false keeps the returned view as the layout root rather than the parent. The parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.email_details_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailDetailsHeaderBinding bind(@NonNull View rootView) {
        int id;
        // For example, if the avatar and the from and direction texts are found but the date text
        // is not, the block is left after the fourth lookup. id is then
        // R.id.email_details_header_email_details_header_date, and the remaining four lookups
        // never run.
        missingId: {
            id = R.id.email_details_header_avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.email_details_header_email_details_header_from;
            TextView emailDetailsHeaderFrom = ViewBindings.findChildViewById(rootView, id);
            if (emailDetailsHeaderFrom == null) {
                break missingId;
            }

            id = R.id.email_details_header_email_details_header_direction;
            TextView emailDetailsHeaderDirection = ViewBindings.findChildViewById(rootView, id);
            if (emailDetailsHeaderDirection == null) {
                break missingId;
            }

            id = R.id.email_details_header_email_details_header_date;
            TextView emailDetailsHeaderDate = ViewBindings.findChildViewById(rootView, id);
            if (emailDetailsHeaderDate == null) {
                break missingId;
            }

            id = R.id.email_details_header_email_details_header_to_text;
            TextView emailDetailsHeaderToText = ViewBindings.findChildViewById(rootView, id);
            if (emailDetailsHeaderToText == null) {
                break missingId;
            }

            id = R.id.email_details_header_email_details_header_to_text_short;
            TextView emailDetailsHeaderToTextShort = ViewBindings.findChildViewById(rootView, id);
            if (emailDetailsHeaderToTextShort == null) {
                break missingId;
            }

            id = R.id.email_details_header_email_details_header_controls_expand;
            TextView emailDetailsHeaderControlsExpand = ViewBindings.findChildViewById(rootView, id);
            if (emailDetailsHeaderControlsExpand == null) {
                break missingId;
            }

            id = R.id.email_details_header_email_details_header_controls_collapse;
            TextView emailDetailsHeaderControlsCollapse = ViewBindings.findChildViewById(rootView, id);
            if (emailDetailsHeaderControlsCollapse == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other class throws
            // ClassCastException here.
            return new EmailDetailsHeaderBinding((LinearLayout) rootView, avatarImage, emailDetailsHeaderFrom, emailDetailsHeaderDirection, emailDetailsHeaderDate, emailDetailsHeaderToText, emailDetailsHeaderToTextShort, emailDetailsHeaderControlsExpand, emailDetailsHeaderControlsCollapse);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
