/*
 * Binds a LinearLayout root that holds two required TextViews. inflate creates the view tree from
 * a fixed layout id and hands it to bind, which throws a NullPointerException naming the first id
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class TextPairItemBinding {
    private final LinearLayout rootLayout;

    public final TextView titleText, subtitleText;

    private TextPairItemBinding(LinearLayout rootLayout, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static TextPairItemBinding bind(View view) {
        // If the title lookup succeeds but the subtitle lookup fails, id is 2131363529 when the
        // throw runs.
        int id = 2131362157;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = 2131363529;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                return new TextPairItemBinding((LinearLayout) view, titleText, subtitleText);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TextPairItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets a non-null parent supply layout parameters; the view is
        // then added by hand, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(2131558627, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
