/*
 * Holds a ConstraintLayout root together with a text view, an icon and three guidelines. The root
 * is exposed publicly as contentLayout as well as being kept privately. inflate builds the layout
 * and optionally attaches it, then calls bind. bind casts the root, looks up the five children in
 * order, and throws with the name of the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class IconTextGuidelineBinding {
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final Guideline startGuideline;
    @NonNull public final VectorImageView iconView;
    @NonNull public final Guideline topGuideline;
    @NonNull public final Guideline bottomGuideline;
    /**
     * This is the same object as the private root. bind passes the root view for both fields.
     */
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull private final ConstraintLayout rootLayout;

    /**
     * The parameter order differs from the field declaration order. Callers must pass the root
     * first and contentLayout second.
     */
    private IconTextGuidelineBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView titleText,
            @NonNull Guideline startGuideline, @NonNull VectorImageView iconView,
            @NonNull Guideline topGuideline, @NonNull Guideline bottomGuideline) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.startGuideline = startGuideline;
        this.iconView = iconView;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static IconTextGuidelineBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so the return value is the new root rather than the
        // parent, which bind requires.
        View root = inflater.inflate(2131558607, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextGuidelineBinding bind(@NonNull View rootView) {
        // On a failed lookup, id still holds the id of the missing view.
        int id;
        missingId: {
            // The root is cast to ConstraintLayout before any lookup runs. A root of another type
            // throws ClassCastException at once, even if every child would have been found.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = 2131362670;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362726;
            // Three Guideline lookups follow with different ids. Because they share one class,
            // swapping ids would swap the guideline fields without any error.
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = 2131363577;
            VectorImageView iconView = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363825;
            Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = 2131364047;
            Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            // The root is cast a second time and passed as both the private root and
            // contentLayout, so the two fields end up holding the same object.
            return new IconTextGuidelineBinding((ConstraintLayout) rootView, contentLayout,
                    titleText, startGuideline, iconView, topGuideline, bottomGuideline);
        }
        // id still holds the value from the failed lookup, and getResourceName turns it into the
        // readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
