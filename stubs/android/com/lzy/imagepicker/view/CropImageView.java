/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker, not served by any registry): only
 * the crop frame shapes the picker settings name. Cropping itself is not rebuilt.
 */
package com.lzy.imagepicker.view;

public class CropImageView {

    private CropImageView() {
    }

    public enum Style {
        RECTANGLE,
        CIRCLE
    }
}
