/*
 * Inflates or wraps the main screen layout, whose FrameLayout root holds twelve children: a banner
 * view, a toolbar, bottom navigation, two fragment containers, a text field, a spinner, a
 * separator view and four layouts. Both inflate overloads end in bind. bind resolves every child
 * by id in a fixed order and only then builds the binding through the private constructor. getRoot
 * returns the FrameLayout that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.syrero.bamboodata.sharedUI.components.BambooBanner;
import com.syrero.bamboodata.sharedUI.components.BambooToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding {
    /**
     * The root is held privately and reached through getRoot, while the children are public
     * fields.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BambooBanner banner;

    @NonNull
    public final BambooToolbar bambooToolbar;

    @NonNull
    public final LinearLayout bannerLayout;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * A ConstraintLayout found by id beneath the root, separate from the root FrameLayout itself.
     */
    @NonNull
    public final ConstraintLayout fullLayout;

    @NonNull
    public final FragmentContainerView fragmentInfoContainer;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final EditText infoSearch;

    @NonNull
    public final View infoSeparator;

    @NonNull
    public final Spinner spinner1;

    @NonNull
    public final FrameLayout upsellBanner;

    private MainScreenBinding(@NonNull FrameLayout rootView, @NonNull BambooBanner banner,
                              @NonNull BambooToolbar bambooToolbar, @NonNull LinearLayout bannerLayout,
                              @NonNull BottomNavigationView bottomNavigation, @NonNull FragmentContainerView fragmentContainer,
                              @NonNull ConstraintLayout fullLayout, @NonNull FragmentContainerView fragmentInfoContainer,
                              @NonNull LinearLayout infoLayout, @NonNull EditText infoSearch,
                              @NonNull View infoSeparator, @NonNull Spinner spinner1,
                              @NonNull FrameLayout upsellBanner) {
        this.rootView = rootView;
        this.banner = banner;
        this.bambooToolbar = bambooToolbar;
        this.bannerLayout = bannerLayout;
        this.bottomNavigation = bottomNavigation;
        this.fragmentContainer = fragmentContainer;
        this.fullLayout = fullLayout;
        this.fragmentInfoContainer = fragmentInfoContainer;
        this.infoLayout = infoLayout;
        this.infoSearch = infoSearch;
        this.infoSeparator = infoSeparator;
        this.spinner1 = spinner1;
        this.upsellBanner = upsellBanner;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root takes no layout parameters from a parent and is never
     * attached; the caller adds it wherever it belongs.
     */
    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it directly.
     * With false, the parent, if any, only supplies layout parameters.
     */
    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot is always false here, so attaching happens through the explicit addView
        // below, and bind then runs on the same root either way.
        View root = inflater.inflate(2131558736, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The twelve lookups run in the order of the constructor parameters. The first child not found
     * leaves the labelled block with id still naming it, so later children are not looked up and
     * the exception reports only that one.
     */
    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId: {
            id = 2131362239;
            BambooBanner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = 2131362244;
            BambooToolbar bambooToolbar = ViewBindings.findChildViewById(rootView, id);
            if (bambooToolbar == null) {
                break missingId;
            }

            id = 2131362266;
            LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }

            id = 2131362267;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = 2131363160;
            // Fragment containers are looked up like any other child; finding them places no
            // fragment in them.
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = 2131363174;
            ConstraintLayout fullLayout = ViewBindings.findChildViewById(rootView, id);
            if (fullLayout == null) {
                break missingId;
            }

            id = 2131363320;
            FragmentContainerView fragmentInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentInfoContainer == null) {
                break missingId;
            }

            id = 2131363652;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = 2131363660;
            EditText infoSearch = ViewBindings.findChildViewById(rootView, id);
            if (infoSearch == null) {
                break missingId;
            }

            id = 2131363890;
            View infoSeparator = ViewBindings.findChildViewById(rootView, id);
            if (infoSeparator == null) {
                break missingId;
            }

            id = 2131364041;
            Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
            if (spinner1 == null) {
                break missingId;
            }

            id = 2131364042;
            FrameLayout upsellBanner = ViewBindings.findChildViewById(rootView, id);
            if (upsellBanner == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type throws ClassCastException at this
            // cast.
            return new MainScreenBinding((FrameLayout) rootView, banner, bambooToolbar, bannerLayout,
                    bottomNavigation, fragmentContainer, fullLayout, fragmentInfoContainer,
                    infoLayout, infoSearch, infoSeparator, spinner1, upsellBanner);
        }
        // The numeric id becomes a resource name for the message, which is raised as a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
