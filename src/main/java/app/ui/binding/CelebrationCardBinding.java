package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.features.calendar.calendarItemList.CelebrationsEmployeeImageView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * Binds an existing celebration card view. Both avatars, the employeeImage and both texts are required.
 */
public final class CelebrationCardBinding {
    private final ConstraintLayout rootView;
    public final VectorImageView callButton;
    public final VectorImageView emailButton;
    public final CelebrationsEmployeeImageView employeeImage;
    public final TextView dateLabel;
    public final TextView nameLabel;

  private CelebrationCardBinding(ConstraintLayout root, VectorImageView callButton,
                                 VectorImageView emailButton, CelebrationsEmployeeImageView employeeImage,
                                 TextView dateLabel, TextView nameLabel) {
    this.rootView = root;
    this.callButton = callButton;
    this.emailButton = emailButton;
    this.employeeImage = employeeImage;
    this.dateLabel = dateLabel;
      this.nameLabel = nameLabel;
  }

  @NonNull
  public static CelebrationCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id tracks the one reported if missing.
    int id;
    // Checked in this order: call button, email button, employee image, date label, name label. Only the first
    // missing child is reported.
    missingId: {
      id = 2131362315;
      VectorImageView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = 2131362683;
      VectorImageView emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = 2131362694;
      CelebrationsEmployeeImageView employeeImage = ViewBindings.findChildViewById(rootView, id);
      if (employeeImage == null) {
        break missingId;
      }

      id = 2131363846;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = 2131364124;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new CelebrationCardBinding((ConstraintLayout) rootView, callButton, emailButton, employeeImage, dateLabel, nameLabel);
    }
    // id was left at the failing lookup, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
