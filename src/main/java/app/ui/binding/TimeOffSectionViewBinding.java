/*
 * Binds the time_off_section_view layout, a LinearLayout holding a HeaderView and a second
 * LinearLayout used as a rows container, to typed fields. inflate creates the layout and passes
 * the root to bind. bind checks the header first and then the container, and throws naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.HeaderView;

/**
 * View binding of layout/time_off_section_view.xml.
 */
public final class TimeOffSectionViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeaderView header;

    /**
     * A LinearLayout child with its own id, distinct from the root even though both have the same
     * type.
     */
    @NonNull
    public final LinearLayout rowsContainer;

    /**
     * rootView and rowsContainer are both LinearLayout, so swapping them at the call in bind would
     * compile but return the container from getRoot.
     */
    private TimeOffSectionViewBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull LinearLayout rowsContainer) {
        this.rootView = rootView;
        this.header = header;
        this.rowsContainer = rowsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimeOffSectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimeOffSectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag returns the new root rather than the parent; a true attachToParent needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.time_off_section_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeOffSectionViewBinding bind(@NonNull View rootView) {
        // Tracks the id being searched so that, after a break, the message names the missing view.
        int id;
        missingId: {
            id = R.id.time_off_section_header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.time_off_section_rows_container;
            LinearLayout rowsContainer = ViewBindings.findChildViewById(rootView, id);
            if (rowsContainer == null) {
                break missingId;
            }

            // Reached only when both children exist; if the header is missing, the container is
            // never searched.
            return new TimeOffSectionViewBinding((LinearLayout) rootView, header, rowsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
