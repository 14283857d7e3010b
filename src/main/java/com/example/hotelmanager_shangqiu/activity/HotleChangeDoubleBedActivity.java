/*
 * Shows the beds of one dormitory room for a cross-floor bed swap and lets the student ask to move
 * into one. initData reads the room from the launching intent and fetches its beds from the
 * server. Beds reported 已入住 fill the parallel lists shown by MyAdapter and record their id, while
 * other beds turn their image red and set a taken flag. The two bed images are the only way into
 * the swap: onClick checks the flag, Dialog asks for confirmation, and submitMethod sends the
 * chosen bed id. Both requests share one NoHttp queue, which onDestroy cancels and stops.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.SelectRoomTuBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：异层调换床位
 */
public class HotleChangeDoubleBedActivity extends Activity implements View.OnClickListener{


    private Context context;
    private LinearLayout title_back;
    private TextView title_text;
    private TextView select_address;
    private MyListView elsetion_list;
    private ImageView imageView2;
    private ImageView imageView3;
    /**
     * Created in onCreate before initData enqueues on it. Request what 0 is the bed list and 1 is
     * the swap submit, though neither handler reads what.
     */
    private RequestQueue queue;
    private List<SelectRoomTuBean> roomToBeans;
    /**
     * names, banjis, aihaos, bedNumbers and stats are parallel lists. Each 已入住 bed appends one
     * entry to every one of them in the same loop step, so getView can read all of them at one
     * position.
     */
    private List<String> names=new ArrayList<>();//姓名
    private List<String> banjis=new ArrayList<>();//班级
    private List<String> aihaos=new ArrayList<>();//爱好
    private List<String> bedNumbers=new ArrayList<>();//床位名字
    private List<String> stats=new ArrayList<>();//状态
    private String bed1Id;//1号床位id
    private String bed2Id;//2号床位id
    private List<String> selectBedNumbers=new ArrayList<>();
    private List<String> ids=new ArrayList<>();
    private String userId;
    private AlertDialog confirmDialog;
    /**
     * 0 means free and 1 means taken; onClick reads these to choose between a toast and the
     * confirm dialog.
     */
    private int bed1Taken=0;
    private int bed2Taken=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_room_doubleded_activity);
        context = this;
        queue = NoHttp.newRequestQueue();
        // Views are looked up first because initTitle, initData and initListener all use them. The
        // queue is made just before because initData enqueues at once.
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Pending list or submit requests are cancelled and the queue is stopped, since a new
        // queue was created for this activity in onCreate.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }



    private void initTitle() {
        title_text.setText("调换宿舍");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        title_back = (LinearLayout)this.findViewById(R.id.title_back);
        title_text = (TextView)this.findViewById(R.id.title_text);
        select_address = (TextView)this.findViewById(R.id.select_address);
        elsetion_list = (MyListView)this.findViewById(R.id.elsetion_list);
        imageView2 = (ImageView)this.findViewById(R.id.imageView2);
        imageView3 = (ImageView)this.findViewById(R.id.imageView3);

    }

    private void initListener() {
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
    }

    /**
     * 对话框
     * @param id
     */
    protected void Dialog(final String id) {
        // Name and class come from values stored under studentName and bName, not from the bed
        // list, so the dialog shows the same student whichever bed was clicked.
        String studentName = SpUtils.getSp(context, "studentName");
        String bName=SpUtils.getSp(context, "bName");
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view=View.inflate(context, R.layout.select_room_dialog, null);
        builder.setView(view);
        TextView select_dia_1=(TextView)view.findViewById(R.id.select_dia_1);
        TextView select_dia_2=(TextView)view.findViewById(R.id.select_dia_2);
        TextView select_dia_3=(TextView)view.findViewById(R.id.select_dia_3);
        Button alert_negative=(Button)view.findViewById(R.id.alert_negative);
        Button alert_position=(Button)view.findViewById(R.id.alert_position);
        select_dia_1.setText(studentName);
        select_dia_2.setText("班级："+bName);
        select_dia_3.setText("确认无误后即可点击确认调换");
        //绑定事件
        alert_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        alert_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only enqueues the request; the dialog closes at once and the result arrives
                // later as a toast.
                submitMethod(id);
                confirmDialog.dismiss();
            }
        });
        // confirmDialog is overwritten on each call. Both buttons dismiss whatever confirmDialog holds at
        // click time.
        confirmDialog=builder.create();
        confirmDialog.show();

    }

    /**
     * 提交点击事件
     * @param id
     */
    protected void submitMethod(String id) {
        // userId was set in initData. For example, userId 7 and bed id 12 give
        // ?studentId=7&bedId=12. An id that was never set is null, and string concatenation writes
        // it as the text null.
        String url=Urls.IS_CHANGE_CENG_SUBMIT_HOTLE+"?studentId="+userId+"&bedId="+id;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject object=new JSONObject(response.get());
                    int errorCode = object.getInt("errorCode");
                    String errorMessage = object.getString("errorMessage");
                    // Both branches show the server's errorMessage, so success (1) and failure
                    // differ only in the text the server sends.
                    if(1==errorCode){
                        ToastUtils.toast(context, errorMessage);
                    }else{
                        ToastUtils.toast(context,errorMessage);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks errorCode or errorMessage, is only
                    // logged, and the user sees no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    private void initData() {
        Intent intent = getIntent();
        String roomId = intent.getStringExtra("id");
        String louName = intent.getStringExtra("louName");
        String cengName = intent.getStringExtra("cengName");
        String fangName = intent.getStringExtra("fangName");
        // Missing extras print as null. Extras A, 3 and 301 give A-3-301.
        select_address.setText(louName+"-"+cengName+"-"+fangName);
        // Stored for submitMethod, which runs only after a later click and confirm.
        userId = SpUtils.getSp(context, "USERID");
        String url=Urls.IS_CHANGE_CENG_STUENT_HOTLE+"?roomId="+roomId;
        Request<String > request=NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String >() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson=new Gson();
                // An empty body makes Gson return null, and the null check below then skips the
                // loop, so the list stays empty.
                roomToBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomTuBean>>(){}.getType());
                names.clear();
                banjis.clear();
                aihaos.clear();
                bedNumbers.clear();
                selectBedNumbers.clear();
                ids.clear();
                if(roomToBeans!=null){
                    for (int i = 0; i < roomToBeans.size(); i++) {

                        // For example, a 1号床位 reported 已入住 adds a row and stores its id in bed1Id.
                        // A 2号床位 in any other state turns imageView2 red and sets bed2Taken.
                        if("已入住".equals(roomToBeans.get(i).state)){
                            selectBedNumbers.add(roomToBeans.get(i).bedName);
                            ids.add(roomToBeans.get(i).id);
                            imagestayColor(i);
                            names.add(roomToBeans.get(i).studentName);
                            banjis.add(roomToBeans.get(i).organizeName);
                            aihaos.add(roomToBeans.get(i).hobby);
                            bedNumbers.add(roomToBeans.get(i).bedName);
                            stats.add(roomToBeans.get(i).state);
                        }else{
                            imgaeColors(i);
                        }

                    }
                }

                // The adapter is built only after the loop, so it sees the finished lists. Rows
                // follow the order of the occupied beds in the response.
                MyAdapter adapter = new MyAdapter(names);
                elsetion_list.setAdapter(adapter);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure no adapter is set, so the list stays empty and the images keep their
                // layout state.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Called only for beds in state 已入住. Bed 1 drives imageView3 and bed 2 drives imageView2. This
     * is the only place bed1Id and bed2Id are set, so a bed not returned as 已入住 leaves its id unchanged.
     * Other bed names touch neither image.
     */
    protected void imagestayColor(int i) {
        if("1号床位".equals(roomToBeans.get(i).bedName)){
            imageView3.setVisibility(View.VISIBLE);
            bed1Id=roomToBeans.get(i).id;
        }else if("2号床位".equals(roomToBeans.get(i).bedName)){
            imageView2.setVisibility(View.VISIBLE);
            bed2Id=roomToBeans.get(i).id;

        }
    }


    /**
     * Called for every bed whose state is not 已入住. It sets the matching bedNTaken flag to 1, and
     * onClick treats that as taken, showing a toast instead of the dialog. Nothing here resets the
     * flags to 0.
     */
    protected void imgaeColors(int i) {
        if("1号床位".equals(roomToBeans.get(i).bedName)){
            imageView3.setVisibility(View.VISIBLE);
            imageView3.setBackgroundResource(R.drawable.addres_red);
            bed1Taken=1;
        }else if("2号床位".equals(roomToBeans.get(i).bedName)){
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setBackgroundResource(R.drawable.addres_red);
            bed2Taken=1;
        }
    }


    /**
     * Only names is handed to the base adapter. The other row fields are read from the matching
     * activity lists at the same position.
     */
    class MyAdapter extends DefaultListBaseAdapter{

        public MyAdapter(List<String> data) {
            super(data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHoler holer;
            // Rows are recycled. A row is inflated and its views are cached in a ViewHoler only
            // when convertView is null; otherwise the cached views are reused.
            if(convertView==null){
                convertView=View.inflate(context, R.layout.select_room_tu_list, null);
                holer=new ViewHoler();
                holer.name=(TextView)convertView.findViewById(R.id.select_name);
                holer.banji=(TextView)convertView.findViewById(R.id.select_banji);
                holer.aihao=(TextView)convertView.findViewById(R.id.select_aihao);
                holer.select_bed_number=(TextView)convertView.findViewById(R.id.select_bed_number);
                convertView.setTag(holer);
            }else{
                holer=(ViewHoler)convertView.getTag();
            }
            holer.name.setText(names.get(position));
            holer.banji.setText(banjis.get(position));
            holer.aihao.setText(aihaos.get(position));
            // Joins bed name and state, for example 1号床位-已入住.
            holer.select_bed_number.setText(bedNumbers.get(position)+"-"+stats.get(position));

            return convertView;
        }
    }

    class ViewHoler{
        TextView name;
        TextView banji;
        TextView aihao;
        TextView select_bed_number;

    }


    @Override
    public void onClick(View v) {
        // A bed's image opens the dialog only while its flag is 0. After initData, that means the
        // bed was reported 已入住 or did not appear in the list.
        switch (v.getId()){

            // imageView2 stands for bed 2, so it pairs with bed2Taken and bed2Id.
            case R.id.imageView2:
                //判断 1，表示已经占用
                if(1==bed2Taken){
                    ToastUtils.toast(context, "该床位现在已有人选");
                }else{
                    Dialog(bed2Id);
                }
                break;

            // imageView3 stands for bed 1, so it pairs with bed1Taken and bed1Id.
            case R.id.imageView3:
                //判断 1，表示已经占用
                if(1==bed1Taken){
                    ToastUtils.toast(context, "该床位现在已有人选");
                }else {
                    Dialog(bed1Id);
                }
                break;
        }
    }
}
