/*
 * Base for form screens that collect photos and post them to the server. A subclass calls initForm
 * from onCreateView, which creates the queue and photo grid and wires the button to submit().
 * request builds POSTs from flat key, value pairs. send runs a request on the queue behind the
 * loading dialog and hands the body to a Reply. Activity results go to the grid, which is
 * refreshed on resume; onDestroyView releases the grid and the queue. The photos and queue fields
 * are set only by initForm, so initForm must run before these callbacks.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.phone.PhotoGrid;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;

/**
 * A form tab with photos (grid noScrollgridview) and a submit button (common_btn): the scoring
 * tabs and the hygiene publicity. Its requests run on its own queue behind the loading dialog.
 */
public abstract class PhotoFormFragment extends Fragment {

    /**
     * The host activity, captured in onCreate and used for the dialog and the toasts.
     */
    protected Context context;
    protected PhotoGrid photos;
    /**
     * Created per view in initForm and stopped in onDestroyView.
     */
    private RequestQueue queue;

    /** Sends the form (the button was pressed). */
    protected abstract void submit();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /** Call from onCreateView with the inflated form. */
    protected void initForm(View view) {
        queue = NoHttp.newRequestQueue();
        photos = new PhotoGrid(this, (GridView) view.findViewById(R.id.noScrollgridview));
        view.findViewById(R.id.common_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** A POST of key, value pairs. */
    protected Request<String> request(String url, String... keyValues) {
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Reads pairs two at a time; an odd last key with no value is skipped, e.g. ("a","1","b")
        // adds only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            request.add(keyValues[i], keyValues[i + 1]);
        }
        return request;
    }

    protected interface Reply {
        /**
         * Declared to throw JSONException so a handler can parse with org.json without its own
         * catch.
         */
        void got(String body) throws JSONException;
    }

    /** Runs the request with the loading dialog; a failure or an unreadable reply is toasted. */
    protected void send(Request<String> request, final Reply reply) {
        // Every request from this fragment uses what code 0.
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Dismissed again in onFailed and onFinish, so the dialog closes on every outcome.
                LoadDialog.dismiss(context);
                try {
                    reply.got(response.get());
                } catch (JSONException | JsonParseException e) {
                    ToastUtils.toast(context, "数据错误");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered; the grid decides which request codes concern it.
        photos.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the grid each time the fragment resumes.
        photos.refresh();
    }

    @Override
    public void onDestroyView() {
        photos.clear();
        // Ties the queue's life to the view built in initForm, so a new view gets a new queue.
        queue.stop();
        super.onDestroyView();
    }
}
