/*
 * Binds the bamboo_button_in_cell layout, whose only required child is a BambooButton. inflate
 * builds the tree, and bind looks for that one child below the root. If the child is absent, bind
 * throws a NullPointerException carrying the child's resource name.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;

/**
 * View binding for layout bamboo_button_in_cell: a button placed in a table cell.
 */
public final class BambooButtonInCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BambooButton bambooButton;

  private BambooButtonInCellBinding(@NonNull View rootView, @NonNull BambooButton bambooButton) {
    this.rootView = rootView;
    this.bambooButton = bambooButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BambooButtonInCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BambooButtonInCellBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This overload always attaches, so the three-argument inflate will call addView on this
    // parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static BambooButtonInCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bamboo_button_in_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BambooButtonInCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bamboo_button;
      // The search runs through the root's children, not the root itself, so a root carrying this
      // ID does not count. A root that is not a ViewGroup has no children and yields null.
      BambooButton bambooButton = ViewBindings.findChildViewById(rootView, id);
      if (bambooButton == null) {
        break missingId;
      }

      return new BambooButtonInCellBinding(rootView, bambooButton);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
