/*
 * Binds the search header layout's six required children to final fields: the container and
 * background, the text field, the clear button, a spacer and the cancel button. inflate builds the
 * views and passes their root to bind. bind looks the children up in that same order and builds
 * the binding only when every lookup succeeds. Otherwise it throws, naming the first id it could
 * not find.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;

/**
 * View binding for layout bamboo_search_header: the search header: field, clear and cancel buttons.
 */
public final class BambooSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View searchContainer;

  /**
   * A plain View, kept apart from searchContainer so each can be reached on its own.
   */
  @NonNull
  public final View searchBackground;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final ImageView clearButton;

  /**
   * A plain View kept apart from cancelButton, so the two can be reached separately.
   */
  @NonNull
  public final View cancelSpacer;

  @NonNull
  public final TextView cancelButton;

  private BambooSearchHeaderBinding(@NonNull View rootView, @NonNull View searchContainer, @NonNull View searchBackground, @NonNull EditText searchText, @NonNull ImageView clearButton, @NonNull View cancelSpacer, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.searchContainer = searchContainer;
    this.searchBackground = searchBackground;
    this.searchText = searchText;
    this.clearButton = clearButton;
    this.cancelSpacer = cancelSpacer;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BambooSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not yet part of any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BambooSearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static BambooSearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the header's own root view, which bind needs
    // as the place to search for the children.
    View root = inflater.inflate(R.layout.bamboo_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a full binding or throws, so inflate never returns one with a missing
    // view.
    return bind(root);
  }

  @NonNull
  public static BambooSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. With both search_container and clear_button absent, for
    // example, the break happens at search_container and only that id is reported.
    missingId: {
      id = R.id.search_container;
      View searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_background;
      View searchBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchBackground == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.cancel_spacer;
      View cancelSpacer = ViewBindings.findChildViewById(rootView, id);
      if (cancelSpacer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new BambooSearchHeaderBinding(rootView, searchContainer, searchBackground, searchText, clearButton, cancelSpacer, cancelButton);
    }
    // The exception carries only the first missing view's name, even if later views are missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
