/*
 * Binds a layout of three text views under a root RelativeLayout by finding each one by id and
 * keeping them in final fields. The constructor is private, so bind is the only way in. bind
 * checks the three ids in a fixed order and throws on the first one not found, so any instance it
 * returns holds all three views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class TripleTextBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;
    private final RelativeLayout rootView;

    private TripleTextBinding(final RelativeLayout rootView, final TextView title_text, final TextView subtitle_text, final TextView footer_text) {
        this.rootView = rootView;
        this.titleText = title_text;
        this.subtitleText = subtitle_text;
        this.footerText = footer_text;
    }

    public static TripleTextBinding bind(final View view) {
        // Holds the id being looked up, so the error names the missing view
        int id = 2131362137;
        // findChildViewById searches below view, so the root itself is never matched.
        final TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362137);
        if (textView != null) {
            id = 2131364057;
            final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131364057);
            if (textView2 != null) {
                id = 2131364110;
                final TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131364110);
                if (textView3 != null) {
                    // The root cast throws ClassCastException if view is not a RelativeLayout.
                    return new TripleTextBinding((RelativeLayout) view, textView, textView2, textView3);
                }
            }
        }
        // The message names the first absent view; for example, it names the third view when the
        // first two were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
