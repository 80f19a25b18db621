/*
 * Wraps the separator layout's root view. There are no children to look up, so bind only checks
 * that the view is non-null.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.syrero.bamboo.R;

/**
 * View binding for the separator layout, a single view with no children of its own.
 */
public final class SeparatorBinding {
  @NonNull
  private final View rootView;

  private SeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Unattached inflation returns the separator itself. It is added to parent afterwards only
    // when asked, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail here, with the message rootView, rather than
    // at some later use of getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SeparatorBinding(rootView);
  }
}
