/*
 * Wraps an existing view tree that must contain one recycler view. Unlike the other bindings here,
 * it has no inflate method and does not implement ViewBinding, so callers build the tree
 * themselves and then call bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;

/**
 * Binds the calendar item list (calendar_item_list): one required recycler.
 */
public final class CalendarItemListBinding {
    private final View rootView;
    public final RecyclerView recycler;

    private CalendarItemListBinding(View rootView, RecyclerView recycler) {
        this.rootView = rootView;
        this.recycler = recycler;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarItemListBinding bind(@NonNull View rootView) {
        // The root is kept as a plain View with no cast, so any root type is accepted; only a
        // missing recycler throws.
        int id = R.id.recycler;
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CalendarItemListBinding(rootView, recycler);
    }
}
