/*
 * Binds a FrameLayout root that contains a single TextView, which is found by resource id. bind
 * throws a NullPointerException with the resource name if the text view is absent, and casts the
 * root to FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView textView;

    private FrameTextBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public static FrameTextBinding bind(@NonNull View rootView) {
        // There is only one lookup, so no labeled block is needed. The failing id is already known
        // when the null check fails.
        int id = 2131363993;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FrameTextBinding((FrameLayout) rootView, textView);
    }
}
