package com.example.hotelmanager_shangqiu.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.hotelmanager_shangqiu.R;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Request;

import java.io.File;

/**
 * The photo grid of a form fragment: one cell per photo in Bimp.tempSelectBitmap and, below
 * AlbumActivity.MAX_PHOTOS, an add cell that offers the camera or AlbumActivity. A photo cell
 * opens GalleryActivity, where it can be removed. The fragment hands its onActivityResult to
 * onActivityResult and calls refresh() in onResume.
 */
public class PhotoGrid extends BaseAdapter {

    public static final int TAKE_PICTURE = 0x000001;

    private final Fragment fragment;
    private final Context context;

    public PhotoGrid(Fragment fragment, GridView grid) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        clear();
        grid.setAdapter(this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == Bimp.tempSelectBitmap.size()) {
                    chooseSource();
                } else {
                    Intent intent = new Intent(context, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    fragment.startActivity(intent);
                }
            }
        });
    }

    private void chooseSource() {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "从相册中选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = which == 0 ? new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
                                : new Intent(context, AlbumActivity.class);
                        fragment.startActivityForResult(intent, TAKE_PICTURE);
                    }
                })
                .show();
    }

    /** Keeps a camera shot (RESULT_OK with the "data" bitmap); the album adds its photos to Bimp itself. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && Bimp.tempSelectBitmap.size() < AlbumActivity.MAX_PHOTOS) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                String fileName = String.valueOf(System.currentTimeMillis());
                FileUtils.saveBitmap(bitmap, fileName);
                ImageItem photo = new ImageItem();
                photo.setBitmap(bitmap);
                photo.setImagePath(FileUtils.SDPATH + fileName + ".JPEG");
                Bimp.tempSelectBitmap.add(photo);
            }
        }
        refresh();
    }

    public void refresh() {
        Bimp.max = Bimp.tempSelectBitmap.size();
        notifyDataSetChanged();
    }

    /** Adds the photos to an upload as f_file[]1, f_file[]2, ... */
    public void addFiles(Request<?> request) {
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            request.add("f_file[]" + (i + 1), new FileBinary(new File(Bimp.tempSelectBitmap.get(i).getImagePath())));
        }
    }

    public void clear() {
        Bimp.tempSelectBitmap.clear();
        refresh();
    }

    @Override
    public int getCount() {
        return Math.min(Bimp.tempSelectBitmap.size() + 1, AlbumActivity.MAX_PHOTOS);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            int side = (int) (80 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(side, side));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (position < Bimp.tempSelectBitmap.size()) {
            image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
        } else {
            image.setImageResource(R.drawable.icon_addpic_unfocused);
        }
        return image;
    }
}
