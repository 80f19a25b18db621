/*
 * Wraps an inflated file_options_bottom_sheet layout and holds its four option rows as text views.
 * inflate creates the layout, optionally attaches it, and passes the root to bind. bind searches
 * for the rows in the fixed order rename, grant, access, delete and returns a binding only when
 * all four exist. If any row is missing it throws, naming the first row it failed to find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for layout file_options_bottom_sheet: the file actions sheet: rename, grant, employee access and delete rows.
 */
public final class FileOptionsBottomSheetBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView renameOption;

  @NonNull
  public final TextView grantOption;

  @NonNull
  public final TextView accessOption;

  @NonNull
  public final TextView deleteOption;

  /**
   * All four options are TextViews, so the argument order here, which matches bind's lookup order,
   * is the only thing that ties each field to its row.
   */
  private FileOptionsBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView renameOption, @NonNull TextView grantOption, @NonNull TextView accessOption, @NonNull TextView deleteOption) {
    this.rootView = rootView;
    this.renameOption = renameOption;
    this.grantOption = grantOption;
    this.accessOption = accessOption;
    this.deleteOption = deleteOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the attach below is explicit; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.file_options_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileOptionsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup under way; after a break it is the first missing row. Example: without
    // access_option, rename and grant are found, the third lookup breaks with R.id.access_option,
    // and delete_option is never searched.
    missingId: {
      id = R.id.rename_option;
      TextView renameOption = ViewBindings.findChildViewById(rootView, id);
      if (renameOption == null) {
        break missingId;
      }

      id = R.id.grant_option;
      TextView grantOption = ViewBindings.findChildViewById(rootView, id);
      if (grantOption == null) {
        break missingId;
      }

      id = R.id.access_option;
      TextView accessOption = ViewBindings.findChildViewById(rootView, id);
      if (accessOption == null) {
        break missingId;
      }

      id = R.id.delete_option;
      TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      // Reached only with all four rows found; the root must be a LinearLayout or the cast throws.
      return new FileOptionsBottomSheetBinding((LinearLayout) rootView, renameOption, grantOption, accessOption, deleteOption);
    }
    // Turns the failing id into its resource name so the message identifies the row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
