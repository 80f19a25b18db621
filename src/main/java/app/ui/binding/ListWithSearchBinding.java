/*
 * Gives typed access to a ConstraintLayout screen with a search header, a title view, a
 * RecyclerView, a FrameLayout container, a constraint Group and three divider views. bind checks
 * each view by resource id in a set order and passes them to the private constructor. It throws a
 * NullPointerException with the resource name of the first view not found, and casts the root to
 * ConstraintLayout only once all eight are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.syrero.bamboo.features.employee.editField.EditFieldTitleView;
import com.syrero.bamboodata.sharedUI.components.BambooSearchHeader;

import androidx.viewbinding.ViewBindings;

public final class ListWithSearchBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final FrameLayout container;

    /**
     * A ConstraintLayout Group, so changes to its visibility apply to the views it references in
     * the layout.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final BambooSearchHeader searchHeader;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final EditFieldTitleView titleView;

    /**
     * The parameter order differs from the field order. The container is followed by the
     * recyclerView and then the group, matching the lookup order in bind.
     */
    private ListWithSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
            @NonNull FrameLayout container, @NonNull RecyclerView recyclerView,
            @NonNull Group group, @NonNull View firstDivider, @NonNull BambooSearchHeader searchHeader,
            @NonNull EditFieldTitleView titleView, @NonNull View secondDivider) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.container = container;
        this.group = group;
        this.firstDivider = firstDivider;
        this.recyclerView = recyclerView;
        this.searchHeader = searchHeader;
        this.titleView = titleView;
        this.secondDivider = secondDivider;
    }

    /**
     * The views are checked in this sequence: bottom divider, container, list, group, first
     * divider, search header, title, second divider. A layout missing several views reports the
     * earliest one in that sequence.
     */
    @NonNull
    public static ListWithSearchBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = 2131362268;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = 2131362484;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131363551;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131363650;
            // The explicit cast throws ClassCastException if the view with this id is not a Group,
            // before the null check is reached.
            Group group = (Group) ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = 2131363651;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = 2131363654;
            BambooSearchHeader searchHeader = (BambooSearchHeader) ViewBindings.findChildViewById(rootView, id);
            if (searchHeader == null) {
                break missingId;
            }

            id = 2131364009;
            EditFieldTitleView titleView = (EditFieldTitleView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131364051;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            // All eight lookups returned non-null, so every @NonNull field is filled.
            return new ListWithSearchBinding((ConstraintLayout) rootView, bottomDivider, container,
                    recyclerView, group, firstDivider, searchHeader, titleView, secondDivider);
        }
        // Reached only by a break from the block, with id still holding the value that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
