/*
 * Binds a ConstraintLayout root that holds a vector image and a message text view, and can inflate
 * that layout first. inflateInto() inflates the view, attaches it when asked, and passes it to
 * bind(). bind() finds both children by ID or throws an exception naming the first one that is
 * missing.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboodata.LayoutIds2;
import com.syrero.bamboodata.ViewIds;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;
import androidx.viewbinding.ViewBindings;

public final class ConstraintBinding {

    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind passes the root view for both.
     */
    public final ConstraintLayout content;

    public final TextView message;

    public final VectorImageView image;

    private ConstraintBinding(ConstraintLayout rootView, ConstraintLayout content, TextView message,
                              VectorImageView image) {
        this.rootView = rootView;
        this.content = content;
        this.message = message;
        this.image = image;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConstraintBinding bind(View view) {
        int id = ViewIds.constraintImage;
        // The generic return of findChildViewById is inferred as VectorImageView here, so a child
        // of another type fails with ClassCastException at this assignment.
        VectorImageView image = ViewBindings.findChildViewById(view, id);
        if (image == null) {
            throw missingId(view, id);
        }
        id = ViewIds.constraintMessage;
        ConstraintLayout contentView = (ConstraintLayout) view;
        TextView message = ViewBindings.findChildViewById(view, id);
        if (message == null) {
            throw missingId(view, id);
        }
        return new ConstraintBinding(contentView, contentView, message, image);
    }

    /**
     * Inflates with attachToRoot false, so the root still gets layout params from the parent. The
     * view is added by hand only when asked. root must be non-null when attachToRoot is true, or
     * addView throws NullPointerException.
     */
    public static ConstraintBinding inflateInto(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(LayoutIds2.constraintLayout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return ConstraintBinding.bind(rootView);
    }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

}
