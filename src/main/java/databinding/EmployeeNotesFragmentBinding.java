/*
 * Wraps an inflated fragment_employee_notes layout and holds its refresh container, list and add
 * button. inflate creates the views and passes the root to bind, while bind on its own serves a
 * view that already exists. bind finds the three children in a fixed order and throws on the first
 * one absent, so a binding never holds a null field. Callers then drive the list and button
 * through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrero.bamboo.R;

/**
 * View binding of fragment_employee_notes: the pull-to-refresh notes list and the button that adds
 * a note.
 */
public final class EmployeeNotesFragmentBinding implements ViewBinding {
  /**
   * Same object bind received, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FloatingActionButton addNoteButton;

  /**
   * Arguments arrive in the order bind looked them up; only bind calls this private constructor.
   */
  private EmployeeNotesFragmentBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recycler, @NonNull FloatingActionButton addNoteButton) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.recycler = recycler;
    this.addNoteButton = addNoteButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmployeeNotesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmployeeNotesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself (false); parent only shapes its layout
    // parameters, and addView below attaches it, which fails if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_employee_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmployeeNotesFragmentBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    // Lookups run swipeRefresh, recycler, then addNoteButton and stop at the first failure. If
    // both recycler and addNoteButton are missing, only recycler is reported, because id still
    // holds R.id.recycler when the block exits.
    missingId: {
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.addNoteButton;
      FloatingActionButton addNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (addNoteButton == null) {
        break missingId;
      }

      return new EmployeeNotesFragmentBinding((FrameLayout) rootView, swipeRefresh, recycler, addNoteButton);
    }
    // Runs only on the failure path; getResourceName turns the integer id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
