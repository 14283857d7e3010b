package com.example.hotelmanager_shangqiu.fragments;

import android.content.Intent;
import android.widget.GridView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.PickedImageAdapter;
import com.example.hotelmanager_shangqiu.util.SaveResponseListener;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;

import org.json.JSONObject;

/**
 * A write tab with photos (咨询后勤 "我要咨询", 工作意见 "填写意见"): the grid of picked photos
 * (grid_images), its "添加图片" button (bt_add_image) and the submit button (bt_submit). The tab
 * checks its fields in submit() and hands them to send().
 */
public abstract class PhotoWriteFragment extends BaseFragment {

    private PickedImageAdapter images;
    private RequestQueue queue;

    /** Checks the fields; sends them with send() when they are complete. */
    protected abstract void submit();

    /** Empties the fields after the server kept them. */
    protected abstract void clearFields();

    @Override
    protected void initData() {
        queue = NoHttp.newRequestQueue();
        images = new PickedImageAdapter(getMContext());
        ((GridView) getContentView().findViewById(R.id.grid_images)).setAdapter(images);
    }

    @Override
    protected void initListener() {
        getContentView().findViewById(R.id.bt_add_image).setOnClickListener(v ->
                startActivityForResult(PickedImageAdapter.pickIntent(getMContext()), PickedImageAdapter.REQUEST_PICK));
        getContentView().findViewById(R.id.bt_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void onDestroyView() {
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        images.onResult(requestCode, resultCode, data);
    }

    /**
     * Sends userId, the fields (name, value pairs) and the photos to withPhotos, or the fields
     * alone to withoutPhotos when none was picked.
     */
    protected void send(String withPhotos, String withoutPhotos, String... fields) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(images.isEmpty() ? withoutPhotos : withPhotos, RequestMethod.POST);
        request.add("userId", SpUtils.getSp(getMContext(), "USERID"));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            request.add(fields[i], fields[i + 1]);
        }
        images.addTo(request);
        queue.add(1, request, new SaveResponseListener(getMContext()) {
            @Override
            protected void onSaved() {
                clearFields();
                images.clear();
            }
        });
    }
}
