/*
 * Wraps a RelativeLayout-rooted item made of a PillView, an icon and a label. inflate builds the
 * item, optionally adds it to the given parent, and binds it. bind resolves the three children in
 * order and fails with the name of the first one missing, so a returned holder always has all
 * three references set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrero.bamboodata.sharedUI.components.PillView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class PillItemBinding {
    @NonNull public final PillView pillView;
    @NonNull public final VectorImageView iconView;
    @NonNull public final TextView labelText;
    @NonNull private final RelativeLayout rootView;

    private PillItemBinding(@NonNull RelativeLayout rootView, @NonNull PillView pillView,
            @NonNull VectorImageView iconView, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.pillView = pillView;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @NonNull
    public static PillItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the item root itself, which the RelativeLayout cast in bind
        // depends on. When the flag asks for it, the root is added to the parent afterwards.
        View root = inflater.inflate(2131558698, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PillItemBinding bind(@NonNull View rootView) {
        // On a failed lookup, id still holds the id of the missing view.
        int id;
        // A break from any null check jumps past the return to the throw, so only a fully resolved
        // item produces a holder.
        missingId: {
            id = 2131362494;
            PillView pillView = (PillView) ViewBindings.findChildViewById(rootView, id);
            if (pillView == null) {
                break missingId;
            }

            id = 2131363058;
            // A view found under this id but of another class throws ClassCastException here, not
            // the missing-view exception.
            VectorImageView iconView = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363125;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws even though all three lookups
            // succeeded.
            return new PillItemBinding((RelativeLayout) rootView, pillView, iconView, labelText);
        }
        // The name in the message belongs to the last id assigned, which is the one whose lookup
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
