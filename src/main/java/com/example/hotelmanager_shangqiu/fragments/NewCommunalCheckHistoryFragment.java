/*
 * Lets the user look up public-area sanitation check records in two ways: by typing an address, or
 * by choosing a region, then a building, then a floor from list dialogs. On creation it loads the
 * region names. Each later pick fetches the next level's list scoped by the id picked before it,
 * and picking a floor starts the filtered record query. Both queries post to the same record
 * endpoint, and the returned list replaces JiLuGgBeanlist, which Myadapter renders and the row
 * click reads to open the detail screen. The picked ids and the quyuPicked/louyuPicked flags are
 * shared state that gate which picker may open next.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.PubRecorddetailsActivity;
import com.example.hotelmanager_shangqiu.info.JiLuGgBean;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.LouyuBean;
import com.example.hotelmanager_shangqiu.info.QuYuBean;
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
 * Handles clicks on the three selector rows itself, while the search icon and the result rows get
 * their own anonymous listeners in initListener.
 */
public class NewCommunalCheckHistoryFragment extends Fragment implements View.OnClickListener {
    private EditText et_querry;
    private LinearLayout sanitation_quyu_ll;
    private TextView sanitation_quyu_tv;
    private LinearLayout sanitation_louyu_ll;
    private TextView sanitation_louyu_tv;
    private LinearLayout sanitation_louceng_ll;
    private TextView sanitation_louceng_tv;
    private ListView elsetion_list;
    private ImageView iv_img;
    private View parentView;
    private Context context;
    /**
     * Holds the region names in the same order as quyuBean, so a row position in the region dialog
     * is also an index into quyuBean.
     */
    private List<String> quyuList = new ArrayList<>();
    private String quyuId;//区域id
    private AlertDialog pickerDialog;
    /**
     * Replaced on each region, building or floor response; the pickers index these lists by the
     * position of the clicked row.
     */
    private List<QuYuBean> quyuBean;
    private List<LouyuBean> louyuBean;
    private List<String> louyuList = new ArrayList<>();
    private String louyuId;
    private List<LouCengBean> loucengBean;
    private List<String> louCengList = new ArrayList<>();
    private String loucengId;
    /**
     * Until a region is picked, taps on the building row are ignored, and until a building is
     * picked, taps on the floor row are ignored.
     */
    private boolean quyuPicked = false;  //选择区域后才可选择楼宇
    private boolean louyuPicked = false;
    /**
     * Shared by both queries and by Myadapter and the row click, so whichever query answered last
     * decides what the list shows and which record a tapped row opens.
     */
    private  List<JiLuGgBean> JiLuGgBeanlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request queue must exist before initData runs, because initData enqueues the region
        // request at once.
        parentView = View.inflate(context, R.layout.activity_newpublic_weis, null);
        queue = NoHttp.newRequestQueue();
        initView();
        initData();
        initListener();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue together with the view, so requests still queued or running are not
        // carried past the view's life.
        queue.stop();
    }
    private RequestQueue queue;
    private Myadapter adapter;

    private void initView() {
        et_querry = (EditText) parentView.findViewById(R.id.et_querry);
        iv_img = (ImageView) parentView.findViewById(R.id.iv_img);
        elsetion_list = (ListView) parentView.findViewById(R.id.elsetion_list);
        sanitation_quyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_quyu_ll);   //区域
        sanitation_quyu_tv = (TextView) parentView.findViewById(R.id.sanitation_quyu_tv);       //区域
        sanitation_louyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louyu_ll);   //楼宇
        sanitation_louyu_tv = (TextView) parentView.findViewById(R.id.sanitation_louyu_tv);       //楼宇
        sanitation_louceng_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louceng_ll);   //楼层
        sanitation_louceng_tv = (TextView) parentView.findViewById(R.id.sanitation_louceng_tv);       //楼层
    }

    private void initData() {
        // Fetches all regions once per view creation; until the answer arrives quyuList is empty
        // and the region dialog shows no rows.
        Request<String> request = NoHttp.createStringRequest(Urls.GET_APartment, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Clearing first keeps quyuList the same length as the newly parsed quyuBean, so
                // dialog positions stay valid as indexes.
                quyuList.clear();
                quyuBean = gson.fromJson(response.get(),new TypeToken<List<QuYuBean>>() {}.getType());
                for (int i = 0; i < quyuBean.size(); i++) {
                    quyuList.add(quyuBean.get(i).name);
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

    private void initListener() {
        sanitation_quyu_ll.setOnClickListener(this);
        sanitation_louyu_ll.setOnClickListener(this);
        sanitation_louceng_ll.setOnClickListener(this);

        // The search icon runs only the address query; the region, building and floor picks do not
        // affect it.
        iv_img.setOnClickListener(new View.OnClickListener() {   //筛选搜索
            @Override
            public void onClick(View v) {
                getWorking();

            }
        });

        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes JiLuGgBeanlist directly, because Myadapter draws row n
                // from element n of that same list.
                String pubLid=JiLuGgBeanlist.get(position).pubLId;
                Intent intent=new Intent();
                intent.setClass(context, PubRecorddetailsActivity.class);
                intent.putExtra("pubLId",pubLid);
                startActivity(intent);
            }
        });
    }

    /*地址查询请求*/
    protected void getWorking() {
        String address = et_querry.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and sends no request.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.toast(context, "请输入查询条件");
        } else {
            Request<String> request = NoHttp.createStringRequest(Urls.PUBLIC_WEISHENG, RequestMethod.POST);
            // Only the address is sent here, not the picked region, building or floor ids.
            request.add("address", address);
            queue.add(22, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    LoadDialog.show(context);
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    LoadDialog.dismiss(context);
                    Gson gson = new Gson();
                    // The parsed list replaces the previous results outright, whichever query
                    // produced them.
                    JiLuGgBeanlist = gson.fromJson(response.get(), new TypeToken<List<JiLuGgBean>>() {}.getType());
                    // Both branches install a fresh adapter, so an empty answer also clears rows
                    // left from an earlier search; only the toast differs.
                    if (JiLuGgBeanlist.size() > 0) {
                        Myadapter adapter= new Myadapter();
                        elsetion_list.setAdapter(adapter);
                    } else {
                        ToastUtils.toast(context, "没有打分记录");
                        Myadapter adapter= new Myadapter();
                        elsetion_list.setAdapter(adapter);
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps on the region row always open its dialog, since the region list needs no
            // earlier pick.
            case R.id.sanitation_quyu_ll:
                popQY();
                break;
            case R.id.sanitation_louyu_ll:
                if (quyuPicked) {
                    // Cleared before the request because the response appends to louyuList rather
                    // than rebuilding it, which keeps names aligned with the new louyuBean.
                    louyuList.clear();
                    selectGetWoring1();
                }
                break;
            case R.id.sanitation_louceng_ll:
                if (louyuPicked) {
                    // Cleared for the same reason as the building list: getLouCWorking appends to
                    // it.
                    louCengList.clear();
                    getLouCWorking();
                }
                break;

        }
    }

    /**
     * Runs only from the floor dialog's item click, so choosing a floor is what starts the
     * filtered search.
     */
    protected void getSelectWorking() {
            Request<String> request = NoHttp.createStringRequest(Urls.PUBLIC_WEISHENG, RequestMethod.POST);
            // Sends whatever region, building and floor were last picked. Picking a region clears
            // the building and floor, so a level not picked since then goes out as null.
            request.add("areaId", quyuId);
            request.add("buildId", this.louyuId);
            request.add("floornum", this.loucengId);
            queue.add(22, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    LoadDialog.show(context);
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    LoadDialog.dismiss(context);
                    Gson gson = new Gson();
                    JiLuGgBeanlist = gson.fromJson(response.get(), new TypeToken<List<JiLuGgBean>>() {}.getType());
                    if (JiLuGgBeanlist.size() > 0) {
                        adapter=new Myadapter();
                        elsetion_list.setAdapter(adapter);
                    } else {
                        ToastUtils.toast(context, "没有打分记录");
                        adapter=new Myadapter();
                        elsetion_list.setAdapter(adapter);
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

    private void getLouCWorking() {
        // The floor list is scoped to the building picked last; onClick calls this only once a
        // building was picked.
        String louccurl = Urls.GET_Ceng + "?buildingId=" + louyuId;
        Log.i("楼层", "louccurl:" + louccurl);
        final Request<String> request = NoHttp.createStringRequest(louccurl, RequestMethod.GET);
        // Each response fills the floor list and then opens its dialog, so the dialog appears only
        // after the data has arrived.
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                loucengBean = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {}.getType());
                for (int i = 0; i < loucengBean.size(); i++) {
                    louCengList.add(loucengBean.get(i).name);
                }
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
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        final ListView lv = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, louCengList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_louceng_tv.setText(loucengBean.get(position).name + "层");
                // The floor's name, not an id, is kept in loucengId and later sent as floornum;
                // the label adds the suffix only for display.
                loucengId = loucengBean.get(position).name;
                Log.i("aaa", "beack:" + loucengBean.get(position).name);
                Log.i("aaa", "loucengId:" + loucengId);
                pickerDialog.dismiss();
                // Dismisses the dialog before starting the query, so the loading dialog shown by
                // getSelectWorking is not stacked on the picker.
                getSelectWorking();
            }
        });

        // pickerDialog is shared by all three pickers and always refers to the most recently created
        // one, which the item click then dismisses.
        pickerDialog = builder.create();
        pickerDialog.show();
        // Sizes the dialog from the screen in pixels, with the int cast truncating: on a 1080 by
        // 1920 screen, 1080 times 0.66 is 712.8, giving 712 wide, and 1920 times 0.55 gives 1056
        // high.
        DisplayMetrics dis = context.getResources().getDisplayMetrics();
        int width = dis.widthPixels;
        int height = dis.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        params.width = (int) (width * 0.66);
        params.height = (int) (height * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        // The inflated list replaces the dialog's whole content, so the builder itself sets no
        // title, message or buttons.
        pickerDialog.setContentView(view);
    }

    private void selectGetWoring1() {
        // Buildings are fetched for the region picked last; onClick calls this only once
        // quyuPicked is set.
        String louyuuurl = Urls.GET_BUild + "?areaId=" + quyuId;
        Log.i("楼宇", "louyuuurl:" + louyuuurl);
        final Request<String> request = NoHttp.createStringRequest(louyuuurl, RequestMethod.GET);
        queue.add(11, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                louyuBean = gson.fromJson(response.get(),new TypeToken<List<LouyuBean>>() {}.getType());
                // Appends to louyuList, which onClick has just cleared, so names and louyuBean
                // share positions.
                for (int i = 0; i < louyuBean.size(); i++) {
                    louyuList.add(louyuBean.get(i).name);
                }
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
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        final ListView lv = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, louyuList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_louyu_tv.setText(louyuBean.get(position).name);
                // Unlike the floor pick, a building pick keeps an id and starts no query; it only
                // enables the floor row.
                louyuId = louyuBean.get(position).id;
                louyuPicked = true;
                Log.i("aaa", "beack:" + louyuBean.get(position).name);
                Log.i("aaa", "checkId:" + louyuId);
                pickerDialog.dismiss();
            }
        });

        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dis = context.getResources().getDisplayMetrics();
        int width = dis.widthPixels;
        int height = dis.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        params.width = (int) (width * 0.66);
        params.height = (int) (height * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.setContentView(view);
    }

    private void popQY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        final ListView lv = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, quyuList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_quyu_tv.setText(quyuBean.get(position).name);
                // Picking a region invalidates everything below it: the building and floor ids go
                // back to null, the floor row is locked again and both labels return to the prompt
                // text.
                quyuId = quyuBean.get(position).id;
                quyuPicked = true;
                louyuId = null;
                louyuPicked = false;
                loucengId = null;
                sanitation_louyu_tv.setText("请选择");
                sanitation_louceng_tv.setText("请选择");
                Log.i("mingc", "banjiminng:" + quyuBean.get(position).name);
                Log.i("mingc", "banjiid:" + quyuId);
                pickerDialog.dismiss();
            }
        });

        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics dis = context.getResources().getDisplayMetrics();
        int width = dis.widthPixels;
        int height = dis.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        params.width = (int) (width * 0.66);
        params.height = (int) (height * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.setContentView(view);
    }

    /**
     * Draws rows straight from the fragment's JiLuGgBeanlist; a new instance is set after each
     * query, so the list in use is read at draw time.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the list on each call, so the adapter must only be installed after
            // JiLuGgBeanlist has been assigned.
            return JiLuGgBeanlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position instead of the record; code that needs the record reads
            // JiLuGgBeanlist by position, as the row click does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the four text views only when no recycled row is offered; a
            // recycled row brings its ViewHolder in its tag, which saves repeated findViewById
            // calls.
            if (convertView==null){
                convertView=View.inflate(context, R.layout.list_item_jilu,null);
                holder=new ViewHolder();
                holder.text_roomcount= (TextView) convertView.findViewById(R.id.text_roomcount);
                holder.tv_time= (TextView)convertView.findViewById(R.id.tv_time);
                holder.text_fen= (TextView) convertView.findViewById(R.id.text_fen);
                holder.text_address= (TextView)convertView.findViewById(R.id.text_address);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            // Every field is set on each call, so a recycled row never shows values left from the
            // record it showed before.
            JiLuGgBean jiLuGgBean=JiLuGgBeanlist.get(position);
            holder.text_roomcount.setText("具体位置  ："+jiLuGgBean.f_address);
            holder.tv_time.setText(jiLuGgBean.f_input_time);
            holder.text_fen.setText(jiLuGgBean.f_total_point);
            holder.text_address.setText("完整地址:"+jiLuGgBean.allinfo);
            return convertView;
        }
        class ViewHolder {
            public  TextView text_roomcount,tv_time,text_fen,text_address;
        }
    }


}
