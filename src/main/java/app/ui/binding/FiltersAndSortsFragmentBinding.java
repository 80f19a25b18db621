/*
 * Binds the filters and sorts screen: a LinearLayout root holding a material TabLayout and a
 * ViewPager. Both inflate overloads pass the inflated view to bind, which finds the two children
 * in order and either returns the binding or throws NullPointerException naming the absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.syrero.bamboo.R;

/**
 * View binding of layout/filters_and_sorts_fragment.xml (hiring).
 */
public final class FiltersAndSortsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * This is the androidx.viewpager ViewPager, not ViewPager2.
     */
    @NonNull
    public final ViewPager pager;

    private FiltersAndSortsFragmentBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FiltersAndSortsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FiltersAndSortsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the layout root, not the parent, is returned and bound.
        View root = inflater.inflate(R.layout.filters_and_sorts_fragment, parent, false);
        // A true flag needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FiltersAndSortsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // A missing tabLayout breaks out before pager is searched, leaving id at
        // R.id.filters_and_sorts_fragment_tab_layout for the message.
        missingId: {
            id = R.id.filters_and_sorts_fragment_tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.filters_and_sorts_fragment_pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new FiltersAndSortsFragmentBinding((LinearLayout) rootView, tabLayout, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
