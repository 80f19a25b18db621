/*
 * Binds a FrameLayout root that holds a Toolbar, a LinearLayout content area, a BambooButton
 * action and three text views. bind() is the only way to build one. It checks the six children in
 * a fixed order, starting with the title and ending with the caption, and builds the binding only
 * when all of them are present. Callers pass in a root view they have already inflated.
 */
package app.selbetra;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.syrero.bamboodata.ViewIds;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import androidx.viewbinding.ViewBindings;

public final class ToolbarLayoutBinding {

    private final FrameLayout rootView;

    public final LinearLayout content;

    public final Toolbar toolbar;

    public final BambooButton actionButton;

    public final TextView title;

    public final TextView subtitle;

    public final TextView caption;

    private ToolbarLayoutBinding(FrameLayout rootView, LinearLayout content, Toolbar toolbar,
                                 BambooButton actionButton, TextView title, TextView subtitle,
                                 TextView caption) {
        this.rootView = rootView;
        this.content = content;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    /**
     * If the title and the toolbar are both missing, the exception names the title, because it is
     * checked first. Each typed lookup, and the final FrameLayout cast, throws ClassCastException
     * on a type mismatch.
     */
    public static ToolbarLayoutBinding bind(View view) {
        int id = ViewIds.toolbarTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missingId(view, id);
        }
        id = ViewIds.toolbarActionButton;
        BambooButton actionButton = (BambooButton) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw missingId(view, id);
        }
        id = ViewIds.toolbarSubtitle;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitle == null) {
            throw missingId(view, id);
        }
        id = ViewIds.toolbar;
        // This is the AndroidX appcompat Toolbar, so a platform android.widget.Toolbar with this
        // ID fails the cast.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missingId(view, id);
        }
        id = ViewIds.toolbarContent;
        LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (content == null) {
            throw missingId(view, id);
        }
        id = ViewIds.toolbarCaption;
        TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
        if (caption == null) {
            throw missingId(view, id);
        }
        return new ToolbarLayoutBinding((FrameLayout) view, content, toolbar, actionButton, title,
                subtitle, caption);
    }

    /**
     * Returns the exception for the caller to throw, so each null check reads as a single throw
     * statement.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

}
