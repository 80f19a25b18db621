/*
 * Gives typed access to the modal form screen: a loading bar, a header, nested frames for the main
 * content, question area, overlay and file list, and a footer. inflate creates the tree from
 * form_modal_fragment and passes it to bind. bind looks up all eight views below the root in a
 * fixed order and returns a binding only if every one is found; otherwise it throws naming the
 * first absent one. The LinearLayout root is reached through getRoot.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.FooterView;
import com.syrero.bamboodata.sharedUI.views.HeaderView;

/**
 * View binding of form_modal_fragment: the modal form's progress bar, visibility header, the
 * question area (content frame) with its overlay, and the footer with the back and next buttons.
 */
public final class FormModalFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; the eight child views are public final fields set
   * once by the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final HeaderView headerView;

  /**
   * mainContentView, contentFrame and overlayFrame are all FrameLayouts, so only their IDs in bind
   * keep them apart.
   */
  @NonNull
  public final FrameLayout mainContentView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout questionContainer;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final LinearLayout filesContainer;

  @NonNull
  public final FooterView footerView;

  private FormModalFragmentBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loadingBar,
      @NonNull HeaderView headerView, @NonNull FrameLayout mainContentView,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout questionContainer,
      @NonNull FrameLayout overlayFrame, @NonNull LinearLayout filesContainer,
      @NonNull FooterView footerView) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.headerView = headerView;
    this.mainContentView = mainContentView;
    this.contentFrame = contentFrame;
    this.questionContainer = questionContainer;
    this.overlayFrame = overlayFrame;
    this.filesContainer = filesContainer;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormModalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormModalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated with parent for layout params but not attached; addView attaches it
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.form_modal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormModalFragmentBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    missingId: {
      // The lookups run loadingBar, headerView, mainContentView, contentFrame, questionContainer,
      // overlayFrame, filesContainer, footerView. For example, with both overlayFrame and
      // footerView absent, the loop breaks at overlayFrame and footerView is never checked, so
      // only overlayFrame is named.
      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.mainContentView;
      FrameLayout mainContentView = ViewBindings.findChildViewById(rootView, id);
      if (mainContentView == null) {
        break missingId;
      }

      // contentFrame is looked up from the root, not from mainContentView, so it is found wherever
      // it sits below the root.
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.questionContainer;
      LinearLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.filesContainer;
      LinearLayout filesContainer = ViewBindings.findChildViewById(rootView, id);
      if (filesContainer == null) {
        break missingId;
      }

      id = R.id.footerView;
      FooterView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The constructor's parameter order must match the field assignments; two FrameLayout and
      // two LinearLayout arguments of the same type could be swapped without a compile error.
      return new FormModalFragmentBinding((LinearLayout) rootView, loadingBar, headerView,
          mainContentView, contentFrame, questionContainer, overlayFrame, filesContainer, footerView);
    }
    // id holds the ID of the first view not found, and getResourceName turns it into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
