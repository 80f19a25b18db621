/*
 * Holds typed references to the views of a FrameLayout-rooted layout: a nested header row, a
 * button, a title, two vector icons and a subtitle. bind looks up each child by id in a fixed
 * order and wraps the header row's view in its own HeaderBinding. It builds the holder only when
 * every lookup succeeds; otherwise it throws, naming the first id that was not found. All fields
 * are final, so one instance always refers to one view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.selbetra.HeaderBinding;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public final class ActionPanelBinding {
    private final FrameLayout mRoot;

    public final HeaderBinding mStatusRow;

    public final Button mButton;

    public final VectorImageView mLeftIcon;

    public final VectorImageView mRightIcon;

    public final TextView mSubtitle;

    public final TextView mTitle;

    private ActionPanelBinding(FrameLayout root, HeaderBinding statusRow,
            Button button, TextView title, VectorImageView leftIcon,
            VectorImageView rightIcon, TextView subtitle) {
        this.mRoot = root;
        this.mStatusRow = statusRow;
        this.mButton = button;
        this.mLeftIcon = leftIcon;
        this.mRightIcon = rightIcon;
        this.mSubtitle = subtitle;
        this.mTitle = title;
    }

    public static ActionPanelBinding bind(View view) {
        int id;
        // The labeled block is never left by a break; control falls out of it as soon as any
        // lookup returns null. id still holds the id of that failed lookup, so if the button is
        // absent the exception names the button's id and no later lookup runs.
        missingId: {
            id = 2131362604;
            View statusRow = ViewBindings.findChildViewById(view, 2131362604);
            if (statusRow != null) {
                // The header row is a nested layout, so the view found for it is passed to
                // HeaderBinding.bind instead of being stored as a plain View.
                HeaderBinding mStatusRow = HeaderBinding.bind(statusRow);
                id = 2131363694;
                Button button = (Button) ViewBindings.findChildViewById(view, 2131363694);
                if (button != null) {
                    id = 2131363968;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, 2131363968);
                    if (title != null) {
                        id = 2131363971;
                        VectorImageView leftIcon = (VectorImageView) ViewBindings.findChildViewById(view, 2131363971);
                        if (leftIcon != null) {
                            id = 2131363974;
                            VectorImageView rightIcon = (VectorImageView) ViewBindings.findChildViewById(view, 2131363974);
                            if (rightIcon != null) {
                                id = 2131363976;
                                TextView subtitle = (TextView) ViewBindings.findChildViewById(view, 2131363976);
                                if (subtitle != null) {
                                    // The root cast requires the bound view itself to be a
                                    // FrameLayout; any other type throws ClassCastException even
                                    // when every child was found.
                                    return new ActionPanelBinding((FrameLayout) view, mStatusRow, button,
                                            title, leftIcon, rightIcon, subtitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
