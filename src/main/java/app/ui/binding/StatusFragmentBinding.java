/*
 * Binds the status_fragment layout, a FrameLayout holding a list and an embedded bottom sheet, to
 * typed fields. bind finds the RecyclerView directly and hands the sheet's root view to
 * StatusSheetBinding.bind. That nests one binding inside the other, and the sheet's own children
 * are checked by that class rather than here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/status_fragment.xml (hiring).
 */
public final class StatusFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView statusList;

    /**
     * Nested binding for the sheet, so its views are reached as bottomSheet.titleText and
     * bottomSheet.submitButton rather than through fields of this class.
     */
    @NonNull
    public final StatusSheetBinding bottomSheet;

    private StatusFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView statusList, @NonNull StatusSheetBinding bottomSheet) {
        this.rootView = rootView;
        this.statusList = statusList;
        this.bottomSheet = bottomSheet;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the new root is returned; when attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.status_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusFragmentBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so an early break leaves it naming the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.status_fragment_status_list;
            RecyclerView statusList = ViewBindings.findChildViewById(rootView, id);
            if (statusList == null) {
                break missingId;
            }

            id = R.id.status_fragment_bottom_sheet;
            // Looked up as a plain View because it is the root of the sheet layout; its real type
            // is only checked when StatusSheetBinding.bind casts it.
            View bottomSheetView = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetView == null) {
                break missingId;
            }
            // This call can throw on its own. A missing title or submit view inside the sheet
            // raises the same NullPointerException with the sheet's id, and a sheet root that is
            // not a RelativeLayout fails the cast there.
            StatusSheetBinding bottomSheet = StatusSheetBinding.bind(bottomSheetView);

            return new StatusFragmentBinding((FrameLayout) rootView, statusList, bottomSheet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
