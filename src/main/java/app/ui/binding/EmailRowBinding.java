/*
 * Binds one email row layout, a LinearLayout root with a VectorImageView, four TextViews and a
 * divider View, each exposed as a public final field. Both inflate overloads funnel into bind,
 * which finds the six children in field order. bind constructs the binding only when all six
 * exist; otherwise it throws a NullPointerException naming the first missing ID.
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
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding of layout/email_row.xml (hiring).
 */
public final class EmailRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as VectorImageView, so the view under this ID must be that class or a subclass;
     * anything else makes the lookup's assignment throw ClassCastException.
     */
    @NonNull
    public final VectorImageView statusIcon;

    @NonNull
    public final TextView fromText;

    @NonNull
    public final TextView recipientsText;

    @NonNull
    public final TextView subjectText;

    @NonNull
    public final TextView dateText;

    /**
     * Held as plain View, so its class in the layout is free, but bind still fails if it is
     * missing.
     */
    @NonNull
    public final View divider;

    private EmailRowBinding(@NonNull LinearLayout rootView, @NonNull VectorImageView statusIcon, @NonNull TextView fromText, @NonNull TextView recipientsText, @NonNull TextView subjectText, @NonNull TextView dateText, @NonNull View divider) {
        this.rootView = rootView;
        this.statusIcon = statusIcon;
        this.fromText = fromText;
        this.recipientsText = recipientsText;
        this.subjectText = subjectText;
        this.dateText = dateText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching returns the row's own root with layout
        // params from parent. addView attaches it only when asked, and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.email_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailRowBinding bind(@NonNull View rootView) {
        int id;
        // For example, if the status icon and the from text exist but the recipients text does
        // not, bind breaks out with id equal to R.id.email_row_recipients_text, and the subject,
        // date and divider lookups never run.
        missingId: {
            id = R.id.email_row_status_icon;
            VectorImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.email_row_from_text;
            TextView fromText = ViewBindings.findChildViewById(rootView, id);
            if (fromText == null) {
                break missingId;
            }

            id = R.id.email_row_recipients_text;
            TextView recipientsText = ViewBindings.findChildViewById(rootView, id);
            if (recipientsText == null) {
                break missingId;
            }

            id = R.id.email_row_subject_text;
            TextView subjectText = ViewBindings.findChildViewById(rootView, id);
            if (subjectText == null) {
                break missingId;
            }

            id = R.id.email_row_date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.email_row_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a LinearLayout.
            return new EmailRowBinding((LinearLayout) rootView, statusIcon, fromText, recipientsText, subjectText, dateText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
