/*
 * Wraps one link row: an icon, a title and a subtitle in a LinearLayout. inflate builds the row
 * and delegates to bind, which resolves the three views by id in that order and returns fixed
 * references. If one cannot be found, bind throws a NullPointerException naming the first such id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding of layout/link_item.xml (hiring).
 */
public final class LinkItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final VectorImageView linkIcon;

    @NonNull
    public final TextView linkTitle;

    @NonNull
    public final TextView linkSubtitle;

    private LinkItemBinding(@NonNull LinearLayout rootView, @NonNull VectorImageView linkIcon, @NonNull TextView linkTitle, @NonNull TextView linkSubtitle) {
        this.rootView = rootView;
        this.linkIcon = linkIcon;
        this.linkTitle = linkTitle;
        this.linkSubtitle = linkSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the row root stays detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the row's own root is returned and bound; parent only lends layout
        // params before addView attaches the row.
        View root = inflater.inflate(R.layout.link_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkItemBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failed lookup, so a row without a subtitle reports
        // link_item_link_subtitle after the icon and title were found.
        missingId: {
            id = R.id.link_item_link_icon;
            VectorImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
            if (linkIcon == null) {
                break missingId;
            }

            id = R.id.link_item_link_title;
            TextView linkTitle = ViewBindings.findChildViewById(rootView, id);
            if (linkTitle == null) {
                break missingId;
            }

            id = R.id.link_item_link_subtitle;
            TextView linkSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (linkSubtitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new LinkItemBinding((LinearLayout) rootView, linkIcon, linkTitle, linkSubtitle);
        }
        // The numeric id is turned into its full resource name so the message shows which lookup
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
