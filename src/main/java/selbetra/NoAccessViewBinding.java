package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.mfa.NoAccessTypeConfig;
import com.syrero.bamboodata.LayoutIds2;

/**
 * Data binding for layout no_access_view: the title, message and the retry and log-out buttons,
 * all filled from the config variable.
 */
public abstract class NoAccessViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button logoutButton;

  @Nullable
  protected NoAccessTypeConfig mConfig;

  protected NoAccessViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView messageText, Button retryButton, Button logoutButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.messageText = messageText;
    this.retryButton = retryButton;
    this.logoutButton = logoutButton;
  }

  public abstract void setConfig(@Nullable NoAccessTypeConfig config);

  @Nullable
  public NoAccessTypeConfig getConfig() {
    return mConfig;
  }

  @NonNull
  public static NoAccessViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoAccessViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoAccessViewBinding>inflateInternal(inflater, LayoutIds2.noAccessView,
        root, attachToRoot, component);
  }
}
