/*
 * Binds a RelativeLayout root to eight children: two LinearLayouts, a RecyclerView, four text
 * views and a vector icon. bind() is the only factory. It searches the given root for each child
 * by ID, in an order that differs from the field order, and returns a binding that holds direct
 * references to them. A missing child stops it with a NullPointerException naming the first absent
 * ID.
 */
package app.selbetra;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrero.bamboodata.ViewIds;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;
import androidx.viewbinding.ViewBindings;

public final class RecyclerLayoutBinding {

    private final RelativeLayout rootView;

    public final LinearLayout container;

    public final LinearLayout header;

    public final RecyclerView list;

    public final TextView title;

    public final TextView subtitle;

    public final TextView footer;

    public final TextView summary;

    public final VectorImageView icon;

    private RecyclerLayoutBinding(RelativeLayout rootView, LinearLayout container,
                                  LinearLayout header, RecyclerView list, TextView title,
                                  TextView subtitle, TextView footer, TextView summary,
                                  VectorImageView icon) {
        this.rootView = rootView;
        this.container = container;
        this.header = header;
        this.list = list;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.summary = summary;
        this.icon = icon;
    }

    /**
     * The header is checked first and the footer last, so if only the summary and the footer are
     * missing, the message names the summary. The root cast comes last, so a root that is not a
     * RelativeLayout fails with ClassCastException only after all eight children are found.
     */
    public static RecyclerLayoutBinding bind(View view) {
        int id = ViewIds.recyclerHeader;
        LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (header == null) {
            throw missingId(view, id);
        }
        id = ViewIds.recyclerIcon;
        VectorImageView icon = (VectorImageView) ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw missingId(view, id);
        }
        id = ViewIds.recyclerTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missingId(view, id);
        }
        id = ViewIds.recyclerContainer;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw missingId(view, id);
        }
        id = ViewIds.recyclerSubtitle;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitle == null) {
            throw missingId(view, id);
        }
        id = ViewIds.recyclerList;
        // The list must be a RecyclerView or one of its subclasses; a plain view with this ID
        // fails the cast.
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (list == null) {
            throw missingId(view, id);
        }
        id = ViewIds.recyclerSummary;
        TextView summary = (TextView) ViewBindings.findChildViewById(view, id);
        if (summary == null) {
            throw missingId(view, id);
        }
        id = ViewIds.recyclerFooter;
        TextView footer = (TextView) ViewBindings.findChildViewById(view, id);
        if (footer == null) {
            throw missingId(view, id);
        }
        return new RecyclerLayoutBinding((RelativeLayout) view, container, header, list, title,
                subtitle, footer, summary, icon);
    }

    /**
     * The ID's resource name comes from the view's Resources, so the message shows a name rather
     * than a number.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

}
