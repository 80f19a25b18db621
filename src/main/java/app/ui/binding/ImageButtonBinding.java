/*
 * Gives typed access to a FrameLayout-rooted layout holding an icon, a badge image, a text label
 * and a BambooButton. inflate creates the layout from its resource and passes the new root to
 * bind. bind looks up the four children by id in a fixed order and returns the holder only when
 * all of them are present; otherwise it throws and names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.components.BambooButton;

public final class ImageButtonBinding {
    private final FrameLayout mRoot;

    public final BambooButton mActionButton;

    public final ImageView mBadge;

    public final ImageView mIcon;

    public final TextView mLabel;

    private ImageButtonBinding(FrameLayout root, ImageView icon,
            ImageView badge, TextView label, BambooButton actionButton) {
        this.mRoot = root;
        this.mActionButton = actionButton;
        this.mBadge = badge;
        this.mIcon = icon;
        this.mLabel = label;
    }

    public static ImageButtonBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root rather than parent, which is
        // what bind must receive. The optional attach follows by hand, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(2131558455, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageButtonBinding bind(View view) {
        int id;
        missingId: {
            // Each lookup first records its id, so a null result falls through to the throw with
            // that id. For example, if the label is absent, id holds the label's value, and the
            // action button is never looked up.
            id = 2131362419;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, 2131362419);
            if (icon != null) {
                id = 2131363612;
                ImageView badge = (ImageView) ViewBindings.findChildViewById(view, 2131363612);
                if (badge != null) {
                    id = 2131363618;
                    TextView label = (TextView) ViewBindings.findChildViewById(view, 2131363618);
                    if (label != null) {
                        id = 2131363818;
                        BambooButton actionButton = (BambooButton) ViewBindings.findChildViewById(view, 2131363818);
                        if (actionButton != null) {
                            // The bound view itself must be a FrameLayout; otherwise this cast
                            // throws ClassCastException after every child has been found.
                            return new ImageButtonBinding((FrameLayout) view, icon, badge,
                                    label, actionButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
