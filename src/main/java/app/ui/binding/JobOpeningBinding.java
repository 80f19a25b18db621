/*
 * Wraps one job opening row: title, location, status and applicant count texts in a LinearLayout.
 * inflate creates the row and delegates to bind, which looks the four texts up by id in that order
 * and returns fixed references. bind fails with a NullPointerException naming the first missing
 * id. The binding sets no text itself; callers fill the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/job_opening.xml (hiring).
 */
public final class JobOpeningBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView location;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView applicantCount;

    private JobOpeningBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView location, @NonNull TextView status, @NonNull TextView applicantCount) {
        this.rootView = rootView;
        this.title = title;
        this.location = location;
        this.status = status;
        this.applicantCount = applicantCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JobOpeningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JobOpeningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the row root rather than parent; parent only supplies layout
        // params, and addView attaches the row when asked.
        View root = inflater.inflate(R.layout.job_opening, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JobOpeningBinding bind(@NonNull View rootView) {
        int id;
        // Each break keeps id at the failed lookup. For example, a row missing both status and
        // applicant count reports job_opening_status.
        missingId: {
            id = R.id.job_opening_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.job_opening_location;
            TextView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = R.id.job_opening_status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.job_opening_applicant_count;
            TextView applicantCount = ViewBindings.findChildViewById(rootView, id);
            if (applicantCount == null) {
                break missingId;
            }

            // Throws ClassCastException if the row's root is not a LinearLayout.
            return new JobOpeningBinding((LinearLayout) rootView, title, location, status, applicantCount);
        }
        // getResourceName expands the numeric id to its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
