/*
 * Binds the e-signature form layout to an EsignatureViewModel, copying fifteen observable fields
 * and one plain accent color onto buttons, texts, an image, a progress bar and a footer panel. A
 * 64-bit dirty mask is the shared state: bits 0x1 to 0x4000 each mark one observable slot, 0x8000
 * marks a new view model and 0x10000 marks a full invalidation. setViewModel and the observable
 * change handlers only set bits and ask for a rebind. executeBindings later takes and clears the
 * mask under the lock, re-reads only what the set bits cover, re-registers listeners for those
 * slots and writes the results to the views. Slot numbers must agree across updateRegistration,
 * onFieldChange and the bit each handler sets.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.esignature.EsignatureViewModel;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.holders2.ViewBindings;

import com.syrero.bamboodata.sharedUI.components.BambooBorderlessButton;
import com.syrero.bamboodata.sharedUI.components.BambooButtonV1;

public class ActionFormBinding extends DatePickerBinding  {

    /**
     * Every instance shares these: no included layouts and a fixed ID table, both read by
     * mapBindings when the public constructor runs.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its index in the 21-entry bindings array. The constructor's cast at
        // that index must match the view's real class, or construction fails with
        // ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.esignature.R.id.esign_form_scroll_view, 11);
        sViewsWithIds.put(app.esignature.R.id.esign_form_close_button, 12);
        sViewsWithIds.put(app.esignature.R.id.esign_form_guideline_center, 13);
        sViewsWithIds.put(app.esignature.R.id.esign_form_text, 14);
        sViewsWithIds.put(app.esignature.R.id.esign_form_footer_info, 15);
        sViewsWithIds.put(app.esignature.R.id.esign_form_error_spacer, 16);
        sViewsWithIds.put(app.esignature.R.id.esign_form_footer_layout, 17);
        sViewsWithIds.put(app.esignature.R.id.esign_form_error_title, 18);
        sViewsWithIds.put(app.esignature.R.id.esign_form_error_icon, 19);
        sViewsWithIds.put(app.esignature.R.id.esign_form_view_pager, 20);
    }
    /**
     * The superclass constructor takes no parameter for the root and footer text views, so they
     * are held here. Both are taken from the bindings array in the constructor.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView footerTextView;

    public ActionFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the 21 views under root and passes them on as an array that the private
        // constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActionFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of observable slots. It matches localFieldId 0 to 14 as used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 15
            , (ConstraintLayout) bindings[12]
            , (Guideline) bindings[13]
            , (TextView) bindings[20]
            , (BambooButtonV1) bindings[10]
            , (BambooBorderlessButton) bindings[17]
            , (Group) bindings[15]
            , (DatePicker) bindings[18]
            , (View) bindings[16]
            , (BambooButtonV1) bindings[9]
            , (TextView) bindings[1]
            , (BambooButtonV1) bindings[4]
            , (BambooButtonV1) bindings[3]
            , (ProgressBar) bindings[2]
            , (AppCompatImageView) bindings[7]
            , (LinearLayout) bindings[19]
            , (TextView) bindings[8]
            , (EditText) bindings[14]
            , (LinearLayout) bindings[5]
            , (ViewPager2) bindings[11]
            );
        // Clears the tag on each view this binding updates, after mapBindings has used the tags to
        // locate them.
        this.confirmButton.setTag(null);
        this.nextButton.setTag(null);
        this.subtitleText.setTag(null);
        this.saveButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerTextView = (TextView) bindings[6];
        this.footerTextView.setTag(null);
        this.backButton.setTag(null);
        this.progressBar.setTag(null);
        this.iconImage.setTag(null);
        this.messageText.setTag(null);
        this.footerLayout.setTag(null);
        // Attaches this binding to root so it can be looked up from the view later. invalidateAll
        // then schedules the first full bind.
        setRootTag(root);
        // Sets only the full-invalidation bit and overwrites the all-ones start value, so the
        // first executeBindings reads every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the mask instead of ORing into it. Bit 0x10000 alone is enough, because every
        // condition in executeBindings tests a mask that contains 0x10000.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, whether it comes from invalidation, a new view
            // model or an observable slot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for variable id 54; any other id is ignored and reported as not set. A
        // non-null value that is not an EsignatureViewModel throws ClassCastException at the cast.
        boolean variableSet = true;
        // 54 is the id of the viewModel variable
        if (54 == variableId) {
            setViewModel((EsignatureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EsignatureViewModel ViewModel) {
        // The model is stored before bit 0x8000 is set, so a pass triggered by that bit reads the
        // new model. Null is allowed and makes the next pass bind null texts, zero numbers and
        // enabled-false defaults.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Tells property listeners on this binding that variable 54 changed, then schedules the
        // rebind through the base class.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    // localFieldId is the slot the observable was registered under in executeBindings
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each unchecked cast relies on executeBindings registering an ObservableField of that
        // element type under the same slot number. A true result marks the change as handled so a
        // rebind gets scheduled. Slots outside 0 to 14 fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelBackButtonTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelMessageVisibility((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelImageVisibility((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelNextButtonTitle((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelProgressMax((ObservableField<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelPrimaryEnabled((ObservableField<Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelSecondaryEnabled((ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelConfirmButtonTitle((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelConfirmButtonVisibility((ObservableField<Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelMessage((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelBitmap((ObservableField<Bitmap>) object, fieldId);
            case 12 :
                return onChangeViewModelProgress((ObservableField<Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelFooterText((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeViewModelTintedLayoutVisibility((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means that all properties of the observable changed
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        // Slot 0 sets bit 0x1, which is 1 << slot. executeBindings tests that bit for the progress
        // text shown in subtitleText. Any other fieldId is ignored and returns false, and every
        // handler below follows the same pattern with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: the header title, written as backButton's title.
     */
    private boolean onChangeViewModelBackButtonTitle(ObservableField<String> ViewModelBackButtonTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: the signature text visibility, applied to messageText.
     */
    private boolean onChangeViewModelMessageVisibility(ObservableField<Integer> ViewModelMessageVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: the signature image visibility, applied to iconImage.
     */
    private boolean onChangeViewModelImageVisibility(ObservableField<Integer> ViewModelImageVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: the current field description, used as nextButton's title.
     */
    private boolean onChangeViewModelNextButtonTitle(ObservableField<String> ViewModelNextButtonTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: the required field count, used as the progressBar maximum.
     */
    private boolean onChangeViewModelProgressMax(ObservableField<Integer> ViewModelProgressMax, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: nextEnabled, inverted into saveButton's disabled state.
     */
    private boolean onChangeViewModelPrimaryEnabled(ObservableField<Boolean> ViewModelPrimaryEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: finishEnabled, inverted into backButton's disabled state. backButton also
     * takes its title from slot 1.
     */
    private boolean onChangeViewModelSecondaryEnabled(ObservableField<Boolean> ViewModelSecondaryEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100: the validation message, used as confirmButton's title.
     */
    private boolean onChangeViewModelConfirmButtonTitle(ObservableField<String> ViewModelConfirmButtonTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200: the clear button visibility, applied to confirmButton.
     */
    private boolean onChangeViewModelConfirmButtonVisibility(ObservableField<Integer> ViewModelConfirmButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400: the typed signature value, shown in messageText.
     */
    private boolean onChangeViewModelMessage(ObservableField<String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800: the signature image preview, passed to iconImage.
     */
    private boolean onChangeViewModelBitmap(ObservableField<Bitmap> ViewModelBitmap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000: the completed required field count, used as the progressBar progress.
     */
    private boolean onChangeViewModelProgress(ObservableField<Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000: the current field title, shown in footerTextView.
     */
    private boolean onChangeViewModelFooterText(ObservableField<String> ViewModelFooterText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000: the sign button visibility, applied to footerLayout. This is the
     * highest slot bit, just below the view model bit 0x8000.
     */
    private boolean onChangeViewModelTintedLayoutVisibility(ObservableField<Integer> ViewModelTintedLayoutVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step. A change that arrives during this pass
        // then sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model field once, and every getter below goes through this local. A
        // setViewModel during the pass therefore takes effect on the next pass.
        EsignatureViewModel viewModel = this.viewModel;
        // These defaults stand when the model or a field is null. Texts stay null, counts stay 0,
        // and visibilities stay 0, which is View.VISIBLE.
        String viewModelNextButtonTitleGet = null;
        int viewModelProgressMaxGet = 0;
        boolean saveButtonDisabled = false;
        String viewModelFooterTextGet = null;
        String viewModelMessageGet = null;
        boolean backButtonDisabled = false;
        int viewModelMessageVisibilityGet = 0;
        int viewModelConfirmButtonVisibilityGet = 0;
        Bitmap viewModelBitmapGet = null;
        int viewModelProgressGet = 0;
        int viewModelTintedLayoutVisibilityGet = 0;
        int viewModelAccentColor = 0;
        String viewModelSubtitleGet = null;
        String viewModelBackButtonTitleGet = null;
        String viewModelConfirmButtonTitleGet = null;
        int viewModelImageVisibilityGet = 0;

        // 0x1ffff covers all 17 bits. Each block below checks its own slot bit plus 0x18000, so a
        // new model or a full invalidation refreshes everything. Example: a mask of 0x1000 alone
        // enters only the block guarded by 0x19000.
        if ((dirtyFlags & 0x1ffffL) != 0) {
            if ((dirtyFlags & 0x18001L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.progressText
                    viewModelSubtitle = viewModel.getProgressText();
                }
                // Moves the slot 0 listener to this field, or drops it when the field is null.
                // Later changes then arrive in onFieldChange as localFieldId 0.
                updateRegistration(0, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x18002L) != 0) {
                ObservableField<String> viewModelBackButtonTitle = null;
                if (viewModel != null) {
                    // read viewModel.headerTitle
                    viewModelBackButtonTitle = viewModel.getHeaderTitle();
                }
                updateRegistration(1, viewModelBackButtonTitle);
                if (viewModelBackButtonTitle != null) {
                    viewModelBackButtonTitleGet = viewModelBackButtonTitle.get();
                }
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                ObservableField<Integer> viewModelMessageVisibility = null;
                if (viewModel != null) {
                    // read viewModel.signatureTextVisibility
                    viewModelMessageVisibility = viewModel.getSignatureTextVisibility();
                }
                updateRegistration(2, viewModelMessageVisibility);
                // safeUnbox turns a null Integer into 0, which setVisibility reads as VISIBLE. A
                // missing model or field therefore shows messageText instead of hiding it.
                viewModelMessageVisibilityGet = safeUnbox(viewModelMessageVisibility != null ? viewModelMessageVisibility.get() : null);
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                ObservableField<Integer> viewModelImageVisibility = null;
                if (viewModel != null) {
                    // read viewModel.signatureImageVisibility
                    viewModelImageVisibility = viewModel.getSignatureImageVisibility();
                }
                updateRegistration(3, viewModelImageVisibility);
                viewModelImageVisibilityGet = safeUnbox(viewModelImageVisibility != null ? viewModelImageVisibility.get() : null);
            }
            if ((dirtyFlags & 0x18010L) != 0) {
                ObservableField<String> viewModelNextButtonTitle = null;
                if (viewModel != null) {
                    // read viewModel.currentFieldDescription
                    viewModelNextButtonTitle = viewModel.getCurrentFieldDescription();
                }
                updateRegistration(4, viewModelNextButtonTitle);
                if (viewModelNextButtonTitle != null) {
                    viewModelNextButtonTitleGet = viewModelNextButtonTitle.get();
                }
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                ObservableField<Integer> viewModelProgressMax = null;
                if (viewModel != null) {
                    // read viewModel.requiredFieldsCount
                    viewModelProgressMax = viewModel.getRequiredFieldsCount();
                }
                updateRegistration(5, viewModelProgressMax);
                viewModelProgressMaxGet = safeUnbox(viewModelProgressMax != null ? viewModelProgressMax.get() : null);
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                ObservableField<Boolean> viewModelPrimaryEnabled = null;
                if (viewModel != null) {
                    // read viewModel.nextEnabled
                    viewModelPrimaryEnabled = viewModel.getNextEnabled();
                }
                updateRegistration(6, viewModelPrimaryEnabled);
                // Inner safeUnbox maps null to false before negation. So a null or false
                // nextEnabled gives disabled true, and true gives false. Example: with no model
                // set yet, the first pass disables saveButton.
                saveButtonDisabled = safeUnbox(!safeUnbox(viewModelPrimaryEnabled != null ? viewModelPrimaryEnabled.get() : null));
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                ObservableField<Boolean> viewModelSecondaryEnabled = null;
                if (viewModel != null) {
                    // read viewModel.finishEnabled
                    viewModelSecondaryEnabled = viewModel.getFinishEnabled();
                }
                updateRegistration(7, viewModelSecondaryEnabled);
                backButtonDisabled = safeUnbox(!safeUnbox(viewModelSecondaryEnabled != null ? viewModelSecondaryEnabled.get() : null));
            }
            if ((dirtyFlags & 0x18100L) != 0) {
                ObservableField<String> viewModelConfirmButtonTitle = null;
                if (viewModel != null) {
                    // read viewModel.validationMessage
                    viewModelConfirmButtonTitle = viewModel.getValidationMessage();
                }
                updateRegistration(8, viewModelConfirmButtonTitle);
                if (viewModelConfirmButtonTitle != null) {
                    viewModelConfirmButtonTitleGet = viewModelConfirmButtonTitle.get();
                }
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                ObservableField<Integer> viewModelConfirmButtonVisibility = null;
                if (viewModel != null) {
                    // read viewModel.clearButtonVisibility
                    viewModelConfirmButtonVisibility = viewModel.getClearButtonVisibility();
                }
                updateRegistration(9, viewModelConfirmButtonVisibility);
                viewModelConfirmButtonVisibilityGet = safeUnbox(viewModelConfirmButtonVisibility != null ? viewModelConfirmButtonVisibility.get() : null);
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                ObservableField<String> viewModelMessage = null;
                if (viewModel != null) {
                    // read viewModel.typedSignatureValue
                    viewModelMessage = viewModel.getTypedSignatureValue();
                }
                updateRegistration(10, viewModelMessage);
                if (viewModelMessage != null) {
                    viewModelMessageGet = viewModelMessage.get();
                }
            }
            // The accent color is a plain getter with no registration. It is refreshed only
            // through setViewModel or invalidateAll (bits 0x18000), so changing it inside the
            // model does not recolor the views by itself.
            if ((dirtyFlags & 0x18000L) != 0 && viewModel != null) {
                // read viewModel.accentColor
                viewModelAccentColor = viewModel.getAccentColor();
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                ObservableField<Bitmap> viewModelBitmap = null;
                if (viewModel != null) {
                    // read viewModel.signatureImagePreview
                    viewModelBitmap = viewModel.getSignatureImagePreview();
                }
                updateRegistration(11, viewModelBitmap);
                if (viewModelBitmap != null) {
                    viewModelBitmapGet = viewModelBitmap.get();
                }
            }
            // Bit 0x1000 from slot 12 drives progress separately from the maximum in slot 5, so
            // either can update alone.
            if ((dirtyFlags & 0x19000L) != 0) {
                ObservableField<Integer> viewModelProgress = null;
                if (viewModel != null) {
                    // read viewModel.requiredFieldsCompletedCount
                    viewModelProgress = viewModel.getRequiredFieldsCompletedCount();
                }
                updateRegistration(12, viewModelProgress);
                viewModelProgressGet = safeUnbox(viewModelProgress != null ? viewModelProgress.get() : null);
            }
            if ((dirtyFlags & 0x1a000L) != 0) {
                ObservableField<String> viewModelFooterText = null;
                if (viewModel != null) {
                    // read viewModel.currentFieldTitle
                    viewModelFooterText = viewModel.getCurrentFieldTitle();
                }
                updateRegistration(13, viewModelFooterText);
                if (viewModelFooterText != null) {
                    viewModelFooterTextGet = viewModelFooterText.get();
                }
            }
            if ((dirtyFlags & 0x1c000L) != 0) {
                ObservableField<Integer> viewModelTintedLayoutVisibility = null;
                if (viewModel != null) {
                    // read viewModel.signButtonVisibility
                    viewModelTintedLayoutVisibility = viewModel.getSignButtonVisibility();
                }
                updateRegistration(14, viewModelTintedLayoutVisibility);
                viewModelTintedLayoutVisibilityGet = safeUnbox(viewModelTintedLayoutVisibility != null ? viewModelTintedLayoutVisibility.get() : null);
            }
        }
        // Apply phase: each view write repeats the mask of its read block, so a view is touched
        // only when its value was recomputed in this pass.
        if ((dirtyFlags & 0x18200L) != 0) {
            this.confirmButton.setVisibility(viewModelConfirmButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            this.confirmButton.setButtonTitle(viewModelConfirmButtonTitleGet);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            this.nextButton.setButtonTitle(viewModelNextButtonTitleGet);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x18000L) != 0) {
            // One accent color colors four views. The two text colors always apply; the progress
            // and footer tints apply only where the platform has tint lists.
            this.subtitleText.setTextColor(viewModelAccentColor);
            this.footerTextView.setTextColor(viewModelAccentColor);

            // setProgressTintList and setBackgroundTintList exist from API 21 on. On older builds
            // the tints are skipped while the text colors still apply.
            if (getBuildSdkInt() >= Build.VERSION_CODES.LOLLIPOP) {
                this.progressBar.setProgressTintList(Converters.convertColorToColorStateList(viewModelAccentColor));
                this.footerLayout.setBackgroundTintList(Converters.convertColorToColorStateList(viewModelAccentColor));
            }
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            this.saveButton.setDisableButton(saveButtonDisabled);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            TextViewBindingAdapter.setText(this.footerTextView, viewModelFooterTextGet);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            this.backButton.setDisableButton(backButtonDisabled);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            this.backButton.setButtonTitle(viewModelBackButtonTitleGet);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            // setMax runs before setProgress because ProgressBar clamps progress to the current
            // maximum. Example: max goes from 5 to 10 with progress 7, and 7 is kept. In the
            // reverse order, setProgress(7) would first clamp to 5.
            this.progressBar.setMax(viewModelProgressMaxGet);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            this.progressBar.setProgress(viewModelProgressGet);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            // The bitmap is null when the model or the field is null, and it is passed on
            // unchanged.
            ViewBindings.setBitmap(this.iconImage, viewModelBitmapGet);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            this.iconImage.setVisibility(viewModelImageVisibilityGet);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, viewModelMessageGet);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            this.messageText.setVisibility(viewModelMessageVisibilityGet);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            // Only the footer container's visibility changes here; its text and tint are written
            // above regardless.
            this.footerLayout.setVisibility(viewModelTintedLayoutVisibilityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
