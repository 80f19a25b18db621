/*
 * Inflates or wraps a row layout with a RelativeLayout root and exposes five children as fields:
 * two avatar images, their two containers and a name text. inflate creates the view tree and hands
 * it to bind, which resolves every child by id before the private constructor stores them. If any
 * of the five children is absent, bind throws instead of returning a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

import androidx.viewbinding.ViewBindings;

public final class AvatarRowBinding3 {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleyImageView avatarImage;

    @NonNull
    public final CircleyImageView avatarImageSmall;

    @NonNull
    public final RelativeLayout imageLayout;

    @NonNull
    public final RelativeLayout imageLayoutSmall;

    @NonNull
    public final TextView nameText;

    private AvatarRowBinding3(@NonNull RelativeLayout rootView, @NonNull CircleyImageView avatarImage,
                              @NonNull CircleyImageView avatarImageSmall, @NonNull RelativeLayout imageLayout,
                              @NonNull RelativeLayout imageLayoutSmall, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.avatarImageSmall = avatarImageSmall;
        this.imageLayout = imageLayout;
        this.imageLayoutSmall = imageLayoutSmall;
        this.nameText = nameText;
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call throws NullPointerException.
     */
    @NonNull
    public static AvatarRowBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout parameters
        // for the root, while attaching is left to the explicit addView below.
        View root = inflater.inflate(2131558943, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, large avatar first. The first child not found ends the labelled
     * block, and its id is reported through a NullPointerException built from its resource name.
     */
    @NonNull
    public static AvatarRowBinding3 bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId: {
            id = 2131362220;
            CircleyImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131362221;
            CircleyImageView avatarImageSmall = ViewBindings.findChildViewById(rootView, id);
            if (avatarImageSmall == null) {
                break missingId;
            }

            id = 2131362222;
            RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = 2131363055;
            RelativeLayout imageLayoutSmall = ViewBindings.findChildViewById(rootView, id);
            if (imageLayoutSmall == null) {
                break missingId;
            }

            id = 2131363999;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so binding a view with another root type throws
            // ClassCastException.
            return new AvatarRowBinding3((RelativeLayout) rootView, avatarImage, avatarImageSmall,
                    imageLayout, imageLayoutSmall, nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
