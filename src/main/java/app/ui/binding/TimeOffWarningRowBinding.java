/*
 * Binds the time_off_warning_row layout, a LinearLayout holding one message TextView, to typed
 * fields. inflate creates the layout and passes the root to bind, which wraps it once the text
 * view is found. If the text view is absent, bind throws a NullPointerException naming its id.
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
 * View binding of layout/time_off_warning_row.xml.
 */
public final class TimeOffWarningRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView messageText;

    private TimeOffWarningRowBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimeOffWarningRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimeOffWarningRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root is returned; the parent, when given, supplies
        // layout params, and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.time_off_warning_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeOffWarningRowBinding bind(@NonNull View rootView) {
        // Holds the id being searched, which the message below reports if the lookup fails.
        int id;
        missingId: {
            id = R.id.time_off_warning_message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new TimeOffWarningRowBinding((LinearLayout) rootView, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
