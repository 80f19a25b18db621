/*
 * Typed holder for the add_comment_fragment layout, exposing its comment EditText. Every inflate
 * and bind overload ends in ViewDataBinding's inflateInternal or bind with that layout id. When
 * the caller gives no component, DataBindingUtil's default component is filled in.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syrero.bamboo.R;
import android.widget.EditText;

/**
 * Data binding for layout add_comment_fragment: the comment editor. The concrete class is the one the data binder
 * mapper returns for the layout's root tag.
 */
public abstract class AddCommentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText commentEditText;

  /**
   * Called by the concrete subclass with the view it found for the EditText; the other arguments
   * go unchanged to ViewDataBinding.
   */
  protected AddCommentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText commentEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentEditText = commentEditText;
  }

  @NonNull
  public static AddCommentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddCommentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<AddCommentFragmentBinding>inflateInternal(inflater, R.layout.add_comment_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AddCommentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddCommentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the returned binding's root is a detached view.
    return ViewDataBinding.<AddCommentFragmentBinding>inflateInternal(inflater, R.layout.add_comment_fragment, null, false, component);
  }

  public static AddCommentFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddCommentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from add_comment_fragment, matching the layout id passed
    // along.
    return (AddCommentFragmentBinding) bind(component, view, R.layout.add_comment_fragment);
  }
}
