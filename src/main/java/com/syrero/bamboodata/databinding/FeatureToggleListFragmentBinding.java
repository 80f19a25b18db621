/*
 * Binds the feature toggle list layout. inflate creates the view tree from
 * feature_toggle_list_fragment, and bind pulls out the release level text and the feature
 * RecyclerView by id. Both views are required: bind throws a NullPointerException naming the first
 * id it cannot find. The root must be a LinearLayout, because bind casts it to one.
 */
package com.syrero.bamboodata.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;

/** View binding of res/layout/feature_toggle_list_fragment.xml. */
public final class FeatureToggleListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentReleaseLevel;

  @NonNull
  public final RecyclerView featureList;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private FeatureToggleListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentReleaseLevel, @NonNull RecyclerView featureList) {
    this.rootView = rootView;
    this.currentReleaseLevel = currentReleaseLevel;
    this.featureList = featureList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureToggleListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only supplies layout params. It is added
    // explicitly when attachToParent is true, which fails if parent is null.
    View root = inflater.inflate(R.layout.feature_toggle_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureToggleListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, current_release_level before feature_list. A break leaves id set to
    // the first one that is missing.
    missingId: {
      id = R.id.current_release_level;
      TextView currentReleaseLevel = ViewBindings.findChildViewById(rootView, id);
      if (currentReleaseLevel == null) {
        break missingId;
      }
      id = R.id.feature_list;
      RecyclerView featureList = ViewBindings.findChildViewById(rootView, id);
      if (featureList == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so a different root type fails here with
      // ClassCastException.
      return new FeatureToggleListFragmentBinding((LinearLayout) rootView, currentReleaseLevel,
          featureList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
