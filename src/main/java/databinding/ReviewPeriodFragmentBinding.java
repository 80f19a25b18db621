/*
 * Wraps an inflated review_period_fragment layout and holds its single list view. Unlike the other
 * bindings it offers only the three-argument inflate, which creates the layout and passes the root
 * to bind. With just one child to find, bind tests it directly instead of using a labelled block,
 * and throws if it is missing.
 */
package databinding;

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
 * View binding for layout review_period_fragment: the list of an employee's review periods.
 */
public final class ReviewPeriodFragmentBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  private ReviewPeriodFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewPeriodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent supplies layout parameters. addView below
    // attaches and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.review_period_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewPeriodFragmentBinding bind(@NonNull View rootView) {
    int id = R.id.list;
    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
    // A missing list throws a NullPointerException whose message names R.id.list as a resource
    // name.
    if (list == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws if the root is not a FrameLayout.
    return new ReviewPeriodFragmentBinding((FrameLayout) rootView, list);
  }
}
