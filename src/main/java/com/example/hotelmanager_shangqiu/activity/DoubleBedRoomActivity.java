/*
 * Shows one room's details and bed assignments for the room id passed as the "id" extra. initUI
 * sets the layout, reads the id and creates the request queue. initView binds the title bar,
 * address text, list and the two bed images. initData posts the room id; on a non-null reply it
 * parses an IntRoomBean, fills in the room text, marks occupied beds red and attaches the list
 * adapter. The queue is cancelled and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.IntRoomBean;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 2人间
 */

public class DoubleBedRoomActivity extends BaseActivity {
    private LinearLayout title_back;
    private TextView title_text;
    private String id;
    private RequestQueue queue;
    /**
     * Bed records from the reply; the adapter reads its rows from this field rather than from its
     * own copy.
     */
    private List<IntRoomBean.StuRoomlist> list;
    private TextView select_address;
    private ListView elsetion_list;
    private ImageView imageView1;
    private ImageView imageView2;
    @Override
    public void initTitle() {
        // Uses title_text and title_back, so initView must already have bound them, or this throws
        // NullPointerException.
        title_text.setText("房间信息");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initUI() {
        setContentView(R.layout.activity_doublebed_room);

        id = getIntent().getStringExtra("id");
        queue = NoHttp.newRequestQueue();



    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        select_address = (TextView) findViewById(R.id.select_address);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        // imageView1 is bound to the view with id imageView3 and stands for bed 1; imageView2
        // stands for bed 2.
        imageView1 = (ImageView) findViewById(R.id.imageView3);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
    }

    @Override
    public void initData() {
        Request<String> request = NoHttp.createStringRequest(Urls.INT_ROOM_INFO, RequestMethod.POST);
        request.add("roomId", id);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A null body is ignored: nothing on screen changes and no adapter is set.
                if (response.get() != null) {
                    Gson gson = new Gson();
                    IntRoomBean intRoomBean = gson.fromJson(response.get(), IntRoomBean.class);
                    select_address.setText(intRoomBean.roomInfo);
                    list = intRoomBean.list;
                    // For an empty bed list neither the images nor the list are updated, even
                    // though the room text has already been set.
                    if (list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            String bedName = list.get(i).bedName;
                            String state = list.get(i).state;
                            // A bed is marked only when its name is exactly "1号床位" or "2号床位" and
                            // its state is exactly "已入住"; any other record leaves both images as
                            // they are.
                            if ("1号床位".equals(bedName) && "已入住".equals(state)) {
                                imageView1.setBackgroundResource(R.drawable.addres_red);
                            } else if ("2号床位".equals(bedName) && "已入住".equals(state)) {
                                imageView2.setBackgroundResource(R.drawable.addres_red);
                            }
                        }
                        MyAdapter myAdapter = new MyAdapter(list);
                        elsetion_list.setAdapter(myAdapter);
                    }
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            // Cancels pending requests, then stops the queue, before the activity is torn down.
            queue.cancelAll();
            queue.stop();
        }
    }

    class MyAdapter extends DefaultListBaseAdapter<IntRoomBean.StuRoomlist> {

        public MyAdapter(List<IntRoomBean.StuRoomlist> list) {
            super(list);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler mholer;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.select_room_tu_list, null);
                mholer = new ViewHoler();
                mholer.name = (TextView) convertView.findViewById(R.id.select_name);
                mholer.banji = (TextView) convertView.findViewById(R.id.select_banji);
                mholer.aihao = (TextView) convertView.findViewById(R.id.select_aihao);
                mholer.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
                mholer.election_image= (ImageView) convertView.findViewById(R.id.election_image);
                convertView.setTag(mholer);
            } else {
                mholer = (ViewHoler) convertView.getTag();
            }

            // Reads from the activity's list field, the same object that was passed to the
            // superclass constructor when this adapter was built.
            IntRoomBean.StuRoomlist roomlist = DoubleBedRoomActivity.this.list.get(position);
            mholer.name.setText(roomlist.studentName);
            mholer.banji.setText(roomlist.organizeName);
            // Every row shows the fixed text "无" in this field.
            mholer.aihao.setText("无");
            // Joins the bed label and state with a dash; a bedName of "A" and a state of "B" show
            // "A-B".
            mholer.select_bed_number.setText(roomlist.bedName+"-"+roomlist.state);
            SetPicImage.setListZhiPicImage(roomlist.img_url,mholer.election_image);
            return convertView;
        }

    }

    class ViewHoler {
        TextView name;
        TextView banji;
        TextView aihao;
        TextView select_bed_number;
        ImageView election_image;
    }

}
