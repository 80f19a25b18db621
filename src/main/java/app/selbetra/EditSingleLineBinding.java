/*
 * Wraps the root view of the edit_single_line layout and looks up no children. inflate passes the
 * new root to bind, which only rejects null. The class does not implement ViewBinding, so it
 * cannot be used where that interface is required.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.syrero.bamboo.R;

/**
 * View binding for the single-line text field layout that edit forms include; only its root is bound.
 */
public final class EditSingleLineBinding {
  @NonNull
  private final View rootView;

  private EditSingleLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSingleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_single_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSingleLineBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null at run time. This check makes bind fail at once,
    // with "rootView" as the message, instead of storing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EditSingleLineBinding(rootView);
  }
}
