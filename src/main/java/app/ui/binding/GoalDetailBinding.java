/*
 * Holds typed references to the views of a data-binding layout, plus the GoalDetailViewModel that
 * feeds them. This abstract class only stores what its constructor receives and declares
 * setViewModel; the binding logic itself belongs to a concrete subclass. Callers get an instance
 * through bind, which hands the view and a fixed layout id to the data-binding framework. They
 * then pass a GoalDetailViewModel to setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.goals.ui.GoalDetailViewModel;

import com.syrero.bamboo.features.performance.goals.goalDetail.v1.DetailMilestonesView;
import com.syrero.bamboodata.sharedUI.components.BambooSeparator;
import com.syrero.bamboodata.sharedUI.components.GradientSlider;
import com.syrero.bamboodata.sharedUI.views.FooterView;
import com.syrero.bamboodata.sharedUI.views.StackedAvatarView;

/**
 * The view fields are public and final, so callers reach the views directly, and each reference is
 * set once in the constructor and never changes.
 */
public abstract class GoalDetailBinding extends ViewDataBinding {
    public final StackedAvatarView avatars;
    public final ImageView actionIcon;
    public final TextView actionText;
    public final View divider;
    public final FooterView footer;
    public final DetailMilestonesView milestonesView;
    public final ConstraintLayout milestonesLayout;
    public final RecyclerView recyclerView;
    public final TextView labelText;
    public final GradientSlider progressSlider;
    public final Group contentGroup;
    public final LinearLayout containerLayout;
    public final BambooSeparator separatorOne;
    public final BambooSeparator separatorTwo;
    public final BambooSeparator separatorThree;
    public final BambooSeparator separatorFour;
    public final BambooSeparator fifthSeparator;
    public final BambooSeparator sixthSeparator;
    public final ImageView chevronIcon;
    public final TextView subtitleText;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final ImageView leadingIcon;
    public final ImageView statusIcon;
    public final TextView titleText;
    public final ConstraintLayout headerLayout;
    public final ImageView progressIcon;
    public final TextView valueText;
    public final TextView emptyText;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Not assigned in this class; setViewModel is abstract, so storing the model falls to the
     * implementing class.
     */
    protected GoalDetailViewModel viewModel;

    /**
     * The parameter order differs from the field declarations, and several arguments are renamed
     * on assignment, so a caller must follow this list, not the field order. component, rootView
     * and variableCount go straight to ViewDataBinding.
     */
    protected GoalDetailBinding(
            Object component, View rootView, int variableCount,
            LinearLayout containerLayout,
            Group contentGroup,
            ImageView leadingIcon,
            TextView titleText,
            StackedAvatarView avatars,
            ImageView statusIcon,
            TextView subtitleText,
            ConstraintLayout headerLayout,
            ImageView progressIcon,
            TextView valueText,
            TextView labelText,
            FooterView footer,
            ImageView chevronIcon,
            Guideline startGuideline, ConstraintLayout constraintLayout,
            DetailMilestonesView detailMilestonesView,
            RecyclerView recyclerView,
            Guideline endGuideline,
            BambooSeparator separatorOne,
            BambooSeparator separatorTwo,
            BambooSeparator separatorThree,
            BambooSeparator separatorFour,
            BambooSeparator separatorFive,
            BambooSeparator separatorSix,
            ImageView actionIcon,
            TextView actionText,
            View divider,
            GradientSlider progressSlider,
            SwipeRefreshLayout swipeRefreshLayout,
            TextView emptyText
    ) {
        super(component, rootView, variableCount);
      this.actionIcon = actionIcon;
      this.actionText = actionText;
      this.avatars = avatars;
      this.containerLayout = containerLayout;
      this.contentGroup = contentGroup;
      this.leadingIcon = leadingIcon;
      this.titleText = titleText;
      this.statusIcon = statusIcon;
      this.subtitleText = subtitleText;
      this.headerLayout = headerLayout;
      this.progressIcon = progressIcon;
      this.valueText = valueText;
      this.labelText = labelText;
      this.footer = footer;
      this.chevronIcon = chevronIcon;
      this.startGuideline = startGuideline;
      // The constraintLayout argument is stored as milestonesLayout, and detailMilestonesView as
      // milestonesView.
      this.milestonesLayout = constraintLayout;
      this.milestonesView = detailMilestonesView;
      this.recyclerView = recyclerView;
      this.endGuideline = endGuideline;
      this.separatorOne = separatorOne;
      this.separatorTwo = separatorTwo;
      this.separatorThree = separatorThree;
      this.separatorFour = separatorFour;
      // The separatorFive and separatorSix arguments are stored under fifthSeparator and
      // sixthSeparator.
      this.fifthSeparator = separatorFive;
      this.sixthSeparator = separatorSix;
      this.divider = divider;
      this.progressSlider = progressSlider;
      this.refreshLayout = swipeRefreshLayout;
      this.emptyText = emptyText;
    }

    /**
     * Uses the default DataBindingComponent registered with DataBindingUtil, which is null when
     * none was set.
     */
    public static GoalDetailBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GoalDetailBinding bindWithComponent(View view, Object obj) {
        // The framework builds the binding that belongs to the fixed layout id. The cast assumes
        // that id maps to this binding type and throws ClassCastException otherwise.
        return (GoalDetailBinding)bind(obj, view, 2131558663);
    }

    /**
     * Abstract: each concrete binding defines how the model reaches the views.
     */
    public abstract void setViewModel(GoalDetailViewModel goalDetailViewModel);
}
