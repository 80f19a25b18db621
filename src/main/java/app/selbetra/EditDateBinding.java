/*
 * Wraps the root view of the edit_date layout and nothing below it. inflate builds the tree, and
 * bind only checks the root and stores it, so bind succeeds for any non-null view. The class does
 * not implement ViewBinding.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.syrero.bamboo.R;

/**
 * View binding for the date field layout that edit forms include; only its root is bound.
 */
public final class EditDateBinding {
  @NonNull
  private final View rootView;

  private EditDateBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDateBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this explicit test is what rejects a null root. The
    // message is the parameter's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EditDateBinding(rootView);
  }
}
