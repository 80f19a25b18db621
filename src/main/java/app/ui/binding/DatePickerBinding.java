/*
 * Declares a data-binding holder for a date picker screen that exposes nineteen child views as
 * final fields and carries one view model variable. The constructor only stores the views it is
 * handed, so the subclass that is actually instantiated must find them and pass them in. The view
 * model is written only through the abstract setViewModel. The static bind methods attach the
 * binding to a view that has already been inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.esignature.EsignatureViewModel;

import com.syrero.bamboodata.sharedUI.components.BambooBorderlessButton;
import com.syrero.bamboodata.sharedUI.components.BambooButtonV1;

public abstract class DatePickerBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final Guideline guideline;
    public final TextView titleText;
    public final BambooButtonV1 confirmButton;
    public final BambooBorderlessButton cancelButton;
    public final Group group;
    public final DatePicker datePicker;
    public final View divider;
    public final BambooButtonV1 nextButton;
    public final TextView subtitleText;
    public final BambooButtonV1 backButton;
    public final BambooButtonV1 saveButton;
    public final ProgressBar progressBar;
    public final AppCompatImageView iconImage;
    public final LinearLayout contentLayout;
    public final TextView messageText;
    public final EditText inputField;
    public final LinearLayout footerLayout;
    public final ViewPager2 pager;
    /**
     * This class never writes this field, so it stays null until code in a subclass or in this
     * package assigns it.
     */
    protected EsignatureViewModel viewModel;

    protected DatePickerBinding(final Object bindingComponent, final View root, final int localFieldCount, final ConstraintLayout rootLayout, final Guideline guideline, final TextView titleText, final BambooButtonV1 confirmButton, final BambooBorderlessButton cancelButton, final Group group, final DatePicker datePicker, final View divider, final BambooButtonV1 nextButton, final TextView subtitleText, final BambooButtonV1 backButton, final BambooButtonV1 saveButton, final ProgressBar progressBar, final AppCompatImageView iconImage, final LinearLayout contentLayout, final TextView messageText, final EditText inputField, final LinearLayout footerLayout, final ViewPager2 pager) {
        // The base constructor gets the binding component and the root view, and localFieldCount
        // sizes its table of observable listener slots.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.group = group;
        this.datePicker = datePicker;
        this.divider = divider;
        this.nextButton = nextButton;
        this.subtitleText = subtitleText;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.progressBar = progressBar;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.inputField = inputField;
        this.footerLayout = footerLayout;
        this.pager = pager;
    }

    /**
     * Delegates using whatever default component DataBindingUtil currently holds, so the cast
     * lives in one place.
     */
    public static DatePickerBinding bind(final View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DatePickerBinding bindWithComponent(final View view, final Object bindingComponent) {
        // The library looks up the binding registered for the given layout id on this view, and
        // the view must already be tagged for that layout. The cast throws ClassCastException if
        // the returned binding is not this type.
        return (DatePickerBinding) ViewDataBinding.bind(bindingComponent, view, 2131558609);
    }

    /**
     * This is the only way to supply the view model; how the change reaches the views is up to the
     * subclass.
     */
    public abstract void setViewModel(final EsignatureViewModel viewModel);
}
