/*
 * Lets the user pick a faculty, a grade, a class and a date, then posts a sleep query and opens
 * HomeApartmentCheckActivity with the parsed result. On creation it fetches the faculty and grade
 * lists through one NoHttp queue. Opening the faculty picker also arms the class row, and tapping
 * that row fetches classes for the last picked faculty id. Each pick stores an id in a field and
 * shows the name in a TextView. Submission checks the shown texts, posts the stored ids, and
 * forwards the response plus the selections; all list dialogs share the pickerDialog field.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.BanjiBean;
import com.example.hotelmanager_shangqiu.info.NianjiBean;
import com.example.hotelmanager_shangqiu.info.SleepQueryBean;
import com.example.hotelmanager_shangqiu.info.YuanXiBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepQueryActivity extends Activity {

    /**
     * Filled by getYuanxiWoring. Index i here matches index i in yuanxiName because the names are
     * appended in the same loop order, so a clicked row position maps straight back to its bean
     * and id.
     */
    private List<YuanXiBean> yuanxiBena;
    private List<NianjiBean> nanjiBean;
    /**
     * Replaced on every class fetch while banjiName is cleared and refilled from it, which keeps
     * the two lists the same length and order.
     */
    private List<BanjiBean> banjiBean;
    /**
     * The id given to showDialog; onCreateDialog builds the date picker only for this value and
     * returns null for any other.
     */
    private static final int TAG_ONLINE_ID = 1;
    private TextView title_text;
    /**
     * Created in onCreate before initData enqueues the first requests, and stopped in onDestroy;
     * every request in this screen goes through it.
     */
    private RequestQueue queue;
    private Context context;
    /**
     * The three ids stay null until the matching list row is clicked, and are posted as they stand
     * at submit time.
     */
    private String yuanxiId;
    private String nianjiId;
    private String banjiId;
    /**
     * The grade name is kept beside its id because the next screen is given the name, not the
     * grade id.
     */
    private String nianjiNa;
    /**
     * Read from the date TextView at submit time, so it holds the year-month-day text written by
     * the date listener.
     */
    private String time;
    private List<String> yuanxiName = new ArrayList<String>();
    private List<String> nianjiName = new ArrayList<String>();
    private List<String> banjiName = new ArrayList<String>();
    private ImageView firstpage_menu;
    private RelativeLayout seleep_query_faculty_ll;
    private TextView seleep_query_faculty_tv;
    private RelativeLayout seleep_query_classify_ll;
    private TextView seleep_query_classify_tv;
    private RelativeLayout seleep_query_time_ll;
    private TextView seleep_query_time_tv;
    private RelativeLayout seleep_query__ll;
    private TextView seleep_query_tv;
    private EditText seleep_xuehao;
    private Button common_btn;
    private PopupWindow popupWindow;
    /**
     * Refers to whichever list dialog was created last; the item listeners dismiss it through this
     * field.
     */
    private AlertDialog pickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sleep_query_activity);
        this.context = this;
        // The queue must exist before initData, since both startup fetches are added to it.
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate when the screen goes away.
        queue.stop();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
        seleep_query_faculty_ll = (RelativeLayout) findViewById(R.id.seleep_query_faculty_ll);
        seleep_query_faculty_tv = (TextView) findViewById(R.id.seleep_query_faculty_tv);
        seleep_query_classify_ll = (RelativeLayout) findViewById(R.id.seleep_query_classify_ll);
        seleep_query_classify_tv = (TextView) findViewById(R.id.seleep_query_classify_tv);
        seleep_query_time_ll = (RelativeLayout) findViewById(R.id.seleep_query_time_ll);
        seleep_query_time_tv = (TextView) findViewById(R.id.seleep_query_time_tv);
        seleep_query__ll = (RelativeLayout) findViewById(R.id.seleep_query_ll);
        seleep_query_tv = (TextView) findViewById(R.id.seleep_query_tv);
        seleep_xuehao = (EditText) findViewById(R.id.seleep_xuehao);
        common_btn = (Button) findViewById(R.id.common_btn);

    }

    private void initTitle() {
        title_text.setText("归寝查询");
        firstpage_menu.setImageResource(R.drawable.back);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_back);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 数据提交监听
     */
    private void initListener() {
        common_btn.setText("查询");
        seleep_query_faculty_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the faculty list is shown, select1 gives the class row its listener;
                // before the faculty row has been tapped once, tapping the class row does nothing.
                // Each tap sets a fresh listener in place of the old one.
                popFaculty();
                select1();
            }
        });
        seleep_query_classify_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popClassify();
            }
        });
        seleep_query_time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("sas", "dianji");
                // With the managed showDialog, onCreateDialog runs only on the first call for this
                // id; later taps show the same picker again, still holding the last chosen date.
                showDialog(TAG_ONLINE_ID);
            }
        });
        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tijiaoMethod();
            }
        });

    }

    protected void select1() {
        // The class row fetches fresh data on every tap, so changing the faculty and tapping again
        // lists that faculty's classes.
        seleep_query__ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWorking();

            }

        });
    }

    protected void getWorking() {
        // Builds the query from yuanxiId as it is when the class row is tapped.
        String url = Urls.GET_YUANXIS + "?facultyId=" + yuanxiId;
        Log.i("url", "sleepurll:" + url);
        Request<String> stringRequest = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(5, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Cleared first so repeated taps do not stack old class names on top of new ones.
                banjiName.clear();
                Gson gson = new Gson();
                banjiBean = gson.fromJson(response.get(), new TypeToken<List<BanjiBean>>() {
                }.getType());
                // A null or empty parse leaves banjiName empty; the dialog is still shown, just
                // with no rows.
                if (banjiBean != null && banjiBean.size() != 0) {
                    for (int i = 0; i < banjiBean.size(); i++) {
                        banjiName.add(banjiBean.get(i).name);
                    }
                }
                banDialog();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败 ");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    protected void banDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(dialogView);
        ListView listView = (ListView) dialogView.findViewById(R.id.ban_ji_lis);
        // The adapter reads banjiName, so a row position is also the index into banjiBean.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, banjiName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seleep_query_tv.setText(banjiBean.get(position).name);
                banjiId = banjiBean.get(position).id;
                Log.i("mingc", "banjiminng:" + banjiBean.get(position).name);
                Log.i("mingc", "banjiid:" + banjiId);

                // pickerDialog is assigned just before show. By the time a row is clicked, it refers to
                // this dialog.
                pickerDialog.dismiss();
            }
        });
        // Assigned before show and before any row can be clicked, so the item listener above
        // dismisses this dialog.
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Shows the class names in a focusable popup dropped below the given view, writes the clicked
     * name into bantv, and stores its id in banjiId. The touch interceptor returns false, so
     * touches go on to the popup as usual.
     */
    protected void banPop(final LinearLayout view, final TextView bantv) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.popwindow_item, R.id.pop_item_tv, banjiName);

        View inflate = View.inflate(context, R.layout.popuwindow, null);
        popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        ListView listView = (ListView) inflate.findViewById(R.id.pop_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bantv.setText(banjiBean.get(position).name);
                banjiId = banjiBean.get(position).id;
                Log.i("mingc", "banjiminng:" + banjiBean.get(position).name);
                Log.i("mingc", "banjiid:" + banjiId);

                popupWindow.dismiss();
            }
        });


        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_bac));
        popupWindow.showAsDropDown(view);

    }

    protected void tijiaoMethod() {
        // The student code is trimmed and sent even when empty, since it is not among the checked
        // fields.
        final String xuehao = seleep_xuehao.getText().toString().trim();
        time = seleep_query_time_tv.getText().toString().trim();
        String facuty = seleep_query_faculty_tv.getText().toString().trim();
        String banji = seleep_query_tv.getText().toString().trim();
        // The checks run in the order faculty, class, then time, and the first empty one shows a
        // toast and stops the submit. They test the displayed texts, not the stored ids. The grade
        // is not checked.
        if (TextUtils.isEmpty(facuty)) {
            ToastUtils.toast(context, "请选择院系");
        } else if (TextUtils.isEmpty(banji)) {
            ToastUtils.toast(context, "请选择班级");
        } else if (TextUtils.isEmpty(time)) {
            ToastUtils.toast(context, "请选择时间");
        } else {
            // Sends a POST form with the stored class, grade and faculty ids plus the date text
            // and student code.
            Request<String> stringRequest = NoHttp.createStringRequest(Urls.Sleep_QUERY, RequestMethod.POST);
            stringRequest.add("classId", banjiId);
            stringRequest.add("time", time);
            stringRequest.add("grade", nianjiId);
            stringRequest.add("studentCode", xuehao);
            stringRequest.add("facultyId", yuanxiId);
            queue.add(4, stringRequest, new OnResponseListener<String>() {
                // Each submit gets its own listener, so each request owns the progress dialog made
                // in its onStart.
                private ProgressDialog dialog;

                @Override
                public void onStart(int what) {
                    dialog = new ProgressDialog(context);
                    dialog.setTitle("正在查询.....");
                    dialog.show();
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i("response", "response:" + response.get());
                    // The whole body is parsed into one SleepQueryBean. Passing it through
                    // putSerializable requires that type to be Serializable.
                    SleepQueryBean sleepQueryBean = new Gson().fromJson(response.get(), SleepQueryBean.class);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serial", sleepQueryBean);
                    intent.setClass(context, HomeApartmentCheckActivity.class);
                    intent.putExtras(bundle);
                    // The selections ride along as plain string extras next to the serialized
                    // result.
                    intent.putExtra("banjiId", banjiId);
                    intent.putExtra("nianjiNa", nianjiNa);
                    intent.putExtra("yuanxiId", yuanxiId);
                    intent.putExtra("time", time);

                    startActivity(intent);
                    dialog.dismiss();
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    ToastUtils.toast(context, "联网失败");
                    // The failure path dismisses the dialog and shows a toast; no screen is
                    // opened.
                    dialog.dismiss();
                }

                @Override
                public void onFinish(int what) {
                    // Dismisses the progress dialog here as well as in the success and failure
                    // callbacks.
                    dialog.dismiss();
                }
            });

        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TAG_ONLINE_ID:
                // Today's date seeds the picker the first time it is built. Calendar.MONTH is zero
                // based, which is the form DatePickerDialog takes.
                Calendar c = Calendar.getInstance();
                ayear = c.get(Calendar.YEAR);
                amon = c.get(Calendar.MONTH);
                aday = c.get(Calendar.DAY_OF_MONTH);

                return new DatePickerDialog(this, listener, ayear, amon, aday);
        }
        return null;
    }

    private int ayear;
    private int amon;
    private int aday;

    // 初始化一个date的监听器
    public DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(final DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            ayear = year;
            // The picker reports months from zero, so one is added before display. For example,
            // month index 8 becomes 9 and is padded to "09", and day 12 stays "12".
            amon = monthOfYear + 1;
            aday = dayOfMonth;
            String month = "";
            String day = "";
            if (amon < 10) {
                month = "0" + amon;
            } else {
                month = "" + amon;
            }
            if (aday < 10) {
                day = "0" + aday;
            } else {
                day = "" + aday;
            }
            // Writes year-MM-dd text into the date row, which tijiaoMethod later reads back as
            // time.
            seleep_query_time_tv.setText(ayear + "-" + month + "-" + day);
        }
    };

    /**
     * Shows the grade names fetched at startup; if that fetch has not returned yet, the list has
     * no rows.
     */
    protected void popClassify() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(dialogView);
        ListView listView = (ListView) dialogView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, nianjiName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seleep_query_classify_tv.setText(nanjiBean.get(position).name);
                // Both the grade id, which is posted, and the name, which is forwarded, are kept
                // from the clicked row.
                nianjiId = nanjiBean.get(position).id;
                nianjiNa = nanjiBean.get(position).name;
                Log.i("mingc", "miangxi:" + nanjiBean.get(position).name);
                Log.i("mingc", "nianjiId:" + nianjiId);
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    protected void popFaculty() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(dialogView);
        ListView listView = (ListView) dialogView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, yuanxiName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position indexes yuanxiBena directly, relying on yuanxiName having been
                // built from it in order.
                seleep_query_faculty_tv.setText(yuanxiBena.get(position).name);
                yuanxiId = yuanxiBena.get(position).id;
                Log.i("mingc", "yuanxiximinng:" + yuanxiBena.get(position).name);
                Log.i("mingc", "yuanxiid:" + yuanxiId);

                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();

    }

    /**
     * Both fetches are queued at once, and their responses may arrive in either order; each fills
     * only its own lists.
     */
    private void initData() {
        getYuanxiWoring();
        getNianjiWoring();
    }

    private void getNianjiWoring() {
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.GET_NIANJIS, RequestMethod.GET);
        queue.add(1, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                Gson gson = new Gson();
                nanjiBean = gson.fromJson(response.get(), new TypeToken<List<NianjiBean>>() {
                }.getType());
                // Names are appended without clearing first; this fetch runs once, from onCreate.
                for (int i = 0; i < nanjiBean.size(); i++) {
                    nianjiName.add(nanjiBean.get(i).name);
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

    private void getYuanxiWoring() {
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.GET_YUANXIS, RequestMethod.GET);
        queue.add(0, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                yuanxiBena = gson.fromJson(response.get(), new TypeToken<List<YuanXiBean>>() {
                }.getType());
                // Appended in bean order, which keeps each name's index equal to its bean's index
                // for popFaculty.
                for (int i = 0; i < yuanxiBena.size(); i++) {
                    yuanxiName.add(yuanxiBena.get(i).name);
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
}
