/*
 * Copies four fields of a TaskTargetViewConfig into the avatar image and three text views. setItem
 * and invalidateAll only record dirty bits and request a rebind. The data binding runtime later
 * calls executeBindings, which atomically takes and clears the bits and writes all four views when
 * either bit is set. The dirtyFlags field is the only state these calls share, and every access to
 * it synchronizes on this.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.task.TaskTargetViewConfig;

import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

import app.ui.holders2.ViewBindings;

public class AvatarItemBindingImpl extends AvatarItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the first executeBindings writes all views even if setItem is
     * never called. Bit 0x1 means the item changed, and bit 0x2 means a full invalidation.
     */
    private long dirtyFlags = -1;
    public AvatarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        // The array has five slots: index 0 is the root layout and 1 to 4 are the bound views.
        // viewIdMap is null, so no further views are collected by ID.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private AvatarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: nameText takes slot 4, titleText slot 3 and
        // detailText slot 2.
        super(bindingComponent, root,  0, (CircleyImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.avatar.setTag(null);
        this.nameText.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.detailText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        if (10 == variableId) {
            this.setItem((TaskTargetViewConfig) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable TaskTargetViewConfig item) {

        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same variable id that setVariable accepts, so observers of that id hear about
        // the new item.
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TaskTargetViewConfig item = this.item;
        CharSequence configDateString = null;
        String configJobTitle = null;
        String configName = null;
        String configAvatarUrl = null;

        // The mask 0x3 covers both the item bit and the invalidate bit. With a null item the four
        // locals stay null and null is still passed to each view below, replacing what an earlier
        // item had set.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.dateString
                    configDateString = item.getDateString();
                    // read item.jobTitle
                    configJobTitle = item.getJobTitle();
                    // read item.name
                    configName = item.getName();
                    // read item.avatarUrl
                    configAvatarUrl = item.getAvatarUrl();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.loadImage(this.avatar, configAvatarUrl);
            // The date string goes to nameText, the job title to titleText and the name to
            // detailText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, configDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, configJobTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, configName);
        }
    }

}
