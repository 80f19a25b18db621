/*
 * Declares the data-binding holder for a status layout with an image, a label, a BambooButton and
 * a caption, plus two bound variables: a Boolean flag and a String text. Subclasses implement
 * setText and setFlag, and mFlag and mText are the fields available to hold those values. The
 * static inflate methods inflate the layout resource through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class StatusBinding extends ViewDataBinding {
    @NonNull
    public final BambooButton button;
    @NonNull
    public final TextView caption;
    @NonNull
    public final VectorImageView imageView;
    @NonNull
    public final TextView label;
    /**
     * Boxed Boolean, so null is a possible value, distinct from false.
     */
    protected Boolean mFlag;
    protected String mText;

  protected StatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          VectorImageView imageView, TextView label, BambooButton button,
                          TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.label = label;
    this.button = button;
    this.caption = caption;
  }

  public abstract void setText(@Nullable String text);

  public abstract void setFlag(@Nullable Boolean flag);

  @NonNull
  public static StatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated overload, passing DataBindingUtil's default component, which may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for it, typed
    // as StatusBinding.
    return ViewDataBinding.inflateInternal(inflater, 2131558656, root, attachToRoot, component);
  }
}
