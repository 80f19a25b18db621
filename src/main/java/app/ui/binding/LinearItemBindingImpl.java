package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.fields.display.FieldAsTextDisplayModel;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * Data binding of the linear_item layout, which the app's DataBinderMapperImpl builds for the tag
 * "layout/linear_item_0". It keeps the view model; FieldDisplayedAsTextView writes the labels
 * itself, so a binding pass only clears the dirty flags.
 */
public class LinearItemBindingImpl extends LinearItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.first_label, 3);
        sViewsWithIds.put(R.id.second_label, 4);
        sViewsWithIds.put(R.id.third_label, 5);
    }

    // -1 marks every bit dirty until the first invalidateAll.
    private long mDirtyFlags = -1L;

    public LinearItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the tagged root, then the five views by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LinearItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (VectorImageView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable FieldAsTextDisplayModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The model is set through setViewModel only.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
