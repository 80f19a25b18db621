/*
 * Declares the data-binding base for a layout with a LinearLayout, a VectorImageView and a
 * BambooButton, and exposes them as final fields set once in the constructor. Both inflate
 * overloads end in ViewDataBinding.inflateInternal; the shorter one passes DataBindingUtil's
 * default component. Subclasses such as ActionButtonBinding2 fill the fields from the views they
 * map.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class ActionButtonBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final VectorImageView iconImage;

    @NonNull
    public final BambooButton actionButton;

    /**
     * Subclasses pass views already looked up from the inflated layout. The local field count
     * tells the base class how many observable fields it tracks; ActionButtonBinding2 passes 0.
     */
    protected ActionButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout contentLayout, VectorImageView iconImage, BambooButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ActionButtonBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActionButtonBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, 2131558696, parent, attachToParent, component);
    }
}
