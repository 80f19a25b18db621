/*
 * Binds the time_off_details_amount_breakdown layout, a FrameLayout wrapping one RecyclerView, to
 * typed fields. inflate creates the layout and passes its root to bind, which wraps it once the
 * list is found. If the list is absent, bind throws a NullPointerException naming the list's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;

/**
 * View binding of layout/time_off_details_amount_breakdown.xml.
 */
public final class TimeOffDetailsAmountBreakdownBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The single child with a field here. It is found beneath the root by its id, so a
     * RecyclerView used as the root itself would not satisfy the lookup.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private TimeOffDetailsAmountBreakdownBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimeOffDetailsAmountBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so no container layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimeOffDetailsAmountBreakdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes the inflater return the root rather than the parent; with
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.time_off_details_amount_breakdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeOffDetailsAmountBreakdownBinding bind(@NonNull View rootView) {
        // Holds the id being searched, which the message below reports if the lookup fails.
        int id;
        missingId: {
            id = R.id.amount_breakdown_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new TimeOffDetailsAmountBreakdownBinding((FrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
