/*
 * A form that reports a student's violation. Typing a student number looks the student up and
 * fills name, class and bed; two pickers load lists from the server into a dialog and keep the
 * chosen ids; PickedPhotos collects evidence photos. submit checks the form, posts it with the
 * photos, and clears it through the saved-reply callback. Every request goes through one queue,
 * made in onCreateView and stopped in onDestroyView.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.BreakCheckBean;
import com.example.hotelmanager_shangqiu.info.ElectricTypeBean;
import com.example.hotelmanager_shangqiu.info.StudentMessageBean;
import com.example.hotelmanager_shangqiu.util.PickedPhotos;
import com.example.hotelmanager_shangqiu.util.ReplyListener;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 违章检查: reports a student's violation, with the appliance found and photos as evidence.
 */
public class BreakCheckFragment extends Fragment {
    private Context context;
    private RequestQueue queue;
    private EditText check_xuehao, check_brand, check_model, check_power, check_remarks;
    private TextView check_name, check_class, check_bed, check_type_tv, check_electric_tv;
    /**
     * Ids picked in the dialogs; null until picked and reset by clear.
     */
    private String peccancyId, eletricTypeId;
    private PickedPhotos photos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, taken in onCreate so it is set before any view or request uses it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.break_check_fragment, container, false);
        // A new queue for each view; onDestroyView stops it.
        queue = NoHttp.newRequestQueue();
        check_xuehao = (EditText) view.findViewById(R.id.check_xuehao);
        check_name = (TextView) view.findViewById(R.id.check_name);
        check_class = (TextView) view.findViewById(R.id.check_class);
        check_bed = (TextView) view.findViewById(R.id.check_bed);
        check_type_tv = (TextView) view.findViewById(R.id.check_type_tv);
        check_electric_tv = (TextView) view.findViewById(R.id.check_electric_tv);
        check_brand = (EditText) view.findViewById(R.id.check_brand);
        check_model = (EditText) view.findViewById(R.id.check_model);
        check_power = (EditText) view.findViewById(R.id.check_power);
        check_remarks = (EditText) view.findViewById(R.id.check_remarks);
        // PickedPhotos shows its thumbnails inside check_photos.
        photos = new PickedPhotos((LinearLayout) view.findViewById(R.id.check_photos));
        check_xuehao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a lookup, so typing a number sends one request per keystroke.
                findStudent(s.toString().trim());
            }
        });
        // The boolean picks which bean list to parse and which label and id the choice fills.
        view.findViewById(R.id.check_type_ll).setOnClickListener(v -> choose(Urls.BREAK_check, false));
        view.findViewById(R.id.check_electric_ll).setOnClickListener(v -> choose(Urls.SAVE_ELETRICA_TYPE, true));
        view.findViewById(R.id.check_add_photo).setOnClickListener(
                v -> startActivityForResult(PickedPhotos.pickIntent(context), PickedPhotos.REQUEST_CODE));
        view.findViewById(R.id.common_btn).setOnClickListener(v -> submit());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; PickedPhotos checks the codes itself.
        photos.onResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue made in onCreateView; a recreated view builds a new one.
        queue.stop();
    }

    /** Shows the student of the number; an unknown number clears the fields. */
    private void findStudent(String number) {
        // Clearing first means a number with no student leaves the fields blank, and submit treats
        // a blank name as a wrong number.
        check_name.setText("");
        check_class.setText("");
        check_bed.setText("");
        Request<String> request = NoHttp.createStringRequest(Urls.STUDENT_MESSAGE, RequestMethod.POST);
        request.add("s_id", number);
        queue.add(1, request, new ReplyListener(context, false) {
            @Override
            public void onSucceed(int what, Response<String> response) {
                StudentMessageBean student = new Gson().fromJson(response.get(), StudentMessageBean.class);
                // A null result leaves the fields cleared.
                if (student != null) {
                    check_name.setText(student.s_name);
                    check_class.setText(student.classinfo);
                    check_bed.setText(student.bedinformation);
                }
            }
        });
    }

    /** Loads the violation types (or the electricity-use types) and lets the user pick one. */
    private void choose(String url, final boolean electric) {
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        queue.add(2, request, new ReplyListener(context, true) {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Only one of the two lists is parsed and the other stays null; each ternary below
                // tests the same flag, so the null one is never read.
                List<ElectricTypeBean> uses = electric ? gson.<List<ElectricTypeBean>>fromJson(response.get(),
                        new TypeToken<List<ElectricTypeBean>>() {}.getType()) : null;
                List<BreakCheckBean> kinds = electric ? null : gson.<List<BreakCheckBean>>fromJson(response.get(),
                        new TypeToken<List<BreakCheckBean>>() {}.getType());
                int count = electric ? uses.size() : kinds.size();
                final String[] names = new String[count];
                // ids runs parallel to names by index, so the tapped position gives both the label
                // and the id.
                final String[] ids = new String[count];
                for (int i = 0; i < count; i++) {
                    names[i] = electric ? uses.get(i).name : kinds.get(i).name;
                    ids[i] = electric ? uses.get(i).id : kinds.get(i).id;
                }
                View view = View.inflate(context, R.layout.ban_ji_list, null);
                ListView list = (ListView) view.findViewById(R.id.ban_ji_lis);
                list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                        android.R.id.text1, names));
                // The dialog is final so the item listener can dismiss it after a pick.
                final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // An electricity-use pick fills its label and eletricTypeId; otherwise the
                        // violation type and peccancyId.
                        if (electric) {
                            check_electric_tv.setText(names[position]);
                            eletricTypeId = ids[position];
                        } else {
                            check_type_tv.setText(names[position]);
                            peccancyId = ids[position];
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /** Reports the violation: SAVE_CHECK with the photos, SAVE_CHECK2 when there are none. */
    private void submit() {
        String xuehao = check_xuehao.getText().toString().trim();
        // Student number and violation type are required; the electricity type is not checked.
        if (TextUtils.isEmpty(xuehao) || TextUtils.isEmpty(peccancyId)) {
            ToastUtils.toast(context, "请填写学号并选择违章类型");
            return;
        }
        // The name is set only by a successful lookup, so a number still being looked up, or one
        // with no student, is refused.
        if (TextUtils.isEmpty(check_name.getText().toString().trim())) {
            ToastUtils.toast(context, "学号输入有误");
            return;
        }
        // The endpoint depends on whether any photos were picked.
        Request<String> request = NoHttp.createStringRequest(photos.size() > 0 ? Urls.SAVE_CHECK : Urls.SAVE_CHECK2,
                RequestMethod.POST);
        // The user id is read from shared preferences under "USERID".
        request.add("userId", SpUtils.getSp(context, "USERID"));
        request.add("s_id", xuehao);
        request.add("peccancyId", peccancyId);
        request.add("eletricTypeId", eletricTypeId);
        request.add("brand", check_brand.getText().toString().trim());
        request.add("model", check_model.getText().toString().trim());
        request.add("power", check_power.getText().toString().trim());
        request.add("remarks", check_remarks.getText().toString().trim());
        // With no photos this adds nothing.
        photos.addTo(request);
        // clear is handed to ReplyListener.saved as the callback for this request.
        queue.add(3, request, ReplyListener.saved(context, this::clear));
    }

    /**
     * Blanking the number fires the text watcher, whose lookup clears name, class and bed, so they
     * are not cleared here.
     */
    private void clear() {
        check_xuehao.setText("");
        check_type_tv.setText("");
        check_electric_tv.setText("");
        check_brand.setText("");
        check_model.setText("");
        check_power.setText("");
        check_remarks.setText("");
        peccancyId = null;
        eletricTypeId = null;
        photos.clear();
    }
}
