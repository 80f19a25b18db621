/*
 * Binds the text-entry layout to a typed object exposing its icon, field, clear image and trailing
 * label. The root is kept as a plain View, so no cast is made on it. The extra two-argument
 * inflate always attaches to its parent. bind resolves the four children in order and throws a
 * NullPointerException naming the first id it cannot find.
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
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout text_entry_view: the text entry: icon, field, clear button and trailing text.
 */
public final class TextEntryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VectorImageView iconImageView;

  @NonNull
  public final EditText textEntry;

  @NonNull
  public final ImageView clearImageView;

  @NonNull
  public final TextView trailingTextView;

  private TextEntryViewBinding(@NonNull View rootView, @NonNull VectorImageView iconImageView, @NonNull EditText textEntry, @NonNull ImageView clearImageView, @NonNull TextView trailingTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.textEntry = textEntry;
    this.clearImageView = clearImageView;
    this.trailingTextView = trailingTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEntryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEntryViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent must be non-null; it also supplies layout params during
    // inflation.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TextEntryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the inflater from attaching, which makes the addView below the only attach, done
    // once and only when asked for.
    View root = inflater.inflate(R.layout.text_entry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEntryViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first missing child. With all
    // four present the block returns and the throw is never reached.
    missingId: {
      id = R.id.icon_image_view;
      VectorImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.text_entry;
      EditText textEntry = ViewBindings.findChildViewById(rootView, id);
      if (textEntry == null) {
        break missingId;
      }

      id = R.id.clear_image_view;
      ImageView clearImageView = ViewBindings.findChildViewById(rootView, id);
      if (clearImageView == null) {
        break missingId;
      }

      id = R.id.trailing_text_view;
      TextView trailingTextView = ViewBindings.findChildViewById(rootView, id);
      if (trailingTextView == null) {
        break missingId;
      }

      // The root is passed without a cast, so a root of any View type with these four children can
      // be bound.
      return new TextEntryViewBinding(rootView, iconImageView, textEntry, clearImageView, trailingTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
