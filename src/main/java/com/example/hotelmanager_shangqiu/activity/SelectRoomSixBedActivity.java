/*
 * Shows one six-bed room and lets the logged-in user claim a free bed. initData reads the room
 * from the launching Intent and fetches its bed records with a GET request on a NoHttp queue. Each
 * record is sorted by its state: a bed in state "网上选房" reveals its icon and stores its bed id in
 * one of id1..id6, while a bed in "审核中", "已入住" or "待入住" reveals a red icon, sets its judje flag
 * and adds its occupant to the list below. Tapping an icon either toasts that the bed is taken or
 * opens a confirm dialog, whose positive button calls submitMethod; a reply with errorCode 1
 * reruns initData to redraw the room.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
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

public class SelectRoomSixBedActivity extends Activity implements OnClickListener {

    private LinearLayout title_back;
    private TextView title_text;
    /**
     * 六床位显示
     */
    private MyListView elsetion_list;
    private Context context;
    /**
     * One queue carries both the bed-list load (what 0) and the bed submit (what 1); it is created
     * in onCreate and stopped in onDestroy.
     */
    private RequestQueue queue;
    /**
     * Replaced on every successful load; imagestayColor and imgaeColors index into it, so they
     * must only run inside the load callback that filled it.
     */
    private List<SelectRoomTuBean> roomToBeans;
    private AlertDialog confirmDialog;
    /**
     * names, banjis, aihaos, bedNumbers, stats and iamges are parallel lists: the same loop pass
     * adds one entry to each for every occupied bed, so index k in all six lists describes the
     * same bed, and MyAdapter depends on that.
     */
    private List<String> names = new ArrayList<String>();
    private List<String> banjis = new ArrayList<String>();
    private List<String> aihaos = new ArrayList<String>();
    private List<String> bedNumbers = new ArrayList<String>();
    private List<String> stats = new ArrayList<String>();
    private List<String> iamges = new ArrayList<String>();
    /**
     * Filled in step with ids for beds in state "网上选房", so position k in both lists is the same
     * free bed.
     */
    private List<String> selectBedNumbers = new ArrayList<String>();
    private List<String> ids = new ArrayList<String>();
    /**
     * Read from SpUtils key "USERID" in initData; submitMethod sends whatever value the latest
     * initData stored.
     */
    private String userId;
    /**
     * id1..id6 hold the server id of beds 1 to 6 as written by imagestayColor; onClick passes the
     * matching one to Dialog.
     */
    private String id1;
    private String id2;
    private String id3;
    private String id4;
    private String id5;
    private String id6;//选中的床位id
    /**
     * Icon to bed mapping used throughout: imageView3 is bed 1, imageView2 is bed 2, and
     * ImageView01 to ImageView04 are beds 3 to 6.
     */
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView01;
    private ImageView imageView02;
    private ImageView imageView03;
    private ImageView imageView04;
    /**
     * Only imgaeColors writes these flags, and only the value 1; onClick checks them to decide
     * between a toast and the confirm dialog.
     */
    private int judje1 = 0;//判断1号床是否被选过
    private int judje2 = 0;
    private int judje3 = 0;
    private int judje4 = 0;
    private int judje5 = 0;
    private int judje6 = 0;
    private TextView select_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_room_six_activity);
        context = this;
        queue = NoHttp.newRequestQueue();
        // initView must come first, because initTitle, initData and initListener all use the views
        // it looks up.
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so the queue created in onCreate does not keep running
        // after the activity is gone.
        queue.stop();
        super.onDestroy();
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
     * 初始化view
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
        imageView03 = (ImageView) findViewById(R.id.ImageView03);
        imageView04 = (ImageView) findViewById(R.id.ImageView04);
    }

    private void initListener() {
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView01.setOnClickListener(this);
        imageView02.setOnClickListener(this);
        imageView03.setOnClickListener(this);
        imageView04.setOnClickListener(this);
    }

    /**
     * 选中后的dialog
     */
    protected void Dialog(final String bedId) {
        // Student and class names come from SpUtils, so the dialog shows the logged-in user, not
        // the bed's occupant.
        String sName = SpUtils.getSp(context, "studentName");
        String bName = SpUtils.getSp(context, "bName");
        Log.i("a", "sName:" + sName);
        Log.i("a", "bName:" + bName);

        Builder dialog = new Builder(context);
        View view = View.inflate(context, R.layout.select_room_dialog, null);
        dialog.setView(view);
        TextView select_sushe = (TextView) view.findViewById(R.id.select_sushe);
        TextView select_dia_1 = (TextView) view.findViewById(R.id.select_dia_1);
        TextView select_dia_2 = (TextView) view.findViewById(R.id.select_dia_2);

        Button alert_negative = (Button) view.findViewById(R.id.alert_negative);
        Button alert_position = (Button) view.findViewById(R.id.alert_position);
        select_dia_1.setText(sName);
        select_dia_2.setText("班级：" + bName);

        alert_negative.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // confirmDialog is assigned below, before show(). By the time a button can be tapped,
                // the field already holds this dialog.
                confirmDialog.dismiss();
            }
        });
        // submitMethod only enqueues the request, so the dialog closes at once and the outcome
        // arrives later as a toast.
        alert_position.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("a", "id12:" + bedId);
                submitMethod(bedId);
                confirmDialog.dismiss();
            }
        });
        // The dialog is created and stored before show(), which is what lets both button listeners
        // dismiss it through the field.
        confirmDialog = dialog.create();
        confirmDialog.show();
    }

    /**
     * 传回选中的床位id，去提交这个床位
     */
    protected void submitMethod(String bedId) {
        Log.i("a", "id12:" + bedId);
        // Values are appended to the query as they are; for userId "u1" and bedId "42" the URL
        // ends with "?loginid=u1&bedid=42".
        String blending_URL = Urls.REQUEST_SUBMIT_LIKE + "?loginid=" + userId +
                "&bedid=" + bedId;
        Request<String> requestStr = NoHttp.createStringRequest(blending_URL,
                RequestMethod.GET);
        queue.add(1, requestStr, new OnResponseListener<String>() {
            private ProgressDialog dialog;
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("response", "response:" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type; the catch below then only prints the trace, so no toast appears.
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    // errorCode 1 means the claim succeeded: after the server message is shown,
                    // initData reloads the room so the chosen bed turns red and joins the occupant
                    // list.
                    if (1 == errorCode) {
                        ToastUtils.toast(context, message);
                        initData();
                    } else {
                        ToastUtils.toast(context, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                 long networkMillis) {
                // Network failure shows a fixed toast and leaves the room as it was drawn.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * 联网拿到数据
     */
    private void initData() {
        // The extras are read again on every call, so a reload after a submit queries the same
        // room id.
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String louName = intent.getStringExtra("louName");
        String cengName = intent.getStringExtra("cengName");
        String fangName = intent.getStringExtra("fangName");
        String roomInfo = intent.getStringExtra("roomInfo");
        Log.i("aa", "roomInfo:" + roomInfo);
        Log.i("aa", "louName:" + louName);

        // Without a building name the address falls back to roomInfo; otherwise the parts are
        // joined, e.g. louName "A", cengName "3", fangName "301" gives "A-3-301".
        if (null == louName) {
            select_address.setText(roomInfo);
        } else {
            select_address.setText(louName + "-" + cengName + "-" + fangName);
        }

        userId = SpUtils.getSp(context, "USERID");
        // With id "7" and userId "u1" the query becomes "?id=7&loginid=u1".
        String select_like_URL = Urls.REQUEST_SELECT_LIKE + "?id=" + id +
                "&loginid=" + userId;
        Log.i("aa", "select_like_URL:" + select_like_URL);
        Request<String> request = NoHttp.createStringRequest(select_like_URL,
                RequestMethod.GET);
        // The response is parsed on the callback and drives all icon and list updates below.
        queue.add(0, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                // The body is expected to be a JSON array of SelectRoomTuBean. The check below
                // also covers a body that parses to null.
                roomToBeans = gson.fromJson(response.get(),
                        new TypeToken<List<SelectRoomTuBean>>() {
                        }.getType());
                // Every list is cleared before refilling, so a reload after a submit does not
                // append duplicates; an empty or null body leaves all lists empty.
                names.clear();
                banjis.clear();
                aihaos.clear();
                bedNumbers.clear();
                stats.clear();
                selectBedNumbers.clear();
                ids.clear();
                iamges.clear();
                if (null != roomToBeans && !roomToBeans.isEmpty()) {
                    for (int i = 0; i < roomToBeans.size(); i++) {

                        // Free bed: record its name and id and reveal its icon with the bed id
                        // stored for onClick.
                        if ("网上选房".equals(roomToBeans.get(i).state)) {
                            selectBedNumbers.add(roomToBeans.get(i)
                                    .bedName);
                            ids.add(roomToBeans.get(i).id);
                            imagestayColor(i);

                        } else if ("审核中".equals(roomToBeans.get(i).state) || "已入住".equals(roomToBeans.get(i).state) || "待入住".equals(roomToBeans.get(i).state)) {
                            // Occupied or pending bed: one entry goes into each parallel list,
                            // then its icon is marked red. Records in any other state are skipped
                            // and leave their icon untouched.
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
                // A new adapter is built on names for each load; getView reads the other lists at
                // the same position.
                MyAdapter adapter = new MyAdapter(names);
                elsetion_list.setAdapter(adapter);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                 long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 显示可选的床位并记下床位id
     */
    protected void imagestayColor(int i) {
        // A bed matches either a bare digit or the digit followed by "号床位"; e.g. bedName "3号床位"
        // reveals ImageView01 and stores the record id in id3. A bedName that fits none of the six
        // cases changes nothing.
        if ("1".equals(roomToBeans.get(i).bedName)||"1号床位".equals(roomToBeans.get(i).bedName)) {
            imageView3.setVisibility(View.VISIBLE);
            id1 = roomToBeans.get(i).id;
        } else if ("2".equals(roomToBeans.get(i).bedName)||"2号床位".equals(roomToBeans.get(i).bedName)) {
            imageView2.setVisibility(View.VISIBLE);
            id2 = roomToBeans.get(i).id;
        } else if ("3".equals(roomToBeans.get(i).bedName)||"3号床位".equals(roomToBeans.get(i).bedName)) {
            imageView01.setVisibility(View.VISIBLE);
            id3 = roomToBeans.get(i).id;
        } else if ("4".equals(roomToBeans.get(i).bedName)||"4号床位".equals(roomToBeans.get(i).bedName)) {
            imageView02.setVisibility(View.VISIBLE);
            id4 = roomToBeans.get(i).id;
        } else if ("5".equals(roomToBeans.get(i).bedName)||"5号床位".equals(roomToBeans.get(i).bedName)) {
            imageView03.setVisibility(View.VISIBLE);
            id5 = roomToBeans.get(i).id;
        } else if ("6".equals(roomToBeans.get(i).bedName)||"6号床位".equals(roomToBeans.get(i).bedName)) {
            imageView04.setVisibility(View.VISIBLE);
            id6 = roomToBeans.get(i).id;
        }

    }

    /**
     * 将已被选的床位置成红色
     */
    protected void imgaeColors(int i) {
        // Same name matching as imagestayColor, but the icon also gets the red background and its
        // judje flag becomes 1, which makes onClick refuse the bed.
        if ("1".equals(roomToBeans.get(i).bedName)||"1号床位".equals(roomToBeans.get(i).bedName)) {
            imageView3.setVisibility(View.VISIBLE);
            imageView3.setBackgroundResource(R.drawable.addres_red);
            judje1 = 1;
        } else if ("2".equals(roomToBeans.get(i).bedName)||"2号床位".equals(roomToBeans.get(i).bedName)) {
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setBackgroundResource(R.drawable.addres_red);
            judje2 = 1;
        } else if ("3".equals(roomToBeans.get(i).bedName)||"3号床位".equals(roomToBeans.get(i).bedName)) {
            imageView01.setVisibility(View.VISIBLE);
            imageView01.setBackgroundResource(R.drawable.addres_red);
            judje3 = 1;
        } else if ("4".equals(roomToBeans.get(i).bedName)||"4号床位".equals(roomToBeans.get(i).bedName)) {
            imageView02.setVisibility(View.VISIBLE);
            imageView02.setBackgroundResource(R.drawable.addres_red);
            judje4 = 1;
        } else if ("5".equals(roomToBeans.get(i).bedName)||"5号床位".equals(roomToBeans.get(i).bedName)) {
            imageView03.setVisibility(View.VISIBLE);
            imageView03.setBackgroundResource(R.drawable.addres_red);
            judje5 = 1;
        } else if ("6".equals(roomToBeans.get(i).bedName)||"6号床位".equals(roomToBeans.get(i).bedName)) {
            imageView04.setVisibility(View.VISIBLE);
            imageView04.setBackgroundResource(R.drawable.addres_red);
            judje6 = 1;
        }

    }

    /**
     * 点击选中床位，弹出dialog
     */
    @Override
    public void onClick(View v) {
        // Each case checks the bed's judje flag first; e.g. tapping imageView3 after a load marked
        // bed 1 occupied (judje1 = 1) only shows a toast, otherwise Dialog gets id1.
        switch (v.getId()) {

            case R.id.imageView3:
                Log.i("a", "judje:" + judje1);
                if (1 == judje1) {
                    ToastUtils.toast(context, "该床位现在已有人选");
                } else {
                    Dialog(id1);
                }

                break;
            case R.id.imageView2:
                if (1 == judje2) {
                    ToastUtils.toast(context, "该床位现在已有人选");
                } else {
                    Dialog(id2);
                }
                break;
            case R.id.ImageView01:
                if (1 == judje3) {
                    ToastUtils.toast(context, "该床位现在已有人选");
                } else {
                    Dialog(id3);
                }
                break;
            case R.id.ImageView02:
                if (1 == judje4) {
                    ToastUtils.toast(context, "该床位现在已有人选");
                } else {
                    Dialog(id4);
                }
                break;
            case R.id.ImageView03:
                if (1 == judje5) {
                    ToastUtils.toast(context, "该床位现在已有人选");
                } else {
                    Dialog(id5);
                }
                break;
            case R.id.ImageView04:
                if (1 == judje6) {
                    ToastUtils.toast(context, "该床位现在已有人选");
                } else {
                    Dialog(id6);
                }
                break;

        }

    }

    /**
     * 对底边的listview适配器
     */
    class MyAdapter extends DefaultListBaseAdapter {

        /**
         * Receives names as its data; the row content comes from the activity's parallel lists
         * rather than from this list alone.
         */
        public MyAdapter(List data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and its views cached in a ViewHoler tag
            // only when convertView is null, otherwise the cached holder is reused.
            ViewHoler holer = null;
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.select_room_tu_list, null);
                holer = new ViewHoler();
                holer.name = (TextView) convertView
                        .findViewById(R.id.select_name);
                holer.banji = (TextView) convertView
                        .findViewById(R.id.select_banji);
                holer.aihao = (TextView) convertView
                        .findViewById(R.id.select_aihao);
                holer.select_bed_number = (TextView) convertView
                        .findViewById(R.id.select_bed_number);
                holer.election_image = (ImageView) convertView
                        .findViewById(R.id.election_image);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            // Every list is read at the same position, which holds only because the load loop adds
            // to all six together.
            holer.name.setText(names.get(position));
            holer.banji.setText(banjis.get(position));
            holer.aihao.setText(aihaos.get(position));
            // The bed line joins bed name and state, e.g. "2号床位-已入住".
            holer.select_bed_number.setText(bedNumbers.get(position) + "-" + stats.get(position));
            // Passes the occupant's img_url and this row's image view to SetPicImage.
            SetPicImage.setListZhiPicImage(iamges.get(position), holer.election_image);
            return convertView;
        }

    }

    /**
     * Caches one row's views so recycled rows skip the findViewById lookups.
     */
    class ViewHoler {

        TextView name;
        TextView banji;
        TextView aihao;
        TextView select_bed_number;
        ImageView election_image;
    }
}
