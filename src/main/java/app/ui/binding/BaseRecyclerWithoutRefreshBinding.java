/*
 * Binds the single RecyclerView of the base recycler layout, with a FrameLayout root. The
 * three-argument inflate inflates the layout and passes the root to bind, which finds the
 * RecyclerView by ID or throws, then casts the root to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/base_recycler_without_refresh.xml (hiring).
 */
public final class BaseRecyclerWithoutRefreshBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private BaseRecyclerWithoutRefreshBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root gets no layout params and is left for the caller to attach.
     */
    @NonNull
    public static BaseRecyclerWithoutRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseRecyclerWithoutRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root for bind; a null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.base_recycler_without_refresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseRecyclerWithoutRefreshBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.base_recycler_without_refresh_recycler_view;
            // Searches the root's children and their descendants, not the root itself, and
            // assigning to RecyclerView throws ClassCastException if another view type has this
            // ID.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after the lookup
            // has succeeded.
            return new BaseRecyclerWithoutRefreshBinding((FrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
