/*
 * Wraps a LinearLayout-rooted layout with eight required text views. It offers an inflate path
 * that can optionally attach to a parent, and a bind path that looks up each label by id in order.
 * The holder is built only when all eight labels are present; otherwise bind reports the first
 * missing id by name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class DetailRowsBinding {
    @NonNull public final TextView firstLabel;
    @NonNull public final TextView secondLabel;
    @NonNull public final TextView thirdLabel;
    @NonNull public final TextView fourthLabel;
    @NonNull public final TextView fifthLabel;
    @NonNull public final TextView sixthLabel;
    @NonNull public final TextView seventhLabel;
    @NonNull public final TextView eighthLabel;
    /**
     * The root stays private, so outside code reaches the layout only through the eight label
     * fields.
     */
    @NonNull private final LinearLayout rootView;

    private DetailRowsBinding(@NonNull LinearLayout rootView, @NonNull TextView firstLabel,
            @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
            @NonNull TextView fourthLabel, @NonNull TextView fifthLabel,
            @NonNull TextView sixthLabel, @NonNull TextView seventhLabel,
            @NonNull TextView eighthLabel) {
        this.rootView = rootView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
    }

    @NonNull
    public static DetailRowsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the new root as the return value. It also lets the
        // parent provide layout params, while attachment stays a separate, optional step.
        View root = inflater.inflate(2131558443, parent, false);
        // When attachToParent is false, the caller is responsible for adding the returned root to
        // a view hierarchy.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailRowsBinding bind(@NonNull View rootView) {
        // On a failed lookup, id still holds the id of the missing view.
        int id;
        // Lookups run from the first label to the eighth, and the first null leaves this block for
        // the exception. Two missing labels therefore report only the earlier one.
        missingId: {
            id = 2131362882;
            // There is no explicit cast here, because findChildViewById is generic and takes its
            // return type from the variable. A view of another class under this id still fails,
            // with a ClassCastException at the assignment.
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = 2131362909;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = 2131363388;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = 2131363735;
            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = 2131363769;
            TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            id = 2131363961;
            TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
            if (sixthLabel == null) {
                break missingId;
            }

            id = 2131364088;
            TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
            if (seventhLabel == null) {
                break missingId;
            }

            id = 2131364183;
            TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
            if (eighthLabel == null) {
                break missingId;
            }

            // Building the holder requires the root to be a LinearLayout. Any other root type
            // throws ClassCastException here, after all eight lookups have already succeeded.
            return new DetailRowsBinding((LinearLayout) rootView, firstLabel, secondLabel,
                    thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel);
        }
        // The message names the id currently held in id, which is always the one whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
