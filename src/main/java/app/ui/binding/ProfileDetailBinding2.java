/*
 * Connects an AnnouncementDetailsViewModel to a layout through data binding. Five observable
 * fields of the view model, four strings and one boolean, are tracked as local fields 0 to 4. A
 * change to one of them, a new view model, or invalidateAll sets a bit in dirtyFlags under the
 * object's lock and requests a rebind. executeBindings then takes and clears those bits in one
 * locked step, re-reads only the inputs whose bits are set, and re-registers listeners on them. It
 * pushes the results into the text views, the avatar, the icon tint, the separator background and
 * the group's visibility.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;

import announcements2.AnnouncementDetailsViewModel;

import app.ui.holders2.ViewBindings;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public class ProfileDetailBinding2 extends ProfileBinding {
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Lets mapBindings find the views for slots 8 to 13 by their ids.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Root view from slot 0. In this class it is used only to clear its tag.
     */
    private final FrameLayout rootFrame;
    // Bit flags of the bound values that changed since the last executeBindings()
    private long dirtyFlags = -1L;

    static {
        ProfileDetailBinding2.viewIdMap.put(2131362235, 8);
        ProfileDetailBinding2.viewIdMap.put(2131362261, 9);
        ProfileDetailBinding2.viewIdMap.put(2131364154, 10);
        ProfileDetailBinding2.viewIdMap.put(2131362210, 11);
        ProfileDetailBinding2.viewIdMap.put(2131362207, 12);
        ProfileDetailBinding2.viewIdMap.put(2131362208, 13);
    }

    public ProfileDetailBinding2(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings fills a 14-slot array: slot 0 is the root, slots 8 to 13 come from
        // viewIdMap, and the rest are found through the views' binding tags.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, ProfileDetailBinding2.includes, ProfileDetailBinding2.viewIdMap));
    }

    private ProfileDetailBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The 5 is the number of observable local fields, matching ids 0 to 4 in onFieldChange.
        // Each slot is cast to the view type the parent constructor takes, and a mismatch throws
        // ClassCastException.
        super(bindingComponent, view, 5, (Group) array[6], (VectorImageView) array[7], (View) array[12], (LinearLayout) array[13], (BambooSeparator) array[11], (TextView) array[3], (CircleyImageView) array[1], (View) array[8], (Barrier) array[9], (TextView) array[4], (TextView) array[2], (BambooSeparator) array[5], (WebView) array[10]);
        // Clears the tags that mapBindings used to find these views.
        this.group.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.avatar.setTag(null);
        this.primaryLabel.setTag(null);
        this.rootFrame = (FrameLayout) array[0];
        this.rootFrame.setTag(null);
        this.secondaryLabel.setTag(null);
        this.actionSeparator.setTag(null);
        // Attaches this binding to the root view so the library can later find it from that view.
        this.setRootTag(view);
        // Replaces the initial -1 with the single 0x40 bit. Every mask in executeBindings includes
        // 0x40, so the first pass fills every view.
        this.invalidateAll();
    }

    /**
     * Sets bit 0x1, which executeBindings ties to the author name. Only fieldId 0, the
     * notification for a change to the whole observable, counts; any other id returns false and
     * marks nothing.
     */
    private boolean markNameDirty(final ObservableField<String> field, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // The lock guards dirtyFlags against executeBindings taking and clearing it at the same
        // time.
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Bit 0x2, which executeBindings uses for the display date.
     */
    private boolean markDateDirty(final ObservableField<String> field, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    /**
     * Bit 0x4, which executeBindings uses for the title.
     */
    private boolean markTimeDirty(final ObservableField<String> field, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }

    /**
     * Bit 0x8, which executeBindings uses for the avatar URL.
     */
    private boolean markLabelDirty(final ObservableField<String> field, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
            return true;
        }
    }

    /**
     * Bit 0x10, which executeBindings uses for the attachment flag that drives the group's
     * visibility.
     */
    private boolean markVisibleDirty(final ObservableField<Boolean> field, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so slot n
        // routes to the marker for that same field. Returning true makes the library request a
        // rebind; unknown slots return false.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 4: {
                return this.markVisibleDirty((ObservableField<Boolean>) object, fieldId);
            }
            case 3: {
                return this.markLabelDirty((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return this.markTimeDirty((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return this.markDateDirty((ObservableField<String>) object, fieldId);
            }
            case 0: {
                return this.markNameDirty((ObservableField<String>) object, fieldId);
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only variable id 54 is accepted and routed to setViewModel, and the cast throws
        // ClassCastException on a value of another type. Any other id returns false so the caller
        // knows it was ignored.
        boolean handled = true;
        if (54 == variableId) {
            this.setViewModel((AnnouncementDetailsViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setViewModel(final AnnouncementDetailsViewModel viewModel) {
        // Stores the model first, then sets bit 0x20, which every input mask includes, so the next
        // pass re-reads all fields from the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final AnnouncementDetailsViewModel viewModel = this.viewModel;
        String primaryText;
        String titleText;
        String avatarUrl;
        int tintColor;
        int visibility;
        String secondaryText;
        // 0x7F covers every input bit. If none is set, the else branch leaves the defaults and
        // nothing below is applied.
        if ((0x7FL & dirtyFlags) != 0x0L) {
            // Each field is re-read when its own bit, the view-model bit 0x20 or the invalidate
            // bit 0x40 is set. For example, an author-name change alone gives flags 0x1: 0x61
            // matches, while 0x62, 0x64, 0x68, 0x60 and 0x70 do not, so only primaryLabel is
            // updated.
            if ((dirtyFlags & 0x61L) != 0x0L) {
                final ObservableField<String> primaryField;
                if (viewModel != null) {
                    primaryField = viewModel.getAuthorName();
                } else {
                    primaryField = null;
                }
                // Re-registering slot 0 moves the listener to whatever field the current view
                // model returns, so a replaced model's old field stops triggering rebinds. A null
                // field clears the slot.
                this.updateRegistration(0, primaryField);
                if (primaryField != null) {
                    primaryText = primaryField.get();
                } else {
                    primaryText = null;
                }
            } else {
                primaryText = null;
            }
            if ((dirtyFlags & 0x62L) != 0x0L) {
                final ObservableField<String> secondaryField;
                if (viewModel != null) {
                    secondaryField = viewModel.getDisplayDate();
                } else {
                    secondaryField = null;
                }
                this.updateRegistration(1, secondaryField);
                if (secondaryField != null) {
                    secondaryText = secondaryField.get();
                } else {
                    secondaryText = null;
                }
            } else {
                secondaryText = null;
            }
            if ((dirtyFlags & 0x64L) != 0x0L) {
                final ObservableField<String> titleField;
                if (viewModel != null) {
                    titleField = viewModel.getTitle();
                } else {
                    titleField = null;
                }
                this.updateRegistration(2, titleField);
                if (titleField != null) {
                    titleText = titleField.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 0x68L) != 0x0L) {
                final ObservableField<String> avatarField;
                if (viewModel != null) {
                    avatarField = viewModel.getAvatarUrl();
                } else {
                    avatarField = null;
                }
                this.updateRegistration(3, avatarField);
                if (avatarField != null) {
                    avatarUrl = avatarField.get();
                } else {
                    avatarUrl = null;
                }
            } else {
                avatarUrl = null;
            }
            // The brand color comes from a plain getter, not an observable, so it is refreshed
            // only on a new view model or invalidateAll. A null view model yields 0.
            if ((dirtyFlags & 0x60L) != 0x0L && viewModel != null) {
                tintColor = viewModel.getBrandColor();
            } else {
                tintColor = 0;
            }
            final long visibleFlags = dirtyFlags & 0x70L;
            if (visibleFlags != 0x0L) {
                final ObservableField<Boolean> visibleField;
                if (viewModel != null) {
                    visibleField = viewModel.getHasAttachments();
                } else {
                    visibleField = null;
                }
                this.updateRegistration(4, visibleField);
                // safeUnbox turns a missing field or a null value into false, so the group is
                // hidden in either case.
                final boolean groupVisible = ViewDataBinding.safeUnbox((visibleField != null) ? visibleField.get() : null);
                if (visibleFlags != 0x0L) {
                    if (groupVisible) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so a hidden group takes no space in the
                // layout.
                if (groupVisible) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
            } else {
                visibility = 0;
            }
        } else {
            secondaryText = null;
            primaryText = null;
            visibility = 0;
            titleText = null;
            avatarUrl = null;
            tintColor = 0;
        }
        // Each write below uses the same mask as its read above, so a view is touched only when
        // its value was recomputed, and the null or 0 defaults are never written.
        if ((dirtyFlags & 0x70L) != 0x0L) {
            this.group.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x60L) != 0x0L) {
            // One color both tints the icon and, converted to a color drawable, fills the
            // separator's background.
            ViewBindings.setVectorTint(this.icon, tintColor);
            ViewBindingAdapter.setBackground(this.actionSeparator, Converters.convertColorToDrawable(tintColor));
        }
        if ((dirtyFlags & 0x64L) != 0x0L) {
            TextViewBindingAdapter.setText(this.title, titleText);
        }
        if ((dirtyFlags & 0x68L) != 0x0L) {
            ViewBindings.loadImage(this.avatar, avatarUrl);
        }
        if ((dirtyFlags & 0x61L) != 0x0L) {
            TextViewBindingAdapter.setText(this.primaryLabel, primaryText);
        }
        if ((dirtyFlags & 0x62L) != 0x0L) {
            TextViewBindingAdapter.setText(this.secondaryLabel, secondaryText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means at least one view has not yet received its latest value.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, because 0x40 alone already selects every update in
            // executeBindings.
            this.dirtyFlags = 64L;
        }
        this.requestRebind();
    }
}
