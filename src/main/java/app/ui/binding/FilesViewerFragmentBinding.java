/*
 * Holds typed references to the files viewer screen: a LinearLayout root with a toolbar, a title,
 * a tab strip with left and right tab texts, a ViewPager, a progress bar and an open button.
 * Either inflate overload produces the layout and hands it to bind, which looks up all eight views
 * in declaration order. A single absent view stops the lookups and raises NullPointerException
 * naming it, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.syrero.bamboo.R;

/**
 * View binding of layout/files_viewer_fragment.xml (hiring).
 */
public final class FilesViewerFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar filesViewerToolbar;

    @NonNull
    public final TextView filesViewerTitle;

    @NonNull
    public final LinearLayout filesViewerTabs;

    @NonNull
    public final TextView filesViewerLeftTab;

    @NonNull
    public final TextView filesViewerRightTab;

    @NonNull
    public final ViewPager filesViewerPager;

    @NonNull
    public final ProgressBar filesViewerProgress;

    @NonNull
    public final Button filesViewerOpenButton;

    private FilesViewerFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar filesViewerToolbar, @NonNull TextView filesViewerTitle, @NonNull LinearLayout filesViewerTabs, @NonNull TextView filesViewerLeftTab, @NonNull TextView filesViewerRightTab, @NonNull ViewPager filesViewerPager, @NonNull ProgressBar filesViewerProgress, @NonNull Button filesViewerOpenButton) {
        this.rootView = rootView;
        this.filesViewerToolbar = filesViewerToolbar;
        this.filesViewerTitle = filesViewerTitle;
        this.filesViewerTabs = filesViewerTabs;
        this.filesViewerLeftTab = filesViewerLeftTab;
        this.filesViewerRightTab = filesViewerRightTab;
        this.filesViewerPager = filesViewerPager;
        this.filesViewerProgress = filesViewerProgress;
        this.filesViewerOpenButton = filesViewerOpenButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilesViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are dropped and nothing is attached;
        // the caller places the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilesViewerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root. With true it would return
        // the parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.files_viewer_fragment, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilesViewerFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run toolbar, title, tabs, left tab, right tab, pager, progress, open button, and
        // id is overwritten before each, so after a break it names the first one missing. For
        // example, without the progress bar, id is
        // R.id.files_viewer_fragment_files_viewer_progress and the open button is not searched.
        missingId: {
            id = R.id.files_viewer_fragment_files_viewer_toolbar;
            Toolbar filesViewerToolbar = ViewBindings.findChildViewById(rootView, id);
            if (filesViewerToolbar == null) {
                break missingId;
            }

            id = R.id.files_viewer_fragment_files_viewer_title;
            TextView filesViewerTitle = ViewBindings.findChildViewById(rootView, id);
            if (filesViewerTitle == null) {
                break missingId;
            }

            id = R.id.files_viewer_fragment_files_viewer_tabs;
            LinearLayout filesViewerTabs = ViewBindings.findChildViewById(rootView, id);
            if (filesViewerTabs == null) {
                break missingId;
            }

            // Both tab texts are searched from rootView rather than from filesViewerTabs, so they
            // are found wherever they sit below the root's children.
            id = R.id.files_viewer_fragment_files_viewer_left_tab;
            TextView filesViewerLeftTab = ViewBindings.findChildViewById(rootView, id);
            if (filesViewerLeftTab == null) {
                break missingId;
            }

            id = R.id.files_viewer_fragment_files_viewer_right_tab;
            TextView filesViewerRightTab = ViewBindings.findChildViewById(rootView, id);
            if (filesViewerRightTab == null) {
                break missingId;
            }

            id = R.id.files_viewer_fragment_files_viewer_pager;
            // This is the androidx.viewpager ViewPager widget, not ViewPager2.
            ViewPager filesViewerPager = ViewBindings.findChildViewById(rootView, id);
            if (filesViewerPager == null) {
                break missingId;
            }

            id = R.id.files_viewer_fragment_files_viewer_progress;
            ProgressBar filesViewerProgress = ViewBindings.findChildViewById(rootView, id);
            if (filesViewerProgress == null) {
                break missingId;
            }

            id = R.id.files_viewer_fragment_files_viewer_open_button;
            Button filesViewerOpenButton = ViewBindings.findChildViewById(rootView, id);
            if (filesViewerOpenButton == null) {
                break missingId;
            }

            // Casting the root to LinearLayout fails with ClassCastException if the layout root is
            // another class.
            return new FilesViewerFragmentBinding((LinearLayout) rootView, filesViewerToolbar, filesViewerTitle, filesViewerTabs, filesViewerLeftTab, filesViewerRightTab, filesViewerPager, filesViewerProgress, filesViewerOpenButton);
        }
        // The resource name for id is resolved only on this failure path, so the successful path
        // does no string work.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
