/*
 * Binds the combined-filters screen under a LinearLayout root: a title, a filter container, a
 * filter text, a progress bar and a server error text. inflate builds the tree from
 * candidates_combined_filters_fragment and passes it to bind. bind resolves the five ids in order
 * and returns only when all are present; otherwise it throws with the first missing id's name.
 * This class sets no visibility, text or listeners, so switching between the progress bar and the
 * error text is done outside it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/candidates_combined_filters_fragment.xml (hiring).
 */
public final class CandidatesCombinedFiltersFragmentBinding implements ViewBinding {
    /**
     * bind casts the passed view to LinearLayout without checking, so the layout's root must be
     * one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * A LinearLayout separate from the root, found by its own id.
     */
    @NonNull
    public final LinearLayout filterContainer;

    @NonNull
    public final TextView filter;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView serverError;

    private CandidatesCombinedFiltersFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull LinearLayout filterContainer, @NonNull TextView filter, @NonNull ProgressBar progressBar, @NonNull TextView serverError) {
        this.rootView = rootView;
        this.title = title;
        this.filterContainer = filterContainer;
        this.filter = filter;
        this.progressBar = progressBar;
        this.serverError = serverError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CandidatesCombinedFiltersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CandidatesCombinedFiltersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the returned root is the inflated layout and not parent; the add
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.candidates_combined_filters_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CandidatesCombinedFiltersFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The order is title, filter container, filter, progress bar, server error, and lookups
        // stop at the first failure. For example, if both the progress bar and the server error
        // are missing, the message names candidates_combined_filters_fragment_progress_bar only.
        missingId: {
            id = R.id.candidates_combined_filters_fragment_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.candidates_combined_filters_fragment_filter_container;
            LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterContainer == null) {
                break missingId;
            }

            id = R.id.candidates_combined_filters_fragment_filter;
            TextView filter = ViewBindings.findChildViewById(rootView, id);
            if (filter == null) {
                break missingId;
            }

            id = R.id.candidates_combined_filters_fragment_progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.candidates_combined_filters_fragment_server_error;
            TextView serverError = ViewBindings.findChildViewById(rootView, id);
            if (serverError == null) {
                break missingId;
            }

            // Every argument has passed its null check at this point, which matches the @NonNull
            // fields.
            return new CandidatesCombinedFiltersFragmentBinding((LinearLayout) rootView, title, filterContainer, filter, progressBar, serverError);
        }
        // Failure path only: the id left by the failed lookup is turned into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
