/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker, not served by any registry): the
 * gallery screen. It lists the jpg/jpeg/png files in the device's public Pictures folder by
 * name. In multi mode the user ticks up to the selection limit and taps "完成"; otherwise tapping
 * one file picks it. The picks go back as ArrayList<ImageItem> under
 * ImagePicker.EXTRA_RESULT_ITEMS with result code ImagePicker.RESULT_CODE_ITEMS. Views are built
 * in code (no app resources).
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the ImagePicker library's gallery, which loads images from the MediaStore across albums
 * and draws thumbnails through the configured ImageLoader, this stub shows only bare file names
 * and never calls the ImageLoader set on ImagePicker.
 */
public class ImageGridActivity extends Activity {

    private final List<File> imageFiles = new ArrayList<File>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePicker imagePicker = ImagePicker.getInstance();
        final boolean multiMode = imagePicker.isMultiMode();
        final int selectLimit = imagePicker.getSelectLimit();

        List<String> names = new ArrayList<String>();
        for (File file : listImages()) {
            imageFiles.add(file);
            names.add(file.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        listView.setEmptyView(empty);

        if (multiMode) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listView.isItemChecked(position) && listView.getCheckedItemCount() > selectLimit) {
                        listView.setItemChecked(position, false);
                        Toast.makeText(ImageGridActivity.this, "最多选择" + selectLimit + "张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageItem> picked = new ArrayList<ImageItem>();
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    for (int i = 0; i < imageFiles.size() && picked.size() < selectLimit; i++) {
                        if (checked.get(i)) {
                            picked.add(toItem(imageFiles.get(i)));
                        }
                    }
                    finishWith(picked);
                }
            });
            root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<ImageItem> picked = new ArrayList<ImageItem>();
                    picked.add(toItem(imageFiles.get(position)));
                    finishWith(picked);
                }
            });
        }
        setContentView(root);
    }

    /** The jpg/jpeg/png files directly in the public Pictures folder, sorted by name. */
    private static List<File> listImages() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        List<File> images = new ArrayList<File>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    images.add(file);
                }
            }
        }
        return images;
    }

    private static ImageItem toItem(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }

    private void finishWith(ArrayList<ImageItem> picked) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
