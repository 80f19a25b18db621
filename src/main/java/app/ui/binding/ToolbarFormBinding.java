/*
 * Binds a FrameLayout form root to its action button, progress bar, toolbar, title stub and title
 * view. bind resolves the five children by ID in a fixed order, stops at the first one that is
 * absent with a NullPointerException naming its resource, and otherwise returns a holder with
 * final public fields. The stub and the title view are both looked up, so both must be present in
 * the hierarchy when bind runs.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.syrero.bamboo.common.views.RoundedButton;
import com.syrero.bamboo.features.employee.editField.EditFieldTitleView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarFormBinding {
    private final FrameLayout rootView;
    public final RoundedButton actionButton;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final ViewStub titleStub;
    public final EditFieldTitleView titleView;

    private ToolbarFormBinding(FrameLayout rootView, RoundedButton actionButton, ProgressBar progressBar, Toolbar toolbar, ViewStub titleStub, EditFieldTitleView titleView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.titleStub = titleStub;
        this.titleView = titleView;
    }

    public static ToolbarFormBinding bind(View view) {
        // id is moved forward before each lookup, so the exception reports the first child that
        // could not be found, not the last one checked.
        int id = 2131362285;
        RoundedButton roundedButton = (RoundedButton) ViewBindings.findChildViewById(view, 2131362285);
        if (roundedButton != null) {
            id = 2131362660;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131362660);
            if (progressBar != null) {
                id = 2131362672;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131362672);
                if (toolbar != null) {
                    id = 2131362673;
                    // Inflating a ViewStub removes it from its parent, so calling bind on a
                    // hierarchy whose stub has already been inflated fails at this lookup.
                    ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, 2131362673);
                    if (viewStub != null) {
                        id = 2131364009;
                        EditFieldTitleView editFieldTitleView = (EditFieldTitleView) ViewBindings.findChildViewById(view, 2131364009);
                        if (editFieldTitleView != null) {
                            // The passed view is cast to FrameLayout, so bind must receive the
                            // form root itself.
                            return new ToolbarFormBinding((FrameLayout) view, roundedButton, progressBar, toolbar, viewStub, editFieldTitleView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
