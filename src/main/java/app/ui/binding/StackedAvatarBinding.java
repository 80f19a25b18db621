/*
 * Declares an abstract data binding for a layout with a stacked avatar view and a label, plus a
 * count value that subclasses apply through setCount. inflate builds the view tree through the
 * data binding runtime and returns the result as this type.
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

import com.syrero.bamboodata.sharedUI.views.StackedAvatarView2;

public abstract class StackedAvatarBinding extends ViewDataBinding {

    @NonNull
    public final StackedAvatarView2 avatarCount;

    @NonNull
    public final TextView avatarLabel;

    /**
     * Backing value for setCount; this class only declares it.
     */
    protected Integer count;

    protected StackedAvatarBinding(@Nullable Object component, @NonNull View root, int localFieldCount,
                                   @NonNull StackedAvatarView2 avatarCount, @NonNull TextView avatarLabel) {
        super(component, root, localFieldCount);
        this.avatarCount = avatarCount;
        this.avatarLabel = avatarLabel;
    }

    @NonNull
    public static StackedAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StackedAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal handles attaching from attachToParent itself, so no explicit addView is
        // needed here, unlike the view-binding inflate methods.
        return (StackedAvatarBinding) ViewDataBinding.inflateInternal(inflater, 2131558778, parent, attachToParent,
                component);
    }

    public abstract void setCount(@Nullable Integer count);

}
