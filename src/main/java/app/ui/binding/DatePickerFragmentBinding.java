/*
 * Declares the typed view references and the view-model slot for a layout combining a date picker,
 * a ViewPager2, text input, buttons and a progress bar. A concrete subclass supplies the binding
 * logic and setViewModel. The static bind methods attach an already inflated view to its binding
 * through the data binding library's per-layout mapping, and then narrow the result to this type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.syrero.bamboodata.sharedUI.components.BambooBorderlessButton;
import com.syrero.bamboodata.sharedUI.components.BambooButton;

import app.esignature.pdfviewer.SignatureViewModel;

/**
 * Subclasses pass the views in constructor order, and each one is stored in the field with the
 * matching name. Reordering the parameters would assign views to the wrong fields without any
 * error.
 */
public abstract class DatePickerFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final BambooButton primaryButton;

    @NonNull
    public final BambooBorderlessButton borderlessButton;

    @NonNull
    public final Group group;

    @NonNull
    public final DatePicker datePicker;

    @NonNull
    public final View divider;

    @NonNull
    public final BambooButton secondaryButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final BambooButton cancelButton;

    @NonNull
    public final BambooButton confirmButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ViewPager2 pager;

    /**
     * setViewModel in a subclass is expected to store its argument here. This class never writes
     * the field itself.
     */
    protected SignatureViewModel viewModel;

    protected DatePickerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout
            , Guideline guideline
            , TextView titleText
            , BambooButton primaryButton
            , BambooBorderlessButton borderlessButton
            , Group group
            , DatePicker datePicker
            , View divider
            , BambooButton secondaryButton
            , TextView messageText
            , BambooButton cancelButton
            , BambooButton confirmButton
            , ProgressBar progressBar
            , AppCompatImageView imageView
            , LinearLayout buttonLayout
            , EditText inputField
            , LinearLayout footerLayout
            , ViewPager2 pager) {
        // The base class receives the binding component, the root and the number of observable
        // slots the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.borderlessButton = borderlessButton;
        this.group = group;
        this.datePicker = datePicker;
        this.divider = divider;
        this.secondaryButton = secondaryButton;
        this.messageText = messageText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.buttonLayout = buttonLayout;
        this.inputField = inputField;
        this.footerLayout = footerLayout;
        this.pager = pager;
    }

    /**
     * This overload uses the application-wide default binding component, so callers that have no
     * custom component can skip it.
     */
    public static DatePickerFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DatePickerFragmentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from the layout with this id, so that the library
        // returns a subclass of this type.
        return (DatePickerFragmentBinding) ViewDataBinding.bind(bindingComponent, view,
                2131558608);
    }

    /**
     * The view model is nullable. Passing null is allowed and simply clears the stored reference
     * in implementing subclasses.
     */
    public abstract void setViewModel(@Nullable SignatureViewModel viewModel);
}
