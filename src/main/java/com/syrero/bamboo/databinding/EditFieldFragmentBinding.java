/*
 * Binds the field editor layout. inflate builds the tree and passes it to bind, which finds the
 * title view, error text, editor stub and progress bar in that order and wraps them with the
 * FrameLayout root. The stub lets the screen inflate only the editor a field needs.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboo.features.employee.editField.EditFieldTitleView;

/**
 * View binding of edit_field_fragment: a field editor's title, an error line, the stub the editor
 * for the field's type is inflated into, and a progress indicator.
 */
public final class EditFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditFieldTitleView fieldHeader;

  @NonNull
  public final TextView errorView;

  /**
   * A ViewStub can be inflated once; inflating removes it from its parent, and afterwards this
   * field still points at the removed stub.
   */
  @NonNull
  public final ViewStub editViewStub;

  @NonNull
  public final ProgressBar progressBar;

  private EditFieldFragmentBinding(@NonNull FrameLayout rootView, @NonNull EditFieldTitleView fieldHeader, @NonNull TextView errorView, @NonNull ViewStub editViewStub, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.fieldHeader = fieldHeader;
    this.errorView = errorView;
    this.editViewStub = editViewStub;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, which runs only when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFieldFragmentBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    // id moves to each view before its search, so with the error view missing the exception names
    // R.id.errorView even if later views are also absent.
    missingId: {
      id = R.id.fieldHeader;
      EditFieldTitleView fieldHeader = ViewBindings.findChildViewById(rootView, id);
      if (fieldHeader == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.editViewStub;
      ViewStub editViewStub = ViewBindings.findChildViewById(rootView, id);
      if (editViewStub == null) {
        break missingId;
      }

      // The progress bar is checked last; it is the one reported only when every earlier view was
      // found.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new EditFieldFragmentBinding((FrameLayout) rootView, fieldHeader, errorView, editViewStub, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
