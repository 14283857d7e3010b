/*
 * Shows the list of loss reports waiting for review and lets the reviewer approve or reject a
 * chosen batch of them. onCreate binds the views, then fetches the list with a GET. Gson turns the
 * JSON body into findingBeans, which backs MyFingAdapter and sizes checkedIds. Row checkboxes and
 * the select-all box keep checkedIds, mSelectState and the static ids in step. The two buttons
 * call JieSuanMethod, which joins the chosen ids into a quoted, comma-separated string and posts
 * it with the new state through submitMethod, while tapping a row opens
 * ApproveFindingDetailActivity with that row's fields.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.ApproveFindingBean;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//报失申请审批
public class ApproveFindingActivity extends Activity implements View.OnClickListener {
    private Context context;
    private LinearLayout back;
    private TextView title_text;
    private ListView elsetion_list;
    private CheckBox cb_call_select;
    private TextView tv_balance_counts;
    private TextView jiesuan_button;
    private LinearLayout llout_search;
    private RequestQueue queue;
    /**
     * Quoted, comma-separated id list sent as lostIdBatch; for example, ticked rows with ids 7 and
     * 9 give "'7','9'". It is null while nothing has been gathered.
     */
    public static String ids;
    /**
     * Row positions that are currently ticked. Only true values are stored, so size() equals the
     * number of ticked rows and is compared with the list size to drive the select-all box.
     */
    private SparseArray<Boolean> mSelectState = new SparseArray<>();
    /**
     * Counts the rows ticked by select-all and is reset to 0 when the selection is cleared.
     */
    private int totalPrice = 0;
    /**
     * Id of each ticked row at its list position, null where the row is unticked. It is sized in
     * onSucceed, so it stays null until the first list load finishes.
     */
    private String[] checkedIds;
    private MyFingAdapter adapter;
    public static String PinjieCount;
    /**
     * Rows parsed from the list response. It is null until that response arrives, and doCheckAll
     * checks for this.
     */
    private List<ApproveFindingBean> findingBeans;
    public static String names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.approve_finding_activity);
        this.context = this;
        // One queue serves both the list load (what 0) and the submit (what 1), and onDestroy
        // stops it.
        this.queue = NoHttp.newRequestQueue();
        // Views must be found before initTitle and initListener use them. initdata only queues the
        // request, so the list may still be empty when the listeners are attached.
        initView();
        initTitle();
        initdata();
        initListener();
    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    private void initTitle() {
        title_text.setText("报失审核");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        cb_call_select = (CheckBox) findViewById(R.id.cb_call_select);
        tv_balance_counts = (TextView) findViewById(R.id.tv_balance_counts);
        jiesuan_button = (TextView) findViewById(R.id.jiesuan_button);
    }

    private void initListener() {
        cb_call_select.setOnClickListener(this);
        jiesuan_button.setOnClickListener(this);
        tv_balance_counts.setOnClickListener(this);
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewHolder holder = (ViewHolder) view.getTag();
                // Copies every field the detail screen needs into extras. This screen then
                // finishes, so it is not left on the back stack behind the detail screen.
                Intent intent = new Intent(context, ApproveFindingDetailActivity.class);
                intent.putExtra("title", findingBeans.get(position).title);
                intent.putExtra("description", findingBeans.get(position).goodsDescription);
                intent.putExtra("time", findingBeans.get(position).createDate);
                intent.putExtra("id", findingBeans.get(position).id);
                intent.putExtra("contactAddress", findingBeans.get(position).contactAddress);
                intent.putExtra("contactPerson",findingBeans.get(position).contactPerson );
                intent.putExtra("contactPhone", findingBeans.get(position).contactPhone);
                intent.putExtra("type", findingBeans.get(position).type);
                intent.putExtra("place", findingBeans.get(position).place);
                intent.putExtra("imgUrl", findingBeans.get(position).imgUrl);
                intent.putExtra("lostUserId", findingBeans.get(position).lostUserId);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initdata() {
        String losefindingUrl = Urls.PUT_LOSE_Check_LIST;
        Log.i("a", "losefindingUrl:" + losefindingUrl);
        // Parameterless GET whose body is parsed below as a JSON array of ApproveFindingBean.
        Request<String> request = NoHttp.createStringRequest(losefindingUrl, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("报失审批onSucceed", response.get());
                Gson gson = new Gson();
                // A body that is not a JSON array makes Gson throw here rather than reaching
                // onFailed.
                findingBeans = gson.fromJson(response.get(), new TypeToken<List<ApproveFindingBean>>() {
                }.getType());
                // One slot per row, so a list position indexes findingBeans and checkedIds alike.
                checkedIds = new String[findingBeans.size()];
                adapter = new MyFingAdapter(findingBeans);
                elsetion_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure findingBeans and checkedIds stay null, so the select-all box and both
                // buttons return early.
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The approve button posts the state "已审核", and the counts label acts as the reject
        // button, posting "驳回".
        switch (v.getId()) {
            case R.id.cb_call_select:
                doCheckAll();
                break;
            case R.id.jiesuan_button:
                JieSuanMethod("已审核");
                break;
            case R.id.tv_balance_counts:
                JieSuanMethod("驳回");
                break;
            default:
                break;
        }

    }

    private void doCheckAll() {
        // list not loaded yet
        if (findingBeans == null) {
            return;
        }
        //全选
        if (cb_call_select.isChecked()) {
            // Marks every position as ticked and rebinds the rows. Binding calls setChecked(true)
            // on each visible checkbox, and that checkbox's listener records the row's id as well.
            totalPrice = 0;
            if (findingBeans != null) {
                mSelectState.clear();
                int size = findingBeans.size();
                if (size == 0) {
                    return;
                }
                for (int i = 0; i < size; i++) {
                    mSelectState.put(i, true);
                    totalPrice++;
                }
                adapter.notifyDataSetChanged();
            }
            ids = null;
            PinjieCount = null;
            names = null;
            // Builds ids from every row, not only the visible ones; for example, rows with ids a,
            // b and c give "'a','b','c'".
            for (int j = 0; j < findingBeans.size(); j++) {
                checkedIds[j] = null;
                checkedIds[j] = findingBeans.get(j).id;
                if (ids == null) {
                    ids = "'" + findingBeans.get(j).id + "'";
                } else {
                    ids += ",'" + findingBeans.get(j).id+ "'";
                }
            }
            Log.i("ids", "ids全选的：" + ids);

            //取消全选
        } else {
            // Clearing mSelectState and rebinding unticks the visible rows, and their listeners
            // then clear their checkedIds slots too.
            ids = null;
            PinjieCount = null;
            names = null;
            totalPrice = 0;
            mSelectState.clear();
            for (int j = 0; j < findingBeans.size(); j++) {
                checkedIds[j] = null;
            }
            adapter.notifyDataSetChanged();

            Log.i("ids", "ids不全选的：" + ids);
        }
    }

    private void JieSuanMethod(String state) {
        // list not loaded yet
        if (checkedIds == null) {
            return;
        }
        // With select-all off, ids is rebuilt from the non-null checkedIds slots in list order;
        // for example, slots [null, "4", "6"] give "'4','6'". If no row is ticked, ids stays null
        // and the request is still sent.
        if (!cb_call_select.isChecked()) {
            //如果cb_call_select不是被选中的
            ids = null;
            for (int i = 0; i < checkedIds.length; i++) {
                if (checkedIds[i] == null) {
                    continue;
                } else {
                    if (ids == null) {
                        ids = "'" + checkedIds[i] + "'";
                    } else {
                        ids += ",'" + checkedIds[i] + "'";
                    }
                }
            }

        } else {
            // With select-all on, doCheckAll rebuilds ids from every row, also when each row
            // was ticked by hand.
            doCheckAll();
            totalPrice = findingBeans.size();
        }
        Log.i("ids", "ids:" + ids);
        // Posts ids as it stands after whichever branch above ran.
        submitMethod(state);
    }

    private void submitMethod(String method) {
        Request<String> request = NoHttp.createStringRequest(Urls.PUT_LOSE_Check_LIST_MORE, RequestMethod.POST);
        // state carries the chosen verdict, and lostIdBatch carries the quoted id list built by
        // JieSuanMethod or doCheckAll.
        request.add("state", method);
        request.add("lostIdBatch", ids);
        queue.add(1, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {
                // The dialog is created only here, so the later callbacks rely on onStart having
                // run first.
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在提交......");
                dialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response.get());
                    int errorCode = object.getInt("errorCode");
                    String message = object.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    // An errorCode of 1 means success: the server message is shown, then this
                    // activity relaunches itself and finishes, which reloads the list. Any other
                    // code only shows the message and keeps the current selection.
                    if (1 == errorCode) {
                        ToastUtils.toast(context, message);
                        Intent intent = new Intent(context, ApproveFindingActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.toast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                dialog.dismiss();
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after either outcome, so the dialog is dismissed here as well.
                dialog.dismiss();
            }
        });

    }

    class MyFingAdapter extends DefaultListBaseAdapter {
        /**
         * The list passed in is findingBeans. getView reads rows from findingBeans directly and
         * uses data only for the size comparison.
         */
        public MyFingAdapter(List data) {
            super(data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holdr = null;
            // A fresh view is inflated only when there is none to reuse. Its ViewHolder tag saves
            // repeated findViewById calls on recycled rows.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.approve_finding_item, null);
                holdr = new ViewHolder();
                holdr.cb = (CheckBox) convertView.findViewById(R.id.pro_checkbox);
                holdr.titleText = (TextView) convertView.findViewById(R.id.title);
                holdr.typeText = (TextView) convertView.findViewById(R.id.type);
                holdr.dateText = (TextView) convertView.findViewById(R.id.time);
                holdr.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holdr.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(holdr);
            } else {
                holdr = (ViewHolder) convertView.getTag();
            }
            holdr.titleText.setText(findingBeans.get(position).title);
            holdr.typeText.setText(findingBeans.get(position).type);
            holdr.dateText.setText(findingBeans.get(position).createDate);
            holdr.tv_name.setText(findingBeans.get(position).contactPerson);
            holdr.tv_address.setText(findingBeans.get(position).contactAddress);
            // The listener is replaced before the setChecked call below. Restoring a recycled
            // checkbox's state therefore fires this row's listener, not the listener from the
            // position the view showed before.
            holdr.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedIds[position] = null;
                        checkedIds[position] = findingBeans.get(position).id;
                        mSelectState.put(position, true);
                    } else {
                        checkedIds[position] = null;
                        mSelectState.delete(position);
                    }
                    // Ticking the last unticked row turns the select-all box on, and unticking any
                    // row turns it off. setChecked does not fire the box's click listener, so
                    // doCheckAll does not run from here.
                    if (mSelectState.size() == data.size()) {
                        cb_call_select.setChecked(true);
                    } else {
                        cb_call_select.setChecked(false);
                    }
                }
            });
            // mSelectState, not the recycled checkbox, decides whether the row is ticked,
            // defaulting to false for positions never ticked.
            if (mSelectState.get(position, false)) {
                holdr.cb.setChecked(true);
            } else {
                holdr.cb.setChecked(false);
            }
            return convertView;
        }
    }


    /**
     * Holds one row's views and is stored as that row view's tag.
     */
    class ViewHolder {
        CheckBox cb;
        TextView titleText;
        TextView typeText;
        TextView dateText;
        TextView tv_name;
        TextView tv_address;

    }
}
