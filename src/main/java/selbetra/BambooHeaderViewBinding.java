/*
 * Binds the header layout's container, icon and title to final fields. An inflate overload builds
 * the views and passes their root to bind. bind finds the three children in that order and returns
 * a binding only when all are present; otherwise it throws for the first missing one.
 */
package selbetra;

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
 * View binding for layout bamboo_header_view: the coloured header: container, icon and title.
 */
public final class BambooHeaderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as a plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View container;

  @NonNull
  public final VectorImageView icon;

  @NonNull
  public final TextView title;

  private BambooHeaderViewBinding(@NonNull View rootView, @NonNull View container, @NonNull VectorImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BambooHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BambooHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static BambooHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the layout's root because attachToRoot is false. addView attaches it
    // only when asked, and it needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.bamboo_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BambooHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block, and id keeps the id that was not found.
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      return new BambooHeaderViewBinding(rootView, container, icon, title);
    }
    // The message carries the resource name, not the bare number, so a missing view can be told
    // from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
