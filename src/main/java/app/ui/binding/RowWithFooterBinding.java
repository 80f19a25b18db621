/*
 * Gives typed access to a ConstraintLayout row with a footer, containing a RowView, a FooterView,
 * an icon and a label. bind looks each one up by resource id in that order. It throws a
 * NullPointerException naming the first one missing, and otherwise casts the root and builds the
 * binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboodata.sharedUI.views.FooterView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;
import com.syrero.bamboodata.sharedUI.views.row.RowView;

import androidx.viewbinding.ViewBindings;

public final class RowWithFooterBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FooterView footerView;

    @NonNull
    public final VectorImageView iconView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final RowView rowView;

    /**
     * Private, so bind is the only entry point. The parameters follow the lookup order in bind.
     */
    private RowWithFooterBinding(@NonNull ConstraintLayout rootView, @NonNull RowView rowView,
            @NonNull FooterView footerView, @NonNull VectorImageView iconView,
            @NonNull TextView labelView) {
        this.rootView = rootView;
        this.rowView = rowView;
        this.footerView = footerView;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    /**
     * rootView must be a ConstraintLayout. The cast runs only after all four lookups succeed.
     */
    @NonNull
    public static RowWithFooterBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = 2131362533;
            RowView rowView = (RowView) ViewBindings.findChildViewById(rootView, id);
            if (rowView == null) {
                break missingId;
            }

            // This id is the same value that ApprovalDetailsBinding uses for its footer, so the
            // same footer id serves both layouts.
            id = 2131362903;
            FooterView footerView = (FooterView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = 2131363054;
            VectorImageView iconView = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363999;
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            // All four views are present here, so the binding's fields are all non-null.
            return new RowWithFooterBinding((ConstraintLayout) rootView, rowView, footerView,
                    iconView, labelView);
        }
        // id holds the value of the lookup that broke out of the block. For example, if only the
        // label is missing, the label's resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
