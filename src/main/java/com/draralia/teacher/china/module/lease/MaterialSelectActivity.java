/*
 * Lets the user pick a material: the left list holds types loaded from the types endpoint, and the
 * right list holds the items of the selected type, loaded by getChildData and optionally filtered
 * by a storage place chosen in a wheel picker. The "isAddCapital" extra picks the mode. In
 * selection mode, tapping an item posts it and closes the screen. In add-capital mode, tapping
 * opens screens to modify or add stock for that item. EventBus events reload the types, either
 * keeping the selected index or jumping to a given type id. currentPosition, locationId and the
 * two backing lists are shared by all these paths, so initRecycle must run before any load.
 */
package com.draralia.teacher.china.module.lease;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ConsumableLocationBean;
import com.draralia.teacher.china.model.ConsumableLocationResponse;
import com.draralia.teacher.china.model.MaterialSelectModel;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.MaterialSelectChildAdapter;
import com.draralia.teacher.china.module.lease.adapter.MaterialSelectParentAdapter;
import com.draralia.teacher.china.module.lease.capital.CapitalAddActivity;
import com.draralia.teacher.china.module.lease.capital.CapitalAddExsitActivity;
import com.draralia.teacher.china.module.lease.capital.CapitalModifyActivity;
import com.draralia.teacher.china.module.lease.capital.CaptialDestoryActivity;
import com.draralia.teacher.china.module.lease.capital.CaptialTansferActivity;
import com.draralia.teacher.china.module.lease.event.ConsumableAddMaterial;
import com.draralia.teacher.china.module.lease.event.ConsumableAddNumber;
import com.draralia.teacher.china.module.purchase.manage.capital.PurchaseMaterialAddExsitActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen with two modes, chosen once in bindFinish from the "isAddCapital" extra; the mode decides
 * the child click handlers and whether the borrowable filter is sent.
 */
public class MaterialSelectActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rl_action)
    LinearLayout rlAction;
    /**
     * Parcelable taken from the "modelbean" extra and only forwarded unchanged to the modify and
     * purchase add screens.
     */
    private ApplyOrderModel.ResultsBean.PurchaseApplyBean bean;
    @BindView(R.id.tv_select_list)
    TextView tvSelectList;
    private MaterialSelectParentAdapter selectParentAdapter;
    /**
     * Backing list of the type column, cleared and refilled in place by initData, refreshData and
     * refreshType; it is the list handed to selectParentAdapter's constructor.
     */
    private ArrayList<MaterialSelectModel> modelArrayList = new ArrayList<>();
    private MaterialSelectChildAdapter selectChildAdapter;
    /**
     * Backing list of the item column, refilled only by getChildData's callback; click handlers
     * read tapped items from it or from the adapter.
     */
    private ArrayList<MaterialSelectModel.MaterialModel> materialModelArrayList = new ArrayList<>();
    /**
     * Index into modelArrayList of the highlighted type; every child load and every refresh reads
     * it, so it must point into the current list before getChildData is called.
     */
    private int currentPosition = 0;
    /**
     * Created with the activity on the main thread, so posting to it moves OkHttp callbacks back
     * to the UI thread before views or adapters are touched.
     */
    private Handler mHandler = new Handler();
    private int typeId;
    /**
     * True when the screen is opened for stock-in; it turns off the can_borrow filter and switches
     * item taps from "return this item" to "open a stock screen".
     */
    private boolean isAddCapital;
    private View emptyView;
    /**
     * Storage places shown in the picker, with a synthetic first entry of id -1; index i here
     * matches index i of locationWheelItemList.
     */
    private List<ConsumableLocationBean> locationItems = new ArrayList<>();
    private List<String> locationWheelItemList = new ArrayList<>();
    /**
     * Selected storage place id; -1 means no storage_place filter, which is both the start value
     * and the id of the synthetic first picker entry.
     */
    private int locationId = -1;
    /**
     * Picker index of the last chosen place, used to open the picker on the same row again.
     */
    private int currentLocation = 0;

    @BindView(R.id.rv_parent_type)
    RecyclerView rvParentType;
    @BindView(R.id.rv_child_type)
    RecyclerView rvChildType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_select;
    }

    /**
     * Runs the setup in an order that matters: the adapters must exist before initData's callback
     * fills their lists, and emptyView is assigned here before that callback can run, because the
     * callback is posted to the main thread and this method is already on it.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        bean = getIntent().getParcelableExtra("modelbean");
        // 判断是否选择入库时的物品
        isAddCapital = getIntent().getBooleanExtra("isAddCapital", false);
        // 入库新建物品
        if (isAddCapital) {
            // Only the stock-in mode gets a custom title and a right-hand button that opens the
            // screen for creating a new capital item.
            titleBar.setTitle(getResources().getString(R.string.menu_material_stone));
            titleBar.setRightTextColor(Color.parseColor("#0C97FF"));
            titleBar.setRightText(R.string.add_capital, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(CapitalAddActivity.class);
                }
            });
        }
        initRecycle();
        initData();
        // Inflated with no parent so it can be handed to the child adapter as its empty view; the
        // image is chosen once, CN or EN, by Utils.isZh.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_repair_empty, null);
        ImageView imgSearchEmpty = (ImageView) emptyView.findViewById(R.id.search_empty);
        if (Utils.isZh(act)) {
            imgSearchEmpty.setImageResource(R.drawable.search_empty_cn);
        } else {
            imgSearchEmpty.setImageResource(R.drawable.search_empty_en);
        }
        // Loaded last and on its own; until it returns, the location picker has no rows.
        getLocationData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both lists use vertical linear layouts with nested scrolling off; the child adapter receives
     * isAddCapital so it can render the mode's row layout, and the click wiring below differs by
     * mode.
     */
    private void initRecycle() {
        LinearLayoutManager parentLayoutManager = new LinearLayoutManager(this);
        rvParentType.setLayoutManager(parentLayoutManager);
        rvParentType.setNestedScrollingEnabled(false);
        selectParentAdapter = new MaterialSelectParentAdapter(R.layout.item_material_select_parent, modelArrayList, act);
        rvParentType.setAdapter(selectParentAdapter);

        selectParentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Clears the old highlight before setting the new one, so only one type is
                // flagged; then the item column is reloaded for the tapped type and scrolled back
                // to the top.
                modelArrayList.get(currentPosition).setSelect(false);
                modelArrayList.get(i).setSelect(true);
                currentPosition = i;
                selectParentAdapter.notifyDataSetChanged();
                getChildData(currentPosition);
                rvChildType.scrollToPosition(0);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvChildType.setLayoutManager(layoutManager);
        rvChildType.setNestedScrollingEnabled(false);
        rvChildType.setHasFixedSize(true);
        selectChildAdapter = new MaterialSelectChildAdapter(R.layout.item_material_select_child_new, materialModelArrayList, isAddCapital);
        rvChildType.setAdapter(selectChildAdapter);
        if (!isAddCapital) {
            selectChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Selection mode: the tapped item is passed to postEvent and the screen closes
                    // at once, so whoever listens for that model gets the pick.
                    postEvent(materialModelArrayList.get(i));
                    finish();
                }
            });
        } else {
            // The bottom action bar is shown only in stock-in mode.
            rlAction.setVisibility(View.VISIBLE);
            // 选择 之前入库的物品
            selectChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

                    // Forwards the item fields as extras; in_num becomes a String by concatenation
                    // with "", and orderId falls back to 0 when the starting intent had none.
                    MaterialSelectModel.MaterialModel data = (MaterialSelectModel.MaterialModel) adapter.getItem(i);
                    Intent intent = new Intent();
                    intent.setClass(act, CapitalModifyActivity.class);
                    intent.putExtra("image", data.getImage());
                    intent.putExtra("number", data.getNumber());
                    intent.putExtra("available_num", "" + data.getIn_num());
                    intent.putExtra("id", data.getId());
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("unit", data.getUnit());
                    intent.putExtra("modelbean", bean);
                    intent.putExtra("orderId", getIntent().getIntExtra("orderId", 0));

                    startActivity(intent);
                }
            });
            // Only the tv_add child view is handled; any other child id falls through the switch
            // and does nothing.
            selectChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                    MaterialSelectModel.MaterialModel data = (MaterialSelectModel.MaterialModel) adapter.getItem(i);
                    switch (view.getId()) {
                        case R.id.tv_add: {
                            // The "isFromPurchase" extra picks the destination; only the purchase
                            // branch also forwards modelbean and orderId.
                            if (getIntent().getBooleanExtra("isFromPurchase", false)) {
                                Intent intent = new Intent();
                                intent.setClass(act, PurchaseMaterialAddExsitActivity.class);
                                intent.putExtra("image", data.getImage());
                                intent.putExtra("number", data.getNumber());
                                intent.putExtra("available_num", "" + data.getIn_num());
                                intent.putExtra("id", data.getId());
                                intent.putExtra("title", data.getTitle());
                                intent.putExtra("unit", data.getUnit());
                                intent.putExtra("modelbean", bean);
                                intent.putExtra("orderId", getIntent().getIntExtra("orderId", 0));


                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(act, CapitalAddExsitActivity.class);
                                intent.putExtra("image", data.getImage());
                                intent.putExtra("number", data.getNumber());
                                intent.putExtra("available_num", "" + data.getIn_num());
                                intent.putExtra("id", data.getId());
                                intent.putExtra("title", data.getTitle());
                                intent.putExtra("unit", data.getUnit());
                                startActivity(intent);
                            }
                        }
                        break;
                    }
                }
            });
        }
    }

    /**
     * EventBus delivers on the main thread; the two subscribers share a name and are told apart by
     * their event type, and this one reloads types while keeping the current index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(ConsumableAddNumber deleteEvent) {

        refreshData();

    }

    /**
     * Reloads the types and selects the type whose id the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(ConsumableAddMaterial deleteEvent) {


        refreshType(deleteEvent.getType());

    }


    /**
     * 根据type刷新页面
     *
     * @param type 需要选中的分类id
     */
    private void refreshType(final int type) {
        // Same request and parsing as initData; it differs only in how currentPosition is chosen
        // once the new types arrive.
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/resource/management/types/";
        // Each call builds a fresh client with 10 s connect and read timeouts and its own
        // in-memory cookie jar keyed by exact URL; the jar is empty when loadForRequest is called
        // below, so the Cookie header carries at most the language cookie.
        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {

                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();
        Request.Builder builder = new Request.Builder()
                .get().url(url);
        // The request is built once only to get its HttpUrl for the cookie lookup; header() then
        // sets Cookie, replacing any earlier value, and Authorization is "jwt " plus
        // GlobalParams.token.
        HttpUrl httpUrl = builder.build().url();
        List<Cookie> cookies = httpClient.cookieJar().loadForRequest(httpUrl);
        builder.addHeader("Authorization", "jwt " + GlobalParams.token);
        builder.header("Cookie", cookieHeader(cookies));
        final Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the dialog is closed; both lists keep what they showed
                // before.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread, where blocking I/O is allowed;
                // string() consumes the stream, so it is read once and the String is captured for
                // the posted runnable.
                final String body = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                        // A non-2xx status leaves both lists unchanged; only the dialog is closed.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        JsonParser jsonParser = new JsonParser();
                        // The body must be a JSON object at the top level; a "data" array is
                        // turned into MaterialSelectModel objects.
                        JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                        if (jsonObject.has("data")) {
                            MaterialSelectModel[] model = JsonUtils.fromJson(jsonObject.get("data").getAsJsonArray(), MaterialSelectModel[].class);

                            List<MaterialSelectModel> resultsBeanList = Arrays.asList(model);
                            if (resultsBeanList != null) {
                                modelArrayList.clear();
                                modelArrayList.addAll(resultsBeanList);
                                if (modelArrayList.size() > 0) {
                                    // Picks the index whose id equals type; if several match, the
                                    // last wins, and if none match, currentPosition keeps its old
                                    // value. Example: ids [3, 7, 9] with type 7 gives
                                    // currentPosition 1.
                                    for (int i = 0; i < modelArrayList.size(); i++) {
                                        if (type == modelArrayList.get(i).getId()) {
                                            currentPosition = i;
                                        }
                                    }
                                    modelArrayList.get(currentPosition).setSelect(true);
                                    selectParentAdapter.notifyDataSetChanged();
                                    // Scrolls the type list so the chosen type is visible, then
                                    // loads its items with the current location filter.
                                    rvParentType.scrollToPosition(currentPosition);
                                    getChildData(currentPosition);
                                } else {
                                    // No types: the item list is emptied and shows emptyView,
                                    // since there is no type to query.
                                    selectParentAdapter.notifyDataSetChanged();
                                    materialModelArrayList.clear();
                                    if (materialModelArrayList.size() <= 0) {
                                        selectChildAdapter.setEmptyView(emptyView);
                                    }
                                    selectChildAdapter.notifyDataSetChanged();
                                }
                            } else {
                                modelArrayList.clear();
                                selectParentAdapter.notifyDataSetChanged();
                                materialModelArrayList.clear();
                                if (materialModelArrayList.size() <= 0) {
                                    selectChildAdapter.setEmptyView(emptyView);
                                }
                                selectChildAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // No "data" key in the body is handled like an empty type list.
                            modelArrayList.clear();
                            selectParentAdapter.notifyDataSetChanged();
                            materialModelArrayList.clear();
                            if (materialModelArrayList.size() <= 0) {
                                selectChildAdapter.setEmptyView(emptyView);
                            }
                            selectChildAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        });
    }

    /**
     * Reloads the types after an item count change and tries to keep the same row selected; the
     * item column is reloaded for that row.
     */
    private void refreshData() {
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/resource/management/types/";
        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {

                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();
        Request.Builder builder = new Request.Builder()
                .get().url(url);
        HttpUrl httpUrl = builder.build().url();
        List<Cookie> cookies = httpClient.cookieJar().loadForRequest(httpUrl);
        builder.addHeader("Authorization", "jwt " + GlobalParams.token);
        builder.header("Cookie", cookieHeader(cookies));
        final Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                        if (!response.isSuccessful()) {
                            return;
                        }
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                        if (jsonObject.has("data")) {
                            MaterialSelectModel[] model = JsonUtils.fromJson(jsonObject.get("data").getAsJsonArray(), MaterialSelectModel[].class);

                            List<MaterialSelectModel> resultsBeanList = Arrays.asList(model);
                            if (resultsBeanList != null) {
                                modelArrayList.clear();
                                modelArrayList.addAll(resultsBeanList);
                                if (modelArrayList.size() > 0) {
                                    // Clamps the old index to the new size. Example: index 4 with
                                    // 3 types returned becomes 2.
                                    if (currentPosition >= modelArrayList.size()) {
                                        currentPosition = modelArrayList.size() - 1;
                                    }
                                    // Keeps the index that was selected before the refresh, moved
                                    // to the last type if the list shrank, so the same row stays
                                    // highlighted when the types come back in the same order.
                                    modelArrayList.get(currentPosition).setSelect(true);
                                    selectParentAdapter.notifyDataSetChanged();
                                    rvParentType.scrollToPosition(currentPosition);
                                    getChildData(currentPosition);
                                } else {
                                    selectParentAdapter.notifyDataSetChanged();
                                    materialModelArrayList.clear();
                                    if (materialModelArrayList.size() <= 0) {
                                        selectChildAdapter.setEmptyView(emptyView);
                                    }
                                    selectChildAdapter.notifyDataSetChanged();
                                }
                            } else {
                                modelArrayList.clear();
                                selectParentAdapter.notifyDataSetChanged();
                                materialModelArrayList.clear();
                                if (materialModelArrayList.size() <= 0) {
                                    selectChildAdapter.setEmptyView(emptyView);
                                }
                                selectChildAdapter.notifyDataSetChanged();
                            }
                        } else {
                            modelArrayList.clear();
                            selectParentAdapter.notifyDataSetChanged();
                            materialModelArrayList.clear();
                            if (materialModelArrayList.size() <= 0) {
                                selectChildAdapter.setEmptyView(emptyView);
                            }
                            selectChildAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        });
    }

    /**
     * First load of the types: the selection is reset to the first type, and that type's items are
     * fetched next.
     */
    private void initData() {
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/resource/management/types/";
        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {

                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();
        Request.Builder builder = new Request.Builder()
                .get().url(url);
        HttpUrl httpUrl = builder.build().url();
        List<Cookie> cookies = httpClient.cookieJar().loadForRequest(httpUrl);
        builder.addHeader("Authorization", "jwt " + GlobalParams.token);
        builder.header("Cookie", cookieHeader(cookies));
        final Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                        if (!response.isSuccessful()) {
                            return;
                        }
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                        if (jsonObject.has("data")) {
                            MaterialSelectModel[] model = JsonUtils.fromJson(jsonObject.get("data").getAsJsonArray(), MaterialSelectModel[].class);

                            List<MaterialSelectModel> resultsBeanList = Arrays.asList(model);
                            if (resultsBeanList != null) {
                                // Reset before the list is refilled, so getChildData below always
                                // queries the first type.
                                currentPosition = 0;
                                modelArrayList.clear();
                                modelArrayList.addAll(resultsBeanList);
                                if (modelArrayList.size() > 0) {
                                    modelArrayList.get(0).setSelect(true);
                                    selectParentAdapter.notifyDataSetChanged();
                                    getChildData(currentPosition);
                                } else {
                                    selectParentAdapter.notifyDataSetChanged();
                                    materialModelArrayList.clear();
                                    if (materialModelArrayList.size() <= 0) {
                                        selectChildAdapter.setEmptyView(emptyView);
                                    }
                                    selectChildAdapter.notifyDataSetChanged();
                                }
                            } else {
                                modelArrayList.clear();
                                selectParentAdapter.notifyDataSetChanged();
                                materialModelArrayList.clear();
                                if (materialModelArrayList.size() <= 0) {
                                    selectChildAdapter.setEmptyView(emptyView);
                                }
                                selectChildAdapter.notifyDataSetChanged();
                            }
                        } else {
                            modelArrayList.clear();
                            selectParentAdapter.notifyDataSetChanged();
                            materialModelArrayList.clear();
                            if (materialModelArrayList.size() <= 0) {
                                selectChildAdapter.setEmptyView(emptyView);
                            }
                            selectChildAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        });
    }


    /**
     * Fetches the items of the type at position in modelArrayList, so position must be a valid
     * index. Query example: in selection mode with type id 12 and place 5, it sends can_borrow=1,
     * type=12, storage_place=5.
     */
    private void getChildData(int position) {
        // 获取二级分类
        ArrayMap<String, String> map = new ArrayMap<>();

        // can_borrow is sent only in selection mode; stock-in mode lists items whether or not they
        // can be borrowed.
        if (!isAddCapital) {
            map.put("can_borrow", "1");//是否可借
        }
        map.put("type", "" + modelArrayList.get(position).getId());//分类id
        // With the synthetic "all" entry or no pick yet, locationId is -1 and no storage_place is
        // sent.
        if (locationId != -1) {
            map.put("storage_place", String.valueOf(locationId));//仓库id
        }

        HttpManager.get("/api/resource/app/type-book/", map, act, new HttpManager.OnResponse<List<MaterialSelectModel.MaterialModel>>() {
            @Override
            public List<MaterialSelectModel.MaterialModel> analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();

                if (jsonObject.has("data")) {
                    // 拿到data对应的JsonArray
                    JsonArray praiseJsonArray = jsonObject.get("data").getAsJsonArray();
                    // 解析成物品列表
                    MaterialSelectModel.MaterialModel[] mGoodses = JsonUtils.fromJson(praiseJsonArray, MaterialSelectModel.MaterialModel[].class);

                    return Arrays.asList(mGoodses);
                }
                // A body without "data" gives null, which onSuccess treats as an empty list.
                return null;
            }

            @Override
            public void onSuccess(List<MaterialSelectModel.MaterialModel> materialModels) {
                // The backing list is cleared and refilled in place; emptyView is set when nothing
                // came back, so the adapter shows it instead of blank space.
                if (materialModels != null) {
                    materialModelArrayList.clear();
                    materialModelArrayList.addAll(materialModels);
                    if (materialModelArrayList.size() <= 0) {
                        selectChildAdapter.setEmptyView(emptyView);
                    }
                    selectChildAdapter.notifyDataSetChanged();
                } else {
                    materialModelArrayList.clear();
                    selectChildAdapter.setEmptyView(emptyView);
                    selectChildAdapter.notifyDataSetChanged();
                }
            }

            // Closes the dialog shown by the location picker before it reloads items.
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

        });
    }

    /**
     * Joins cookies as name=value pairs separated by "; ". Example: a=1 and b=2 give "a=1; b=2".
     * When Utils.isZh is true for the application context, it appends django_language=zh_CN.
     */
    private String cookieHeader(List<Cookie> cookies) {
        StringBuilder cookieHeader = new StringBuilder();
        for (int i = 0, size = cookies.size(); i < size; i++) {
            if (i > 0) {
                cookieHeader.append("; ");
            }
            Cookie cookie = cookies.get(i);
            cookieHeader.append(cookie.name()).append('=').append(cookie.value());
        }
        if (Utils.isZh(getApplicationContext())) {
            cookieHeader.append("django_language").append('=').append("zh_CN");
        }
        return cookieHeader.toString();
    }

    /**
     * Routes the bottom-bar and header clicks: transfer, destroy, the location picker (picker type
     * 2), and search, which gets the current mode so it behaves the same way.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                startActivity(new Intent(act, CaptialTansferActivity.class));
                break;
            case R.id.tv_refuse_detail:
                startActivity(new Intent(act, CaptialDestoryActivity.class));
                break;
            case R.id.tv_select_list:
                initOptionPicker(2);
                break;
            case R.id.tv_select_search:
                Intent intent = new Intent(act, MaterialSearchActivity.class);
                intent.putExtra("isAddCapital", isAddCapital);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 获取资产所在位置数据
     */
    private void getLocationData() {

        // The Cookie header comes from HttpManager.cookieHeader; if building it throws, the stack
        // trace is printed and the request is sent without that header.
        String url = ConstantValues.API_HOST + "/api/resource/management/storage_place/";
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        ArrayMap<String, String> headers = new ArrayMap<String, String>();
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<ConsumableLocationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            // Both the completion and the failure callbacks close the load dialog.
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String url, String result) {
                super.onFailed(code, url, result);
                cancelLoadDialog();
            }

            @Override
            public ConsumableLocationResponse analyseResult(String json) {
                return JsonUtils.fromJson(json, ConsumableLocationResponse.class);
            }

            @Override
            public void onSuccess(ConsumableLocationResponse mConsumableLocationResponse) {
                // Prepends a synthetic "store" entry with id -1, so picking it clears the filter,
                // then adds the server's places in their order.
                if (mConsumableLocationResponse != null) {
                    ConsumableLocationBean storehouse = new ConsumableLocationBean();
                    storehouse.setTitle(act.getResources().getString(R.string.capital_store));
                    storehouse.setId(-1);
                    locationItems.add(storehouse);
                    locationItems.addAll(mConsumableLocationResponse.getData());

                }

                // Builds the picker's title list in the same order as locationItems, so a picker
                // index maps straight back to a location. Items are appended, not replaced, so
                // this relies on the method running once.
                if (locationItems != null && locationItems.size() > 0) {
                    for (ConsumableLocationBean locationItem : locationItems) {
                        locationWheelItemList.add(locationItem.getTitle());
                    }
                }

            }
        });
    }


    /**
     * 仓库位置选择器
     */
    private void initOptionPicker(final int type) {
        // The picker starts on currentLocation; type 2 is the only type that both fills and
        // handles it, and other values show an empty picker that does nothing when confirmed.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {

                        // Updates the label, filter id and picker index, then reloads the current
                        // type's items with the new filter; getChildData's onCompleted closes the
                        // dialog shown here. Any exception, such as an index outside
                        // locationItems, is printed and that pick is dropped.
                        try {
                            if (type == 2) {
                                tvSelectList.setText(locationItems.get(options1).getTitle());
                                locationId = locationItems.get(options1).getId();
                                currentLocation = options1;
                                showLoadDialog();
                                getChildData(currentPosition);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                })
                .setContentTextSize(20)
                .setSelectOptions(currentLocation)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .build();
        // The titles are read when the picker opens, so places that load later show up only the
        // next time it opens.
        if (type == 2) {
            pvOptions.setPicker(locationWheelItemList);
        }

        pvOptions.show();
    }
}
