/*
 * Loads one room by the "id" extra, writes its address, turns the bed markers red for occupied
 * beds and lists every bed. initData posts a single request and all display work happens in its
 * success callback. The queue lives until onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.IntRoomBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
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
 * 六人间: the room opened from a scanned room code (extra "id"), like its Double/Four/Eight
 * siblings: the address, a red marker for each occupied bed ("N号床位" with state 已入住) and the
 * beds with their occupants.
 */
public class SixBedRoomActivity extends BaseActivity {

    /**
     * Index i holds the marker for bed i+1. It is matched against the name "N号床位" with N = i+1, so
     * with six entries a bed named 7号床位 or higher never gets coloured.
     */
    private static final int[] BEDS = {R.id.bed_1, R.id.bed_2, R.id.bed_3, R.id.bed_4, R.id.bed_5, R.id.bed_6};

    private String id;
    private RequestQueue queue;
    private TextView title_text, select_address;
    private ListView elsetion_list;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_sixbed_room);
        // Sent as roomId. It is null when the launching Intent has no "id" extra.
        id = getIntent().getStringExtra("id");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        select_address = (TextView) findViewById(R.id.select_address);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
    }

    @Override
    public void initTitle() {
        title_text.setText("房间信息");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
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
                IntRoomBean room = new Gson().fromJson(response.get(), IntRoomBean.class);
                // Gson returns null for an empty body. A null room or list leaves the screen
                // unchanged, with no toast.
                if (room == null || room.list == null) {
                    return;
                }
                select_address.setText(room.roomInfo);
                for (IntRoomBean.StuRoomlist bed : room.list) {
                    for (int i = 0; i < BEDS.length; i++) {
                        // Each bed record is checked against all six markers. For example, bedName
                        // "3号床位" with state 已入住 matches i = 2, and bed_3 turns red. Beds that are
                        // not occupied keep the background from the layout.
                        if (((i + 1) + "号床位").equals(bed.bedName) && "已入住".equals(bed.state)) {
                            findViewById(BEDS[i]).setBackgroundResource(R.drawable.addres_red);
                        }
                    }
                }
                // The list shows every bed record, occupied or not.
                elsetion_list.setAdapter(new MyAdapter(room.list));
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Failure only shows a toast; the address and markers keep their layout defaults.
                ToastUtils.toast(context, "请求数据失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    public void initListener() {
    }

    /** One row per bed: occupant's photo, name and class, and "bed-state". */
    class MyAdapter extends DefaultListBaseAdapter<IntRoomBean.StuRoomlist> {

        MyAdapter(List<IntRoomBean.StuRoomlist> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.select_room_tu_list, null);
            }
            // getItem reads from the same list given to the constructor. The hobby field is always
            // the fixed text "无", and the last line joins the bed name and state with a hyphen.
            IntRoomBean.StuRoomlist bed = getItem(position);
            ((TextView) convertView.findViewById(R.id.select_name)).setText(bed.studentName);
            ((TextView) convertView.findViewById(R.id.select_banji)).setText(bed.organizeName);
            ((TextView) convertView.findViewById(R.id.select_aihao)).setText("无");
            ((TextView) convertView.findViewById(R.id.select_bed_number)).setText(bed.bedName + "-" + bed.state);
            SetPicImage.setListZhiPicImage(bed.img_url, (ImageView) convertView.findViewById(R.id.election_image));
            return convertView;
        }
    }
}
