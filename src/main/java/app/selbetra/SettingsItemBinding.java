/*
 * Binds settings_item, whose root FrameLayout is the row itself, and finds the title TextView
 * beneath it. bind throws naming R.id.title if it is missing.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/** View binding of res/layout/settings_item.xml: the row itself and its title. */
public final class SettingsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root twice.
   */
  @NonNull
  public final FrameLayout row;

  @NonNull
  public final TextView title;

  private SettingsItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout row,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.row = row;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the row and not parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    // Only title is looked up. The row needs no lookup because it is the root.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast comes after the title check, so a missing title is reported before a
    // non-FrameLayout root would throw ClassCastException.
    FrameLayout row = (FrameLayout) rootView;
    return new SettingsItemBinding(row, row, title);
  }
}
