/*
 * Binds header_layout by finding a LinearLayout and a HeaderView under a ConstraintLayout root. It
 * throws a NullPointerException naming the first ID it cannot find. inflate always inflates
 * detached and then adds the view itself, so bind sees the same root whether or not it is
 * attached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.HeaderView;

final public class HeaderLayoutBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final HeaderView header;

    /**
     * Refers to the same ConstraintLayout as rootView, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout contentContainer;

    private HeaderLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout listContainer, @NonNull HeaderView header, @NonNull ConstraintLayout contentContainer) {
        this.rootView = rootView;
        this.listContainer = listContainer;
        this.header = header;
        this.contentContainer = contentContainer;
    }

    @NonNull
    public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static HeaderLayoutBinding bind(@NonNull View view) {
        // This variable holds whichever ID was looked up last. The exception below therefore names
        // list_container if that lookup failed, and header otherwise.
        int header_img_id = R.id.list_container;
        LinearLayout listContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, header_img_id);
        if (listContainer != null) {
            header_img_id = R.id.header;
            HeaderView header = (HeaderView) androidx.viewbinding.ViewBindings.findChildViewById(view, header_img_id);
            if (header != null) {
                ConstraintLayout root = (ConstraintLayout)view;
                return new HeaderLayoutBinding(root, listContainer, header, root);
            }
        }

        String name = view.getResources().getResourceName(header_img_id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
