/*
 * Abstract data-binding class for an avatar row with an image, a title and a subtitle, bound to a
 * GenericApprovalsHeaderViewConfig item. Subclasses implement setItem. The static inflate methods
 * inflate a fixed layout through ViewDataBinding.inflateInternal and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import approvals.GenericApprovalsHeaderViewConfig;

import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

public abstract class AvatarItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final CircleyImageView avatarView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Holds the last item given to setItem. A subclass stores it here and reads it when it binds.
     */
    protected GenericApprovalsHeaderViewConfig mItem;

    protected AvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, CircleyImageView avatarView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.subtitleView = subtitleView;
    }

    /**
     * Accepts null. What is shown for a null item depends on the subclass.
     */
    public abstract void setItem(@Nullable GenericApprovalsHeaderViewConfig item);

    @NonNull
    public static AvatarItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so callers that do not set a component
        // take this overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AvatarItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes inflateInternal returns a binding of this class for that layout. If
        // root is non-null and attachToRoot is true, the inflated view is added to root.
        return (AvatarItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558661, root, attachToRoot, bindingComponent);
    }
}
