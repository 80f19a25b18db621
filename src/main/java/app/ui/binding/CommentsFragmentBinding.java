/*
 * Binds the comments screen under a FrameLayout root: an inner container, a swipe-refresh layout,
 * a notes list and a submit button. inflate builds the tree from comments_fragment and passes it
 * to bind. bind resolves the four ids in order and either returns a binding with all of them set
 * or throws with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/comments_fragment.xml (hiring).
 */
public final class CommentsFragmentBinding implements ViewBinding {
    /**
     * The root and container are both FrameLayout but are different views. The root is the view
     * passed to bind and cast; the container is a child found by its own id.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView notesList;

    @NonNull
    public final Button submitButton;

    private CommentsFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView notesList, @NonNull Button submitButton) {
        this.rootView = rootView;
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.notesList = notesList;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so bind gets the inflated root and not parent; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.comments_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The order is container, refresh layout, notes list, submit button. If the list is
        // missing, the message names comments_fragment_notes_list even when the button is missing
        // too, because lookups stop at the first failure.
        missingId: {
            id = R.id.comments_fragment_container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.comments_fragment_refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.comments_fragment_notes_list;
            RecyclerView notesList = ViewBindings.findChildViewById(rootView, id);
            if (notesList == null) {
                break missingId;
            }

            id = R.id.comments_fragment_submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            return new CommentsFragmentBinding((FrameLayout) rootView, container, refreshLayout, notesList, submitButton);
        }
        // Runs only after a null lookup; the message is the fixed prefix plus the resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
