/*
 * Wraps a ConstraintLayout holding an icon image and a title label, offering inflate for a fresh
 * view and bind for an existing one. inflate always builds the tree detached, attaches it itself
 * when asked, and then passes the new root to bind. bind looks up both children and throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class IconTitleBinding {
    private final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final TextView titleLabel;

    private IconTitleBinding(ConstraintLayout rootView, ImageView iconImage,
            TextView titleLabel) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleLabel = titleLabel;
    }

    public static IconTitleBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new root rather than the parent, which
        // bind needs. If attachToParent is true and parent is null, addView throws
        // NullPointerException.
        View root = inflater.inflate(2131558983, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconTitleBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131363066;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131364007;
            TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            return new IconTitleBinding((ConstraintLayout) rootView, iconImage, titleLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
