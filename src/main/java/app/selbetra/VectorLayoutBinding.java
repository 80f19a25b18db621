/*
 * Binds the folder icon, the name text and the item count text of the vector layout to final
 * fields. The inflate overloads all reach the three-argument one, which inflates and then hands
 * the root to bind, and bind throws for the first child it cannot find, so every field is set once
 * an instance exists.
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
 * View binding for layout vector_layout: a folder row: icon, name and item count.
 */
public final class VectorLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VectorImageView folderIcon;

  @NonNull
  public final TextView singleCellText;

  @NonNull
  public final TextView itemCountText;

  private VectorLayoutBinding(@NonNull View rootView, @NonNull VectorImageView folderIcon, @NonNull TextView singleCellText, @NonNull TextView itemCountText) {
    this.rootView = rootView;
    this.folderIcon = folderIcon;
    this.singleCellText = singleCellText;
    this.itemCountText = itemCountText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from one and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VectorLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static VectorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself for bind, while a non-null
    // parent still shapes its layout params; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.vector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VectorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, after a break, it names the view that was missing; if
    // folder_icon is absent, neither text view is searched.
    missingId: {
      id = R.id.folder_icon;
      // The result is cast to VectorImageView on assignment, so a view of another type under this
      // ID throws ClassCastException rather than reaching the missing-view message.
      VectorImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.single_cell_text;
      TextView singleCellText = ViewBindings.findChildViewById(rootView, id);
      if (singleCellText == null) {
        break missingId;
      }

      id = R.id.item_count_text;
      TextView itemCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemCountText == null) {
        break missingId;
      }

      return new VectorLayoutBinding(rootView, folderIcon, singleCellText, itemCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
