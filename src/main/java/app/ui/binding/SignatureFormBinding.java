/*
 * Declares the abstract data binding for a signing form. It holds the form's views (a signature
 * pad, a name field, clear and done buttons, header texts and a footer), plus a nested header
 * binding and a view model slot. Concrete subclasses pass the mapped views to the protected
 * constructor. The static bind methods obtain an instance for an existing view through the data
 * binding runtime and cast it to this type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.esignature.pdfviewer.EsignatureSigningViewModel;
import app.selbetra.HeaderBinding;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.FooterView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;
import com.github.gcacace.signaturepad.views.SignaturePad;

public abstract class SignatureFormBinding extends ViewDataBinding {

    /**
     * This class never assigns it; subclasses reach it through protected access.
     */
    protected EsignatureSigningViewModel viewModel;

    /**
     * Holds a nested binding object rather than a view, so the header's own views are reached
     * through it.
     */
    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final TextView header1;

    @NonNull
    public final BambooButton includeLayoutDone;

    @NonNull
    public final TextView inputHeader1;

    @NonNull
    public final VectorImageView inputHeader1Icon;

    @NonNull
    public final TextView inputSubheader1;

    @NonNull
    public final FooterView layoutFooter;

    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final SignaturePad signaturePad;

    @NonNull
    public final BambooButton signatureClearButton;

    @NonNull
    public final EditText signatureName;

    @NonNull
    public final TextView signatureWarning;

    protected SignatureFormBinding(@Nullable Object component, @NonNull View root, int localFieldCount,
                                   @NonNull HeaderBinding header, @NonNull TextView header1,
                                   @NonNull BambooButton includeLayoutDone, @NonNull TextView inputHeader1,
                                   @NonNull VectorImageView inputHeader1Icon, @NonNull TextView inputSubheader1,
                                   @NonNull FooterView layoutFooter, @NonNull ConstraintLayout layoutRoot,
                                   @NonNull SignaturePad signaturePad, @NonNull BambooButton signatureClearButton,
                                   @NonNull EditText signatureName, @NonNull TextView signatureWarning) {
        // localFieldCount goes to ViewDataBinding as the number of observed fields the subclass
        // tracks.
        super(component, root, localFieldCount);
        this.header = header;
        this.header1 = header1;
        this.includeLayoutDone = includeLayoutDone;
        this.inputHeader1 = inputHeader1;
        this.inputHeader1Icon = inputHeader1Icon;
        this.inputSubheader1 = inputSubheader1;
        this.layoutFooter = layoutFooter;
        this.layoutRoot = layoutRoot;
        this.signaturePad = signaturePad;
        this.signatureClearButton = signatureClearButton;
        this.signatureName = signatureName;
        this.signatureWarning = signatureWarning;
    }

    /**
     * Uses DataBindingUtil's default binding component, which is null unless the app has set one.
     */
    @NonNull
    public static SignatureFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SignatureFormBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id so the runtime can choose the binding class for that layout; the
        // cast throws ClassCastException if an instance of another type comes back.
        return (SignatureFormBinding) ViewDataBinding.bind(component, view, 2131558611);
    }
}
