/*
 * Declares a data-binding holder for a list row with seven child views and eight bindable
 * variables, each written through an abstract setter. A caller creates the row with inflate, which
 * inflates a fixed layout and casts the binding to this type. The caller then feeds values through
 * the setters. How each value reaches the views is left to the subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class ListItemBinding2 extends ViewDataBinding {
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView valueText;
    public final VectorImageView vectorIcon;
    public final View divider;
    public final TextView captionText;
    /**
     * This class never assigns these eight variable fields, so each stays null until subclass code
     * stores a value.
     */
    protected Integer count;
    protected CharSequence label;
    protected String title;
    protected String subtitle;
    protected String description;
    protected Boolean visible;
    protected Boolean enabled;
    protected Integer iconResId;

    protected ListItemBinding2(final Object bindingComponent, final View root, final int localFieldCount, final TextView titleText, final ImageView iconImage, final TextView subtitleText, final TextView valueText, final VectorImageView vectorIcon, final View divider, final TextView captionText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.vectorIcon = vectorIcon;
        this.divider = divider;
        this.captionText = captionText;
    }

    /**
     * Uses the current default component. When attachToParent is true the inflated row is added to
     * viewGroup; otherwise viewGroup only supplies layout parameters.
     */
    public static ListItemBinding2 inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBinding2 inflateWithComponent(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent, final Object bindingComponent) {
        // inflateInternal inflates the fixed layout id and returns its binding. The cast throws
        // ClassCastException if that binding is of another type.
        return (ListItemBinding2) ViewDataBinding.inflateInternal(layoutInflater, 2131558528, viewGroup, attachToParent, bindingComponent);
    }

    /**
     * Every setter takes a boxed or reference type, so null is a legal argument; what null does to
     * the row is up to the implementation.
     */
    public abstract void setCount(final Integer value);

    public abstract void setDescription(final String value);

    public abstract void setEnabled(final Boolean value);

    public abstract void setIconResId(final Integer value);

    public abstract void setLabel(final CharSequence value);

    public abstract void setSubtitle(final String value);

    public abstract void setTitle(final String value);

    public abstract void setVisible(final Boolean value);
}
