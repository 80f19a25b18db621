/*
 * Concrete binding for the avatar, name and job-title layout that pushes a photo URL, a display
 * name and a job title into their views. Each setter stores its value, marks one dirty bit under
 * the object lock, notifies listeners and asks for a rebind. executeBindings later takes and
 * clears the bits in one locked step and updates only the views whose own bit, or the bit from
 * invalidateAll, is on. The bits are 0x1 for job title, 0x2 for photo URL, 0x4 for display name
 * and 0x8 for everything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.holders2.ViewBindings;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CircleAvatarDetailBinding extends CircleAvatarBinding  {



    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        // The separator is found by its view id rather than by a layout tag, and it lands in slot
        // 4 of the bindings array.
        sViewsWithIds.put(2131363711, 4);

    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public CircleAvatarDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: 0 is the root layout, 1 the avatar, 2 the name text, 3 the
        // job-title text and 4 the separator.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CircleAvatarDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (com.syrero.bamboodata.sharedUI.views.CircleyImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.syrero.bamboodata.sharedUI.components.BambooSeparator) bindings[4]
        );
        // Once the tagged views are held in fields, their tags are cleared; the separator was
        // found by id, so its tag is not touched.
        this.avatar.setTag(null);
        this.displayNameText.setTag(null);
        this.jobTitleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks every view stale so that the first executeBindings fills all three, including
        // values that were never set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Maps a variable id to its setter and returns false for ids this layout does not handle.
        // A value of the wrong type for a known id throws ClassCastException at the cast.
        if (14 == variableId) {
            setJobTitle((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setPhotoUrl((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setDisplayName((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setPhotoUrl(@Nullable String PhotoUrl) {
        this.photoUrl = PhotoUrl;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setDisplayName(@Nullable CharSequence DisplayName) {
        this.displayName = DisplayName;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setJobTitle(@Nullable String JobTitle) {
        this.jobTitle = JobTitle;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under the same lock the setters use, so a bit set
            // while views are being updated survives for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String jobTitle = this.jobTitle;
        java.lang.String photoUrl = this.photoUrl;
        java.lang.CharSequence displayName = this.displayName;


        // 0xa is the photo bit plus the full-refresh bit. For example, after the first pass,
        // setPhotoUrl alone leaves 0x2, so only the image reloads, because 0x2 & 0xc and 0x2 & 0x9
        // are both zero.
        if ((dirtyFlags & 0xaL) != 0) {

            ViewBindings.loadImage(this.avatar, photoUrl);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.displayNameText, displayName);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.jobTitleText, jobTitle);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /**
     * Returns true while any bit, including the full-refresh bit set at construction, has not yet
     * been consumed by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assignment replaces bits rather than ORing them in. The field starts with all
            // bits set, but this call from the constructor leaves only 0x8, which already matches
            // every mask in executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
