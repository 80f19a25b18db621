/*
 * View binding for a frame layout that includes a search field. inflate builds the layout, and
 * bind wraps the included field in its own SearchFieldBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IncludeSearchBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchFieldBinding includedSearch;

  private IncludeSearchBinding(@NonNull FrameLayout rootView,
      @NonNull SearchFieldBinding includedSearch) {
    this.rootView = rootView;
    this.includedSearch = includedSearch;
  }

  @NonNull
  public static IncludeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand keeps root as the inflated layout; inflating
    // attached would return the parent instead, which bind cannot use. When attachToParent is
    // true, a null parent throws at addView.
    View root = inflater.inflate(2131558581, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchBinding bind(@NonNull View rootView) {
    View includedSearch = androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362668);
    if (includedSearch == null) {
      int missingId = 2131362668;
      String missingResourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
    // SearchFieldBinding.bind casts the included view to EditText, so the included layout's root
    // must be one.
    SearchFieldBinding binding_includedSearch = SearchFieldBinding.bind(includedSearch);

    return new IncludeSearchBinding((FrameLayout) rootView, binding_includedSearch);
  }
}
