/*
 * Binds a RelativeLayout row to its title and subtitle texts and to an included divider layout.
 * bind finds the three children by ID in order, wraps the included view in its own DividerBinding
 * and throws a NullPointerException naming the first child that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.binding.DividerBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderRowBinding {
    private final RelativeLayout rootView;
    public final DividerBinding includedRow;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The included row is stored as a DividerBinding, not as a plain View, so its inner views are
     * reached through that object.
     */
    private HeaderRowBinding(RelativeLayout rootView, TextView titleText, TextView subtitleText, DividerBinding includedRow) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.includedRow = includedRow;
    }

    public static HeaderRowBinding bind(View view) {
        int id = 2131363678;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363678);
        if (textView != null) {
            id = 2131363683;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, 2131363683);
            if (subtitleView != null) {
                id = 2131363711;
                // The included layout is found as a plain View and passed to DividerBinding.bind,
                // which resolves its inner views; this method only checks that the included view
                // exists.
                View includedView = ViewBindings.findChildViewById(view, 2131363711);
                if (includedView != null) {
                    return new HeaderRowBinding((RelativeLayout) view, textView, subtitleView, DividerBinding.bind(includedView));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
