/*
 * Binds a SignatureViewModel to a form layout by listening to thirteen of its ObservableFields and
 * writing their values into buttons, texts, a progress bar, an image and a footer. Each field
 * change, a new view model or a full invalidation sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, re-reads only the fields whose bits are set,
 * re-registers their listeners and writes only the matching views. The constructor maps views into
 * a twenty-slot array, hands most of them to DatePickerFragmentBinding, clears their tags and
 * queues a first full bind.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.esignature.pdfviewer.SignatureViewModel;
import app.ui.holders2.ViewBindings;

import com.syrero.bamboodata.sharedUI.components.BambooBorderlessButton;
import com.syrero.bamboodata.sharedUI.components.BambooButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;

public class TimeEntryFormBinding extends DatePickerFragmentBinding {

    /**
     * Null because no included binding layouts need mapping.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 19 of the array that mapBindings fills; slots 0 to 9 hold views
     * that mapBindings finds by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Kept here instead of being passed to the superclass constructor, like rootLayout2.
     */
    private final TextView helperText;
    private final ConstraintLayout rootLayout2;
    // One bit per observed field (0-12), the view model (13) and a full rebind (14).
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364142, 10);
        sViewsWithIds.put(2131362271, 11);
        sViewsWithIds.put(2131362273, 12);
        sViewsWithIds.put(2131363935, 13);
        sViewsWithIds.put(2131362527, 14);
        sViewsWithIds.put(2131362532, 15);
        sViewsWithIds.put(2131362526, 16);
        sViewsWithIds.put(2131362531, 17);
        sViewsWithIds.put(2131363755, 18);
        sViewsWithIds.put(2131362377, 19);
    }

    public TimeEntryFormBinding(DataBindingComponent bindingComponent, View root) {
        // 20 is the size of the bindings array, one slot per mapped view, and every index read
        // below is under 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private TimeEntryFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of local observable-field slots, matching ids 0 to 12 in onFieldChange
        // and in executeBindings' updateRegistration calls.
        super(bindingComponent, root, 13,
                (ConstraintLayout) bindings[11],
                (Guideline) bindings[12],
                (TextView) bindings[19],
                (BambooButton) bindings[9],
                (BambooBorderlessButton) bindings[16],
                (Group) bindings[14],
                (DatePicker) bindings[17],
                (View) bindings[15],
                (BambooButton) bindings[8],
                (TextView) bindings[1],
                (BambooButton) bindings[4],
                (BambooButton) bindings[3],
                (ProgressBar) bindings[2],
                (AppCompatImageView) bindings[7],
                (LinearLayout) bindings[18],
                (EditText) bindings[13],
                (LinearLayout) bindings[5],
                (ViewPager2) bindings[10]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.messageText.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.helperText = (TextView) bindings[6];
        this.helperText.setTag(null);
        this.confirmButton.setTag(null);
        this.progressBar.setTag(null);
        this.imageView.setTag(null);
        this.footerLayout.setTag(null);
        // setRootTag stores this binding on the root view so the data binding library can find it
        // from that view later.
        setRootTag(root);
        // Queues the first pass: invalidateAll replaces the initial -1 with only the full-rebind
        // bit, which every mask in executeBindings includes.
        invalidateAll();
    }

    /**
     * Local field 7 is registered from getHintTextValue; bit 7 selects the 0x6080 branch that sets
     * primaryButton's title.
     */
    private boolean onChangeTextObservable(ObservableField<String> text, int fieldId) {
        // ObservableField announces a new value with field id 0, so only that id marks the bit;
        // any other id returns false and schedules nothing.
        if (fieldId != 0) {
            return false;
        }
        // Synchronized because field callbacks and executeBindings both read or write mDirtyFlags
        // and may run on different threads.
        synchronized (this) {
            mDirtyFlags |= (1L << 7);
        }
        // Returning true makes ViewDataBinding schedule a rebind.
        return true;
    }

    /**
     * Local field 8 is registered from getIndicatorVisibilityValue; bit 8 selects the 0x6100
     * branch that sets primaryButton's visibility.
     */
    private boolean onChangeColorObservable(ObservableField<Integer> color, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 8);
        }
        return true;
    }

    /**
     * Local field 10 comes from getRequiredDoneValue; bit 10 selects the 0x6400 branch that sets
     * the progress bar's current progress.
     */
    private boolean onChangeProgressObservable(ObservableField<Integer> progress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 10);
        }
        return true;
    }

    /**
     * Local field 4 comes from getRequiredTotalValue; bit 4 selects the 0x6010 branch that sets
     * the progress bar's maximum.
     */
    private boolean onChangeMaxObservable(ObservableField<Integer> max, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 4);
        }
        return true;
    }

    /**
     * Local field 0 comes from getProgressTextValue; bit 0 selects the 0x6001 branch that sets
     * messageText's text.
     */
    private boolean onChangeLabelObservable(ObservableField<String> label, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 0);
        }
        return true;
    }

    /**
     * Local field 3 comes from getSignatureTextLiveData; bit 3 selects the 0x6008 branch that sets
     * secondaryButton's title.
     */
    private boolean onChangeSubtitleObservable(ObservableField<String> subtitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 3);
        }
        return true;
    }

    /**
     * Local field 5 comes from getCompleteStateValue; bit 5 selects the 0x6020 branch that sets
     * cancelButton's disabled state.
     */
    private boolean onChangeDisabledObservable(ObservableField<Boolean> disabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 5);
        }
        return true;
    }

    /**
     * Local field 6 comes from getNextEnabledValue; bit 6 selects the 0x6040 branch that sets
     * confirmButton's disabled state.
     */
    private boolean onChangeLoadingObservable(ObservableField<Boolean> loading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 6);
        }
        return true;
    }

    /**
     * Local field 1 comes from getTitleTextValue; bit 1 selects the 0x6002 branch that sets
     * confirmButton's title.
     */
    private boolean onChangeHintObservable(ObservableField<String> hint, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 1);
        }
        return true;
    }

    /**
     * Local field 9 comes from getSignatureBitmapLiveData; bit 9 selects the 0x6200 branch that
     * hands the bitmap to imageView.
     */
    private boolean onChangeImageObservable(ObservableField<Bitmap> image, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 9);
        }
        return true;
    }

    /**
     * Local field 2 comes from getBitmapStatusValue; bit 2 selects the 0x6004 branch that sets
     * imageView's visibility.
     */
    private boolean onChangeProgressValueObservable(ObservableField<Integer> progressValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 2);
        }
        return true;
    }

    /**
     * Local field 11 comes from getActionLabelValue; bit 11 selects the 0x6800 branch that sets
     * helperText's text.
     */
    private boolean onChangeButtonTextObservable(ObservableField<String> buttonText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 11);
        }
        return true;
    }

    /**
     * Local field 12 comes from getVisibilityValue; bit 12 selects the 0x7000 branch that sets
     * footerLayout's visibility.
     */
    private boolean onChangeVisibilityObservable(ObservableField<Integer> visibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 12);
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateRegistration, so each case must match the
        // index used there; the unchecked casts rely on that pairing. Unknown ids return false and
        // trigger no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLabelObservable((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeHintObservable((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeProgressValueObservable((ObservableField<Integer>) object, fieldId);
            case 3:
                return onChangeSubtitleObservable((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeMaxObservable((ObservableField<Integer>) object, fieldId);
            case 5:
                return onChangeDisabledObservable((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onChangeLoadingObservable((ObservableField<Boolean>) object, fieldId);
            case 7:
                return onChangeTextObservable((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeColorObservable((ObservableField<Integer>) object, fieldId);
            case 9:
                return onChangeImageObservable((ObservableField<Bitmap>) object, fieldId);
            case 10:
                return onChangeProgressObservable((ObservableField<Integer>) object, fieldId);
            case 11:
                return onChangeButtonTextObservable((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeVisibilityObservable((ObservableField<Integer>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Lets generic code set the view model by variable id. 54 is the id that setViewModel
        // reports to notifyPropertyChanged, and any other id returns false. A value of another
        // type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((SignatureViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SignatureViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 13 is in every branch mask, so the next pass re-reads all thirteen fields and
            // the accent color from the new view model.
            mDirtyFlags |= (1L << 13);
        }
        // Tells observers of this binding that its view model variable changed.
        notifyPropertyChanged(54);
        // Schedules a pass instead of writing the views at once.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock. A change that arrives while views are being
        // written then sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local so every branch of this pass works on the same view model.
        SignatureViewModel currentViewModel = viewModel;
        String secondaryButtonTitle;
        int progressMax;
        boolean cancelButtonIsDisabled;
        int accentColor;
        String confirmButtonTitle;
        String primaryButtonTitle;
        String messageTextValue;
        Bitmap imageBitmap;
        String helperTextValue;
        int progressValue;
        int footerVisibility;
        boolean confirmButtonIsDisabled;
        int primaryButtonVisibility;
        int imageVisibility;

        // 0x7fff covers bits 0 to 14. When none is set every value takes its default, and because
        // each view write below is gated by its own mask, no view is touched.
        if ((dirtyFlags & 0x7fffL) != 0L) {
            // Each field branch tests one field bit plus 0x6000 (view model or full rebind). For
            // example, a change to local field 3 alone leaves flags at 0x0008, which matches only
            // 0x6008. Values from unmatched branches stay at their defaults but are never written,
            // because each write below uses the identical mask.
            if ((dirtyFlags & 0x6001L) != 0L) {
                ObservableField<String> progressText = null;
                if (currentViewModel != null) {
                    progressText = currentViewModel.getProgressTextValue();
                }
                // Re-points local field 0 at the field the view model now holds, or drops the
                // listener when it is null, so later changes reach onFieldChange with id 0.
                updateRegistration(0, progressText);
                if (progressText != null) {
                    messageTextValue = progressText.get();
                } else {
                    messageTextValue = null;
                }
            } else {
                messageTextValue = null;
            }

            if ((dirtyFlags & 0x6002L) != 0L) {
                ObservableField<String> titleText = null;
                if (currentViewModel != null) {
                    titleText = currentViewModel.getTitleTextValue();
                }
                updateRegistration(1, titleText);
                if (titleText != null) {
                    confirmButtonTitle = titleText.get();
                } else {
                    confirmButtonTitle = null;
                }
            } else {
                confirmButtonTitle = null;
            }

            if ((dirtyFlags & 0x6004L) != 0L) {
                ObservableField<Integer> bitmapStatus = null;
                if (currentViewModel != null) {
                    bitmapStatus = currentViewModel.getBitmapStatusValue();
                }
                updateRegistration(2, bitmapStatus);
                // safeUnbox maps a null Integer to 0, so a missing view model or field leaves the
                // image at visibility 0, View.VISIBLE.
                imageVisibility = safeUnbox(bitmapStatus != null ? bitmapStatus.get() : null);
            } else {
                imageVisibility = 0;
            }

            if ((dirtyFlags & 0x6008L) != 0L) {
                ObservableField<String> signatureText = null;
                if (currentViewModel != null) {
                    signatureText = currentViewModel.getSignatureTextLiveData();
                }
                updateRegistration(3, signatureText);
                if (signatureText != null) {
                    secondaryButtonTitle = signatureText.get();
                } else {
                    secondaryButtonTitle = null;
                }
            } else {
                secondaryButtonTitle = null;
            }

            if ((dirtyFlags & 0x6010L) != 0L) {
                ObservableField<Integer> totalCount = null;
                if (currentViewModel != null) {
                    totalCount = currentViewModel.getRequiredTotalValue();
                }
                updateRegistration(4, totalCount);
                progressMax = safeUnbox(totalCount != null ? totalCount.get() : null);
            } else {
                progressMax = 0;
            }

            if ((dirtyFlags & 0x6020L) != 0L) {
                ObservableField<Boolean> completeState = null;
                if (currentViewModel != null) {
                    completeState = currentViewModel.getCompleteStateValue();
                }
                updateRegistration(5, completeState);
                // Inverted: a true complete state enables the cancel button, while a null field
                // unboxes to false and so disables it.
                cancelButtonIsDisabled = safeUnbox(!safeUnbox(completeState != null ? completeState.get() : null));
            } else {
                cancelButtonIsDisabled = false;
            }

            if ((dirtyFlags & 0x6040L) != 0L) {
                ObservableField<Boolean> nextEnabled = null;
                if (currentViewModel != null) {
                    nextEnabled = currentViewModel.getNextEnabledValue();
                }
                updateRegistration(6, nextEnabled);
                // Same inversion: a null or false value disables confirmButton.
                confirmButtonIsDisabled = safeUnbox(!safeUnbox(nextEnabled != null ? nextEnabled.get() : null));
            } else {
                confirmButtonIsDisabled = false;
            }

            if ((dirtyFlags & 0x6080L) != 0L) {
                ObservableField<String> hintText = null;
                if (currentViewModel != null) {
                    hintText = currentViewModel.getHintTextValue();
                }
                updateRegistration(7, hintText);
                if (hintText != null) {
                    primaryButtonTitle = hintText.get();
                } else {
                    primaryButtonTitle = null;
                }
            } else {
                primaryButtonTitle = null;
            }

            if ((dirtyFlags & 0x6100L) != 0L) {
                ObservableField<Integer> indicatorVisibility = null;
                if (currentViewModel != null) {
                    indicatorVisibility = currentViewModel.getIndicatorVisibilityValue();
                }
                updateRegistration(8, indicatorVisibility);
                // A null field yields 0, View.VISIBLE, for primaryButton.
                primaryButtonVisibility = safeUnbox(indicatorVisibility != null ? indicatorVisibility.get() : null);
            } else {
                primaryButtonVisibility = 0;
            }

            // getAccentColor is a plain call with no registration. The color therefore refreshes
            // only on a view model change or a full rebind, never when a field fires. With no view
            // model it is 0, which as an ARGB value is fully transparent.
            if ((dirtyFlags & 0x6000L) != 0L && currentViewModel != null) {
                accentColor = currentViewModel.getAccentColor();
            } else {
                accentColor = 0;
            }

            if ((dirtyFlags & 0x6200L) != 0L) {
                ObservableField<Bitmap> signatureBitmap = null;
                if (currentViewModel != null) {
                    signatureBitmap = currentViewModel.getSignatureBitmapLiveData();
                }
                updateRegistration(9, signatureBitmap);
                if (signatureBitmap != null) {
                    imageBitmap = signatureBitmap.get();
                } else {
                    imageBitmap = null;
                }
            } else {
                imageBitmap = null;
            }

            if ((dirtyFlags & 0x6400L) != 0L) {
                ObservableField<Integer> doneCount = null;
                if (currentViewModel != null) {
                    doneCount = currentViewModel.getRequiredDoneValue();
                }
                updateRegistration(10, doneCount);
                progressValue = safeUnbox(doneCount != null ? doneCount.get() : null);
            } else {
                progressValue = 0;
            }

            if ((dirtyFlags & 0x6800L) != 0L) {
                ObservableField<String> actionLabel = null;
                if (currentViewModel != null) {
                    actionLabel = currentViewModel.getActionLabelValue();
                }
                updateRegistration(11, actionLabel);
                if (actionLabel != null) {
                    helperTextValue = actionLabel.get();
                } else {
                    helperTextValue = null;
                }
            } else {
                helperTextValue = null;
            }

            // 0x7000 is bit 12 plus the 0x6000 bits; this is the highest local field.
            if ((dirtyFlags & 0x7000L) != 0L) {
                ObservableField<Integer> footerVisibilityField = null;
                if (currentViewModel != null) {
                    footerVisibilityField = currentViewModel.getVisibilityValue();
                }
                updateRegistration(12, footerVisibilityField);
                footerVisibility = safeUnbox(footerVisibilityField != null ? footerVisibilityField.get() : null);
            } else {
                footerVisibility = 0;
            }
        } else {
            confirmButtonIsDisabled = false;
            progressValue = 0;
            accentColor = 0;
            imageBitmap = null;
            primaryButtonVisibility = 0;
            primaryButtonTitle = null;
            imageVisibility = 0;
            secondaryButtonTitle = null;
            progressMax = 0;
            cancelButtonIsDisabled = false;
            messageTextValue = null;
            helperTextValue = null;
            confirmButtonTitle = null;
            footerVisibility = 0;
        }

        // View writes follow. Each repeats its branch's mask, so a view is written only when its
        // value was recomputed in this pass.
        if ((dirtyFlags & 0x6100L) != 0L) {
            this.primaryButton.setVisibility(primaryButtonVisibility);
        }
        if ((dirtyFlags & 0x6080L) != 0L) {
            this.primaryButton.setButtonTitle(primaryButtonTitle);
        }
        if ((dirtyFlags & 0x6008L) != 0L) {
            this.secondaryButton.setButtonTitle(secondaryButtonTitle);
        }
        if ((dirtyFlags & 0x6001L) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, messageTextValue);
        }
        // One color feeds both texts and, where supported, the progress bar and footer tints.
        if ((dirtyFlags & 0x6000L) != 0L) {
            this.messageText.setTextColor(accentColor);
            this.helperText.setTextColor(accentColor);
            // setProgressTintList and setBackgroundTintList exist only from API 21, so older
            // devices get only the text colors.
            if (getBuildSdkInt() >= 21) {
                this.progressBar.setProgressTintList(Converters.convertColorToColorStateList(accentColor));
                this.footerLayout.setBackgroundTintList(Converters.convertColorToColorStateList(accentColor));
            }
        }
        if ((dirtyFlags & 0x6020L) != 0L) {
            this.cancelButton.setIsDisabled(cancelButtonIsDisabled);
        }
        if ((dirtyFlags & 0x6800L) != 0L) {
            TextViewBindingAdapter.setText(this.helperText, helperTextValue);
        }
        if ((dirtyFlags & 0x6040L) != 0L) {
            this.confirmButton.setIsDisabled(confirmButtonIsDisabled);
        }
        if ((dirtyFlags & 0x6002L) != 0L) {
            this.confirmButton.setButtonTitle(confirmButtonTitle);
        }
        // On a full or view-model pass both max and progress are written, and max goes first
        // because ProgressBar clamps progress to the current max. With an earlier max of 100, a
        // new progress of 150 set before a new max of 200 would stay at 100.
        if ((dirtyFlags & 0x6010L) != 0L) {
            this.progressBar.setMax(progressMax);
        }
        if ((dirtyFlags & 0x6400L) != 0L) {
            this.progressBar.setProgress(progressValue);
        }
        // This ViewBindings is the app.ui.holders2 class, not the androidx one, and a null bitmap
        // is passed to it unchanged.
        if ((dirtyFlags & 0x6200L) != 0L) {
            ViewBindings.setBitmap(this.imageView, imageBitmap);
        }
        if ((dirtyFlags & 0x6004L) != 0L) {
            this.imageView.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 0x7000L) != 0L) {
            this.footerLayout.setVisibility(footerVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the full-rebind bit, means a pass is still owed.
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 14 is in every branch mask, so on its own it forces
            // every field to be re-read and every view written.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }
}
