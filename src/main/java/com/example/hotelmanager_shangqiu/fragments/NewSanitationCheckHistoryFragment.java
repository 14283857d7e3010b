/*
 * Lets a user find dormitory sanitation score records, either by typing a room name or by working
 * down a five-level picker: school, area, building, floor, then room. Each level's list is fetched
 * with a NoHttp POST. Its success handler fills a string list and, from the area level on,
 * attaches the click listener that opens that level's picker dialog. Picking an item stores that
 * level's id, detaches every lower row's listener and requests the next level. Choosing a room, or
 * tapping the search icon, posts to the dormitory query and rebuilds the result list through
 * Myadapter, and tapping a result opens RecorddetailsActivity with its drId. All requests share
 * one queue, which is created in onCreateView and stopped in onDestroyView.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.RecorddetailsActivity;
import com.example.hotelmanager_shangqiu.info.AllAreaByCondition;
import com.example.hotelmanager_shangqiu.info.AllLandByCondition;
import com.example.hotelmanager_shangqiu.info.AllRoomBean;
import com.example.hotelmanager_shangqiu.info.Allfloor;
import com.example.hotelmanager_shangqiu.info.SelectDormitory;
import com.example.hotelmanager_shangqiu.info.aAllByConditions;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 卫生测评历史记录
 */

public class NewSanitationCheckHistoryFragment extends Fragment{

    /**
     * Root of the inflated layout. Every findViewById in initView searches it, so it must be
     * inflated before initView runs.
     */
    private View parentView;
    private ImageView iv_img;
    private EditText et_querry;
    private LinearLayout sanitation_cshool_ll;
    private LinearLayout sanitation_quyu_ll;
    private LinearLayout sanitation_louyu_ll;
    private LinearLayout sanitation_louceng_ll;
    private LinearLayout sanitation_check_ll;
    private TextView sanitation_cshool_tv;

    private TextView sanitation_quyu_tv;
    private TextView sanitation_louyu_tv;
    private TextView sanitation_louceng_tv;
    private TextView sanitation_check_tv;

    private ListView elsetion_list;
    /**
     * lId, fId and hbId hold the ids picked at the school, area and building levels. Each one is
     * the parameter of the next level's request, and all three go into the record query.
     */
    private String lId;
    private String fId;
    private String hbId ;
    private AlertDialog pickerDialog;

    /**
     * School entries from the first request. xqList holds their names in the same order, so a
     * picked position indexes back into this list to get lId.
     */
    private List<AllLandByCondition.Data> data;
    /**
     * Display names for the picker dialogs, one list per level. Each list is cleared and refilled
     * when its level's response arrives, and an ArrayAdapter reads it when that dialog opens.
     */
    private List<String> xqList=new ArrayList<>();
    private List<String> qyList=new ArrayList<>();
    private List<String> lyList=new ArrayList<>();
    private List<String> lcList=new ArrayList<>();
    private List<String> roomList=new ArrayList<>();

    /**
     * Parsed responses for the floor, area and building levels. They are kept so that a picked
     * position can be mapped back to the matching entry's id.
     */
    private List<Allfloor> Allfloorlist;
    private AllAreaByCondition areaByCondition;
    private aAllByConditions aAllByConditions;

    private Context context;
    private RequestQueue queue;
    /**
     * Id of the room picked in the last room dialog, sent as the room parameter of the record
     * query.
     */
    private String roomid;

    private Myadapter adapter;
    /**
     * Latest record query result, written by both the typed search and the picker path. Myadapter
     * and the result click handler both read its data list by position.
     */
    private SelectDormitory selectDormitory;
    private AllRoomBean allRoomBean;
    private String hrStandardId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the host activity. Every later inflate, dialog and toast uses this field, so it
        // is set here before onCreateView runs.
        this.context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView=View.inflate(context, R.layout.sanitation_checkhistory_activity,null);
        // A new queue is made for each view. Requests are tagged 1 to 6 by level, and the typed
        // search and the picker record query both use tag 6.
        queue = NoHttp.newRequestQueue();
        // Views must be found before initListener attaches to them. initData only starts the
        // school request; its reply fills xqList later, on the callback.
        initView();
        initData();
        initListener();

        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels outstanding requests, then stops the queue as the views go away. If the view is
        // created again, onCreateView makes a fresh queue.
        queue.cancelAll();
        queue.stop();
    }

    private void initView() {
        et_querry = ((EditText) parentView.findViewById(R.id.et_querry));
        iv_img = ((ImageView) parentView.findViewById(R.id.iv_img));
        elsetion_list = ((ListView) parentView.findViewById(R.id.elsetion_list));

        sanitation_cshool_ll = ((LinearLayout) parentView.findViewById(R.id.sanitation_school_ll));
        sanitation_cshool_tv = ((TextView) parentView.findViewById(R.id.sanitation_school_tv));
        sanitation_quyu_ll = ((LinearLayout) parentView.findViewById(R.id.sanitation_quyu_ll));
        sanitation_quyu_tv = ((TextView) parentView.findViewById(R.id.sanitation_quyu_tv));
        sanitation_louyu_ll = ((LinearLayout) parentView.findViewById(R.id.sanitation_louyu_ll));
        sanitation_louyu_tv = ((TextView) parentView.findViewById(R.id.sanitation_louyu_tv));
        sanitation_louceng_ll = ((LinearLayout) parentView.findViewById(R.id.sanitation_louceng_ll));
        sanitation_louceng_tv = ((TextView) parentView.findViewById(R.id.sanitation_louceng_tv));
        sanitation_check_ll = ((LinearLayout) parentView.findViewById(R.id.sanitation_check_ll));
        sanitation_check_tv = ((TextView) parentView.findViewById(R.id.sanitation_check_tv));
    }

    private void initData() {
        // Requests the school list with no parameters. This is the root of the picker chain.
        Request<JSONObject> landrequest = NoHttp.createJsonObjectRequest(Urls.ALL_LANDBYCONDITION, RequestMethod.POST);
        queue.add(1, landrequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // Replaces the stored school entries, then rebuilds xqList from their lName values
                // in the same order.
                AllLandByCondition schoollist = new Gson().fromJson(response.get().toString(), AllLandByCondition.class);
                data = schoollist.data;
                xqList.clear();
                for (int i = 0; i < data.size(); i++) {
                    xqList.add(data.get(i).lName);

                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure only a toast is shown. xqList stays as it was, which is empty on
                // first load, so the school dialog then opens with no entries.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {


            }
        });
    }

    private void initListener() {
        // Only the school row is clickable from the start. Each lower row gets its listener once
        // its own list has loaded.
        sanitation_cshool_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出学区列表
                popXq();
            }
        });
//点击查询
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWorking();
            }
        });
//设置item点击事件
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type extra is this fixed literal, sent together with the drId of the tapped
                // record.
                String categorytype="宿舍";
                // Position maps straight into selectDormitory.data, which is what Myadapter's rows
                // show. The list only gets an adapter after selectDormitory has been set, so the
                // field is non-null by the time a row can be tapped.
                String drId=selectDormitory.data.get(position).drId;
                Intent intent=new Intent();
                intent.setClass(context, RecorddetailsActivity.class);
                intent.putExtra("drId",drId);
                intent.putExtra("type",categorytype);
                startActivity(intent);
            }
        });
    }

    protected void getSelectWorking(){

    }

    protected void getWorking(){
        String room = et_querry.getText().toString().trim();
        // Only input exactly equal to this literal is rejected with a toast. Every other trimmed
        // text is posted as roomName.
        if ("请输入房间号".equals(room)){
            ToastUtils.toast(context,"请输入房间号查询");
            return;
        }
            Request<JSONObject> selectrequest = NoHttp.createJsonObjectRequest(Urls.SELECT_DORMITORY, RequestMethod.POST);
            selectrequest.add("roomName",room);
            // Shares tag 6 with getDormitoryScoringRecord. Whichever reply arrives last replaces
            // selectDormitory and the list contents.
            queue.add(6, selectrequest, new OnResponseListener<JSONObject>() {
                @Override
                public void onStart(int what) {
                }

                @Override
                public void onSucceed(int what, Response<JSONObject> response) {
                    Gson gson = new Gson();
                    selectDormitory = gson.fromJson(response.get().toString(), SelectDormitory.class);
                    // A new adapter is set rather than notifying the old one, so the list redraws
                    // from the newly parsed result.
                    adapter=new Myadapter();
                    elsetion_list.setAdapter(adapter);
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
    //the dialog of XQ
    protected void popXq() {
        // Builds the school picker from xqList as it stands when the dialog opens. A dialog opened
        // before the school reply arrives is empty.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view = View.inflate(context,R.layout.ban_ji_list, null);
        ListView xueqList= (ListView) view.findViewById(R.id.ban_ji_lis);

        xueqList.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,android.R.id.text1,xqList));
        xueqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_cshool_tv.setText(xqList.get(position));
                // The position indexes data directly, because xqList was built from data in the
                // same order.
                lId = data.get(position).lId;
                // Detaches all four lower rows so that an area, building, floor or room list
                // loaded for the previous school cannot be opened.
                sanitation_quyu_ll.setOnClickListener(null);
                sanitation_louyu_ll.setOnClickListener(null);
                sanitation_louceng_ll.setOnClickListener(null);
                sanitation_check_ll.setOnClickListener(null);
                // Only lId changes here. The lower rows are disabled until they load again, and
                // fId, hbId, roomid and the lower labels keep their earlier values until then.
                getqydata();
                // Dismisses the dialog after the next request is queued. The reply comes back on a
                // later callback and does not depend on the dialog.
                pickerDialog.dismiss();
            }
        });
        // pickerDialog is shared by all five pickers and always refers to the latest one. Each item
        // click dismisses the dialog that was just opened.
        pickerDialog=builder.create();
        pickerDialog.show();

        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        int width=dm.widthPixels;
        int height=dm.heightPixels;

        // Sizes the dialog to 66% of screen width and 55% of screen height, truncated to int. On a
        // 1080 by 1920 screen, 1080 * 0.66 = 712.8 gives 712, and 1920 * 0.55 = 1056.
        WindowManager.LayoutParams lp=pickerDialog.getWindow().getAttributes();
        lp.width=(int) (width*0.66);
        lp.height=(int) (height*0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(lp);
        // The inflated list is set as content after show() and after the window size. It replaces
        // the builder's content, which had no title, message or items set.
        pickerDialog.setContentView(view);
    }

    protected void getqydata() {
        Request<JSONObject> qyrequest=NoHttp.createJsonObjectRequest(Urls.ALL_AREABYCONDITION, RequestMethod.POST);
        // The area request is keyed by the chosen school's lId, sent under landNo.
        qyrequest.add("landNo",lId);
        queue.add(2, qyrequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                Gson gson=new Gson();
                areaByCondition = gson.fromJson(response.get().toString(), AllAreaByCondition.class);
                qyList.clear();
                for(int i=0;i<areaByCondition.data.size();i++){
                    qyList.add(areaByCondition.data.get(i).fAreaname);
                }
                // The area row becomes clickable only after qyList has been filled for the current
                // school.
                listenerQy();
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure the area row stays without a listener, because popXq removed it, so
                // the school has to be picked again to retry.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });

    }

    /**
     * Attaches the area picker. It is called on every area reply, and each call replaces the
     * previous listener.
     */
    protected void listenerQy(){
        sanitation_quyu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popQy();
            }
        });
    }
    //the dialog of Qy
    protected void popQy() {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view = View.inflate(context,R.layout.ban_ji_list, null);
        ListView xueqList= (ListView) view.findViewById(R.id.ban_ji_lis);

        xueqList.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,android.R.id.text1, qyList));
        xueqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label and fId come from the same position. qyList and areaByCondition.data
                // are in the same order because the loop above built one from the other.
                sanitation_quyu_tv.setText(qyList.get(position));
                fId=areaByCondition.data.get(position).fId;
                // Choosing an area resets only the levels below it; the school row keeps its
                // listener.
                sanitation_louyu_ll.setOnClickListener(null);
                sanitation_louceng_ll.setOnClickListener(null);
                sanitation_check_ll.setOnClickListener(null);
                getlydata();
                pickerDialog.dismiss();
            }
        });
        pickerDialog=builder.create();
        pickerDialog.show();

        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        int width=dm.widthPixels;
        int height=dm.heightPixels;

        WindowManager.LayoutParams lp=pickerDialog.getWindow().getAttributes();
        lp.width=(int) (width*0.66);
        lp.height=(int) (height*0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(lp);
        pickerDialog.setContentView(view);
    }

    protected void getlydata() {
        Request<JSONObject> lyRequest =NoHttp.createJsonObjectRequest(Urls.ALL_BYCONDITIONS, RequestMethod.POST);
        // Buildings are requested by the chosen area's fId, sent under areaId.
        lyRequest.add("areaId",fId);
        queue.add(3, lyRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                Gson gson=new Gson();
                aAllByConditions = gson.fromJson(response.get().toString(), aAllByConditions.class);
                // With no data the method returns early. lyList keeps its earlier contents and
                // the building row stays without a listener.
                if (aAllByConditions.data==null){
                    return;
                }else {
                    lyList.clear();
                    for(int i=0;i<aAllByConditions.data.size();i++){
                        lyList.add(aAllByConditions.data.get(i).hbHousbuildingname);
                    }
                    // Attaches the building picker only after lyList has been rebuilt for the
                    // chosen area.
                    listenreLy();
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

    /**
     * Makes the building row open popLy. It runs only from a building reply that has a data list.
     */
    protected void listenreLy(){
        //弹出楼宇列表
        sanitation_louyu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popLy();
            }
        });
    }
//dialog of ly
    protected void popLy() {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view = View.inflate(context,R.layout.ban_ji_list, null);
        ListView xueqList= (ListView) view.findViewById(R.id.ban_ji_lis);

        xueqList.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,android.R.id.text1, lyList));
        xueqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label and hbId are taken from the same position, which lines up because
                // lyList was built from aAllByConditions.data in order.
                sanitation_louyu_tv.setText(lyList.get(position));
                hbId = aAllByConditions.data.get(position).hbId;
                // Choosing a building detaches only the floor and room rows.
                sanitation_louceng_ll.setOnClickListener(null);
                sanitation_check_ll.setOnClickListener(null);
                getLcdata();
                pickerDialog.dismiss();
            }
        });
        pickerDialog=builder.create();
        pickerDialog.show();

        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        int width=dm.widthPixels;
        int height=dm.heightPixels;

        WindowManager.LayoutParams lp=pickerDialog.getWindow().getAttributes();
        lp.width=(int) (width*0.66);
        lp.height=(int) (height*0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(lp);
        pickerDialog.setContentView(view);
    }
//get data of alllcdata
    protected void getLcdata() {
        // The floor list comes back as a bare JSON array instead of an object with a data field,
        // so this request is created as an array request.
        Request<JSONArray> floorRequest =NoHttp.createJsonArrayRequest(Urls. ALL_FLOOR, RequestMethod.POST);
        // Floors are requested by the chosen building's hbId, sent under buildId.
        floorRequest.add("buildId",hbId);
        queue.add(4, floorRequest, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson=new Gson();
                // A TypeToken is needed because the target is a generic List<Allfloor>, which a
                // plain class literal cannot express.
                Allfloorlist =  gson.fromJson(response.get().toString(),new TypeToken<List<Allfloor>>(){}.getType());
                lcList.clear();
                for (int i=0;i<Allfloorlist.size();i++)
                {
                    lcList.add(Allfloorlist.get(i).name);
                }
                // The floor row becomes clickable once lcList holds this building's floor names.
                listenerLc();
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

    protected  void listenerLc(){
        //弹出楼层列表
        sanitation_louceng_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popLc();
            }
        });
    }
//dialog of lc
    protected void popLc() {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view = View.inflate(context,R.layout.ban_ji_list, null);
        ListView xueqList= (ListView) view.findViewById(R.id.ban_ji_lis);

        xueqList.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,android.R.id.text1, lcList));
        xueqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label is set before getRoomdata, because getRoomdata reads the floor from
                // this TextView rather than from an id.
                sanitation_louceng_tv.setText(lcList.get(position));
                String floor = Allfloorlist.get(position).id;
                // Choosing a floor detaches only the room row.
                sanitation_check_ll.setOnClickListener(null);
                getRoomdata();
                pickerDialog.dismiss();
            }
        });
        pickerDialog=builder.create();
        pickerDialog.show();

        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        int width=dm.widthPixels;
        int height=dm.heightPixels;

        WindowManager.LayoutParams lp=pickerDialog.getWindow().getAttributes();
        lp.width=(int) (width*0.66);
        lp.height=(int) (height*0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(lp);
        pickerDialog.setContentView(view);
    }
//get data of room
    protected void getRoomdata() {
        // The floor is sent as the label text, which is the name the floor list returned. hbId
        // comes from the last building pick.
        final String lc = sanitation_louceng_tv.getText().toString().trim();
        Request<JSONObject> roomRequest =NoHttp.createJsonObjectRequest(Urls.ALL_BYROOMS, RequestMethod.POST);
        roomRequest.add("buildId",hbId);
        roomRequest.add("floor",lc);
        queue.add(5, roomRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                Gson gson=new Gson();
                allRoomBean= gson.fromJson(response.get().toString(), AllRoomBean.class);
                roomList.clear();
                // A null data list leaves roomList empty. The room row still gets its listener and
                // then opens an empty dialog.
                for(int i=0;allRoomBean.data!=null&&i<allRoomBean.data.size();i++){
                    roomList.add(allRoomBean.data.get(i).hrRoomname);
                }
                listenerRoom();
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

    /**
     * Attaches the room picker, the last level. Its selection triggers the record query instead of
     * another list request.
     */
    protected void listenerRoom(){
        //弹出房间列表
        sanitation_check_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popRoom();
            }
        });

    }
//dialog of room
    protected void popRoom() {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view = View.inflate(context,R.layout.ban_ji_list, null);
        ListView xueqList= (ListView) view.findViewById(R.id.ban_ji_lis);
        xueqList.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,android.R.id.text1, roomList));
        xueqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label, roomid and hrStandardId all come from the same allRoomBean entry,
                // picked by position.
                sanitation_check_tv.setText(roomList.get(position));
                roomid = allRoomBean.data.get(position).hrId;
                hrStandardId = allRoomBean.data.get(position).hrStandardId;
                // Every value the record query reads has been set before this call: the ids from
                // earlier picks and the floor label.
                getDormitoryScoringRecord();
                pickerDialog.dismiss();
            }
        });
        pickerDialog=builder.create();
        pickerDialog.show();

        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        int width=dm.widthPixels;
        int height=dm.heightPixels;

        WindowManager.LayoutParams lp=pickerDialog.getWindow().getAttributes();
        lp.width=(int) (width*0.66);
        lp.height=(int) (height*0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(lp);
        pickerDialog.setContentView(view);
    }

    protected void getDormitoryScoringRecord() {
        // The floor comes from its label again, the same text that was sent with the room request.
        String floor = sanitation_louceng_tv.getText().toString().trim();
        Request<JSONObject> selectrequest = NoHttp.createJsonObjectRequest(Urls.SELECT_DORMITORY, RequestMethod.POST);
        // Every level's id goes into the request. The room row opens only once every level above
        // it has been chosen again, so the ids belong together.
        selectrequest.add("school",lId);
        selectrequest.add("region",fId);
        selectrequest.add("building", hbId);
        selectrequest.add("room", roomid);
        selectrequest.add("floor", floor);
        // Reuses tag 6 and the same result handling as the typed search, so either path fills the
        // same list.
        queue.add(6, selectrequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                Gson gson = new Gson();
                selectDormitory = gson.fromJson(response.get().toString(), SelectDormitory.class);
                adapter=new Myadapter();
                elsetion_list.setAdapter(adapter);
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


    /**
     * Adapter over selectDormitory.data. Each call reads the field again, so rows reflect its
     * current value; a new instance is made for every result.
     */
    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A result with a null data list shows an empty list instead of failing.
            return selectDormitory.data==null?0:selectDormitory.data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the record. The click handler reads
            // selectDormitory.data directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled rows. A row's three TextViews are kept in its tag, so findViewById
            // runs only when a row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_jilu, null);
                holder = new ViewHolder();
                holder.tv_time = ((TextView) convertView.findViewById(R.id.tv_time));
                holder.text_fen = ((TextView) convertView.findViewById(R.id.text_fen));
                holder.text_address = ((TextView) convertView.findViewById(R.id.text_address));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row shows the check time, the score and the room of the record at this position;
            // the room is prefixed with a fixed label.
            holder.tv_time.setText(selectDormitory.data.get(position).drCheckTime);
            holder.text_fen.setText(selectDormitory.data.get(position).drScore);
            holder. text_address .setText("房间号："+selectDormitory.data.get(position).drRoom);
            return convertView;
        }
        /**
         * Holds one row's three TextViews so a recycled row can be refilled without looking them
         * up again.
         */
        class ViewHolder {
            public TextView tv_time;
            public  TextView text_fen;
            public  TextView text_address;
        }
    }
}
