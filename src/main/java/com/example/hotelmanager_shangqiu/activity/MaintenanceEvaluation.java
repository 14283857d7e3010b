/*
 * Shows evaluation statistics. A GET to Urls.BAO_PINGJIA returns total, good and bad counts, which
 * fill three TextViews and a two-value HistogramView. Tapping the good row or the bad row opens
 * RevisionEvaluation with tag "0" or "1". The request queue is created in initUI and cancelled and
 * stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PingjiaBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.HistogramView;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class MaintenanceEvaluation extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_back;
    private TextView title_text;
    /**
     * Three axis labels for the two values in data; the first label is empty.
     */
    private String[] mText_X = {"", "好评", "差评"};
    /**
     * Index 0 holds the good count and index 1 the bad count, both filled in onSucceed.
     */
    private int[] data = new int[2];
    private HistogramView hisgramview;
    private RelativeLayout rell_good, rell_cha;
    private TextView tv_allcount,tv_shu_good,tv_shu_cha;
    private RequestQueue queue ;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_mainten_evsluats);
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        rell_good = (RelativeLayout) findViewById(R.id.rell_good);
        rell_cha = (RelativeLayout) findViewById(R.id.rell_cha);
        // Click listeners are attached here in initView, which is why initListener is empty.
        rell_good.setOnClickListener(this);
        rell_cha.setOnClickListener(this);
        hisgramview = (HistogramView) findViewById(R.id.hisgramview);
        tv_allcount= (TextView)findViewById(R.id.tv_allcount);
        tv_shu_good= (TextView)findViewById(R.id.tv_shu_good);
        tv_shu_cha= (TextView)findViewById(R.id.tv_shu_cha);
    }

    @Override
    public void initTitle() {
        title_text.setText("评价统计");
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }




    @Override
    public void initData() {
        Request<String> request = NoHttp.createStringRequest(Urls.BAO_PINGJIA, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                PingjiaBean pingjiaBean=new Gson().fromJson(response.get(), PingjiaBean.class);
                // The ""+ prefix turns each count into text. goodCount and badCounnt are stored
                // into an int array below, so passing them to setText directly would make Android
                // read them as string resource ids.
                tv_allcount.setText(""+pingjiaBean.pjCount);
                tv_shu_good.setText(""+pingjiaBean.goodCount);
                tv_shu_cha.setText(""+pingjiaBean.badCounnt);
                data[0]=pingjiaBean.goodCount;
                data[1]=pingjiaBean.badCounnt;
                // HistogramView receives the labels first, then data through its static getText_Y,
                // then the same array through upData.
                hisgramview.upDateTextForX(mText_X);
                HistogramView.getText_Y(data);
                hisgramview.upData(data);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                // The dialog is dismissed both here and in onSucceed, so it also closes after a
                // failure.
                LoadDialog.dismiss(context);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rell_good:
                intent.setClass(context, RevisionEvaluation.class);
                // The good row sends tag "0", and the bad row below sends "1", to the same
                // activity.
                intent.putExtra("tag", "0");
                startActivity(intent);
                break;
            case R.id.rell_cha:
                intent.setClass(context, RevisionEvaluation.class);
                intent.putExtra("tag", "1");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // cancelAll drops pending requests before stop ends the queue, and both happen before
            // the superclass teardown.
            queue.cancelAll();
            queue.stop();
        }
        super.onDestroy();
    }

}
