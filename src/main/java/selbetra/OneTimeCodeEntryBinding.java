/*
 * Binds the code-entry layout, whose FrameLayout root holds the text field and the overlay row, to
 * a typed object. The inflate overloads differ only in whether a parent is supplied and attached
 * to; all of them end in bind.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;

/**
 * View binding for layout one_time_code_entry: the code field and the row of character boxes drawn over it.
 */
public final class OneTimeCodeEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final LinearLayout codeDisplayOverlay;

  private OneTimeCodeEntryBinding(@NonNull FrameLayout rootView, @NonNull EditText codeEditText, @NonNull LinearLayout codeDisplayOverlay) {
    this.rootView = rootView;
    this.codeEditText = codeEditText;
    this.codeDisplayOverlay = codeDisplayOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneTimeCodeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneTimeCodeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but the view is added below only if
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.one_time_code_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneTimeCodeEntryBinding bind(@NonNull View rootView) {
    int id;
    // The edit text is looked up first, so a layout lacking both children reports codeEditText's
    // id.
    missingId: {
      id = R.id.codeEditText;
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.codeDisplayOverlay;
      LinearLayout codeDisplayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (codeDisplayOverlay == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new OneTimeCodeEntryBinding((FrameLayout) rootView, codeEditText, codeDisplayOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
