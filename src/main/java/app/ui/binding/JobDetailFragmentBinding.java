/*
 * Wraps the hiring job detail screen: a tab strip, a ViewPager2 for the pages and a
 * filter-and-sort footer, held in a LinearLayout. inflate creates the layout and delegates to
 * bind, which looks the three views up by id in order. bind returns a binding with fixed
 * references, or throws a NullPointerException naming the first absent id. Nothing here links the
 * tab layout to the pager; the caller connects them.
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
import androidx.viewpager2.widget.ViewPager2;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.components.BambooTabLayout;
import com.syrero.hiring_library.filtersAndSorts.FilterAndSortFooter;

/**
 * View binding of layout/job_detail_fragment.xml (hiring).
 */
public final class JobDetailFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BambooTabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final FilterAndSortFooter filterFooter;

    private JobDetailFragmentBinding(@NonNull LinearLayout rootView, @NonNull BambooTabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull FilterAndSortFooter filterFooter) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.filterFooter = filterFooter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JobDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JobDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the screen's root itself; parent, if given, only provides
        // layout params until addView below attaches it.
        View root = inflater.inflate(R.layout.job_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JobDetailFragmentBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failed lookup, so a layout without the footer reports
        // job_detail_fragment_filter_footer after the tabs and pager were found.
        missingId: {
            id = R.id.job_detail_fragment_tab_layout;
            BambooTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.job_detail_fragment_view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.job_detail_fragment_filter_footer;
            FilterAndSortFooter filterFooter = ViewBindings.findChildViewById(rootView, id);
            if (filterFooter == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a LinearLayout.
            return new JobDetailFragmentBinding((LinearLayout) rootView, tabLayout, viewPager, filterFooter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
