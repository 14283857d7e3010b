/*
 * Loads one violation by id and lays it out as text rows and photo grids. BreakDelayActivity
 * reuses the same loading and layout and adds a handling form. The BaseActivity hooks share the
 * work: initUI sets the layout, reads the id and creates the queue, which initData later uses for
 * the request; initView finds the containers that showDetail fills. When the reply holds a record,
 * showDetail rebuilds both sections from it.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DynamicGridAdapter;
import com.example.hotelmanager_shangqiu.image.ImagePagerActivity;
import com.example.hotelmanager_shangqiu.info.BreakDeailBean;
import com.example.hotelmanager_shangqiu.util.ReplyListener;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * A processed violation, read only: the student, what was found with its photos, and how it was
 * handled. Opened with the violation's id as "delayId".
 */
public class BreakDelaYiActivity extends BaseActivity {
    /**
     * Protected so that BreakDelayActivity can send its handling request with the same id and on
     * the same queue.
     */
    protected String delayId;
    protected RequestQueue queue;
    protected TextView title_text;
    private LinearLayout delay_details, delay_result;

    @Override
    public void initUI() {
        setContentView(R.layout.break_delay_activity);
        // If the extra is absent, delayId is null and the request URL ends in id=null.
        delayId = getIntent().getStringExtra("delayId");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        delay_details = (LinearLayout) findViewById(R.id.delay_details);
        delay_result = (LinearLayout) findViewById(R.id.delay_result);
    }

    @Override
    public void initTitle() {
        title_text.setText("违章详情");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        Request<String> request = NoHttp.createStringRequest(Urls.WEI_DEYLAY_DETAIL + "?id=" + delayId, RequestMethod.GET);
        // The load uses what code 0; the subclass's submit uses 1 on this same queue.
        queue.add(0, request, new ReplyListener(context, false) {
            @Override
            public void onSucceed(int what, Response<String> response) {
                BreakDeailBean bean = new Gson().fromJson(response.get(), BreakDeailBean.class);
                // A reply that parses but has a null id counts as no record, just like an empty
                // body.
                if (bean != null && bean.id != null) {
                    showDetail(bean);
                } else {
                    ToastUtils.toast(context, "记录不存在");
                }
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that arrives before initUI has created the queue.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Both sections are emptied first, so a second call does not add duplicate rows. addRow skips
     * empty fields, so the rows appear in this fixed order with the gaps closed up.
     */
    protected void showDetail(BreakDeailBean bean) {
        delay_details.removeAllViews();
        addRow(delay_details, "学生", bean.studentName);
        addRow(delay_details, "学号", bean.studentCode);
        addRow(delay_details, "班级", bean.className);
        addRow(delay_details, "床位", bean.bedinformation);
        addRow(delay_details, "电话", bean.studentMobile);
        addRow(delay_details, "违章类型", bean.peccancyName);
        addRow(delay_details, "用电类别", bean.purpose);
        addRow(delay_details, "品牌", bean.brand);
        addRow(delay_details, "型号", bean.model);
        addRow(delay_details, "功率", bean.power);
        addRow(delay_details, "情况说明", bean.remarks);
        addRow(delay_details, "上报时间", bean.createDate);
        showPhotos(R.id.delay_forensics, bean.forensicsSrc);
        delay_result.removeAllViews();
        addRow(delay_result, "处理措施", bean.handler);
        addRow(delay_result, "处理意见", bean.handleroption);
        addRow(delay_result, "处理人", bean.checkPerson);
        addRow(delay_result, "处理时间", bean.checkDate);
        showPhotos(R.id.delay_handling, bean.handerSrc);
    }

    /** One "label: value" line; nothing for an empty value. */
    private void addRow(LinearLayout parent, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView row = (TextView) View.inflate(this, R.layout.break_delay_row, null);
        // The label and value are joined with a full-width colon, for example 学生：value.
        row.setText(label + "：" + value);
        parent.addView(row);
    }

    /** The photos of comma-separated addresses in the grid; the grid is hidden when there are none. */
    private void showPhotos(int gridId, String addresses) {
        // gridId has to name a GridView in break_delay_activity; the cast fails otherwise.
        GridView grid = (GridView) findViewById(gridId);
        if (TextUtils.isEmpty(addresses)) {
            grid.setVisibility(View.GONE);
            return;
        }
        // For example, "a.jpg,b.jpg" gives two urls. Java's split drops trailing empty parts, so
        // "a.jpg," gives one. The grid and the pager get the same array, so the tapped position
        // opens the same photo.
        final String[] urls = addresses.split(",");
        grid.setVisibility(View.VISIBLE);
        grid.setAdapter(new DynamicGridAdapter(urls, this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
                intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, position);
                startActivity(intent);
            }
        });
    }
}
