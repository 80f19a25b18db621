/*
 * Wraps an inflated ConstraintLayout and its single ScrollView child. bind finds the ScrollView by
 * id and either returns the holder or throws a NullPointerException with the missing view's
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ScrollBodyBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ScrollView scrollView;

    private ScrollBodyBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
    }

    @NonNull
    public static ScrollBodyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        missingId: {
            id = 2131363644;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Only reached when the ScrollView was found; the root must also be a
            // ConstraintLayout, or the cast throws ClassCastException.
            return new ScrollBodyBinding((ConstraintLayout) rootView, scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
