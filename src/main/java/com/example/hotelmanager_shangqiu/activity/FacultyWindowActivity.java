/*
 * Lets the user look up students and open a student's details. The user types a name or number, or
 * picks a major, class, grade or category from a pop-up list. Each picker first fetches its
 * choices with a POST request and shows them in an AlertDialog built from the same list layout. A
 * tap on a choice stores that entry's id and sends a query to the same endpoint. All four pickers
 * and the typed search fill the result ListView through MyAdapter, which reads the shared
 * yuanxiLists field. A result row opens StudentMessageActivity with that student's s_id.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.FacultyBean;
import com.example.hotelmanager_shangqiu.info.YuanXiWindowBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 院系视窗活动*/
public class FacultyWindowActivity extends Activity implements View.OnClickListener {
	/**
	 * Beans for the majors from the latest major fetch. This list stays index-aligned with
	 * zhuanyeList because both are filled in one loop in the same order.
	 */
	private List<FacultyBean> facultylist;
	private List<FacultyBean> classList;
	private RequestQueue queue;
	private String usid;
	private TextView title_text;
	private LinearLayout title_back;
	private EditText election_flower_room;
	private LinearLayout election_ids_query;
	private ListView elsetion_list;
	private TextView elect_flower_zy_tv;
	/**
	 * Display names shown in the major picker. It is cleared before each fetch and refilled from
	 * facultylist when the response arrives.
	 */
	private ArrayList<String> zhuanyeList = new ArrayList<>();
	/**
	 * Id of the major last tapped in popZY. getWorkZy sends it as majorId, and getClassInfo also
	 * sends it to narrow the class list.
	 */
	private String zyID;
	private TextView elect_flower_class_tv;
	private ArrayList<String> classlists = new ArrayList<>();
	private String classIds;
	private Context context;
	/**
	 * Rows currently shown in the result list. Only a query that returns at least one entry
	 * replaces it, so an empty response leaves the previous rows on screen.
	 */
	private List<YuanXiWindowBean> yuanxiLists;
	private TextView elect_flower_nj_tv;
	private LinearLayout elect_flower_zhuanye;
	private LinearLayout elect_flower_class_ll;
	private LinearLayout elect_flower_nianji_ll;
	private List<FacultyBean> nanjiBean;
	private ArrayList<String> nianjiName = new ArrayList<>();
	private String nanjiId;
	private TextView elect_flower_lb_tv;
	private LinearLayout elect_flower_leibie_ll;
	private List<FacultyBean> leibieBean;
	private ArrayList<String> leibieList = new ArrayList<>();
	private String leibieId;
	/**
	 * Holds whichever picker dialog was shown last. Each picker's item-click handler dismisses the
	 * dialog through this field.
	 */
	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the no-title feature to be requested before setContentView, so this
		// line must stay ahead of the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_facult_window);
		context = this;
		// One queue carries every request in this screen, so onDestroy can cancel all of them at
		// once.
		queue = NoHttp.newRequestQueue();
		// 获取保存的用户id
		usid = SpUtils.getSp(context, "USERID");
		// usid is read from shared preferences under USERID and sent as userId by every request
		// except the grade and category fetches.
		Log.i("USERID==", usid);

		// initView must run first because initTitle and initListener attach listeners to the views
		// it looks up.
		initView();
		initTitle();
		initData();
		initListener();

	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("院系视窗");
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
		election_ids_query = (LinearLayout) findViewById(R.id.election_ids_query);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		elect_flower_zy_tv = (TextView) findViewById(R.id.elect_flower_zy_tv);

		elect_flower_class_tv = (TextView) findViewById(R.id.elect_flower_class_tv);
		elect_flower_nj_tv = (TextView) findViewById(R.id.elect_flower_nj_tv);
		elect_flower_lb_tv = (TextView) findViewById(R.id.elect_flower_lb_tv);
		elect_flower_zhuanye = (LinearLayout) findViewById(R.id.elect_flower_zhuanye);
		elect_flower_class_ll = (LinearLayout) findViewById(R.id.elect_flower_class_ll);
		elect_flower_nianji_ll = (LinearLayout) findViewById(R.id.elect_flower_nianji_ll);
		elect_flower_leibie_ll = (LinearLayout) findViewById(R.id.elect_flower_leibie_ll);

		// The search button and the four picker rows share this activity's onClick, which
		// dispatches on the view id.
		election_ids_query.setOnClickListener(this);
		// 查询专业
		elect_flower_zhuanye.setOnClickListener(this);
		elect_flower_class_ll.setOnClickListener(this);
		elect_flower_nianji_ll.setOnClickListener(this);
		elect_flower_leibie_ll.setOnClickListener(this);

	}

	private void initTitle() {
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListener() {

		// position indexes yuanxiLists directly, so the third row (position 2) opens the student
		// at yuanxiLists.get(2).
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, StudentMessageActivity.class);
				// position is the row position, which indexes yuanxiLists directly because MyAdapter
				// builds its rows from that list.
				intent.putExtra("s_ID", yuanxiLists.get(position).s_id);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {

		// The four picker rows each start a fetch whose response opens a dialog, and the search
		// button runs the typed query.
		switch (v.getId()) {

		case R.id.elect_flower_zhuanye:

			getZhuanye();
			break;
		case R.id.elect_flower_class_ll:

			getClassInfo();
			break;
		case R.id.elect_flower_nianji_ll:

			getNjiInfo();

			break;
		case R.id.elect_flower_leibie_ll:

			getLeiBieInfo();

			break;

		case R.id.election_ids_query:

			getWorking();

			break;

		default:
			break;
		}
	}

	/**
	 * 获取专业名称
	 */
	private void getZhuanye() {
		// The name list is cleared before the request goes out, so a second tap rebuilds the
		// choices and does not add duplicates.
		zhuanyeList.clear();

		String url = Urls.YUANXI_ZHUANYE;

		Log.i("url专业", url);
		// The request is a POST with the user id as a form parameter, so the server can return the
		// majors for this user.
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", usid);
		// The first argument is the request's what code, which the library passes back to every
		// callback. These callbacks ignore it.
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				Gson gson = new Gson();
				// Gson parses the body as a JSON array of FacultyBean through a TypeToken, because
				// a generic List type cannot be passed as a plain class.
				facultylist = gson.fromJson(response.get(), new TypeToken<List<FacultyBean>>() {
				}.getType());

				// An empty array adds no names, but popZY still runs and shows a dialog with no
				// rows.
				if (facultylist.size() != 0) {
					for (int i = 0; i < facultylist.size(); i++) {

						zhuanyeList.add(facultylist.get(i).name);
						Log.i("onSucceed专业name--", facultylist.get(i).name);
					}
				}
				// 弹出下拉框
				popZY();

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				// 提示失败
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	// 获取班级
	private void getClassInfo() {

		// Same fetch-then-pick pattern as getZhuanye, but its results go into classList and
		// classlists.
		classlists.clear();

		String url = Urls.YUANXI_CLASS;

		Log.i("url班级", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// majorId is the value stored by the last tap in the major picker, so picking a major
		// first limits the classes offered.
		request.add("majorId", zyID);
		request.add("userId", usid);
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				Gson gson = new Gson();
				classList = gson.fromJson(response.get(), new TypeToken<List<FacultyBean>>() {
				}.getType());

				if (classList.size() != 0) {
					for (int i = 0; i < classList.size(); i++) {

						classlists.add(classList.get(i).name);
						Log.i("onSucceed班级name--", classList.get(i).name);
					}
				}
				// 弹出下拉框
				popClass();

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

	// 获取年级
	private void getNjiInfo() {
		// The grade fetch sends no parameters, not even the user id.
		nianjiName.clear();
		String url = Urls.GET_NIANJIS;

		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		queue.add(3, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				Gson gson = new Gson();
				// Grade beans stay aligned with nianjiName by index, so popNianji can map a tapped
				// row back to its bean.
				nanjiBean = gson.fromJson(response.get(), new TypeToken<List<FacultyBean>>() {
				}.getType());

				if (nanjiBean.size() != 0) {
					for (int i = 0; i < nanjiBean.size(); i++) {

						nianjiName.add(nanjiBean.get(i).name);
					}
				}
				// 弹出下拉框
				popNianji();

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

	// 获取类别
	private void getLeiBieInfo() {

		leibieList.clear();

		String url = Urls.YUANXI_TYPE;

		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// The category fetch also sends no parameters and uses what code 4.
		queue.add(4, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				// The raw response body is logged before parsing.
				Log.i("onSucceed类别--", response.get());
				Gson gson = new Gson();
				leibieBean = gson.fromJson(response.get(), new TypeToken<List<FacultyBean>>() {

				}.getType());

				if (leibieBean.size() != 0) {
					for (int i = 0; i < leibieBean.size(); i++) {

						leibieList.add(leibieBean.get(i).name);
						Log.i("类别", leibieBean.get(i).name);
					}
				}
				// 弹出下拉框
				popLeibie();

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

	// 类别弹出下拉框
	protected void popLeibie() {
		// The category picker uses the same inflated list layout as the other three pickers. Only
		// its data list, label and follow-up query differ.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);

		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);// 下拉列表
		// ArrayAdapter shows each string in a single-line Android list item. The adapter is built
		// over the live leibieList, so the rows match the latest fetch.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, leibieList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 设置类别显示文本
				elect_flower_lb_tv.setText(leibieList.get(position));
				// For example, tapping the first row stores leibieBean.get(0).id, and
				// getWorkLeibie sends that as stuType.
				leibieId = leibieBean.get(position).id;
				// 隐藏对话框
				dialog.dismiss();
				// 按类别去查询
				getWorkLeibie();

			}
		});

		// The dialog reference is stored in the field so the item-click handler above can dismiss
		// it.
		dialog = builder.create();
		dialog = builder.show();
	}

	/**
	 * 班级弹出框
	 */
	protected void popClass() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);

		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);// 下拉列表
		// 设置适配器
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, classlists);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 设置班级显示文本
				elect_flower_class_tv.setText(classlists.get(position));
				// The class id at the tapped position is kept in classIds, and getWorkClass sends
				// it as classId.
				classIds = classList.get(position).id;
				// 隐藏对话框
				dialog.dismiss();
				// 按班级去查询
				getWorkClass();

			}
		});

		dialog = builder.create();
		dialog = builder.show();

	}

	/**
	 * 年级弹出框
	 */
	protected void popNianji() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);

		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);// 下拉列表
		// 设置适配器
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, nianjiName);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 设置年级显示文本
				elect_flower_nj_tv.setText(nianjiName.get(position));
				// The grade id is stored here, but the grade query sends the grade's displayed
				// name instead.
				nanjiId = nanjiBean.get(position).id;
				// 隐藏对话框
				dialog.dismiss();
				// 获取年级去查询
				getWorkNianji();

			}
		});

		dialog = builder.create();
		dialog = builder.show();

	}

	// 类别查询
	protected void getWorkLeibie() {

		String url = Urls.YUANXI_QUEER;
		Log.i("院系视窗url======", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Every result query posts to the same endpoint with userId. Only the filter parameter
		// changes: stuType here, then grade, classId, majorId or sId in the sibling methods.
		request.add("userId", usid);
		request.add("stuType", leibieId);
		Log.i("院系视窗userId======", usid);
		Log.i("院系视窗stuType======", leibieId);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed院系视窗查询内容-----", response.get());
				Gson gson = new Gson();
				// The response is parsed as a JSON array of YuanXiWindowBean. This is the same row
				// type that MyAdapter renders.
				List<YuanXiWindowBean> result = gson.fromJson(response.get(), new TypeToken<List<YuanXiWindowBean>>() {
				}.getType());

				// When results exist, the field is replaced before a fresh MyAdapter is set,
				// because the adapter reads the field on every call.
				if (result.size() != 0) {
					yuanxiLists = result;
					MyAdapter myAdapter = new MyAdapter();
					elsetion_list.setAdapter(myAdapter);
				}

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
	 * 年级查询
	 */
	protected void getWorkNianji() {

		// The grade filter is the trimmed text of the grade label. popNianji sets that text to the
		// chosen grade name just before calling here.
		String grade = elect_flower_nj_tv.getText().toString().trim();
		Request<String> request = NoHttp.createStringRequest(Urls.YUANXI_QUEER, RequestMethod.POST);
		request.add("userId", usid);
		request.add("grade", grade);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				Gson gson = new Gson();
				List<YuanXiWindowBean> result = gson.fromJson(response.get(), new TypeToken<List<YuanXiWindowBean>>() {
				}.getType());

				if (result.size() != 0) {
					yuanxiLists = result;
					MyAdapter myAdapter = new MyAdapter();
					elsetion_list.setAdapter(myAdapter);
				}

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
	 * 班级查询
	 */
	protected void getWorkClass() {

		Request<String> request = NoHttp.createStringRequest(Urls.YUANXI_QUEER, RequestMethod.POST);
		request.add("userId", usid);
		// classIds must already be set by a tap in the class picker, because this method is only
		// called from there.
		request.add("classId", classIds);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				Gson gson = new Gson();
				List<YuanXiWindowBean> result = gson.fromJson(response.get(), new TypeToken<List<YuanXiWindowBean>>() {
				}.getType());
				if (result.size() != 0) {
					yuanxiLists = result;
					MyAdapter myAdapter = new MyAdapter();
					elsetion_list.setAdapter(myAdapter);
				}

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
	 * 专业弹出框
	 */
	protected void popZY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);

		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);// 下拉列表
		// 设置适配器
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, zhuanyeList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 设置专业显示文本
				elect_flower_zy_tv.setText(zhuanyeList.get(position));
				// facultylist.get(position) matches the tapped name because zhuanyeList was built
				// from facultylist in index order.
				zyID = facultylist.get(position).id;
				Log.i("专业id--", zyID);
				// 隐藏对话框
				dialog.dismiss();
				// 按专业去查询
				getWorkZy();

			}
		});

		dialog = builder.create();
		dialog = builder.show();

	}

	/**
	 * 获取专业信息查询
	 */
	protected void getWorkZy() {
		Request<String> request = NoHttp.createStringRequest(Urls.YUANXI_QUEER, RequestMethod.POST);
		request.add("userId", usid);
		// The major query reuses zyID, the same value that getClassInfo later sends as majorId.
		request.add("majorId", zyID);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				List<YuanXiWindowBean> result = gson.fromJson(response.get(), new TypeToken<List<YuanXiWindowBean>>() {
				}.getType());

				if (result.size() != 0) {
					yuanxiLists = result;
					MyAdapter myAdapter = new MyAdapter();
					elsetion_list.setAdapter(myAdapter);
				}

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
	 * 按输入的姓名或工号查询
	 */
	private void getWorking() {
		// The search box is trimmed first, so input made only of spaces counts as empty and gets
		// the prompt instead of a request.
		String keyword = election_flower_room.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			ToastUtils.toast(context, "请输入姓名或工号查询");
		} else {
			String url = Urls.YUANXI_QUEER;
			Log.i("院系视窗查询url========", url);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("userId", usid);
			// The typed text goes out as sId whether the user entered a name or a number. The
			// server decides how to match it.
			request.add("sId", keyword);
			queue.add(1, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					// Only the typed search shows the loading dialog. The picker-driven queries
					// run without it.
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					// LoadDialog is dismissed in onSucceed, onFailed and onFinish, so the
					// indicator closes whichever way the request ends.
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					List<YuanXiWindowBean> result = gson.fromJson(response.get(), new TypeToken<List<YuanXiWindowBean>>() {
					}.getType());

					// Unlike the picker queries, an empty result here shows a toast and clears the
					// search box. The previous rows still stay in the list.
					if (result.size() != 0) {
						yuanxiLists = result;
						MyAdapter myAdapter = new MyAdapter();
						elsetion_list.setAdapter(myAdapter);
					} else {
						// 无结果时提示并清空输入框
						ToastUtils.toast(context, "没有相关的学生信息");
						election_flower_room.setText("");
					}

				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {
					ToastUtils.toast(context, "联网失败");
					LoadDialog.dismiss(context);
				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		}
	}

	/**
	 * Reads the activity's yuanxiLists field on every call instead of keeping its own copy. Each
	 * query with results replaces the field and then installs a new adapter.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The count comes straight from the field, so a new adapter is only installed after
			// yuanxiLists holds a non-empty list.
			return yuanxiLists.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId both return the position itself. The click handler indexes
			// yuanxiLists instead of calling getItem.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder as its tag, so the findViewById
			// lookups run only when a row is first inflated.
			if (convertView == null) {

				convertView = View.inflate(context, R.layout.list_item_yuanxi_window, null);

				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.election_xuehao = (TextView) convertView.findViewById(R.id.election_xuehao);
				holder.election_classify = (TextView) convertView.findViewById(R.id.election_classify);
				holder.election_room = (TextView) convertView.findViewById(R.id.election_room);

				holder.election_image = (ImageView) convertView.findViewById(R.id.election_image);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every visible field is set on each call, so a recycled row never keeps text from the
			// student it showed before.
			YuanXiWindowBean yuanxis = yuanxiLists.get(position);
			holder.tv_name.setText(yuanxis.s_name);
			holder.election_xuehao.setText(yuanxis.s_id);
			holder.election_classify.setText(yuanxis.classinfo);
			holder.election_room.setText(yuanxis.bedinfo);
			// 网络加载图片
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.i_error) // 设置图片在下载期间显示的图片
					.showImageForEmptyUri(R.drawable.i_error)// 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
					.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
					.displayer(new RoundedBitmapDisplayer(20))
					// 设置圆角弧度
					.build();
			// ImageLoader loads img_url into the row's ImageView using options rebuilt on every
			// getView call. The options show i_error while loading or when the URI is empty,
			// decode as RGB_565, keep the image in memory and round the corners with a radius of
			// 20.
			ImageLoader.getInstance().displayImage(yuanxis.img_url, holder.election_image, options);

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The holder caches the five child views of one row layout and is reused together with
		 * that row.
		 */
		class ViewHolder {
			public TextView tv_name;
			public TextView election_xuehao;
			public TextView election_classify;
			public TextView election_room;
			public ImageView election_image;

		}
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled and the queue stopped before the activity is torn down.
		// This keeps late responses from reaching the views and dialogs of a closed screen.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

	}

}
