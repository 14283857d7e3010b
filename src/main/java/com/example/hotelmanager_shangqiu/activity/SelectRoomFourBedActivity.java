/*
 * Shows the four beds of one dorm room, lets the signed-in student pick a free bed, and submits
 * that choice. onCreate reads the room from the Intent, binds the views, and calls initData, which
 * fetches the room's beds as JSON through a NoHttp queue. Each bed is sorted by state: a bed open
 * for online selection shows its icon and stores its bed id in id1 to id4, while a taken bed turns
 * its icon red, sets its judje flag and adds a row to the occupant list. Tapping a free icon opens
 * a confirm dialog whose positive button calls submitMethod, and a success reply runs initData
 * again.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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

//网上选房--四人间
public class SelectRoomFourBedActivity extends Activity implements OnClickListener {
    /**
     * The activity itself, used for toasts, dialogs, SpUtils lookups and inflating rows.
     */
    private Context context;
    private TextView select_address;    //楼-层-房
    private MyListView elsetion_list;   //入住明细列表
    /**
     * Created in onCreate and stopped in onDestroy. The bed load is queued with what 0 and the bed
     * submission with what 1.
     */
    private RequestQueue queue;
    /**
     * id is the room id sent to the bed-list request. userId is read from SpUtils inside initData,
     * and submitMethod reuses it, so a submission relies on at least one earlier initData call.
     */
    private String id, louName, cengName, fangName, roomInfo, userId;  //楼-层-房ID楼层号
    private ImageView imageView2, imageView3, imageView01, imageView02;    //四个状态图片
    private List<SelectRoomTuBean> roomToBeans;  //床位列表
    /**
     * names, banjis, aihaos, bedNumbers, stats and iamges are parallel lists. Each occupied bed
     * adds one entry to all six in the same pass, so the adapter can read every list at the same
     * position.
     */
    private List<String> names = new ArrayList<String>();
    private List<String> banjis = new ArrayList<String>();
    private List<String> aihaos = new ArrayList<String>();
    private List<String> bedNumbers = new ArrayList<String>();
    private List<String> stats = new ArrayList<String>();
    private List<String> iamges = new ArrayList<String>();
    /**
     * Bed names and ids of beds whose state allows online selection, cleared and refilled on every
     * load.
     */
    private List<String> selectBedNumbers = new ArrayList<String>();
    private List<String> ids = new ArrayList<String>();
    /**
     * id1 to id4 hold the bed ids of beds 1 to 4, set by imagestayColor. Each stays null until a
     * load reports that bed as selectable.
     */
    private String id1, id12, id2, id3, id4;
    /**
     * A value of 1 marks that bed as taken, and onClick then shows a toast instead of the dialog.
     * Nothing here sets a flag back to 0, so a bed marked once stays blocked while this activity
     * lives.
     */
    private int judje1 = 0, judje2 = 0, judje3 = 0, judje4 = 0;
    /**
     * Kept as a field because the dialog's button listeners are created before builder.create()
     * returns, and they dismiss it through this reference.
     */
    private AlertDialog confirmDialog;
    private TextView title_text;
    private LinearLayout title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//		隐藏标题栏(需放在setContentView之前)
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_room_four_activity);
        context = SelectRoomFourBedActivity.this;
        // 初始化请求队列
        queue = NoHttp.newRequestQueue();
        // louName may be absent. In that case initData shows roomInfo as the address instead of
        // the building-floor-room text.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        louName = intent.getStringExtra("louName");
        cengName = intent.getStringExtra("cengName");
        fangName = intent.getStringExtra("fangName");
        roomInfo = intent.getStringExtra("roomInfo");
        Log.i("aa", "id:" + id);
        Log.i("aa", "louName:" + louName);
        Log.i("aa", "cengName:" + cengName);
        Log.i("aa", "fangName:" + fangName);
        Log.i("aa", "roomInfo:" + roomInfo);

        // initView must run first because initTitle, initData and initListener all use the view
        // fields it assigns.
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate when the screen is destroyed.
        queue.stop();
    }

    private void initTitle() {
        title_text.setText("网上选房");
        title_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * Bed-to-view mapping used throughout: imageView3 is bed 1, imageView2 is bed 2, ImageView01
     * is bed 3 and ImageView02 is bed 4.
     */
    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        select_address = (TextView) findViewById(R.id.select_address);
        elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        imageView01 = (ImageView) findViewById(R.id.ImageView01);
        imageView02 = (ImageView) findViewById(R.id.ImageView02);
    }

    private void initListener() {
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView01.setOnClickListener(this);
        imageView02.setOnClickListener(this);
    }

    // 创建自定义对话框
    protected void Dialog(final String bedId) {
        // The student name and class name come from SpUtils and only label the dialog. The bed
        // being chosen travels through the final bedId parameter.
        String sName = SpUtils.getSp(context, "studentName");
        String bName = SpUtils.getSp(context, "bName");
        Log.i("a", "sName:" + sName);
        Log.i("a", "bName:" + bName);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.select_room_dialog, null);
        builder.setView(view);
        TextView select_sushe = (TextView) view.findViewById(R.id.select_sushe);
        TextView select_dia_1 = (TextView) view.findViewById(R.id.select_dia_1);
        TextView select_dia_2 = (TextView) view.findViewById(R.id.select_dia_2);
        Button negative = (Button) view.findViewById(R.id.alert_negative);
        Button positive = (Button) view.findViewById(R.id.alert_position);
        select_dia_1.setText(sName);
        select_dia_2.setText("班级：" + bName);

        negative.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        positive.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.i("a", "id12:" + bedId);
                // submitMethod only queues the request, so the dialog closes right away and the
                // reply is handled later in its listener.
                submitMethod(bedId);
                confirmDialog.dismiss();
            }
        });
        confirmDialog = builder.create();
        confirmDialog.show();
    }

    //提交选上的床位
    protected void submitMethod(String bedId) {
        Log.i("a", "id12:" + bedId);
        // The query is built by plain concatenation. For example, userId "u7" and bedId "b3" give
        // REQUEST_SUBMIT_LIKE?loginid=u7&bedid=b3.
        String url = Urls.REQUEST_SUBMIT_LIKE + "?" + "loginid=" + userId + "&" + "bedid=" + bedId;
        Request request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // 解析数据
                Log.i("response", "response:" + response.get());
                JSONObject json;
                try {
                    json = new JSONObject(response.get());
                    // errorCode 1 is treated as success. Both branches toast the server's
                    // errorMessage, and only success reloads the beds. A reply without these keys
                    // throws JSONException, which is printed with no toast.
                    int errorCode = json.getInt("errorCode");
                    String message = json.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    if (1 == errorCode) {
                        ToastUtils.toast(context, message);
                        // 重新加载床位数据
                        initData();

                    } else {
                        ToastUtils.toast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Any transport failure shows the same generic network-failure toast, whatever the
                // response code.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    //加载床位数据
    private void initData() {
        // For example, louName "A", cengName "3" and fangName "302" display "A-3-302". A null
        // louName shows roomInfo as it stands.
        if (louName == null) {
            select_address.setText(roomInfo);
        } else {
            select_address.setText(louName + "-" + cengName + "-" + fangName);
        }
        userId = SpUtils.getSp(context, "USERID");
        // The room id and login id are the only parameters, appended without encoding.
        String select_like_URL = Urls.REQUEST_SELECT_LIKE + "?" + "id=" + id + "&" + "loginid=" + userId;
        Log.i("aa", "select_like_URL:" + select_like_URL);
        Request request = NoHttp.createStringRequest(select_like_URL, RequestMethod.GET);
        // 添加请求对象到队列
        queue.add(0, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                //用Gson解析床位列表
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                try {
                    // The body must be a JSON array of SelectRoomTuBean. Malformed JSON, or a null
                    // result from Gson, returns early and leaves the previous lists, icons and
                    // flags unchanged.
                    roomToBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomTuBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                if (roomToBeans == null) {
                    return;
                }
                // All eight lists are cleared before refilling, so a reload after a submission
                // does not duplicate rows.
                names.clear();
                banjis.clear();
                aihaos.clear();
                bedNumbers.clear();
                stats.clear();
                selectBedNumbers.clear();
                ids.clear();
                iamges.clear();
                if (!roomToBeans.isEmpty()) {
                    for (int i = 0; i < roomToBeans.size(); i++) {
                        // "网上选房" marks a selectable bed. The three occupied states become list
                        // rows. Any other state adds nothing and changes no icon.
                        if ("网上选房".equals(roomToBeans.get(i).state)) {
                            selectBedNumbers.add(roomToBeans.get(i).bedName);
                            ids.add(roomToBeans.get(i).id);
                            // Only makes the icon visible and records the bed id. Nothing in this
                            // class hides an icon again on a later load.
                            imagestayColor(i);
                        } else if ("审核中".equals(roomToBeans.get(i).state) || "已入住".equals(roomToBeans.get(i).state) || "待入住".equals(roomToBeans.get(i).state)) {
                            names.add(roomToBeans.get(i).studentName);
                            banjis.add(roomToBeans.get(i).organizeName);
                            aihaos.add(roomToBeans.get(i).hobby);
                            bedNumbers.add(roomToBeans.get(i).bedName);
                            stats.add(roomToBeans.get(i).state);
                            iamges.add(roomToBeans.get(i).img_url);
                            imgaeColors(i);
                        }
                    }
                }
                // A new adapter is set only when at least one bed is occupied. When there are
                // none, no adapter is set in this pass.
                if (!names.isEmpty()) {
                    MyAdapter mAdapter = new MyAdapter(names);
                    elsetion_list.setAdapter(mAdapter);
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

    //选择判断上层图片点击(selectBedNumbers)
    protected void imagestayColor(int i) {
        // A bed matches by either the bare digit or the digit followed by "号床位". Names such as "5"
        // match no branch and are ignored.
        if ("1".equals(roomToBeans.get(i).bedName) || "1号床位".equals(roomToBeans.get(i).bedName)) {
            imageView3.setVisibility(View.VISIBLE);
            id1 = roomToBeans.get(i).id;

        } else if ("2".equals(roomToBeans.get(i).bedName) || "2号床位".equals(roomToBeans.get(i).bedName)) {
            imageView2.setVisibility(View.VISIBLE);
            id2 = roomToBeans.get(i).id;

        } else if ("3".equals(roomToBeans.get(i).bedName) || "3号床位".equals(roomToBeans.get(i).bedName)) {
            imageView01.setVisibility(View.VISIBLE);
            id3 = roomToBeans.get(i).id;

        } else if ("4".equals(roomToBeans.get(i).bedName) || "4号床位".equals(roomToBeans.get(i).bedName)) {
            imageView02.setVisibility(View.VISIBLE);
            id4 = roomToBeans.get(i).id;
        }
    }

    //判断上层图片背景改变
    protected void imgaeColors(int i) {

        if ("1".equals(roomToBeans.get(i).bedName) || "1号床位".equals(roomToBeans.get(i).bedName)) {
            imageView3.setBackgroundResource(R.drawable.addres);
            // This call replaces the background set on the previous line, so the icon ends up red.
            // The flag set next is what actually blocks selection in onClick.
            imageView3.setBackgroundResource(R.drawable.addres_red);
            judje1 = 1;

        } else if ("2".equals(roomToBeans.get(i).bedName) || "2号床位".equals(roomToBeans.get(i).bedName)) {
            imageView2.setBackgroundResource(R.drawable.addres);
            imageView2.setBackgroundResource(R.drawable.addres_red);
            judje2 = 1;
        } else if ("3".equals(roomToBeans.get(i).bedName) || "3号床位".equals(roomToBeans.get(i).bedName)) {
            imageView01.setBackgroundResource(R.drawable.addres);
            imageView01.setBackgroundResource(R.drawable.addres_red);
            judje3 = 1;
        } else if ("4".equals(roomToBeans.get(i).bedName) || "4号床位".equals(roomToBeans.get(i).bedName)) {
            imageView02.setBackgroundResource(R.drawable.addres);
            imageView02.setBackgroundResource(R.drawable.addres_red);
            judje4 = 1;
        }
    }

    // 下拉listview条目内的视图改变
    class MyAdapter extends DefaultListBaseAdapter {

        /**
         * Receives the names list. getView reads the other five lists at the same position, so
         * they must stay as long as names, which onSucceed keeps by filling them together.
         */
        public MyAdapter(List colls) {
            super(colls);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. A new row is inflated only when convertView is null, and its child
            // views are cached in a ViewHoler tag so later reuse skips findViewById.
            ViewHoler holer = null;
            //已入住显示的是老生与新生的头像
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.select_room_tu_list, null);
                holer = new ViewHoler();
                holer.name = (TextView) convertView.findViewById(R.id.select_name);
                holer.banji = (TextView) convertView.findViewById(R.id.select_banji);
                holer.aihao = (TextView) convertView.findViewById(R.id.select_aihao);
                holer.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
                holer.election_image = (ImageView) convertView.findViewById(R.id.election_image);
                convertView.setTag(holer);

            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            holer.name.setText(names.get(position));
            holer.banji.setText(banjis.get(position));
            holer.aihao.setText(aihaos.get(position));
            // Shows the bed name and state joined by a dash, for example bedName "2" and state
            // "已入住" give "2-已入住".
            holer.select_bed_number.setText(bedNumbers.get(position) + "-" + stats.get(position));
            // Hands the occupant's image URL and the row's ImageView to SetPicImage.
            SetPicImage.setListZhiPicImage(iamges.get(position), holer.election_image);
            return convertView;
        }
    }

    /**
     * Row view cache stored as the convertView tag by MyAdapter.
     */
    class ViewHoler {
        TextView name;
        TextView banji;
        TextView aihao;
        TextView select_bed_number;
        ImageView election_image;
    }

    @Override
    public void onClick(View v) {
        // Each case pairs an icon with its flag and bed id using the mapping above: bed 1 with
        // judje1 and id1, through bed 4 with judje4 and id4.
        switch (v.getId()) {
            case R.id.imageView3:
                Log.i("a", "judje:" + judje1);
                if (1 == judje1) {
                    // 出现不能点击的Toast
                    ToastUtils.toast(context, "该床位现在已有人选");

                } else {
                    // Reached only when the bed is not flagged as taken. id1 is still null if no
                    // load has reported bed 1 as selectable.
                    Dialog(id1);

                }
                break;
            case R.id.imageView2:
                if (1 == judje2) {
                    // 出现不能点击的Toast
                    ToastUtils.toast(context, "该床位现在已有人选");
                } else {
                    Dialog(id2);
                }

                break;
            case R.id.ImageView01:
                if (1 == judje3) {
                    // 出现不能点击的Toast
                    ToastUtils.toast(context, "该床位现在已有人选");
                } else {
                    Dialog(id3);

                }
                break;
            case R.id.ImageView02:
                if (1 == judje4) {
                    // 出现不能点击的Toast
                    ToastUtils.toast(context, "该床位现在已有人选");
                } else {
                    Dialog(id4);

                }
                break;

            default:
                break;
        }

    }
}
