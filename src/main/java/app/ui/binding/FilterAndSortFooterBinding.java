/*
 * Binds the filter and sort footer: a RelativeLayout root with an icon image, a reset-filters text
 * and a count text. Both inflate overloads produce the view and pass it to bind, which checks the
 * three children in order and throws NullPointerException naming the first one absent. Only a
 * fully resolved binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/filter_and_sort_footer.xml (hiring).
 */
public final class FilterAndSortFooterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iconColorizer;

    @NonNull
    public final TextView resetFiltersText;

    @NonNull
    public final TextView countText;

    private FilterAndSortFooterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconColorizer, @NonNull TextView resetFiltersText, @NonNull TextView countText) {
        this.rootView = rootView;
        this.iconColorizer = iconColorizer;
        this.resetFiltersText = resetFiltersText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterAndSortFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root loses parent-derived layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterAndSortFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout root; attaching, when asked, is done
        // separately below.
        View root = inflater.inflate(R.layout.filter_and_sort_footer, parent, false);
        // attachToParent true with a null parent makes addView fail.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterAndSortFooterBinding bind(@NonNull View rootView) {
        int id;
        // For example, a footer missing only countText gets through the first two lookups, then
        // breaks with id set to R.id.filter_and_sort_footer_count_text, and that name appears in
        // the message.
        missingId: {
            id = R.id.filter_and_sort_footer_icon_colorizer;
            ImageView iconColorizer = ViewBindings.findChildViewById(rootView, id);
            if (iconColorizer == null) {
                break missingId;
            }

            id = R.id.filter_and_sort_footer_reset_filters_text;
            TextView resetFiltersText = ViewBindings.findChildViewById(rootView, id);
            if (resetFiltersText == null) {
                break missingId;
            }

            id = R.id.filter_and_sort_footer_count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or the cast throws ClassCastException.
            return new FilterAndSortFooterBinding((RelativeLayout) rootView, iconColorizer, resetFiltersText, countText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
