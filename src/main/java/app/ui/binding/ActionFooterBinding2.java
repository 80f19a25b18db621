/*
 * Declares the data-binding contract for a footer layout with an action button and two text views,
 * plus three bindable values: a title and two Boolean flags. Subclasses such as
 * FooterActionBinding keep the values in the protected fields here and push them to the views. The
 * static inflate methods create the concrete binding for the layout through the data binding
 * library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.components.BambooButton;

public abstract class ActionFooterBinding2 extends ViewDataBinding {
  public final BambooButton actionButton;
  public final TextView captionView;
  public final TextView subtitleView;
  protected Boolean mPrimaryFlag;

  /**
   * Arguments arrive as button, subtitle, caption, which is not the field order, so a subclass
   * must pass its mapped views in exactly this sequence.
   */
  protected ActionFooterBinding2(
    Object component,
    View root,
    int localFieldCount,

    BambooButton actionButton,
    TextView subtitleView,
    TextView captionView
  ) {
    super(component, root, localFieldCount);
    this.actionButton = actionButton;
    this.subtitleView = subtitleView;
    this.captionView = captionView;
  }

  protected String mTitle;
  
  public abstract void setSecondaryFlag(Boolean secondaryFlag);
  
  protected Boolean mSecondaryFlag;
  
  public abstract void setPrimaryFlag(Boolean primaryFlag);
  
  public abstract void setTitle(String title);
  
  /**
   * Supplies the app-wide default binding component so callers need not pass one.
   */
  public static ActionFooterBinding2 inflate(
    LayoutInflater inflater,
    ViewGroup parent,
    boolean attachmentToParent
  ) {
    return
      inflate(
        inflater,
        parent,
        attachmentToParent,
        DataBindingUtil.getDefaultComponent()
      );
  }

  @Deprecated
  public static ActionFooterBinding2 inflate(
    LayoutInflater inflater,
    ViewGroup parent,
    boolean attachmentToParent,
    Object component
  ) {
    return
      (ActionFooterBinding2)ViewDataBinding.inflateInternal(
        inflater,
        2131558515,
        parent,
        attachmentToParent,
        component
      );
  }

}
