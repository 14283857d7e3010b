/*
 * Shows a list of dishes the stored user can rate, and lets the user narrow it through a chain of
 * picker dialogs. On creation it reads the user number, opens a NoHttp request queue and sends
 * three POSTs: restaurants, food types and the default dish list. Gson parses each JSON array
 * reply into a bean list, and the restaurant and food-type replies also fill a list of names in
 * the same order. Picking a restaurant enables the floor row, a floor enables the window row, a
 * window enables the food-type row, and a food-type pick fetches the dish list again with every
 * chosen id. Tapping a dish opens EvaluationOfDishesActivity with that dish's fields, and the
 * search icon fetches the list again by the typed name.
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
import com.example.hotelmanager_shangqiu.activity.EvaluationOfDishesActivity;
import com.example.hotelmanager_shangqiu.info.CartingCeng;
import com.example.hotelmanager_shangqiu.info.ClassificationDishes;
import com.example.hotelmanager_shangqiu.info.DishesListBean;
import com.example.hotelmanager_shangqiu.info.FoodComment;
import com.example.hotelmanager_shangqiu.info.WindowDataBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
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

/**
 * Holds the picker selections in fields so that later requests in the chain can send the ids
 * chosen in earlier dialogs.
 */
public class FoodCommentFragment extends Fragment {
    private Context context;
    private View view;
    private EditText et_querry;
    private ImageView iv_img;
    private LinearLayout sanitation_food_ll;//餐厅
    private TextView sanitation_restaurant_tv;
    private LinearLayout sanitation_ceng_ll;//餐厅楼层
    private TextView sanitation_ceng_tv;
    private LinearLayout sanitation_window_ll;//餐厅打餐窗口
    private TextView sanitation_window_tv;
    private LinearLayout sanitation_classification_ll;//食物分类
    private TextView sanitation_classification_tv;
    private ListView elsetion_list;
    /**
     * Each of the three dish-list callbacks replaces this list outright. MyAdapter reads it on
     * every getCount and getView, so each callback assigns it before it attaches a new adapter.
     */
    private List<DishesListBean> DishesListBeans;
    /**
     * Created in onCreate and stopped in onDestroy. Every request in this class goes through it
     * with a what code of 1, 2, 3, 5 or 6, which the callbacks receive but do not read.
     */
    private RequestQueue queue;
    /**
     * Each bean list has a name list of the same order below it, so one position picked in a
     * dialog indexes both lists.
     */
    private List<CartingCeng> CartingCengs;
    private List<FoodComment> FoodComments;
    private List<WindowDataBean> WindowDataBeans;//窗口数据
    private List<ClassificationDishes> ClassificationDisheslists;//食物分类
    private ArrayList<String> dishlists = new ArrayList<String>();//食物分类
    private ArrayList<String> cartings = new ArrayList<>();//餐厅数据
    private ArrayList<String> ctcengs = new ArrayList<>();//餐厅楼层
    private ArrayList<String> ctWindows = new ArrayList<>();//餐厅打餐窗口
    /**
     * Holds whichever picker is open. Each pop method overwrites it, and that picker's item click
     * dismisses the dialog through this field.
     */
    private AlertDialog pickerDialog;
    /**
     * Read from shared preferences in onCreate and sent as userInfo on each dish-list request.
     */
    private String number;
    /**
     * The ids chosen in the pickers: ctId from the restaurant, wId from the window, ftId from the
     * food type and floorId from the floor.
     */
    private String ctId;
    private String uname;
    private String wId;
    private String ftId;
    private String floorId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so the activity is available here and serves as
        // the context for inflation and dialogs.
        context = getActivity();
        number = SpUtils.getSp(context, "number");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the view is not attached here. The fragment manager adds the returned
        // view to the container.
        view = inflater.inflate(R.layout.activity_food_comment, null);
        // initView must run first, because the callbacks of initData and the listeners of
        // initListener use the views it finds.
        initView();
        initData();
        initListener();
        return view;
    }
    private void initView() {
        et_querry = (EditText) view.findViewById(R.id.et_querry);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        sanitation_food_ll = (LinearLayout) view.findViewById(R.id.sanitation_food_ll);
        sanitation_ceng_ll = (LinearLayout) view.findViewById(R.id.sanitation_ceng_ll);
        sanitation_window_ll = (LinearLayout) view.findViewById(R.id.sanitation_window_ll);
        sanitation_classification_ll = (LinearLayout) view.findViewById(R.id.sanitation_classification_ll);
        sanitation_restaurant_tv = (TextView) view.findViewById(R.id.sanitation_restaurant_tv);
        sanitation_ceng_tv = (TextView) view.findViewById(R.id.sanitation_ceng_tv);
        sanitation_window_tv = (TextView) view.findViewById(R.id.sanitation_window_tv);
        sanitation_classification_tv = (TextView) view.findViewById(R.id.sanitation_classification_tv);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);

    }

    /**
     * The three requests run in parallel with no fixed completion order. The dish list appears
     * when its own reply arrives, whatever the state of the other two.
     */
    private void initData() {
        Getrestaurantlist();
        getClassificationDishes();
        initDishesList();
    }
    private void initDishesList() {
        // Only userInfo and tag are sent here, with no restaurant, floor, window or food-type id.
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.WANT_EVALUATE, RequestMethod.POST);
        request.add("userInfo", number);
        request.add("tag", "0");
        queue.add(6, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                DishesListBeans = gson.fromJson(response.get().toString(), new TypeToken<List<DishesListBean>>() {
                }.getType());
                // The bean list is a new object after parsing, so a fresh adapter is attached
                // instead of notifying the old one.
                elsetion_list.setAdapter(new MyAdapter());

            }

            // On failure, DishesListBeans and the list view stay as they were.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }




    private void Getrestaurantlist() {
        // Sends no parameters. The reply fills both FoodComments and the restaurant names shown by
        // popCtrting.
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.Food_Comment, RequestMethod.POST);
        queue.add(1, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {
            }
            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                FoodComments = gson.fromJson(response.get().toString(), new TypeToken<List<FoodComment>>() {
                }.getType());
                // Clearing before the refill keeps positions aligned with FoodComments. The
                // ArrayAdapter in popCtrting wraps a copy of this list.
                cartings.clear();
                for (int i = 0; i < FoodComments.size(); i++) {
                    // The list holds one name per restaurant, so cartings.get(i) and
                    // FoodComments.get(i).drId refer to the same entry.
                    cartings.add(FoodComments.get(i).drName);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void getClassificationDishes() {
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.Classification_Dishes, RequestMethod.POST);
        queue.add(5, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                ClassificationDisheslists = gson.fromJson(response.get().toString(), new TypeToken<List<ClassificationDishes>>() {
                }.getType());
                // popDishes maps a picked position back into ClassificationDisheslists, so this
                // list is rebuilt from it in the same order.
                dishlists.clear();
                for (int i = 0; i < ClassificationDisheslists.size(); i++) {
                    dishlists.add(ClassificationDisheslists.get(i).ftName);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Binds DishesListBeans to rows of list_item_foodcomment and reuses rows through a ViewHolder
     * kept in the view's tag.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return DishesListBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed rather than the bean. The click listener reads
            // DishesListBeans directly instead of calling this.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a new row inflates the layout and runs findViewById. A recycled row takes the
            // cached holder from its tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_foodcomment, null);
                holder = new ViewHolder();
                holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                holder.ll_tuijian = (LinearLayout) convertView.findViewById(R.id.ll_tuijian);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DishesListBean dishesListBean = DishesListBeans.get(position);
            holder.tv_title.setText(dishesListBean.fmName);
            // The price is prefixed with a yen sign, so an fmPrice of "12" shows as ￥12.
            holder.tv_money.setText("￥" + dishesListBean.fmPrice);
            // Only "0" shows the recommendation row, and only "1" hides it.
            if ("0".equals(dishesListBean.fmIsRecommended)) {
                holder.ll_tuijian.setVisibility(View.VISIBLE);
            } else if ("1".equals(dishesListBean.fmIsRecommended)) {
                holder.ll_tuijian.setVisibility(View.GONE);
            }
            SetPicImage.setListZhiPicImage(dishesListBean.fmImageUrl, holder.iv_img);
            return convertView;
        }

        /**
         * Caches the four child views of a row so that rebinding a row does no lookups.
         */
        class ViewHolder {
            public ImageView iv_img;
            public TextView tv_title;
            public TextView tv_money;
            public LinearLayout ll_tuijian;
        }
    }

    private void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header view is added to this list here, so the clicked position indexes
                // DishesListBeans directly.
                DishesListBean listBean = DishesListBeans.get(position);
                Intent intent = new Intent(context, EvaluationOfDishesActivity.class);
                // Some extra keys differ from the bean fields they carry: ftName takes fmName,
                // ftNum takes fmNum, ftSort takes fmSort, drFloorNum takes wFloorNum, and
                // ftTypeName takes fTypeName.
                intent.putExtra("drName", listBean.drName);
                intent.putExtra("ftName", listBean.fmName);
                intent.putExtra("ftNum", listBean.fmNum);
                intent.putExtra("ftSort", listBean.fmSort);
                intent.putExtra("wNum", listBean.wNum);
                intent.putExtra("wName", listBean.wName);
                intent.putExtra("drFloorNum", listBean.wFloorNum);
                intent.putExtra("ftTypeName", listBean.fTypeName);
                startActivity(intent);
            }
        });
        // At startup only the restaurant row gets a listener. The floor, window and food-type rows
        // are wired one by one as each earlier pick is made.
        sanitation_food_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popCtrting();
            }
        });
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryData();
            }
        });
    }

    protected void queryData() {
        // The text is trimmed, so a box that is empty or holds only spaces sends an empty drName.
        String name = et_querry.getText().toString().trim();
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.WANT_EVALUATE, RequestMethod.POST);
        request.add("userInfo", number);
        // The typed text goes out as drName, with none of the ids from the picker chain.
        request.add("drName", name);
        request.add("tag", "0");
        queue.add(6, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                DishesListBeans = gson.fromJson(response.get().toString(), new TypeToken<List<DishesListBean>>() {
                }.getType());
                elsetion_list.setAdapter(new MyAdapter());

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Opens the food-type picker. Only the listener set by clickFenlei calls it, so it opens only
     * after a window has been picked.
     */
    protected void popDishes() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        // Like popCtrting, the adapter gets a copy taken now, so refilling dishlists later does
        // not change this dialog's rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, new ArrayList<String>(dishlists));
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_classification_tv.setText(dishlists.get(position));
                // Takes the id from the same position in the bean list that dishlists was built
                // from.
                ftId = ClassificationDisheslists.get(position).ftId;
                pickerDialog.dismiss();
                // Dismisses the picker first and then fetches the dishes with every id chosen so
                // far.
                getDishesList();
            }
        });
        // The dialog is shown before it is sized. Its content view is set last, directly on the
        // dialog rather than through the builder.
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeigh = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        // On a 1080 by 1920 screen this gives 712 by 1056 pixels, since 1080 × 0.66 = 712.8 and
        // 1920 × 0.55 = 1056, and the int casts drop the fractions.
        params.width = (int) (screenWidth * 0.66);
        params.height =(int) (screenHeigh*0.55);
        // Tapping outside closes the picker without changing any selection or label.
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.setContentView(view);
    }

    /**
     * Sends the last value chosen in each picker. An id that was never picked is still null, and
     * picking a restaurant again clears the floor and window ids.
     */
    protected void getDishesList() {
        // The restaurant name is read from the label, so it is whatever text the label held when
        // the request was built.
        String name  = sanitation_restaurant_tv.getText().toString().trim();
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.WANT_EVALUATE, RequestMethod.POST);
        request.add("userInfo", number);
        request.add("drId", ctId);
        request.add("drName", name);
        request.add("floorId", floorId);
        request.add("wId", wId);
        request.add("ftId", ftId);
        request.add("tag", "0");
        queue.add(6, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                DishesListBeans = gson.fromJson(response.get().toString(), new TypeToken<List<DishesListBean>>() {
                }.getType());
                elsetion_list.setAdapter(new MyAdapter());
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Opens the restaurant picker from the cartings names that Getrestaurantlist loaded.
     */
    protected void popCtrting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, new ArrayList<String>(cartings));
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_restaurant_tv.setText(cartings.get(position));
                // The restaurant id comes from FoodComments at the same index as the name that was
                // shown.
                ctId = FoodComments.get(position).drId;
                floorId = null;
                wId = null;
                // Resets the floor and window labels to prompts, to match the cleared ids.
                sanitation_ceng_tv.setText("请先选择餐厅");
                sanitation_window_tv.setText("请先选择楼层");
                pickerDialog.dismiss();
                // Enables the floor row only now, once a restaurant id exists for the floor
                // request.
                clickCeng();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeigh = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.66);
        params.height = (int) (screenHeigh * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.setContentView(view);
    }

    protected void clickCeng() {
        // setOnClickListener replaces any earlier listener, so repeated restaurant picks never
        // stack handlers. Before the first restaurant pick, tapping this row does nothing.
        sanitation_ceng_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCartingCeng();
            }
        });
    }

    protected void getCartingCeng() {
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.Carting_Ceng, RequestMethod.POST);
        // Reads ctId when the row is tapped, so the most recent restaurant pick is the one sent.
        request.add("drId", ctId);
        queue.add(2, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                CartingCengs = gson.fromJson(response.get().toString(), new TypeToken<List<CartingCeng>>() {
                }.getType());
                ctcengs.clear();
                for (int i = 0; i < CartingCengs.size(); i++) {
                    ctcengs.add(CartingCengs.get(i).floorName);
                }
                // The picker opens only after the floors have arrived. A failed request opens no
                // dialog.
                popCeng();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    protected void popCeng() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        // Unlike popCtrting and popDishes, this adapter gets ctcengs itself rather than a copy.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, ctcengs);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_ceng_tv.setText(ctcengs.get(position));
                // The floor id comes from CartingCengs at the same index as the clicked name.
                floorId = CartingCengs.get(position).floorId;
                pickerDialog.dismiss();
                // Enables the window row, whose request needs both ctId and floorId.
                clickWindow();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeigh = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.66);
        params.height = (int) (screenHeigh * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.setContentView(view);
    }

    protected void clickWindow() {
        // Replaces any earlier listener on the window row, as clickCeng does on the floor row.
        sanitation_window_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindowData();
            }
        });
    }

    protected void getWindowData() {
        Request<JSONArray> request = NoHttp.createJsonArrayRequest(Urls.Window_Data, RequestMethod.POST);
        // Both ids are read when the row is tapped, so they reflect the latest restaurant and
        // floor picks.
        request.add("drId", ctId);
        request.add("floorId", floorId);
        queue.add(3, request, new OnResponseListener<JSONArray>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONArray> response) {
                Gson gson = new Gson();
                WindowDataBeans = gson.fromJson(response.get().toString(), new TypeToken<List<WindowDataBean>>() {
                }.getType());
                ctWindows.clear();
                for (int i = 0; i < WindowDataBeans.size(); i++) {
                    ctWindows.add(WindowDataBeans.get(i).wName);
                }
                // The window picker opens from this callback, only after the list of windows has
                // arrived.
                popWindow();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    protected void popWindow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
        // Like popCeng, this adapter gets ctWindows itself rather than a copy.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, ctWindows);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_window_tv.setText(ctWindows.get(position));
                // The window id comes from WindowDataBeans at the same index as the clicked name.
                wId = WindowDataBeans.get(position).wId;
                pickerDialog.dismiss();
                // Enables the food-type row. Its names were loaded once at startup and do not
                // depend on the window picked.
                clickFenlei();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeigh = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.66);
        params.height = (int) (screenHeigh * 0.55);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.setContentView(view);
    }

    protected void clickFenlei() {
        // Each tap opens a picker built from dishlists as it stands at that moment.
        sanitation_classification_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDishes();
            }
        });
    }

}
