/*
 * Collects one trimmed opinion text and passes it to the base send as f_content. The base picks
 * the URL by whether photos were picked and clears the field after a save.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.text.TextUtils;
import android.widget.EditText;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;

/**
 * 填写意见: a work opinion with photos. With photos it goes to GZ_TIJIAO, without to GZ_TIJIAO2;
 * the opinions are read in LookOPtionsFragment.
 */
public class WriteOPtionsFragment extends PhotoWriteFragment {

    private EditText ed_content;

    @Override
    protected void initView() {
        ed_content = (EditText) getContentView().findViewById(R.id.ed_content);
    }

    @Override
    protected void submit() {
        String content = ed_content.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected with a toast, so nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toast(getMContext(), "请输入意见内容");
        } else {
            send(Urls.GZ_TIJIAO, Urls.GZ_TIJIAO2, "f_content", content);
        }
    }

    @Override
    protected void clearFields() {
        ed_content.setText("");
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_write_options;
    }
}
