package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.features.calendar.calendarItemList.CelebrationsEmployeeImageView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * Binds an existing celebration card view. Both avatars, the image and both texts are required.
 */
public final class CelebrationCardBinding {
    private final ConstraintLayout rootView;
    public final VectorImageView largeAvatar;
    public final VectorImageView smallAvatar;
    public final CelebrationsEmployeeImageView image;
    public final TextView name;
    public final TextView typeText;

  private CelebrationCardBinding(ConstraintLayout root, VectorImageView largeAvatar,
                                 VectorImageView smallAvatar, CelebrationsEmployeeImageView image,
                                 TextView name, TextView typeText) {
    this.rootView = root;
    this.largeAvatar = largeAvatar;
    this.smallAvatar = smallAvatar;
    this.image = image;
    this.name = name;
      this.typeText = typeText;
  }

  @NonNull
  public static CelebrationCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id tracks the one reported if missing.
    int id;
    // Checked in this order: large avatar, small avatar, image, name, type text. Only the first
    // missing child is reported.
    missingId: {
      id = 2131362315;
      VectorImageView largeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (largeAvatar == null) {
        break missingId;
      }

      id = 2131362683;
      VectorImageView smallAvatar = ViewBindings.findChildViewById(rootView, id);
      if (smallAvatar == null) {
        break missingId;
      }

      id = 2131362694;
      CelebrationsEmployeeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131363846;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = 2131364124;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new CelebrationCardBinding((ConstraintLayout) rootView, largeAvatar, smallAvatar, image, name, typeText);
    }
    // id was left at the failing lookup, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
