/*
 * Concrete data binding for the progress card. It maps the inflated tree into a thirteen-slot
 * array, passes the slots to the base class, and turns eleven bindable values into view updates.
 * Each setter stores its value, sets one bit in dirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the object's lock and touches only the views whose bits
 * are set. invalidateAll sets a bit shared by every mask, which forces a full rebind on
 * construction.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ProgressCardDetailBinding extends ProgressCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have an id but no binding expression; mapBindings puts them at slots 10, 11 and
     * 12, after the tagged views that fill slots 0 to 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131363598, 10);
        sViewsWithIds.put(2131362445, 11);
        sViewsWithIds.put(2131363711, 12);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with the
     * full-rebind bit.
     */
    private long dirtyFlags = -1;

    public ProgressCardDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the tree once and returns 13 entries: the root at slot 0, tagged views
        // at their tag index, and the id-only views at the slots given in sViewsWithIds.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ProgressCardDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views by role, so the slot order here (tint image at 1,
        // footer label at 2, caption at 3 and so on) must match the layout's tags.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Group) bindings[6]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (com.syrero.bamboodata.sharedUI.components.GradientProgressBar) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (com.syrero.bamboodata.sharedUI.components.BambooSeparator) bindings[12]
                , (android.widget.TextView) bindings[2]
                );
        // Clears the binding tags that mapBindings used to find these views; the icon image,
        // guideline and separator are found by id and carry no such tag.
        this.group.setTag(null);
        this.titleLabel.setTag(null);
        this.checkImage.setTag(null);
        this.badgeImage.setTag(null);
        this.subtitleLabel.setTag(null);
        this.captionLabel.setTag(null);
        this.tintImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.footerLabel.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so every view gets its initial value even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x800 is part of every mask checked in executeBindings, so all views rebind
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter or from invalidateAll, counts as pending until
            // executeBindings clears the field.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable ids are matched to setters one by one. A value of the wrong type throws
        // ClassCastException in the cast, and an unknown id returns false without changing
        // anything.
        if (14 == variableId) {
            setSubtitleText((String) variable);
        }
        else if (41 == variableId) {
            setProgressValue((Integer) variable);
        }
        else if (25 == variableId) {
            setTintDrawable((Drawable) variable);
        }
        else if (17 == variableId) {
            setCaptionVisibility((Integer) variable);
        }
        else if (42 == variableId) {
            setCheckVisibility((Integer) variable);
        }
        else if (16 == variableId) {
            setCaptionText((String) variable);
        }
        else if (7 == variableId) {
            setTitleText((String) variable);
        }
        else if (8 == variableId) {
            setGroupVisibility((Integer) variable);
        }
        else if (51 == variableId) {
            setFooterText((String) variable);
        }
        else if (15 == variableId) {
            setBadgeDrawable((Drawable) variable);
        }
        else if (9 == variableId) {
            setFooterColor((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All eleven setters follow one pattern: store the value, mark a distinct bit from 0x1 to
     * 0x400, notify listeners of the property id, then request a rebind. No view is touched until
     * executeBindings runs.
     */
    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setProgressValue(Integer progressValue) {
        this.progressValue = progressValue;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setTintDrawable(Drawable tintDrawable) {
        this.tintDrawable = tintDrawable;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setCaptionVisibility(Integer captionVisibility) {
        this.captionVisibility = captionVisibility;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setCheckVisibility(Integer checkVisibility) {
        this.checkVisibility = checkVisibility;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    public void setCaptionText(String captionText) {
        this.captionText = captionText;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setGroupVisibility(Integer groupVisibility) {
        this.groupVisibility = groupVisibility;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setFooterText(String footerText) {
        this.footerText = footerText;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public void setBadgeDrawable(Drawable badgeDrawable) {
        this.badgeDrawable = badgeDrawable;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setFooterColor(Integer footerColor) {
        this.footerColor = footerColor;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass marks a
        // fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String subtitleText = this.subtitleText;
        java.lang.Integer progressValue = this.progressValue;
        Drawable tintDrawable = this.tintDrawable;
        java.lang.Integer captionVisibility = this.captionVisibility;
        java.lang.Integer checkVisibility = this.checkVisibility;
        java.lang.String captionText = this.captionText;
        java.lang.String titleText = this.titleText;
        java.lang.Integer groupVisibility = this.groupVisibility;
        java.lang.String footerText = this.footerText;
        Drawable badgeDrawable = this.badgeDrawable;
        java.lang.Integer footerColor = this.footerColor;

        // Each mask is the variable's own bit plus 0x800. For example, after setTitleText alone
        // the flags are 0x40: 0x840 & 0x40 is non-zero, so the title is rebound, while 0x801 &
        // 0x40 is zero and the subtitle is left as it was.
        long dirtySubtitle_0 = dirtyFlags & 0x801L;

        long dirtyProgress_3 = dirtyFlags & 0x802L;
        int progressInt = 0;
        if (dirtyProgress_3 != 0) {
            // safeUnbox maps a null Integer to 0, so an unset progress shows as 0.
            progressInt = ViewDataBinding.safeUnbox(progressValue);
        }
        long dirtyTint_4 = dirtyFlags & 0x804L;
        long dirtyCaptionVisibility_5 = dirtyFlags & 0x808L;
        int captionVisibilityInt = 0;
        if (dirtyCaptionVisibility_5 != 0) {
            // A null visibility also unboxes to 0, which equals View.VISIBLE, so unset
            // visibilities leave the views shown.
            captionVisibilityInt = ViewDataBinding.safeUnbox(captionVisibility);
        }
        long dirtyCheck_6 = dirtyFlags & 0x810L;
        int checkVisibilityInt = 0;
        if (dirtyCheck_6 != 0) {
            checkVisibilityInt = ViewDataBinding.safeUnbox(checkVisibility);
        }
        long dirtyCaption_7 = dirtyFlags & 0x820L;
        long dirtyTitle_8 = dirtyFlags & 0x840L;
        long dirtyGroup_9 = dirtyFlags & 0x880L;
        int groupInt = 0;
        if (dirtyGroup_9 != 0) {
            groupInt = ViewDataBinding.safeUnbox(groupVisibility);
        }
        long dirtyText_10 = dirtyFlags & 0x900L;
        long dirtyBadge_11 = dirtyFlags & 0xa00L;
        long dirtyColor_12 = dirtyFlags & 0xc00L;
        int colorInt = 0;
        if (dirtyColor_12 != 0) {
            // A null footer color unboxes to 0, which is a fully transparent ARGB value.
            colorInt = ViewDataBinding.safeUnbox(footerColor);
        }
        if (dirtyGroup_9 != 0) {
            this.group.setVisibility(groupInt);
        }
        if (dirtyTitle_8 != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, titleText);
        }
        if (dirtyColor_12 != 0) {
            // setImageTintList needs API 21, so below it only the footer text takes the color and
            // both images keep their tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.checkImage.setImageTintList(Converters.convertColorToColorStateList(colorInt));
                this.tintImage.setImageTintList(Converters.convertColorToColorStateList(colorInt));
            }
            this.footerLabel.setTextColor(colorInt);
        }
        if (dirtyCheck_6 != 0) {
            this.checkImage.setVisibility(checkVisibilityInt);
        }
        if (dirtyBadge_11 != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.badgeImage, badgeDrawable);
        }
        if (dirtySubtitle_0 != 0) {
            TextViewBindingAdapter.setText(this.subtitleLabel, subtitleText);
        }
        if (dirtyCaption_7 != 0) {
            TextViewBindingAdapter.setText(this.captionLabel, captionText);
        }
        if (dirtyCaptionVisibility_5 != 0) {
            this.captionLabel.setVisibility(captionVisibilityInt);
        }
        if (dirtyTint_4 != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.tintImage, tintDrawable);
        }
        if (dirtyProgress_3 != 0) {
            this.progressBar.setProgress(progressInt);
        }
        if (dirtyText_10 != 0) {
            TextViewBindingAdapter.setText(this.footerLabel, footerText);
        }
    }
}
