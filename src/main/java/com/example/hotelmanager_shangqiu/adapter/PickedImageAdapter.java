package com.example.hotelmanager_shangqiu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked with the image picker on the write screens (服务监督发布, 咨询后勤, 工作意见):
 * their thumbnails for a grid, and the photo parts the upload sends.
 */
public class PickedImageAdapter extends BaseAdapter {

    /** Request code the write screens start the picker with. */
    public static final int REQUEST_PICK = 100;

    private final Context context;
    private List<ImageItem> images = new ArrayList<ImageItem>();

    public PickedImageAdapter(Context context) {
        this.context = context;
    }

    /** The picker for up to 9 photos, without crop. */
    public static Intent pickIntent(Context context) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        if (imagePicker.getImageLoader() == null) {
            imagePicker.setImageLoader(new GlideImageLoader());
        }
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(true);
        return new Intent(context, ImageGridActivity.class);
    }

    /** Takes the picker's result (each pick replaces the photos); false when it is not one. */
    @SuppressWarnings("unchecked")
    public boolean onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null) {
            return false;
        }
        images = (List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        notifyDataSetChanged();
        return true;
    }

    /** Adds the photos as the parts "f_file[]1", "f_file[]2" ... */
    public void addTo(Request<?> request) {
        for (int i = 0; i < images.size(); i++) {
            request.add("f_file[]" + (i + 1), new FileBinary(new File(images.get(i).path)));
        }
    }

    public void clear() {
        images = new ArrayList<ImageItem>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_picked_image, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.picked_image);
        Glide.with(context).load(Uri.fromFile(new File(images.get(position).path))).into(image);
        return convertView;
    }

    /** Loads the picker's local files with Glide. */
    public static class GlideImageLoader implements ImageLoader {

        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
        }

        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
            displayImage(activity, path, imageView, width, height);
        }

        @Override
        public void clearMemoryCache() {
        }
    }
}
