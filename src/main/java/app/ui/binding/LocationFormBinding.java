/*
 * Declares the data-binding type for a form layout. The form holds a guideline, start and end
 * labels, four value texts, a BambooButton, a LocationView, a note EditText, an icon, a
 * ConstraintLayout Group, header, subtitle, footer and hint labels, and two divider views. A
 * subclass binds these views to an AddTimeViewModel through the abstract setViewModel. bind uses
 * the default component, and bindWithComponent binds the view against one fixed layout id and
 * casts the result.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.addtime.AddTimeViewModel;

import com.syrero.bamboo.features.timeTracking.location.LocationView;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class LocationFormBinding extends ViewDataBinding {
    public final TextView mAmountLabel;

    public final BambooButton mActionButton;

    public final EditText mNoteInput;

    public final TextView mStartLabel;

    /**
     * A ConstraintLayout Group applies its visibility to all the views it references, so changing
     * it shows or hides several of these fields at once.
     */
    public final Group mGroup;

    public final TextView mFourthValue;

    public final VectorImageView mIcon;

    public final TextView mFirstValue;

    public final TextView mFooterLabel;

    public final TextView mSubtitleLabel;

    public final TextView mHintLabel;

    /**
     * A Guideline is an invisible anchor that other views constrain against; it has no content to
     * bind.
     */
    public final Guideline mGuideline;

    public final TextView mHeaderLabel;

    public final LocationView mLocationView;

    /**
     * Both dividers are typed as plain View, so only generic View properties such as visibility or
     * background apply to them.
     */
    public final View mDividerTop;

    public final TextView mThirdValue;

    public final View mDividerBottom;

    public final TextView mSecondValue;

    public final TextView mEndLabel;

    protected AddTimeViewModel mViewModel;

    /**
     * The parameter order differs from the field declaration order. Subclasses must pass views in
     * parameter order, because many parameters share a type. For example, swapping firstValue and
     * secondValue still compiles but puts each text in the other's field.
     */
    protected LocationFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline guideline, TextView startLabel, TextView endLabel,
            BambooButton actionButton, TextView firstValue, TextView secondValue,
            TextView thirdValue, TextView fourthValue, LocationView locationView,
            EditText noteInput, TextView amountLabel, VectorImageView icon, Group group,
            TextView headerLabel, TextView subtitleLabel, TextView footerLabel, TextView hintLabel,
            View dividerTop, View dividerBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mGuideline = guideline;
        this.mStartLabel = startLabel;
        this.mEndLabel = endLabel;
        this.mActionButton = actionButton;
        this.mFirstValue = firstValue;
        this.mSecondValue = secondValue;
        this.mThirdValue = thirdValue;
        this.mFourthValue = fourthValue;
        this.mLocationView = locationView;
        this.mNoteInput = noteInput;
        this.mAmountLabel = amountLabel;
        this.mIcon = icon;
        this.mGroup = group;
        this.mHeaderLabel = headerLabel;
        this.mSubtitleLabel = subtitleLabel;
        this.mFooterLabel = footerLabel;
        this.mHintLabel = hintLabel;
        this.mDividerTop = dividerTop;
        this.mDividerBottom = dividerBottom;
    }

    public abstract void setViewModel(AddTimeViewModel ViewModel);

    public static LocationFormBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocationFormBinding bindWithComponent(View view,
            Object component) {
        // The cast assumes the data binding library produced a binding of this type for that
        // layout id, so the view must come from that layout.
        return (LocationFormBinding)bind(component, view, 2131558957);
    }
}
