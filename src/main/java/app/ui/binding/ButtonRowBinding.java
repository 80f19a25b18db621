/*
 * Gives typed access to a FrameLayout-rooted row layout: an icon, a BambooButton, a badge image, a
 * title and a LinearLayout content area. inflate builds the row from its layout resource and hands
 * the new root to bind. bind resolves each child by id and either returns the filled holder or
 * throws NullPointerException naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.components.BambooButton;

public final class ButtonRowBinding {
    private final FrameLayout mRoot;

    public final BambooButton mButton;

    public final ImageView mBadge;

    public final LinearLayout mContent;

    public final ImageView mIcon;

    public final TextView mTitle;

    private ButtonRowBinding(FrameLayout root, ImageView icon,
            BambooButton button, ImageView badge, TextView title,
            LinearLayout content) {
        this.mRoot = root;
        this.mButton = button;
        this.mBadge = badge;
        this.mContent = content;
        this.mIcon = icon;
        this.mTitle = title;
    }

    public static ButtonRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the new row itself rather than
        // the parent, and bind needs the row; attaching is then done by hand. parent may be null
        // only when attachToParent is false, because addView is called on it otherwise.
        View root = inflater.inflate(2131558628, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonRowBinding bind(View view) {
        int id;
        missingId: {
            // id is set before every lookup so that, when one returns null and control falls out
            // of the block, the exception text names that view. For example, a missing badge
            // leaves id at the badge's value, and the title and content are never looked up.
            id = 2131362419;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, 2131362419);
            if (icon != null) {
                id = 2131362828;
                BambooButton button = (BambooButton) ViewBindings.findChildViewById(view, 2131362828);
                if (button != null) {
                    id = 2131363612;
                    ImageView badge = (ImageView) ViewBindings.findChildViewById(view, 2131363612);
                    if (badge != null) {
                        id = 2131363619;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, 2131363619);
                        if (title != null) {
                            id = 2131363934;
                            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(view, 2131363934);
                            if (content != null) {
                                // The cast of the root requires the bound view to be a
                                // FrameLayout, or ClassCastException is thrown.
                                return new ButtonRowBinding((FrameLayout) view, icon, button,
                                        badge, title, content);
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
