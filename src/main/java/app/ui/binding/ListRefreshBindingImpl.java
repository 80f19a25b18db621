/*
 * Implements the GoalsViewModel layout binding by recording which inputs changed in a bit mask and
 * applying only the affected view updates when a rebind runs. setViewModel, and changes in the
 * model's two observed fields, set bits in mDirtyFlags. executeBindings takes and clears the mask
 * under the lock and reads from the model only what the set bits need. It then registers for
 * changes on the visibility and subtitle fields and updates the back button's visibility, the tint
 * of both image buttons, the title color and the empty text. The constructor ends with
 * invalidateAll, whose flag matches every mask in executeBindings, so the first pass writes every
 * bound view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;

import app.goals2.GoalsViewModel;

public class ListRefreshBindingImpl extends ListRefreshBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view resource ids to slots 5 to 10 of the array mapBindings fills; the root is slot 0,
     * and slots 1 to 4 hold the four views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362359, 5);
        sViewsWithIds.put(2131362264, 6);
        sViewsWithIds.put(2131363711, 7);
        sViewsWithIds.put(2131362484, 8);
        sViewsWithIds.put(2131363883, 9);
        sViewsWithIds.put(2131363551, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // 0x1 visibility field, 0x2 subtitle field, 0x4 view model, 0x8 invalidate all
    private long mDirtyFlags = -1L;

    public ListRefreshBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot per mapped view, indexes 0 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, sViewsWithIds));
    }
    private ListRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields this binding can register for, matching local ids 0
        // and 1 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 2
            , (ImageButton) bindings[4]
            , (Guideline) bindings[6]
            , (Guideline) bindings[5]
            , (FrameLayout) bindings[8]
            , (ImageButton) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[10]
            , (BambooSeparator) bindings[7]
            , (SwipeRefreshLayout) bindings[9]
            );
        // Clears the tags used to locate these views during mapping.
        this.backButton.setTag(null);
        this.addButton.setTag(null);
        this.emptyText.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the invalidate-all bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, because 0x8 on its own already passes every mask in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view has not yet been updated for a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 54 is the id this binding accepts for the view model; any other id returns false.
        if (54 == variableId) {
            setViewModel((GoalsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GoalsViewModel ViewModel) {
        // Stored before the bit is set, so a pass that picks up 0x4 sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Lets observers of this binding know the variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Called by ViewDataBinding when a registered observable fires; localFieldId is the slot given
     * to updateRegistration, 0 for the visibility field and 1 for the subtitle field.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsVisible((ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLabel((ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsVisible(ObservableField<java.lang.Boolean> IsVisible, int fieldId) {
        // fieldId 0 means the whole observable value changed; returning true tells ViewDataBinding
        // that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabel(ObservableField<java.lang.CharSequence> Label, int fieldId) {
        // Sets the subtitle bit so that the empty text is rewritten on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The masks combine bits. 0xc is model or invalidate-all, 0xd adds the visibility bit, 0xe
        // adds the subtitle bit, and 0xf is any of them. For example, when only the subtitle field
        // changes the mask is 0x2: only the 0xe branch runs, and only emptyText is written.
        long dirtyFlags = 0;
        int viewModelGetBrandColor;
        java.lang.CharSequence viewModelGetSubtitleGet;
        // Starts at 0, which is View.VISIBLE, and changes only to GONE.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleGetViewGONEViewVISIBLE = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a change that arrives during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GoalsViewModel viewModel = mViewModel;

        // The brand color is read only for a new model or a full invalidation; with a null model
        // it falls back to 0.
        if ((dirtyFlags & 0xfL) != 0) {
            // read viewModel.getBrandColor()
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelGetBrandColor = viewModel.getBrandColor();
            } else {
                viewModelGetBrandColor = 0;
            }
            long visibilityFlags = dirtyFlags & 0xdL;
            if (visibilityFlags != 0) {
                // read viewModel.isVisible
                ObservableField<java.lang.Boolean> viewModelIsVisible;
                if (viewModel != null) {
                    viewModelIsVisible = viewModel.getCanCreateGoals();
                } else {
                    viewModelIsVisible = null;
                }
                // Re-registers slot 0 on the current field, dropping the listener on any earlier
                // field, so later changes reach onChangeIsVisible; null just unregisters.
                updateRegistration(0, viewModelIsVisible);
                // safeUnbox turns a null value into false, so a missing model or an empty field
                // hides the back button.
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleGet = ViewDataBinding.safeUnbox(viewModelIsVisible != null ? viewModelIsVisible.get() : null);
                if (visibilityFlags != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // true keeps VISIBLE (0); false gives GONE.
                if (!androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleGet) {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleGetViewGONEViewVISIBLE = View.GONE;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.getSubtitle()
                ObservableField<java.lang.CharSequence> viewModelGetSubtitle;
                if (viewModel != null) {
                    viewModelGetSubtitle = viewModel.getSubtitle();
                } else {
                    viewModelGetSubtitle = null;
                }
                // Does the same for slot 1 with the subtitle field, so its changes reach
                // onChangeLabel.
                updateRegistration(1, viewModelGetSubtitle);
                if (viewModelGetSubtitle != null) {
                    viewModelGetSubtitleGet = viewModelGetSubtitle.get();
                } else {
                    viewModelGetSubtitleGet = null;
                }
            } else {
                viewModelGetSubtitleGet = null;
            }
        } else {
            // These defaults are never applied to a view, because every write below is guarded by
            // masks that this branch has already ruled out.
            viewModelGetBrandColor = 0;
            viewModelGetSubtitleGet = null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.backButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisibleGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // setImageTintList needs API 21 or higher; on older builds only the title color
            // follows the brand color.
            if (getBuildSdkInt() >= 21) {
                this.backButton.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelGetBrandColor));
                this.addButton.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelGetBrandColor));
            }
            // With a null model this writes color 0, which is fully transparent.
            this.titleText.setTextColor(viewModelGetBrandColor);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null subtitle clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, viewModelGetSubtitleGet);
        }
    }

}
