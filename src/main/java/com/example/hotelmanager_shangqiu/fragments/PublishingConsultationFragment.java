/*
 * Validates a consultation form with title, type and content, then hands the fields to the base
 * class's send. send picks the upload URL by whether any photos were picked. After a successful
 * save, the base class calls clearFields to reset the form.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;

/**
 * 我要咨询: a student asks the logistics centre a question (title, type, text and photos). With
 * photos it goes to ZX_TEA_SAVE, without to ZX_TEA_SAVE2; the replies are read in
 * LookConsultationReplyFragment.
 */
public class PublishingConsultationFragment extends PhotoWriteFragment {

    private EditText ed_title;
    private RadioGroup rg_type;
    private EditText ed_content;

    @Override
    protected void initView() {
        ed_title = (EditText) getContentView().findViewById(R.id.ed_title);
        rg_type = (RadioGroup) getContentView().findViewById(R.id.rg_type);
        ed_content = (EditText) getContentView().findViewById(R.id.ed_content);
    }

    @Override
    protected void submit() {
        String title = ed_title.getText().toString().trim();
        String content = ed_content.getText().toString().trim();
        // With nothing checked, the id is -1, no view matches, and type is null, which the second
        // check reports.
        RadioButton type = (RadioButton) getContentView().findViewById(rg_type.getCheckedRadioButtonId());
        // Checks run in form order and stop at the first gap, so only one toast shows; title and
        // content are trimmed, so blank text counts as empty.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.toast(getMContext(), "请输入标题");
        } else if (type == null) {
            ToastUtils.toast(getMContext(), "请选择咨询类型");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.toast(getMContext(), "请输入咨询内容");
        } else {
            // The type is sent as the radio button's label text, not its id.
            send(Urls.ZX_TEA_SAVE, Urls.ZX_TEA_SAVE2, "title", title, "contype", type.getText().toString(), "zcontent", content);
        }
    }

    @Override
    protected void clearFields() {
        ed_title.setText("");
        ed_content.setText("");
        rg_type.clearCheck();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_publishing_consult;
    }
}
