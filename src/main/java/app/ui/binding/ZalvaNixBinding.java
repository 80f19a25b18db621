/*
 * Binds the hiring layout's pull-to-refresh container and its list to typed fields. inflate builds
 * the layout and passes its root to bind. bind finds the two children by id and returns a binding
 * that holds them, or throws naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/zalva_nix_fragment.xml (hiring).
 */
public final class ZalvaNixBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView zalvaNixList;

    /**
     * Reached only from bind once both lookups have succeeded, so neither field is null.
     */
    private ZalvaNixBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView zalvaNixList) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.zalvaNixList = zalvaNixList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZalvaNixBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZalvaNixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that inflate returns the layout root itself; when
        // attachToParent is true the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.zalva_nix_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZalvaNixBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id looked up, so a break out of this block lets the error name the
        // missing view.
        missingId: {
            id = R.id.zalva_nix_fragment_swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.zalva_nix_fragment_zalva_nix_list;
            RecyclerView zalvaNixList = ViewBindings.findChildViewById(rootView, id);
            if (zalvaNixList == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException at this cast.
            return new ZalvaNixBinding((FrameLayout) rootView, swipeRefreshLayout, zalvaNixList);
        }
        // The resource name, in the form <package>:id/zalva_nix_fragment_zalva_nix_list, replaces
        // the bare number in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
