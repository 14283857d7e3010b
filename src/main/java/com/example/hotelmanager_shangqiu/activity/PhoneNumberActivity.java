/*
 * Changes the logged-in user's mobile number. The save button calls getData, which requires both
 * entries to be non-empty, the first to match an 11-digit pattern, and the two to be equal. Only
 * then is a Volley POST sent, with userId (read from SpUtils under USERID) and the new number as
 * form parameters. The endpoint depends on the stored errorCode value. A response errorCode of 1
 * shows success and closes the screen, and any other code shows failure. The queue is created in
 * onCreate and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 */

public class PhoneNumberActivity extends Activity {

    private EditText phone_news_number1,phone_news_number2;
    private Button phone_modify_save;
    private RequestQueue queue;
    private Context context;
    /**
     * All of these are refreshed on each getData call; phoneNumber1 and userId are read again
     * later by getParams when Volley builds the request body.
     */
    private String phoneNumber1,phoneNumber2,errorCode,userId,url;
    private SharedPreferences sp;
    private ImageView phone_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_number_activity);
        context=this;
        queue=Volley.newRequestQueue(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    private void initView() {
        phone_news_number1= (EditText) findViewById(R.id.phone_news_number1);
        phone_news_number2= (EditText) findViewById(R.id.phone_news_number2);
        phone_modify_save= (Button) findViewById(R.id.common_btn);
        phone_modify_save.setText("确认修改");
        phone_back= (ImageView) findViewById(R.id.phone_back);

    }
    private void initData() {

        LinearLayout back= (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneNumberActivity.this.finish();
            }
        });

        phone_modify_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }
    //获取输入的手机号
    protected void getData() {
        phoneNumber1=phone_news_number1.getText().toString().trim();
        phoneNumber2=phone_news_number2.getText().toString().trim();
        errorCode= SpUtils.getSp(context,"errorCode");
        userId=SpUtils.getSp(context,"USERID");
        if(!TextUtils.isEmpty(phoneNumber1)&&!TextUtils.isEmpty(phoneNumber2)){
            // Accepts 11 digits: a prefix of 17x or 13x, 15 followed by any digit but 4, or 18
            // followed by 0 or 5 to 9, then eight more digits. For example 13812345678 passes and
            // 15412345678 fails. The comma inside the class only excludes a comma.
            Pattern pattern = Pattern.compile("^((17[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");//验证手机号的正则表达式
            Matcher m = pattern.matcher(phoneNumber1);
            // Only the first entry is tested here; the equality check below makes the second entry
            // match too.
            if (m.matches()) {
                if(phoneNumber1.equals(phoneNumber2)){
                    //发送网络请求修改手机号
                    String url1 = Urls.PHONE_NUMBER+"?userId="+userId+"&mobile="+phoneNumber1;
                    Log.i("dfdsf","phone:"+url1);

                    // "2".equals returns false if errorCode is null, so a missing stored value
                    // selects PHONE_NUMBER.
                    if("2".equals(errorCode)){
                         url= Urls.PHONE_NUMBER1;
                    }else{
                         url= Urls.PHONE_NUMBER;
                    }
                    final StringRequest req = new StringRequest(Request.Method.POST,url,
                            new Response.Listener<String>(){

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // This local errorCode is the server's result and shadows
                                        // the field of the same name read from preferences.
                                        int errorCode = jsonObject.getInt("errorCode");
                                        String errorMessage = jsonObject
                                                .getString("errorMessage");
                                        if(1==errorCode){
                                            ToastUtils.toast(context,"修改成功");
                                            finish();
                                        }else {
                                            ToastUtils.toast(context,"修改失败");
                                        }
                                    } catch (JSONException e) {

                                        // Unparseable JSON or missing keys end here without any
                                        // toast to the user.
                                        e.printStackTrace();
                                    }

                                }
                            },
                            new Response.ErrorListener(){

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ToastUtils.toast(PhoneNumberActivity.this,"联网失败");
                                }
                            }){

                        @Override
                        protected Map<String, String> getParams()
                                throws AuthFailureError {
                            // Volley calls this when it builds the form-encoded body, so it reads
                            // the field values current at that moment.
                            Map<String,String> params=new HashMap<String, String>();
                            params.put("userId", userId);
                            params.put("mobile",phoneNumber1);
                            return params;
                        }
                    };
                    queue.add(req);
                }else{
                    ToastUtils.toast(context,"两次手机号输入以一致，请重新输入!");
                    // The fields are set to a single space, which trim turns back into empty, so
                    // resubmitting without editing hits the empty-input message.
                    phone_news_number1.setText(" ");
                    phone_news_number2.setText(" ");
                }
            }else{
                ToastUtils.toast(context, "手机号输入有误");
            }


        }else{
            ToastUtils.toast(context, "手机号不能为空");
        }
    }
}
