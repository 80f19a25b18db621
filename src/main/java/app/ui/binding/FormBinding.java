/*
 * Binds a form whose root is a ConstraintLayout, exposing a RadioGroup, an inner ConstraintLayout,
 * two MultilineNoEnterEditText inputs, a Group, two text views, a ScrollView and a separator.
 * inflate builds it from a layout resource and passes the root to bind, which resolves all nine
 * children by id in a fixed order. The first child not found ends the lookup and raises a
 * NullPointerException naming its resource, so no binding is ever returned with a view missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.common.views.MultilineNoEnterEditText;
import com.syrero.bamboodata.sharedUI.components.BambooSeparatorThick;

public final class FormBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final MultilineNoEnterEditText description;
    public final TextView descriptionLabel;
    public final TextView descriptionPrompt;
    /**
     * This is a ConstraintLayout Group. findChildViewById finds it like any other child because
     * Group is itself a View.
     */
    public final Group formGroup;
    public final BambooSeparatorThick separator;
    public final MultilineNoEnterEditText title;
    public final ScrollView titleScrollView;
    public final RadioGroup typeGroup;

    /**
     * The parameter order differs from the field declaration order, and bind passes its arguments
     * in this parameter order. Reordering either side needs a matching change on the other.
     */
    private FormBinding(ConstraintLayout root, RadioGroup typeGroup, ConstraintLayout container,
                        MultilineNoEnterEditText description, Group formGroup,
                        TextView descriptionLabel, TextView descriptionPrompt,
                        ScrollView titleScrollView, BambooSeparatorThick separator,
                        MultilineNoEnterEditText title) {
        this.rootView = root;
        this.typeGroup = typeGroup;
        this.container = container;
        this.description = description;
        this.formGroup = formGroup;
        this.descriptionLabel = descriptionLabel;
        this.descriptionPrompt = descriptionPrompt;
        this.titleScrollView = titleScrollView;
        this.separator = separator;
        this.title = title;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater,
                                      @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view. bind then gets the same root whichever flag is given.
        View root = inflater.inflate(2131558655, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true; otherwise the caller must add the
            // returned root itself.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id tracks the one reported if missing.
        int id;
        // The children are checked in this order: typeGroup, container, description, formGroup,
        // descriptionLabel, descriptionPrompt, titleScrollView, separator, title. If both
        // description and title are absent, only description is reported.
        missingId:
        {
            id = 2131362162;
            RadioGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
            if (typeGroup == null) {
                break missingId;
            }

            id = 2131363180;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131363407;
            MultilineNoEnterEditText description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = 2131363408;
            Group formGroup = ViewBindings.findChildViewById(rootView, id);
            if (formGroup == null) {
                break missingId;
            }

            id = 2131363409;
            TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLabel == null) {
                break missingId;
            }

            id = 2131363534;
            TextView descriptionPrompt = ViewBindings.findChildViewById(rootView, id);
            if (descriptionPrompt == null) {
                break missingId;
            }

            id = 2131363644;
            ScrollView titleScrollView = ViewBindings.findChildViewById(rootView, id);
            if (titleScrollView == null) {
                break missingId;
            }

            id = 2131363711;
            BambooSeparatorThick separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = 2131363930;
            MultilineNoEnterEditText title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast is unchecked, so a root that is not a ConstraintLayout fails with
            // ClassCastException here, after all nine lookups.
            return new FormBinding((ConstraintLayout) rootView, typeGroup, container, description, formGroup, descriptionLabel, descriptionPrompt, titleScrollView, separator, title);
        }
        // getResourceName can itself throw Resources.NotFoundException if the id has no name in
        // these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
