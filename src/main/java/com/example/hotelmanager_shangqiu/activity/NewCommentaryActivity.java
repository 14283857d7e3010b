/*
 * Shows a fixed screen with a grid of six image cells and a list of three comment rows, neither of
 * them tied to any data. `onCreate` sets the layout, then runs `initView`, `initTitle`, `initData`
 * and `initListener`, of which the last two are empty. `initView` finds the views and attaches
 * both adapters. Each adapter reports a constant count, returns the position as both item and id,
 * and in `getView` only inflates or reuses a row and stores its child views in a holder. Because
 * nothing is written into those views, every row shows its layout's own content.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;

public class NewCommentaryActivity extends Activity {
    private Context context;

    private LinearLayout llout;
    private LinearLayout title_back;
    private TextView title_text;
    private MyGridView grid_bitmap_pinglun;
    private MyListView elsetion_pinglun_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_new_commentary);
        context = this;
        initView();
        initTitle();
        initData();
        initListener();

    }


    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        grid_bitmap_pinglun = (MyGridView) findViewById(R.id.grid_bitmap_pinglun);
        elsetion_pinglun_list = (MyListView) findViewById(R.id.elsetion_pinglun_list);
        // Both adapters are attached here, so the grid and list already have their rows when
        // `initTitle` and the empty init methods run.
        MyGridBimapView myadpter = new MyGridBimapView();
        grid_bitmap_pinglun.setAdapter(myadpter);
        elsetion_pinglun_list.setAdapter(new Myadpter());
    }

    private void initTitle() {
        title_text.setText("美食");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

    }

    private void initListener() {

    }


    /**
     * Feeds `elsetion_pinglun_list`, inflating `list_item_comment` for every row.
     */
    class Myadpter extends BaseAdapter {


        @Override
        public int getCount() {
            // The row count is a constant, so the list always shows three rows.
            return 3;
        }

        @Override
        public Object getItem(int position) {
            // The item is just the position, so `getItem(2)` returns the Integer 2 and
            // `getItemId(2)` returns 2.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PinglunViewHolder pinglunViewHolder = null;
            // Only a newly inflated row looks up its six `TextView`s; a recycled row gets its
            // holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_comment, null);
                pinglunViewHolder = new PinglunViewHolder();
                pinglunViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                pinglunViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                pinglunViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                pinglunViewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                pinglunViewHolder.tv_pinglun = (TextView) convertView.findViewById(R.id.tv_pinglun);
                pinglunViewHolder.tv_dianzan = (TextView) convertView.findViewById(R.id.tv_dianzan);
                convertView.setTag(pinglunViewHolder);
            } else {
                // The holder is fetched but no field is set on it. A recycled row therefore keeps
                // the same layout defaults that a new row shows.
                pinglunViewHolder = (PinglunViewHolder) convertView.getTag();
            }


            return convertView;

        }

        /**
         * Holds the six `TextView`s of one comment row so that each is looked up once per inflated
         * view.
         */
        class PinglunViewHolder {
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_content;
            public TextView tv_address;
            public TextView tv_pinglun;
            public TextView tv_dianzan;
        }
    }

    /**
     * Feeds `grid_bitmap_pinglun`, inflating `list_item_tupian` for each cell.
     */
    class MyGridBimapView extends BaseAdapter {

        @Override
        public int getCount() {
            // The grid always has six cells, whatever the data.
            return 6;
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

            TuPianViewHolder tpVH = null;
            if (convertView == null) {
                // As in the comment list, each cell's `ImageView` is found once and stored in a
                // holder under the view's tag.
                convertView = View.inflate(context, R.layout.list_item_tupian, null);
                tpVH = new TuPianViewHolder();
                tpVH.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                convertView.setTag(tpVH);
            } else {
                tpVH = (TuPianViewHolder) convertView.getTag();
            }


            return convertView;
        }

        /**
         * Caches the single `ImageView` of a grid cell; no image is ever set on it, so each cell
         * keeps its layout's default content.
         */
        class TuPianViewHolder {
            public ImageView iv_img;
        }
    }

}
