/*
 * Binds a RelativeLayout root that contains one TextView, which is found by resource id. bind
 * throws a NullPointerException with the resource name when that view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class SimpleTextBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView textView;

    private SimpleTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public static SimpleTextBinding bind(@NonNull View rootView) {
        // There is a single lookup, so the exception is thrown inline instead of through a labeled
        // block.
        int id = 2131363680;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the root is not a RelativeLayout, even when the
        // text view was found.
        return new SimpleTextBinding((RelativeLayout) rootView, textView);
    }
}
