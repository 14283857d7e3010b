package com.example.hotelmanager_shangqiu.phone;

import java.util.ArrayList;

/**
 * Photos chosen on the current form, shared with AlbumActivity and GalleryActivity.
 * max counts how many of them the form's grid has already shown; it never exceeds
 * tempSelectBitmap.size().
 */
public class Bimp {

    public static int max = 0;

    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
