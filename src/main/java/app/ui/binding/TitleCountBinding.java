/*
 * Binds a section header that shows a title and a subtitle built from a subtitle string and a
 * count. Each of the three setters stores its value, sets one dirty bit under the lock (0x1 title,
 * 0x2 count, 0x4 subtitle) and requests a rebind; invalidateAll uses 0x8. executeBindings picks a
 * one-argument format when the count is exactly 1 and a two-argument format otherwise, and writes
 * only the views whose inputs changed. No observable fields are registered, so updates arrive only
 * through the setters.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;

public class TitleCountBinding extends SectionHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Lets mapBindings find the separator for slot 3 by its id.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    // Bit flags of the bound values that changed since the last executeBindings()
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        TitleCountBinding.viewIdMap.put(2131362604, 3);
    }

    public TitleCountBinding(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings fills four slots: the root at 0, the two text views at 1 and 2, and the
        // id-mapped separator at 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, TitleCountBinding.includes, TitleCountBinding.viewIdMap));
    }

    private TitleCountBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The 0 tells the parent there are no observable local fields.
        super(bindingComponent, view, 0, (TextView) array[1], (BambooSeparator) array[3], (TextView) array[2]);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) array[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.setRootTag(view);
        // Sets only bit 0x8, which both the title mask 0x9 and the subtitle mask 0xE include, so
        // the first pass fills both text views.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With no local fields there is nothing to react to, and false requests no rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean handled = true;
        // Ids 13, 23 and 50 route to the title, count and subtitle setters. The casts throw
        // ClassCastException on a wrong type, and any other id returns false.
        if (13 == variableId) {
            this.setTitleValue((String) variable);
        } else if (23 == variableId) {
            this.setCountValue((Integer) variable);
        } else if (50 == variableId) {
            this.setSubtitleValue((String) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setTitleValue(final String titleValue) {
        this.titleValue = titleValue;
        synchronized (this) {
            // Bit 0x1 lies only in the title mask, so a title change leaves the subtitle text
            // alone.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setCountValue(final Integer countValue) {
        this.countValue = countValue;
        synchronized (this) {
            // Bit 0x2 falls inside the subtitle mask 0xE because the count both picks the format
            // and fills it.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setSubtitleValue(final String subtitleValue) {
        this.subtitleValue = subtitleValue;
        synchronized (this) {
            // Bit 0x4 also recomputes the subtitle, since the subtitle string is a format argument
            // in both forms.
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String titleValue = this.titleValue;
        final Integer countValue = this.countValue;
        final String subtitleValue = this.subtitleValue;
        // 0xE groups every input of the subtitle: the count, the subtitle string and the
        // invalidate bit.
        final long countFlags = dirtyFlags & 0xEL;
        int singular;
        if (countFlags != 0x0L) {
            // safeUnbox maps a null count to 0, so a null count takes the plural branch.
            if (ViewDataBinding.safeUnbox(countValue) == 1) {
                singular = 1;
            } else {
                singular = 0;
            }
            if (countFlags != 0x0L) {
                if (singular != 0) {
                    // 0x20 asks for the singular text and 0x10 for the plural text; only the one
                    // marked is built below.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            singular = 0;
        }
        String subtitleText = null;
        String pluralText;
        String singularText;
        if ((dirtyFlags & 0x30L) != 0x0L) {
            // The plural format gets subtitleValue and countValue, and the singular one gets only
            // subtitleValue. For example, a count of 3 sets 0x10 and formats the text with both
            // values, while a count of 1 sets 0x20 and formats it with the string alone. Resources
            // come from the subtitle view.
            pluralText = (dirtyFlags & 0x10L) != 0x0L ? this.subtitleView.getResources().getString(2132017604, subtitleValue, countValue) : null;
            singularText = (dirtyFlags & 0x20L) != 0x0L ? this.subtitleView.getResources().getString(2132017605, subtitleValue) : null;
        } else {
            pluralText = null;
            singularText = null;
        }
        final long subtitleFlags = dirtyFlags & 0xEL;
        if (subtitleFlags != 0x0L) {
            // Takes the text built for the branch chosen above; the other text is null.
            subtitleText = singular != 0 ? singularText : pluralText;
        }
        // 0x9 is the title bit plus the invalidate bit, so count or subtitle changes leave the
        // title untouched.
        if ((dirtyFlags & 0x9L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, titleValue);
        }
        if (subtitleFlags != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone selects both text updates, so overwriting the flags instead of ORing them
            // loses nothing.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }
}
