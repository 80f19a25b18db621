/*
 * Wraps an already inflated aligns_with_goal_fragment view and exposes its root as a
 * ConstraintLayout together with its goal list. Callers inflate the layout themselves and pass the
 * root to bind, which throws a NullPointerException naming the id if the list is absent.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/** Binds aligns_with_goal_fragment: the screen root and the list of goals to align with. */
public final class AlignsWithGoalFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private AlignsWithGoalFragmentBinding(@NonNull View rootView, @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlignsWithGoalFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the ConstraintLayout; it is cast, not looked up, so a root of another
      // type throws ClassCastException before any id is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // The list is found under recycler_view_2; if that view is absent, the name of this id goes
      // into the exception message.
      id = R.id.recycler_view_2;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new AlignsWithGoalFragmentBinding(rootView, rootLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
