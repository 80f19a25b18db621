package com.syrero.bamboodata.selbetra;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.mfa.NoAccessTypeConfig;
import com.syrero.bamboodata.R;
import selbetra.NoAccessViewBinding;

public class NoAccessViewBindingImpl extends NoAccessViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 0 is the root; the four children are found by id.
        viewIdMap.put(R.id.titleText, 1);
        viewIdMap.put(R.id.messageText, 2);
        viewIdMap.put(R.id.retryButton, 3);
        viewIdMap.put(R.id.logoutButton, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public NoAccessViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private NoAccessViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
                (Button) bindings[3], (Button) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind and 0x1 a config change.
            dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // 60 is the config variable's id; any other id is refused.
        if (60 == variableId) {
            this.setConfig((NoAccessTypeConfig) value);
            return true;
        }
        return false;
    }

    @Override
    public void setConfig(@Nullable NoAccessTypeConfig config) {
        this.mConfig = config;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NoAccessTypeConfig config = this.mConfig;

        // A null config leaves the texts as the layout has them.
        if ((dirtyFlags & 0x3L) != 0 && config != null) {
            this.titleText.setText(config.getTitleRes());
            this.messageText.setText(config.getMessageRes());
            this.retryButton.setText(config.getActionRes());
            // A terminal failure cannot be retried, so only the log-out button stays.
            this.retryButton.setVisibility(config.isTerminal() ? View.GONE : View.VISIBLE);
            this.logoutButton.setText(config.getButtonRes());
        }
    }
}
