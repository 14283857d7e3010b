/*
 * Shows one found-item post for review, fetches the poster's profile, and sends an approve or
 * reject decision. onCreate reads the lostUserId and id extras, creates a NoHttp queue and a
 * Volley queue, binds the views, then initIsStudent asks STU_OR_TEA which kind of user posted. The
 * answer picks getNetWoring (GET_PEOPLE, then initData) or getStuWoring (GET_STU, then
 * initStuData), and both fill the same views from the Intent extras plus profile fields. The two
 * buttons call aggreeMethod, which POSTs the state, the trimmed remark and id. onDestroy cancels
 * and stops both queues.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialBean;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialStuBean;
import com.example.hotelmanager_shangqiu.info.StuOrTea;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  「审核」招领
 */
public class ApproveFindingDetailActivity extends Activity implements View.OnClickListener{
    private Context context; // 上下文
    private LinearLayout back;//返回
    private TextView title_text;//标题
    private TextView text_name, text_xuehao, text_yx, text1, text2, text3, text_type;//姓名、学号、院系、信息、类型
    private TextView text_address, text_phone, text_phone_address;//地点，手机，手机地址
    private ImageView iv_img;//图片
    private EditText hotle_big_beizhu;//备注
    private Button hotle_aggree,hotle_disAggree;//同意   驳回按钮
    private String id;//失物信息ID
    private RequestQueue queue; // 联网请求
    /**
     * Filled by the GET_STU response in getStuWoring and read only by initStuData, so it is null
     * until that response arrives.
     */
    private PeopleMaterialStuBean peopleMaterialstuBean;
    /**
     * Volley queue that carries the two profile fetches. The NoHttp queue carries the STU_OR_TEA
     * check and the decision POST.
     */
    private com.android.volley.RequestQueue queueed;
    private String errorCode; // 错误码
    String lostUserId;
    /**
     * Filled by the GET_PEOPLE response in getNetWoring and read only by initData.
     */
    PeopleMaterialBean peopleMaterialBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.approve_finding_detail_activity);
        context = ApproveFindingDetailActivity.this; // 赋值上下文
        // Null if the extra is missing. The poster's id: sent to the STU_OR_TEA check and to the
        // profile lookups.
        lostUserId = getIntent().getStringExtra("lostUserId");
        id = getIntent().getStringExtra("id");
        queue = NoHttp.newRequestQueue();
        queueed = Volley.newRequestQueue(context); // 获取实例
        // initView must run before initTitle, initListener and any network callback, because all
        // of them use the view fields it assigns.
        initView(); // 初始化控件
        initTitle(); // 初始化"标题"
        // Starts the async chain that ends in initData or initStuData, so the profile views stay
        // at their layout defaults until a reply arrives.
        initIsStudent();

        initListener(); // 初始化"监听"
    }

    /**
     * 学生还是老师
     */
    private void initIsStudent() {
        Request request = NoHttp.createStringRequest(Urls.STU_OR_TEA, RequestMethod.GET);
        request.add("lostUserId", lostUserId);
        // Only a successful reply leads to a profile fetch. On failure onFailed shows 联网失败 and
        // the profile views keep their layout defaults.
        queue.add(333, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("学生还是学生",response.get());
                Gson gson = new Gson();
                StuOrTea couData = gson.fromJson(response.get(), StuOrTea.class);
                String code = couData.errorCode;
                // errorCode "1" leads to the lookup whose view writes use 工号 and 部门信息. Any other
                // value, including an absent one, leads to the student lookup.
                if("1".equals(code)){
                    getNetWoring();
                }else{
                    getStuWoring();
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
     * 联网获取学生信息
     */
    private void getStuWoring() {
        Log.i("学生", "getStuWoring");
        // userId
        String userId =SpUtils.getSp(context, "USERID");
        Log.i("学生","userId=== :"+userId);
        // The id is appended as a query parameter. For lostUserId "123" the request goes to
        // GET_STU + "?studentId=123".
        String url = (Urls.GET_STU)+("?studentId=") + lostUserId;
        Log.i("学生","url=== :"+url);
        StringRequest request = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("学生信息onResponse", s);
                Gson gson = new Gson();
                peopleMaterialstuBean = gson.fromJson(s, PeopleMaterialStuBean.class);
                // Gson returns null for an empty body. In that case nothing is filled and no
                // message is shown.
                if (peopleMaterialstuBean != null){
                    initStuData();//数据填充

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.toast(context, "联网失败");
            }
        });
        queueed.add(request); // 发起请求
    }


    /**
     * 学生个人信息
     */
    protected void initStuData() {
        // 从上一个Activity 接收数据
        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");
        String time = getIntent().getStringExtra("time");
        // id is first assigned in onCreate and again here and in initData. aggreeMethod sends it
        // as lostId.
        id = getIntent().getStringExtra("id");
        String contactAddress = getIntent().getStringExtra("contactAddress");
        String contactPerson = getIntent().getStringExtra("contactPerson");
        String contactPhone = getIntent().getStringExtra("contactPhone");
        String type = getIntent().getStringExtra("type");
        String place = getIntent().getStringExtra("place");
        String imgUrl = getIntent().getStringExtra("imgUrl");

        text1.setText(title);
        text2.setText(description);
        text3.setText(time);
        // Only the student-number and faculty lines come from the fetched profile. Every other
        // view is filled from the Intent extras.
        text_xuehao.setText("学号：" + peopleMaterialstuBean.s_id);
        text_yx.setText("院系信息：" + peopleMaterialstuBean.facultyName);
        text_name.setText(contactPerson);
        text_address.setText(place);
        text_phone.setText(contactPhone);
        text_type.setText(type);
        text_phone_address.setText(contactAddress);
        // Glide loads the image asynchronously into iv_img, using the imgUrl extra.
        Glide.with(context).load(imgUrl).into(iv_img); // 加载图片
    }

    /**
     * 联网获取老师信息
     */
    private void getNetWoring() {
        Log.i("老师","getNetWoring");
        //获得登录用户的userId
        String userid = SpUtils.getSp(context,"USERID");
        Log.i("老师","userid+"+userid);
        // The same lostUserId is sent, this time as userId. For "123" the request goes to
        // GET_PEOPLE + "?userId=123".
        String url = (Urls.GET_PEOPLE) + ("?userId=") + lostUserId;
        Log.i("老师","url====:"+url);

        StringRequest request = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("老师信息onResponse", s);
                Gson gson = new Gson();
                peopleMaterialBean = gson.fromJson(s, PeopleMaterialBean.class);
                // With a null parse result, initData is skipped and the views keep their defaults.
                if (peopleMaterialBean != null){
                    initData();//数据填充

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.toast(context, "联网失败");
            }
        });
        queueed.add(request); // 发起请求
    }

    /**
     * 初始化"标题"
     */
    private void initTitle() {
        title_text.setText("报失详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving starts a fresh ApproveFindingActivity and finishes this one, instead of
                // only popping back. The back key and a successful decision do the same.
                Intent intent=new Intent(context,ApproveFindingActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        text_name = (TextView) findViewById(R.id.text_name);
        text_xuehao = (TextView) findViewById(R.id.text_xuehao);
        text_yx = (TextView) findViewById(R.id.text_yx);
        text1 = (TextView) findViewById(R.id.text1);
        text_type = (TextView) findViewById(R.id.text_type);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text_address = (TextView) findViewById(R.id.text_address);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_phone_address = (TextView) findViewById(R.id.text_phone_address);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        hotle_big_beizhu = (EditText) findViewById(R.id.hotle_big_beizhu);
        hotle_aggree = (Button) findViewById(R.id.hotle_aggree);
        hotle_disAggree = (Button) findViewById(R.id.hotle_disAggree);
    }


    /**
     * 初始化"监听"
     */
    private void initListener() {
        hotle_aggree.setOnClickListener(this);
        hotle_disAggree.setOnClickListener(this);
    }


    /**
     * 老师个人信息
     */
    private void initData() {
        // 从上一个Activity 接收数据
        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");
        String time = getIntent().getStringExtra("time");
        id = getIntent().getStringExtra("id");
        String contactAddress = getIntent().getStringExtra("contactAddress");
        String contactPerson = getIntent().getStringExtra("contactPerson");
        String contactPhone = getIntent().getStringExtra("contactPhone");
        String type = getIntent().getStringExtra("type");
        String place = getIntent().getStringExtra("place");
        String imgUrl = getIntent().getStringExtra("imgUrl");

        text1.setText(title);
        text2.setText(description);
        text3.setText(time);
        // Same views as initStuData, but filled with the staff work number and department in place
        // of the student number and faculty.
        text_xuehao.setText("工号：" + peopleMaterialBean.code);
        text_yx.setText("部门信息：" + peopleMaterialBean.organizeName);
        text_name.setText(contactPerson);
        text_address.setText(place);
        text_phone.setText(contactPhone);
        text_type.setText(type);
        text_phone_address.setText(contactAddress);
        Glide.with(context).load(imgUrl).into(iv_img); // 加载图片
    }

    @Override
    public void onClick(View v) {
        // Both buttons send the same request and differ only in the state text. A click from any
        // other view falls through and does nothing.
        switch (v.getId()) {
            case R.id.hotle_aggree://同意
                aggreeMethod("已审核");
                break;
            case R.id.hotle_disAggree://驳回
                aggreeMethod("驳回");
                break;

        }

    }

    /**
     * 提交审核结果
     */
    private void aggreeMethod(String s) {
        // The remark is optional. An empty box is sent as an empty checkOption.
        String checkOption = hotle_big_beizhu.getText().toString().trim();
        Request request = NoHttp.createStringRequest(Urls.PUT_LOSE_Check_LIST_METHOD, RequestMethod.POST);
        /**=========参数=============*/
        request.add("state", s);// 状态
        request.add("checkOption", checkOption);// 审核意见
        // id comes from the "id" extra, read in onCreate and read again by initData or
        // initStuData. If that extra is missing, it is null here.
        request.add("lostId", id);// ID
        /**==============================*/
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Log.i("response", "response:" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // getInt throws JSONException if errorCode is missing or not numeric. The
                    // catch below only logs it, so the user stays on the page with no message.
                    int errorCode = jsonObject.getInt("errorCode");//成功为1
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    // On success the server message is shown and the list is reopened. On failure
                    // the message is shown and the page stays, so the reviewer can edit the remark
                    // and retry.
                    if (1 == errorCode) {
                        ToastUtils.toast(context, message);
                        Intent intent=new Intent(context,ApproveFindingActivity.class);
                        startActivity(intent);
                        finish();

                    } else {// 失败
                        ToastUtils.toast(context, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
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
    protected void onDestroy() {
        super.onDestroy();
        // Pending NoHttp requests are cancelled so their listeners do not touch views of a
        // finished activity. stop then halts the queue.
        queue.cancelAll();
        queue.stop();
        // A filter that accepts every request cancels everything still queued in Volley. Cancelled
        // Volley requests do not deliver to their listeners.
        queueed.cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                return true;
            }
        });
        queueed.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reopens the list like the title-bar back button. The event is still passed
        // to super, not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent(context,ApproveFindingActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
