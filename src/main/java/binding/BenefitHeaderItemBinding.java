/*
 * Data binding for a benefit plan header row. Setters store the plan or accent colour in fields of
 * the base binding, mark a dirty bit and request a rebind. executeBindings later reads and clears
 * those bits under the lock to decide which views to update. Views are found by id through
 * sViewsWithIds and passed as slots to the base constructor.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.benefits.EmployeeBenefitsHeaderItem;
import app.ui.binding.ListItemBinding3;
import com.syrero.bamboo.R;

/**
 * Binds a benefit plan header: the plan name into label, the plan type (upper case) into detail,
 * and the link icon, shown only when the plan has a link, tinted with the accent colour. Bit 0x1
 * is the plan (variable title), 0x2 the accent colour and 0x4 a full rebind.
 */
public class BenefitHeaderItemBinding extends ListItemBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the four-slot bindings array: 1 detail, 2 icon, 3 label,
        // with slot 0 the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.label, 3);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    // dirty flag
    private long mDirtyFlags;

    public BenefitHeaderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BenefitHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets the full-rebind bit, so the first binding pass fills every view
        // before any setter runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 21 is title (the plan header item), 1 is accentColor.
        if (21 == variableId) {
            setModel((EmployeeBenefitsHeaderItem) variable);
        }
        else if (1 == variableId) {
            setAccentColor((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable EmployeeBenefitsHeaderItem model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setAccentColor(@Nullable Integer accentColor) {
        this.mAccentColor = accentColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing replaces any pending bits with the full-rebind bit,
            // which passes both update tests in executeBindings anyway.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared in one locked step, so a setter that runs during the pass
        // marks a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmployeeBenefitsHeaderItem model = this.mModel;
        Integer accentColor = this.mAccentColor;

        // 0x5 = plan bit | full rebind; 0x6 covers the accent colour.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mLabel, model != null ? model.getPlanName() : null);
            TextViewBindingAdapter.setText(this.mDetail, model != null ? model.getPlanTypeName() : null);
            // With no model the icon is hidden; otherwise the model decides its visibility.
            this.mIcon.setVisibility(model != null ? model.getUrlVisibility() : View.GONE);
        }
        // A null accent colour leaves the existing filter in place rather than clearing it.
        if ((dirtyFlags & 0x6L) != 0 && accentColor != null) {
            this.mIcon.setColorFilter(accentColor);
        }
    }
}
