/*
 * Wraps one application row in the hiring screens: job title, status and applied date texts plus a
 * rating bar. inflate creates the row and hands it to bind, which resolves the four views by id in
 * that order. bind then returns a binding holding fixed references. The first missing view ends
 * binding with a NullPointerException naming its id. No values are set here, so callers write the
 * text and rating through the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/item_application.xml (hiring).
 */
public final class ItemApplicationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView jobTitle;

    @NonNull
    public final TextView applicationStatus;

    @NonNull
    public final TextView appliedDate;

    @NonNull
    public final RatingBar ratingBar;

    private ItemApplicationBinding(@NonNull LinearLayout rootView, @NonNull TextView jobTitle, @NonNull TextView applicationStatus, @NonNull TextView appliedDate, @NonNull RatingBar ratingBar) {
        this.rootView = rootView;
        this.jobTitle = jobTitle;
        this.applicationStatus = applicationStatus;
        this.appliedDate = appliedDate;
        this.ratingBar = ratingBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemApplicationBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root stays detached and gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, so the returned view is this row's root. When attachment is
        // asked for, addView does it with the parent's params already applied.
        View root = inflater.inflate(R.layout.item_application, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemApplicationBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id unchanged. For example, a missing rating bar yields a
        // message naming item_application_rating_bar even though the three texts were found.
        missingId: {
            id = R.id.item_application_job_title;
            TextView jobTitle = ViewBindings.findChildViewById(rootView, id);
            if (jobTitle == null) {
                break missingId;
            }

            id = R.id.item_application_application_status;
            TextView applicationStatus = ViewBindings.findChildViewById(rootView, id);
            if (applicationStatus == null) {
                break missingId;
            }

            id = R.id.item_application_applied_date;
            TextView appliedDate = ViewBindings.findChildViewById(rootView, id);
            if (appliedDate == null) {
                break missingId;
            }

            id = R.id.item_application_rating_bar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the row's root is not a LinearLayout.
            return new ItemApplicationBinding((LinearLayout) rootView, jobTitle, applicationStatus, appliedDate, ratingBar);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
