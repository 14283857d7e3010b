/*
 * Records a room's assets as residents leave it. The user picks region, building, floor and room
 * in cascading list dialogs, and the chosen room's shared assets and members fill two grids.
 * Tapped assets collect in allassetsIds, and each tapped member opens a details screen whose
 * returned asset ids land in that position's slot, routed by request codes 1 to 8. submitMethod
 * joins both into comma-separated strings and posts them with a note, the room id, the stored user
 * name and any picked photos. Picking a higher level clears the levels below it, and picking a
 * room clears every selection.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.LouyuBean;
import com.example.hotelmanager_shangqiu.info.PerDetaisInfo;
import com.example.hotelmanager_shangqiu.info.PubAndPer;
import com.example.hotelmanager_shangqiu.info.QuYuBean;
import com.example.hotelmanager_shangqiu.info.RoomNumberBean;
import com.example.hotelmanager_shangqiu.util.BitmapUtils;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GraduatingAndLodgingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the image grid opened from the picture view: 0X64 is 100, the value Init
     * passes to startActivityForResult.
     */
    protected static final int ONE_DOALL = 0X64;
    /**
     * Request codes for the member details screen, one per grid position: position 0 uses 1 and
     * position 7 uses 8. PERINFO_ONE has the same value as TAKE_PICTURE, so its result is handled
     * by the TAKE_PICTURE branch of onActivityResult.
     */
    private static final int PERINFO_ONE = 1;
    private static final int PERINFO_TWO = 2;
    private static final int PERINFO_THREE = 3;
    private static final int PERINFO_FOUR = 4;
    private static final int PERINFO_FIVE = 5;
    private static final int PERINFO_SIX = 6;
    private static final int PERINFO_SEVEN = 7;
    private static final int PERINFO_EIGHT = 8;
    /**
     * Message code that TimeThread sends and mHandler matches to refresh the date.
     */
    private static final int msgKey1 = 1;
    public static Bitmap bimap;
    /**
     * Display names for the picker dialogs. Each is cleared and refilled from its bean list, so
     * index i here names the same entry as index i in quyuBean, louyuBean or loucengBean.
     */
    private List<String> quyuList = new ArrayList<String>();
    private List<String> louyuList = new ArrayList<String>();
    private List<String> louCengList = new ArrayList<String>();
    private List<String> roomList = new ArrayList<String>();
    private TextView title_text;
    private LinearLayout title_back;
    private Button common_btn;

    private ImagePicker imagePicker;
    private View parentView;
    private TextView check_time_tv;
    /**
     * Built while the activity is constructed, so handleMessage runs on the main thread and may
     * write check_time_tv. TimeThread only sends messages to it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgKey1:
                    // Only the date is shown, so the one-second tick writes the same text until
                    // the day changes.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String times = sdf.format(new Date(System.currentTimeMillis()));
                    check_time_tv.setText(times);//更新时间
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * User name read from shared preferences in initUI and sent as inputUser on submit.
     */
    private String uname;
    private MyGridView elsetion_gg_goods, elsetion_bed_per;
    /**
     * One NoHttp queue serves every request in this screen, and onDestroy stops it.
     */
    private RequestQueue queue;
    private Context context;
    private LinearLayout sanitation_quyu_ll;
    private TextView sanitation_quyu_tv;
    private LinearLayout sanitation_louyu_ll;
    private TextView sanitation_louyu_tv;
    private LinearLayout sanitation_louceng_ll;
    private TextView sanitation_louceng_tv;
    private LinearLayout sanitation_check_ll;
    private TextView sanitation_check_tv;

    /**
     * Regions parsed in initData. popRegion's click copies the chosen entry's id into quyuId,
     * which the building request sends as areaId.
     */
    private List<QuYuBean> quyuBean;
    private String quyuId;
    /**
     * Buildings for the current region. louyuId becomes the buildingId of both the floor request
     * and the room request.
     */
    private List<LouyuBean> louyuBean;
    private String louyuId;
    /**
     * Floors for the current building. loucengId holds the chosen floor's name, not an id, and the
     * room request sends it as floorNum.
     */
    private List<LouCengBean> loucengBean;
    private String loucengId;
    private MyGoodsAdapter goodsAdapter;
    /**
     * Members and shared assets of the selected room. Each getPublicAndPer reply replaces them,
     * and MyBedAdater and MyGoodsAdapter read them.
     */
    private List<PubAndPer.Liststu> listStu;
    private List<PubAndPer.Listassets> listAssets;
    /**
     * Rooms for the chosen building and floor. roomNumberId goes into the member details intent,
     * the assets request and the submit.
     */
    private List<RoomNumberBean> roomNumberBean;
    private String roomNumberId;
    private AlertDialog pickerDialog;
    /**
     * Shared assets the user has tapped on. The list changes only through taps, is cleared when a
     * room is picked, and becomes publicIds on submit.
     */
    private ArrayList<PubAndPer.Listassets> allassetsIds = new ArrayList<PubAndPer.Listassets>();
    int iscslect = 0;
    /**
     * Id of the member tapped last. onActivityResult prefixes it to the asset ids that member's
     * screen returns.
     */
    private String stuid;

    private MyGridView gridview;
    /**
     * Items returned by the image grid; each one is compressed into newImages.
     */
    private ArrayList<ImageItem> images;
    private EditText repair_description;
    private ImageView repair_pic;
    /**
     * Last list returned by a member details screen, read from the perinfoList extra.
     */
    private ArrayList<PerDetaisInfo> perinfoList;

    /**
     * One slot per member grid position. Each holds at most one string of the form
     * stuid#asset#asset, because the slot is cleared before its new string is added. submitMethod
     * reads them in slot order.
     */
    private ArrayList<String> allpersonalIdsOne = new ArrayList<String>();
    private ArrayList<String> allpersonalIdsTwo = new ArrayList<String>();
    private ArrayList<String> allpersonalIdsThree = new ArrayList<String>();
    private ArrayList<String> allpersonalIdsFour = new ArrayList<String>();
    private ArrayList<String> allpersonalIdsFive = new ArrayList<String>();
    private ArrayList<String> allpersonalIdsSix = new ArrayList<String>();
    private ArrayList<String> allpersonalIdsSeven = new ArrayList<String>();
    private ArrayList<String> allpersonalIdsEight = new ArrayList<String>();

    /**
     * Set when the region dialog opens; onClick checks it before requesting buildings.
     */
    private boolean quyuPickerOpened = false;
    private boolean louyuPickerOpened = false;
    private TimeThread timeThread;

    /**
     * Scratch lists, rebuilt on every submit from the eight slots and from allassetsIds.
     */
    private ArrayList<String> allpersonalIds = new ArrayList<String>();
    private ArrayList<String> allpublicId = new ArrayList<String>();

    @Override
    public void initUI() {
        // The root view is kept in parentView because initView finds the picture view and the
        // picture grid through it.
        parentView = getLayoutInflater().inflate(R.layout.activity_gradua_loading, null);
        setContentView(parentView);
        context = this;
        uname = SpUtils.getSp(this, "name");
        queue = NoHttp.newRequestQueue();
        // Configures the picker singleton before the views are wired, so its loader is in place
        // before the picture view can open the grid.
        getImagePicker();
        initView();//找控件
        Init();
    }

    /**
     * Sets single, cropped 1000x1000 selection on the shared ImagePicker instance. The picture
     * view's click in Init switches the same instance to up to nine uncropped images before each
     * launch, so these crop settings hold only until that first click.
     */
    private void getImagePicker() {
        //获取图片
        imagePicker = ImagePicker.getInstance();
        // The same loader serves the picker's own screens and MyAdapterPic, which reaches it
        // through getImageLoader.
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setSelectLimit(1);//选择的张数；
        imagePicker.setMultiMode(false);//关闭多选模式；
        imagePicker.setCrop(true);//裁剪
        imagePicker.setFocusWidth(1000);//截图宽
        imagePicker.setFocusHeight(1000);//截图高
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setShowCamera(true);//显示拍照按钮


    }

    @Override
    public void initView() {

        // The picture view and the grid are looked up through parentView; the other views are
        // looked up through the activity, which hosts the same layout.
        repair_pic = (ImageView) parentView.findViewById(R.id.mine_repair_pic);
        //九宫格
        gridview = (MyGridView) parentView.findViewById(R.id.gridview);

        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_gg_goods = (MyGridView) findViewById(R.id.elsetion_gg_goods);
        elsetion_bed_per = (MyGridView) findViewById(R.id.elsetion_bed_per);//人
        check_time_tv = (TextView) findViewById(R.id.check_time_tv);//时间
        //第一列
        sanitation_quyu_ll = (LinearLayout) findViewById(R.id.sanitation_quyu_ll);
        sanitation_quyu_tv = (TextView) findViewById(R.id.sanitation_quyu_tv);
        sanitation_louyu_ll = (LinearLayout) findViewById(R.id.sanitation_louyu_ll);
        sanitation_louyu_tv = (TextView) findViewById(R.id.sanitation_louyu_tv);
        //第二列
        sanitation_louceng_ll = (LinearLayout) findViewById(R.id.sanitation_louceng_ll);
        sanitation_louceng_tv = (TextView) findViewById(R.id.sanitation_louceng_tv);
        sanitation_check_ll = (LinearLayout) findViewById(R.id.sanitation_check_ll);
        sanitation_check_tv = (TextView) findViewById(R.id.sanitation_check_tv);

        common_btn = (Button) findViewById(R.id.common_btn);//提交按钮
        repair_description = (EditText) findViewById(R.id.repair_description);
        // initView runs twice (from initUI and from BaseActivity.onCreate); one clock thread is
        // enough, and onDestroy interrupts it.
        if (timeThread == null) {
            timeThread = new TimeThread();
            timeThread.start();//开启时间
        }
    }

    @Override
    public void initTitle() {
        // The back arrow closes this screen without setting a result.
        title_text.setText("资产管理");

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    /**
     * Wires the picture view. Each tap reconfigures the picker and opens its grid with request
     * code 100, which ONE_DOALL matches in onActivityResult.
     */
    private void Init() {
        repair_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imagePicker.setMultiMode(true);//多选模式；
                imagePicker.setSelectLimit(9);//选择的张数；
                imagePicker.setCrop(false);//取消截屏
                imagePicker.setShowCamera(true);//显示摄像头

                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, 100);
            }

        });
    }

    /**
     * 打开相机拍照
     */
    public void photo() {
        // Opens the camera with request code TAKE_PICTURE, which is 1. Its result therefore lands
        // in the same onActivityResult branch as the first member's details screen.
        Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(in, TAKE_PICTURE);

    }

    /**
     * Loads the region list. The region dialog shows whatever quyuList holds when it opens, so
     * opening it before this reply arrives shows an empty list.
     */
    @Override
    public void initData() {
        Request<String> quyu = NoHttp.createStringRequest(Urls.GET_APartment, RequestMethod.GET);
        queue.add(0, quyu, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Cleared before refilling so that a repeated load does not duplicate names.
                quyuList.clear();
                quyuBean = gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>() {
                }.getType());
                for (int i = 0; i < quyuBean.size(); i++) {
                    quyuList.add(quyuBean.get(i).name);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int
                    responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    public void initListener() {
        // The four picker rows and the submit button all route to onClick in this class.
        sanitation_quyu_ll.setOnClickListener(this);
        sanitation_louyu_ll.setOnClickListener(this);
        sanitation_louceng_ll.setOnClickListener(this);
        sanitation_check_ll.setOnClickListener(this);
        common_btn.setOnClickListener(this);
        // Asset taps toggle selection. getItemAtPosition returns the listAssets element itself
        // through MyGoodsAdapter.getItem, so the same object is added here on select and passed to
        // remove on deselect.
        elsetion_gg_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
                PubAndPer.Listassets listassets = (PubAndPer.Listassets) elsetion_gg_goods.getItemAtPosition(position);
                // The bean's isChecked flag records the selection; the row background is changed
                // only here.
                if (listassets.isChecked) {
                    listassets.isChecked = false;
                    ll_bg.setBackgroundResource(R.drawable.record_history_list_normor);
                    // Only the state of the asset toggled last is stored, under the key flag.
                    SpUtils.putBoolean(context, "flag", listassets.isChecked);
                    allassetsIds.remove(listassets);
                } else {

                    listassets.isChecked = true;
                    ll_bg.setBackgroundResource(R.drawable.record_history_list_select_bg);
                    SpUtils.putBoolean(context, "flag", listassets.isChecked);
                    allassetsIds.add(listassets);

                }


            }
        });
        // Each member position from 0 to 7 opens the details screen with key set to the position
        // and a request code of the position plus one, so the result reaches that position's slot.
        // Positions from 8 on fall to default and open nothing.
        elsetion_bed_per.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                TextView tv = (TextView) view.findViewById(R.id.mine_repair_gv_tv);
                // Tints the tapped name blue (ARGB 0xff1fa9f0), which marks members already
                // opened.
                tv.setTextColor(0xff1fa9f0);
                // Saved before the launch so that onActivityResult can prefix the returned asset
                // ids with this member's id.
                stuid = listStu.get(position).id;
                Intent intent = new Intent();
                switch (position) {
                    case 0:

                        intent.setClass(context, DormitoryMembersDetailsActivity.class);
                        intent.putExtra("stuId", stuid);
                        intent.putExtra("key", 0);
                        intent.putExtra("roomId", roomNumberId);
                        startActivityForResult(intent, PERINFO_ONE);

                        break;
                    case 1:

                        intent.setClass(context, DormitoryMembersDetailsActivity.class);
                        intent.putExtra("stuId", stuid);
                        intent.putExtra("key", 1);
                        intent.putExtra("roomId", roomNumberId);
                        startActivityForResult(intent, PERINFO_TWO);
                        break;
                    case 2:

                        intent.setClass(context, DormitoryMembersDetailsActivity.class);
                        intent.putExtra("stuId", stuid);
                        intent.putExtra("key", 2);
                        intent.putExtra("roomId", roomNumberId);
                        startActivityForResult(intent, PERINFO_THREE);
                        break;
                    case 3:
                        intent.setClass(context, DormitoryMembersDetailsActivity.class);
                        intent.putExtra("stuId", stuid);
                        intent.putExtra("key", 3);
                        intent.putExtra("roomId", roomNumberId);
                        startActivityForResult(intent, PERINFO_FOUR);
                        break;
                    case 4:
                        intent.setClass(context, DormitoryMembersDetailsActivity.class);
                        intent.putExtra("stuId", stuid);
                        intent.putExtra("key", 4);
                        intent.putExtra("roomId", roomNumberId);
                        startActivityForResult(intent, PERINFO_FIVE);
                        break;
                    case 5:
                        intent.setClass(context, DormitoryMembersDetailsActivity.class);
                        intent.putExtra("stuId", stuid);
                        intent.putExtra("key", 5);
                        intent.putExtra("roomId", roomNumberId);
                        startActivityForResult(intent, PERINFO_SIX);
                        break;
                    case 6:
                        intent.setClass(context, DormitoryMembersDetailsActivity.class);
                        intent.putExtra("stuId", stuid);
                        intent.putExtra("key", 6);
                        intent.putExtra("roomId", roomNumberId);
                        startActivityForResult(intent, PERINFO_SEVEN);
                        break;
                    case 7:
                        intent.setClass(context, DormitoryMembersDetailsActivity.class);
                        intent.putExtra("stuId", stuid);
                        intent.putExtra("key", 7);
                        intent.putExtra("roomId", roomNumberId);
                        startActivityForResult(intent, PERINFO_EIGHT);
                        break;
                    default:
                        break;
                }


            }
        });
    }

    /**
     * Two kinds of result arrive here: picked images under ONE_DOALL, and member asset lists under
     * request codes 1 to 8, where 1 is spelled TAKE_PICTURE. Each member branch does the same work
     * for its own slot, and returns early when no data intent comes back, leaving that slot
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            /**
             * 选择图片返回
             */
            case ONE_DOALL:
                // Only result code 1004 is handled; any other result code from the picker is
                // ignored. The requestCode == ONE_DOALL test below always holds here because ONE_DOALL
                // is 100.
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//获取选择的图片
                    //返回数据
                    if (data != null && requestCode == ONE_DOALL) {
                        // BitmapUtils compresses each picked path, and the path it returns is
                        // appended to newImages. The list is not cleared, so a second pick adds to
                        // the first, and both the grid and the upload include the images from both
                        // picks.
                        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        for (int i = 0; i < images.size(); i++) {
                            String newImage = BitmapUtils.compressImageUpload(images.get(i).path);
                            newImages.add(newImage);
                        }
                        // A new adapter is set each time so the grid redraws from the whole
                        // newImages list.
                        MyAdapterPic adapter = new MyAdapterPic();
                        gridview.setAdapter(adapter);
                    } else {
                        ToastUtils.toast(context, "没有数据");
                    }

                }
                break;

            case TAKE_PICTURE:
                if (data == null) {
                    return;
                }
                // An empty list skips the block, so a member whose details return nothing keeps
                // the string recorded last time.
                perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
                if (perinfoList.size() > 0) {
                    Log.i("传递回来的数据persLists", perinfoList.toString());
                    allpersonalIdsOne.clear();

                    // Worked example: assets a1 and a2 give a1#a2#. The substring drops the last
                    // #, and with stuid s7 the slot receives s7#a1#a2.
                    StringBuilder sb_1 = new StringBuilder();
                    for (int i = 0; i < perinfoList.size(); i++) {
                        sb_1.append(perinfoList.get(i).assetsId + "#");
                    }

                    // The size check above ensures at least one # was appended, so cutting the
                    // last character always has one to cut.
                    String subassetids = sb_1.substring(0, sb_1.length() - 1);
                    Log.i("ss", subassetids);
                    String personalInfoString = stuid + "#" + subassetids;
                    Log.i("ss", personalInfoString);

                    // The slot was cleared just above, so this check always passes and the slot
                    // ends up with exactly one string.
                    if (!allpersonalIdsOne.contains(personalInfoString)) {
                        allpersonalIdsOne.add(personalInfoString);
                    }
                    Log.i("allpersonalIds", allpersonalIdsOne.toString());
                }


                break;
            // Same steps as the TAKE_PICTURE branch, for grid position 1 and allpersonalIdsTwo.
            case PERINFO_TWO:
                if (data == null) {
                    return;
                }
                perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
                Log.i("传递回来的数据persLists", perinfoList.toString());
                if (perinfoList.size() > 0) {
                    allpersonalIdsTwo.clear();

                    StringBuilder sb_1 = new StringBuilder();
                    for (int i = 0; i < perinfoList.size(); i++) {
                        sb_1.append(perinfoList.get(i).assetsId + "#");
                    }

                    String subassetids = sb_1.substring(0, sb_1.length() - 1);
                    Log.i("ss1", subassetids);
                    String personalInfoString = stuid + "#" + subassetids;
                    Log.i("ss1", personalInfoString);

                    if (!allpersonalIdsTwo.contains(personalInfoString)) {
                        allpersonalIdsTwo.add(personalInfoString);
                    }
                    Log.i("allpersonalIdsTwo", allpersonalIdsTwo.toString());
                }


                break;

            // Same steps for grid position 2 and allpersonalIdsThree.
            case PERINFO_THREE:
                if (data == null) {
                    return;
                }
                perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
                if (perinfoList.size() > 0) {
                    Log.i("传递回来的数据persLists", perinfoList.toString());
                    allpersonalIdsThree.clear();

                    StringBuilder sb_1 = new StringBuilder();
                    for (int i = 0; i < perinfoList.size(); i++) {
                        sb_1.append(perinfoList.get(i).assetsId + "#");
                    }

                    String subassetids = sb_1.substring(0, sb_1.length() - 1);
                    Log.i("ss1", subassetids);
                    String personalInfoString = stuid + "#" + subassetids;
                    Log.i("ss1", personalInfoString);

                    if (!allpersonalIdsThree.contains(personalInfoString)) {
                        allpersonalIdsThree.add(personalInfoString);
                    }
                    Log.i("allpersonalIdsThree", allpersonalIdsThree.toString());
                }


                break;
            // Same steps for grid position 3 and allpersonalIdsFour.
            case PERINFO_FOUR:
                if (data == null) {
                    return;
                }
                perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
                if (perinfoList.size() > 0) {
                    Log.i("传递回来的数据persLists", perinfoList.toString());
                    allpersonalIdsFour.clear();

                    StringBuilder sb_1 = new StringBuilder();
                    for (int i = 0; i < perinfoList.size(); i++) {
                        sb_1.append(perinfoList.get(i).assetsId + "#");
                    }

                    String subassetids = sb_1.substring(0, sb_1.length() - 1);
                    Log.i("ss1", subassetids);
                    String personalInfoString = stuid + "#" + subassetids;
                    Log.i("ss1", personalInfoString);

                    if (!allpersonalIdsFour.contains(personalInfoString)) {
                        allpersonalIdsFour.add(personalInfoString);
                    }
                    Log.i("allpersonalIdsFour", allpersonalIdsFour.toString());
                }


                break;
            // Same steps for grid position 4 and allpersonalIdsFive.
            case PERINFO_FIVE:
                if (data == null) {
                    return;
                }
                perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
                if (perinfoList.size() > 0) {
                    Log.i("传递回来的数据persLists", perinfoList.toString());
                    allpersonalIdsFive.clear();

                    StringBuilder sb_1 = new StringBuilder();
                    for (int i = 0; i < perinfoList.size(); i++) {
                        sb_1.append(perinfoList.get(i).assetsId + "#");
                    }

                    String subassetids = sb_1.substring(0, sb_1.length() - 1);
                    Log.i("ss1", subassetids);
                    String personalInfoString = stuid + "#" + subassetids;
                    Log.i("ss1", personalInfoString);

                    if (!allpersonalIdsFive.contains(personalInfoString)) {
                        allpersonalIdsFive.add(personalInfoString);
                    }
                    Log.i("allpersonalIdsFive", allpersonalIdsFive.toString());
                }

                break;
            // Same steps for grid position 5 and allpersonalIdsSix.
            case PERINFO_SIX:
                if (data == null) {
                    return;
                }
                perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
                if (perinfoList.size() > 0) {
                    Log.i("传递回来的数据persLists", perinfoList.toString());
                    allpersonalIdsSix.clear();

                    StringBuilder sb_1 = new StringBuilder();
                    for (int i = 0; i < perinfoList.size(); i++) {
                        sb_1.append(perinfoList.get(i).assetsId + "#");
                    }

                    String subassetids = sb_1.substring(0, sb_1.length() - 1);
                    Log.i("ss1", subassetids);
                    String personalInfoString = stuid + "#" + subassetids;
                    Log.i("ss1", personalInfoString);

                    if (!allpersonalIdsSix.contains(personalInfoString)) {
                        allpersonalIdsSix.add(personalInfoString);
                    }
                    Log.i("allpersonalIdsSix", allpersonalIdsSix.toString());
                }


                break;
            // Same steps for grid position 6 and allpersonalIdsSeven.
            case PERINFO_SEVEN:

                if (data == null) {
                    return;
                }
                perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
                if (perinfoList.size() > 0) {
                    Log.i("传递回来的数据persLists", perinfoList.toString());
                    allpersonalIdsSeven.clear();

                    StringBuilder sb_1 = new StringBuilder();
                    for (int i = 0; i < perinfoList.size(); i++) {
                        sb_1.append(perinfoList.get(i).assetsId + "#");
                    }

                    String subassetids = sb_1.substring(0, sb_1.length() - 1);
                    Log.i("ss1", subassetids);
                    String personalInfoString = stuid + "#" + subassetids;
                    Log.i("ss1", personalInfoString);

                    if (!allpersonalIdsSeven.contains(personalInfoString)) {
                        allpersonalIdsSeven.add(personalInfoString);
                    }
                    Log.i("allpersonalIdsSeven", allpersonalIdsSeven.toString());
                }


                break;
            // Same steps for grid position 7 and allpersonalIdsEight.
            case PERINFO_EIGHT:
                if (data == null) {
                    return;
                }
                perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
                if (perinfoList.size() > 0) {
                    Log.i("传递回来的数据persLists", perinfoList.toString());
                    allpersonalIdsEight.clear();

                    StringBuilder sb_1 = new StringBuilder();
                    for (int i = 0; i < perinfoList.size(); i++) {
                        sb_1.append(perinfoList.get(i).assetsId + "#");
                    }

                    String subassetids = sb_1.substring(0, sb_1.length() - 1);
                    Log.i("ss1", subassetids);
                    String personalInfoString = stuid + "#" + subassetids;
                    Log.i("ss1", personalInfoString);

                    if (!allpersonalIdsEight.contains(personalInfoString)) {
                        allpersonalIdsEight.add(personalInfoString);
                    }
                    Log.i("allpersonalIdsEight", allpersonalIdsEight.toString());
                }


                break;

            default:
                break;
        }


    }

    @Override
    public void onDestroy() {
        // After interrupting the clock thread, pending handler messages are removed so that no
        // date update runs against a destroyed screen. The shared request queue is then stopped
        // before the base class tears down.
        BitmapUtils.deleteCacheFile();
        timeThread.interrupt();
        mHandler.removeCallbacksAndMessages(null);
        queue.stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opening the region dialog unlocks the building picker below it.
            case R.id.sanitation_quyu_ll:
                quyuPickerOpened = true;
                popRegion();
                break;
            case R.id.sanitation_louyu_ll:
                // Buildings are requested only once the region dialog has been opened at least
                // once. quyuPickerOpened is set when the dialog opens, not when a region is picked, so quyuId
                // can still be null here.
                if (quyuPickerOpened) {
                    louyuPickerOpened = true;
                    louyuList.clear();
                    selectGetbuilding();
                }
                break;
            // The floor and room pickers have no gate. They send whatever louyuId and loucengId
            // hold, and picking a higher level resets those to null.
            case R.id.sanitation_louceng_ll:
                louCengList.clear();
                getLouCWorking();
                break;
            case R.id.sanitation_check_ll:
                getRoomWoring();
                break;
            case R.id.common_btn:
                submitMethod();
                break;

            default:
                break;
        }
    }


    /**
     * =====报修图片=====================================
     */

    private static final int TAKE_PICTURE = 0x001;// 拍照请求码
    private ArrayList<String> newImages = new ArrayList<String>();

    /**
     * Both id strings are built from scratch on every tap, so submitting twice does not duplicate
     * ids.
     */
    private void submitMethod() {
        allpersonalIds.clear();
        allpublicId.clear();

        // Slots are appended in order One to Eight, so member strings follow their grid positions.
        for (int i = 0; i < allpersonalIdsOne.size(); i++) {
            String keyone = allpersonalIdsOne.get(i);
            allpersonalIds.add(keyone);
        }
        for (int i = 0; i < allpersonalIdsTwo.size(); i++) {
            String keyone = allpersonalIdsTwo.get(i);
            allpersonalIds.add(keyone);

        }

        for (int i = 0; i < allpersonalIdsThree.size(); i++) {
            String keyone = allpersonalIdsThree.get(i);
            allpersonalIds.add(keyone);
        }

        for (int i = 0; i < allpersonalIdsFour.size(); i++) {
            String keyone = allpersonalIdsFour.get(i);
            allpersonalIds.add(keyone);
        }

        for (int i = 0; i < allpersonalIdsFive.size(); i++) {
            String keyone = allpersonalIdsFive.get(i);
            allpersonalIds.add(keyone);
        }


        for (int i = 0; i < allpersonalIdsSix.size(); i++) {
            String keyone = allpersonalIdsSix.get(i);
            allpersonalIds.add(keyone);
        }
        for (int i = 0; i < allpersonalIdsSeven.size(); i++) {
            String keyone = allpersonalIdsSeven.get(i);
            allpersonalIds.add(keyone);
        }

        for (int i = 0; i < allpersonalIdsEight.size(); i++) {
            String keyone = allpersonalIdsEight.get(i);
            allpersonalIds.add(keyone);
        }


        //拼接个人资产Id
        String personalIds = "";
        // Worked example: slots s7#a1#a2 and s9#a3 give s7#a1#a2,s9#a3, with a comma after every
        // entry, including the last.
        for (int i = 0; i < allpersonalIds.size(); i++) {
            String allpersonalIdsStrings = allpersonalIds.get(i) + ",";
            personalIds += allpersonalIdsStrings;
        }
        Log.i("最后--", personalIds);
        //公共物品id

        for (int i = 0; i < allassetsIds.size(); i++) {
            allpublicId.add(allassetsIds.get(i).assetsId);
        }

        String publicIds = "";

        for (int i = 0; i < allpublicId.size(); i++) {
            String allassetsIdsStrings2 = allpublicId.get(i) + ",";
            publicIds += allassetsIdsStrings2;
        }
        Log.i("公共物品Id", publicIds);
        String repair = repair_description.getText().toString().trim();

        String quyu = sanitation_quyu_tv.getText().toString().trim();
        String louyu = sanitation_louyu_tv.getText().toString().trim();
        String louceng = sanitation_louceng_tv.getText().toString().trim();
        String room = sanitation_check_tv.getText().toString().trim();

        // All five text fields must be non-empty, and both id strings must hold at least one
        // entry. So at least one shared asset must be tapped, and at least one member's details
        // must have returned assets.
        if (!TextUtils.isEmpty(repair) && !TextUtils.isEmpty(quyu) && !TextUtils.isEmpty(louyu) && !TextUtils.isEmpty(louceng) && !TextUtils.isEmpty(room)
                && !TextUtils.isEmpty(publicIds) && !TextUtils.isEmpty(personalIds)) {

            // With pictures, each compressed file is attached under a numbered key; without them,
            // the request carries a single image part instead. Otherwise both branches send the
            // same five fields.
            if (newImages.size() > 0) {
                FileBinary[] fileBinaries = new FileBinary[newImages.size()];
                List<FileBinary> lists = new ArrayList<FileBinary>();

                Request<String> mrequest = NoHttp.createStringRequest(Urls.SAVE_BIYE, RequestMethod.POST);
                mrequest.add("publicId", publicIds);//公共财产Id
                mrequest.add("personalId", personalIds);//个人资产健康信息传递Id
                mrequest.add("mark", repair);
                mrequest.add("roomId", roomNumberId);
                mrequest.add("inputUser", uname);

                for (int i = 0; i < newImages.size(); i++) {
                    fileBinaries[i] = new FileBinary(new File(newImages.get(i)));
                    // Keys are numbered from 1, so the first picture goes under f_file[]1 and the
                    // second under f_file[]2.
                    mrequest.add("f_file[]" + (i + 1), fileBinaries[i]);
                }

                queue.add(88, mrequest, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {
                        LoadDialog.show(context);
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {

                        Log.i("onSucceed", response.get());

                        LoadDialog.dismiss(context);

                        // Success is judged by the body containing the character 1 anywhere in it.
                        if (response.get().contains("1")) {

                            ToastUtils.toast(context, "提交成功");
                            // Starting a fresh copy of this screen and finishing this one resets
                            // every picker, grid and slot.
                            Intent intent = new Intent(context, GraduatingAndLodgingActivity.class);
                            startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            ToastUtils.toast(context, "提交失败");
                        }

                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        ToastUtils.toast(context, "联网失败");
                        LoadDialog.dismiss(context);
                    }


                    @Override
                    public void onFinish(int what) {
                        // onFinish dismisses the loading dialog again after success or failure, so
                        // it closes on every outcome.
                        LoadDialog.dismiss(context);
                    }
                });
            } else {
                // Same request as above but without picture files, queued with what code 8 instead
                // of 88.
                Request<String> mrequest = NoHttp.createStringRequest(Urls.SAVE_BIYE, RequestMethod.POST);
                mrequest.add("publicId", publicIds);//公共财产Id
                mrequest.add("personalId", personalIds);//个人资产健康信息传递Id
                mrequest.add("mark", repair);
                mrequest.add("roomId", roomNumberId);
                mrequest.add("inputUser", uname);
                mrequest.add("image", new FileBinary(new File("")));
                Log.i("publicId--------", publicIds);//公共财产Id
                Log.i("personalId--------", personalIds);//个人资产健康信息传递Id
                queue.add(8, mrequest, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {
                        LoadDialog.show(context);
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {

                        Log.i("onSucceed", response.get());

                        LoadDialog.dismiss(context);

                        if (response.get().contains("1")) {

                            ToastUtils.toast(context, "提交成功");
                            Intent intent = new Intent(context, GraduatingAndLodgingActivity.class);
                            startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            ToastUtils.toast(context, "提交失败");
                        }

                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        ToastUtils.toast(context, "联网失败");
                        LoadDialog.dismiss(context);
                    }


                    @Override
                    public void onFinish(int what) {
                        LoadDialog.dismiss(context);
                    }
                });
            }
        } else {
            // Any missing field gives one generic prompt, and nothing is sent.
            ToastUtils.toast(context, "请完善信息");
        }

    }

    /**
     * 选择房间号
     */
    private void getRoomWoring() {
        // Posts the chosen building id and floor name. If any rooms come back, it opens the room
        // dialog; a null or empty reply opens nothing.
        roomList.clear();
        String geroom = Urls.GET_ROOM;
        Log.i("房间号------", "roomurl:" + geroom);
        Request<String> room = NoHttp.createStringRequest(geroom, RequestMethod.POST);
        /**
         * buildingId:楼栋id
         * floorNum:楼层
         */
        room.add("buildingId", louyuId);
        // loucengId holds the floor's name, so floorNum carries the label the user saw, without
        // the 层 suffix.
        room.add("floorNum", loucengId);

        queue.add(3, room, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The loading dialog covers the wait; onSucceed, onFailed and onFinish each
                // dismiss it.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("房间号=====", response.get());
                LoadDialog.dismiss(context);
                Gson gson = new Gson();

                roomNumberBean = gson.fromJson(response.get(),
                        new TypeToken<List<RoomNumberBean>>() {
                        }.getType());
                if (roomNumberBean == null || roomNumberBean.size() == 0) {
                    return;
                }
                for (int i = 0; i < roomNumberBean.size(); i++) {
                    roomList.add(roomNumberBean.get(i).name);

                }
                // The room dialog reads roomNumberBean directly through MyboxAdapter.
                checkPop3(sanitation_check_ll, sanitation_check_tv);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int
                    responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    /**
     * 房间列表
     */
    private int posit;//选择房间的下标

    /**
     * Lists the rooms in roomNumberBean, reusing rows through the activity-level ViewHolder.
     */
    class MyboxAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return roomNumberBean.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.item_bed_box, null);
                viewHolder = new ViewHolder();
                viewHolder.text_name = (TextView) convertView
                        .findViewById(R.id.text_name);
                viewHolder.iv_img = (ImageView) convertView
                        .findViewById(R.id.iv_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            RoomNumberBean room = roomNumberBean.get(position);
            viewHolder.text_name
                    .setText(room.name);
            // Room rows reuse item_bed_box but hide its image.
            viewHolder.iv_img.setVisibility(View.GONE);
            return convertView;
        }

    }

    /**
     * Row holder for the room list; MyGoodsAdapter and MyBedAdater each declare their own.
     */
    class ViewHolder {
        public TextView text_name;
        public ImageView iv_img;
    }

    /**
     * 选择房间号显示
     */
    protected void checkPop3(LinearLayout check_lin, final TextView break_tv2) {

        // Builds the room dialog. A tap records the room, clears every asset selection and all
        // eight member slots, then loads the room's assets and members.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.ban_ji_list, null);

        ListView ban_ji_lis = (ListView) dialogView.findViewById(R.id.ban_ji_lis);

        ban_ji_lis.setAdapter(new MyboxAdapter());

        //列表项的监听
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                posit = position;

                // The label and the id come from the same bean, so the room shown matches the
                // roomId that is sent.
                break_tv2.setText(roomNumberBean.get(position).name);
                roomNumberId = roomNumberBean.get(position).id;
                // Clearing here keeps selections made for one room from being submitted with
                // another room's id.
                allassetsIds.clear();
                allpersonalIdsOne.clear();
                allpersonalIdsTwo.clear();
                allpersonalIdsThree.clear();
                allpersonalIdsFour.clear();
                allpersonalIdsFive.clear();
                allpersonalIdsSix.clear();
                allpersonalIdsSeven.clear();
                allpersonalIdsEight.clear();
                Log.i("选择的房间号为---", "beack:" + roomNumberBean.get(position).name);
                Log.i("选择的房间Id---", "roomNumberId:" + roomNumberId);
                pickerDialog.dismiss();
                // Called after dismiss so that both grids refill for the newly chosen room.
                getPublicAndPer();

            }
        });

        // pickerDialog is shared by all four pickers. Each new dialog replaces the reference, and the
        // item click dismisses whichever dialog was created last.
        pickerDialog = builder.create();
        pickerDialog.show();
        //拿到屏幕的宽高
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int mScreenWidth = metrics.widthPixels;
        int mScreenHeight = metrics.heightPixels;
        WindowManager.LayoutParams layoutParams = pickerDialog.getWindow().getAttributes();
        // Worked example: on a 1080x1920 screen the dialog is 712 wide (1080*0.66 = 712.8,
        // truncated) and 1056 high (1920*0.55). The same sizing is repeated in every picker.
        layoutParams.width = (int) (mScreenWidth * 0.66);
        layoutParams.height = (int) (mScreenHeight * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(layoutParams);
        // The builder was given no view, so the list view becomes the dialog's content here, after
        // show.
        pickerDialog.setContentView(dialogView);
    }

    /**
     * 获取房间的公共物品和宿舍成员
     */
    protected void getPublicAndPer() {

        // Fetches the room's shared assets and its members in one reply and rebuilds both grids
        // from it.
        Request<String> request = NoHttp.createStringRequest(Urls.GET_PUBLIC_PER,
                RequestMethod.POST);
        // The room id chosen in checkPop3; member details screens receive the same id.
        request.add("roomId", roomNumberId);

        queue.add(4, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                // The whole body parses into one PubAndPer that holds both lists.
                PubAndPer bean = gson.fromJson(response.get(), PubAndPer.class);
                listAssets = bean.listAssets;
                //宿舍成员
                listStu = bean.listStu;
                // An adapter is set only when its list is non-empty. For a room with no assets or
                // no members, the grid's adapter (still showing the previous room) is removed.
                if (listAssets.size() > 0) {
                    goodsAdapter = new MyGoodsAdapter();
                    elsetion_gg_goods.setAdapter(goodsAdapter);
                } else {
                    elsetion_gg_goods.setAdapter(null);
                }
                if (listStu.size() > 0) {
                    elsetion_bed_per.setAdapter(new MyBedAdater());
                } else {
                    elsetion_bed_per.setAdapter(null);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int
                    responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                // A failure empties both grids, so the previous room's assets and members are not
                // shown under the new room.
                elsetion_gg_goods.setAdapter(null);
                elsetion_bed_per.setAdapter(null);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * Shared-asset grid. getItem returns the bean itself, so the click listener can toggle its
     * isChecked and add it to or remove it from allassetsIds.
     */
    class MyGoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listAssets.size();
        }

        @Override
        public Object getItem(int position) {
            PubAndPer.Listassets list = listAssets.get(position);
            return list;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.mine_page_gvitem, null);
                holder = new ViewHolder();

                holder.vh_tv = (TextView) convertView.findViewById(R.id.mine_repair_gv_tv);
                holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PubAndPer.Listassets room = listAssets.get(position);
            holder.ll_bg.setClickable(room.isChecked);

            holder.vh_tv.setText(room.assetsName);

            return convertView;
        }

        /**
         * Shadows the activity-level ViewHolder inside this adapter.
         */
        public class ViewHolder {

            private TextView vh_tv;
            private LinearLayout ll_bg;
        }

    }

    /**
     * Member grid showing each student's name. Positions match listStu, which the click listener
     * indexes to get the id.
     */
    class MyBedAdater extends BaseAdapter {

        @Override
        public int getCount() {
            return listStu.size();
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.mine_page_pers, null);
                holder = new ViewHolder();

                holder.vh_tv = (TextView) convertView.findViewById(R.id.mine_repair_gv_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PubAndPer.Liststu stu = listStu.get(position);
            holder.vh_tv.setText(stu.stuName);
            return convertView;
        }

        public class ViewHolder {

            private TextView vh_tv;
        }
    }

    /**
     * 选择区域
     */
    private void popRegion() {
        // Shows quyuList. A tap stores the region, then clears the building, floor and room ids
        // and labels, since they belonged to the previous region.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.ban_ji_list, null);

        ListView ban_ji_lis = (ListView) dialogView.findViewById(R.id.ban_ji_lis);
        //区域列表适配器
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, android.R.id.text1,
                quyuList);
        ban_ji_lis.setAdapter(arrayAdapter);

        //列表项的监听
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // quyuBean and quyuList share indexes, so the tapped position names the same
                // region in both.
                sanitation_quyu_tv.setText(quyuBean.get(position).name);
                quyuId = quyuBean.get(position).id;
                louyuId = null;
                loucengId = null;
                roomNumberId = null;
                sanitation_louyu_tv.setText("");
                sanitation_louceng_tv.setText("");
                sanitation_check_tv.setText("");
                Log.i("mingc", "banjiminng:" + quyuBean.get(position).name);
                Log.i("mingc", "banjiid:" + quyuId);

                pickerDialog.dismiss();

            }
        });

        pickerDialog = builder.create();
        pickerDialog.show();
        //拿到屏幕的宽高
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int mScreenWidth = metrics.widthPixels;
        int mScreenHeight = metrics.heightPixels;
        WindowManager.LayoutParams layoutParams = pickerDialog.getWindow().getAttributes();
        layoutParams.width = (int) (mScreenWidth * 0.66);
        layoutParams.height = (int) (mScreenHeight * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(layoutParams);
        pickerDialog.setContentView(dialogView);
    }

    /**
     * 获取楼宇
     */
    private void selectGetbuilding() {

        // Sends the region as the areaId query parameter; the reply opens the building dialog.
        String geburl = Urls.GET_BUild + "?areaId=" + quyuId;
        Log.i("楼宇", "louyuuurl:" + geburl);
        Request<String> equerybuilding = NoHttp.createStringRequest(geburl, RequestMethod.GET);
        queue.add(11, equerybuilding, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                Gson gson = new Gson();
                louyuBean = gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>() {
                }.getType());
                // louyuList was cleared in onClick before this request, so it holds only the names
                // from this reply.
                for (int i = 0; i < louyuBean.size(); i++) {
                    louyuList.add(louyuBean.get(i).name);
                }
                popLY();

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int
                    responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * 选择楼宇显示
     */
    protected void popLY() {

        // A tap stores the building, then clears the floor and room ids and labels.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View dialogView = View.inflate(context, R.layout.ban_ji_list, null);

        ListView ban_ji_lis = (ListView) dialogView.findViewById(R.id.ban_ji_lis);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, android.R.id.text1,
                louyuList);
        ban_ji_lis.setAdapter(arrayAdapter);

        //列表项的监听
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                sanitation_louyu_tv.setText(louyuBean.get(position).name);
                louyuId = louyuBean.get(position).id;
                loucengId = null;
                roomNumberId = null;
                sanitation_louceng_tv.setText("");
                sanitation_check_tv.setText("");
                Log.i("aaa", "beack:" + louyuBean.get(position).name);
                Log.i("aaa", "checkId:" + louyuId);

                pickerDialog.dismiss();

            }
        });

        pickerDialog = builder.create();
        pickerDialog.show();
        //拿到屏幕的宽高
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int mScreenWidth = metrics.widthPixels;
        int mScreenHeight = metrics.heightPixels;
        WindowManager.LayoutParams layoutParams = pickerDialog.getWindow().getAttributes();
        layoutParams.width = (int) (mScreenWidth * 0.66);
        layoutParams.height = (int) (mScreenHeight * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(layoutParams);
        pickerDialog.setContentView(dialogView);
    }

    /**
     * 获取楼层
     */
    private void getLouCWorking() {
        // Sends the building as the buildingId query parameter and opens the floor dialog with the
        // reply.
        String gEturl = Urls.GET_Ceng + "?buildingId=" + louyuId;
        Log.i("楼层", "louccurl:" + gEturl);
        Request<String> request = NoHttp.createStringRequest(gEturl, RequestMethod.GET);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                Gson gson = new Gson();
                loucengBean = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {
                }.getType());
                for (int i = 0; i < loucengBean.size(); i++) {
                    louCengList.add(loucengBean.get(i).name);
                }
                popLC();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int
                    responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * 选择楼层显示
     */
    protected void popLC() {

        // A tap stores the floor and clears the room id and label.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View dialogView = View.inflate(context, R.layout.ban_ji_list, null);

        ListView ban_ji_lis = (ListView) dialogView.findViewById(R.id.ban_ji_lis);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, android.R.id.text1,
                louCengList);
        ban_ji_lis.setAdapter(arrayAdapter);//适配器

        //列表项的监听
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Worked example: a floor named 3 shows as 3层, and 3 is what the room request
                // sends as floorNum.
                sanitation_louceng_tv.setText(loucengBean.get(position).name + "层");
                loucengId = loucengBean.get(position).name;
                roomNumberId = null;
                sanitation_check_tv.setText("");
                Log.i("aaa", "beack:" + loucengBean.get(position).name);
                Log.i("aaa", "loucengId:" + loucengId);

                pickerDialog.dismiss();

            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        //拿到屏幕的宽高
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int mScreenWidth = metrics.widthPixels;
        int mScreenHeight = metrics.heightPixels;
        WindowManager.LayoutParams layoutParams = pickerDialog.getWindow().getAttributes();
        layoutParams.width = (int) (mScreenWidth * 0.66);
        layoutParams.height = (int) (mScreenHeight * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(layoutParams);
        pickerDialog.setContentView(dialogView);
    }

    /**
     * Shows the compressed picture paths in newImages through the picker's GlideImageLoader.
     */
    class MyAdapterPic extends BaseAdapter {

        @Override
        public int getCount() {
            return newImages.size();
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
        public View getView(int position, View view, ViewGroup parent) {

            // A third of the grid width is passed as both width and height, but GlideImageLoader
            // ignores them, so Glide sizes each image from its ImageView.
            final int W = gridview.getWidth() / 3;//动态获取gridview宽度
            ViewHh holder;
            if (view == null) {
                holder = new ViewHh();
                view = View.inflate(context, R.layout.item_published_grida, null);
                holder.item_grida_image = (ImageView) view.findViewById(R.id.item_grida_image);
                view.setTag(holder);

            } else {
                holder = (ViewHh) view.getTag();
            }

            // The Activity cast relies on context being this activity, as set in initUI.
            imagePicker.getImageLoader().displayImage((Activity) context, newImages.get(position), holder.item_grida_image, W, W);
            return view;
        }

        class ViewHh {
            ImageView item_grida_image;
        }

    }

    /**
     * 更新时间
     */
    public class TimeThread extends Thread {

        /**
         * Sends msgKey1 every second, and the handler rewrites the date on the main thread. The
         * loop ends when the thread is interrupted, which onDestroy does.
         */
        @Override
        public void run() {
            // The sleep comes before the send, so the first date update lands one second after the
            // thread starts.
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = msgKey1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } while (true);
        }
    }

    /**
     * 设置图片控件
     */
    public class GlideImageLoader implements ImageLoader {

        /**
         * Loads the path as a file Uri, with a placeholder while loading and an error image on
         * failure. Width and height are not used.
         */
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {


            Uri uri = Uri.fromFile(new File(path));
            Glide.with(activity)                             //配置上下文
                    .load(uri)               //设置图片路径
                    .placeholder(R.drawable.icon_stub)        //设置占位图
                    .error(R.drawable.i_error)                    //设置错误图片
                    .into(imageView);


        }

        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

            // The preview uses the same load as displayImage.
            Uri uri = Uri.fromFile(new File(path));
            Glide.with(activity)                             //配置上下文
                    .load(uri)               //设置图片路径
                    .placeholder(R.drawable.icon_stub)        //设置占位图
                    .error(R.drawable.i_error)                    //设置错误图片
                    .into(imageView);

        }

        /**
         * Glide's memory cache is not cleared from here.
         */
        @Override
        public void clearMemoryCache() {
            //这里是清除缓存的方法,根据需要自己实现
        }
    }
}
