package androidx.databinding.library.baseAdapters;

/**
 * Data binding variable ids, as the data binding compiler writes them for each module. The
 * checked-in binding classes compare variable ids as literals, so each name here carries the value
 * that the binding it is set on accepts (label and value: benefit_value_item; boldTitleText,
 * imageUrl and subtitleDate: goal_comment_item).
 */
public class BR {
  public static final int _all = 0;

  public static final int accentColor = 1;

  public static final int boldTitleText = 11;

  public static final int imageUrl = 2;

  public static final int label = 51;

  public static final int selectedIconTint = 32;

  public static final int selectedIconVisibility = 34;

  public static final int subtitleDate = 14;

  public static final int targetViewTint = 43;

  public static final int title = 21;

  public static final int titleText = 7;

  public static final int value = 53;
}
