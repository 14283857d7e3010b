/*
 * Collects a repair request and posts it, with any picked photos, as a multipart form to the
 * repair upload endpoint. onCreate inflates the layout, sets up the image picker, queues three
 * fetches (common repairs, areas and service types) on one NoHttp queue, and then wires the
 * clicks. The user picks area, building, type and project in list dialogs, or taps a common-repair
 * grid cell that fills type, project, title and description at once. Each choice stores a server
 * id in first_a, second_a, first_typ or second_typ. Saved area, building and address from SpUtils
 * prefill the location once areas load. The submit button checks that every field and a picked
 * image list are present, then upload sends them and reopens a new form on success.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.CommonRepair;
import com.example.hotelmanager_shangqiu.info.RepairAreaBean;
import com.example.hotelmanager_shangqiu.info.RepairProgectBean;
import com.example.hotelmanager_shangqiu.info.RepairTypeBean;
import com.example.hotelmanager_shangqiu.inteface.NoDoubleClickListener;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.util.DateTimePickDialogUtil;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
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
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the rows registered in initListener. The name lists below feed
 * the dialogs, while the bean lists hold the ids that are sent.
 */
public class RepairOnline1Activity extends Activity implements android.view.View.OnClickListener {
    private int MINE_REPAIR_TIME = 1;

    private View parentView;
    private Context context;
    private ImageView firstpage_menu;
    private TextView title_text;
    private RequestQueue queue;
    private ImageView repair_pic;
    private static Bitmap bit;
    public static Bitmap bimap;
    private static final int TAKE_PICTURE = 1;
    private File f1;
    private static String pic_path;
    private ImagePicker imagePicker;
    /**
     * These lists are static, so they belong to the class rather than to one screen. Each
     * successful fetch replaces the whole list, and a name's index in first_areal or first_type is
     * its bean's index here.
     */
    private static ArrayList<RepairAreaBean> list_area_resource = new ArrayList<>();
    private static ArrayList<RepairTypeBean> list_type_resource = new ArrayList<>();
    private static ArrayList<CommonRepair> common = new ArrayList<>();
    private RelativeLayout repair_type;
    private RelativeLayout repair_project;
    private RelativeLayout repair_ordertime;
    private TextView repair_type_name, repair_project_name;
    private TextView repair_ordertime_tv;
    private ArrayAdapter type_adapter;
    private PopupWindow pop;
    private ListView listview;
    private Button add_btn, reduce_btn;
    private String checkItem, checkN;
    private TextView mine_repair_first_areas;
    private TextView mine_repair_second_areas;
    private GridView mine_repair_gv;
    private Button btn_upload;
    private EditText repair_people_name;
    private EditText mine_telnum;
    private EditText r_repair_description;
    private EditText third_area;
    private AlertDialog pickerDialog;
    /**
     * These hold the positions chosen in the area and type dialogs and are -1 until a choice is
     * made. arealocation lets showAreaSecondpopu map a building row to its id, and typelocation
     * lets getAllProgect pick the type id.
     */
    private int arealocation = -1, typelocation = -1;
    /**
     * Values gathered for the upload. first_a, second_a, first_typ and second_typ hold server ids,
     * not display names, and all must be non-empty before upload runs.
     */
    private String delayId, name, telnum, description, userId, third_a, time, first_a, second_a, first_typ, second_typ;
    /**
     * Projects of the chosen type. getAllProgect fetches them again on each open, and
     * showProgectpopu empties the list once a project is picked.
     */
    private ArrayList<RepairProgectBean> repairProgct = new ArrayList<>();
    private Dialog dialog;
    private ImageView pick_pic;
    private LinearLayout ll_popup;
    private MyAdapter myAdapter;

    /**
     * Display names for the dialogs, matched index for index: first_areal to list_area_resource,
     * second_areal to the buildings of the chosen area, first_type to list_type_resource, and
     * second_type to repairProgct.
     */
    private ArrayList<String> first_areal = new ArrayList<>();
    private ArrayList<String> second_areal = new ArrayList<>();
    private ArrayList<String> first_type = new ArrayList<>();
    private ArrayList<String> second_type = new ArrayList<>();

    /**
     * Photos returned by the picker. This is null until the first pick, and the submit button
     * refuses to call upload while it is null.
     */
    ArrayList<ImageItem> images;
    private MyGridView gridview;
    /**
     * Request code for the picker launch in Init, checked again in onActivityResult.
     */
    protected static final int ONE_DOALL = 100;
    private EditText mine_repai_biaoti;
    private LinearLayout repair_my_1;
    private LinearLayout repair_my_2;

    /**
     * One selection flag per cell of the common-repair grid, indexed by grid position. MyAdapter
     * reads rbtn_state[i] for every cell it draws. It starts with 12 entries and is resized to the
     * number of common repairs when they arrive.
     */
    boolean[] rbtn_state = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false};
    /**
     * Set to true once any common-repair cell is selected. initView reads it while it is still
     * false, so the project row starts disabled.
     */
    boolean click = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes last in this
        // method.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // The layout is inflated by hand so that initView can find views in parentView before
        // setContentView attaches it at the end of onCreate.
        parentView = View.inflate(this, R.layout.mine_repair, null);

        // One queue carries every request on this screen, and it must exist before initData queues
        // the three fetches.
        queue = NoHttp.newRequestQueue();
        getImagePicker();
        initView();
        initTitle();
        initData();
        initListener();
        // This runs after initListener, so the picker listener it sets on repair_pic replaces the
        // activity listener set there.
        Init();
        setContentView(parentView);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue created in onCreate as the screen is torn down.
        queue.stop();
        super.onDestroy();
    }

    private void getImagePicker() {
        // The first setup is for one cropped photo in a 1000 by 1000 rectangle. Init switches this
        // same instance to multi-select without crop before each launch, so these settings are
        // overwritten at that point.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setSelectLimit(1);
        imagePicker.setMultiMode(false);                      //设置为单选模式
        imagePicker.setCrop(true);

        imagePicker.setFocusWidth(1000);                        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(1000);                       //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);    //裁剪框的形状
        imagePicker.setShowCamera(true);                        //显示拍照按钮
    }

    private void initTitle() {
        // Back finishes this screen with nothing saved.
        title_text.setText("报修详情");

        ((LinearLayout) parentView.findViewById(R.id.title_back)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                ((Activity) context).finish();
            }
        });
    }

    private void initView() {
        firstpage_menu = parentView.findViewById(R.id.firstpage_menu);

        title_text = parentView.findViewById(R.id.title_text);
        repair_pic = (ImageView) parentView.findViewById(R.id.mine_repair_pic);
        repair_type = (RelativeLayout)parentView.findViewById(R.id.mine_repai_type);
        repair_project = (RelativeLayout)parentView.findViewById(R.id.mine_repai_project);
        repair_ordertime = (RelativeLayout)parentView.findViewById(R.id.mine_repair_ordertime);
        repair_type_name = (TextView)parentView.findViewById(R.id.mine_repair_trye_name);
        repair_project_name = (TextView)parentView.findViewById(R.id.mine_repai_project_name);
        repair_ordertime_tv = (TextView)parentView.findViewById(R.id.mine_repair_ordertime_tv);
        mine_repair_first_areas = (TextView)parentView.findViewById(R.id.mine_repair_first_area);
        mine_repair_second_areas = (TextView)parentView.findViewById(R.id.mine_repair_second_area);
        mine_repair_gv =(GridView) parentView.findViewById(R.id.mine_repair_gv);
        btn_upload = (Button)parentView.findViewById(R.id.common_btn);
        repair_people_name = (EditText)parentView.findViewById(R.id.repairor_name);
        r_repair_description = (EditText)parentView.findViewById(R.id.repair_description);
        mine_telnum = (EditText)parentView.findViewById(R.id.mine_repair_telnum);
        third_area = (EditText)parentView.findViewById(R.id.mine_repair_third_area);
        gridview = (MyGridView)parentView.findViewById(R.id.gridview);
        mine_repai_biaoti = (EditText)parentView.findViewById(R.id.mine_repai_biaoti);
        repair_my_1 = (LinearLayout)parentView.findViewById(R.id.repair_my_1);
        repair_my_2 = (LinearLayout)parentView.findViewById(R.id.repair_my_2);



        // click is still false at this point, so the project row always starts with the prompt
        // text and cannot be clicked. It becomes clickable when a type is picked in showTypepopu.
        if (click == false){
            repair_project_name.setText("请选择");
            repair_project.setClickable(false);
        }

        // The adapter is created now but attached to the grid only when common repairs arrive in
        // getRepairClassify.
        myAdapter = new MyAdapter();
        //填写维修页面中的姓名和电话
        String peopleName = SpUtils.getSp(context,"name");
        String phone = SpUtils.getSp(context,"phone");
        // A field stays empty when nothing was saved under its key.
        if (peopleName != null){
            repair_people_name.setText(peopleName);
        }
        if (phone != null){
            mine_telnum.setText(phone);
        }
    }
    /*
     *请求网络数据
     */
    private void initData() {
        //常用报修
        getRepairClassify();
        //获取区域数据
        getReapairQuYu();
        //报修中的维修类型
        getServiceClassify();
    }
    /*
        *报修类型
        */
    private void getServiceClassify() {
        // The request goes out under tag 5, and the listener does not read the tag.
        Request<String> typeRequest = NoHttp.createStringRequest(Urls.MINE_REPAIR_TYPE, RequestMethod.GET);
        queue.add(5, typeRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // The response replaces the static type list, and each name is appended to
                // first_type. Position i in the type dialog therefore maps to
                // list_type_resource.get(i) in showTypepopu. first_type is filled once, from
                // onCreate.
                list_type_resource = gson.fromJson(response.get(),
                        new TypeToken<List<RepairTypeBean>>() {
                        }.getType());

                if (list_type_resource != null && list_type_resource.size() != 0) {
                    for (int i = 0; i < list_type_resource.size(); i++) {
                        first_type.add(list_type_resource.get(i).name);
                    }
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                // On failure first_type stays empty, so the type dialog opens with no rows.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
    /*
     * 只获取一级区域
     */
    private void getReapairQuYu() {
        Log.i("s", "MINE_REPAIR_AREAurl:" + Urls.MINE_REPAIR_AREA);
        Request<String> quyuRequest = NoHttp.createStringRequest(Urls.MINE_REPAIR_AREA, RequestMethod.GET);
        queue.add(4, quyuRequest, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // On a non-empty answer first_areal is rebuilt in the same order, and dizhiMethod
                // can then match the saved location. A null or empty answer leaves first_areal as
                // it was and skips the prefill.
                list_area_resource = gson.fromJson(response.get(),
                        new TypeToken<List<RepairAreaBean>>() {
                        }.getType());
                if (list_area_resource != null && list_area_resource.size() != 0) {
                    first_areal.clear();
                    for (int i = 0; i < list_area_resource.size(); i++) {
                        first_areal.add(list_area_resource.get(i).name);

                    }
                    // Runs only once the area list is in place, because it searches
                    // list_area_resource.
                    dizhiMethod();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /*
    *根据保存的地址回填区域、楼宇和房间
    */
    protected void dizhiMethod() {
        // Saved names are matched against the fetched list by exact string equality. A name that
        // is absent from the list leaves its text view and id untouched.
        String areaName = SpUtils.getSp(context, "areaName");
        String name = SpUtils.getSp(context, "buildName");
        String dizhi = SpUtils.getSp(context, "repairAddress");

        Log.i("first_a", "list_area_resource:" + list_area_resource.size());
        // arealocation and second_areal are not set here. The building dialog therefore stays
        // empty until an area is picked in showAreapopu, even when the names were prefilled.
        for (int i = 0; i < list_area_resource.size(); i++) {
            String areaItemName = list_area_resource.get(i).name;
            // Calling equals on the list item's name means a null saved areaName simply matches
            // nothing.
            if (areaItemName.equals(areaName)) {
                mine_repair_first_areas.setText(areaItemName);
                first_a = list_area_resource.get(i).id;
                Log.i("first_a", "first_a:" + list_area_resource.get(i).id);
                for (int j = 0; j < list_area_resource.get(i).lbuilding.size(); j++) {
                    String buildingItemName = list_area_resource.get(i).lbuilding.get(j).name;
                    // Only a matching building fills second_a and the room field. An area match on
                    // its own sets just first_a.
                    if (buildingItemName.equals(name)) {
                        mine_repair_second_areas.setText(buildingItemName);
                        second_a = list_area_resource.get(i).lbuilding.get(j).id;
                        Log.i("second_a", "second_a:" + second_a);
                        if (dizhi != null) {
                            // The saved address is split on '-', and its third and fourth parts
                            // become the room text. For example, "A-B-3-301" gives "3-301". The
                            // saved string needs at least four parts for this.
                            String[] strs = dizhi.split("\\-");
                            third_area.setText(strs[2] + "-" + strs[3]);
                        }
                    }
                }
            }
        }

    }

    /*
     * 家服务常用类型
     */
    private void getRepairClassify() {
        Log.i("MINE_COMMON_REPAIR", "MINE_COMMON_REPAIRurl:" + Urls.MINE_COMMON_REPAIR);
        Request<String> requestCommon = NoHttp.createStringRequest(Urls.MINE_COMMON_REPAIR, RequestMethod.GET);
        // The request goes out under tag 0.
        queue.add(0, requestCommon, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                common = gson.fromJson(response.get(),
                        new TypeToken<List<CommonRepair>>() {
                        }.getType());

                if (common != null && common.size() != 0) {
                    // The 12-slot array is replaced by one false flag per common repair before the
                    // adapter is attached, so getView's rbtn_state[i] has a slot for every cell.
                    rbtn_state = new boolean[common.size()];
                    mine_repair_gv.setAdapter(myAdapter);
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initListener() {
        // repair_pic is registered here, but Init later gives it its own listener, and onClick has
        // no case for it. The project row is not registered here; showTypepopu gives it a
        // listener.
        repair_pic.setOnClickListener(this);
        repair_type.setOnClickListener(this);
        repair_ordertime.setOnClickListener(this);
        mine_repair_first_areas.setOnClickListener(this);
        mine_repair_second_areas.setOnClickListener(this);
        repair_my_1.setOnClickListener(this);
        repair_my_2.setOnClickListener(this);

        mine_repair_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //通过一个数组对每个点击的item状态进行记录,从而使得达到当第一次点击的时候变色,第二次点击的时候取消变色
                if (rbtn_state[position]){
                    // Tapping a selected cell only clears its flag, and the form keeps what it was
                    // filled with.
                    rbtn_state[position] = false;
                }else {
                    // Selecting a cell copies its type, project, title and content into the form,
                    // together with both service ids. It also makes the project row unclickable,
                    // so the project text and second_typ keep the common item's values.
                    rbtn_state[position] = true;
                    repair_type_name.setText(common.get(position).typeName);
                    repair_type.setClickable(true);
                    first_typ = common.get(position).lserviceTypeId;
                    repair_project_name.setText(common.get(position).itemName);
                    repair_project.setClickable(false);
                    second_typ = common.get(position).lserviceItemId;
                    mine_repai_biaoti.setText(common.get(position).title);
                    r_repair_description.setText(common.get(position).content);
                    //将剩余的item想设置为false
                    for (int i = 0; i < rbtn_state.length; i++){
                        if (i != position && rbtn_state[i]){
                            rbtn_state[i] = false;
                        }
                    }
                }
                // click only ever becomes true here, and deselecting leaves it unchanged. Example:
                // flags [F,T,F] and a tap on 0 give [T,F,F]; a second tap on 0 gives all false,
                // while the filled fields keep their text.
                for (int i = 0; i < rbtn_state.length; i++){
                    if (rbtn_state[i]){
                        click = true;
                        break;
                    }
                }
                // Redraws the cells so each background follows its flag.
                myAdapter.notifyDataSetChanged();
            }
        });

        btn_upload.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(android.view.View V) {
                // Every value is read and trimmed at tap time, so input that is only whitespace
                // counts as empty.
                name = repair_people_name.getText().toString().trim();
                third_a = third_area.getText().toString().trim();
                time = repair_ordertime_tv.getText().toString().trim();
                description = r_repair_description.getText().toString().trim();
                telnum = mine_telnum.getText().toString().trim();
                String title = mine_repai_biaoti.getText().toString().trim();
                // For the location, the area and building ids are checked, not their displayed
                // text. These ids are set only by the dialogs or by dizhiMethod.
                if (TextUtils.isEmpty(name)
                        || TextUtils.isEmpty(first_a)
                        || TextUtils.isEmpty(second_a)
                        || TextUtils.isEmpty(first_typ)
                        || TextUtils.isEmpty(second_typ)
                        || TextUtils.isEmpty(time)
                        || TextUtils.isEmpty(description)
                        || TextUtils.isEmpty(telnum)
                        || TextUtils.isEmpty(third_a)
                        || TextUtils.isEmpty(title)) {
                    ToastUtils.toast(context, "请完善报修信息");
                } else {

                    // images stays null until the picker returns, so at least one pick is needed.
                    // A pick that returns an empty list still reaches upload, which then takes its
                    // no-photo branch.
                    if (images == null) {
                        ToastUtils.toast(context, "请上传图片");
                    } else {
                        //图片上传
                        upload();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(android.view.View V) {
        switch (V.getId()) {

            case R.id.mine_repair_ordertime:         //点击预约时间弹出时间选择框
                // The current time, in this pattern, seeds the picker. The picker is handed
                // repair_ordertime_tv, whose text the submit button sends as booking_time.
                String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(System.currentTimeMillis()));
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        (Activity) context, time);
                dateTimePicKDialog.dateTimePicKDialog(repair_ordertime_tv);
                break;
            case R.id.mine_repair_first_area:
                // Opening the area dialog resets the building text to its prompt before a new area
                // is chosen.
                mine_repair_second_areas.setText("选择楼宇");
                type_adapter = new ArrayAdapter<String>(context, R.layout.popwindow_item, R.id.pop_item_tv, first_areal);
                showAreapopu(mine_repair_first_areas, mine_repair_first_areas, first_areal);
                break;
            case R.id.mine_repai_type:
                type_adapter = new ArrayAdapter<String>(context, R.layout.popwindow_item, R.id.pop_item_tv, first_type);
                showTypepopu(repair_type, repair_type_name, first_type);
                break;
            case R.id.mine_repai_project:
                getAllProgect();
                type_adapter = new ArrayAdapter<String>(context, R.layout.popwindow_item, R.id.pop_item_tv, second_type);
                showProgectpopu(repair_project, repair_project_name, second_type);
                break;
            case R.id.mine_repair_second_area:
                type_adapter = new ArrayAdapter<String>(context, R.layout.popwindow_item, R.id.pop_item_tv, second_areal);
                showAreaSecondpopu(mine_repair_second_areas, mine_repair_second_areas, second_areal);

                break;
            case R.id.repair_my_1:
                // Opens the user's own repair list.
                startActivity(new Intent(context, RepairMyActivity.class));
                break;
            case R.id.repair_my_2:
                // Opens the repair journal screen.
                startActivity(new Intent(context, RepairJournalActivity.class));
                break;

        }

    }

    public void showAreaSecondpopu(View parentView, final TextView tv1, final ArrayList<String> strs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        ban_ji_lis.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, second_areal));
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // second_areal is filled only in showAreapopu, which sets arealocation in the same
                // step. A row can exist here only once arealocation points at the chosen area, so
                // position indexes that area's lbuilding list.
                writeUi(tv1, strs.get(position));
                second_a = list_area_resource.get(arealocation).lbuilding.get(position).id;
                Log.i("second_a", "second_a:" + second_a);
                // The dialog closes right after the choice, so one tap both sets and confirms it.
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        // 弹窗宽为屏幕的66%，高为55%
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams lp = pickerDialog.getWindow().getAttributes();
        // Example: on a 1080 by 1920 screen the dialog becomes 712 by 1056 pixels, because the int
        // cast drops the .8 of 712.8.
        lp.width = (int) (width * 0.66);
        lp.height = (int) (height * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        // 重要的一步，xml赋给了对话框
        pickerDialog.getWindow().setAttributes(lp);
        // The list view becomes the dialog's content only after the dialog is shown and sized.
        pickerDialog.setContentView(view);
    }

    // 获取报修项目
    private void getAllProgect() {
        String url = Urls.MINE_REPAIR_PROGECT;
        // typelocation is set in showTypepopu just before that method installs the project row's
        // listener. When the row is tapped, it therefore indexes the type the user picked.
        String id = list_type_resource.get(typelocation).id;
        // The type id is sent as a query parameter; an id of 7 would give MINE_REPAIR_PROGECT +
        // "?typeId=7". The request then goes out under tag 1.
        url = url + "?typeId=" + id;
        Log.i("MINE_REPAIR_PROGECT", "MINE_REPAIR_PROGECT:" + url);
        Request<String> requestcomplain = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(1, requestcomplain, new OnResponseListener<String>() {


            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                repairProgct = gson.fromJson(response.get(),
                        new TypeToken<List<RepairProgectBean>>() {
                        }.getType());
                // second_type is cleared even when the answer is empty, so the dialog then opens
                // with no rows.
                second_type.clear();

                if (repairProgct != null && repairProgct.size() != 0) {

                    for (int i = 0; i < repairProgct.size(); i++) {

                        second_type.add(repairProgct.get(i).name);
                    }
                }
                type_adapter = new ArrayAdapter<String>(context, R.layout.popwindow_item, R.id.pop_item_tv, second_type);
                // The dialog opens from the response, so each tap on the project row fetches the
                // projects first and shows the list after they arrive.
                showProgectpopu(repair_project, repair_project_name, second_type);


            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                // On failure no dialog opens, and the project text and second_typ stay as they
                // were.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    public void showAreapopu(View parentView, final TextView tv1, final ArrayList<String> strs) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        ban_ji_lis.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, first_areal));
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                writeUi(tv1, strs.get(position));
                // arealocation is kept so that showAreaSecondpopu can map a building row back to
                // this area.
                arealocation = position;
                // The building list is rebuilt on every pick, so the building dialog lists only
                // this area's buildings.
                second_areal.clear();
                Log.i("clear", "clear");
                for (int i = 0; i < list_area_resource.get(arealocation).lbuilding.size(); i++) {
                    second_areal.add(list_area_resource.get(arealocation).lbuilding.get(i).name);
                    Log.i("second_areal", "dsad:" + list_area_resource.get(arealocation).lbuilding.get(i).name);
                }
                // first_a takes the picked area's id, and the upload sends it as
                // Lservice_areas_id.
                first_a = list_area_resource.get(position).id;
                Log.i("first_a", "first_a:" + first_a);
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        // 弹窗宽为屏幕的66%，高为55%
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams lp = pickerDialog.getWindow().getAttributes();
        lp.width = (int) (width * 0.66);
        lp.height = (int) (height * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        // 重要的一步，xml赋给了对话框
        pickerDialog.getWindow().setAttributes(lp);
        pickerDialog.setContentView(view);
    }

    public void writeUi(TextView tv, String str) {
        tv.setText(str);
    }

    public void showTypepopu(View mine_repai_type, final TextView mine_repai_type_name, final ArrayList<String> strs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        ban_ji_lis.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, first_type));
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                writeUi(mine_repai_type_name, strs.get(position));
                typelocation = position;
                // first_typ takes the picked type's id, and the upload sends it as
                // Lservice_type_id.
                first_typ = list_type_resource.get(position).id;
                repair_project.setClickable(true);
                // A new listener replaces the previous one on each pick. From then on, tapping the
                // project row always fetches projects for the latest type.
                repair_project.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        getAllProgect();
                    }
                });
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        // 弹窗宽为屏幕的66%，高为55%
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams lp = pickerDialog.getWindow().getAttributes();
        lp.width = (int) (width * 0.66);
        lp.height = (int) (height * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        // 重要的一步，xml赋给了对话框
        pickerDialog.getWindow().setAttributes(lp);
        pickerDialog.setContentView(view);
    }

    public void showProgectpopu(View repair_project, final TextView repair_project_name, final ArrayList<String> strs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        ban_ji_lis.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, second_type));
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                writeUi(repair_project_name, strs.get(position));
                //得到二级服务项目的ID
                second_typ = repairProgct.get(position).id;
                Log.i("second_typ","second_typ:"+second_typ);
                Log.i("repairProgct", "repairProgctddddddd:" + repairProgct.size());
                // Both lists are emptied after the pick, so reopening the project row depends on
                // getAllProgect fetching them again.
                repairProgct.clear();
                second_type.clear();
                Log.i("repairProgct", "repairProgctddddddd:" + repairProgct.size());
                pickerDialog.dismiss();
            }
        });

        pickerDialog = builder.create();
        pickerDialog.show();
        // 弹窗宽为屏幕的66%，高为55%
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams lp = pickerDialog.getWindow().getAttributes();
        lp.width = (int) (width * 0.66);
        lp.height = (int) (height * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        // 重要的一步，xml赋给了对话框
        pickerDialog.getWindow().setAttributes(lp);
        pickerDialog.setContentView(view);
    }

    // 提交报修信息及图片
    public void upload() {

        // userId is read from SpUtils under "USERID" when the request is built.
        String userId = SpUtils.getSp(context, "USERID");
        // The title is read again here; the submit check has already required it to be non-empty.
        String biaoti = mine_repai_biaoti.getText().toString().trim();
        // A non-empty pick sends each photo as its own file part. The other branch posts the same
        // fields with a single empty file part instead.
        if (images.size() > 0) {
            FileBinary[] filebinary = new FileBinary[images.size()];
            ArrayList<InputStream> images_InputStream=new ArrayList<InputStream>();
            Request<String> solveComplainRequest = NoHttp.createStringRequest(Urls.MINE_REPAIR_UPLOAD, RequestMethod.POST);
            solveComplainRequest.add("telephone", telnum);
            solveComplainRequest.add("room", third_a);
            solveComplainRequest.add("content", description);
            solveComplainRequest.add("Lservice_areas_id", first_a);
            solveComplainRequest.add("Lservice_buildings_id", second_a);
            solveComplainRequest.add("Lservice_type_id", first_typ);
            solveComplainRequest.add("Lservice_item_id", second_typ);
            solveComplainRequest.add("booking_time", time);
            solveComplainRequest.add("name", name);
            solveComplainRequest.add("userId", userId);
            solveComplainRequest.add("title", biaoti);

            for (int i = 0; i < images.size(); i++) {
                String path=images.get(i).path;
                filebinary[i] = new FileBinary(new File(path));
                // Keys are numbered from 1, so two photos are sent as f_file[]1 and f_file[]2.
                solveComplainRequest.add("f_file[]"+(i+1), filebinary[i]);   //第二种多图的添加方式

            }
            // The request goes out under tag 2.
            queue.add(2, solveComplainRequest, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    // The loading dialog and the disabled button cover the time the request is in
                    // flight, which blocks a second submit.
                    LoadDialog.show(context);
                    btn_upload.setEnabled(false);
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    LoadDialog.dismiss(context);
                    ToastUtils.toast(context, "提交成功");
                    // On success a new instance of this screen starts and the current one
                    // finishes. The new form is prefilled again from SpUtils.
                    Intent intent = new Intent(context, RepairOnline1Activity.class);
                    startActivity(intent);
                    ((Activity) context).finish();
                    btn_upload.setEnabled(true);
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                    ToastUtils.toast(context, "提交失败");
                    LoadDialog.dismiss(context);
                    btn_upload.setEnabled(true);

                }

                @Override
                public void onFinish(int what) {
                    // onFinish repeats the cleanup, so the dialog closes and the button is enabled
                    // again whichever result callback ran before it.
                    LoadDialog.dismiss(context);
                    btn_upload.setEnabled(true);

                }
            });
        }else{
            Request<String> solveComplainRequest = NoHttp.createStringRequest(Urls.MINE_REPAIR_UPLOAD, RequestMethod.POST);
            FileBinary[] filebinary = new FileBinary[1];
            // An empty FileBinary still supplies the f_file[] part when the pick returned no
            // photos.
            filebinary[0]=new FileBinary(null, "", "multipart/form-data");
            solveComplainRequest.add("telephone", telnum);
            solveComplainRequest.add("room", third_a);
            solveComplainRequest.add("content", description);
            solveComplainRequest.add("Lservice_areas_id", first_a);
            solveComplainRequest.add("Lservice_buildings_id", second_a);
            solveComplainRequest.add("Lservice_type_id", first_typ);
            solveComplainRequest.add("Lservice_item_id", second_typ);
            solveComplainRequest.add("booking_time", time);
            solveComplainRequest.add("name", name);
            solveComplainRequest.add("userId", userId);
            solveComplainRequest.add("title", biaoti);
            solveComplainRequest.add("f_file[]", filebinary[0]);

            // The request goes out under tag 3.
            queue.add(3, solveComplainRequest, new OnResponseListener<String>() {

                @Override
                public void onStart(int what) {
                    btn_upload.setEnabled(false);
                    LoadDialog.show(context);
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    ToastUtils.toast(context, "提交成功");
                    LoadDialog.dismiss(context);
                    Intent intent = new Intent(context, RepairOnline1Activity.class);
                    startActivity(intent);
                    ((Activity) context).finish();
                    btn_upload.setEnabled(true);
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                    ToastUtils.toast(context, "联网失败");
                    LoadDialog.dismiss(context);
                    btn_upload.setEnabled(true);

                }

                @Override
                public void onFinish(int what) {
                    LoadDialog.dismiss(context);
                    btn_upload.setEnabled(true);

                }
            });
        }


    }

    /*
     * 上传资源图片
     */

    private void Init() {
        repair_pic.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Each tap switches the shared picker to multi-select of up to 9 photos without
                // crop, overriding the single cropped setup from getImagePicker. The result then
                // comes back under ONE_DOALL.
                imagePicker.setMultiMode(true);
                imagePicker.setSelectLimit(9);
                imagePicker.setCrop(false);
                imagePicker.setShowCamera(true);
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, ONE_DOALL);      //多选不允许裁剪裁剪，返回数据
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results for ONE_DOALL that carry ImagePicker.RESULT_CODE_ITEMS are handled.
        // Any other code leaves images unchanged.
        if (requestCode == ONE_DOALL && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == ONE_DOALL) {
                // A new pick replaces the earlier list rather than adding to it, and a fresh
                // adapter shows the new list.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                MyAdapterPic myAdapterPic = new MyAdapterPic();
                gridview.setAdapter(myAdapterPic);
            } else {
                // The result code matched but no data came back, so the user is told there is
                // nothing to show.
                ToastUtils.toast(context, "没有数据");
            }
        }
    }

    /**
     * Shows the picked photos in gridview. An instance is created only in onActivityResult, after
     * images has been set.
     */
    class MyAdapterPic extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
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
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            ViewHh holderh;
            android.view.View viewA;
            // Each cell is a third of the grid width, so a 720-pixel grid gives 240, which is
            // passed to the loader as the target width and height.
            int size = gridview.getWidth() / 3;
            if (convertView == null) {
                holderh = new ViewHh();
                viewA = android.view.View.inflate(context, R.layout.item_published_grida, null);
                holderh.item_grida_image = (ImageView) viewA.findViewById(R.id.item_grida_image);
                viewA.setTag(holderh);
            } else {
                viewA = convertView;
                holderh = (ViewHh) viewA.getTag();
            }
            ImageItem item = images.get(position);
            // The loader displays the photo from its local path.
            imagePicker.getImageLoader().displayImage((Activity) context, item.path, holderh.item_grida_image, size, size);    //显示图片

            return viewA;
        }

        class ViewHh {
            ImageView item_grida_image;
        }
    }
    /**
     * Draws one text cell per common repair. getView reads rbtn_state[i], so the array needs at
     * least common.size() slots, which getRepairClassify provides before it attaches this adapter.
     */
    public class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return common.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public android.view.View getView(int i, android.view.View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = android.view.View.inflate(context, R.layout.mine_page_new_gvitem, null);
                holder = new ViewHolder();
                holder.vh_tv = (TextView) view.findViewById(R.id.mine_repair_gv_tv);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.vh_tv.setText(common.get(i).itemName);
            // #83b0ff marks the selected cell, and every other cell gets #5895ff.
            if (rbtn_state[i]){
                holder.vh_tv.setBackgroundColor(Color.parseColor("#83b0ff"));
            }else {
                holder.vh_tv.setBackgroundColor(Color.parseColor("#5895ff"));
            }

            return view;
        }
    }

    /**
     * Holds the cell's text view so that recycled views skip findViewById.
     */
    public class ViewHolder {
        private TextView vh_tv;
    }
    /**
     * Lets ImagePicker load images through Glide from a local file path. Both display methods load
     * the same way, with the same placeholder and error images.
     */
    public class GlideImageLoader implements ImageLoader {

        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            Glide.with(activity)                             //配置上下文
                    .load(Uri.fromFile(new File(path)))      //设置图片路径
                    .placeholder(R.drawable.icon_stub)       //设置占位图
                    .error(R.drawable.i_error)             //设置错误图片
                    .into(imageView);
        }

        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
            Glide.with(activity)                             //配置上下文
                    .load(Uri.fromFile(new File(path)))      //设置图片路径
                    .placeholder(R.drawable.icon_stub)       //设置占位图
                    .error(R.drawable.i_error)             //设置错误图片
                    .into(imageView);
        }

        @Override
        public void clearMemoryCache() {
        }
    }

}
