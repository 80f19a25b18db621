/*
 * Binds six values onto a row whose views come from AvatarHeaderBinding: a selected flag, an
 * enabled flag, title, subtitle, label and icon tint. Each setter stores its value in an inherited
 * field, sets a dirty bit in flagMask, notifies listeners and asks for a rebind. executeBindings
 * later reads and clears the mask under the lock. It then updates only the views whose bit, or the
 * full-rebind bit 0x40, is set. setVariable routes generic variable ids to the same setters, and
 * invalidateAll makes the next pass refresh all six bound values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import app.ui.holders2.ViewBindings;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

public class GoalItemBinding extends AvatarHeaderBinding {

  /**
   * There are no included layouts, so mapBindings only has to resolve plain views.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewsWithIds;
  private final ConstraintLayout root;
  // Dirty bits: one per bound variable, 0x40 requests a full rebind.
  private long flagMask = -1L;

  static {
    // Tells mapBindings which slot receives the one view located by its id; that slot, 6, becomes
    // the separator in the private constructor.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131363711, 6);
  }

  public GoalItemBinding(DataBindingComponent bindingComponent,
      View root) {
    // There are seven slots: index 0 is the root, 1 to 5 hold the avatar, icons and labels, and 6
    // holds the separator found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
  }

  private GoalItemBinding(DataBindingComponent bindingComponent,
      View root, Object[] data) {
    super(bindingComponent, root, 0, (CircleyImageView) data[1], (ImageView) data[4], (ImageView) data[5],
        (TextView) data[3], (TextView) data[2], (BambooSeparator) data[6]);
    // Clears the tag each view carried from the layout, now that mapBindings has used it to place
    // the view.
    this.avatar.setTag(null);
    this.iconOne.setTag(null);
    this.iconTwo.setTag(null);
    this.labelOne.setTag(null);
    this.root = (ConstraintLayout) data[0];
    this.root.setTag(null);
    this.labelTwo.setTag(null);
    // setRootTag ties the root view to this binding. invalidateAll then marks everything dirty, so
    // the first pass writes all six values, nulls included.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a field change never triggers a rebind.
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning instead of ORing is enough, because every check in executeBindings includes bit
      // 0x40.
      this.flagMask = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true after invalidateAll or any setter until executeBindings clears the mask.
      if (this.flagMask != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean setterSet = true;
    // Each id matches the one its setter passes to notifyPropertyChanged. A value of the wrong
    // type throws ClassCastException, and an unknown id returns false.
    if (32 == variableId) {
      setIsSelected((Boolean) variable);
    } else if (2 == variableId) {
      setTitle((String) variable);
    } else if (34 == variableId) {
      setSubtitle((String) variable);
    } else if (1 == variableId) {
      setIsEnabled((Boolean) variable);
    } else if (39 == variableId) {
      setLabel((String) variable);
    } else if (9 == variableId) {
      setIconTint((Integer) variable);
    } else {
      setterSet = false;
    }
    return setterSet;
  }

  public void setIsEnabled(Boolean IsEnabled) {
    // Stored in the inherited flagTwo field; dirty bit 8 drives the visibility of iconTwo.
    this.flagTwo = IsEnabled;
    synchronized (this) {
      this.flagMask |= 8;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setTitle(String Title) {
    // Stored in displayName; bit 2 makes the avatar reload from this string.
    this.displayName = Title;
    synchronized (this) {
      this.flagMask |= 2;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  public void setIconTint(Integer IconTint) {
    // Stored in count; bit 32 retints iconOne.
    this.count = IconTint;
    synchronized (this) {
      this.flagMask |= 32;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  public void setIsSelected(Boolean IsSelected) {
    this.flagOne = IsSelected;
    synchronized (this) {
      this.flagMask |= 1;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  public void setSubtitle(String Subtitle) {
    // Stored in photoUrl; bit 4 drives the text and visibility of labelOne.
    this.photoUrl = Subtitle;
    synchronized (this) {
      this.flagMask |= 4;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  public void setLabel(String Label) {
    this.firstName = Label;
    synchronized (this) {
      this.flagMask |= 16;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long mask;
    Boolean flagOneObj;
    String displayNameObj;
    String photoUrlObj;
    Boolean flagTwoObj;
    String firstNameObj;
    Integer countObj;
    int displayNameEmptyVisibility;
    boolean flagOneValue;
    int flagOneVisibility;
    boolean flagTwoValue;
    int flagTwoVisibility;
    synchronized (this) {
      // The mask is read and reset under the lock, so a setter that runs during binding sets a
      // fresh bit and gets its own pass.
      mask = this.flagMask;
      this.flagMask = 0;
    }
    flagOneObj = this.flagOne;
    displayNameObj = this.displayName;
    photoUrlObj = this.photoUrl;
    flagTwoObj = this.flagTwo;
    firstNameObj = this.firstName;
    countObj = this.count;
    // 65 is bit 1 plus the full-rebind bit 64. For example, after setIsSelected(null) the mask is
    // 1, safeUnbox yields false, and iconOne becomes INVISIBLE (4).
    long j = mask & 65;
    if (j != 0) {
      flagOneValue = ViewDataBinding.safeUnbox(flagOneObj);
      if (j != 0) {
        if (flagOneValue) {
          mask |= 256;
        } else {
          mask |= 128;
        }
      }
      flagOneVisibility = flagOneValue ? 0 : 4;
    } else {
      flagOneVisibility = 0;
    }
    j = mask & 68;
    if (j != 0) {
      boolean photoUrlEmpty = (photoUrlObj == null);
      if (j != 0) {
        if (photoUrlEmpty) {
          mask |= 1024;
        } else {
          mask |= 512;
        }
      }
      // Only a null subtitle hides labelOne with GONE (8); any non-null value keeps it VISIBLE.
      displayNameEmptyVisibility = photoUrlEmpty ? 8 : 0;
    } else {
      displayNameEmptyVisibility = 0;
    }
    j = mask & 72;
    if (j != 0) {
      flagTwoValue = ViewDataBinding.safeUnbox(flagTwoObj);
      if (j != 0) {
        if (flagTwoValue) {
          mask |= 4096;
        } else {
          mask |= 2048;
        }
      }
      flagTwoVisibility = flagTwoValue ? 0 : 4;
    } else {
      flagTwoVisibility = 0;
    }
    j = mask & 80;
    // 96 is the tint bit 32 plus 64, 66 is the title bit 2 plus 64, and 80 above is the label bit
    // 16 plus 64.
    long mask1 = mask & 96;
    long mask2 = mask & 66;

    if (mask2 != 0) {
      // The title string goes to ViewBindings.loadImage as the avatar's image source.
      ViewBindings.loadImage(this.avatar, displayNameObj);
    }
    if (mask1 != 0) {
      // setImageTintList needs API 21, so older builds skip the tint. A null tint unboxes to 0.
      if (ViewDataBinding.getBuildSdkInt() >= 21) {
        this.iconOne.setImageTintList(Converters.convertColorToColorStateList(ViewDataBinding.safeUnbox(countObj)));
      }
    }
    if ((mask & 65) != 0) {
      this.iconOne.setVisibility(flagOneVisibility);
    }
    if ((mask & 72) != 0) {
      this.iconTwo.setVisibility(flagTwoVisibility);
    }
    if ((mask & 68) != 0) {
      TextViewBindingAdapter.setText(this.labelOne, photoUrlObj);
      this.labelOne.setVisibility(displayNameEmptyVisibility);
    }
    if (j != 0) {
      // labelTwo shows the value passed to setLabel.
      TextViewBindingAdapter.setText(this.labelTwo, firstNameObj);
    }
  }
}
