// Stand-in for com.flask.colorpicker.ColorPickerView (QuadFlask colorpicker, served only by JitPack):
// only the wheel type the hiring email editor names.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }
}
