/*
 * Holds typed references to two VectorImageViews, a divider view and two Guidelines inside a
 * ConstraintLayout root. inflate inflates the layout and hands the root to bind. bind looks up
 * each child by id in a fixed order and either builds the holder or throws, naming the first
 * missing view. Nothing changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public final class DualImageGuidelineBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final VectorImageView imageView;

    @NonNull
    public final View divider;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final VectorImageView endImageView;

    @NonNull
    public final Guideline endGuideline;

    private DualImageGuidelineBinding(@NonNull ConstraintLayout rootView,
        @NonNull VectorImageView imageView, @NonNull View divider,
        @NonNull Guideline startGuideline, @NonNull VectorImageView endImageView,
        @NonNull Guideline endGuideline) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.divider = divider;
        this.startGuideline = startGuideline;
        this.endImageView = endImageView;
        this.endGuideline = endGuideline;
    }

    @NonNull
    public static DualImageGuidelineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply layout parameters without
        // attaching the root. Attaching is then done by hand, so a null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(2131558605, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualImageGuidelineBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // A break leaves this block with id still holding the id whose lookup returned null, so
        // the code after the block runs only on failure. For example, if the divider is absent,
        // the first lookup succeeds, id is 2131362484, and the exception names that resource.
        missingId: {
            id = 2131362379;
            VectorImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362484;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131362726;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = 2131363577;
            VectorImageView endImageView = ViewBindings.findChildViewById(rootView, id);
            if (endImageView == null) {
                break missingId;
            }

            id = 2131363825;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other view type throws
            // ClassCastException here, after every child was found.
            return new DualImageGuidelineBinding((ConstraintLayout) rootView, imageView, divider,
                    startGuideline, endImageView, endGuideline);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
