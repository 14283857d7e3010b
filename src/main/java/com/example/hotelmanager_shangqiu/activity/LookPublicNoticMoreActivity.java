/*
 * Shows a paged list of public notices with pull-to-refresh at the top and bottom. Data comes over
 * Volley as JSON parsed into FirstNewsBean. initData loads page 1 and replaces the list and
 * adapter; it runs on every onResume and on a header pull. initMore appends the next page on a
 * footer pull, using the pageNum and rows fields that both methods share. Tapping a row opens
 * LookPMoreDetailActivity with that row's fields as extras.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.FirstNewsBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LookPublicNoticMoreActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private LinearLayout title_back;
	private Context context;
	private RequestQueue queue;
	/**
	 * Null until the first page arrives; the adapter reads it directly, and initMore appends to
	 * it.
	 */
	private List<FirstNewsBean.Rows> rows;
	private MyListView gridView;
	private ImageView firstpage_menu;
	private TextView title_text;
	private View footerView;
	private Button loadMoreButton;
	private MyListViewAdapter adapter;
	private Handler handler = new Handler();
	private FirstNewsBean firstNewsBean;
	/**
	 * Last page requested: initData resets it to 1, and initMore advances it, or rolls it back if
	 * the request fails.
	 */
	private int pageNum;
	private PullToRefreshView mPullToRefreshView;
	private int counts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.look_more_activity);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		gridView = (MyListView) findViewById(R.id.gridView1);

		this.context = this;
		// Volley queue owned by this activity and stopped in onDestroy.
		queue = Volley.newRequestQueue(this);
		// initView must run before initListener, which uses title_text and title_back.
		initView();
		initListener();

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// 设置最后刷新的时 间
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to this screen, so each resume reloads page 1
		// and drops any pages appended before.
		initData();
	}
	
	private void initMore() {
		String userId = SpUtils.getSp(context, "USERID");
		// If no first page exists yet, because it is still loading or failed, a footer pull loads
		// page 1 instead of appending.
		if (rows == null) {
			initData();
			return;
		}
		// The page is advanced before the request is sent and is rolled back in the error
		// listener.
		pageNum++;
		// Captures the page this request is for, so the error listener undoes only its own
		// increment. Example: pageNum goes from 2 to 3, the request fails and pageNum is still 3,
		// so it returns to 2 and the next pull asks for page 3 again. If a header refresh reset
		// pageNum to 1 in the meantime, 1 is not 3 and nothing is changed.
		final int requestedPage = pageNum;
		// The page number is appended to BASR_PUBLIC_NEWS_URL, followed by a fixed page size of 10
		// and the stored user id.
		String url = Urls.BASR_PUBLIC_NEWS_URL + pageNum + "&pageSize=10&userId=" + userId;
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				firstNewsBean = gson.fromJson(response, FirstNewsBean.class);
				// Adds to the same list the adapter reads, then notifies it so the new rows show.
				rows.addAll(firstNewsBean.rows);
				adapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pageNum == requestedPage) {
					pageNum--;
				}
				ToastUtils.toast(context, "联网失败");
			}
		});
		queue.add(request);
	}

	private void initListener() {
		title_text.setText("公告");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gridView.setOnItemClickListener(new OnMyItemClickListener());
	}

	private void initView() {
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}

	private void initData() {
		String userId = SpUtils.getSp(context, "USERID");
		// Resets paging so the next footer pull asks for page 2.
		pageNum = 1;
		String url = Urls.BASR_PUBLIC_NEWS_URL + pageNum + "&pageSize=10&userId=" + userId;
		Log.i("a", "公告url:" + url);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				firstNewsBean = gson.fromJson(response, FirstNewsBean.class);
				rows = firstNewsBean.rows;
				counts = firstNewsBean.total;
				// A new adapter is made over the freshly assigned rows list each time page 1
				// loads.
				adapter = new MyListViewAdapter();
				gridView.setAdapter(adapter);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.toast(context, "联网失败");
			}
		});
		queue.add(request);

	}

	class MyNewsHolder {
		ImageView iv_img;
		TextView tv_title;
		TextView tv_comment_count;
		TextView click_num;
		TextView click_num_1;
		TextView tv_pub_date;
	}

	class MyListViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			MyNewsHolder hodler = null;
			// View-holder reuse: new rows inflate listview_item_news and store the holder as the
			// tag, and recycled rows read it back.
			if (convertView == null) {
				view = View.inflate(context, R.layout.listview_item_news, null);
				hodler = new MyNewsHolder();
				hodler.iv_img = (ImageView) view.findViewById(R.id.iv_img);
				hodler.tv_title = (TextView) view.findViewById(R.id.tv_title);
				hodler.tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);
				hodler.click_num = (TextView) view.findViewById(R.id.click_num);
				hodler.click_num_1 = (TextView) view.findViewById(R.id.click_num_1);
				view.setTag(hodler);
			} else {
				view = convertView;
				hodler = (MyNewsHolder) view.getTag();
			}
			FirstNewsBean.Rows row = rows.get(position);
			hodler.tv_title.setText(row.title);
			// Going by the code, click_num_1 shows isRead, tv_comment_count shows createDate and
			// click_num shows click.
			hodler.click_num_1.setText(row.isRead);
			
			// Set on every bind so a recycled row loads the image for its current position.
			SetPicImage.setListZhiPicImage(rows.get(position).imgUrl, hodler.iv_img);
			
			hodler.tv_comment_count.setText(row.createDate);
			hodler.click_num.setText(row.click);
			return view;
		}
	}

	private final class OnMyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(context, LookPMoreDetailActivity.class);
			// Of these extras, the detail screen shown here reads "url", which is loaded into its
			// WebView, and "keyWork"; "detailUrl" carries the row's content field.
			String detailUrl = rows.get(position).content;
			String keyWork = rows.get(position).keyword;
			String createDate = rows.get(position).createDate;
			String title = rows.get(position).title;
			String author = rows.get(position).author;
			String loodUrl = rows.get(position).url;
			intent.putExtra("detailUrl", detailUrl);
			intent.putExtra("keyWork", keyWork);
			intent.putExtra("time", createDate);
			intent.putExtra("title", title);
			intent.putExtra("author", author);
			intent.putExtra("url", loodUrl);
			startActivity(intent);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After one second, hides the footer indicator and then loads the next page.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 隐藏底部更新视图
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After one second, closes the header indicator with an update-time label and reloads page
		// 1 through initData.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView
						.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				initData();
			}
		}, 1000);
	}

}
