/*
 * Wraps the header_view layout in a typed holder: an inflate overload builds the view tree, and
 * bind finds the icon, title and action children by id and throws at the first one absent. The
 * result keeps only the root and those three views, so callers set text and images on the fields
 * directly. Inflation never attaches the tree itself; any attach is a later addView, so bind works
 * on the same tree either way.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout header_view: the section header: icon, title and action text.
 */
public final class HeaderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VectorImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView action;

  private HeaderViewBinding(@NonNull View rootView, @NonNull VectorImageView icon, @NonNull TextView title, @NonNull TextView action) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.action = action;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, and the
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; false stops the
    // inflater from attaching, which the addView below does instead.
    View root = inflater.inflate(R.layout.header_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, which
    // the code after the block reports.
    missingId: {
      id = R.id.icon;
      VectorImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      return new HeaderViewBinding(rootView, icon, title, action);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
