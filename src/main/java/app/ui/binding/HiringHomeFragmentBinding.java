/*
 * Binds the hiring home screen: a FrameLayout root holding a content container, the home content,
 * a search bar container with the custom search bar, a tab layout, a ViewPager2, a search results
 * RecyclerView and the filter and sort footer view. It also carries an untyped viewModel reference
 * that setViewModel assigns. Either inflate overload hands the inflated view to bind, which
 * resolves the eight children in declaration order and throws NullPointerException naming the
 * first absent one, so a returned binding has all of them set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.components.BambooTabLayout;
import com.syrero.hiring_library.filtersAndSorts.FilterAndSortFooter;
import hiring.views.HiringSearchBar;

/**
 * View binding of layout/hiring_home_fragment.xml (hiring).
 */
public final class HiringHomeFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final LinearLayout homeContent;

    @NonNull
    public final FrameLayout searchBarContainer;

    @NonNull
    public final HiringSearchBar searchBar;

    @NonNull
    public final BambooTabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final RecyclerView searchResultsList;

    @NonNull
    public final FilterAndSortFooter filterFooter;

    private HiringHomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer, @NonNull LinearLayout homeContent, @NonNull FrameLayout searchBarContainer, @NonNull HiringSearchBar searchBar, @NonNull BambooTabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull RecyclerView searchResultsList, @NonNull FilterAndSortFooter filterFooter) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.homeContent = homeContent;
        this.searchBarContainer = searchBarContainer;
        this.searchBar = searchBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.searchResultsList = searchResultsList;
        this.filterFooter = filterFooter;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** The screen's view model, held for the layout's bindings. */
    @Nullable
    public Object viewModel;

    /**
     * Only assigns the field; no view is updated here, and null clears the reference.
     */
    public void setViewModel(@Nullable Object viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    public static HiringHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's XML layout params are dropped and it is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HiringHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root for bind; with true it would
        // return the parent.
        View root = inflater.inflate(R.layout.hiring_home_fragment, parent, false);
        // A null parent with attachToParent true makes addView fail.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HiringHomeFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run content container, home content, search bar container, search bar, tab
        // layout, pager, results list, footer. For example, a layout without the results list
        // stops with id at R.id.hiring_home_fragment_search_results_list, and the footer is never
        // searched.
        missingId: {
            id = R.id.hiring_home_fragment_content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.hiring_home_fragment_home_content;
            LinearLayout homeContent = ViewBindings.findChildViewById(rootView, id);
            if (homeContent == null) {
                break missingId;
            }

            id = R.id.hiring_home_fragment_search_bar_container;
            FrameLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchBarContainer == null) {
                break missingId;
            }

            id = R.id.hiring_home_fragment_search_bar;
            // searchBar, tabLayout and filterFooter are custom view classes. The generic lookup
            // result is cast to them on assignment, so a view of another class under the same id
            // raises ClassCastException.
            HiringSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.hiring_home_fragment_tab_layout;
            BambooTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Unlike the other ids here, this one has no layout prefix, so the first view with the
            // id view_pager below the root's children is taken.
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.hiring_home_fragment_search_results_list;
            RecyclerView searchResultsList = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsList == null) {
                break missingId;
            }

            id = R.id.hiring_home_fragment_filter_footer;
            FilterAndSortFooter filterFooter = ViewBindings.findChildViewById(rootView, id);
            if (filterFooter == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new HiringHomeFragmentBinding((FrameLayout) rootView, contentContainer, homeContent, searchBarContainer, searchBar, tabLayout, viewPager, searchResultsList, filterFooter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
