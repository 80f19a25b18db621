/*
 * Wraps a ConstraintLayout root and its RecyclerView child. It throws a NullPointerException with
 * the resource name when the child with ID recyclerView is not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syrero.bamboo.R;

final public class RecyclerListBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as the private rootView; both are set from the view passed to bind.
     */
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;

    private RecyclerListBinding(@NonNull ConstraintLayout rootView, ConstraintLayout root, RecyclerView _recyclerView) {
        this.rootView = rootView;
        this.rootLayout = root;
        this.recyclerView = _recyclerView;
    }

    @NonNull 
    public static RecyclerListBinding bind(@NonNull View view) {
        // The cast runs before the lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException first.
        ConstraintLayout root = (ConstraintLayout)view;
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new RecyclerListBinding((ConstraintLayout) view, root, recyclerView);
    }

}
