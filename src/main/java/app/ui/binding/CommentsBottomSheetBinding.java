/*
 * Binds a bottom-sheet menu of four text views, for detail, edit, copy and delete, under a
 * LinearLayout root. inflate builds the tree from comments_bottom_sheet and hands it to bind. bind
 * resolves the four ids in that order and throws with the first missing one's name. No click
 * handlers are attached by this class.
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
 * View binding of layout/comments_bottom_sheet.xml (hiring).
 */
public final class CommentsBottomSheetBinding implements ViewBinding {
    /**
     * bind casts the passed view to LinearLayout without checking, so the layout root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * All four actions are TextView rather than Button; taps work through the click listener that
     * any View accepts.
     */
    @NonNull
    public final TextView detailButton;

    @NonNull
    public final TextView editButton;

    @NonNull
    public final TextView copyButton;

    @NonNull
    public final TextView deleteButton;

    private CommentsBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView detailButton, @NonNull TextView editButton, @NonNull TextView copyButton, @NonNull TextView deleteButton) {
        this.rootView = rootView;
        this.detailButton = detailButton;
        this.editButton = editButton;
        this.copyButton = copyButton;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned root is the inflated layout; the addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.comments_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentsBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // The order is detail, edit, copy, delete, and the block exits on the first null. For
        // example, if detail and edit are found but copy is not, id is
        // comments_bottom_sheet_copy_button and delete is never looked up.
        missingId: {
            id = R.id.comments_bottom_sheet_detail_button;
            TextView detailButton = ViewBindings.findChildViewById(rootView, id);
            if (detailButton == null) {
                break missingId;
            }

            id = R.id.comments_bottom_sheet_edit_button;
            TextView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.comments_bottom_sheet_copy_button;
            TextView copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }

            id = R.id.comments_bottom_sheet_delete_button;
            TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            return new CommentsBottomSheetBinding((LinearLayout) rootView, detailButton, editButton, copyButton, deleteButton);
        }
        // Failure path only: the id left by the failed lookup becomes the resource name in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
