/*
 * Binds a LinearLayout root that contains a FrameLayout content area and an included toolbar
 * layout. The toolbar is wrapped in its own EditTextBinding. inflate creates the layout,
 * optionally attaches it, and then goes through bind, so both paths check the same required views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

public final class ToolbarContainerBinding {
    private final LinearLayout rootLayout;

    public final FrameLayout content;
    public final EditTextBinding toolbar;

    private ToolbarContainerBinding(
        LinearLayout rootView,
        FrameLayout content,
        EditTextBinding toolbarBinding
    ) {
        this.rootLayout = rootView;
        this.content = content;
        this.toolbar = toolbarBinding;
    }

    /**
     * The content area is looked up first, then the included toolbar view. A missing view leaves
     * its ID in id for the error message.
     */
    public static ToolbarContainerBinding bind(View view) {
        int id = 2131362395;
        FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (content != null) {
            id = 2131362648;
            View toolbarView = ViewBindings.findChildViewById(view, id);
            if (toolbarView != null) {
                // The included root is handed to EditTextBinding.bind, which produces the nested
                // binding stored in toolbar.
                EditTextBinding toolbar = EditTextBinding.bind(toolbarView);
                return new ToolbarContainerBinding((LinearLayout) view, content, toolbar);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ToolbarContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false returns the layout's own root, not the parent, so bind
        // receives the LinearLayout it expects. The parent is then attached by hand.
        View view = inflater.inflate(2131558561, root, false);
        if (attachToRoot) {
            // Requires a non-null root whenever attachToRoot is true; otherwise this call throws
            // NullPointerException.
            root.addView(view);
        }

        return bind(view);
    }
}
