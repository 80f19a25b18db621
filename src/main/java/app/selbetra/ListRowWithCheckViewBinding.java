/*
 * Binds the list_row_with_check_view layout to typed fields: inflate builds a row's tree, and bind
 * finds the row text, subtitle, check icon and divider by id. Callers set the texts and toggle the
 * check icon on the fields. If any of the four views is missing, bind throws a
 * NullPointerException naming its id, and no binding is built.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;

/**
 * View binding for layout list_row_with_check_view: a list row with a check mark (the row's
 * title, its subtitle, the check icon and the divider under the row).
 */
public final class ListRowWithCheckViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by R.id.period_dates; it holds the row's main text.
   */
  @NonNull
  public final TextView periodDates;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView checkIcon;

  /**
   * Typed as a plain View, so any view kind with this id is accepted.
   */
  @NonNull
  public final View divider;

  private ListRowWithCheckViewBinding(@NonNull View rootView, @NonNull TextView periodDates,
      @NonNull TextView subtitle, @NonNull ImageView checkIcon, @NonNull View divider) {
    this.rootView = rootView;
    this.periodDates = periodDates;
    this.subtitle = subtitle;
    this.checkIcon = checkIcon;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowWithCheckViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is built without a parent, so its root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowWithCheckViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches the row, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ListRowWithCheckViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false builds the root's layout params for that parent but does not
    // attach; attaching is left to addView.
    View root = inflater.inflate(R.layout.list_row_with_check_view, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowWithCheckViewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the view that was not found.
    missingId: {
      id = R.id.period_dates;
      TextView periodDates = ViewBindings.findChildViewById(rootView, id);
      if (periodDates == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      return new ListRowWithCheckViewBinding(rootView, periodDates, subtitle, checkIcon, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
