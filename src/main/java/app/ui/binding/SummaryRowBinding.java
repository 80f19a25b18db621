/*
 * Inflates or wraps a row layout with a LinearLayout root and exposes four children as fields: a
 * caption text, a second text, a main text and a bottom shim view. inflate builds the view and
 * hands it to bind, which resolves all four children by id before the private constructor stores
 * them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class SummaryRowBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final TextView customContainer;

    @NonNull
    public final TextView textView;

    @NonNull
    public final View vBottomShim;

    private SummaryRowBinding(@NonNull LinearLayout rootView, @NonNull TextView captionView,
                              @NonNull TextView customContainer, @NonNull TextView textView,
                              @NonNull View vBottomShim) {
        this.rootView = rootView;
        this.captionView = captionView;
        this.customContainer = customContainer;
        this.textView = textView;
        this.vBottomShim = vBottomShim;
    }

    /**
     * A null parent is allowed only with attachToParent false; otherwise addView is called on null
     * and throws NullPointerException.
     */
    @NonNull
    public static SummaryRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout parameters, while
        // the explicit addView below decides attachment.
        View root = inflater.inflate(2131558449, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The four lookups stop at the first child not found, and its id then names it in the
     * exception message; for example, a missing text view means the shim is never looked up.
     */
    @NonNull
    public static SummaryRowBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId: {
            id = 2131362521;
            TextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            id = 2131362833;
            TextView customContainer = ViewBindings.findChildViewById(rootView, id);
            if (customContainer == null) {
                break missingId;
            }

            id = 2131363381;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131363711;
            View vBottomShim = ViewBindings.findChildViewById(rootView, id);
            if (vBottomShim == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so another root type throws ClassCastException.
            return new SummaryRowBinding((LinearLayout) rootView, captionView, customContainer, textView,
                    vBottomShim);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
