/*
 * Abstract data-binding base for the checkable edit-field row layout. It holds that layout's four
 * views and declares setters for the checked, visible and title variables; the fields behind those
 * setters are protected so that a concrete subclass can store and apply them. Callers get an
 * instance through inflate, which has the data binding library create the concrete subclass for
 * the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.features.employee.tables.editing.views.EditFieldHeaderView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * Data binding base for the checkable edit-field row layout.
 */
public abstract class CheckableFieldBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final EditFieldHeaderView headerView;
    @NonNull
    public final TextView label;
    @NonNull
    public final VectorImageView icon;
    // variables
    @Nullable
    protected Boolean mChecked;
    @Nullable
    protected Boolean mVisible;
    @Nullable
    protected String mTitle;
    /**
     * localFieldCount tells the base class how many observable slots a subclass may register. The
     * editFieldIcon parameter is stored in the field named icon.
     */
    protected CheckableFieldBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatCheckBox checkBox
        , EditFieldHeaderView headerView
        , TextView label
        , VectorImageView editFieldIcon
        ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.headerView = headerView;
        this.label = label;
        this.icon = editFieldIcon;
    }
    public abstract void setChecked(@Nullable Boolean checked);
    public abstract void setVisibleValue(@Nullable Boolean visible);
    public abstract void setTitleText(@Nullable String titleText);
    @NonNull
    public static CheckableFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component set globally through DataBindingUtil, so callers without a custom
        // component can use this overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CheckableFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout resource given by this number and returns the
        // binding the library made for it; the cast throws ClassCastException if that binding is
        // not a CheckableFieldBinding.
        return (CheckableFieldBinding)ViewDataBinding.inflateInternal(inflater, 2131558558, root, attachToRoot, bindingComponent);
    }
}
