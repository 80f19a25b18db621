/*
 * Holds eight child views of a card layout, each found by id under a root view: a button, title
 * and name text, two image views of the same type, an initials label, a group and a guideline.
 * inflate puts the layout's views straight into the given parent and binds the parent. bind alone
 * can wrap any view that already contains them. Either path throws if a required view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.syrero.bamboo.features.calendar.calendarItemList.CelebrationsEmployeeImageView;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.components.BambooCircularLabelView;

public final class EmployeeCardBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BambooButton button;

  @NonNull
  public final TextView title;

  @NonNull
  public final CelebrationsEmployeeImageView employeeImage;

  @NonNull
  public final CelebrationsEmployeeImageView partnerImage;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView name;

  @NonNull
  public final BambooCircularLabelView initialsLabel;

  @NonNull
  public final Guideline guideline;

  private EmployeeCardBinding(@NonNull View rootView, @NonNull BambooButton button,
      @NonNull TextView title, @NonNull CelebrationsEmployeeImageView employeeImage,
      @NonNull CelebrationsEmployeeImageView partnerImage, @NonNull Group group,
      @NonNull TextView name, @NonNull Guideline guideline,
      @NonNull BambooCircularLabelView initialsLabel) {
    this.rootView = rootView;
    this.button = button;
    this.title = title;
    this.employeeImage = employeeImage;
    this.partnerImage = partnerImage;
    this.group = group;
    this.name = name;
    this.guideline = guideline;
    this.initialsLabel = initialsLabel;
  }

  @NonNull
  public static EmployeeCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", since the layout is inflated into
    // it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaching form of inflate has its return value ignored, because parent itself is passed
    // to bind.
    inflater.inflate(2131558492, parent);
    return bind(parent);
  }

  @NonNull
  public static EmployeeCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written. The first absent id breaks out of the block with id still
    // set to it.
    missingId: {
      id = 2131362307;
      BambooButton button = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362695;
      TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362704;
      // employeeImage and partnerImage share a type, so swapping their ids or arguments would
      // still compile but bind the wrong views.
      CelebrationsEmployeeImageView employeeImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (employeeImage == null) {
        break missingId;
      }

      id = 2131362705;
      CelebrationsEmployeeImageView partnerImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (partnerImage == null) {
        break missingId;
      }

      id = 2131362706;
      Group group = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131362707;
      TextView name = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = 2131363044;
      Guideline guideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131363275;
      BambooCircularLabelView initialsLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (initialsLabel == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, in which guideline comes before
      // initialsLabel, not the field order.
      return new EmployeeCardBinding(rootView, button, title, employeeImage, partnerImage, group,
          name, guideline, initialsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
