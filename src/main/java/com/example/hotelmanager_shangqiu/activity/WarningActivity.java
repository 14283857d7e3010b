/*
 * Fetches the warning list with one GET to Urls.WARNING_List and shows each entry's student code,
 * name, class info, bed and image in a ListView. The parsed list lives in warningBean. The adapter
 * reads it for the row count and row content, and the click handler reads it to pass the tapped
 * entry's id to StudentsMessageActivity. The request runs on a queue made in onCreate and stopped
 * in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.WarningBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 预警列表
 */
public class WarningActivity extends Activity {
	private Context context;
	private LinearLayout back;
	private ImageView firstpage_menu;
	private TextView title_text;
	private ListView go_listview;

	private RequestQueue queue;
	private List<WarningBean> warningBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.warninig_activity);

		context = this;
		// The queue is created before initData, which adds the list request to it.
		queue = NoHttp.newRequestQueue();

		// initView must run first, since initTitle and initListener use the views it finds.
		initView();
		initTitle();
		initData();// 获取数据显示ListView
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	private void initTitle() {
		// The menu icon slot is given the back drawable, and the whole title_back area handles the
		// tap.
		firstpage_menu.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title_text.setText("预警列表");// 标题
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		title_text = (TextView) findViewById(R.id.title_text);
		go_listview = (ListView) findViewById(R.id.go_listview);
	}

	private void initListener() {
		go_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, StudentsMessageActivity.class);
				// Only the entry's id is passed, under the key studentId. A tap cannot come before
				// the list loads, because the ListView has no adapter until then.
				intent.putExtra("studentId", warningBean.get(position).id);
				Log.i("ii", "stsudentId:" + warningBean.get(position).id);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		String url = Urls.WARNING_List;
		Log.i("url", "warningUrl:" + url);

		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				warningBean = gson.fromJson(response.get(), new TypeToken<List<WarningBean>>() {
				}.getType());

				// The adapter is attached only for a non-null list, which Gson returns for an
				// empty body; otherwise the list stays blank and getCount is never asked.
				if (warningBean != null) {
					MyAdapter adapter = new MyAdapter();
					go_listview.setAdapter(adapter);
				}
			}

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}

		});

	}

	/**
	 * Rows are read straight from warningBean by position. getItem and getItemId return fixed
	 * values, so nothing here relies on them.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return warningBean.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Views are found once per inflated row and cached in the tag for recycled rows.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.warning_list_item, null);
				vh = new ViewHolder();
				vh.election_image = (ImageView) convertView.findViewById(R.id.election_image);
				vh.election_xuehao = (TextView) convertView.findViewById(R.id.election_xuehao);
				vh.election_name = (TextView) convertView.findViewById(R.id.election_name);
				vh.election_classify = (TextView) convertView.findViewById(R.id.election_classify);
				vh.election_apartment = (TextView) convertView.findViewById(R.id.election_apartment);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			WarningBean bean = warningBean.get(position);

			vh.election_xuehao.setText(bean.studentCode);// 学号
			vh.election_name.setText(bean.studentName);// 名字
			vh.election_classify.setText(bean.schoolInfo);// 班级
			vh.election_apartment.setText(bean.bedName);// 寝室
			// 图片
			DisplayImageOptions build = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.i_loading)
					.showImageForEmptyUri(R.drawable.i_error).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)// 使用RGB_565减少内存开销
					.displayer(new RoundedBitmapDisplayer(20)).build();// 设置图片圆角
			// The options built just above show i_loading while loading and i_error for an empty
			// URL. They also keep bitmaps in memory, decode as RGB_565 and round corners with a 20
			// px radius. The ImageLoader singleton must have been initialised before this call.
			ImageLoader.getInstance().displayImage(bean.imgUrl, vh.election_image, build);

			return convertView;
		}
	}

	/**
	 * Caches the five views of one warning row.
	 */
	class ViewHolder {
		ImageView election_image;
		TextView election_xuehao;
		TextView election_name;
		TextView election_classify;
		TextView election_apartment;
	}

}
