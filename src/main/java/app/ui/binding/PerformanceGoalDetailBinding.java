/*
 * Binds a goal detail layout to a GoalDetailViewModel. It takes thirteen observable fields and one
 * plain tint color from the view model and pushes them into views declared by GoalDetailBinding
 * and into two views held only here. Setting the view model, a field change or invalidateAll each
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits under the lock and refreshes only the views whose bits are set. Each observable field has a
 * fixed registration slot, 0 to 12, and slot i always pairs with dirty bit 1 << i.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.goals.ui.GoalDetailViewModel;

import com.syrero.bamboo.features.performance.goals.goalDetail.v1.DetailMilestonesView;
import com.syrero.android.models.Person;
import com.syrero.bamboodata.sharedUI.components.BambooSeparator;
import com.syrero.bamboodata.sharedUI.components.GradientSlider;
import com.syrero.bamboodata.sharedUI.views.FooterView;
import com.syrero.bamboodata.sharedUI.views.StackedAvatarView;

import java.util.List;

public class PerformanceGoalDetailBinding extends GoalDetailBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of each view that is referenced but has no bound expression to its slot, 15 to
     * 31, in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bits 0x1..0x1000: observable fields, 0x2000: view model, 0x4000: full rebind
    private long mDirtyFlags = -1L;
    // views
    private final ImageView mboundView13;
    private final TextView mboundView14;

    static {
        // views that have an id but no bound expression
        sViewsWithIds.put(2131363883, 15);
        sViewsWithIds.put(2131362475, 16);
        sViewsWithIds.put(2131363135, 17);
        sViewsWithIds.put(2131363598, 18);
        sViewsWithIds.put(2131363712, 19);
        sViewsWithIds.put(2131363261, 20);
        sViewsWithIds.put(2131363713, 21);
        sViewsWithIds.put(2131363717, 22);
        sViewsWithIds.put(2131363716, 23);
        sViewsWithIds.put(2131362129, 24);
        sViewsWithIds.put(2131363714, 25);
        sViewsWithIds.put(2131363742, 26);
        sViewsWithIds.put(2131363743, 27);
        sViewsWithIds.put(2131363744, 28);
        sViewsWithIds.put(2131363715, 29);
        sViewsWithIds.put(2131363551, 30);
        sViewsWithIds.put(2131362901, 31);
    }

    /**
     * mapBindings fills a 32-slot array: slots 0 to 14 hold views with expressions, and slots 15
     * to 31 hold the id-only views listed in sViewsWithIds.
     */
    public PerformanceGoalDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private PerformanceGoalDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 is the number of observable fields this binding can register, matching slots 0 to
        // 12 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 13
            , (LinearLayout) bindings[12]
            , (Group) bindings[9]
            , (ImageView) bindings[24]
            , (TextView) bindings[10]
            , (StackedAvatarView) bindings[11]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[16]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (FooterView) bindings[31]
            , (ImageView) bindings[1]
            , (Guideline) bindings[17]
            , (ConstraintLayout) bindings[0]
            , (DetailMilestonesView) bindings[20]
            , (RecyclerView) bindings[30]
            , (Guideline) bindings[18]
            , (BambooSeparator) bindings[19]
            , (BambooSeparator) bindings[21]
            , (BambooSeparator) bindings[25]
            , (BambooSeparator) bindings[29]
            , (BambooSeparator) bindings[23]
            , (BambooSeparator) bindings[22]
            , (ImageView) bindings[26]
            , (TextView) bindings[27]
            , (View) bindings[28]
            , (GradientSlider) bindings[4]
            , (SwipeRefreshLayout) bindings[15]
            , (TextView) bindings[2]
            );
        // Bound views carry a tag that mapBindings used to find them; it is cleared once each view
        // has been assigned.
        this.containerLayout.setTag(null);
        this.contentGroup.setTag(null);
        this.titleText.setTag(null);
        this.avatars.setTag(null);
        this.statusIcon.setTag(null);
        this.subtitleText.setTag(null);
        this.progressIcon.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        this.chevronIcon.setTag(null);
        this.milestonesLayout.setTag(null);
        this.mboundView13 = ((ImageView) bindings[13]);
        this.mboundView13.setTag(null);
        this.mboundView14 = ((TextView) bindings[14]);
        this.mboundView14.setTag(null);
        this.progressSlider.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the first executeBindings fills every view, even before a view
        // model is set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs because bit 0x4000 alone passes every mask tested in
     * executeBindings, so any other pending bits add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Stays true from any change until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the viewModel variable id is accepted; any other id leaves the binding untouched and
     * returns false so the caller knows it was not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 54 is the variable id of viewModel
        if (54 == variableId) {
            setViewModel((GoalDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2000 is in every block mask, so a new view model, null included, re-reads all fields
     * and re-registers each observable against the new instance.
     */
    @Override
    public void setViewModel(GoalDetailViewModel ViewModel) {

        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Tells anyone observing this binding that its viewModel property changed, using the same
        // id that setVariable accepts.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * The localFieldId is the slot the observable was registered under in executeBindings. A true
     * result makes the library schedule a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((ObservableField<CharSequence>) object, fieldId);
            case 1 :
                return onChangeSecondaryText((ObservableField<CharSequence>) object, fieldId);
            case 2 :
                return onChangeDescription((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeHasComments((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeCompletionIcon((ObservableField<Drawable>) object, fieldId);
            case 5 :
                return onChangeHasAlignedGoal((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeMilestoneIcon((ObservableField<Drawable>) object, fieldId);
            case 7 :
                return onChangeSharedWith((ObservableField<List<Person>>) object, fieldId);
            case 8 :
                return onChangeHasDescription((ObservableField<Boolean>) object, fieldId);
            case 9 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeTitleIcon((ObservableField<Drawable>) object, fieldId);
            case 11 :
                return onChangePercentComplete((ObservableField<Integer>) object, fieldId);
            case 12 :
                return onChangeDueText((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Every onChange handler below follows this pattern. Only BR._all, the notice sent when an
     * ObservableField's whole value is replaced, sets the field's dirty bit; any other property id
     * is ignored.
     */
    private boolean onChangeTitleText(ObservableField<CharSequence> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryText(ObservableField<CharSequence> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescription(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasComments(ObservableField<Boolean> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompletionIcon(ObservableField<Drawable> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasAlignedGoal(ObservableField<Boolean> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMilestoneIcon(ObservableField<Drawable> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSharedWith(ObservableField<List<Person>> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasDescription(ObservableField<Boolean> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleIcon(ObservableField<Drawable> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: setting percentComplete to 40 arrives here with BR._all and sets 0x800; the next
     * executeBindings runs only the 0x6800 block and sets the slider to 40.
     */
    private boolean onChangePercentComplete(ObservableField<Integer> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDueText(ObservableField<CharSequence> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the binding's rebind pass. It reads values only for dirty fields and then writes
     * only to views whose masks match, so an unchanged field costs nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change arriving during binding sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so that every block below uses the same view model even if
        // setViewModel runs during this pass.
        GoalDetailViewModel viewModel = this.viewModel;
        float viewModelHasCommentsPadding = 0.0f;
        CharSequence viewModelTitleTextGet = null;
        Drawable viewModelCompletionIconGet = null;
        int viewModelHasAlignedGoalVisibility = 0;
        Drawable viewModelMilestoneIconGet = null;
        List<Person> viewModelSharedWithGet = null;
        String viewModelTitleGet = null;
        CharSequence viewModelSecondaryTextGet = null;
        int viewModelHasDescriptionVisibility = 0;
        Drawable viewModelTitleIconGet = null;
        String viewModelDescriptionGet = null;
        CharSequence viewModelDueTextGet = null;
        int viewModelTintColor = 0;
        int viewModelPercentCompleteGetInt = 0;

        // 0x7fff covers all fifteen meaningful bits: thirteen fields, the view model and a full
        // rebind. If none is set, every local keeps its default and no reads happen.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Each field block uses a mask of 0x6000 plus its own bit, so it runs when that field
            // changed, when the view model changed or on a full rebind. This one reads
            // getAlignsWithText.
            if (((dirtyFlags & 0x6001L) != 0)) {
                    ObservableField<CharSequence> viewModelTitleText = null;
                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getAlignsWithText();
                    }
                    // Listens to the current observable in slot 0 and drops any earlier one;
                    // passing null only unregisters, so a null view model leaves nothing observed.
                    updateRegistration(0, viewModelTitleText);

                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            if (((dirtyFlags & 0x6002L) != 0)) {
                    ObservableField<CharSequence> viewModelSecondaryText = null;
                    if (viewModel != null) {
                        // read viewModel.secondaryText
                        viewModelSecondaryText = viewModel.getSecondaryText();
                    }
                    updateRegistration(1, viewModelSecondaryText);

                    if (viewModelSecondaryText != null) {
                        // read viewModel.secondaryText.get()
                        viewModelSecondaryTextGet = viewModelSecondaryText.get();
                    }
            }
            if (((dirtyFlags & 0x6004L) != 0)) {
                    ObservableField<String> viewModelDescription = null;
                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
                    updateRegistration(2, viewModelDescription);

                    if (viewModelDescription != null) {
                        // read viewModel.description.get()
                        viewModelDescriptionGet = viewModelDescription.get();
                    }
            }
            // safeUnbox turns a missing observable or a null value into false, so a null view
            // model picks the second padding dimension.
            if (((dirtyFlags & 0x6008L) != 0)) {
                    ObservableField<Boolean> viewModelHasComments = null;
                    if (viewModel != null) {
                        // read viewModel.hasComments
                        viewModelHasComments = viewModel.getHasComments();
                    }
                    updateRegistration(3, viewModelHasComments);

                    // read viewModel.hasComments.get()
                    boolean viewModelHasCommentsGetBoolean = safeUnbox(viewModelHasComments != null ? viewModelHasComments.get() : null);
                if((dirtyFlags & 0x6008L) != 0) {
                    if(viewModelHasCommentsGetBoolean) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // Uses containerLayout's resources to turn one of two dimension resources into
                    // pixels; it is applied below as the container's bottom padding.
                    viewModelHasCommentsPadding = containerLayout.getResources().getDimension(viewModelHasCommentsGetBoolean ? 2131165842 : 2131165844);
            }
            if (((dirtyFlags & 0x6010L) != 0)) {
                    ObservableField<Drawable> viewModelCompletionIcon = null;
                    if (viewModel != null) {
                        // read viewModel.completionIcon
                        viewModelCompletionIcon = viewModel.getCompletionIcon();
                    }
                    updateRegistration(4, viewModelCompletionIcon);

                    if (viewModelCompletionIcon != null) {
                        // read viewModel.completionIcon.get()
                        viewModelCompletionIconGet = viewModelCompletionIcon.get();
                    }
            }
            // Also unboxes null to false, so with no view model the content group gets View.GONE
            // rather than the int default 0, which equals View.VISIBLE.
            if (((dirtyFlags & 0x6020L) != 0)) {
                    ObservableField<Boolean> viewModelHasAlignedGoal = null;
                    if (viewModel != null) {
                        // read viewModel.hasAlignedGoal
                        viewModelHasAlignedGoal = viewModel.getHasAlignedGoal();
                    }
                    updateRegistration(5, viewModelHasAlignedGoal);

                    // read viewModel.hasAlignedGoal.get()
                    boolean viewModelHasAlignedGoalGetBoolean = safeUnbox(viewModelHasAlignedGoal != null ? viewModelHasAlignedGoal.get() : null);
                if((dirtyFlags & 0x6020L) != 0) {
                    if(viewModelHasAlignedGoalGetBoolean) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read viewModel.hasAlignedGoal.get() ? View.VISIBLE : View.GONE
                    viewModelHasAlignedGoalVisibility = viewModelHasAlignedGoalGetBoolean ? View.VISIBLE : View.GONE;
            }
            if (((dirtyFlags & 0x6040L) != 0)) {
                    ObservableField<Drawable> viewModelMilestoneIcon = null;
                    if (viewModel != null) {
                        // read viewModel.milestoneIcon
                        viewModelMilestoneIcon = viewModel.getMilestoneIcon();
                    }
                    updateRegistration(6, viewModelMilestoneIcon);

                    if (viewModelMilestoneIcon != null) {
                        // read viewModel.milestoneIcon.get()
                        viewModelMilestoneIconGet = viewModelMilestoneIcon.get();
                    }
            }
            if (((dirtyFlags & 0x6080L) != 0)) {
                    ObservableField<List<Person>> viewModelSharedWith = null;
                    if (viewModel != null) {
                        // read viewModel.sharedWith
                        viewModelSharedWith = viewModel.getSharedWith();
                    }
                    updateRegistration(7, viewModelSharedWith);

                    if (viewModelSharedWith != null) {
                        // read viewModel.sharedWith.get()
                        viewModelSharedWithGet = viewModelSharedWith.get();
                    }
            }
            // Drives only labelText's visibility; its text comes from the description block, so
            // the two can change independently.
            if (((dirtyFlags & 0x6100L) != 0)) {
                    ObservableField<Boolean> viewModelHasDescription = null;
                    if (viewModel != null) {
                        // read viewModel.hasDescription
                        viewModelHasDescription = viewModel.getHasDescription();
                    }
                    updateRegistration(8, viewModelHasDescription);

                    // read viewModel.hasDescription.get()
                    boolean viewModelHasDescriptionGetBoolean = safeUnbox(viewModelHasDescription != null ? viewModelHasDescription.get() : null);
                if((dirtyFlags & 0x6100L) != 0) {
                    if(viewModelHasDescriptionGetBoolean) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read viewModel.hasDescription.get() ? View.VISIBLE : View.GONE
                    viewModelHasDescriptionVisibility = viewModelHasDescriptionGetBoolean ? View.VISIBLE : View.GONE;
            }
            if (((dirtyFlags & 0x6200L) != 0)) {
                    ObservableField<String> viewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(9, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if (((dirtyFlags & 0x6400L) != 0)) {
                    ObservableField<Drawable> viewModelTitleIcon = null;
                    if (viewModel != null) {
                        // read viewModel.titleIcon
                        viewModelTitleIcon = viewModel.getTitleIcon();
                    }
                    updateRegistration(10, viewModelTitleIcon);

                    if (viewModelTitleIcon != null) {
                        // read viewModel.titleIcon.get()
                        viewModelTitleIconGet = viewModelTitleIcon.get();
                    }
            }
            // A null observable or value unboxes to 0, so the slider resets to zero progress.
            if (((dirtyFlags & 0x6800L) != 0)) {
                    ObservableField<Integer> viewModelPercentComplete = null;
                    if (viewModel != null) {
                        // read viewModel.percentComplete
                        viewModelPercentComplete = viewModel.getPercentComplete();
                    }
                    updateRegistration(11, viewModelPercentComplete);

                    // read viewModel.percentComplete.get()
                    viewModelPercentCompleteGetInt = safeUnbox(viewModelPercentComplete != null ? viewModelPercentComplete.get() : null);
            }
            // tintColor is a plain getter and is not observable, so it is re-read only when the
            // view model changes or on a full rebind. With a null view model it stays 0, and 0 is
            // then used as the color.
            if ((dirtyFlags & 0x6000L) != 0 && viewModel != null) {
                    // read viewModel.tintColor
                    viewModelTintColor = viewModel.getTintColor();
            }
            // Mask 0x7000 is 0x1000 for dueText plus the view model and full rebind bits, the same
            // pattern as every other field block.
            if (((dirtyFlags & 0x7000L) != 0)) {
                    ObservableField<CharSequence> viewModelDueText = null;
                    if (viewModel != null) {
                        // read viewModel.dueText
                        viewModelDueText = viewModel.getDueText();
                    }
                    updateRegistration(12, viewModelDueText);

                    if (viewModelDueText != null) {
                        // read viewModel.dueText.get()
                        viewModelDueTextGet = viewModelDueText.get();
                    }
            }
        }

        // Apply phase: each view update repeats the mask of the block that computed its value, so
        // a view is never written with a default that was not freshly computed.
        if ((dirtyFlags & 0x6008L) != 0) {
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.containerLayout, viewModelHasCommentsPadding);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
                this.contentGroup.setVisibility(viewModelHasAlignedGoalVisibility);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
                // titleText shows the view model's dueText, not its title; the title goes to
                // emptyText below.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelDueTextGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
                // The shared-with list is passed as read, null included when there is no view
                // model or no value.
                this.avatars.setPeople(viewModelSharedWithGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusIcon, viewModelMilestoneIconGet);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
                // subtitleText takes the slot 0 value read through getAlignsWithText.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.progressIcon, viewModelCompletionIconGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelSecondaryTextGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
                // labelText gets its text and its visibility from two different fields,
                // description and hasDescription.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
                this.labelText.setVisibility(viewModelHasDescriptionVisibility);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.chevronIcon, viewModelTitleIconGet);
        }
        // The tint is written to four views together: two image tints and two text colors.
        if ((dirtyFlags & 0x6000L) != 0) {
                // image tint lists need API 21
                if (getBuildSdkInt() >= 21) {
                    this.chevronIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelTintColor));
                    this.mboundView13.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelTintColor));
                }
                this.mboundView14.setTextColor(viewModelTintColor);
                this.emptyText.setTextColor(viewModelTintColor);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
                // Example: a percentComplete of 75 sets the slider's progress to 75; no clamping
                // happens here.
                androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.progressSlider, viewModelPercentCompleteGetInt);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
                // emptyText is set from viewModel.getTitle(), the observable in slot 9.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, viewModelTitleGet);
        }
    }
}
