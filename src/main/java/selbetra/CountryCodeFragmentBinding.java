/*
 * Binds the country-code screen's layout, whose root is a LinearLayout, to its toolbar, search
 * header and list of countries. inflate builds the views and passes the root to bind. bind finds
 * the three children in order, casts the root to LinearLayout and builds the binding; a missing
 * child makes it throw instead.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.components.BambooSearchHeader;

/**
 * View binding for layout frag_country_code: the toolbar, the search header and the list of countries.
 */
public final class CountryCodeFragmentBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout so getRoot can return the narrower type without a cast at the call
   * site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BambooSearchHeader searchHeader;

  @NonNull
  public final RecyclerView countriesList;

  private CountryCodeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull BambooSearchHeader searchHeader, @NonNull RecyclerView countriesList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchHeader = searchHeader;
    this.countriesList = countriesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand only when attachToParent is true, so root is always the
   * layout's own LinearLayout.
   */
  @NonNull
  public static CountryCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // These ids are camelCase, unlike the snake_case ids of the other layouts, so a lookup must
      // use R.id.searchHeader and R.id.countriesList exactly as written.
      id = R.id.searchHeader;
      BambooSearchHeader searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.countriesList;
      RecyclerView countriesList = ViewBindings.findChildViewById(rootView, id);
      if (countriesList == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a LinearLayout. Any other root type throws a
      // ClassCastException here, after all three children were found.
      return new CountryCodeFragmentBinding((LinearLayout) rootView, toolbar, searchHeader, countriesList);
    }
    // Reached only through a break, so id is the first child id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
