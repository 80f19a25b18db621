/*
 * Wraps an inflated view_three_button_bar layout and holds its three text-view buttons. inflate
 * builds the layout, optionally adds it to a parent and passes the root to bind. bind looks the
 * buttons up one at a time in a fixed order. It returns a binding only when all three are found,
 * so every public field is non-null once an instance exists.
 */
package databinding;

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
 * View binding of view_three_button_bar: the note actions sheet with copy (first), delete (second)
 * and edit (third).
 */
public final class EmployeeNotesBottomSheetBinding implements ViewBinding {
  /**
   * The inflated root, cast to LinearLayout in bind and handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstButton;

  @NonNull
  public final TextView secondButton;

  @NonNull
  public final TextView thirdButton;

  private EmployeeNotesBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView firstButton, @NonNull TextView secondButton, @NonNull TextView thirdButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmployeeNotesBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmployeeNotesBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching; parent still supplies layout parameters,
    // and the explicit addView below attaches when asked.
    View root = inflater.inflate(R.layout.view_three_button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmployeeNotesBottomSheetBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    // id is assigned before each lookup, so at any break it holds the view that was missing.
    // Example: if only secondButton is absent, the block exits with id equal to R.id.secondButton,
    // thirdButton is never searched, and the message ends with a resource name of the form
    // package:id/secondButton.
    missingId: {
      id = R.id.firstButton;
      TextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      TextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      TextView thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new EmployeeNotesBottomSheetBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
