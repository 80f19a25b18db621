/*
 * Fills six views of the goal form from a GoalEditViewModel: the visibility of one Group and the
 * text of five text fields. setGoalState and invalidateAll set bits in dirtyFlags under a lock and
 * request a rebind. executeBindings later swaps the bits for zero, reads every value from the
 * model at once, and writes all six views if either the model bit or the invalidate bit was set.
 * The other eleven views are only looked up for the base class and are never written here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.goals.GoalEditViewModel;

import com.syrero.bamboo.R;
import com.syrero.bamboo.features.performance.goals.addUpdateGoal.v1.AddUpdateMilestonesView;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.FooterView;

public class GoalUpdateFormBindingImpl extends GoalUpdateFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the IDs of views that carry no binding expression to slots 7 to 17. Slots 0 to 6 hold
     * the root and the six bound views, which are the only ones whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.scroll_container, 7);
        viewIdMap.put(R.id.milestone_label, 8);
        viewIdMap.put(R.id.goal_progress_label, 9);
        viewIdMap.put(R.id.goal_owner_label, 10);
        viewIdMap.put(R.id.empty_state_group, 11);
        viewIdMap.put(R.id.empty_state_label, 12);
        viewIdMap.put(R.id.goal_name_label, 13);
        viewIdMap.put(R.id.linearLayout3, 14);
        viewIdMap.put(R.id.milestones_view, 15);
        viewIdMap.put(R.id.save_button, 16);
        viewIdMap.put(R.id.footer_view, 17);
    }
    @NonNull
    private final ConstraintLayout rootLayout;


    /**
     * The value -1 sets every bit, so the first pass binds everything. Bit 0x1 marks a new goal
     * state and bit 0x2 a full invalidation.
     */
    private long dirtyFlags = -1;
    public GoalUpdateFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        // The array has 18 slots: index 0 is the root and 1 to 17 are the views passed to the base
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, viewIdMap));
    }

    private GoalUpdateFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7 to 17 follow viewIdMap. For example, the LinearLayout with ID linearLayout3
        // lands in slot 14 and becomes milestoneContainer.
        super(bindingComponent, root,  0, (BambooButton) bindings[16], (Group) bindings[5], (TextView) bindings[13], (TextView) bindings[6], (TextView) bindings[10], (TextView) bindings[3], (TextView) bindings[9], (EditText) bindings[2], (FooterView) bindings[17], (TextView) bindings[8], (EditText) bindings[1], (LinearLayout) bindings[14], (AddUpdateMilestonesView) bindings[15], (ScrollView) bindings[7], (Group) bindings[11], (TextView) bindings[12], (TextView) bindings[4]);
        this.milestoneGroup.setTag(null);
        this.goalDueLabel.setTag(null);
        this.goalStatusLabel.setTag(null);
        this.goalNameInput.setTag(null);
        this.milestoneInput.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.deleteLabel.setTag(null);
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
        // Only variable id 54 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (54 == variableId) {
            this.setGoalState((GoalEditViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGoalState(@Nullable GoalEditViewModel goalState) {

        this.goalState = goalState;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GoalEditViewModel goalState = this.goalState;
        boolean goalStateMilestoneGroupVisible = false;
        int milestoneGroupVisibility = 0;
        String goalStateGoalDueText = null;
        String goalStateGoalNameText = null;
        String goalStateDueDateFormatted = null;
        String goalStateMilestoneName = null;
        String goalStateDeleteText = null;

        // Both the goal-state bit and the invalidate bit lead here. With a null goalState every
        // string stays null and the group stays hidden, because goalStateMilestoneGroupVisible
        // starts as false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (goalState != null) {
                    // canAlign decides the group visibility. getAlignsWithOptionTitle feeds
                    // goalDueLabel, getDueDateText feeds goalStatusLabel, getDescription feeds
                    // goalNameInput, getTitle2 feeds milestoneInput and getGetSharedCountLabel
                    // feeds deleteLabel.
                    goalStateMilestoneGroupVisible = goalState.canAlign();
                    goalStateGoalDueText = goalState.getAlignsWithOptionTitle();
                    goalStateGoalNameText = goalState.getDescription();
                    goalStateDueDateFormatted = goalState.getDueDateText();
                    goalStateDeleteText = goalState.getGetSharedCountLabel();
                    goalStateMilestoneName = goalState.getTitle2();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(goalStateMilestoneGroupVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // true gives View.VISIBLE. false, including the null goalState case, gives
                // View.GONE, so the group also gives up its layout space.
                milestoneGroupVisibility = ((goalStateMilestoneGroupVisible) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.milestoneGroup.setVisibility(milestoneGroupVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goalDueLabel, goalStateGoalDueText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goalStatusLabel, goalStateDueDateFormatted);
            // goalNameInput and milestoneInput are EditTexts, so each rebinding with a changed
            // value replaces whatever the user has typed in them with the model's text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goalNameInput, goalStateGoalNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.milestoneInput, goalStateMilestoneName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deleteLabel, goalStateDeleteText);
        }
    }

}
