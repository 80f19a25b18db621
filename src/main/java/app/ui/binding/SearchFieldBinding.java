/*
 * View binding whose root is a single EditText. IncludeSearchBinding uses it to wrap its included
 * search field, and bind rejects null before the cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

public final class SearchFieldBinding {
  @NonNull
  private final EditText rootView;

  private SearchFieldBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SearchFieldBinding((EditText) rootView);
  }
}
