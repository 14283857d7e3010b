/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker, not served by any registry): one
 * picked image, returned in a list under ImagePicker.EXTRA_RESULT_ITEMS.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** Absolute path of the image file. */
    public String path;
}
