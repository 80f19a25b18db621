/*
 * Binds the hiring layout that shows a job title, moved details and a CommentView under a
 * LinearLayout root. inflate builds the view tree and passes its root to bind. bind looks up the
 * three children by id, in that order, and returns a binding holding them or throws naming the
 * first id that is absent.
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
import com.syrero.hiring_library.candidates.candidateDetail.CommentView;

/**
 * View binding of layout/moved_fragment.xml (hiring).
 */
public final class MovedFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView jobTitle;

    @NonNull
    public final TextView movedDetails;

    @NonNull
    public final CommentView commentView;

    private MovedFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView jobTitle, @NonNull TextView movedDetails, @NonNull CommentView commentView) {
        this.rootView = rootView;
        this.jobTitle = jobTitle;
        this.movedDetails = movedDetails;
        this.commentView = commentView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MovedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MovedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here so inflate hands back the new root, which bind needs; attaching is
        // done by addView instead.
        View root = inflater.inflate(R.layout.moved_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MovedFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that view's id; only a
        // full run reaches the return.
        missingId: {
            id = R.id.moved_fragment_job_title;
            TextView jobTitle = ViewBindings.findChildViewById(rootView, id);
            if (jobTitle == null) {
                break missingId;
            }

            id = R.id.moved_fragment_moved_details;
            TextView movedDetails = ViewBindings.findChildViewById(rootView, id);
            if (movedDetails == null) {
                break missingId;
            }

            id = R.id.moved_fragment_comment_view;
            CommentView commentView = ViewBindings.findChildViewById(rootView, id);
            if (commentView == null) {
                break missingId;
            }

            return new MovedFragmentBinding((LinearLayout) rootView, jobTitle, movedDetails, commentView);
        }
        // The message carries the full resource name of the id, looked up from the root's
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
