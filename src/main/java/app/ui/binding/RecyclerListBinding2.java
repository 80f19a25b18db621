/*
 * Gives typed access to a RelativeLayout-rooted list screen: a BambooButton, a vector icon, a
 * title, a RecyclerView, an included separator layout and a footer title. bind resolves the
 * children by id in a fixed order and wraps the included layout's root in a SeparatorBinding. It
 * returns the holder only when every view exists, and otherwise throws naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.selbetra.SeparatorBinding;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public final class RecyclerListBinding2 {
    private final RelativeLayout mRoot;

    public final BambooButton mButton;

    public final VectorImageView mIcon;

    public final SeparatorBinding mIncludedItem;

    public final TextView mFooterTitle;

    public final RecyclerView mRecycler;

    public final TextView mTitle;

    private RecyclerListBinding2(RelativeLayout root, BambooButton button,
            VectorImageView icon, TextView title, RecyclerView recycler,
            SeparatorBinding includedItem, TextView footerTitle) {
        this.mRoot = root;
        this.mButton = button;
        this.mIcon = icon;
        this.mIncludedItem = includedItem;
        this.mFooterTitle = footerTitle;
        this.mRecycler = recycler;
        this.mTitle = title;
    }

    public static RecyclerListBinding2 bind(View view) {
        int id;
        missingId: {
            // Each id is stored before its lookup so the exception after the block names the
            // lookup that returned null. For example, if the RecyclerView is missing, id holds the
            // RecyclerView's value, and the included item and footer are never searched.
            id = 2131362959;
            BambooButton button = (BambooButton) ViewBindings.findChildViewById(view, 2131362959);
            if (button != null) {
                id = 2131363058;
                VectorImageView icon = (VectorImageView) ViewBindings.findChildViewById(view, 2131363058);
                if (icon != null) {
                    id = 2131363179;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, 2131363179);
                    if (title != null) {
                        id = 2131363549;
                        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, 2131363549);
                        if (recycler != null) {
                            id = 2131363711;
                            // The included item is a nested layout, so only its root view is
                            // looked up here. Its own children are resolved by
                            // SeparatorBinding.bind once that root is known to be non-null.
                            View included_item = ViewBindings.findChildViewById(view, 2131363711);
                            if (included_item != null) {
                                SeparatorBinding includedItem = SeparatorBinding.bind(included_item);
                                id = 2131363844;
                                TextView footerTitle = (TextView) ViewBindings.findChildViewById(view, 2131363844);
                                if (footerTitle != null) {
                                    // The root is cast to RelativeLayout only after every child
                                    // lookup succeeded; a root of another type throws
                                    // ClassCastException here.
                                    return new RecyclerListBinding2((RelativeLayout) view, button,
                                            icon, title, recycler, includedItem, footerTitle);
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
