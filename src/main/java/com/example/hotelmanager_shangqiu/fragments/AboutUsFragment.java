/*
 * Builds the personal-center screen. On view creation it reads the stored user id and the
 * "errorCode" role flag, fetches the profile from one of two endpoints with Volley, and shows the
 * returned name on the login button. It downloads the avatar on a worker thread and hands the
 * Bitmap to a main-thread Handler. It also measures and clears the internal and external cache
 * directories and opens the about, password and profile screens according to the role flag.
 * Logging out overwrites the stored id with a single space and restarts at the login screen.
 * Volley delivers responses on the main thread after onCreateView returns, so the views bound in
 * initView exist by the time the callbacks use them.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.AboutUsActivity;
import com.example.hotelmanager_shangqiu.activity.LoginActivity;
import com.example.hotelmanager_shangqiu.activity.MainActivity;
import com.example.hotelmanager_shangqiu.activity.PasswordModifyActivity;
import com.example.hotelmanager_shangqiu.activity.PasswordStuModifyActivity;
import com.example.hotelmanager_shangqiu.activity.PeopleMaterialActivity;
import com.example.hotelmanager_shangqiu.activity.StuPeopleMaterialActivity;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialBean;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialStuBean;
import com.example.hotelmanager_shangqiu.util.DataCleanManager;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 个人中心页面
 */
public class AboutUsFragment extends Fragment implements View.OnClickListener {
    private Button common_btn, btn_login;
    private RelativeLayout clear_cache, about_us, setting_people, setting_psw;
    private TextView show_caches;
    /**
     * Bytes in the external plus internal cache directories, as measured by initData; it is reset
     * to 0 after clearing, and onClick treats 0 as nothing to clean.
     */
    private long cacheSize = 0;
    /**
     * The "userid" preferences file; key USERID holds the logged-in id, or a single space after
     * dealMethod runs.
     */
    private SharedPreferences sp;
    /**
     * Set by initView; the image handler writes to this fragment instance's avatar view.
     */
    private RoundImageView personal_head_message;
    /**
     * userId is assigned only in dealMethod, and the listeners compare it with " ". errorCode "1"
     * selects GET_PEOPLE, PasswordModifyActivity and PeopleMaterialActivity, and "2" selects the
     * Stu variants.
     */
    private String userId, errorCode;
    private RequestQueue queue;
    private Context context;
    private View view;
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * fragment; setPicBitmap's worker thread sends decoded Bitmaps and posts toasts through it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // msg.obj is null when BitmapFactory could not decode the stream, and
            // setImageBitmap(null) then clears the avatar.
            Bitmap bitmap = (Bitmap) msg.obj;
            personal_head_message.setImageBitmap(bitmap);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached activity context, used for prefs, Volley and toasts; onClick and dealMethod also
        // cast it to Activity and MainActivity.
        context = getActivity();
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_about, null);

        sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
        // 设置请求队列
        queue = Volley.newRequestQueue(context);
        // Must be read before initIsStudent, initListener and onResume, which all branch on it.
        errorCode = SpUtils.getSp(context, "errorCode");
        initIsStudent();
        initView();
        initListener();
        initData();
        return view;
    }

    private void initIsStudent() {
        // "2" uses the student endpoint; any other value, including null when nothing is stored,
        // uses GET_PEOPLE.
        if ("2".equals(errorCode)){
            getStuWorking();
        }else {
            getNetWorking();
        }


    }

    // 接口获取--学生
    private void getStuWorking() {
        // If USERID is absent, string concatenation puts the literal "null" into the query.
        String userId = sp.getString("USERID", null);
        String url = Urls.GET_STU + "?studentId=" +userId;
        StringRequest request = new StringRequest(url, res -> {
            Gson gson = new Gson();
            PeopleMaterialStuBean data = gson.fromJson(res, PeopleMaterialStuBean.class);
            // Gson returns null for an empty body, so both variants check for it.
            if (data != null){
                btn_login.setText(data.s_name);
                // A null or malformed imgUrl throws inside setPicBitmap's try block and is only
                // printed.
                setPicBitmap(personal_head_message,data.imgUrl);
            }
        }, error -> ToastUtils.toast(context, "联网失败"));
        queue.add(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume as well as from onCreateView, so on first display a "1" or "2"
        // profile is requested twice; an unknown flag fetches nothing here.
        if ("1".equals(errorCode)) {
            getNetWorking();
        }else if ("2".equals(errorCode)) {
            getStuWorking();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queue != null) {
            // Stops Volley's dispatcher threads; onCreateView creates a fresh queue the next time
            // the view is built.
            queue.stop();
        }
    }

    private void initView() {
        btn_login = (Button) view.findViewById(R.id.btn_login);
        common_btn = (Button) view.findViewById(R.id.common_btn);
        common_btn.setText("退出登录");
        clear_cache = (RelativeLayout) view.findViewById(R.id.clean_cache);
        about_us = (RelativeLayout) view.findViewById(R.id.about_us);
        show_caches = (TextView) view.findViewById(R.id.show_cache);
        setting_people = (RelativeLayout) view.findViewById(R.id.setting_people);
        personal_head_message = (RoundImageView) view.findViewById(R.id.personal_head_message);
        setting_psw = (RelativeLayout) view.findViewById(R.id.setting_psw);
    }

    // 接口获取
    private void getNetWorking() {
        String userId = sp.getString("USERID", null);
        String url = Urls.GET_PEOPLE + "?userId=" +userId;
        StringRequest request = new StringRequest(url, res -> {
            Gson gson = new Gson();
            PeopleMaterialBean data = gson.fromJson(res, PeopleMaterialBean.class);
            if (data != null) {
                btn_login.setText(data.name);
                setPicBitmap(personal_head_message,data.imgUrl);
            }
        }, error -> ToastUtils.toast(context, "联网失败"));
        queue.add(request);
    }
    /**
     * Starts a new thread per call. A 200 response is decoded and sent to the handler; any other
     * code posts a "请求失败" toast to the main thread; exceptions are printed; the connection is
     * always disconnected in finally.
     */
    public void setPicBitmap(ImageView imageHead, String iconUrl){
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(iconUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.connect();
                //判断请求Url是否成功
                if (conn.getResponseCode() == 200) {
                    //使用handler更新UI
                    Bitmap bitmap;
                    // try-with-resources closes the stream before finally disconnects the
                    // connection.
                    try (InputStream in = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    Message message = handler.obtainMessage();
                    message.obj = bitmap;
                    handler.sendMessage(message);
                } else {
                    // Toast 需在主线程显示
                    handler.post(() -> Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }


    /**
     * Registers the fragment as click listener only for common_btn, about_us and clear_cache; the
     * other rows get their own lambdas.
     */
    private void initListener() {
        common_btn.setOnClickListener(this);
        about_us.setOnClickListener(this);
        btn_login.setOnClickListener(v -> {
            // 点击进行编辑 “点此登录”
            if (" ".equals(userId)) {
                FragmentActivity activity = getActivity();
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
                if (activity != null) {
                    activity.finish();//进行页面的销毁
                }
            }

        });
        // 在登录状态下才可以使用
        if (" ".equals(userId)) {
            setting_people.setClickable(false);
        }

        //密码修改
        setting_psw.setOnClickListener(v -> {
            // Any other flag value leaves the tap without effect.
            if ("1".equals(errorCode)) {
                startActivity(new Intent(context, PasswordModifyActivity.class));
            } else if ("2".equals(errorCode)) {
                startActivity(new Intent(context, PasswordStuModifyActivity.class));
            }
        });

        //点击资料修改
        setting_people.setOnClickListener(v -> {
            // Logged out means userId equals " "; otherwise the role flag chooses the profile
            // editor, and an unknown flag does nothing.
            if (" ".equals(userId)) {
                ToastUtils.toast(context, "请先登录");
            } else {
                if ("1".equals(errorCode)) {
                    Intent intent = new Intent();
                    intent.setClass(context, PeopleMaterialActivity.class);
                    startActivity(intent);
                } else if ("2".equals(errorCode)) {
                    Intent intent = new Intent();
                    intent.setClass(context, StuPeopleMaterialActivity.class);
                    startActivity(intent);
                }
            }
        });
        clear_cache.setOnClickListener(this);
    }

    private void initData() {
        // Reset first so a repeated call does not add onto an earlier total.
        cacheSize = 0;
        // The external cache is counted only while storage is mounted; a failure there is printed
        // and leaves cacheSize at 0 before the internal size is added.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                cacheSize = DataCleanManager.getFolderSize(context.getExternalCacheDir());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Adds the internal cache size to the external-cache size measured above.
            cacheSize += DataCleanManager.getFolderSize(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: 2,097,152 external bytes plus 524,288 internal bytes gives 2,621,440, which
        // getFormatSize turns into text shown inside parentheses.
        String formatSize = DataCleanManager.getFormatSize(cacheSize);
        show_caches.setText("(" + formatSize + ")");
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.about_us:// 点击关于我们
                i.setClass(context, AboutUsActivity.class);
                startActivity(i);
                break;
            case R.id.clean_cache://点击清除缓存

                // 0 comes either from initData's measurement or from a previous clear in
                // onClickCleanCache.
                if (cacheSize == 0) {
                    ToastUtils.toast(context, "您的应用很干净，无需清理");
                }else {
                    onClickCleanCache();
                }

                break;
            case R.id.common_btn://点击退出登录
                OpenExitDialog();
                break;
            case R.id.personal_head_message:
                // 头像点击
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity)context).startActivityForResult(intent, 1);
                break;

            case R.id.btn_login://点击"点此登录"
                i.setClass(context, LoginActivity.class);
                startActivity(i);
                break;

            default:
                break;
        }

    }

    // 清除缓存确认对话框
    private void onClickCleanCache() {
        // Clearing runs synchronously on the main thread inside the positive button, so the
        // progress dialog is shown and dismissed within the same call.
        new AlertDialog.Builder(context).setMessage(
                Html.fromHtml("是否清空缓存?"))
                .setPositiveButton("确定", (dialog, which) -> {
                    ProgressDialog cleanCacheDialog = new ProgressDialog(context);
                    cleanCacheDialog.setTitle("正在清除缓存....");
                    cleanCacheDialog.show();
                    //  清除缓存
                    DataCleanManager.cleanInternalCache(context);
                    DataCleanManager.cleanExternalCache(context);
                    // The label is set to a fixed "(0M)" rather than re-measured; cacheSize is
                    // zeroed so the next tap shows the "already clean" toast.
                    show_caches.setText("(0M)");
                    cacheSize = 0;
                    cleanCacheDialog.dismiss();

                }).setNegativeButton("取消", null)
                .show();
    }


    /**
     * 显示自定义对话框
     */
    private void OpenExitDialog() {
        // Inflated with a null parent, and the lint warning is suppressed; the dialog's setView
        // supplies the window.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.exit_login_alert, null);
        TextView affirmView = (TextView) view.findViewById(R.id.tv_affirm);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);

        final AlertDialog exitDialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        Window window = exitDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        }
        exitDialog.show();

        // The dialog is dismissed before logging out, because dealMethod finishes the host
        // activity.
        affirmView.setOnClickListener(V -> {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            // 处理退出登录
            dealMethod();

        });

        cancelView.setOnClickListener(V -> {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }

        });

    }

    // 处理退出登录
    protected void dealMethod() {
        // 把存储userid的位置给清空
        sp.edit().putString("USERID", " ").apply();

        // 进行配置，第一次使用退出
        SharedPreferences sharedPreferences = context.getSharedPreferences("first", Context.MODE_PRIVATE);
        // Stores isFirst as false in the separate "first" preferences file.
        sharedPreferences.edit().putBoolean("isFirst", false).apply();
        // 然后进行跳转去登陆页面
        btn_login.setText("点此登录");
        // Reads back the " " just written, so the logged-out checks in the listeners now match.
        userId = sp.getString("USERID", null);
        ((MainActivity)context).finish();
        // The cast requires the host to be MainActivity, otherwise it throws ClassCastException;
        // the host is finished before LoginActivity is started.
        startActivity(new Intent(context, LoginActivity.class));
    }


}
