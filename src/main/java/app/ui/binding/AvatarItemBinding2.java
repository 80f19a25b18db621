/*
 * Declares the typed view handles and the single item variable for the task_target_view layout,
 * and leaves setItem to a concrete subclass. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal and cast the result to this type, so callers get whichever
 * subclass the data binding runtime registers for the layout.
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

import app.task.TaskTargetViewConfig;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

/**
 * Abstract data binding for R.layout.task_target_view, driven by a single TaskTargetViewConfig item.
 */
public abstract class AvatarItemBinding2 extends ViewDataBinding {

    /**
     * Holds the last value passed to setItem. It may be null, and the subclass then writes null to
     * every bound view.
     */
    protected TaskTargetViewConfig item;

    protected AvatarItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, CircleyImageView avatar, TextView nameText, TextView titleText, TextView detailText) {

        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.titleText = titleText;

        this.detailText = detailText;
    }

    public abstract void setItem(@Nullable TaskTargetViewConfig item);

    @NonNull
    public final TextView detailText;
    @NonNull
    public final CircleyImageView avatar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView titleText;

    @NonNull
    public static AvatarItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AvatarItemBinding2 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast only holds if the binding registered for task_target_view extends this type.
        // Any other binding class throws ClassCastException here.
        return (AvatarItemBinding2) inflateInternal(inflater, R.layout.task_target_view, root, attachToRoot, bindingComponent);
    }
}
