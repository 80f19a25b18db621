/*
 * Binds the set_sms_number_fragment screen, whose root is a LinearLayout, to seven typed children:
 * a toolbar, a form container, a header, a selection row, a text entry, a button and a progress
 * bar. Both inflate overloads inflate unattached and pass the root to bind. bind looks up the
 * seven IDs in a fixed order and throws naming the first one absent. getRoot is narrowed to
 * LinearLayout, matching the cast done in bind.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedFunctionality.authentication.loginViews.LoginTypeView;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.DrillDownSelectionRowView;
import com.syrero.bamboodata.sharedUI.views.TextEntryView;

/**
 * View binding for layout set_sms_number_fragment: the toolbar, the form (banner, country row, number entry, submit button) and the step progress.
 */
public final class SetSmsNumberFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout formContainer;

  /**
   * The lookup result is assigned to a custom view type without an explicit cast. The layout
   * element with this ID must be of that class, or the assignment throws ClassCastException. The
   * same holds for dropdown, numberField and btnSubmit.
   */
  @NonNull
  public final LoginTypeView headerView;

  @NonNull
  public final DrillDownSelectionRowView dropdown;

  @NonNull
  public final TextEntryView numberField;

  @NonNull
  public final BambooButton btnSubmit;

  @NonNull
  public final ProgressBar progress;

  private SetSmsNumberFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout formContainer, @NonNull LoginTypeView headerView, @NonNull DrillDownSelectionRowView dropdown, @NonNull TextEntryView numberField, @NonNull BambooButton btnSubmit, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.formContainer = formContainer;
    this.headerView = headerView;
    this.dropdown = dropdown;
    this.numberField = numberField;
    this.btnSubmit = btnSubmit;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetSmsNumberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetSmsNumberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the screen's root rather than parent, so bind
    // receives the right view. Adding to parent follows only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.set_sms_number_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetSmsNumberFragmentBinding bind(@NonNull View rootView) {
    // Records the ID being searched so the error path can name it. For example, if numberField is
    // absent, toolbar, formContainer, headerView and dropdown are found and the break leaves id at
    // R.id.numberField. btnSubmit and progress are skipped, and the message names numberField.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.headerView;
      LoginTypeView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.dropdown;
      DrillDownSelectionRowView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.numberField;
      TextEntryView numberField = ViewBindings.findChildViewById(rootView, id);
      if (numberField == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      BambooButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws. All seven children are non-null by
      // this point.
      return new SetSmsNumberFragmentBinding((LinearLayout) rootView, toolbar, formContainer, headerView, dropdown, numberField, btnSubmit, progress);
    }
    // getResourceName gives the package:id/name form of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
