/*
 * Holds typed references to the three required child views of a layout whose root is a
 * RelativeLayout. inflate builds the layout from its layout resource, attaches it to the parent
 * only on request, and then passes the root to bind. bind looks up each child by id in a fixed
 * order and either returns the holder or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

import androidx.viewbinding.ViewBindings;

public final class AvatarEditBinding {
    @NonNull public final CircleyImageView avatarImage;
    @NonNull public final EditText inputField;
    @NonNull public final RelativeLayout containerLayout;
    @NonNull private final RelativeLayout rootView;

    private AvatarEditBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleyImageView avatarImage, @NonNull EditText inputField,
            @NonNull RelativeLayout containerLayout) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.inputField = inputField;
        this.containerLayout = containerLayout;
    }

    @NonNull
    public static AvatarEditBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false. Passing true would make inflate
        // return the parent rather than the new root, and the RelativeLayout cast in bind would
        // then fail. Attaching by hand afterwards gives the caller the same result.
        View root = inflater.inflate(2131558936, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarEditBinding bind(@NonNull View rootView) {
        // On a failed lookup, id still holds the id of the missing view.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, so the return
        // inside the block is reached only when all three children exist.
        missingId: {
            id = 2131362092;
            CircleyImageView avatarImage = (CircleyImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131362094;
            EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = 2131362222;
            RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout, or this cast throws ClassCastException. If
            // a child exists under its id but has another class, the casts above fail in the same
            // way instead of reaching the missing-view path.
            return new AvatarEditBinding((RelativeLayout) rootView, avatarImage, inputField,
                    containerLayout);
        }
        // getResourceName turns the failing id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
