/*
 * View binding whose layout is a single EditText, so the root is the only view it holds; bind
 * rejects null and then casts the given view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

public final class EditTextBinding {
  @NonNull
  private final EditText rootView;

  private EditTextBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EditTextBinding((EditText) rootView);
  }
}
