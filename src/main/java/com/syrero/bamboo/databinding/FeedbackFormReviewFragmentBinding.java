/*
 * Gives typed access to the feedback review screen: a scroll view with a title and a section
 * container, and a footer. inflate creates the tree from fragment_feedback_add and passes it to
 * bind. bind requires all four views below the root, checking them in a fixed order, and returns a
 * binding with the LinearLayout root exposed through getRoot.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.FooterView;

/**
 * View binding of fragment_feedback_add, the feedback review: a scrolling column with the title
 * and one row per answered question, and the footer with Done and Cancel.
 */
public final class FeedbackFormReviewFragmentBinding implements ViewBinding {
  /**
   * Reached only through getRoot; the child views are public final fields set once by the
   * constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final FooterView footer;

  private FeedbackFormReviewFragmentBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView,
      @NonNull TextView titleText, @NonNull LinearLayout secondSection, @NonNull FooterView footer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.secondSection = secondSection;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFormReviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFormReviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated resource is fragment_feedback_add, so the IDs checked in bind must exist in
    // that layout.
    View root = inflater.inflate(R.layout.fragment_feedback_add, parent, false);
    // The root already has layout params from parent; it is added only when asked, so a true
    // attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFormReviewFragmentBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    missingId: {
      // The order of lookups is scrollView, titleText, secondSection, footer; with several views
      // missing, the earliest in this order is reported.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.secondSection;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.footer;
      FooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type fails with a ClassCastException after all
      // four lookups succeed.
      return new FeedbackFormReviewFragmentBinding((LinearLayout) rootView, scrollView, titleText,
          secondSection, footer);
    }
    // id holds the ID of the first view that was not found, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
