/*
 * Declares the data-binding base for a card with three TextViews and a CircleyImageView, plus the
 * TaskTitleViewConfig it displays. Callers hand over that config through setData, which subclasses
 * implement to record it and schedule a rebind. The inflate overloads route through
 * inflateInternal, using DataBindingUtil's default component when none is given.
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

import app.task.TaskTitleViewConfig;

import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

public abstract class EmployeeCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final CircleyImageView avatarImage;

    @NonNull
    public final TextView titleText;

    /**
     * Holds the last config passed to setData and may be null; EmployeeCardBinding2 then binds
     * null text, hides the avatar image and uses 0 as the icon resource.
     */
    protected TaskTitleViewConfig mData;

    protected EmployeeCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView nameText, TextView detailText, CircleyImageView avatarImage, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.detailText = detailText;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
    }

    /**
     * Implementations store the value in mData and request a rebind rather than updating views at
     * once.
     */
    public abstract void setData(@Nullable TaskTitleViewConfig data);

    @NonNull
    public static EmployeeCardBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EmployeeCardBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, 2131558933, parent, attachToParent, component);
    }
}
