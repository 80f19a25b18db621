/*
 * Binds the hiring rating sheet, a RelativeLayout root with a message text and a comment button
 * that is a TextView. inflate creates the sheet, and bind finds the message and then the button by
 * id. A missing view ends in a NullPointerException with its name; otherwise both are held as
 * non-null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/rating_sheet.xml (hiring).
 */
public final class RatingSheetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView messageText;

    /**
     * Typed as TextView, so the button is driven through TextView and View methods such as a click
     * listener.
     */
    @NonNull
    public final TextView commentButton;

    private RatingSheetBinding(@NonNull RelativeLayout rootView, @NonNull TextView messageText, @NonNull TextView commentButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.commentButton = commentButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatingSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate itself never attaches, so bind always receives the sheet's own root.
        View root = inflater.inflate(R.layout.rating_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingSheetBinding bind(@NonNull View rootView) {
        int id;
        // The label lets each failed lookup jump past the return to the error path with id intact.
        missingId: {
            id = R.id.rating_sheet_message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.rating_sheet_comment_button;
            TextView commentButton = ViewBindings.findChildViewById(rootView, id);
            if (commentButton == null) {
                break missingId;
            }

            // Needs a RelativeLayout root; any other root type fails this cast.
            return new RatingSheetBinding((RelativeLayout) rootView, messageText, commentButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
