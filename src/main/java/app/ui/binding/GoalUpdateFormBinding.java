/*
 * Gathers the seventeen views of the add_update_goal_fragment layout and a GoalEditViewModel
 * variable into public final fields. The constructor only assigns them in the order given, so a
 * subclass must hand them over in exactly the parameter order. bind attaches the binding to an
 * already inflated root and casts what ViewDataBinding returns for this layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.goals.GoalEditViewModel;

import com.syrero.bamboo.R;
import com.syrero.bamboo.features.performance.goals.addUpdateGoal.v1.AddUpdateMilestonesView;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.FooterView;

/**
 * Abstract data binding for R.layout.add_update_goal_fragment. The subclass implements setGoalState and
 * decides which views receive values.
 */
public abstract class GoalUpdateFormBinding extends ViewDataBinding {

    /**
     * Holds the last value given to setGoalState; the subclass reads it on each binding pass.
     */
    protected GoalEditViewModel goalState;

    /**
     * Many parameters share a type: eight TextViews, two EditTexts and two Groups. Swapping two of
     * the same type in a subclass's call still compiles, but the views then show data in the wrong
     * place.
     */
    protected GoalUpdateFormBinding(Object _bindingComponent, View _root, int _localFieldCount, BambooButton saveButton, Group milestoneGroup, TextView goalNameLabel, TextView goalDueLabel, TextView goalOwnerLabel,
                                    TextView goalStatusLabel, TextView goalProgressLabel, EditText goalNameInput, FooterView footerView, TextView milestoneLabel, EditText milestoneInput, LinearLayout milestoneContainer, AddUpdateMilestonesView milestonesView, ScrollView scrollContainer, Group emptyStateGroup, TextView emptyStateLabel, TextView deleteLabel) {

        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;

        this.milestoneGroup = milestoneGroup;
        this.goalNameLabel = goalNameLabel;
        this.goalDueLabel = goalDueLabel;
        this.goalOwnerLabel = goalOwnerLabel;

        this.goalStatusLabel = goalStatusLabel;
        this.goalProgressLabel = goalProgressLabel;
        this.goalNameInput = goalNameInput;
        this.footerView = footerView;
        this.milestoneLabel = milestoneLabel;

        this.milestoneInput = milestoneInput;
        this.milestoneContainer = milestoneContainer;
        this.milestonesView = milestonesView;
        this.scrollContainer = scrollContainer;
        this.emptyStateGroup = emptyStateGroup;

        this.emptyStateLabel = emptyStateLabel;
        this.deleteLabel = deleteLabel;
    }

    public abstract void setGoalState(@Nullable GoalEditViewModel goalState);

    @NonNull
    public final Group milestoneGroup;
    @NonNull
    public final TextView goalNameLabel;
    @NonNull
    public final TextView goalDueLabel;
    @NonNull
    public final TextView goalOwnerLabel;
    @NonNull
    public final TextView goalStatusLabel;
    @NonNull
    public final TextView goalProgressLabel;
    @NonNull
    public final EditText goalNameInput;
    @NonNull
    public final FooterView footerView;

    @NonNull
    public final TextView milestoneLabel;
    @NonNull
    public final EditText milestoneInput;
    @NonNull
    public final LinearLayout milestoneContainer;
    @NonNull
    public final AddUpdateMilestonesView milestonesView;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final Group emptyStateGroup;
    @NonNull
    public final TextView emptyStateLabel;
    @NonNull
    public final TextView deleteLabel;
    @NonNull
    public final BambooButton saveButton;

    @NonNull
    public static GoalUpdateFormBinding bind(@NonNull View rootView) {
        return bindWithComponent(rootView, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GoalUpdateFormBinding bindWithComponent(@NonNull View rootView, @Nullable Object bindingComponent) {
        // The layout id decides which binding class is built. The cast requires that class to
        // extend GoalUpdateFormBinding and throws ClassCastException otherwise.
        return (GoalUpdateFormBinding) bind(bindingComponent, rootView, R.layout.add_update_goal_fragment);
    }
}
