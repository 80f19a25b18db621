/*
 * Wraps the inflated date selector row, a LinearLayout root holding one TextView, so callers reach
 * that text through a typed field instead of a lookup. Both inflate overloads end in bind, and
 * bind is what checks that the child exists and builds the instance.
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

/**
 * View binding of layout/date_selector_row.xml (hiring).
 */
public final class DateSelectorRowBinding implements ViewBinding {
    /**
     * Root of the layout and the view getRoot returns; bind casts the passed view to LinearLayout,
     * so a root of any other class throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dateText;

    private DateSelectorRowBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText) {
        this.rootView = rootView;
        this.dateText = dateText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DateSelectorRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DateSelectorRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // but still return the layout's own root. Attaching is left to addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.date_selector_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateSelectorRowBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump straight to the error path, with id still
        // holding the ID that was not found.
        missingId: {
            id = R.id.date_selector_row_date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            return new DateSelectorRowBinding((LinearLayout) rootView, dateText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
