/*
 * Lists the entries the server returns for the student id passed in, lets the user tick entries,
 * and hands the ticked ones back to the calling screen. initUI reads the stuId and key extras and
 * creates the request queue. initView binds the list and the two buttons. initData posts the query
 * and installs the adapter once Gson has parsed a non-empty array. Taps toggle isChecked on the
 * parsed objects themselves and mirror them into perinfoList, which the confirm button serializes
 * into the result. The key extra decides which result code the caller receives, and the queue is
 * stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PerDetaisInfo;
import com.example.hotelmanager_shangqiu.util.SpUtils;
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
import java.util.List;

/**
 * 人员信息页面
 */

public class DormitoryMembersDetailsActivity extends BaseActivity {

    private ListView listview;
    /**
     * Parsed server response; it is null until the request succeeds, and the adapter reads it
     * directly.
     */
    private List<PerDetaisInfo> ListperDetsils;
    private LinearLayout ll_no;
    private LinearLayout ll_yes;
    private RequestQueue queue;
    private String stuId;
    /**
     * Selector supplied by the caller, 0 when the extra is absent; values 0 to 7 map to result
     * codes 1 to 8, and any other value returns nothing.
     */
    private int key;
    private MyAdapter adapter;
    /**
     * Ticked entries in tap order, returned by the confirm button; it is declared as ArrayList so
     * it can go into the Bundle through putSerializable.
     */
    private ArrayList<PerDetaisInfo> perinfoList = new ArrayList<PerDetaisInfo>();
    /**
     * Result codes handed back per key: key n (0..7) returns n+1. PERINFO_ONE also serves as the
     * request's what tag in initData.
     */
    private static final int PERINFO_ONE = 1;
    private static final int PERINFO_TWO = 2;
    private static final int PERINFO_THREE = 3;
    private static final int PERINFO_FOUR = 4;
    private static final int PERINFO_FIVE = 5;
    private static final int PERINFO_SIX = 6;
    private static final int PERINFO_SEVEN = 7;
    private static final int PERINFO_EIGHT = 8;

    @Override
    public void initTitle() {

    }

    @Override
    public void initUI() {
        setContentView(R.layout.activity_small_koufen);
        Intent intent = getIntent();
        stuId = intent.getStringExtra("stuId");
        key = intent.getIntExtra("key", 0);
        Log.i("stuId----", stuId);
        Log.i("key---",key+"");
        // The queue must exist before initData adds to it, and onDestroy stops it.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in initUI so it no longer dispatches once the activity is gone.
        queue.stop();
    }

    @Override
    public void initView() {
        listview = (ListView) findViewById(R.id.listview);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        ll_yes = (LinearLayout) findViewById(R.id.ll_yes);
    }

    @Override
    public void initData() {
        // POSTs stuId to the query endpoint; the reply body is parsed below as a JSON array of
        // PerDetaisInfo.
        Request<String> request = NoHttp.createStringRequest(Urls.QUERRY_PER_INFO, RequestMethod.POST);
        request.add("stuId", stuId);
        queue.add(PERINFO_ONE, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                // The TypeToken keeps the generic List type, so Gson builds PerDetaisInfo objects
                // rather than generic maps.
                ListperDetsils = gson.fromJson(response.get(),
                        new TypeToken<List<PerDetaisInfo>>() {
                        }.getType());
                // The adapter is attached only for a non-empty list. For an empty array the
                // ListView gets no adapter and adapter stays null, which the click handler checks
                // for.
                if (ListperDetsils.size() > 0) {
                    adapter = new MyAdapter();
                    listview.setAdapter(adapter);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter's getItem, so this is the same object
                // held in ListperDetsils, and toggling it changes what getView draws.
                PerDetaisInfo item = (PerDetaisInfo) listview.getItemAtPosition(position);
                if (item.isChecked) {
                    item.isChecked = false;
                    // The single "flag" preference is overwritten on every tap with the new state,
                    // so it holds only the most recently tapped item's value.
                    SpUtils.putBoolean(context, "flag", item.isChecked);
                    // Unticking removes the entry that was added on the earlier tick, which keeps
                    // perinfoList matching the set of checked items.
                    perinfoList.remove(item);
                } else {
                    item.isChecked = true;
                    SpUtils.putBoolean(context, "flag", item.isChecked);
                    perinfoList.add(item);
                }

                if (adapter != null) {
                    // Redraws the rows so each CheckBox is read again from isChecked.
                    adapter.notifyDataSetChanged();
                }
            }
        });


        ll_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Every key from 0 to 7 returns the same Bundle of ticked entries under
                // "perinfoList" and differs only in result code. For example, key 3 gives result
                // code 4. Any other key leaves the activity open.
                switch (key) {
                    case 0:
                        bundle.putSerializable("perinfoList", perinfoList);
                        intent.putExtras(bundle);
                        setResult(PERINFO_ONE, intent);
                        finish();
                        break;
                    case 1:
                        bundle.putSerializable("perinfoList", perinfoList);
                        intent.putExtras(bundle);
                        setResult(PERINFO_TWO, intent);
                        finish();
                        break;
                    case 2:
                        bundle.putSerializable("perinfoList", perinfoList);
                        intent.putExtras(bundle);
                        setResult(PERINFO_THREE, intent);
                        finish();
                        break;
                    case 3:
                        bundle.putSerializable("perinfoList", perinfoList);
                        intent.putExtras(bundle);
                        setResult(PERINFO_FOUR, intent);
                        finish();
                        break;
                    case 4:
                        bundle.putSerializable("perinfoList", perinfoList);
                        intent.putExtras(bundle);
                        setResult(PERINFO_FIVE, intent);
                        finish();
                        break;
                    case 5:
                        bundle.putSerializable("perinfoList", perinfoList);
                        intent.putExtras(bundle);
                        setResult(PERINFO_SIX, intent);
                        finish();
                        break;
                    case 6:
                        bundle.putSerializable("perinfoList", perinfoList);
                        intent.putExtras(bundle);
                        setResult(PERINFO_SEVEN, intent);
                        finish();
                        break;
                    case 7:
                        bundle.putSerializable("perinfoList", perinfoList);
                        intent.putExtras(bundle);
                        setResult(PERINFO_EIGHT, intent);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setResult, so the caller gets the default cancelled result and no
                // list.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        // Uses the same key-to-code mapping as confirm (key n gives result n+1), but with an empty
        // intent, so no ticked entries are returned.
        switch (key) {
            case 0:
                setResult(PERINFO_ONE, intent);
                finish();
                break;
            case 1:
                setResult(PERINFO_TWO, intent);
                finish();
                break;
            case 2:
                setResult(PERINFO_THREE, intent);
                finish();
                break;
            case 3:
                setResult(PERINFO_FOUR, intent);
                finish();
                break;
            case 4:
                setResult(PERINFO_FIVE, intent);
                finish();
                break;
            case 5:
                setResult(PERINFO_SIX, intent);
                finish();
                break;
            case 6:
                setResult(PERINFO_SEVEN, intent);
                finish();
                break;
            case 7:
                setResult(PERINFO_EIGHT, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Adapter over ListperDetsils; it is created only after that list is parsed, so getCount and
     * getItem never read it unset.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ListperDetsils.size();
        }

        @Override
        public Object getItem(int position) {
            return ListperDetsils.get(position);
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row and caches its child views once; recycled rows get the cached
            // holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(DormitoryMembersDetailsActivity.this.context, R.layout.list_item_koufen, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.box = (CheckBox) convertView.findViewById(R.id.box);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PerDetaisInfo ListperDetsil = ListperDetsils.get(position);
            // The checked state comes from the model on every bind, so a recycled row does not
            // keep the previous item's tick.
            holder.box.setChecked(ListperDetsil.isChecked);
            holder.tv_name.setText(ListperDetsil.assetsName);
            return convertView;
        }

        public class ViewHolder {
            public CheckBox box;
            public TextView tv_name;
        }

    }
}
