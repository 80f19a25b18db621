/*
 * Abstract data-binding base for a modal form layout. It holds eighteen public view references and
 * a MultiHourEntryViewModel that a concrete subclass binds through setViewModel. The inflate
 * methods create the fixed layout through ViewDataBinding and return the generated binding typed
 * as this class, so callers work with the views and the view model without knowing the concrete
 * subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MultiHourEntryViewModel;

import com.syrero.bamboodata.sharedUI.components.BambooButtonV1;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class ModalFormBinding extends ViewDataBinding {

    /**
     * Set by the subclass's setViewModel and used as the source for the form's bound expressions.
     */
    protected MultiHourEntryViewModel viewModel;

    public final Guideline guideline;
    public final TextView titleText;
    public final TextView subtitleText;
    public final BambooButtonV1 actionButton;
    public final TextView leftText;
    public final TextView rightText;
    public final RelativeLayout leftLayout;
    public final TextView errorText;
    public final RelativeLayout rightLayout;
    public final VectorImageView iconImage;
    public final EditText inputField;
    public final Group group;
    public final TextView captionText;
    public final TextView hintText;
    public final View divider;
    public final View overlay;
    public final TextView footerText;
    public final TextView counterText;

    /**
     * Parameters are positional, and their order differs from the field declarations: inputField
     * comes before errorText here. Many parameters share the TextView type, so a subclass passing
     * views out of order would compile and wire fields to the wrong views.
     */
    protected ModalFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               Guideline guideline,
                               TextView titleText,
                               TextView subtitleText,
                               BambooButtonV1 actionButton,
                               TextView leftText,
                               TextView rightText,
                               RelativeLayout leftLayout,
                               EditText inputField,
                               TextView errorText,
                               RelativeLayout rightLayout,
                               VectorImageView iconImage,
                               Group group,
                               TextView captionText,
                               TextView hintText,
                               View divider,
                               View overlay,
                               TextView footerText,
                               TextView counterText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftLayout = leftLayout;
        this.inputField = inputField;
        this.errorText = errorText;
        this.rightLayout = rightLayout;
        this.iconImage = iconImage;
        this.group = group;
        this.captionText = captionText;
        this.hintText = hintText;
        this.divider = divider;
        this.overlay = overlay;
        this.footerText = footerText;
        this.counterText = counterText;
    }

    public static ModalFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ModalFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes the binding inflateInternal creates for this layout ID is a
        // ModalFormBinding subtype. Otherwise it fails with ClassCastException.
        return (ModalFormBinding)ViewDataBinding.inflateInternal(inflater, 2131558963, root, attachToRoot, component);
    }

    /**
     * Implemented by the concrete binding, which stores the model and schedules a rebind of the
     * form.
     */
    public abstract void setViewModel(MultiHourEntryViewModel ViewModel);
}
