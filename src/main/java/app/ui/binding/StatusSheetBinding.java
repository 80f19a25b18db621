/*
 * Binds the status_sheet layout, a RelativeLayout with a title and a submit view, to typed fields.
 * It can be inflated on its own, or bound to a sheet view already inside a larger hierarchy, as
 * StatusFragmentBinding.bind does.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/status_sheet.xml (hiring).
 */
public final class StatusSheetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as TextView, so only TextView members are available on it without a cast.
     */
    @NonNull
    public final TextView submitButton;

    /**
     * Both TextView parameters share a type, so swapping them at the call in bind would still
     * compile but bind each field to the other view.
     */
    private StatusSheetBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText, @NonNull TextView submitButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root, not the parent, is returned; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.status_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusSheetBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view that was not found.
        int id;
        missingId: {
            id = R.id.status_sheet_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.status_sheet_submit_button;
            TextView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; if the title is missing, the submit view is
            // never searched and only the title id is reported.
            return new StatusSheetBinding((RelativeLayout) rootView, titleText, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
