/*
 * Gathers colour resource ids, plus one drawable id, as static final ints that are set once when
 * the class is first loaded.
 */
package hiring;

/**
 * Colours of the hiring screens, by the names the hiring files read them under.
 */
public final class ColorIds {
    /**
     * A drawable id, not a colour id, so it is resolved with drawable lookups rather than colour
     * ones.
     */
    public static final int MODAL_BUTTON_TOUCH = R.drawable.modal_button_touch;
    public static final int active = R.color.active;
    public static final int cancelDialogAccent = R.color.cancel_dialog_accent;
    public static final int closedText = R.color.closed_text;
    public static final int colorPickerDialogColor = R.color.color_picker_dialog_color;
    public static final int draft = R.color.draft;
    public static final int editorTextColor = R.color.editor_text_color;
    public static final int inactive = R.color.inactive;
    public static final int openText = R.color.open_text;
    public static final int posted = R.color.posted;
    public static final int text = R.color.text;
    public static final int unselectedText = R.color.unselected_text;

    /**
     * The private constructor keeps the class from being instantiated; it only holds constants.
     */
    private ColorIds() {}
}
