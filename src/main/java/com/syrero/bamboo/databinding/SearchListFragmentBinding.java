/*
 * Gives typed access to the employee picker: a field title, a search header, a divider, a content
 * frame and a list under a LinearLayout root. inflate creates the tree from search_list_fragment
 * and passes it to bind. bind looks up the five views below the root in a fixed order and returns
 * a binding only when all are present; otherwise it throws naming the first one missing.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboo.features.employee.editField.EditFieldTitleView;
import com.syrero.bamboodata.sharedUI.components.BambooSearchHeader;

/**
 * View binding of search_list_fragment: an employee picker with the field's title, a search header
 * and the list of people.
 */
public final class SearchListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditFieldTitleView titleView;

  @NonNull
  public final BambooSearchHeader searchHeader;

  /**
   * Typed as plain View, so any view with this ID passes bind with no type requirement.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final RecyclerView recyclerView;

  private SearchListFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditFieldTitleView titleView, @NonNull BambooSearchHeader searchHeader, @NonNull View bottomDivider, @NonNull FrameLayout contentView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.searchHeader = searchHeader;
    this.bottomDivider = bottomDivider;
    this.contentView = contentView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root gets layout params from parent but is not attached here; addView attaches it only
    // for a true attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.search_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListFragmentBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    missingId: {
      // The checks run titleView, searchHeader, bottomDivider, contentView, recyclerView; with
      // several missing, the earliest in this order is the one reported.
      id = R.id.titleView;
      EditFieldTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.searchHeader;
      BambooSearchHeader searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // recyclerView is looked up from the root, not from contentView, so it is found wherever it
      // sits below the root.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type fails this cast with a
      // ClassCastException after every lookup has succeeded.
      return new SearchListFragmentBinding((LinearLayout) rootView, titleView, searchHeader, bottomDivider, contentView, recyclerView);
    }
    // getResourceName turns the ID of the first missing view into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
