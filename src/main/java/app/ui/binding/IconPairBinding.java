/*
 * Binds a ConstraintLayout root to two icons and two labels. bind looks up the left icon, the
 * right icon, the top label and the bottom label by ID in that order and returns the holder only
 * when all four are found; the first missing child ends the call with a NullPointerException
 * naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class IconPairBinding {
    private final ConstraintLayout rootView;
    public final TextView bottomLabel;
    public final VectorImageView leftIcon;
    public final VectorImageView rightIcon;
    public final TextView topLabel;

    /**
     * The parameters run left icon, right icon, top label, bottom label, which differs from the
     * field declaration order.
     */
    private IconPairBinding(ConstraintLayout rootView, VectorImageView leftIcon, VectorImageView rightIcon, TextView topLabel, TextView bottomLabel) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topLabel = topLabel;
        this.bottomLabel = bottomLabel;
    }

    public static IconPairBinding bind(View view) {
        // id follows the lookup in progress, so if only the bottom label is missing, the message
        // names the bottom label's resource.
        int id = 2131362378;
        VectorImageView vectorImageView = (VectorImageView) ViewBindings.findChildViewById(view, 2131362378);
        if (vectorImageView != null) {
            id = 2131362599;
            VectorImageView rightIconView = (VectorImageView) ViewBindings.findChildViewById(view, 2131362599);
            if (rightIconView != null) {
                id = 2131363616;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363616);
                if (textView != null) {
                    id = 2131363619;
                    TextView bottomTextView = (TextView) ViewBindings.findChildViewById(view, 2131363619);
                    if (bottomTextView != null) {
                        // The passed view is cast to ConstraintLayout, so bind expects the root of
                        // this layout and fails with ClassCastException for any other root type.
                        return new IconPairBinding((ConstraintLayout) view, vectorImageView, rightIconView, textView, bottomTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
