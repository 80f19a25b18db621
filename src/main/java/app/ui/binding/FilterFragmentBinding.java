/*
 * Binds a filter list screen: a LinearLayout root with a filter type text, a reset control that is
 * a TextView, a progress bar used as a loader, and a RecyclerView of filters. inflate builds the
 * layout and hands it to bind, which resolves the four views in declaration order. If one is
 * absent, bind throws NullPointerException naming it, so any returned binding has all four fields
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/filter_fragment.xml (hiring).
 */
public final class FilterFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView filterType;

    /**
     * Typed as TextView although it serves as the reset control, so only TextView members are
     * reachable through it without a cast.
     */
    @NonNull
    public final TextView resetButton;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final RecyclerView filterList;

    private FilterFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView filterType, @NonNull TextView resetButton, @NonNull ProgressBar loader, @NonNull RecyclerView filterList) {
        this.rootView = rootView;
        this.filterType = filterType;
        this.resetButton = resetButton;
        this.loader = loader;
        this.filterList = filterList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are discarded and the view is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root that bind needs, since true would return
        // the parent.
        View root = inflater.inflate(R.layout.filter_fragment, parent, false);
        // Needs a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterFragmentBinding bind(@NonNull View rootView) {
        int id;
        // For example, if the loader is absent, filterType and resetButton are found first, then
        // the break leaves id at R.id.filter_fragment_loader and filterList is never looked up.
        missingId: {
            id = R.id.filter_fragment_filter_type;
            TextView filterType = ViewBindings.findChildViewById(rootView, id);
            if (filterType == null) {
                break missingId;
            }

            id = R.id.filter_fragment_reset_button;
            TextView resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.filter_fragment_loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.filter_fragment_filter_list;
            RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
            if (filterList == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new FilterFragmentBinding((LinearLayout) rootView, filterType, resetButton, loader, filterList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
