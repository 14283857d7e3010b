/*
 * A form screen where the user makes four picks in order: a quyu, then a louyu within it, then a
 * louceng, then a room. Each pick comes from a list the server sends as JSON. initUI must run
 * first, because it sets the context and the request queue that every request and dialog uses. The
 * quyu names load once in initData. The louyu, louceng and room lists are fetched again on each
 * tap of their row, and the chosen id from the earlier step goes in the query or form parameters.
 * When a response arrives, its picker opens in the single shared pickerDialog, and an item click
 * stores the choice and closes that dialog.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.LouyuBean;
import com.example.hotelmanager_shangqiu.info.QuYuBean;
import com.example.hotelmanager_shangqiu.info.RoomNumberBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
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

/**
 * @Description 注册新用户界面
 **/
public class RegistrationOfnewUsersActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned this activity in initUI and used for every dialog, toast, inflation and loading
     * indicator.
     */
    private Context context;
    /**
     * Created in initUI and cancelled then stopped in onDestroy; the requests added to it carry
     * what codes 0, 11, 2 and 3.
     */
    private RequestQueue queue;
    /**
     * Shared by all four pickers: each pop method replaces it with a new dialog, and each item
     * listener dismisses whatever it refers to at click time, which is the most recently created
     * picker.
     */
    private android.app.AlertDialog pickerDialog;
    /**
     * Read in initUI through SpUtils under the key USERID.
     */
    private String userid;

    /**
     * 标题布局
     */
    private TextView title_text;
    private LinearLayout title_back;

    /**
     * 区域
     */
    private LinearLayout sanitation_quyu_ll;
    private TextView sanitation_quyu_tv;
    /**
     * 楼宇
     */
    private LinearLayout sanitation_louyu_ll;
    private TextView sanitation_louyu_tv;
    /**
     * 楼层
     */
    private LinearLayout sanitation_louceng_ll;
    private TextView sanitation_louceng_tv;
    /**
     * 房间号
     */
    private LinearLayout sanitation_check_ll;
    private TextView sanitation_check_tv;

    /**
     * 区域对应的id
     */
    private List<QuYuBean> quyuBean;
    /**
     * Null until a quyu item is clicked, then sent as the areaId query parameter of the louyu
     * request.
     */
    private String quyuId;

    /**
     * 楼宇对应id
     */
    private List<LouyuBean> louyuBean;
    /**
     * Set by the louyu picker and sent as buildingId in both the louceng GET and the room POST.
     */
    private String louyuId;

    /**
     * 楼层对应id
     */
    private List<LouCengBean> loucengBean;
    /**
     * Set by the louceng picker to the entry's name rather than its id, and posted as floorNum.
     */
    private String loucengId;

    /**
     * 房间号对应的id
     */
    private List<RoomNumberBean> roomNumberBean;
    /**
     * Id of the room picked last in checkPop3.
     */
    private String roomNumberId;
    /**
     * List position of the room picked last in checkPop3.
     */
    private int posit;

    /**
     * Each name list is rebuilt in the same order as its bean list, so the position of a clicked
     * item indexes both; for example, position 2 in quyuList is quyuBean.get(2).
     */
    private List<String> quyuList = new ArrayList<String>();
    private List<String> louyuList = new ArrayList<String>();
    private List<String> louCengList = new ArrayList<String>();
    private List<String> roomList = new ArrayList<String>();

    /**
     * Only set to true, in the quyu item listener, and never reset here; it gates the louyu row in
     * onClick.
     */
    private boolean quyuChosen = false;//区域
    /**
     * Set to true each time the louyu row is tapped after a quyu is chosen.
     */
    private boolean louyuPickerOpened = false;//楼宇

    @Override
    public void initTitle() {
        title_text.setText("注册新用户");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        //区域数据
        String url = Urls.GET_APartment;
        // Plain GET with no parameters, queued with what code 0.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Clearing first keeps a repeated load from appending duplicate names.
                quyuList.clear();
                quyuBean = gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>() {
                }.getType());
                // Only fills quyuList and opens no dialog, so a tap on the quyu row before this
                // response arrives shows an empty picker.
                for (int i = 0; i < quyuBean.size(); i++) {
                    quyuList.add(quyuBean.get(i).name);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure quyuList stays as it was, empty on the first load.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    @Override
    public void initListener() {
        sanitation_quyu_ll.setOnClickListener(this);
        sanitation_louyu_ll.setOnClickListener(this);
        sanitation_louceng_ll.setOnClickListener(this);
        sanitation_check_ll.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one step of the chain; other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.sanitation_quyu_ll:
                //绑定区域
                popQY();
                break;
            case R.id.sanitation_louyu_ll:
                //绑定楼宇
                if (quyuChosen) {
                    louyuPickerOpened = true;
                    selectGetWoring1();
                }
                break;
            case R.id.sanitation_louceng_ll:
                getLouCWorking();
                break;
            case R.id.sanitation_check_ll:
                getRoomWoring();
                break;
        }
    }

    private void popQY() {
        // A plain ArrayAdapter over quyuList shows each name with the platform one-line item
        // layout.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = view.findViewById(R.id.ban_ji_lis);
        ban_ji_lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, quyuList));
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is used directly on quyuBean because quyuList was built from it in the
                // same order.
                sanitation_quyu_tv.setText(quyuBean.get(position).name);
                quyuId = quyuBean.get(position).id;
                quyuChosen = true;
                Log.i("mingc", "banjiminng:" + quyuBean.get(position).name);
                Log.i("mingc", "banjiid:" + quyuId);

                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        // The dialog is shown before it is sized and given its content, so its window already
        // exists when the attributes are applied.
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int iWidth = dm.widthPixels;
        int iHeight = dm.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        // Width and height are fractions of the screen in pixels, truncated by the int cast; a
        // 1080 by 1920 screen gives 712 by 1056.
        params.width = (int) (iWidth * 0.66);
        params.height = (int) (iHeight * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        // Replaces the builder's default content with the inflated list view.
        pickerDialog.setContentView(view);

    }

    /**
     * 绑定楼宇
     */

    private void selectGetWoring1() {
        // The id is appended as text, so a null quyuId would become the string "null"; onClick
        // prevents that by checking quyuChosen.
        String url = Urls.GET_BUild + "?areaId=" + quyuId;
        Log.i("楼宇", "louyuuurl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        // Queued with what code 11; the response handler, not the tap, opens the picker.
        queue.add(11, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                louyuList.clear();
                // Same parse pattern as the quyu load: a JSON array becomes LouyuBean objects and
                // louyuList is rebuilt from their names.
                louyuBean = gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>() {
                }.getType());
                for (int i = 0; i < louyuBean.size(); i++) {
                    louyuList.add(louyuBean.get(i).name);
                }

                // Opening the picker here means each tap on the louyu row fetches fresh data
                // first.
                popLY();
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


    protected void popLY() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = view.findViewById(R.id.ban_ji_lis);
        ban_ji_lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, louyuList));
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes louyuBean because louyuList mirrors it.
                sanitation_louyu_tv.setText(louyuBean.get(position).name);
                louyuId = louyuBean.get(position).id;
                Log.i("aaa", "beack:" + louyuBean.get(position).name);
                Log.i("aaa", "checkId:" + louyuId);
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int iWidth = dm.widthPixels;
        int iHeight = dm.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        params.width = (int) (iWidth * 0.66);
        params.height = (int) (iHeight * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.setContentView(view);

    }

    private void getLouCWorking() {
        // Uses the louyuId that is current when the row is tapped; if none has been picked, the
        // concatenation produces buildingId=null.
        String url = Urls.GET_Ceng + "?buildingId=" + louyuId;
        Log.i("楼层", "louccurl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                louCengList.clear();
                loucengBean = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {
                }.getType());
                for (int i = 0; i < loucengBean.size(); i++) {
                    louCengList.add(loucengBean.get(i).name);
                }
                // Opens the louceng picker only after the list has been rebuilt from this
                // response.
                popLC();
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

    protected void popLC() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = view.findViewById(R.id.ban_ji_lis);
        ban_ji_lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, louCengList));
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text shown adds the 层 suffix to the name, while loucengId keeps the bare
                // name, which the room request sends as floorNum.
                sanitation_louceng_tv.setText(loucengBean.get(position).name + "层");
                loucengId = loucengBean.get(position).name;
                Log.i("aaa", "beack:" + loucengBean.get(position).name);
                Log.i("aaa", "loucengId:" + loucengId);
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int iWidth = dm.widthPixels;
        int iHeight = dm.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        params.width = (int) (iWidth * 0.66);
        params.height = (int) (iHeight * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.setContentView(view);

    }

    /**
     * 获取房间号
     *
     */
    private void getRoomWoring() {
        // Cleared before sending, and again on success, so a failed request leaves no stale room
        // names behind.
        roomList.clear();
        String url = Urls.GET_ROOM;
        Log.i("房间号------", "roomurl:" + url);
        // Unlike the other lookups this is a POST, and buildingId and floorNum are sent as request
        // parameters rather than in the URL.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("buildingId", louyuId);
        request.add("floorNum", loucengId);

        queue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The loading indicator appears when the request starts; LoadDialog.dismiss is
                // called in onSucceed and onFailed and again in onFinish.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("房间号=====", response.get());
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                roomList.clear();
                roomNumberBean = gson.fromJson(response.get(), new TypeToken<List<RoomNumberBean>>() {
                }.getType());
                // A null or empty list opens no picker and shows no message, so the room row
                // appears to do nothing.
                if (roomNumberBean != null && roomNumberBean.size() != 0) {
                    for (int i = 0; i < roomNumberBean.size(); i++) {
                        roomList.add(roomNumberBean.get(i).name);
                    }
                    // Both views are passed in, but checkPop3 only writes to the TextView.
                    checkPop3(sanitation_check_ll, sanitation_check_tv);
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


    /**
     * Caches the two views of a recycled row so getView does not search the layout again.
     */
    class ViewHolder {
        public TextView text_name;
        public ImageView iv_img;
    }

    /**
     * Reads roomNumberBean directly rather than roomList; getCount relies on it being non-null,
     * which holds because checkPop3 is only reached after the non-null, non-empty check.
     */
    class MyboxAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return roomNumberBean.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position instead of a bean, so callers must index roomNumberBean
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int positionm, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            final int position = positionm;
            // A new row is inflated only when there is no view to recycle; otherwise its holder
            // comes back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_bed_box, null);
                viewHolder = new ViewHolder();
                viewHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);
                viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RoomNumberBean data = roomNumberBean.get(position);
            viewHolder.text_name.setText(data.name);
            // State "0" hides the image and "1" shows it; any other value leaves the visibility a
            // recycled row already had.
            if ("0".equals(data.state)) {
                viewHolder.iv_img.setVisibility(View.GONE);
            } else if ("1".equals(data.state)) {
                viewHolder.iv_img.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }


    /**
     * Room picker; unlike the other pickers it uses MyboxAdapter, so each row can show the state
     * image beside the name.
     */
    protected void checkPop3(final LinearLayout break_ll, final TextView break_tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        MyboxAdapter adapter = new MyboxAdapter();
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Records both the position and the room id before the shared dialog is dismissed.
                posit = position;
                break_tv.setText(roomNumberBean.get(position).name);
                roomNumberId = roomNumberBean.get(position).id;
                Log.i("选择的房间号为---", "beack:" + roomNumberBean.get(position).name);
                Log.i("选择的房间号Id---", "roomNumberId:" + roomNumberId);
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int iWidth = dm.widthPixels;
        int iHeight = dm.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        // Same sizing as the other pickers: 66 percent of screen width and 55 percent of height,
        // in pixels.
        params.width = (int) (iWidth * 0.66);
        params.height = (int) (iHeight * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.setContentView(view);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling then stopping the queue drops requests still pending when the activity is
        // destroyed, so their handlers do not open dialogs on a finished screen.
        queue.cancelAll();
        queue.stop();
    }

    @Override
    public void initUI() {
        // Must run before the other init methods, since they use the context, the queue and the
        // inflated layout set up here.
        setContentView(R.layout.activity_registios_users);
        context = this;
        queue = NoHttp.newRequestQueue();
        userid = SpUtils.getSp(context, "USERID");
    }

    @Override
    public void initView() {
        // Binds the title views and the four row and label pairs; all lookups assume
        // activity_registios_users contains these ids.
        title_text = (TextView) findViewById(R.id.title_text);
        title_back = (LinearLayout) findViewById(R.id.title_back);

        sanitation_quyu_ll = (LinearLayout) findViewById(R.id.sanitation_quyu_ll);
        sanitation_quyu_tv = (TextView) findViewById(R.id.sanitation_quyu_tv);

        sanitation_louyu_ll = (LinearLayout) findViewById(R.id.sanitation_louyu_ll);
        sanitation_louyu_tv = (TextView) findViewById(R.id.sanitation_louyu_tv);

        sanitation_louceng_ll = (LinearLayout) findViewById(R.id.sanitation_louceng_ll);
        sanitation_louceng_tv = (TextView) findViewById(R.id.sanitation_louceng_tv);

        sanitation_check_ll = (LinearLayout) findViewById(R.id.sanitation_check_ll);
        sanitation_check_tv = (TextView) findViewById(R.id.sanitation_check_tv);
    }
}
