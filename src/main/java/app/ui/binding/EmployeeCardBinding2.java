/*
 * Binds a TaskTitleViewConfig onto the employee card. setData stores the config and sets a dirty
 * bit; a later executeBindings reads the config's title, description, date string, avatar URL and
 * icon resource and writes them to the views. The setter, invalidateAll and executeBindings share
 * the dirty bits under the object's lock. The root and a second CircleyImageView are held
 * privately because the base class has no fields for them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.holders2.ViewBindings;
import app.task.TaskTitleViewConfig;

public class EmployeeCardBinding2 extends EmployeeCardBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id map is used: each bound view is found through its binding tag, filling six slots
        // with the root at 0.
        sViewsWithIds = null;
    }
    @androidx.annotation.NonNull
    private final com.syrero.bamboodata.sharedUI.views.CircleyImageView mboundView2;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bit 0x1 means mData changed and bit 0x2 means everything is invalid. The initial -1 sets all
     * bits, so the first pass binds.
     */
    private long mDirtyFlags = -1L;
    public EmployeeCardBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EmployeeCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.syrero.bamboodata.sharedUI.views.CircleyImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.syrero.bamboodata.sharedUI.views.CircleyImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object object
        , int fieldId
        ) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10, the id setData notifies, is accepted. Any other id returns false so
        // the caller knows it was not applied.
        if (10 == variableId) {
            setData((TaskTitleViewConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable TaskTitleViewConfig Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of variable id 10 before scheduling the rebind; views are not touched
        // until executeBindings runs.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setData arriving mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataImageResTypeViewGoneAvatarUrlViewVisible = 0;
        int dataAvatarUrlViewVisible = 0;
        java.lang.String dataTitle = null;
        java.lang.CharSequence dataDescription = null;
        TaskTitleViewConfig data = mData;
        java.lang.CharSequence dataDateString = null;
        java.lang.Integer dataIconResId = null;
        java.lang.String dataAvatarUrl = null;

        // Worked case: after construction, invalidateAll leaves 0x2; a later setData ORs in 0x1,
        // giving 0x3. Masking with 0x3 is nonzero, so the values are read and written once for
        // both changes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data every value stays null, so the text views get null text, the
                // avatar view is hidden and safeUnbox turns the null icon resource into 0.
                if (data != null) {
                    // read data.dateString
                    dataDateString = data.getDateString();
                    // read data.avatarUrl
                    dataAvatarUrl = data.getAvatarUrl();
                    // read data.description
                    dataDescription = data.getDescription();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.iconResId
                    dataIconResId = data.getIconResId();
                }


                // read data.avatarUrl == null
                boolean dataAvatarUrlNull = (dataAvatarUrl) == (null);
                // read ViewDataBinding.safeUnbox(data.iconResId)
                dataImageResTypeViewGoneAvatarUrlViewVisible = ViewDataBinding.safeUnbox(dataIconResId);
            if((dirtyFlags & 0x3L) != 0) {
                if(dataAvatarUrlNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read data.avatarUrl == null ? View.GONE : View.VISIBLE
                dataAvatarUrlViewVisible = ((dataAvatarUrlNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, dataDescription);
            TextViewBindingAdapter.setText(this.detailText, dataDateString);
            // loadImage receives the URL even when it is null; the visibility set right after
            // hides the view in that case.
            ViewBindings.loadImage(this.mboundView2, dataAvatarUrl);
            this.mboundView2.setVisibility(dataAvatarUrlViewVisible);
            ViewBindings
                .setImageResource(this.avatarImage, dataImageResTypeViewGoneAvatarUrlViewVisible);
            TextViewBindingAdapter.setText(this.titleText, dataTitle);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
