/*
 * Binds the reset password layout to typed fields. inflate creates the view tree, and bind looks
 * up all eight required children by id in a fixed order, then casts the root to LinearLayout. bind
 * stops at the first child it cannot find and throws a NullPointerException naming that id's
 * resource. A layout change that drops or renames one of these ids therefore fails when the screen
 * is built, not later when the field is used.
 */
package com.syrero.bamboodata.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.TextEntryView;

/**
 * View binding for layout reset_password_layout: the toolbar, icon, title, description, email entry and the submit and back buttons.
 */
public final class ResetPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ScrollView resetPasswordContent;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextEntryView emailEntry;

  @NonNull
  public final BambooButton submitButton;

  @NonNull
  public final BambooButton backButton;

  /**
   * The constructor is private and is reached only through bind, once every view has been found.
   */
  private ResetPasswordFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ScrollView resetPasswordContent, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView description, @NonNull TextEntryView emailEntry, @NonNull BambooButton submitButton, @NonNull BambooButton backButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.resetPasswordContent = resetPasswordContent;
    this.icon = icon;
    this.title = title;
    this.description = description;
    this.emailEntry = emailEntry;
    this.submitButton = submitButton;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only supplies layout params. It is added
    // explicitly when attachToParent is true, which fails if parent is null.
    View root = inflater.inflate(R.layout.reset_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in field order, each setting id before it searches. A break leaves id
    // on the first view that is missing, and only a full success reaches the return inside the
    // block.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.reset_password_content;
      ScrollView resetPasswordContent = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordContent == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.emailEntry;
      TextEntryView emailEntry = ViewBindings.findChildViewById(rootView, id);
      if (emailEntry == null) {
        break missingId;
      }

      id = R.id.submitButton;
      BambooButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      BambooButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new ResetPasswordFragmentBinding((LinearLayout) rootView, toolbar, resetPasswordContent, icon, title, description, emailEntry, submitButton, backButton);
    }
    // getResourceName turns the failing id into its full resource name, so removing the email
    // entry would produce a message ending in id/emailEntry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
