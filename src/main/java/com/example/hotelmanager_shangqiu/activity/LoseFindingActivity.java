/*
 * Subclass of the lost-item report form that swaps the contact fields for a receive-place spinner
 * loaded from PUT_LOSE_ADDRESSY. It reuses the parent's category load, image picking and submit
 * flow. The parent's submit calls this class's missing, saveUrl and addParams, so the post goes to
 * PUT_LOSE_SAVE with the chosen place's id.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.widget.Spinner;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.LoseFingBean;
import com.example.hotelmanager_shangqiu.util.FormRequests;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 失物招领-我要招领（教职工）：拾到的物品交到领取地点，失主到该处认领，提交后待审核
 */
public class LoseFindingActivity extends LoseIssueActivity {

    private Spinner sp_receive_place;
    /**
     * Parsed places, in the same order as the spinner's labels. It starts empty, so missing()
     * rejects a submit made before the load replies.
     */
    private List<LoseFingBean> places = new ArrayList<LoseFingBean>();

    @Override
    protected int layout() {
        return R.layout.lose_finding_activity;
    }

    @Override
    protected String title() {
        return "我要招领";
    }

    @Override
    public void initView() {
        super.initView();
        sp_receive_place = (Spinner) findViewById(R.id.sp_receive_place);
    }

    /**
     * 物品类别和领取地点
     */
    @Override
    public void initData() {
        super.initData();
        // Each label joins the place's name and telephone. For example, name A and telephone 123
        // become A（123）, and the labels keep the order of places.
        FormRequests.fillSpinner(queue, Urls.PUT_LOSE_ADDRESSY, sp_receive_place, json -> {
            places = new Gson().fromJson(json, new TypeToken<List<LoseFingBean>>() {
            }.getType());
            List<String> names = new ArrayList<String>();
            for (LoseFingBean place : places) {
                names.add(place.name + "（" + place.telephone + "）");
            }
            return names;
        });
    }

    @Override
    protected String missing() {
        // Runs the parent's name, category and place checks, with this form's prompt for the
        // pickup place.
        String item = missingItem("请输入拾取地点");
        if (item != null) {
            return item;
        }
        int placeIndex = sp_receive_place.getSelectedItemPosition();
        // This also rejects the case where places is still empty, so a position of -1 or 0 with no
        // loaded places counts as not chosen.
        if (placeIndex < 0 || placeIndex >= places.size()) {
            return "请选择领取地点";
        }
        return null;
    }

    @Override
    protected String saveUrl() {
        return Urls.PUT_LOSE_SAVE;
    }

    @Override
    protected void addParams(Request<String> request) {
        // The index is in range only because submit calls missing() first and stops on a prompt.
        request.add("receivePlaceId", places.get(sp_receive_place.getSelectedItemPosition()).id);
    }
}
