package com.example.hotelmanager_shangqiu.phone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks photos from the device's Pictures folder into Bimp.tempSelectBitmap, up to MAX_PHOTOS in
 * all (the forms' grids stop at 9). 完成 adds the checked photos and finishes. The forms redraw
 * their grid from Bimp in onRestart/onResume; their onActivityResult treats RESULT_OK on this
 * request code as a camera result carrying a "data" bitmap, so this screen never returns
 * RESULT_OK.
 */
public class AlbumActivity extends Activity {

    public static final int MAX_PHOTOS = 9;
    private static final int THUMB_SIDE = 400;

    private final List<String> paths = new ArrayList<String>();
    private final Set<String> checked = new LinkedHashSet<String>();
    private BaseAdapter adapter;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(paths, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText("相册");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChecked();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar);

        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(paths.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
        if (paths.isEmpty()) {
            ToastUtils.toast(this, "没有找到图片");
        }
    }

    private void collectImages(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collectImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private int room() {
        return MAX_PHOTOS - Bimp.tempSelectBitmap.size();
    }

    private void toggle(String path) {
        if (checked.contains(path)) {
            checked.remove(path);
        } else if (checked.size() < room()) {
            checked.add(path);
        } else {
            ToastUtils.toast(this, "最多只能选择" + MAX_PHOTOS + "张图片");
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText("完成(" + (Bimp.tempSelectBitmap.size() + checked.size()) + "/" + MAX_PHOTOS + ")");
    }

    private void addChecked() {
        for (String path : checked) {
            if (Bimp.tempSelectBitmap.size() >= MAX_PHOTOS) {
                break;
            }
            Bitmap bitmap = decodeSampled(path, THUMB_SIDE);
            if (bitmap == null) {
                continue;
            }
            ImageItem item = new ImageItem();
            item.setImagePath(path);
            item.setBitmap(bitmap);
            Bimp.tempSelectBitmap.add(item);
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Decodes path with a power-of-two sample so that its longer side is near maxSide. */
    static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private class PhotoAdapter extends BaseAdapter {

        private final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .build();

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(AlbumActivity.this);
                int side = getResources().getDisplayMetrics().widthPixels / 3;
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                ImageView image = new ImageView(AlbumActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(AlbumActivity.this);
                mark.setText("✓");
                mark.setTextSize(20);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0xFF2196F3);
                mark.setPadding(12, 0, 12, 0);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            String path = paths.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            ImageLoader.getInstance().displayImage("file://" + path, image, options);
            boolean on = checked.contains(path);
            cell.getChildAt(1).setVisibility(on ? View.VISIBLE : View.GONE);
            image.setAlpha(on ? 0.6f : 1f);
            return cell;
        }
    }
}
