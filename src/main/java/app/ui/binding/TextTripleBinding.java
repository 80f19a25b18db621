/*
 * Gives typed access to a LinearLayout-rooted layout of three text views: a title, a subtitle and
 * a tertiary line. inflate creates the layout from its resource and passes the new root to bind.
 * bind looks the three up by id in order and returns the holder only if all exist, otherwise
 * throwing with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class TextTripleBinding {
    private final LinearLayout mRoot;

    public final TextView mTertiary;

    public final TextView mTitle;

    public final TextView mSubtitle;

    private TextTripleBinding(LinearLayout root, TextView title,
            TextView subtitle, TextView tertiary) {
        this.mRoot = root;
        this.mTertiary = tertiary;
        this.mTitle = title;
        this.mSubtitle = subtitle;
    }

    public static TextTripleBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new LinearLayout and not parent. When
        // attachToParent is true, the view is added by hand, so parent must not be null in that
        // case.
        View root = inflater.inflate(2131558454, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextTripleBinding bind(View view) {
        int id;
        missingId: {
            // id tracks the current lookup so that falling out of the block reports the view that
            // was missing. For example, an absent subtitle leaves id at the subtitle's value, and
            // tertiary is not looked up.
            id = 2131362872;
            TextView title = (TextView) ViewBindings.findChildViewById(view, 2131362872);
            if (title != null) {
                id = 2131363533;
                TextView subtitle = (TextView) ViewBindings.findChildViewById(view, 2131363533);
                if (subtitle != null) {
                    id = 2131363671;
                    TextView tertiary = (TextView) ViewBindings.findChildViewById(view, 2131363671);
                    if (tertiary != null) {
                        // The bound view must itself be a LinearLayout, otherwise this cast throws
                        // ClassCastException.
                        return new TextTripleBinding((LinearLayout) view, title, subtitle, tertiary);
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
