package app.selbetra;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.BR;

/**
 * Data binding of layout item_alignment, in the generated form: one row of a goal choice list
 * (the goal alignment options and the goal filters) with a target icon, a title and a check mark.
 * Its variables: the title (titleText, or label as the filter list sets it), the check mark's
 * visibility and tint, and the target icon's tint. The filter list sets the check mark by the
 * variable ids 6 (visibility) and 9 (tint).
 */
public class ItemAlignmentBinding extends ViewDataBinding {
    private static final int CHECK_VISIBILITY = 6;
    private static final int CHECK_TINT = 9;

    @NonNull
    public final ImageView targetIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView selectedIcon;

    @Nullable
    private CharSequence mTitleText;
    private int mSelectedIconVisibility = View.GONE;
    @Nullable
    private Integer mSelectedIconTint;
    @Nullable
    private Integer mTargetViewTint;

    private long mDirtyFlags = -1L;

    protected ItemAlignmentBinding(@NonNull View root) {
        super((Object) null, root, 0);
        this.targetIcon = root.findViewById(R.id.alignment_target_icon);
        this.title = root.findViewById(R.id.alignment_title);
        this.selectedIcon = root.findViewById(R.id.alignment_selected_icon);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemAlignmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_alignment, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new ItemAlignmentBinding(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.titleText || variableId == BR.label) {
            mTitleText = (CharSequence) variable;
        } else if (variableId == BR.selectedIconVisibility || variableId == CHECK_VISIBILITY) {
            mSelectedIconVisibility = variable == null ? View.GONE : (Integer) variable;
        } else if (variableId == BR.selectedIconTint || variableId == CHECK_TINT) {
            mSelectedIconTint = (Integer) variable;
        } else if (variableId == BR.targetViewTint) {
            mTargetViewTint = (Integer) variable;
        } else {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        title.setText(mTitleText);
        selectedIcon.setVisibility(mSelectedIconVisibility);
        selectedIcon.setImageTintList(mSelectedIconTint == null ? null : ColorStateList.valueOf(mSelectedIconTint));
        targetIcon.setImageTintList(mTargetViewTint == null ? null : ColorStateList.valueOf(mTargetViewTint));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
