/*
 * Binds the milestone editing layout to typed fields. inflate creates the view tree and hands it
 * to bind, which finds the footer and the title field by id and wraps them with the root. bind can
 * also take a view already inflated elsewhere.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.FooterView;

/** Binds add_update_milestone_fragment: the milestone title field above a footer. */
public final class AddUpdateMilestoneFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterView footerView;

  @NonNull
  public final EditText milestoneEditText;

  private AddUpdateMilestoneFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FooterView footerView, @NonNull EditText milestoneEditText) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.milestoneEditText = milestoneEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddUpdateMilestoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; the root is
    // added afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_update_milestone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddUpdateMilestoneFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves id naming the view that was
    // not found; the labelled block lets both lookups share one throw.
    missingId: {
      id = R.id.footer_view;
      FooterView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.milestone_edit_text;
      EditText milestoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (milestoneEditText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new AddUpdateMilestoneFragmentBinding((ConstraintLayout) rootView, footerView,
          milestoneEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
