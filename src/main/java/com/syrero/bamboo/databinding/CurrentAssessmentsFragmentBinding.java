/*
 * Binds the current assessments layout: inflate builds the tree and passes it to bind, which finds
 * the scroll view and pairs it with the FrameLayout root.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syrero.bamboo.R;

/**
 * View binding for layout current_assessments_fragment: the scroll view that holds the list, in a
 * frame that also takes the screen's loading overlay (a scroll view hosts one child only).
 */
public final class CurrentAssessmentsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  private CurrentAssessmentsFragmentBinding(@NonNull FrameLayout rootView, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentAssessmentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentAssessmentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below attaches the root only when attachToParent is true, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.current_assessments_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentAssessmentsFragmentBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants; with a single required view, the check
    // throws at once instead of recording an id.
    ScrollView scrollView = rootView.findViewById(R.id.scrollView);
    if (scrollView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scrollView)));
    }
    // The cast fails with ClassCastException if the root is not a FrameLayout.
    return new CurrentAssessmentsFragmentBinding((FrameLayout) rootView, scrollView);
  }
}
