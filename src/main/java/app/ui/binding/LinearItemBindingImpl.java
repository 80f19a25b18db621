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
 * Binding of the linear_item layout (the read-only field row of FieldDisplayedAsTextView), built by
 * the app's DataBinderMapperImpl for the tag "layout/linear_item_0". The view sets the labels
 * itself from the model, so binding only keeps the model.
 */
public class LinearItemBindingImpl extends LinearItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 0 is the root, found by its layout tag; the others by id.
        viewIdMap.put(R.id.root, 1);
        viewIdMap.put(R.id.icon, 2);
        viewIdMap.put(R.id.first_label, 3);
        viewIdMap.put(R.id.second_label, 4);
        viewIdMap.put(R.id.third_label, 5);
    }

    private long dirtyFlags = -1;

    public LinearItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private LinearItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (VectorImageView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable FieldAsTextDisplayModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
