/*
 * Binds a list screen under a root RelativeLayout. It finds an included header, a content frame,
 * two text views, a loading layout, a list and a refresh layout, and stores them in final fields.
 * The header is wrapped in its own SummaryRowBinding instead of being kept as a plain view. bind
 * does the lookups in a fixed order and stops at the first missing view, throwing with that view's
 * resource name; otherwise it returns a full instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 {
    public final FrameLayout contentFrame;
    public final TextView emptyText;
    public final TextView errorText;
    /**
     * Binding for the included header row, built in bind from the child view found under the
     * header id.
     */
    public final SummaryRowBinding header;
    public final RelativeLayout loadingLayout;
    public final RelativeLayout emptyLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    private final RelativeLayout rootView;

    private ListScreenBinding2(final RelativeLayout rootView, final SummaryRowBinding header, final FrameLayout content_frame, final TextView empty_text, final TextView error_text, final RelativeLayout loading_layout, final RelativeLayout empty_layout, final RecyclerView list, final SwipeRefreshLayout container) {
        this.rootView = rootView;
        this.header = header;
        this.contentFrame = content_frame;
        this.emptyText = empty_text;
        this.errorText = error_text;
        this.loadingLayout = loading_layout;
        this.emptyLayout = empty_layout;
        this.recyclerView = list;
        this.refreshLayout = container;
    }

    public static ListScreenBinding2 bind(final View view) {
        // Holds the id being looked up, so the error names the missing view
        int id = 2131362168;
        // The header is looked up as a plain View, and SummaryRowBinding.bind then resolves the
        // views inside it.
        final View headerView = ViewBindings.findChildViewById(view, 2131362168);
        if (headerView != null) {
            final SummaryRowBinding header = SummaryRowBinding.bind(headerView);
            id = 2131362169;
            final FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131362169);
            if (frameLayout != null) {
                id = 2131363006;
                final TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363006);
                if (textView != null) {
                    id = 2131363010;
                    final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363010);
                    if (textView2 != null) {
                        id = 2131363011;
                        final RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131363011);
                        if (relativeLayout != null) {
                            // The root is cast here, before the list lookup. A root that is not a
                            // RelativeLayout therefore throws ClassCastException even when the
                            // list or refresh layout is also missing.
                            final RelativeLayout relativeLayout2 = (RelativeLayout) view;
                            id = 2131363549;
                            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131363549);
                            if (recyclerView != null) {
                                id = 2131363883;
                                final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131363883);
                                if (swipeRefreshLayout != null) {
                                    return new ListScreenBinding2(relativeLayout2, header, frameLayout, textView, textView2, relativeLayout, relativeLayout2, recyclerView, swipeRefreshLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every null lookup ends here. Because id is advanced just before each lookup, the message
        // names the first absent view; for example, it names the loading layout if the four views
        // before it were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
