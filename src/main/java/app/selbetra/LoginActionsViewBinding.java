/*
 * Binds the login_actions_view layout to typed fields: inflate builds the tree, and bind looks up
 * two text entries, a show/hide text, a reminder link, an inline error view, a primary button, a
 * secondary action and info text. The lookups run in layout order and stop at the first absent
 * view with a NullPointerException naming it. The root must be a LinearLayout, since bind casts
 * it. The binding keeps only these views; callers drive text, visibility and clicks through the
 * fields.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.InlineErrorView;
import com.syrero.bamboodata.sharedUI.views.TextEntryView;

/**
 * View binding for layout login_actions_view: the two entries, the show/hide toggle, reminder link, error view, primary button, secondary action and info text.
 */
public final class LoginActionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two entries are custom TextEntryView views, not plain text fields, so their input is read
   * through that class.
   */
  @NonNull
  public final TextEntryView primaryEntry;

  @NonNull
  public final TextEntryView secondaryEntry;

  /**
   * Found by R.id.showHidePasswordText; a plain TextView, so taps on it are handled by whoever
   * holds the binding.
   */
  @NonNull
  public final TextView showHidePasswordText;

  @NonNull
  public final TextView reminderLink;

  /**
   * The error view is an InlineErrorView, the custom view, not the InlineErrorViewBinding.
   */
  @NonNull
  public final InlineErrorView errorView;

  @NonNull
  public final BambooButton primaryButton;

  @NonNull
  public final TextView secondaryAction;

  @NonNull
  public final TextView infoText;

  private LoginActionsViewBinding(@NonNull LinearLayout rootView, @NonNull TextEntryView primaryEntry, @NonNull TextEntryView secondaryEntry, @NonNull TextView showHidePasswordText, @NonNull TextView reminderLink, @NonNull InlineErrorView errorView, @NonNull BambooButton primaryButton, @NonNull TextView secondaryAction, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.primaryEntry = primaryEntry;
    this.secondaryEntry = secondaryEntry;
    this.showHidePasswordText = showHidePasswordText;
    this.reminderLink = reminderLink;
    this.errorView = errorView;
    this.primaryButton = primaryButton;
    this.secondaryAction = secondaryAction;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * There is no parent-only overload here; to attach, pass true with a non-null parent.
   */
  @NonNull
  public static LoginActionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; false defers the attach to the addView
    // below.
    View root = inflater.inflate(R.layout.login_actions_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActionsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id at the view that failed.
    missingId: {
      id = R.id.primaryEntry;
      TextEntryView primaryEntry = ViewBindings.findChildViewById(rootView, id);
      if (primaryEntry == null) {
        break missingId;
      }

      id = R.id.secondaryEntry;
      TextEntryView secondaryEntry = ViewBindings.findChildViewById(rootView, id);
      if (secondaryEntry == null) {
        break missingId;
      }

      id = R.id.showHidePasswordText;
      TextView showHidePasswordText = ViewBindings.findChildViewById(rootView, id);
      if (showHidePasswordText == null) {
        break missingId;
      }

      id = R.id.reminderLink;
      TextView reminderLink = ViewBindings.findChildViewById(rootView, id);
      if (reminderLink == null) {
        break missingId;
      }

      id = R.id.errorView;
      InlineErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      BambooButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryAction;
      TextView secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new LoginActionsViewBinding((LinearLayout) rootView, primaryEntry, secondaryEntry, showHidePasswordText, reminderLink, errorView, primaryButton, secondaryAction, infoText);
    }
    // The message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
