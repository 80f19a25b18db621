/*
 * Wraps an inflated file_cell layout and holds its six child views: a leading icon, two text
 * lines, a folder icon, a progress bar and a divider. inflate builds the layout and passes the
 * root to bind; bind alone serves rows that already exist. bind searches for the six ids in a
 * fixed order and either returns a binding with all of them set or throws naming the first id it
 * could not find. Callers update the row through the public fields after binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout file_cell: a file row: leading icon, name, date or folder line, folder marker, upload progress and divider.
 */
public final class FileCellBinding implements ViewBinding {
  /**
   * The root that bind received, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A VectorImageView from the shared UI package, distinct from the plain ImageView in
   * fileFolderIcon.
   */
  @NonNull
  public final VectorImageView doubleCellLeadingIcon;

  @NonNull
  public final TextView doubleCellText1;

  @NonNull
  public final TextView doubleCellText2;

  @NonNull
  public final ImageView fileFolderIcon;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as plain View, so any view class carrying the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  /**
   * Parameters follow bind's lookup order. The two TextViews share a type, so swapping them would
   * compile yet exchange the first and second text lines.
   */
  private FileCellBinding(@NonNull LinearLayout rootView, @NonNull VectorImageView doubleCellLeadingIcon, @NonNull TextView doubleCellText1, @NonNull TextView doubleCellText2, @NonNull ImageView fileFolderIcon, @NonNull ProgressBar progressBar, @NonNull View divider) {
    this.rootView = rootView;
    this.doubleCellLeadingIcon = doubleCellLeadingIcon;
    this.doubleCellText1 = doubleCellText1;
    this.doubleCellText2 = doubleCellText2;
    this.fileFolderIcon = fileFolderIcon;
    this.progressBar = progressBar;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching; parent only lends layout parameters. Attaching
    // happens below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.file_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileCellBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break carries the missing id to the error path. Example:
    // if progress_bar is absent, the first four lookups succeed, the fifth breaks with id equal to
    // R.id.progress_bar, divider is never searched, and the message names progress_bar.
    missingId: {
      id = R.id.double_cell_leading_icon;
      VectorImageView doubleCellLeadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (doubleCellLeadingIcon == null) {
        break missingId;
      }

      id = R.id.double_cell_text1;
      TextView doubleCellText1 = ViewBindings.findChildViewById(rootView, id);
      if (doubleCellText1 == null) {
        break missingId;
      }

      id = R.id.double_cell_text2;
      TextView doubleCellText2 = ViewBindings.findChildViewById(rootView, id);
      if (doubleCellText2 == null) {
        break missingId;
      }

      id = R.id.file_folder_icon;
      ImageView fileFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileFolderIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after all six views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FileCellBinding((LinearLayout) rootView, doubleCellLeadingIcon, doubleCellText1, doubleCellText2, fileFolderIcon, progressBar, divider);
    }
    // Failure path only: converts the numeric id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
