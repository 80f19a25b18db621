/*
 * Binds eight settable values of a list row to its views through the data binding runtime. Each
 * setter stores its value, sets one dirty bit and requests a rebind. executeBindings later takes
 * and clears the bits under the object lock, then writes only the views whose bits are set, or all
 * of them when the full-rebind bit is present. The public constructor gets the view references
 * from mapBindings, and the private one splits them between the superclass and two local fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.holders2.ViewBindings;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public class DetailFormBinding2 extends ListItemBinding2  {

    /**
     * With no included layouts, mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Maps this view id to slot 8 of the array mapBindings returns; that slot becomes the
        // sixth view passed to the superclass constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131364093, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View divider2;

    // Bits 0x1-0x80 mark changed variables, 0x100 requests a full rebind.
    private long dirtyFlags = -1L;
    /**
     * The nine slots cover the root in slot 0 and eight child views in slots 1 to 8.
     */
    public DetailFormBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }
    /**
     * The 0 passed up is the number of observed fields, which is why onFieldChange has nothing to
     * react to. Slot 0 is kept locally as rootLayout and slot 7 as divider2.
     */
    private DetailFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (VectorImageView) bindings[1]
            , (View) bindings[8]
            , (TextView) bindings[4]
            );
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider2 = (View) bindings[7];
        this.divider2.setTag(null);
        this.iconImage.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.vectorIcon.setTag(null);
        this.captionText.setTag(null);
        // setRootTag records this binding on the root view so the runtime can find it from that
        // view later.
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first pass, so every view is written once
        // even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // dirtyFlags starts at -1, with all bits set, so this already reports pending work
                // before the constructor's invalidateAll runs. After that, any bit a setter leaves
                // since the last pass counts.
                return dirtyFlags != 0;
            }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. The full-rebind bit is part of every mask
                // executeBindings tests, so earlier per-variable bits add nothing and are dropped.
                dirtyFlags = 0x100L;
            }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldID) {
        return false;
    }
    /**
     * Routes a variable id to its typed setter; for example, id 21 with a String calls setTitle.
     * Unknown ids return false and change nothing, and a value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setIconResId((Integer) variable);
        }
        else if (44 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (52 == variableId) {
            setSubtitle((String) variable);
        }
        else if (30 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (36 == variableId) {
            setDescription((String) variable);
        }
        else if (51 == variableId) {
            setLabel((CharSequence) variable);
        }
        else if (9 == variableId) {
            setCount((Integer) variable);
        }
        else if (21 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCount(@Nullable Integer Count) {
        this.count = Count;
        synchronized(this) {
            // The count bit 0x40 is tested only by the 0x140 masks, so a new count reaches the
            // vector icon tint and nothing else.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            // 0x80 is read only by the 0x180 mask, which writes title into valueText.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setIconResId(@Nullable Integer IconResId) {
        this.iconResId = IconResId;
        synchronized(this) {
            // 0x1 feeds the 0x101 masks, where the icon resource is unboxed and applied to
            // vectorIcon.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            // 0x8 selects the 0x108 masks, which set divider2's visibility.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable String Description) {
        this.description = Description;
        synchronized(this) {
            // 0x10 drives both subtitleText's visibility and its formatted text through the 0x110
            // masks.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            // 0x2 selects the 0x102 masks, which show iconImage when enabled is true and hide it
            // otherwise.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable CharSequence Label) {
        this.label = Label;
        synchronized(this) {
            // 0x20 is tested only by the 0x120 mask, which writes label into titleText.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            // 0x4 drives captionText's text and visibility through the 0x104 masks.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reading the flags and zeroing them in one locked step matters. A setter that runs during
        // this pass sets fresh bits and requests another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer iconResId = this.iconResId;
        Boolean enabled = this.enabled;
        String subtitle = this.subtitle;
        Boolean visible = this.visible;
        String description = this.description;
        CharSequence label = this.label;
        Integer count = this.count;
        String title = this.title;

        // A null resource id unboxes to 0. For example, after the first pass a lone setTitle
        // leaves 0x80, so this test fails and the 0x101 branch below that applies the icon is
        // skipped as well.
        int iconResIdValue = ((dirtyFlags & 0x101L) != 0) ? ViewDataBinding.safeUnbox(iconResId) : 0;
        int iconImageVisibility = 0;
        int captionTextVisibility = 0;
        int divider2Visibility = 0;
        String descriptionHeading = null;
        int subtitleTextVisibility = 0;
        int countValue = 0;

        if ((dirtyFlags & 0x102L) != 0) {
            // A null Boolean unboxes to false, so an unset enabled hides iconImage with GONE.
            boolean enabledValue = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x102L) != 0) {
                if(enabledValue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            iconImageVisibility = ((enabledValue) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // Only null hides the caption; an empty string still leaves it VISIBLE.
            boolean subtitleNotNull = (subtitle) != (null);
            if ((dirtyFlags & 0x104L) != 0) {
                if(subtitleNotNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            captionTextVisibility = ((subtitleNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x108L) != 0) {
            boolean visibleValue = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x108L) != 0) {
                if(visibleValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            divider2Visibility = ((visibleValue) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x110L) != 0) {
            boolean descriptionNotNull = (description) != (null);
            // The description is formatted into a string resource taken from subtitleText's
            // resources, and subtitleText shows that result rather than the raw description.
            descriptionHeading = subtitleText.getResources().getString(2132019263, description);
            if ((dirtyFlags & 0x110L) != 0) {
                if(descriptionNotNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            subtitleTextVisibility = ((descriptionNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // A null count unboxes to 0 before it is passed as the tint argument.
            countValue = ViewDataBinding.safeUnbox(count);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // titleText displays label, while title goes to valueText below.
            TextViewBindingAdapter.setText(this.titleText, label);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.divider2.setVisibility(divider2Visibility);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.iconImage.setVisibility(iconImageVisibility);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.subtitleText.setVisibility(subtitleTextVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, descriptionHeading);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, title);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            ViewBindings.setVectorResource(this.vectorIcon, iconResIdValue);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            ViewBindings.setVectorTint(this.vectorIcon, countValue);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, subtitle);
            this.captionText.setVisibility(captionTextVisibility);
        }
    }
}
