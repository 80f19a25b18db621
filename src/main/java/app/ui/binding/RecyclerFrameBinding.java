/*
 * Wraps a FrameLayout root containing one required RecyclerView. bind finds the list below the
 * root and then builds the holder, passing the root for both the private root and the public
 * containerLayout, so both fields refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerFrameBinding {
    @NonNull public final RecyclerView recyclerView;
    @NonNull private final FrameLayout rootView;
    /**
     * containerLayout is the root view itself, exposed publicly.
     */
    @NonNull public final FrameLayout containerLayout;

    private RecyclerFrameBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull FrameLayout containerLayout2) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.containerLayout = containerLayout2;
    }

    @NonNull
    public static RecyclerFrameBinding bind(@NonNull View rootView) {
        // On a failed lookup, id still holds the id of the missing view.
        int id;
        missingId: {
            id = 2131362141;
            // The search covers only the descendants of the root. A RecyclerView that is itself
            // the root is not found, and bind then throws.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast only after the list lookup succeeds. A non-FrameLayout root with
            // the list present therefore throws ClassCastException rather than the missing-view
            // exception.
            FrameLayout containerLayout2 = (FrameLayout) rootView;

            return new RecyclerFrameBinding(containerLayout2, recyclerView, containerLayout2);
        }
        // Only one lookup exists, so the message can name only the RecyclerView's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
