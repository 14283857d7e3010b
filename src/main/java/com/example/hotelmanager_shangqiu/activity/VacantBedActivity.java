/*
 * Shows the beds of each room for the building and roomLc passed in by the launching intent, and
 * lets staff assign a student to a vacant bed. initData posts those two values and an optional
 * room name, then rebuilds the room list from the JSON reply. This happens on every resume, after
 * each query and after each successful assignment. Each room row holds a grid with one column per
 * bed, fed by a perAdapter that copies the room the row adapter just picked. Tapping a vacant bed
 * opens a dialog where typing a student number triggers a lookup, and the assign button posts that
 * student with the bed id.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.KongBedBean;
import com.example.hotelmanager_shangqiu.info.StudentMessageBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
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

public class VacantBedActivity extends BaseActivity {

    /**
     * Read once from the launching intent and sent unchanged with every list request.
     */
    private String roomLc;
    private String buildId;
    private LinearLayout title_back;
    private TextView title_text;
    private ListView elsetion_list;
    private RequestQueue queue;
    /**
     * Replaced by each successful list reply and never null after one; both adapters and the bed
     * click handler index into it by row position.
     */
    private List<KongBedBean> KongBedBeanList;
    /**
     * Hand-off slot: the row adapter sets it just before creating a perAdapter, which copies it
     * once at construction.
     */
    private KongBedBean kongBedBean;
    private perAdapter perAdapter;
    /**
     * Set by QuerryLouyu; null after an empty query.
     */
    private String roomName;
    /**
     * These dialog views are reassigned by each showAgendaialog call, so the watcher and
     * feiPeiMeth always read the newest dialog's views through these fields.
     */
    private EditText et_xuehao;
    private TextView et_name;
    private TextView et_yx_info;
    private LinearLayout ll_feipei;
    private LinearLayout ll_cancel;
    private EditText election_flower_room;
    private TextView election_query;
    /**
     * Newest assign dialog; the cancel button and a successful assignment dismiss it.
     */
    private AlertDialog dlg;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_vacantbed);

        Intent intent = getIntent();
        roomLc = intent.getStringExtra("roomLc");
        buildId = intent.getStringExtra("buildId");

        // One queue for the list, lookup and assign requests (ids 1, 2 and 3); onDestroy stops it.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void initView() {
        elsetion_list = (ListView) findView(R.id.elsetion_list);
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
        election_flower_room = (EditText) findViewById(R.id.election_flower_room);
        election_query = (TextView) findViewById(R.id.election_query);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the bed states each time the screen comes back, for example
        // after returning from the student detail screen.
        initData();
    }

    @Override
    public void initTitle() {
        title_text.setText("床位信息");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The reply is parsed as a JSON array of rooms, each carrying roomInfo and its bedList.
        Request<String> request = NoHttp.createStringRequest(Urls.GY_NULL_CW, RequestMethod.POST);
        request.add("buildId", buildId);
        request.add("roomLc", roomLc);
        // roomName is kept in a field, so once a room has been queried every later reload,
        // including on resume, sends the same room filter until an empty query clears it.
        request.add("roomName", roomName);

        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);

                Gson gson = new Gson();
                KongBedBeanList = gson.fromJson(response.get(), new TypeToken<List<KongBedBean>>() {
                }.getType());

                if (KongBedBeanList == null) {
                    // Gson yields null for an empty body; an empty list keeps getCount from
                    // failing.
                    KongBedBeanList = new ArrayList<KongBedBean>();
                }
                // An empty result also replaces the previously set adapter.
                Myadapter myadapter = new Myadapter();
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                // Dismissed here as well, so the loading dialog also closes after a failure, when
                // onSucceed did not run.
                LoadDialog.dismiss(context);
            }
        });
    }

    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return KongBedBeanList.size();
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
            // Binds one room row: its address text and a bed grid whose adapter and click listener
            // are rebuilt on every bind.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_vacanbed, null);
                holder = new ViewHolder();
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.service_all_per = (GridView) convertView.findViewById(R.id.service_all_per);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // perAdapter takes the shared kongBedBean field when created, so that field must point
            // at this row before the grid adapter is created.
            if (KongBedBeanList.size() != 0) {
                kongBedBean = KongBedBeanList.get(position);
                holder.tv_address.setText(kongBedBean.roomInfo);
                perAdapter = new perAdapter();
                holder.service_all_per.setAdapter(perAdapter);
                // One column per bed keeps a room's beds on a single grid row; a room with 4 beds
                // gets 4 columns.
                holder.service_all_per.setNumColumns(kongBedBean.bedList.size());
                // A recycled row gets a fresh tag on each bind, so a click reads the room the grid
                // shows now; a view first bound to row 0 and rebound to row 7 answers clicks with
                // room 7.
                holder.service_all_per.setTag(position);
                final ViewHolder finalHolder = holder;
                holder.service_all_per.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Here position is the bed index inside the grid, while the tag gives the
                        // room row.
                        int gv_tag = (int) finalHolder.service_all_per.getTag();
                        KongBedBean kongBedBean = KongBedBeanList.get(gv_tag);
                        KongBedBean.Bedlist bedlist = kongBedBean.bedList.get(position);
                        // Occupied beds open the student detail screen with their bed and student
                        // ids, and vacant ones open the assign dialog. Any other state only shows
                        // a hint toast.
                        if (bedlist.state.equals("已入住")) {
                            String bedId = bedlist.bedId;
                            String studentId = bedlist.studentId;

                            Intent intent = new Intent();
                            intent.setClass(context, StuLouyuWindowsDetailsActivity.class);
                            intent.putExtra("bedId", bedId);
                            intent.putExtra("studentId", studentId);
                            startActivity(intent);

                        } else if (bedlist.state.equals("空置")) {
                            String bedId = bedlist.bedId;
                            showAgendaialog(bedId);
                        } else {
                            ToastUtils.toast(context, "请去网上选房审核模块操作！");
                        }
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            public TextView tv_address;
            public GridView service_all_per;

        }
    }

    class perAdapter extends BaseAdapter {
        /**
         * Copied once when the adapter is built, so later rows overwriting the outer field do not
         * change this grid.
         */
        private final KongBedBean kongBedBean = VacantBedActivity.this.kongBedBean;

        @Override
        public int getCount() {
            return kongBedBean.bedList.size();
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

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gridview_item_nobg, null);
                holder = new ViewHolder();
                holder.gv_image = (RoundImageView) convertView.findViewById(R.id.gv_image);
                holder.gv_text = (TextView) convertView.findViewById(R.id.gv_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            KongBedBean.Bedlist bedlist = kongBedBean.bedList.get(position);
            // Glide loads the bed image into the cell even when the cell view is recycled.
            Glide.with(context).load(bedlist.imgUrl).into(holder.gv_image);
            holder.gv_text.setText(bedlist.bedName);
            return convertView;
        }

        class ViewHolder {

            public RoundImageView gv_image;
            public TextView gv_text;

        }
    }


    /**
     * Builds the assign dialog for one vacant bed and points the shared dialog fields at its
     * views.
     */
    protected void showAgendaialog(final String bedId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.bed_dialog, null);
        builder.setView(view);

        et_xuehao = (EditText) view.findViewById(R.id.et_xuehao);
        // The watcher reads et_name and et_yx_info through the fields, which the next lines set
        // before the dialog is shown.
        et_xuehao.addTextChangedListener(new MyWatchChange());
        et_name = (TextView) view.findViewById(R.id.et_name);
        et_yx_info = (TextView) view.findViewById(R.id.et_yx_info);
        ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        ll_feipei = (LinearLayout) view.findViewById(R.id.ll_feipei);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        ll_feipei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bedId is the tapped cell's id and stays fixed for this dialog.
                feiPeiMeth(bedId);
            }
        });

        dlg = builder.create();
        dlg.show();
    }

    /**
     * Each edit of the student number clears the name and class and sends a lookup, and the reply
     * for the current text fills them in.
     */
    class MyWatchChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {
            final String sId = editable.toString();
            // Name and class stay empty until a reply for exactly this text arrives, so a name
            // from an earlier number cannot stay on screen.
            studentMessageBean = null;
            et_name.setText("");
            et_yx_info.setText("");
            Request<String> request = NoHttp.createStringRequest(Urls.STUDENT_MESSAGE, RequestMethod.POST);
            request.add("s_id", sId);

            queue.add(2, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i("onSucceed学生信息", response.get());
                    // Drops replies for older text: typing 12 then 123 sends two lookups, and a
                    // late reply for 12 is ignored.
                    if (!sId.equals(et_xuehao.getText().toString())) {
                        return;
                    }
                    Gson gson = new Gson();
                    studentMessageBean = gson.fromJson(response.get(), StudentMessageBean.class);

                    et_name.setText(studentMessageBean.s_name);
                    et_yx_info.setText(studentMessageBean.classinfo);
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                }

                @Override
                public void onFinish(int what) {

                }
            });
        }
    }


    /**
     * Checks that a student has been looked up, then posts the student and bed ids; on success it
     * closes the dialog and reloads the list.
     */
    protected void feiPeiMeth(String bedId) {
        String xuehao = et_xuehao.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        String info = et_yx_info.getText().toString().trim();
        // Name and class are filled only after studentMessageBean is parsed for the current text,
        // so passing this check means it is set. A number of only spaces fails after trimming.
        if (TextUtils.isEmpty(xuehao) || TextUtils.isEmpty(name) ||TextUtils.isEmpty(info) ) {
            ToastUtils.toast(context, "请输入学号");
            return;
        }

        Request<String> request = NoHttp.createStringRequest(Urls.FP_BED, RequestMethod.POST);
        // Only a lookup reply for the text now in the box is kept.
        request.add("studentId", studentMessageBean.studentId);
        request.add("bedId", bedId);
        queue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Success is judged by the body containing the character 1 anywhere in it.
                if (response.get().contains("1")) {
                    ToastUtils.toast(context, "分配成功");
                    dlg.dismiss();
                    // Reload so the assigned bed shows its new state, then set the query button
                    // listener again.
                    initData();
                    initListener();
                } else {
                    ToastUtils.toast(context, "分配失败");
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

    /**
     * Lookup result for the number now in the dialog; cleared on every edit and read by
     * feiPeiMeth.
     */
    private StudentMessageBean studentMessageBean;

    @Override
    public void initListener() {

        election_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuerryLouyu();
            }
        });
    }

    /**
     * Takes the typed room name as the list filter and reloads.
     */
    protected void QuerryLouyu() {
        roomName = election_flower_room.getText().toString().trim();
        if (TextUtils.isEmpty(roomName)) {
            // An empty box sets the stored filter to null, so the previous room name is no longer
            // sent.
            roomName = null;
            initData();
        } else {
            initData();
            // initData has already copied roomName into the request, so clearing the box
            // afterwards does not affect that request, and the field keeps the filter.
            election_flower_room.setText("");
        }
    }
}
