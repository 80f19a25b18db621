/*
 * Holds typed references to the eight required children of a ConstraintLayout page: a scroll view,
 * content, loading and overlay frames, a footer, a header, an inner ConstraintLayout and a
 * progress bar. bind resolves them one after another by ID, nesting each lookup inside the success
 * of the previous one, and builds the holder only when all eight exist. The first absent child
 * stops the binding with a NullPointerException naming that ID's resource. rootView is private,
 * and this class offers no accessor for it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboodata.sharedUI.views.FooterView;
import com.syrero.bamboodata.sharedUI.views.HeaderView;

import androidx.viewbinding.ViewBindings;

public final class ContentPageBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout contentFrame;
    public final ConstraintLayout contentLayout;
    public final FooterView footerView;
    public final HeaderView headerView;
    public final ProgressBar loadingBar;
    public final FrameLayout loadingFrame;
    public final FrameLayout overlayFrame;
    public final ScrollView scrollView;

    /**
     * The parameter order differs from the field declarations: scroll view, content frame, footer,
     * inner layout, progress bar, loading frame, overlay frame, then header; bind passes its
     * locals in exactly this order.
     */
    private ContentPageBinding(ConstraintLayout rootView, ScrollView scrollView, FrameLayout contentFrame, FooterView footerView, ConstraintLayout contentLayout, ProgressBar loadingBar, FrameLayout loadingFrame, FrameLayout overlayFrame, HeaderView headerView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.contentFrame = contentFrame;
        this.footerView = footerView;
        this.contentLayout = contentLayout;
        this.loadingBar = loadingBar;
        this.loadingFrame = loadingFrame;
        this.overlayFrame = overlayFrame;
        this.headerView = headerView;
    }

    public static ContentPageBinding bind(View view) {
        // id always holds the ID of the lookup in progress; for example, if the scroll view and
        // content frame are found but the footer is not, the loop of checks stops at the footer
        // and the message names the footer's resource.
        int id = 2131362479;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, 2131362479);
        if (scrollView != null) {
            id = 2131362851;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, 2131362851);
            if (contentFrame != null) {
                id = 2131362903;
                FooterView footerView = (FooterView) ViewBindings.findChildViewById(view, 2131362903);
                if (footerView != null) {
                    id = 2131363177;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131363177);
                    if (constraintLayout != null) {
                        id = 2131363506;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131363506);
                        if (progressBar != null) {
                            id = 2131363508;
                            FrameLayout loadingFrame = (FrameLayout) ViewBindings.findChildViewById(view, 2131363508);
                            if (loadingFrame != null) {
                                id = 2131363535;
                                FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(view, 2131363535);
                                if (overlayFrame != null) {
                                    id = 2131364150;
                                    HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(view, 2131364150);
                                    if (headerView != null) {
                                        // The passed view is cast to ConstraintLayout, so bind
                                        // must receive the page root itself, not one of its
                                        // children.
                                        return new ContentPageBinding((ConstraintLayout) view, scrollView, contentFrame, footerView, constraintLayout, progressBar, loadingFrame, overlayFrame, headerView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException for an ID with no resource entry, and
        // that exception would then replace the NullPointerException built here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
