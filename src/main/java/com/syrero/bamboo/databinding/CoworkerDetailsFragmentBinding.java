/*
 * Binds the co-worker details layout. bind finds the RecyclerView under the root and wraps it with
 * the root, which is exposed twice; inflate builds the tree from the layout and passes it to bind.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of coworker_details_fragment: a co-worker's fields in a list with sticky headers.
 */
public final class CoworkerDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set to the same FrameLayout as rootView, so this field and getRoot() return one object.
   */
  @NonNull
  public final FrameLayout coworkerDetailsFragment;

  @NonNull
  public final RecyclerView recyclerView;

  private CoworkerDetailsFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout coworkerDetailsFragment, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.coworkerDetailsFragment = coworkerDetailsFragment;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoworkerDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoworkerDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so parent only gives layout params; addView attaches the root when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.coworker_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoworkerDetailsFragmentBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    missingId: {
      // The recycler is the only view searched for; the root itself needs no lookup.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView fills both frame fields, cast once for each; a root that is not a FrameLayout
      // throws ClassCastException.
      return new CoworkerDetailsFragmentBinding((FrameLayout) rootView, (FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
