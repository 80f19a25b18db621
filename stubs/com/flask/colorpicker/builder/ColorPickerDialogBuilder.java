// Stand-in for com.flask.colorpicker.builder.ColorPickerDialogBuilder (QuadFlask colorpicker, served only
// by JitPack): the members the hiring email editor calls. The dialog offers a short list of colours
// (the initial one first) instead of a colour wheel; the positive button hands the chosen one on.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {
    private static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.RED, Color.BLUE, 0xFF2E7D32, 0xFFEF6C00, 0xFF6A1B9A};
    private static final String[] NAMES = {"Black", "Grey", "Red", "Blue", "Green", "Orange", "Purple"};

    private final AlertDialog.Builder builder;
    private int selected = Color.BLACK;

    private ColorPickerDialogBuilder(Context context, int theme) {
        builder = new AlertDialog.Builder(context, theme);
    }

    public static ColorPickerDialogBuilder with(Context context, int theme) {
        return new ColorPickerDialogBuilder(context, theme);
    }

    public ColorPickerDialogBuilder setTitle(String title) { builder.setTitle(title); return this; }
    /**
     * This stub ignores the wheel type, density, sliders, colour edit field and preview, and shows
     * a fixed list of seven named colours; the library draws a colour wheel shaped by these
     * settings.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) { return this; }
    public ColorPickerDialogBuilder density(int density) { return this; }
    public ColorPickerDialogBuilder initialColor(int color) { selected = color; return this; }
    public ColorPickerDialogBuilder lightnessSliderOnly() { return this; }
    public ColorPickerDialogBuilder showColorEdit(boolean show) { return this; }
    public ColorPickerDialogBuilder showColorPreview(boolean show) { return this; }
    public ColorPickerDialogBuilder setColorEditTextColor(int color) { return this; }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface d, int which) {
                listener.onClick(d, selected, new Integer[]{selected});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        int checked = -1;
        for (int i = 0; i < COLORS.length; i++) if (COLORS[i] == selected) checked = i;
        builder.setSingleChoiceItems(NAMES, checked, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface d, int which) { selected = COLORS[which]; }
        });
        return builder.create();
    }
}
