/*
 * Keeps the add-time form's views in step with an AddTimeViewModel and pushes the user's note text
 * back into it. Writers such as setViewModel, invalidateAll and onFieldChange only OR bits into
 * one shared dirty mask under the object lock and ask for a rebind. executeBindings later swaps
 * that mask to zero and rewrites just the views whose own bit, the model bit or the full-rebind
 * bit was set. Each read re-registers the listener for that field slot, so fields of a newly set
 * model start reporting changes. The note's text watcher is installed only on a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.addtime.AddTimeViewModel;

import com.syrero.bamboo.R;
import com.syrero.bamboo.features.timeTracking.location.LocationView;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * Data binding of the location_form layout (the add-time form), which the app's
 * DataBinderMapperImpl builds for the tag "layout/location_form_0". Dirty bit 1 << n follows the
 * view model's observable field with local id n (0-16), VIEW_MODEL is the view model itself and ALL
 * a full rebind.
 */
public class LocationFormBindingImpl extends LocationFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the tagged root; the views follow in the base constructor's order.
        sViewsWithIds = new SparseIntArray();
        // Each value is an index into the array mapBindings fills: 19 ids plus the root at 0 give
        // the size 20 passed in the constructor, and each index must match the cast at the same
        // position there.
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(R.id.start_label, 2);
        sViewsWithIds.put(R.id.end_label, 3);
        sViewsWithIds.put(R.id.action_button, 4);
        sViewsWithIds.put(R.id.first_value, 5);
        sViewsWithIds.put(R.id.second_value, 6);
        sViewsWithIds.put(R.id.third_value, 7);
        sViewsWithIds.put(R.id.fourth_value, 8);
        sViewsWithIds.put(R.id.location_view, 9);
        sViewsWithIds.put(R.id.note_input, 10);
        sViewsWithIds.put(R.id.amount_label, 11);
        sViewsWithIds.put(R.id.icon, 12);
        sViewsWithIds.put(R.id.group, 13);
        sViewsWithIds.put(R.id.header_label, 14);
        sViewsWithIds.put(R.id.subtitle_label, 15);
        sViewsWithIds.put(R.id.footer_label, 16);
        sViewsWithIds.put(R.id.hint_label, 17);
        sViewsWithIds.put(R.id.divider_top, 18);
        sViewsWithIds.put(R.id.divider_bottom, 19);
    }

    /**
     * One dirty bit per observable slot 0-16, with the two control bits just above: VIEW_MODEL = 1
     * << 17 = 131072 and ALL = 1 << 18 = 262144, well inside a long's 64 bits.
     */
    private static final int FIELD_COUNT = 17;
    private static final long VIEW_MODEL = 1L << FIELD_COUNT;
    private static final long ALL = 1L << (FIELD_COUNT + 1);

    // Two-way note: the user's typing is pushed into viewModel.getNote().
    private final InverseBindingListener noteCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The model is read when the user types, so text entered with no model or no note
            // field is dropped instead of stored.
            AddTimeViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getNote() != null) {
                viewModel.getNote().set(TextViewBindingAdapter.getTextString(mNoteInput));
            }
        }
    };

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor
     * narrows the mask to ALL.
     */
    private long mDirtyFlags = -1L;

    public LocationFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private LocationFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, FIELD_COUNT, (Guideline) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (BambooButton) bindings[4], (TextView) bindings[5],
                (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
                (LocationView) bindings[9], (EditText) bindings[10], (TextView) bindings[11],
                (VectorImageView) bindings[12], (Group) bindings[13], (TextView) bindings[14],
                (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17],
                (View) bindings[18], (View) bindings[19]);
        ((View) bindings[0]).setTag(null);
        // Ties this binding to the root view; invalidateAll comes after it so the first scheduled
        // pass finds every view already handed to super.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable AddTimeViewModel viewModel) {
        // The model is stored before its bit is set, so the pass that requestRebind schedules
        // reads the new model; VIEW_MODEL makes every slot re-read and re-registered against it.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= VIEW_MODEL;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the -1 from construction.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: ALL alone passes every dirty() test and also reinstalls
            // the note watcher.
            mDirtyFlags = ALL;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField.set reports fieldId 0.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < FIELD_COUNT) {
            // Other field ids, or slots outside 0-16, leave the mask alone and return false;
            // returning true is what makes the base class schedule a rebind.
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /** Registers field localId of the view model when its bit (or the model) is dirty, and returns its value. */
    private <T> T read(int localId, @Nullable ObservableField<T> field) {
        // A null field, from a missing model or a getter returning null, drops any listener in
        // this slot and reads as null, which safeUnbox turns into 0 or false.
        updateRegistration(localId, field);
        return field != null ? field.get() : null;
    }

    private static boolean dirty(long dirtyFlags, int localId) {
        // Example: dirty(flags, 3) tests 8 | 131072 | 262144, so a change to slot 3, a new model
        // or a full rebind passes, while a change only to slot 4 (bit 16) does not.
        return (dirtyFlags & ((1L << localId) | VIEW_MODEL | ALL)) != 0;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so changes that arrive during this pass set fresh
            // bits and lead to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no model, every text becomes null, colors 0 (fully transparent), enabled false and
        // visibility 0, which is View.VISIBLE.
        AddTimeViewModel vm = mViewModel;
        if (dirty(dirtyFlags, 0)) {
            TextViewBindingAdapter.setText(mHintLabel, read(0, vm != null ? vm.getStartTime() : null));
        }
        if (dirty(dirtyFlags, 1)) {
            mHintLabel.setTextColor(safeUnbox(read(1, vm != null ? vm.getStartTimeTextColor() : null)));
        }
        if (dirty(dirtyFlags, 2)) {
            mDividerTop.setBackgroundColor(safeUnbox(read(2, vm != null ? vm.getStartTimeHighlightColor() : null)));
        }
        if (dirty(dirtyFlags, 3)) {
            mHintLabel.setEnabled(safeUnbox(read(3, vm != null ? vm.getStartTimeEnabled() : null)));
        }
        if (dirty(dirtyFlags, 4)) {
            TextViewBindingAdapter.setText(mSecondValue, read(4, vm != null ? vm.getEndTime() : null));
        }
        if (dirty(dirtyFlags, 5)) {
            mSecondValue.setTextColor(safeUnbox(read(5, vm != null ? vm.getEndTimeTextColor() : null)));
        }
        if (dirty(dirtyFlags, 6)) {
            mDividerBottom.setBackgroundColor(safeUnbox(read(6, vm != null ? vm.getEndTimeHighlightColor() : null)));
        }
        if (dirty(dirtyFlags, 7)) {
            mSecondValue.setEnabled(safeUnbox(read(7, vm != null ? vm.getEndTimeEnabled() : null)));
        }
        if (dirty(dirtyFlags, 8)) {
            // setText skips the write when the content is unchanged, so text the watcher just
            // pushed into the note is not written back over the cursor.
            TextViewBindingAdapter.setText(mNoteInput, read(8, vm != null ? vm.getNote() : null));
        }
        if ((dirtyFlags & ALL) != 0) {
            // This runs only on a full rebind, and setTextWatcher replaces the watcher it added
            // before, so repeated invalidateAll calls do not stack callbacks.
            TextViewBindingAdapter.setTextWatcher(mNoteInput, null, null, null, noteCallback);
        }
        if (dirty(dirtyFlags, 9)) {
            mNoteInput.setEnabled(safeUnbox(read(9, vm != null ? vm.getNoteEnabled() : null)));
        }
        if (dirty(dirtyFlags, 10)) {
            TextViewBindingAdapter.setText(mSubtitleLabel, read(10, vm != null ? vm.getProjectName() : null));
        }
        if (dirty(dirtyFlags, 11)) {
            mSubtitleLabel.setTextColor(safeUnbox(read(11, vm != null ? vm.getProjectTextColor() : null)));
        }
        if (dirty(dirtyFlags, 12)) {
            mSubtitleLabel.setEnabled(safeUnbox(read(12, vm != null ? vm.getProjectEnabled() : null)));
        }
        if (dirty(dirtyFlags, 13)) {
            // The project row shows only for companies that use projects.
            int visibility = safeUnbox(read(13, vm != null ? vm.getProjectsVisibility() : null));
            // One value drives both the group and the subtitle label.
            mGroup.setVisibility(visibility);
            mSubtitleLabel.setVisibility(visibility);
        }
        if (dirty(dirtyFlags, 14)) {
            // Only an existing, editable entry can be deleted.
            mActionButton.setVisibility(safeUnbox(read(14, vm != null ? vm.getTimeEntryVisibility() : null)));
        }
        if (dirty(dirtyFlags, 15)) {
            TextViewBindingAdapter.setText(mAmountLabel, read(15, vm != null ? vm.getTotalHoursText() : null));
        }
        if (dirty(dirtyFlags, 16)) {
            TextViewBindingAdapter.setText(mFourthValue, read(16, vm != null ? vm.getEntryTotalText() : null));
        }
    }
}
