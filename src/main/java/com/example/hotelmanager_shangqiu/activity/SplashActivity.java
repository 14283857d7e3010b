/*
 * Acts as the launch screen: it requests storage, camera and phone-state permissions through
 * SplashActivityPermissionsDispatcher, then either shows a three-page pager or, when the
 * "isSplash" preference is true, forwards to login or the main screen and finishes. Permission
 * outcomes come back through needsPermission, showRationale, permissionDenied and neverAskAgain,
 * and reasonDialog links the never-ask path to onResume.
 */
package com.example.hotelmanager_shangqiu.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.OneFragment;
import com.example.hotelmanager_shangqiu.fragments.ThreeFragment;
import com.example.hotelmanager_shangqiu.fragments.TwoFragment;
import com.example.hotelmanager_shangqiu.util.FileUtil;
import com.example.hotelmanager_shangqiu.util.PermissionManager;
import com.example.hotelmanager_shangqiu.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class SplashActivity extends FragmentActivity{

    /**
     * Filled once in initData; MyAdapter only reads it, so it must be complete before the adapter
     * is set.
     */
    private ArrayList<Fragment> arrayList = new ArrayList<>();
    private ViewPager viewpager;
    /**
     * 存储需要申请的权限的数组
     */
    private List<String> permissionArr;


    /**
     * Set only by neverAskAgain; while it is null, onResume skips the permission check.
     */
    private AlertDialog reasonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //初始化用到的权限
        permissionArr = new ArrayList<>();
        permissionArr.add(READ_EXTERNAL_STORAGE);
        permissionArr.add(WRITE_EXTERNAL_STORAGE);
        permissionArr.add(CAMERA);
        permissionArr.add(READ_PHONE_STATE);
        // Runs before the branch below, so the request is issued even when this screen is about to
        // forward and finish.
        SplashActivityPermissionsDispatcher.needsPermissionWithPermissionCheck(this);

        boolean isSplash = getSharedPreferences("first", MODE_PRIVATE).getBoolean("isSplash", false);
        if (!isSplash){

           // Must come before setContentView, because Android rejects window features once content
           // is added.
           requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.actvity_splash);
            initView();
            initData();
        }else{

            //啟动 登陆界面
            if (TextUtils.isEmpty(SpUtils.getSp(this,
                    "USERID")) || " ".equals(SpUtils.getSp(this, "USERID"))) {
                // A USERID that is null, empty or a single space counts as not logged in.
                Intent intent=new Intent(this,LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent=new Intent(this,MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void initData() {
        arrayList.add(new OneFragment());
        arrayList.add(new TwoFragment());
        arrayList.add(new ThreeFragment());
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    class MyAdapter extends FragmentPagerAdapter{

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initData instead of a new one, so position must be 0
            // to 2.
            return arrayList.get(position);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the check only once neverAskAgain has built a dialog that is no longer showing,
        // so a grant made meanwhile reaches needsPermission.
        if (reasonDialog!=null&&!reasonDialog.isShowing())
            SplashActivityPermissionsDispatcher.needsPermissionWithPermissionCheck(this);
    }

    void needsPermission() {

        FileUtil.createCacheDir();
    }

    /**
     * Proceeds with no explanation, turning a rationale case into an immediate new system request.
     */
    void showRationale(final PermissionRequest request) {
        request.proceed();
    }

    void permissionDenied() {
        // Re-checking on each denial keeps asking until all four permissions are granted or the
        // user picks never ask again.
        SplashActivityPermissionsDispatcher.needsPermissionWithPermissionCheck(this);
    }

    void neverAskAgain() {
        reasonDialog = PermissionManager.getInstance().checkPermission(this,
                permissionArr);
        if (reasonDialog!=null&&!reasonDialog.isShowing())
            reasonDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher routes request code 0 to needsPermission, permissionDenied or
        // neverAskAgain.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
