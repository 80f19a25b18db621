/*
 * Binds the hiring notes screen: a LinearLayout root holding a NotesToggleView and a ViewPager.
 * inflate creates the tree, and bind looks up the toggle and then the pager by id. It returns the
 * binding or throws with the name of the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.syrero.bamboo.R;
import hiring.views.NotesToggleView;

/**
 * View binding of layout/notes_fragment.xml (hiring).
 */
public final class NotesFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NotesToggleView notesToggle;

    @NonNull
    public final ViewPager notesPager;

    private NotesFragmentBinding(@NonNull LinearLayout rootView, @NonNull NotesToggleView notesToggle, @NonNull ViewPager notesPager) {
        this.rootView = rootView;
        this.notesToggle = notesToggle;
        this.notesPager = notesPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form for callers that attach the root themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notes_fragment, parent, false);
        // Attaches only when asked; the parent must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotesFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break means a required view is absent, and id then names it for
        // the message.
        missingId: {
            id = R.id.notes_fragment_notes_toggle;
            NotesToggleView notesToggle = ViewBindings.findChildViewById(rootView, id);
            if (notesToggle == null) {
                break missingId;
            }

            id = R.id.notes_fragment_notes_pager;
            ViewPager notesPager = ViewBindings.findChildViewById(rootView, id);
            if (notesPager == null) {
                break missingId;
            }

            // Both children were found, so the binding can hold them as non-null fields.
            return new NotesFragmentBinding((LinearLayout) rootView, notesToggle, notesPager);
        }
        // The name comes from the root's own resources, so the message shows the id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
