/*
 * Data-binding base for a single one_time_code_character_view layout. It holds the character text
 * view and a text variable. Both inflate overloads go through ViewDataBinding.inflateInternal with
 * the layout id from LayoutIds2. Writing the variable is left to the abstract setText, so a
 * concrete subclass decides how a value reaches charText.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syrero.bamboodata.LayoutIds2;

/**
 * Data binding for layout one_time_code_character_view: one box of the one-time code, showing the
 * text variable.
 */
public abstract class OneTimeEntryCharBinding extends ViewDataBinding {
  @NonNull
  public final TextView charText;

  /**
   * getText returns this field as is. Nothing in this class assigns it, so it stays null unless a
   * subclass or code in this package sets it.
   */
  @Nullable
  protected String mText;

  protected OneTimeEntryCharBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView charText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.charText = charText;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static OneTimeEntryCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers without a component can use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OneTimeEntryCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding typed as this class; root and
    // attachToRoot are passed through unchanged.
    return ViewDataBinding.<OneTimeEntryCharBinding>inflateInternal(inflater,
        LayoutIds2.oneTimeCodeCharacterView, root, attachToRoot, component);
  }
}
