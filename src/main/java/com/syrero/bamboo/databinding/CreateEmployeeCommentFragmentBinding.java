/*
 * Binds the note-writing layout. inflate builds the tree from the layout and passes it to bind,
 * which finds the EditText by id and pairs it with the FrameLayout root, so the returned binding
 * gives typed access to both.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of create_employee_comment_fragment: the full-screen text field a note is written
 * in.
 */
public final class CreateEmployeeCommentFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText noteTextView;

  private CreateEmployeeCommentFragmentBinding(@NonNull FrameLayout rootView, @NonNull EditText noteTextView) {
    this.rootView = rootView;
    this.noteTextView = noteTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEmployeeCommentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEmployeeCommentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; addView below does so when attachToParent is true, and then it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.create_employee_comment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEmployeeCommentFragmentBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    missingId: {
      // noteTextView is the one required view; if it is absent, id still holds R.id.noteTextView
      // and its resource name is thrown.
      id = R.id.noteTextView;
      EditText noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      // A root other than a FrameLayout throws ClassCastException at this cast.
      return new CreateEmployeeCommentFragmentBinding((FrameLayout) rootView, noteTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
