/*
 * Declares the data-binding holder for a footer layout, holding title and subtitle texts, an icon
 * and a separator, plus the EditFieldHeaderDisplayModel last passed to setState. The static
 * inflate methods inflate the layout resource through ViewDataBinding.inflateInternal. Because
 * this class is abstract, what they return is a subclass instance that applies the model to these
 * views.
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

import app.fields.display.EditFieldHeaderDisplayModel;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class DetailFooterBinding extends ViewDataBinding {
    @NonNull
    public final VectorImageView icon;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView editFieldSubtitle;
    /**
     * Holds the model given to setState by the subclass; it stays null until a model is set.
     */
    protected EditFieldHeaderDisplayModel mState;
    @NonNull
    public final TextView editFieldTitle;

  protected DetailFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView editFieldSubtitle, VectorImageView icon, TextView editFieldTitle,
      View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editFieldSubtitle = editFieldSubtitle;
    this.icon = icon;
    this.editFieldTitle = editFieldTitle;
    this.separator = separator;
  }

  public abstract void setState(@Nullable EditFieldHeaderDisplayModel state);

  @NonNull
  public static DetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered as DataBindingUtil's default, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558567, root, attachToRoot, component);
  }
}
