/*
 * Shows the occupants of one four-bed dorm room, found by the "id" extra in the launching intent.
 * initUI sets the layout and creates the request queue; initView needs that layout to find its
 * views; initData posts the room id and, on success, parses the JSON reply with Gson. The reply's
 * room description fills the address text. Each bed whose state is checked-in turns its marker
 * red, and the bed list is shown through MyAdapter, which reads rows from the shared list field.
 * onDestroy stops the queue.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.IntRoomBean;
import com.example.hotelmanager_shangqiu.info.IntRoomBean.StuRoomlist;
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

/***
 * 四人寝室的Activity
 *
 */
public class FourBedRoomActivity extends BaseActivity {

    private ListView elsetion_list;
    private LinearLayout title_back;
    private TextView title_text;
    private String id;
    private RequestQueue queue;
    /**
     * Set from the server reply in onSucceed; MyAdapter.getView reads rows from this field by
     * position, so it must hold the same list that was passed to the adapter.
     */
    private List<StuRoomlist> list;
    private TextView select_address;
    private ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6;


    @Override
    public void initUI() {
        setContentView(R.layout.activity_fourbed_room);

        id = getIntent().getStringExtra("id");
        queue = NoHttp.newRequestQueue();

    }

    @Override
    public void initView() {

        title_back=findViewById(R.id.title_back);
        title_text=findViewById(R.id.title_text);
        select_address=findViewById(R.id.select_address);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);

        // The field number matches the bed number, not the layout id: bed 1 uses imageView3, bed 2
        // uses imageView2, bed 3 uses ImageView01 and bed 4 uses ImageView02.
        imageView1=findViewById(R.id.imageView3);
        imageView2=findViewById(R.id.imageView2);
        imageView3=findViewById(R.id.ImageView01);
        imageView4=findViewById(R.id.ImageView02);
    }

    @Override
    public void initTitle() {
        title_text.setText("房间信息");

        //返回
        title_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

        final Request request = NoHttp.createStringRequest(Urls.INT_ROOM_INFO, RequestMethod.POST);
        // The room id comes straight from the intent extra read in initUI and is sent as the
        // "roomId" form field.
        request.add("roomId",id);
        // The request is queued with what = 1; the callbacks ignore this value.
        queue.add(1, request, new OnResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {


                // A null body skips all updates, so the screen keeps its layout defaults.
                if (response.get()!=null){
                    Gson gson = new Gson();
                    IntRoomBean intRoomBean = gson.fromJson(response.get(), IntRoomBean.class);

                    select_address.setText(intRoomBean.roomInfo);
                    list = intRoomBean.list;
                    // An empty bed list leaves every marker at its default colour and sets no
                    // adapter on the list.
                    if (list.size()!=0){
                        //设置床头的颜色状态
                        for (int i=0;i<list.size();i++){
                            String bedName = list.get(i).bedName;
                            String state = list.get(i).state;

                            // Both name and state must match. For example, an entry with bedName
                            // "3号床位" and state "已入住" turns imageView3 red. A bed in any other
                            // state, or with a name outside these four, is left unchanged.
                            if ("1号床位".equals(bedName)&&"已入住".equals(state)){
                                imageView1.setBackgroundResource(R.drawable.addres_red);
                            }else if("2号床位".equals(bedName)&&"已入住".equals(state)){
                                imageView2.setBackgroundResource(R.drawable.addres_red);
                            }else if ("3号床位".equals(bedName)&&"已入住".equals(state)){
                                imageView3.setBackgroundResource(R.drawable.addres_red);
                            }else if ("4号床位".equals(bedName)&&"已入住".equals(state)){
                                imageView4.setBackgroundResource(R.drawable.addres_red);
                            }
                        }
                        MyAdapter adapter = new MyAdapter(list);
                        elsetion_list.setAdapter(adapter);




                    }

                }

            }

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onFinish(int what) {

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }
        });


    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    class MyAdapter extends DefaultListBaseAdapter {

        /**
         * The list also goes to DefaultListBaseAdapter, but getView below reads the activity's
         * list field instead.
         */
        public MyAdapter(List list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHoler holer;

            if (convertView==null){
                convertView = View.inflate(context, R.layout.select_room_tu_list, null);
                holer=new ViewHoler();
                holer.name=convertView.findViewById(R.id.select_name);
                holer.banji=convertView.findViewById(R.id.select_banji);
                holer.aihao=convertView.findViewById(R.id.select_aihao);
                holer.select_bed_number=convertView.findViewById(R.id.select_bed_number);
                holer.election_image=convertView.findViewById(R.id.election_image);
                convertView.setTag(holer);
            }else{
                // A recycled row reuses the holder stored as its tag, so only new rows call
                // findViewById.
                holer=(ViewHoler)convertView.getTag();
            }

            StuRoomlist stuRoomlist = FourBedRoomActivity.this.list.get(position);
            holer.name.setText(stuRoomlist.studentName);
            holer.banji.setText(stuRoomlist.organizeName);
            // The hobby column always shows "无", since the reply is not read for a value here.
            holer.aihao.setText("无");
            // The bed label joins name and state with a dash, for example "2号床位-已入住".
            holer.select_bed_number.setText(stuRoomlist.bedName+"-"+stuRoomlist.state);
            // The student's image URL and the row's image view are passed to SetPicImage, which
            // fills the image.
            SetPicImage.setListZhiPicImage(stuRoomlist.img_url,holer.election_image);

            return convertView;
        }
    }

    /**
     * Caches a row's child views so getView can reuse them through the row's tag.
     */
    class ViewHoler {

        TextView name,banji,aihao,select_bed_number;
        ImageView election_image;


    }

}
