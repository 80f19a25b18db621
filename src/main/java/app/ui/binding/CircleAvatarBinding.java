/*
 * Abstract data-binding base for a layout with a circular avatar, a name line, a job-title line
 * and a separator. Subclasses keep the three variables and push them into the views. The static
 * inflate methods build the layout through the data-binding library and cast the result to this
 * type.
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

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

public abstract class CircleAvatarBinding extends ViewDataBinding {

    public final CircleyImageView       avatar;
    public final TextView               displayNameText;
    public final TextView               jobTitleText;
    public final BambooSeparator        divider;

    /**
     * The display name is a CharSequence, so styled text can be bound; the job title and photo URL
     * are plain strings.
     */
    protected CharSequence              displayName;
    protected String                    jobTitle;
    protected String                    photoUrl;

    protected CircleAvatarBinding(Object bindingComponent, View root, int localFieldCount
            , CircleyImageView avatar, TextView displayNameText
            , TextView jobTitleText, BambooSeparator divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.displayNameText = displayNameText;
        this.jobTitleText = jobTitleText;
        this.divider = divider;
    }

    @NonNull
    public static CircleAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CircleAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The deprecated four-argument form does the inflation, and the three-argument form
        // reaches it with the default component.
        return (CircleAvatarBinding) ViewDataBinding.inflateInternal(inflater, 2131558662, root, attachToRoot, bindingComponent);
    }
}
