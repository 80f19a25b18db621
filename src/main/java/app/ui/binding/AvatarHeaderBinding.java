/*
 * Abstract data-binding base for a layout that holds an avatar image, two icons, two labels and a
 * separator, plus six nullable variable fields for subclasses to bind. The constructor fixes the
 * view references once. The static inflate methods build the layout through the data-binding
 * library and return the binding class mapped to that layout, cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

public abstract class AvatarHeaderBinding extends ViewDataBinding {

    public final CircleyImageView   avatar;
    public final ImageView          iconOne;
    public final ImageView          iconTwo;
    public final TextView           labelOne;
    public final TextView           labelTwo;
    public final BambooSeparator    divider;

    /**
     * Boxed types let each variable stay null until a subclass assigns it; this class declares no
     * setters for them.
     */
    protected Boolean               flagOne;
    protected Boolean               flagTwo;
    protected String                firstName;
    protected String                photoUrl;
    protected Integer               count;
    protected String                displayName;

    protected AvatarHeaderBinding(Object bindingComponent, View root, int localFieldCount
            , CircleyImageView avatar, ImageView iconOne
            , ImageView iconTwo, TextView labelOne
            , TextView labelTwo, BambooSeparator divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.divider = divider;
    }

    @NonNull
    public static AvatarHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless one was
        // registered, so callers that pass none get the same adapters as everywhere else.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AvatarHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the layout resource maps to a subclass of this type; any other mapping
        // fails here with ClassCastException.
        return (AvatarHeaderBinding) ViewDataBinding.inflateInternal(inflater, 2131558900, root, attachToRoot, bindingComponent);
    }
}
