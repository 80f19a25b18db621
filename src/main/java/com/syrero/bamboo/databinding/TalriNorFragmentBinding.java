/*
 * Gives typed access to a screen with a refresh layout, two LinearLayout containers and a footer
 * under a RelativeLayout root. inflate creates the tree from welcome_checklist_fragment and passes
 * it to bind. bind requires the four views below the root, in a fixed order, and returns a binding
 * holding them with the root reached through getRoot.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.FooterView;

/**
 * View binding of welcome_checklist_fragment: the checklist rows in a pull-to-refresh column over a progress footer.
 */
public final class TalriNorFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * contentLayout and container are both LinearLayouts, so only their IDs in bind keep them apart.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FooterView footer;

  private TalriNorFragmentBinding(@NonNull RelativeLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LinearLayout contentLayout, @NonNull LinearLayout container, @NonNull FooterView footer) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.contentLayout = contentLayout;
    this.container = container;
    this.footer = footer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalriNorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalriNorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflated resource is welcome_checklist_fragment, so the IDs checked in bind must exist
    // in that layout. The root is attached by addView only when asked, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.welcome_checklist_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalriNorFragmentBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    missingId: {
      // The order is swipeRefresh, contentLayout, container, footer; with several missing, the
      // earliest in this order is named.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.footer;
      FooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException even when
      // all four children were found.
      return new TalriNorFragmentBinding((RelativeLayout) rootView, swipeRefresh, contentLayout, container, footer);
    }
    // id holds the ID of the first view not found, and getResourceName makes it readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
