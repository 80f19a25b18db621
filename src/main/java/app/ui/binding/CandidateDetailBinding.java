/*
 * Binds a tab strip and a ViewPager2 under a LinearLayout root for the candidate detail screen.
 * inflate builds the tree from candidate_detail and hands it to bind. bind finds the tabs first
 * and the pager second, and throws with the first missing id's name, so a returned binding always
 * has both. This class does not connect the tabs to the pager.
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
import com.google.android.material.tabs.TabLayout;
import com.syrero.bamboo.R;

/**
 * View binding of layout/candidate_detail.xml (hiring).
 */
public final class CandidateDetailBinding implements ViewBinding {
    /**
     * bind casts the passed view to LinearLayout, so a different root type fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager2 pager;

    private CandidateDetailBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CandidateDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CandidateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards keeps root as the inflated
        // LinearLayout; with attach true the inflater would return parent. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.candidate_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CandidateDetailBinding bind(@NonNull View rootView) {
        int id;
        // If the tabs are found but the pager is not, id is candidate_detail_pager when the block
        // exits, and that name goes into the exception.
        missingId: {
            id = R.id.candidate_detail_tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.candidate_detail_pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            return new CandidateDetailBinding((LinearLayout) rootView, tabs, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
