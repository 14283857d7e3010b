/*
 * Lets the user filter sanitation inspection history by area, building, floor, room and inspection
 * batch, then posts those filters and lists the matching records. onCreateView creates one NoHttp
 * request queue and queues the batch and area list requests; their names fill string lists that
 * the picker dialogs display. Each level's row is wired only after the level above it is tapped,
 * and each level's list is fetched when its row is tapped, with the picker opening once the data
 * arrives. Every pick stores an id in a field and clears the levels below it. The query button
 * posts the stored ids, and MyCheckAdapter renders one row per returned record, with its summed
 * score, remarks and image grid.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.BedInfoBean;
import com.example.hotelmanager_shangqiu.info.CheckBeackBean;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.LouyuBean;
import com.example.hotelmanager_shangqiu.info.QuYuBean;
import com.example.hotelmanager_shangqiu.info.RoomNumberBean;
import com.example.hotelmanager_shangqiu.info.SanitationCheckBean;
import com.example.hotelmanager_shangqiu.info.SanitationCheckHostoryBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.MyGridView;
import com.example.hotelmanager_shangqiu.view.MyListView;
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
 * Selection state lives in fields, so that the click listeners, request callbacks and adapters can
 * all share it. Nothing here is saved across recreation.
 */
public class SanitationCheckHistoryFragment extends Fragment{
	private TextView election_ids_query;
	private TextView election_flower_room;
	private LinearLayout sanitation_quyu_ll,sanitation_louyu_ll,sanitation_louceng_ll,sanitation_check_ll;
	private TextView sanitation_quyu_tv,sanitation_louyu_tv,sanitation_louceng_tv,sanitation_check_tv;
	private MyListView elsetion_list;
	private RequestQueue queue;
	/**
	 * These hold the ids of the latest picks, which the history query sends as filters. loucengId
	 * holds the floor's name rather than an id, because the room lookup passes it as floorNum.
	 * checkItemuRL is only logged.
	 */
	private String quyuId,louyuId,loucengId,roomNumberId,checkItemuRL,checkBeachId,beachid;
	/**
	 * quyuPickerOpened is set before select1 checks it, so the building row gets its listener only
	 * after the area row has been tapped once.
	 */
	private boolean quyuPickerOpened = false, louyuPickerOpened = false;
	/**
	 * This field is shared by every picker. Each dialog's item handler dismisses whatever it holds
	 * at click time.
	 */
	private AlertDialog pickerDialog;
	private String lcName,qyName,lyName,fjName;
	private MyGridView hotle_stay_dormitory;
	private View parentView;
	private Context context;
	private ListView elsetion_list2;
	/**
	 * Each bean list holds the last parsed response for its level. The picker handlers index it by
	 * the clicked position, which works because the matching string list is filled from it in the
	 * same order.
	 */
	private List<QuYuBean> quyuBean;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<CheckBeackBean> beackBean;
	private List<SanitationCheckBean> checkBean;
	private List<BedInfoBean> bedinfolist;
	private List<SanitationCheckHostoryBean> checkhistoryBean;
	private List<SanitationCheckHostoryBean.Newimageurl> newImageUrls;
	private List<RoomNumberBean> roomNumberBean;
	/**
	 * These string lists back the picker ArrayAdapters directly. Each one is cleared before its
	 * fetch, so repeated taps do not add duplicate names.
	 */
	private List<String> quyuList = new ArrayList<String>();  
	private List<String> louyuList = new ArrayList<String>();  
	private List<String> louCengList = new ArrayList<String>();  
	private List<String> checkBeachList = new ArrayList<String>(); 
	private List<String> roomList = new ArrayList<String>(); 
	private TextView text1, text2, text3, text4, text5,more,look_more,check_batch_tv;
	private int floor_number;
	private int bed_number;
	private PopupWindow pop;
	private ImageView firstpage_menu;
	private int nowPosition;
	private int glass_number;
	private String time;
	private int countNumber;
	private String reason;
	/**
	 * parseDouble is a field used as scratch space by the score loop in MyCheckAdapter. Its value
	 * is simply the last item point parsed.
	 */
	double parseDouble;
	private String bedId;
	private String boliId;
	private String follerId;
	private String bed_id;
	private RelativeLayout check_batch_ll,check_time_ll;
	private TextView check_time_tv;
	/**
	 * posit is the position of the room last clicked in checkPop3. selectBed reads it to find that
	 * room's id in roomNumberBean.
	 */
	private int posit;
	private static final int msgKey1 = 1;
	public static Bitmap bimap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  // context is the host activity, captured once. It is used for inflating views, building
		  // dialogs and showing toasts.
		  context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent, so the layout's root layout params are not
		// applied from the container.
		parentView = View.inflate(context,
				R.layout.sanitation_check_history_activity, null);
		// A new queue is made each time the view is created, and onDestroyView stops it. Every
		// request in this fragment goes through this queue.
		queue = NoHttp.newRequestQueue();
		initView();//控件的初始化
		// The batch and area requests only queue here and fill their lists later. A picker opened
		// before a response arrives shows an empty list.
		getBeachWorking();
		initData();
		// Only the batch, area and query controls get listeners here. The building, floor and room
		// rows are wired in a cascade as the user works down the levels.
		initListener();
		return parentView;
	}

	private void initView() {
		election_flower_room = (TextView) parentView.findViewById(R.id.election_flower_room);
		election_ids_query = (TextView) parentView.findViewById(R.id.election_ids_query);
		elsetion_list2 = (ListView) parentView.findViewById(R.id.elsetion_list);
		sanitation_quyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_quyu_ll);
		sanitation_louyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louyu_ll);
		sanitation_louceng_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louceng_ll);
		sanitation_check_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_check_ll);
		sanitation_quyu_tv = (TextView) parentView.findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_tv = (TextView) parentView.findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_tv = (TextView) parentView.findViewById(R.id.sanitation_louceng_tv);
		sanitation_check_tv = (TextView) parentView.findViewById(R.id.sanitation_check_tv);
	}
	private void getBeachWorking() {
		// The list is cleared before the request, so a repeated call starts from empty.
		checkBeachList.clear();
		Request<String> requst = NoHttp.createStringRequest(Urls.GET_BESCH,RequestMethod.GET);
		// The what code 4 is handed back to the callbacks. getWoringCheck uses the same code.
		queue.add(4, requst, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The names are appended in beackBean order, so a position in checkBeachList maps
				// to the same position in beackBean.
				beackBean = gson.fromJson(response.get(),new TypeToken<List<CheckBeackBean>>(){}.getType());
				for (int i = 0; i < beackBean.size(); i++) {
					checkBeachList.add(beackBean.get(i).name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	
	}

	private void initListener() {
		election_flower_room.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				beachPOP();	
			}
		});
		sanitation_quyu_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap sets the flag and then re-registers the building row's listener,
				// replacing the previous one.
				quyuPickerOpened = true;
				popQY();
				select1();
			}
		});
		election_ids_query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// beachid takes the label text, but the query itself sends checkBeachId.
				beachid = election_flower_room.getText().toString().trim();
				getNetWorking();
				
			}
		});
	}

	/*
	 * 			巡检批次
	 */
	protected void beachPOP() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(dialogView);
		ListView listView = (ListView) dialogView.findViewById(R.id.ban_ji_lis);
		// The adapter wraps checkBeachList itself, so the dialog shows the list's contents at the
		// moment it is opened.
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1,checkBeachList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The label and checkBeachId both come from the same beackBean entry, which keeps
				// the displayed name and the sent id consistent.
				election_flower_room.setText(beackBean.get(position).name);
				checkBeachId = beackBean.get(position).id;
				Log.i("beack", "beackId:"+checkBeachId);
				pickerDialog.dismiss();
			}
		});
		// pickerDialog always holds the most recently created dialog. The click handler dismisses
		// whatever pickerDialog holds, which is this dialog as long as no other is opened while it is
		// showing.
		pickerDialog = builder.create();
		pickerDialog.show();
	}
	
	/**
	 * Every filter sent is whatever was picked last in its dialog. A level not picked since the
	 * level above it was last picked is sent as null.
	 */
	protected void getNetWorking() {
		String hostoryUrl = Urls.SANITATION_CHECK_CLASS;
		Request<String> requst = NoHttp.createStringRequest(hostoryUrl,RequestMethod.POST);
		// Each filter is added as a form parameter of the POST, using the field's current value.
		requst.add("areaId", quyuId);
		requst.add("buildingId", louyuId);
		requst.add("floor", loucengId);
		requst.add("roomId", roomNumberId);
		requst.add("batchId", checkBeachId);
		Log.i("url", "hostoryUrl:"+hostoryUrl);
		// onStart shows the loading dialog. The success and failure callbacks dismiss it, and
		// onFinish dismisses it again in either case.
		queue.add(5, requst, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Each successful query builds a fresh adapter, so the list always shows only the
				// latest result set.
				checkhistoryBean = gson.fromJson(response.get(),new TypeToken<List<SanitationCheckHostoryBean>>(){}.getType());
				MyCheckAdapter adapter = new MyCheckAdapter(checkhistoryBean);
				elsetion_list2.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
		
	}

//	图片缓存
	@Override
	public void onDestroy() {
//		清除内存缓存
		ImageLoader.getInstance().clearMemoryCache();
		Log.e("wj", "Clear MemoryCache Sucess!");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (queue != null) {
			// The queue is stopped with the view, and onCreateView creates a new one if the view
			// is rebuilt.
			queue.stop();
		}
		super.onDestroyView();
	}

	/*
	 * 区域
	 */
	protected void popQY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(dialogView);
		ListView listView = (ListView) dialogView.findViewById(R.id.ban_ji_lis);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1,quyuList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The id and the label both come from quyuBean at the clicked position, which
				// lines up with quyuList by construction.
				sanitation_quyu_tv.setText(quyuBean.get(position).name);
				quyuId = quyuBean.get(position). id;
				// Changing the area invalidates the lower levels. Their ids are nulled and their
				// labels blanked, so a building, floor or room from the previous area is never
				// sent with the new one.
				louyuId = null;
				loucengId = null;
				roomNumberId = null;
				sanitation_louyu_tv.setText("");
				sanitation_louceng_tv.setText("");
				// The room label goes back to its default caption, not to an empty string.
				sanitation_check_tv.setText("卫生检查");
				qyName = quyuBean.get(position).name;
				Log.i("mingc", "banjiminng:"+quyuBean.get(position).name);
				Log.i("mingc", "banjiid:"+quyuId);
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
	}
	protected void select1() {
		// Every caller sets quyuPickerOpened to true just before calling this, so the listener is
		// always registered when this runs.
		if (quyuPickerOpened) {
			sanitation_louyu_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					louyuPickerOpened = true;
					// The list is emptied before the fetch, so the picker shows only the buildings
					// of the current area.
					louyuList.clear();
					selectGetWoring1();
					// The floor row is wired right away, not after the building fetch succeeds.
					select2();
				}
			});
		}
	}
	protected void selectGetWoring1() {
		// The area id goes in as a query parameter by plain string concatenation, without any
		// encoding.
		final String louyuuurl = Urls.GET_BUild+"?areaId="+quyuId;
				Log.i("楼宇", "louyuuurl:"+louyuuurl);
			Request<String> requst = NoHttp.createStringRequest(louyuuurl,RequestMethod.GET);
			// The what code 11 marks the building request.
			queue.add(11, requst, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					Gson gson = new Gson();
				louyuBean = gson.fromJson(response.get(),new TypeToken<List<LouyuBean>>(){}.getType());
				for (int i = 0; i < louyuBean.size(); i++) {
					louyuList.add(louyuBean.get(i).name);
				}
				 // The picker opens only after the list is filled, so it never shows a stale or
				 // half-built list.
				 popLY();
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}


				@Override
				public void onFinish(int what) {
				
				}
			});
	}
	/*
	 * 楼宇
	 */
	protected void popLY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(dialogView);
		ListView listView = (ListView) dialogView.findViewById(R.id.ban_ji_lis);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1,louyuList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				sanitation_louyu_tv.setText(louyuBean.get(position).name);
				// A new building makes the floor and room stale, so their ids are nulled and their
				// labels reset.
				louyuId = louyuBean.get(position). id;
				loucengId = null;
				roomNumberId = null;
				sanitation_louceng_tv.setText("");
				sanitation_check_tv.setText("卫生检查");
				Log.i("aaa", "beack:"+louyuBean.get(position).name);
				Log.i("aaa", "checkId:"+louyuId);
				lyName = louyuBean.get(position).name;
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
	}
	protected void select2() {
		// Each tap on the building row replaces the floor row's listener with an equivalent one.
		sanitation_louceng_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				louCengList.clear();
				getWorking2();
				// The room row is wired as soon as the floor row is tapped, whether or not a floor
				// was picked.
				select3();
			}
		});
	
	}
	protected void select3() {
		sanitation_check_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				roomList.clear();
				getWoring3();
			}
		});
	}
	protected void getWoring3() {
		// Rooms are looked up by the building id plus the floor name stored in loucengId. For
		// example, building 7 and floor 3 give buildingId=7&floorNum=3.
		final String roomurl = Urls.GET_Room+"?buildingId="+louyuId + "&floorNum=" + loucengId;
					Log.i("楼cc", "roomurl:"+roomurl);
					Request<String> requst = NoHttp.createStringRequest(roomurl,RequestMethod.GET);
					queue.add(3, requst, new OnResponseListener<String>() {

						@Override
						public void onStart(int what) {
						}

						@Override
						public void onSucceed(int what, Response<String> response) {
							Gson gson = new Gson();
							roomNumberBean = gson.fromJson(response.get(),new TypeToken<List<RoomNumberBean>>(){}.getType());
							// The picker opens only when at least one room came back. An empty or
							// null result shows no dialog and gives no message.
							if (roomNumberBean != null && roomNumberBean.size() != 0){
							for (int i = 0; i < roomNumberBean.size(); i++) {
								roomList.add(roomNumberBean.get(i).name);
							}
							checkPop3(sanitation_check_ll, sanitation_check_tv);
						}
						}

						@Override
						public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
							ToastUtils.toast(context, "联网失败");
						}

						@Override
						public void onFinish(int what) {						
						}
					});
				
	}
	
	protected void selectBed() {
		String bedUrl = Urls.GET_BED_INFO;
		Log.i("onSucceed床位信息url", bedUrl);
		Request<String> requst = NoHttp.createStringRequest(bedUrl,RequestMethod.POST);
		// This needs roomNumberBean to be loaded and posit to be set by a room click. It
		// overwrites roomNumberId with that room's id before sending it.
		roomNumberId  = roomNumberBean.get(posit).id;
		requst.add("roomId", roomNumberId);
		// The parsed beds are stored in bedinfolist, which BedAdapter reads. A failure is silent.
		queue.add(222, requst, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {		
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed床位信息", response.get());
				Gson gson = new Gson();
				bedinfolist  = gson.fromJson(response.get(),new TypeToken<List<BedInfoBean>>(){}.getType());
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {	
			}

			@Override
			public void onFinish(int what) {		
			}
		});
	}
	/*
	 * 房间
	 */
	protected void checkPop3(LinearLayout check_ll2, final TextView check_tv2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(dialogView);
		ListView listView = (ListView) dialogView.findViewById(R.id.ban_ji_lis);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1,roomList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The clicked position is saved for selectBed. The label passed in as check_tv2
				// shows the room name.
				posit = position;
				check_tv2.setText(roomNumberBean.get(position).name);
				roomNumberId = roomNumberBean.get(position). id;
				Log.i("aaa", "beack:"+ roomNumberBean.get(position).name);
				Log.i("aaa", "roomNumberId:"+roomNumberId);
				fjName = roomNumberBean.get(position).name;
				Log.i("CheckItemuRL", "CheckItemuRL:"+checkItemuRL);
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
	}

	protected void getWoringCheck() {
		// This fetches the check items for the selected room. On success, initAdapter receives the
		// parsed list.
		final String classUrl = Urls.GET_CHECK_CLASS+"?roomId="+roomNumberId;
					Log.i("url", "classUrl:"+classUrl);
					Request<String> requst = NoHttp.createStringRequest(classUrl,RequestMethod.GET);
					queue.add(4, requst, new OnResponseListener<String>() {

						@Override
						public void onStart(int what) {
						}

						@Override
						public void onSucceed(int what, Response<String> response) {
							Gson gson = new Gson();
							checkBean = gson.fromJson(response.get(),new TypeToken<List<SanitationCheckBean>>(){}.getType());
							initAdapter();
						}
									@Override
						public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
							ToastUtils.toast(context, "联网失败");
						}

						@Override
						public void onFinish(int what) {
						}
					});
				
		}
	protected void getWorking2() {
		// Floors are fetched for the building picked last, and the picker opens once they arrive.
		final String louccurl = Urls.GET_Ceng+"?buildingId="+louyuId;
				Log.i("楼cc", "louccurl:"+louccurl);
				Request<String> requst = NoHttp.createStringRequest(louccurl,RequestMethod.GET);
				queue.add(2, requst, new OnResponseListener<String>() {

					@Override
					public void onStart(int what) {
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						Gson gson = new Gson();
						loucengBean = gson.fromJson(response.get(),new TypeToken<List<LouCengBean>>(){}.getType());
						// The floor names are added in loucengBean order, so the picker positions
						// line up with loucengBean.
						for (int i = 0; i < loucengBean.size(); i++) {
							louCengList.add(loucengBean.get(i).name);
						}
						popLC();
					}
								@Override
					public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
						ToastUtils.toast(context, "联网失败");
					}

					@Override
					public void onFinish(int what) {
					}
				});
			
	}
	/*
	 * 楼层
	 */
	protected void popLC() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(dialogView);
		ListView listView = (ListView) dialogView.findViewById(R.id.ban_ji_lis);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1,louCengList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The label adds a floor suffix to the name, but loucengId stores the bare name,
				// which the room URL needs.
				sanitation_louceng_tv.setText(loucengBean.get(position).name + "层");
				loucengId = loucengBean.get(position). name;
				// A new floor invalidates only the room, so only the room id and the room label
				// are reset.
				roomNumberId = null;
				sanitation_check_tv.setText("卫生检查");
				Log.i("aaa", "beack:"+ loucengBean.get(position).name);
				Log.i("aaa", "loucengId:"+loucengId);
				lcName = loucengBean.get(position).name;
				pickerDialog.dismiss();
			}
		});
		pickerDialog = builder.create();
		pickerDialog.show();
	}
	
	
	
	private void initData() {
		quyuList.clear();
		// The area list loads once per view creation and fills quyuList for popQY.
		Request<String> requst = NoHttp.createStringRequest(Urls.GET_APartment,RequestMethod.GET);
		queue.add(0, requst, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				quyuBean = gson.fromJson(response.get(),new TypeToken<List<QuYuBean>>(){}.getType());
				for (int i = 0; i < quyuBean.size(); i++) {
					quyuList.add(quyuBean.get(i).name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	
	}
	private void initAdapter() {
		// An empty result leaves the list's current adapter in place.
		if (!checkBean.isEmpty()) {
				MyAdapter adapter = new MyAdapter(checkBean);
				elsetion_list.setAdapter(adapter);
			}
		}
	/**
	 * This adapter shows the check items of one history entry as rows, each with a name and a star
	 * rating. The rows come from checkhistoryBean, not from the list passed to the constructor.
	 */
	class MyAdapter extends DefaultListBaseAdapter{

		public MyAdapter(List al) {
			super(al);
		}

		class ViewH {
			TextView name_tv;
			RatingBar rating;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewH vh = null;
			// A new row view is inflated only when there is none to recycle. Its holder is cached
			// in the tag, so later binds skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(context,R.layout.sanitation_check_hostory_jilu_listview, null);
				vh = new ViewH();
				vh.name_tv = (TextView) convertView.findViewById(R.id.text1);
				vh.rating = (RatingBar) convertView.findViewById(R.id.floor_rating_bar);
				convertView.setTag(vh);
			}else {
				vh = (ViewH) convertView.getTag();
			}
				// Rows come from the itemPoint list of the history entry at nowPosition. The row
				// index position selects the item within that entry.
				SanitationCheckHostoryBean.Itempoint item = checkhistoryBean.get(nowPosition).itemPoint.get(position);
				// The total is divided into five star steps. For example, a total of 20 gives 4,
				// and a point of 12 then shows 3 of 5 stars.
				float total = Integer.parseInt(item.total)/5f;
				vh.name_tv.setText(item.name);
				vh.rating.setRating(Float.parseFloat(item.point)/total);
			return convertView;
		}
		/**
		 * This batch picker works like beachPOP, except that the chosen name goes to
		 * check_batch_tv.
		 */
		private void popCheck() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
			builder.setView(dialogView);
			ListView listView = (ListView) dialogView.findViewById(R.id.ban_ji_lis);
			listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1,checkBeachList));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					check_batch_tv.setText(beackBean.get(position).name);
					checkBeachId = beackBean.get(position). id;
					Log.i("beack", "beackId:"+checkBeachId);
					pickerDialog.dismiss();
				}
			});
			pickerDialog = builder.create();
			pickerDialog.show();
		}
			
		}

	//房间设备
	class BedAdapter extends BaseAdapter{


		public BedAdapter() {
		}

		class ViewHolder{
			public TextView bt_bedinfo;
		}

		@Override
		public int getCount() {
			return bedinfolist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_bed_info, null);
				viewHolder = new ViewHolder();

				viewHolder.bt_bedinfo = (TextView) convertView.findViewById(R.id.bt_bedinfo);
				convertView.setTag(viewHolder);
			} else 
				viewHolder = (ViewHolder) convertView.getTag();
				// Without braces, the else covers only the getTag line. These two binding lines
				// therefore run for new and recycled views alike.
				BedInfoBean bedinfo = bedinfolist.get(position);
				viewHolder.bt_bedinfo.setText(bedinfo.name);

			return convertView;
		}
	}

	/**
	 * This holder caches one history row's five text fields and its image grid, so a recycled row
	 * is rebound without repeated lookups.
	 */
	class ViewcheckHolder{
		TextView room_tv, batch_tv, date_tv, score_tv, remarks_tv;
		MyGridView myGridview;
	}
	class MyCheckAdapter extends DefaultListBaseAdapter{

		public MyCheckAdapter(List al) {
			super(al);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewcheckHolder vh = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.sanitation_check_hostory_listview,null);
				vh = new ViewcheckHolder();
				vh.room_tv = (TextView) convertView.findViewById(R.id.text1);
				vh.batch_tv = (TextView) convertView.findViewById(R.id.text2);
				vh.date_tv = (TextView) convertView.findViewById(R.id.text3);
				vh.score_tv = (TextView) convertView.findViewById(R.id.text4);
				vh.remarks_tv = (TextView) convertView.findViewById(R.id.text5);
				vh.myGridview = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
				convertView.setTag(vh);
			}else {
				vh = (ViewcheckHolder) convertView.getTag();
			}
			// One row per history entry. The entry at position fills every field of the row.
			SanitationCheckHostoryBean check = checkhistoryBean.get(position);
			List<SanitationCheckHostoryBean.Itempoint> itemPoint = check.itemPoint;
			// The score is the sum of every item point parsed as a double. For example, points "8"
			// and "7.5" give 15.5. A non-numeric point throws NumberFormatException.
			double allValue=0;
			for (int i = 0; i < itemPoint.size(); i++) {
				String point = itemPoint.get(i).point;
				parseDouble = Double.parseDouble(point);
				allValue =allValue+ parseDouble;
				Log.i("总分------",""+allValue);
			}			
			vh.room_tv.setText(check.roomInfor);
			vh.batch_tv.setText(check.batchCode);
			vh.date_tv.setText(check.createDate);
			// Concatenating a double always prints a decimal, so a sum of 15 shows as "15.0".
			vh.score_tv.setText(""+allValue);
			// TextUtils.isEmpty is true for both null and "", and either case shows the
			// placeholder text.
			if (TextUtils.isEmpty(check.remarks)) {
				vh.remarks_tv.setText("无");
			}else {
				vh.remarks_tv.setText(check.remarks);
			}
			// newImageUrls is a field that every bound row overwrites, so after binding it holds
			// the images of the last row bound.
			newImageUrls = check.newImageUrl;

			// A record with no images still gets a grid, filled by MyImagAdapter with one
			// placeholder cell.
			if (newImageUrls.size() == 0) {
				MyImagAdapter placeholderAdapter = new MyImagAdapter();
				vh.myGridview.setAdapter(placeholderAdapter);	
			}else {
				MyGridAdapter gridAdapter = new MyGridAdapter(newImageUrls);
				vh.myGridview.setAdapter(gridAdapter);
			}
			return convertView;
		}
		
	}
	
	/**
	 * The count is always 1, and getView only inflates the cell, so the image shown is whatever
	 * the cell layout defines.
	 */
	class MyImagAdapter extends BaseAdapter{

		@Override
		public int getCount() {
				return 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHh vh = null;
			if (convertView == null) {
				vh = new ViewHh();
				convertView = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
				vh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(vh);
			}else {
				vh = (ViewHh) convertView.getTag();
			}
			return convertView;
		}
		
	}
	/**
	 * This holder is shared by both grid adapters, because they inflate the same cell layout.
	 */
	class ViewHh {
		ImageView imagee;
	}
	
	/**
	 * This adapter fills a row's grid with one cell per image entry of that record.
	 */
	class MyGridAdapter extends DefaultListBaseAdapter<SanitationCheckHostoryBean.Newimageurl>{
		public MyGridAdapter (List<SanitationCheckHostoryBean.Newimageurl> lt) {
			super(lt);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHh vh = null;
			if (convertView == null) {
				vh = new ViewHh();
				convertView = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
				vh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(vh);
			}else {
				vh = (ViewHh) convertView.getTag();
			}
			
			// A new options object is built on each bind. It shows i_loading while loading and
			// i_error when the URI is empty, caches in memory, decodes as RGB_565 and rounds
			// corners with radius 10.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.i_loading)		// 加载图片时的图片
					.showImageForEmptyUri(R.drawable.i_error)			// 没有图片资源时的图片
					.cacheInMemory(true)										// 启用内存缓存
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(10))	// 设置成圆角图片
					.build();													// 创建配置过得DisplayImageOption对象
			// data is the list this adapter holds. Its entry at position supplies the URL for this
			// cell.
			String imgUrl = data.get(position).imgUrl;
			Log.i("ingUrl----------", "" + imgUrl);
			// The image loads asynchronously into the cell's ImageView, using the options built
			// above.
			ImageLoader.getInstance().displayImage(imgUrl, vh.imagee,options);	
			return convertView;
		}	
	}
}
