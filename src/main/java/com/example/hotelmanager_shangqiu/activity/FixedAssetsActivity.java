/*
 * Shows the detail of one fixed asset. initUI reads the asset id from the launching intent's "id"
 * extra and creates the NoHttp queue, so it must run before initData. initData posts that id to
 * FIXED_ASSETS, and on success Gson maps the JSON object reply onto FixedBean, whose fields are
 * copied one-to-one into the text views bound in initView. Failures are only logged, so the views
 * then keep their layout text. The queue is stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.FixedBean;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

/**
 * 固定资产
 */
public class FixedAssetsActivity extends BaseActivity {
	private RequestQueue queue;
	private LinearLayout title_back;
	private TextView title_text;
	/** aAppstate */
	private TextView tv_shenpi_state;
	/** aState */
	private TextView tv_state;
	/** aTypename */
	private TextView tv_asset_class;
	/** aBrand */
	private TextView tv_asset_brand;
	/** aSpecification */
	private TextView tv_asset_specifications;
	/** aCoding */
	private TextView tv_asset_number;
	/** aName */
	private TextView tv_asset_name;
	/** aModel */
	private TextView tv_asset_model;
	/** aScrap */
	private TextView tv_scrapped;
	/** aUnitname */
	private TextView tv_unitofuse;
	/** aDepartmentsname */
	private TextView tv_use_department;
	/** aUsername */
	private TextView tv_user;
	/** aResponsible */
	private TextView tv_person_liable;
	/** aSource */
	private TextView tv_sourceofassets;
	/** aStore */
	private TextView tv_place_of_storage;
	/** aPurchasedate */
	private TextView tv_date_of_purchase;
	/** aDateUsed */
	private TextView tv_use_date;
	/**
	 * Shows the bean's aMaintainType value.
	 */
	private TextView tv_maintenance_type;
	/** aSituation */
	private TextView tv_usage;
	/** aResidual */
	private TextView tv_estimated_residual_rate;
	/** aDirection */
	private TextView tv_direction_ofuse;
	/** aTerm */
	private TextView tv_expected_service_life;
	/** aFinalTime */
	private TextView tv_final_maintenance_time;
	/**
	 * Null when the launching intent has no "id" extra; in that case it is still added to the
	 * request unchanged.
	 */
	private String id;
	/**
	 * Shows the bean's aPrice value.
	 */
	private TextView tv_unit_price ;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_fix_asset);
		// Assigns the context field inherited from BaseActivity, which the rest of this class does
		// not declare.
		context = this;
		// Created here so that initData and onDestroy both find it already set.
		queue = NoHttp.newRequestQueue();
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		/** 审批状态 */
		tv_shenpi_state = (TextView) findViewById(R.id.tv_shenpi_state);
		/** 状态 */
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_asset_class = (TextView) findViewById(R.id.tv_asset_class);
		tv_asset_brand = (TextView) findViewById(R.id.tv_asset_brand);
		tv_asset_specifications = (TextView) findViewById(R.id.tv_asset_specifications);
		tv_asset_number = (TextView) findViewById(R.id.tv_asset_number);
		tv_asset_name = (TextView) findViewById(R.id.tv_asset_name);
		tv_asset_model = (TextView) findViewById(R.id.tv_asset_model);
		/** 报废状态 */
		tv_scrapped = (TextView) findViewById(R.id.tv_scrapped);
		/** 使用单位 */
		tv_unitofuse = (TextView) findViewById(R.id.tv_unitofuse);
		/** 使用部门 */
		tv_use_department = (TextView) findViewById(R.id.tv_use_department);
		/** 使用人 */
		tv_user = (TextView) findViewById(R.id.tv_user);
		/** 管理负责人 */
		tv_person_liable = (TextView) findViewById(R.id.tv_person_liable);
		/** 资产来源 */
		tv_sourceofassets = (TextView) findViewById(R.id.tv_sourceofassets);
		/** 存放地点 */
		tv_place_of_storage = (TextView) findViewById(R.id.tv_place_of_storage);
		/** 购置日期 */
		tv_date_of_purchase = (TextView) findViewById(R.id.tv_date_of_purchase);
		/** 使用日期 */
		tv_use_date = (TextView) findViewById(R.id.tv_use_date);
		/** 单位价格 原值*/
		tv_unit_price = (TextView) findViewById(R.id.tv_unit_price);
		/** 维修类型 */
		tv_maintenance_type = (TextView) findViewById(R.id.tv_maintenance_type);
		/** 使用状况 */
		tv_usage = (TextView) findViewById(R.id.tv_usage);
		/** 预计残值率 */
		tv_estimated_residual_rate = (TextView) findViewById(R.id.tv_estimated_residual_rate);
		/** 使用方向 */
		tv_direction_ofuse = (TextView) findViewById(R.id.tv_direction_ofuse);
		/** 预计使用年限 */
		tv_expected_service_life = (TextView) findViewById(R.id.tv_expected_service_life);
		/** 最后维修时间 */
		tv_final_maintenance_time = (TextView) findViewById(R.id.tv_final_maintenance_time);
	}

	@Override
	public void initTitle() {
		title_text.setText("固定资产");
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(
				Urls.FIXED_ASSETS, RequestMethod.POST);
		request.setHeader("Content-Type", "application/json");
		// Puts the asset id into the request as the "id" parameter.
		request.add("id", id);
		// The 1 is the "what" code handed back to each callback; these callbacks ignore it.
		queue.add(1, request, new OnResponseListener<JSONObject>() {

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				// NoHttp hands back an already parsed JSONObject, which is turned back into a
				// string so that Gson can bind it to FixedBean.
				JSONObject  jobj = response.get();
				Log.i("测试", jobj.toString());
				Gson  gson = new Gson();
				// Gson matches JSON keys to field names, so the key "aName" fills aName; a key
				// missing from the reply leaves its field at the default value.
				FixedBean fixedBean = gson.fromJson(jobj.toString(), FixedBean.class);
				tv_shenpi_state.setText(fixedBean.aAppstate);
				tv_state.setText(fixedBean.aState);
				tv_asset_class.setText(fixedBean.aTypename);
				tv_asset_brand.setText(fixedBean.aBrand);
				tv_asset_specifications.setText(fixedBean.aSpecification);
				tv_asset_number.setText(fixedBean.aCoding);
				tv_asset_name.setText(fixedBean.aName);
				tv_asset_model.setText(fixedBean.aModel);
				tv_scrapped.setText(fixedBean.aScrap);
				tv_unitofuse.setText(fixedBean.aUnitname);
				tv_use_department.setText(fixedBean.aDepartmentsname);
				tv_user.setText(fixedBean.aUsername);
				tv_person_liable.setText(fixedBean.aResponsible);
				tv_sourceofassets.setText(fixedBean.aSource);
				tv_place_of_storage.setText(fixedBean.aStore);
				tv_date_of_purchase.setText(fixedBean.aPurchasedate);
				tv_use_date.setText(fixedBean.aDateUsed);
				//aPrice单位价格
				tv_unit_price.setText(fixedBean.aPrice);
				//维修类型
				tv_maintenance_type.setText(fixedBean.aMaintainType);
				//aSituation使用状况
				tv_usage.setText(fixedBean.aSituation);
				//aResidual预计残值率
				tv_estimated_residual_rate.setText(fixedBean.aResidual);
				//使用方向
				tv_direction_ofuse.setText(fixedBean.aDirection);
				//预计使用年限aTerm
				tv_expected_service_life.setText(fixedBean.aTerm);
				//最后维修时间aFinalTime
				tv_final_maintenance_time.setText(fixedBean.aFinalTime);
			}

			// No loading indicator is shown while the request runs.
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onFinish(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// Only logs the exception; nothing is shown to the user and the fields keep their
				// layout text.
				Log.d("测试", exception.toString());
			}
		});
	}

	@Override
	public void initListener() {
	}

	@Override
	protected void onDestroy() {
		// queue is used without a null check, which relies on initUI having run earlier.
		queue.stop();
		super.onDestroy();
	}

}
