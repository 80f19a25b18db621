/*
 * Holds the views of the bamboo_alert_dialog layout in typed fields. The inflate overloads inflate
 * the layout without attaching it, add it to the parent when asked, and then call bind. bind looks
 * up eight required child views by id in a fixed order and builds the binding only when all are
 * found. Otherwise it throws, naming the first id in that order that is missing.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;
import com.syrero.bamboodata.sharedUI.views.row.RowView;

/**
 * View binding for layout bamboo_alert_dialog: the alert dialog fragment: title, subtitle, icon, the three buttons and the optional date row.
 */
public final class BambooAlertDialogBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, so callers reach the layout root through the ViewBinding
   * interface.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final VectorImageView icon;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final BambooButton invertedButton;

  @NonNull
  public final BambooButton dateRowButton;

  @NonNull
  public final RowView dateRow;

  private BambooAlertDialogBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull VectorImageView icon, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull BambooButton invertedButton, @NonNull BambooButton dateRowButton, @NonNull RowView dateRow) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.invertedButton = invertedButton;
    this.dateRowButton = dateRowButton;
    this.dateRow = dateRow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BambooAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BambooAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent must be non-null here, since attaching calls parent.addView.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static BambooAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than the
    // parent, so bind receives the dialog's own view. addView attaches it afterwards.
    View root = inflater.inflate(R.layout.bamboo_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BambooAlertDialogBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.title;
      // findChildViewById searches rootView's descendants for the id.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.icon;
      VectorImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.inverted_button;
      BambooButton invertedButton = ViewBindings.findChildViewById(rootView, id);
      if (invertedButton == null) {
        break missingId;
      }

      id = R.id.date_row_button;
      BambooButton dateRowButton = ViewBindings.findChildViewById(rootView, id);
      if (dateRowButton == null) {
        break missingId;
      }

      id = R.id.date_row;
      RowView dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      return new BambooAlertDialogBinding(rootView, title, subtitle, icon, primaryButton, secondaryButton, invertedButton, dateRowButton, dateRow);
    }
    // Example: if every view up to icon is present but icon is not, id is still R.id.icon. The
    // message then ends with that resource's full name, in package:id/icon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
