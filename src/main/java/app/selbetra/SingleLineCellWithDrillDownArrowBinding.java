/*
 * Binds single_line_cell_with_drill_down_arrow to its text view and arrow image. inflate always
 * inflates unattached and delegates to bind. bind searches for the text first and the arrow
 * second, returns only when both exist, and otherwise throws with the first missing ID's name.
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
 * View binding for layout single_line_cell_with_drill_down_arrow: a one-line cell with a drill-down arrow.
 */
public final class SingleLineCellWithDrillDownArrowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView singleCellText;

  @NonNull
  public final VectorImageView drillDownArrowImage;

  private SingleLineCellWithDrillDownArrowBinding(@NonNull View rootView, @NonNull TextView singleCellText, @NonNull VectorImageView drillDownArrowImage) {
    this.rootView = rootView;
    this.singleCellText = singleCellText;
    this.drillDownArrowImage = drillDownArrowImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLineCellWithDrillDownArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleLineCellWithDrillDownArrowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches the cell to parent at once, so parent must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SingleLineCellWithDrillDownArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the cell's root, so bind inspects the cell and
    // not parent.
    View root = inflater.inflate(R.layout.single_line_cell_with_drill_down_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleLineCellWithDrillDownArrowBinding bind(@NonNull View rootView) {
    // For example, if only drill_down_arrow_image is missing, the text lookup succeeds and id is
    // overwritten with R.id.drill_down_arrow_image. That ID is the one reported.
    int id;
    missingId: {
      id = R.id.single_cell_text;
      // Matches descendants of rootView only, never the root itself.
      TextView singleCellText = ViewBindings.findChildViewById(rootView, id);
      if (singleCellText == null) {
        break missingId;
      }

      id = R.id.drill_down_arrow_image;
      VectorImageView drillDownArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (drillDownArrowImage == null) {
        break missingId;
      }

      return new SingleLineCellWithDrillDownArrowBinding(rootView, singleCellText, drillDownArrowImage);
    }
    // Reached only by a break. The int ID becomes a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
