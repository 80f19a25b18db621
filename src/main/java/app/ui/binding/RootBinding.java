/*
 * Wraps a root view in a binding that has no child views.
 */
package app.ui.binding;

import android.view.View;

public final class RootBinding
{
  private final View rootView;

  private RootBinding(View view)
  {
    rootView = view;
  }

  public static RootBinding bind(View view)
  {
    if (view != null)
    {
      return new RootBinding(view);
    }
    // A null view throws NullPointerException with the message "rootView".
    throw new NullPointerException("rootView");
  }
}
