/*
 * Inflates and binds an approval-field detail row whose root is a ConstraintLayout. inflate builds
 * the layout without attaching it, attaches it by hand if asked, and then passes the root to bind.
 * bind finds a title text, a field-detail view and a value text by resource id. It throws a
 * NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboo.features.inbox.genericApprovals.ApprovalFieldDetailView;

import androidx.viewbinding.ViewBindings;

public final class ApprovalFieldDetailBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ApprovalFieldDetailView fieldDetailView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    private ApprovalFieldDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleView, @NonNull ApprovalFieldDetailView fieldDetailView,
            @NonNull TextView valueView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.fieldDetailView = fieldDetailView;
        this.valueView = valueView;
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * directly. When it is false, parent may be null.
     */
    @NonNull
    public static ApprovalFieldDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so inflate returns the layout's own root
        // instead of parent. That root is what bind casts to ConstraintLayout.
        View root = inflater.inflate(2131558659, parent, false);
        if (attachToParent) {
            // The view is added only after inflation, so the bind that follows still receives the
            // inflated root, whichever way the flag is set.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApprovalFieldDetailBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The three lookups run in this order, so a layout missing both the title and the
            // value reports only the title's id.
            id = 2131362370;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131362831;
            ApprovalFieldDetailView fieldDetailView = ViewBindings.findChildViewById(rootView, id);
            if (fieldDetailView == null) {
                break missingId;
            }

            id = 2131363008;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            // The cast needs the inflated or supplied root to be a ConstraintLayout. Otherwise
            // ClassCastException is thrown after the lookups pass.
            return new ApprovalFieldDetailBinding((ConstraintLayout) rootView, titleView,
                    fieldDetailView, valueView);
        }
        // getResourceName converts the last id tried into a readable name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
