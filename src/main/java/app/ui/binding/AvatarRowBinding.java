/*
 * Wraps a row whose root is a RelativeLayout holding a container layout and a VectorImageView, and
 * gives typed access to both. inflate builds the row from a layout resource and hands the root to
 * bind. bind looks up each child by id and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public final class AvatarRowBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout container;
    public final VectorImageView editFieldPhoto;

  private AvatarRowBinding(RelativeLayout root, RelativeLayout container, VectorImageView editFieldPhoto) {
    this.rootView = root;
    this.container = container;
    this.editFieldPhoto = editFieldPhoto;
  }

  @NonNull
  public static AvatarRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The view is always inflated without attaching, so the inflater takes layout params from
    // parent but does not add the view. The addView below is the only attach, and bind sees the
    // same root whichever flag is given.
    View root = inflater.inflate(2131558488, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id tracks the one reported if missing.
    int id;
    missingId: {
      id = 2131362337;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362342;
      VectorImageView editFieldPhoto = ViewBindings.findChildViewById(rootView, id);
      if (editFieldPhoto == null) {
        break missingId;
      }

      return new AvatarRowBinding((RelativeLayout) rootView, container, editFieldPhoto);
    }
    // getResourceName turns the numeric id of the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
