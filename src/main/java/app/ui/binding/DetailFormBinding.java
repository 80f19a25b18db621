/*
 * Connects a form layout to a MultiHourEntryViewModel through data binding: ten ObservableFields
 * of the view model drive texts, a text color, enabled states and visibilities, and edits in the
 * input field flow back into the note field. Each field change sets one bit in mDirtyFlags and
 * asks for a rebind; executeBindings later takes a snapshot of the flags, clears them, re-reads
 * only the fields whose bits are set and writes only the affected views. setViewModel and
 * invalidateAll set the two high bits, which make every field be read again. The flags are only
 * read or changed while holding the object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.components.BambooButtonV1;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.MultiHourEntryViewModel;

public class DetailFormBinding extends ModalFormBinding {
    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs that have no binding expression to their slot in the bindings array, slots 8
     * to 18; mapBindings fills slots 0 to 7 from the views' binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Two-way binding for the input field: each text change is copied into the view model's note
     * field. If the view model or that field is null, the text is dropped, so edits made before a
     * view model is set are not stored.
     */
    private InverseBindingListener inputFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(DetailFormBinding.this.inputField);
            MultiHourEntryViewModel multiHourEntryViewModel = DetailFormBinding.this.viewModel;
            if (multiHourEntryViewModel != null) {
                ObservableField<String> noteLive = multiHourEntryViewModel.getNoteLive();
                if (noteLive != null) {
                    noteLive.set(value);
                }
            }
        }
    };
    /**
     * Starts at -1 (every bit set), is cleared at the start of executeBindings and is only touched
     * inside synchronized blocks.
     */
    private long mDirtyFlags;
    /**
     * The root CoordinatorLayout, taken from slot 0 of the bindings array.
     */
    private final CoordinatorLayout mboundView0;

    static {
        sViewsWithIds.put(2131362358, 8);
        sViewsWithIds.put(2131364059, 9);
        sViewsWithIds.put(2131363519, 10);
        sViewsWithIds.put(2131363515, 11);
        sViewsWithIds.put(2131363365, 12);
        sViewsWithIds.put(2131363875, 13);
        sViewsWithIds.put(2131363870, 14);
        sViewsWithIds.put(2131362743, 15);
        sViewsWithIds.put(2131362549, 16);
        sViewsWithIds.put(2131363181, 17);
        sViewsWithIds.put(2131363377, 18);
    }

    public DetailFormBinding(DataBindingComponent bindingComponent, View view) {
        // Resolves all 19 slots in a single walk over the view hierarchy and hands the array to
        // the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    private DetailFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 10 is the number of observable slots this binding can register, matching
        // localFieldId 0 to 9 in onFieldChange and the updateRegistration calls in
        // executeBindings.
        super(bindingComponent, view, 10, (Guideline) bindings[8], (TextView) bindings[16], (TextView) bindings[6], (BambooButtonV1) bindings[7], (TextView) bindings[15], (TextView) bindings[5], (RelativeLayout) bindings[17], (EditText) bindings[4], (TextView) bindings[12], (RelativeLayout) bindings[18], (VectorImageView) bindings[11], (Group) bindings[1], (TextView) bindings[10], (TextView) bindings[3], (View) bindings[14], (View) bindings[13], (TextView) bindings[9], (TextView) bindings[2]);
        // Marks everything dirty until invalidateAll below narrows it to the full-refresh bit.
        this.mDirtyFlags = -1;
        // The tags were only needed for mapBindings to find these views, so they are reset to null
        // once the views are stored.
        this.hintText.setTag(null);
        this.actionButton.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.inputField.setTag(null);
        this.group.setTag(null);
        this.counterText.setTag(null);
        this.rightText.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(view);
        // Schedules the first pass, which also attaches the input text watcher because only this
        // full-refresh bit does that.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough: every read and write test in executeBindings includes
            // bit 11 (2048), so this single bit refreshes all views.
            this.mDirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any flagged change until executeBindings clears the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so case n must
        // stay in step with registration n; for example, slot 2 is the note field and sets bit 4.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelHoursLabel((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelCanEditLive((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelNoteLive((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelLeftLabel((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelRemainingLabel((ObservableField) object, fieldId);
            case 5:
                return onChangeViewModelButtonVisibility((ObservableField) object, fieldId);
            case 6:
                return onChangeViewModelColorLive((ObservableField) object, fieldId);
            case 7:
                return onChangeViewModelSaveEnabled((ObservableField) object, fieldId);
            case 8:
                return onChangeViewModelTopGroupVisibility((ObservableField) object, fieldId);
            case 9:
                return onChangeViewModelTxtHour((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelHoursLabel(ObservableField<String> hoursLabel, int fieldId) {
        // fieldId 0 means the observable's whole value changed, which is how ObservableField
        // reports set(); any other property ID returns false and causes no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0 (1) re-reads the total text and rewrites subtitleText.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelCanEditLive(ObservableField<Boolean> canEditLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 (2) re-reads the edit flag, which sets inputField's enabled state and
            // counterText's color.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelNoteLive(ObservableField<String> noteLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 (4) rewrites inputField's text from the note field.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelLeftLabel(ObservableField<String> leftLabel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 3 (8) rewrites hintText from the project name field.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelRemainingLabel(ObservableField<String> remainingLabel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 (16) rewrites counterText from the hours field.
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelButtonVisibility(ObservableField<Integer> buttonVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 5 (32) updates the action button's visibility.
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeViewModelColorLive(ObservableField<Integer> colorLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 6 (64) updates inputField's text color.
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeViewModelSaveEnabled(ObservableField<Boolean> saveEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 7 (128) updates counterText's enabled state.
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeViewModelTopGroupVisibility(ObservableField<Integer> topGroupVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 8 (256) updates the group's visibility.
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeViewModelTxtHour(ObservableField<String> txtHour, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 9 (512) rewrites rightText from the remaining text field.
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 54 is the variable ID used for the view model here and in notifyPropertyChanged below;
        // any other ID returns false so the caller knows it was not accepted.
        if (54 != variableId) {
            return false;
        }
        setViewModel((MultiHourEntryViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(MultiHourEntryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 10 (1024) makes the next pass read every field from the new view model and call
            // updateRegistration for each slot, moving the listeners to the new model's
            // observables.
            this.mDirtyFlags |= 1024;
        }
        // Tells anything observing this binding that its view model variable changed.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen together under the lock, so a change flagged after this
            // point stays set for the next pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one view model even if setViewModel runs
        // during it.
        MultiHourEntryViewModel viewModel = this.viewModel;
        // These defaults apply when the view model or a field is null: null text, false, and 0,
        // which as a visibility is View.VISIBLE and as a color is fully transparent.
        String viewModelHoursLabel = null;
        boolean viewModelCanEditLive = false;
        int remainingLabelTextColor = 0;
        String viewModelNoteLive = null;
        String viewModelLeftLabel = null;
        String viewModelRemainingLabel = null;
        int viewModelButtonVisibility = 0;
        int viewModelColorLive = 0;
        boolean viewModelSaveEnabled = false;
        int viewModelTopGroupVisibility = 0;
        String viewModelTxtHour = null;
        // Bits 0-9 track the observable fields, bit 10 the view model and bit 11 a full rebind.
        if ((dirtyFlags & 4095) != 0) {
            // 3073 = 2048 + 1024 + 1, the full-refresh bit, the view-model bit and bit 0; the
            // later masks follow the same pattern for bits 1 to 9 (3074, 3076, 3080, 3088, 3104,
            // 3136, 3200, 3328, 3584).
            if ((dirtyFlags & 3073) != 0) {
                ObservableField<String> hoursLabel = viewModel != null ? viewModel.getTotalText() : null;
                // Registers the current observable in slot 0, or clears the slot when it is null,
                // which is what routes its later changes to onFieldChange case 0.
                updateRegistration(0, hoursLabel);
                if (hoursLabel != null) {
                    viewModelHoursLabel = hoursLabel.get();
                }
            }
            if ((dirtyFlags & 3074) != 0) {
                ObservableField<Boolean> canEditLive = viewModel != null ? viewModel.getCanEditLive() : null;
                updateRegistration(1, canEditLive);
                // safeUnbox turns a null Boolean into false, so a missing edit flag disables
                // inputField.
                viewModelCanEditLive = ViewDataBinding.safeUnbox(canEditLive != null ? canEditLive.get() : null);
                if ((dirtyFlags & 3074) != 0) {
                    dirtyFlags |= viewModelCanEditLive ? 8192L : 4096L;
                }
                // Chooses one of two color resources from the edit flag and resolves it through
                // counterText's context.
                remainingLabelTextColor = ViewDataBinding.getColorFromResource(this.counterText, viewModelCanEditLive ? 2131099803 : 2131099806);
            }
            if ((dirtyFlags & 3076) != 0) {
                ObservableField<String> noteLive = viewModel != null ? viewModel.getNoteLive() : null;
                updateRegistration(2, noteLive);
                if (noteLive != null) {
                    viewModelNoteLive = noteLive.get();
                }
            }
            if ((dirtyFlags & 3080) != 0) {
                ObservableField<String> leftLabel = viewModel != null ? viewModel.getProjectNameLive() : null;
                updateRegistration(3, leftLabel);
                if (leftLabel != null) {
                    viewModelLeftLabel = leftLabel.get();
                }
            }
            if ((dirtyFlags & 3088) != 0) {
                ObservableField<String> remainingLabel = viewModel != null ? viewModel.getHoursLive() : null;
                updateRegistration(4, remainingLabel);
                if (remainingLabel != null) {
                    viewModelRemainingLabel = remainingLabel.get();
                }
            }
            if ((dirtyFlags & 3104) != 0) {
                ObservableField<Integer> buttonVisibility = viewModel != null ? viewModel.getHoursVisibility() : null;
                updateRegistration(5, buttonVisibility);
                viewModelButtonVisibility = ViewDataBinding.safeUnbox(buttonVisibility != null ? buttonVisibility.get() : null);
            }
            if ((dirtyFlags & 3136) != 0) {
                ObservableField<Integer> colorLive = viewModel != null ? viewModel.getColorLive() : null;
                updateRegistration(6, colorLive);
                viewModelColorLive = ViewDataBinding.safeUnbox(colorLive != null ? colorLive.get() : null);
            }
            if ((dirtyFlags & 3200) != 0) {
                ObservableField<Boolean> saveEnabled = viewModel != null ? viewModel.getSaveEnabled() : null;
                updateRegistration(7, saveEnabled);
                viewModelSaveEnabled = ViewDataBinding.safeUnbox(saveEnabled != null ? saveEnabled.get() : null);
            }
            if ((dirtyFlags & 3328) != 0) {
                ObservableField<Integer> topGroupVisibility = viewModel != null ? viewModel.getProjectVisibility() : null;
                updateRegistration(8, topGroupVisibility);
                viewModelTopGroupVisibility = ViewDataBinding.safeUnbox(topGroupVisibility != null ? topGroupVisibility.get() : null);
            }
            if ((dirtyFlags & 3584) != 0) {
                ObservableField<String> txtHour = viewModel != null ? viewModel.getRemainingText() : null;
                updateRegistration(9, txtHour);
                if (txtHour != null) {
                    viewModelTxtHour = txtHour.get();
                }
            }
        }
        // Writes run only after all reads and use the same mask as the matching read, so a view is
        // touched only when its source may have changed.
        if ((dirtyFlags & 3080) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModelLeftLabel);
        }
        if ((dirtyFlags & 3104) != 0) {
            this.actionButton.setVisibility(viewModelButtonVisibility);
        }
        if ((dirtyFlags & 3073) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelHoursLabel);
        }
        if ((dirtyFlags & 3076) != 0) {
            // TextViewBindingAdapter.setText returns without writing when the text is unchanged,
            // so the watcher's copy back into the note field does not loop.
            TextViewBindingAdapter.setText(this.inputField, viewModelNoteLive);
        }
        if ((dirtyFlags & 3136) != 0) {
            this.inputField.setTextColor(viewModelColorLive);
        }
        if ((dirtyFlags & 3074) != 0) {
            // Both writes follow the edit flag: inputField is enabled when it is true, and
            // counterText takes the color chosen above.
            this.inputField.setEnabled(viewModelCanEditLive);
            this.counterText.setTextColor(remainingLabelTextColor);
        }
        if ((dirtyFlags & 2048) != 0) {
            // The watcher is attached only on a full refresh, so it is set once after construction
            // or invalidateAll, not on every field change.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.inputFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 3328) != 0) {
            this.group.setVisibility(viewModelTopGroupVisibility);
        }
        if ((dirtyFlags & 3200) != 0) {
            // counterText's enabled state follows the save flag, separately from its color, which
            // follows the edit flag.
            this.counterText.setEnabled(viewModelSaveEnabled);
        }
        if ((dirtyFlags & 3088) != 0) {
            TextViewBindingAdapter.setText(this.counterText, viewModelRemainingLabel);
        }
        if ((dirtyFlags & 3584) != 0) {
            TextViewBindingAdapter.setText(this.rightText, viewModelTxtHour);
        }
    }
}
