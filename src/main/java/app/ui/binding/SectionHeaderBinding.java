/*
 * Abstract data-binding holder for a section header: a title view, a separator and a subtitle
 * view, plus protected title, subtitle and count variables that a concrete subclass fills through
 * the setters below.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;

public abstract class SectionHeaderBinding extends ViewDataBinding {
  public final TextView titleView;

  public final BambooSeparator divider;

  public final TextView subtitleView;

  protected String titleValue;

  protected String subtitleValue;

  /**
   * Integer rather than int, so setCountValue can take null.
   */
  protected Integer countValue;

  protected SectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, BambooSeparator divider, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.divider = divider;
    this.subtitleView = subtitleView;
  }

  public abstract void setTitleValue(String titleValue);

  public abstract void setCountValue(Integer countValue);

  public abstract void setSubtitleValue(String subtitleValue);
}
