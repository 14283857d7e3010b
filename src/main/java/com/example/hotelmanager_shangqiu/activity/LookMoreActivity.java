/*
 * Keeps one growing list of news rows that the adapter reads directly. load(page) fetches a page
 * of 10 and either replaces the list or extends it, then records the requested page and the
 * server's page count. A pull down always asks for page 1. A pull up asks for pageNum + 1 only
 * while pageNum is below totPage, and otherwise ends at once with a toast. Both refresh indicators
 * are reset after every reply, whether it succeeded or failed. Tapping a row passes that row's
 * fields as extras to the detail screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.FirstNewsBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新闻中心: the school news, 10 a page. Pulling down reloads page 1, pulling up appends the next
 * page while there is one; a row opens LookPMoreDetailActivity, and 公告 in the title bar opens
 * the notices (LookPublicNoticMoreActivity).
 */
public class LookMoreActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private Context context;
    private RequestQueue queue;
    private PullToRefreshView mPullToRefreshView;
    /**
     * The adapter is built on this same list object and it is never replaced, only cleared and
     * refilled. Changes show after notifyDataSetChanged.
     */
    private final List<FirstNewsBean.Rows> rows = new ArrayList<FirstNewsBean.Rows>();
    private NewsAdapter adapter;
    /** The last page loaded and the number of pages the server reported with it. */
    private int pageNum, totPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.look_more_activity);
        context = this;
        queue = NoHttp.newRequestQueue();
        ((TextView) findViewById(R.id.title_text)).setText("新闻中心");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        View notices = findViewById(R.id.look_notice);
        notices.setVisibility(View.VISIBLE);
        notices.setOnClickListener(v -> startActivity(new Intent(context, LookPublicNoticMoreActivity.class)));

        MyListView gridView = (MyListView) findViewById(R.id.gridView1);
        // Shares the rows list with the activity instead of copying it.
        adapter = new NewsAdapter(rows);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes rows directly, which works because the adapter shows exactly this
            // list in this order.
            FirstNewsBean.Rows row = rows.get(position);
            Intent intent = new Intent(context, LookPMoreDetailActivity.class);
            intent.putExtra("detailUrl", row.content);
            intent.putExtra("keyWork", row.keyword);
            intent.putExtra("time", row.createDate);
            intent.putExtra("title", row.title);
            intent.putExtra("author", row.author);
            intent.putExtra("url", row.url);
            startActivity(intent);
        });
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // The last-updated label gets the current time before the first load.
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // Page 1 starts the list and sets pageNum and totPage for the pull-up check.
        load(1);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        load(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Both counters start at 0, so a pull up before any successful load ends with the no-more
        // toast. For example, with totPage 3, after page 2 a pull up loads page 3, and after page
        // 3 it shows the toast.
        if (pageNum < totPage) {
            load(pageNum + 1);
        } else {
            // The footer has to be reset here, because no request runs whose onFinish would do it.
            mPullToRefreshView.onFooterRefreshComplete();
            ToastUtils.toast(context, "没有更多新闻了");
        }
    }

    /** Page 1 replaces the rows, a later page is appended. */
    private void load(final int page) {
        // The page number is appended straight after BASR_NEWS_URL, followed by a page size of 10
        // and the user id.
        String url = Urls.BASR_NEWS_URL + page + "&pageSize=10&userId=" + SpUtils.getSp(context, "USERID");
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        // The page number also serves as the what code, so page 3 is queued as what 3.
        queue.add(page, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                FirstNewsBean bean = new Gson().fromJson(response.get(), FirstNewsBean.class);
                // A reply without rows leaves both the list and the page counters untouched, so a
                // later pull up retries the same page.
                if (bean == null || bean.rows == null) {
                    return;
                }
                // The list is cleared only when the new page 1 has arrived, so a failed refresh
                // keeps the old rows visible.
                if (page == 1) {
                    rows.clear();
                }
                rows.addAll(bean.rows);
                // pageNum comes from the page requested, totPage from the reply. For example,
                // after page 2 with totPage 5, a pull up asks for page 3.
                pageNum = page;
                totPage = bean.totPage;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                // Both indicators are completed because onFinish cannot tell whether a pull down
                // or a pull up started the load.
                mPullToRefreshView.onHeaderRefreshComplete(new Date().toLocaleString());
                mPullToRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending page loads are dropped, so no reply updates the adapter after the screen is
        // gone.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    /** A news row: picture, title, date and clicks (the listview_item_news row of the home tab). */
    class NewsAdapter extends DefaultListBaseAdapter<FirstNewsBean.Rows> {

        NewsAdapter(List<FirstNewsBean.Rows> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listview_item_news, null);
            }
            // The row comes from the adapter's list, which is the activity's rows list.
            FirstNewsBean.Rows row = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(row.title);
            ((TextView) convertView.findViewById(R.id.tv_comment_count)).setText(row.createDate);
            ((TextView) convertView.findViewById(R.id.click_num)).setText(row.click);
            ((TextView) convertView.findViewById(R.id.click_num_1)).setText(row.isRead);
            SetPicImage.setListZhiPicImage(row.imgUrl, (ImageView) convertView.findViewById(R.id.iv_img));
            // All five views are set on every call, so a recycled row shows only the current item.
            return convertView;
        }
    }
}
