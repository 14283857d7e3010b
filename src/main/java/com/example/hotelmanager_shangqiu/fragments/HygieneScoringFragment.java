package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.SmallKoufenListActivity;
import com.example.hotelmanager_shangqiu.info.AllCheckItemBean;
import com.example.hotelmanager_shangqiu.info.AllLandByCondition;
import com.example.hotelmanager_shangqiu.info.AllMinuteCheckItem;
import com.example.hotelmanager_shangqiu.info.GetScoreBean;
import com.example.hotelmanager_shangqiu.info.InsertDormitory;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.yolanda.nohttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卫生打分: what the scoring tabs (dorm room, classroom, public area) share. The place is picked
 * level by level (school first); the check items of the tab's type come from ALL_CHECKITEM and a
 * tap on one opens SmallKoufenListActivity to pick its deductions; GET_SCORE gives the total they
 * leave. The score goes with remarks and photos to the tab's insert endpoint.
 */
public abstract class HygieneScoringFragment extends PhotoFormFragment {

    private static final int REQUEST_KOUFEN = 2;
    /** SmallKoufenListActivity's result code when it returns its picks (its REQUEST_FOR_KOUFEN). */
    private static final int KOUFEN_PICKED = 2;

    private final int layout;
    private final String type;
    private final String insertUrl;
    private final String placeParam;
    private View parentView;
    private TextView[] levelViews;
    private String[] levelHints;
    /** The id chosen at each level of the place, null while none is. */
    private String[] chosen;
    private List<AllCheckItemBean.Data> items = new ArrayList<AllCheckItemBean.Data>();
    /** Picked deductions by check item id. */
    private Map<String, ArrayList<AllMinuteCheckItem>> picks = new HashMap<String, ArrayList<AllMinuteCheckItem>>();
    private ItemAdapter itemAdapter;
    private TextView tv_total;
    private EditText et_remarks;

    /**
     * @param layout     the level rows, then the form of layout_hygiene_scoring
     * @param type       the check item type: 宿舍, 教室 or 公共区域
     * @param insertUrl  where the score is sent
     * @param placeParam the parameter the insert endpoint takes the place's id in
     */
    protected HygieneScoringFragment(int layout, String type, String insertUrl, String placeParam) {
        this.layout = layout;
        this.type = type;
        this.insertUrl = insertUrl;
        this.placeParam = placeParam;
    }

    /** Loads the choices of a level (its upper levels are chosen) and passes them to showChoices. */
    protected abstract void loadLevel(int level);

    /** Wires the place's levels (levels(..)), from the school down. */
    protected abstract void initLevels();

    protected String type() {
        return type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = View.inflate(context, layout, null);
        picks.clear();
        tv_total = (TextView) parentView.findViewById(R.id.tv_total);
        et_remarks = (EditText) parentView.findViewById(R.id.et_remarks);
        MyListView itemList = (MyListView) parentView.findViewById(R.id.lv_check_items);
        itemAdapter = new ItemAdapter();
        itemList.setAdapter(itemAdapter);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, SmallKoufenListActivity.class);
                intent.putExtra("smallid", items.get(position).ciId);
                intent.putExtra("ciItemType", type);
                intent.putExtra("roomid", placeId());
                startActivityForResult(intent, REQUEST_KOUFEN);
            }
        });
        initForm(parentView);
        initLevels();
        loadItems();
        return parentView;
    }

    /** Wires the level rows; a row opens its choices once the level above it is chosen. */
    protected void levels(int[] rowIds, int[] valueIds, String[] hints) {
        levelViews = new TextView[valueIds.length];
        levelHints = hints;
        chosen = new String[valueIds.length];
        for (int i = 0; i < valueIds.length; i++) {
            final int level = i;
            levelViews[i] = (TextView) parentView.findViewById(valueIds[i]);
            levelViews[i].setText(hints[i]);
            parentView.findViewById(rowIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (level > 0 && chosen[level - 1] == null) {
                        ToastUtils.toast(context, levelHints[level - 1]);
                    } else {
                        loadLevel(level);
                    }
                }
            });
        }
    }

    /** The id chosen at a level, or null. */
    protected String chosen(int level) {
        return chosen[level];
    }

    /** The place scored: the id chosen at the last level, or null. */
    protected String placeId() {
        return chosen[chosen.length - 1];
    }

    /** Lists the choices of a level; picking one sets it and clears the levels below it. */
    protected void showChoices(final int level, final List<String> ids, final List<String> names) {
        if (ids.isEmpty()) {
            ToastUtils.toast(context, "暂无数据");
            return;
        }
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView list = (ListView) view.findViewById(R.id.ban_ji_lis);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, names));
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                chosen[level] = ids.get(position);
                levelViews[level].setText(names.get(position));
                for (int i = level + 1; i < chosen.length; i++) {
                    chosen[i] = null;
                    levelViews[i].setText(levelHints[i]);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** The schools (ALL_LANDBYCONDITION) as the choices of a level. */
    protected void loadSchools(final int level) {
        send(request(Urls.ALL_LANDBYCONDITION), new Reply() {
            @Override
            public void got(String body) {
                List<String> ids = new ArrayList<String>();
                List<String> names = new ArrayList<String>();
                for (AllLandByCondition.Data school : new Gson().fromJson(body, AllLandByCondition.class).data) {
                    ids.add(school.lId);
                    names.add(school.lName);
                }
                showChoices(level, ids, names);
            }
        });
    }

    private void loadItems() {
        send(request(Urls.ALL_CHECKITEM, "type", type), new Reply() {
            @Override
            public void got(String body) {
                AllCheckItemBean bean = new Gson().fromJson(body, AllCheckItemBean.class);
                items = bean.data == null ? new ArrayList<AllCheckItemBean.Data>() : bean.data;
                itemAdapter.notifyDataSetChanged();
                loadScore();
            }
        });
    }

    /** Asks GET_SCORE for the total the picked deductions leave. */
    private void loadScore() {
        send(request(Urls.GET_SCORE, "type", type, "aiMid", pickedIds()), new Reply() {
            @Override
            public void got(String body) {
                tv_total.setText("总分：" + new Gson().fromJson(body, GetScoreBean.class).SUM);
            }
        });
    }

    private String pickedIds() {
        StringBuilder ids = new StringBuilder();
        for (AllCheckItemBean.Data item : items) {
            List<AllMinuteCheckItem> picked = picks.get(item.ciId);
            for (int i = 0; picked != null && i < picked.size(); i++) {
                ids.append(ids.length() == 0 ? "" : ",").append(picked.get(i).imId);
            }
        }
        return ids.toString();
    }

    @Override
    protected void submit() {
        if (placeId() == null) {
            ToastUtils.toast(context, levelHints[levelHints.length - 1]);
            return;
        }
        Request<String> request = request(insertUrl, placeParam, placeId(),
                "userId", SpUtils.getSp(context, "USERID"),
                "remarks", et_remarks.getText().toString().trim(),
                "aiMid", pickedIds());
        photos.addFiles(request);
        send(request, new Reply() {
            @Override
            public void got(String body) {
                InsertDormitory reply = new Gson().fromJson(body, InsertDormitory.class);
                if ("true".equals(reply.success)) {
                    ToastUtils.toast(context, "提交成功");
                    picks.clear();
                    itemAdapter.notifyDataSetChanged();
                    et_remarks.setText("");
                    photos.clear();
                    loadScore();
                } else {
                    ToastUtils.toast(context, reply.resmsg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_KOUFEN) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == KOUFEN_PICKED && data != null && data.hasExtra("koufenList")) {
            // Back and 取消 return no list: the item keeps its picks.
            @SuppressWarnings("unchecked")
            ArrayList<AllMinuteCheckItem> picked = (ArrayList<AllMinuteCheckItem>) data.getSerializableExtra("koufenList");
            picks.put(data.getStringExtra("smallid"), picked);
            itemAdapter.notifyDataSetChanged();
            loadScore();
        }
    }

    /** A check item: name, full score, grading rule and the deductions picked for it. */
    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_check_item, null);
            }
            AllCheckItemBean.Data item = items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(item.ciCheckItem);
            ((TextView) convertView.findViewById(R.id.tv_item_score)).setText("满分" + item.ciFullScore);
            ((TextView) convertView.findViewById(R.id.tv_item_grading)).setText(item.ciGrading);
            StringBuilder text = new StringBuilder();
            List<AllMinuteCheckItem> picked = picks.get(item.ciId);
            for (int i = 0; picked != null && i < picked.size(); i++) {
                text.append(i == 0 ? "扣分：" : "、").append(picked.get(i).imName).append("-").append(picked.get(i).imScore);
            }
            ((TextView) convertView.findViewById(R.id.tv_item_picks)).setText(text.length() == 0 ? "点击选择扣分项" : text);
            return convertView;
        }
    }
}
