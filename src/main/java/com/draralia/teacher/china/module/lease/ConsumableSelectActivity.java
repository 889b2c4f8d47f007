/*
 * Lets the user browse consumable materials grouped by type and either pick one for the screen
 * that opened it or, in the add-capital mode, open edit, stock-in or purchase screens for an item.
 * Setup reads the intent flags, builds a parent list of types and a child list of items, then
 * starts two loads: the consumables list and the storage places. The consumables list is fetched
 * over OkHttp on a background thread and applied to the lists on the main thread through mHandler.
 * Choosing a storage place in the picker sets locationId and reloads the list with that filter.
 * EventBus events reload it while keeping the chosen type selected.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.draralia.teacher.china.module.lease.adapter.ConsumableSelectChildAdapter;
import com.draralia.teacher.china.module.lease.adapter.MaterialSelectParentAdapter;
import com.draralia.teacher.china.module.lease.consumable_register.ConsumableModifyActivity;
import com.draralia.teacher.china.module.lease.consumable_register.ConsumableRegisterActivity;
import com.draralia.teacher.china.module.lease.consumable_register.ConsumableWarehousingActivity;
import com.draralia.teacher.china.module.lease.event.ConsumableAddMaterial;
import com.draralia.teacher.china.module.lease.event.ConsumableAddNumber;
import com.draralia.teacher.china.module.purchase.manage.consumable.PurchaseConsumableAddExsitActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for choosing a consumable by type and storage place; the layout comes from getLayoutId
 * and the views are bound by ButterKnife in onCreate.
 */
public class ConsumableSelectActivity extends BaseActivity {

    @BindView(R.id.rv_parent_type)
    RecyclerView rvParentType;
    @BindView(R.id.rv_child_type)
    RecyclerView rvChildType;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_select_list)
    TextView tvSelectList;
    /**
     * Parcelable order passed in under "modelbean"; it is handed on unchanged to the modify and
     * purchase screens.
     */
    private ApplyOrderModel.ResultsBean.PurchaseApplyBean bean;
    /**
     * Shown by the child list whenever the selected type has no items; it is inflated once in
     * bindFinish and reused.
     */
    private View emptyView;

    /**
     * Type groups from the server, one row each in the parent list; the row at currentPosition is
     * the selected one.
     */
    private ArrayList<MaterialSelectModel> modelArrayList = new ArrayList<>();
    /**
     * Backing list of the child adapter; it is cleared and refilled with the items of the selected
     * type rather than replaced, because the adapter keeps a reference to this same list object.
     */
    private ArrayList<MaterialSelectModel.MaterialModel> materialModelArrayList = new ArrayList<>();
    private MaterialSelectParentAdapter selectParentAdapter;
    private ConsumableSelectChildAdapter selectChildAdapter;
    /**
     * Index into modelArrayList of the selected type; every code path that reads the list must
     * keep it below modelArrayList.size().
     */
    private int currentPosition = 0;
    private int typeId;
    /**
     * Created on the main thread when the activity is built, so runnables posted from OkHttp
     * callbacks run on the UI thread, where adapters may be touched.
     */
    private Handler mHandler = new Handler();
    /**
     * Switches the screen between pick-and-return mode (false) and the add-capital mode (true),
     * which changes the title bar, the child adapter and the click handling.
     */
    private boolean isAddCapital;
    /**
     * Storage places for the picker; index 0 is a local entry with id -1, followed by the server's
     * places in their returned order.
     */
    private List<ConsumableLocationBean> locationItems = new ArrayList<>();
    /**
     * Titles of locationItems at the same indexes, because the picker returns an index that is
     * read back from locationItems.
     */
    private List<String> locationWheelItemList = new ArrayList<>();
    /**
     * Storage place filter for the consumables request; -1 means no storage_place query parameter,
     * so all places are listed.
     */
    private int locationId = -1;
    /**
     * Picker index last chosen, used to open the wheel at the same row next time.
     */
    private int currentLocation = 0;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Read before initRecycle, because the adapter and the click handlers chosen there depend
        // on isAddCapital.
        bean = getIntent().getParcelableExtra("modelbean");
        isAddCapital = getIntent().getBooleanExtra("isAddCapital", false);
        // Only in add-capital mode does the title bar get a different title and a right-hand
        // action that opens the register screen.
        if (isAddCapital) {
            titleBar.setTitle(getResources().getString(R.string.menu_material_use));
            titleBar.setRightTextColor(Color.parseColor("#0C97FF"));
            titleBar.setRightText(R.string.add_capital, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(ConsumableRegisterActivity.class);
                }
            });
        }

        // The adapters must exist before initData starts its request, since the response handler
        // calls notifyDataSetChanged on them.
        initRecycle();
        initData();

        // Inflated after initData has started; this is still in time, because the response handler
        // runs as a later message on the main looper, after bindFinish has returned.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_repair_empty, null);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.search_empty);
        // The empty-state picture depends on the language: the Chinese image when Utils.isZh is
        // true, the English one otherwise.
        if (Utils.isZh(act))
            imageView.setImageResource(R.drawable.search_empty_cn);
        else
            imageView.setImageResource(R.drawable.search_empty_en);
        // Fills the storage place picker in the background; the picker shows an empty wheel until
        // this request succeeds.
        getLocationData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread; it reloads the list and keeps the current type selected,
     * moving it back to the last row if the list got shorter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(ConsumableAddNumber event) {
        refreshData();
    }

    /**
     * Delivered on the main thread; it reloads the list and selects the type whose id the event
     * carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(ConsumableAddMaterial event) {
        refreshType(event.getType());
    }

    /**
     * Sets up both lists and binds click handling to the mode; it must run after isAddCapital has
     * been read.
     */
    private void initRecycle() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvParentType.setLayoutManager(layoutManager);
        rvParentType.setNestedScrollingEnabled(false);
        selectParentAdapter = new MaterialSelectParentAdapter(R.layout.item_material_select_parent, modelArrayList, act);
        rvParentType.setAdapter(selectParentAdapter);
        selectParentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clears the old selection flag before setting the new one, so only one type is
                // highlighted; this relies on currentPosition still pointing into the list.
                modelArrayList.get(currentPosition).setSelect(false);
                modelArrayList.get(position).setSelect(true);
                currentPosition = position;
                selectParentAdapter.notifyDataSetChanged();
                materialModelArrayList.clear();
                // Swaps the child list to the tapped type's items; the empty view is set only when
                // that list is empty and then shown by the adapter.
                materialModelArrayList.addAll(modelArrayList.get(position).getItems());

                if (materialModelArrayList.size() <= 0) {
                    selectChildAdapter.setEmptyView(emptyView);
                }
                selectChildAdapter.notifyDataSetChanged();

                // Scrolls back to the first item so a new type does not open at the scroll offset
                // of the previous one.
                rvChildType.scrollToPosition(0);
            }
        });

        LinearLayoutManager childLayoutManager = new LinearLayoutManager(this);
        rvChildType.setLayoutManager(childLayoutManager);
        rvChildType.setNestedScrollingEnabled(false);
        rvChildType.setHasFixedSize(true);
        selectChildAdapter = new ConsumableSelectChildAdapter(R.layout.item_consumable_select_child,
                materialModelArrayList, isAddCapital);
        rvChildType.setAdapter(selectChildAdapter);
        // In pick mode a tap on an item returns it; in add-capital mode taps open other screens
        // and the activity stays open.
        if (!isAddCapital){
            selectChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the item from the selected type's own list, which holds the same
                    // entries at the same indexes as materialModelArrayList, posts it as an event,
                    // then closes the screen.
                    postEvent(modelArrayList.get(currentPosition).getItems().get(position));
                    finish();
                }
            });
        }else {
            selectChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the modify screen with the item's fields as extras; available_num is
                    // sent as a String made from getIn_num, and orderId is passed through from
                    // this screen's intent, defaulting to 0.
                    MaterialSelectModel.MaterialModel model = (MaterialSelectModel
                            .MaterialModel) adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.setClass(act, ConsumableModifyActivity.class);
                    intent.putExtra("image", model.getImage_url());
                    intent.putExtra("number", model.getNumber());
                    intent.putExtra("available_num", model.getIn_num() + "");
                    intent.putExtra("id", model.getId());
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("unit", model.getUnit());
                    intent.putExtra("modelbean", bean);
                    // Forwards the order id that started this screen, so the modify screen works
                    // on the same order.
                    intent.putExtra("orderId", getIntent().getIntExtra("orderId", 0));
                    startActivity(intent);
                }
            });
            selectChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    MaterialSelectModel.MaterialModel model = (MaterialSelectModel
                            .MaterialModel) adapter.getItem(position);
                    // Only the tv_add child view is handled; taps on other child views of the row
                    // do nothing here.
                    if (view.getId() == R.id.tv_add) {
                        // isFromPurchase picks the target screen: the purchase add screen, which
                        // also receives the order bean and orderId, or the stock-in screen, which
                        // gets only the item fields.
                        if (getIntent().getBooleanExtra("isFromPurchase", false)){
                            Intent intent = new Intent();
                            intent.setClass(act, PurchaseConsumableAddExsitActivity.class);
                            intent.putExtra("image", model.getImage_url());
                            // This path fills "number" with the barcode and "available_num" with
                            // the stock count, where the modify screen gets getNumber and
                            // getIn_num under the same keys.
                            intent.putExtra("number", model.getBarcode());
                            intent.putExtra("available_num", model.getStock_num() + "");
                            intent.putExtra("id", model.getId());
                            intent.putExtra("title", model.getName());
                            intent.putExtra("unit", model.getUnit());
                            intent.putExtra("modelbean", bean);
                            intent.putExtra("orderId", getIntent().getIntExtra("orderId",0));
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(act, ConsumableWarehousingActivity.class);
                            intent.putExtra("image", model.getImage_url());
                            intent.putExtra("number", model.getBarcode());
                            intent.putExtra("available_num", model.getStock_num() + "");
                            intent.putExtra("id", model.getId());
                            intent.putExtra("title", model.getName());
                            intent.putExtra("unit", model.getUnit());
                            startActivity(intent);
                        }

                    }
                }
            });
        }
    }


    /**
     * Loads every type group for the current storage place and selects the first type; it runs at
     * startup and after each picker choice.
     */
    private void initData() {
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/resourcemanagement/resource/management/consumables/";
        // Adds the filter only for a real place: locationId -1 gives the bare URL, while a chosen
        // place with id 7 gives "?storage_place=7".
        url += locationId == -1 ? "" : "?storage_place=" + locationId;
        // A new client is built on every call, with 10-second connect and read timeouts and an
        // in-memory cookie jar keyed by exact URL.
        final OkHttpClient client = new OkHttpClient.Builder()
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

        // The builder is built once only to get the parsed HttpUrl that the jar is keyed by; the
        // real request is built again after the headers are added.
        final Request.Builder builder = new Request.Builder().get().url(url);
        // The jar belongs to the client just built and has saved nothing yet, so this lookup takes
        // the empty-list branch of loadForRequest.
        List<Cookie> cookies = client.cookieJar().loadForRequest(builder.build().url());
        // The JWT from GlobalParams goes in the Authorization header with the "jwt " prefix.
        builder.addHeader("Authorization", "jwt " + GlobalParams.token);
        builder.header("Cookie", cookieHeader(cookies));
        // enqueue runs the call on OkHttp's worker threads; both callbacks post back to mHandler
        // before touching the dialog or the lists.
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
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
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, because reading it is network I/O
                // and a response body can be read only once.
                final String body = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                        // The loading dialog is closed before this check, so a failed status also
                        // closes it and leaves the lists unchanged.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        // Expects a JSON object; when it has no "data" field both lists are
                        // cleared and the empty view is shown.
                        JsonObject result = new JsonParser().parse(body).getAsJsonObject();
                        if (result.has("data")) {
                            List<MaterialSelectModel> listAll = Arrays.asList(JsonUtils.fromJson(result
                                    .get("data").getAsJsonArray(), MaterialSelectModel[].class));
                            if (listAll != null) {
                                // A fresh load always starts on the first type, so the previous
                                // index cannot point past a shorter list.
                                currentPosition = 0;
                                modelArrayList.clear();
                                modelArrayList.addAll(listAll);
                                if (modelArrayList.size() > 0) {
                                    // The first type is selected and its items fill the child
                                    // list; if the list has no types, both lists end up empty.
                                    modelArrayList.get(0).setSelect(true);
                                    selectParentAdapter.notifyDataSetChanged();
                                    materialModelArrayList.clear();
                                    materialModelArrayList.addAll(modelArrayList.get(0).getItems());

                                    if (materialModelArrayList.size() <= 0) {
                                        selectChildAdapter.setEmptyView(emptyView);
                                    }
                                    selectChildAdapter.notifyDataSetChanged();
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
     * Same request as initData, but after loading it selects the type whose getId equals id,
     * scrolls the parent list to it and shows its items.
     */
    private void refreshType(final int id) {
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/resourcemanagement/resource/management/consumables/";
        url += locationId == -1 ? "" : "?storage_place=" + locationId;
        final OkHttpClient client = new OkHttpClient.Builder()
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

        final Request.Builder builder = new Request.Builder().get().url(url);
        List<Cookie> cookies = client.cookieJar().loadForRequest(builder.build().url());
        builder.addHeader("Authorization", "jwt " + GlobalParams.token);
        builder.header("Cookie", cookieHeader(cookies));
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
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
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                        if (!response.isSuccessful()) {
                            return;
                        }
                        JsonObject result = new JsonParser().parse(body).getAsJsonObject();
                        if (result.has("data")) {
                            List<MaterialSelectModel> listAll = Arrays.asList(JsonUtils.fromJson(result.get("data").getAsJsonArray(), MaterialSelectModel[].class));
                            if (listAll != null) {
                                modelArrayList.clear();
                                modelArrayList.addAll(listAll);
                                if (modelArrayList.size() > 0) {
                                    // Linear scan over all types; on a duplicate id the last match
                                    // wins, and with no match currentPosition keeps its previous
                                    // value.
                                    for (int i = 0; i < modelArrayList.size(); i++) {
                                        if (id == modelArrayList.get(i).getId()) {
                                            currentPosition = i;
                                        }
                                    }

                                    // Objects from the new response start with their default flag,
                                    // so the chosen type is marked again before the adapter
                                    // redraws.
                                    modelArrayList.get(currentPosition).setSelect(true);
                                    selectParentAdapter.notifyDataSetChanged();

                                    // Brings the chosen type into view, since it may be far down
                                    // the parent list.
                                    rvParentType.scrollToPosition(currentPosition);

                                    materialModelArrayList.clear();
                                    materialModelArrayList.addAll(modelArrayList.get(currentPosition).getItems());

                                    if (materialModelArrayList.size() <= 0) {
                                        selectChildAdapter.setEmptyView(emptyView);
                                    }
                                    selectChildAdapter.notifyDataSetChanged();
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
     * Same request again, but it keeps the type at currentPosition selected instead of starting at
     * the first one.
     */
    private void refreshData() {
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/resourcemanagement/resource/management/consumables/";
        url += locationId == -1 ? "" : "?storage_place=" + locationId;
        final OkHttpClient client = new OkHttpClient.Builder()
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

        final Request.Builder builder = new Request.Builder().get().url(url);
        List<Cookie> cookies = client.cookieJar().loadForRequest(builder.build().url());
        builder.addHeader("Authorization", "jwt " + GlobalParams.token);
        builder.header("Cookie", cookieHeader(cookies));
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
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
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                        if (!response.isSuccessful()) {
                            return;
                        }
                        JsonObject result = new JsonParser().parse(body).getAsJsonObject();
                        if (result.has("data")) {
                            List<MaterialSelectModel> listAll = Arrays.asList(JsonUtils.fromJson(result.get("data").getAsJsonArray(), MaterialSelectModel[].class));
                            if (listAll != null) {
                                modelArrayList.clear();
                                modelArrayList.addAll(listAll);
                                if (modelArrayList.size() > 0) {
                                    // Clamps the index to the new size: with the fifth row (index
                                    // 4) selected and three types returned, index 2, the last row,
                                    // is selected.
                                    if (currentPosition >= modelArrayList.size()) {
                                        currentPosition = modelArrayList.size() - 1;
                                    }
                                    // The new objects carry no selection state, so the kept row is
                                    // marked again before the redraw.
                                    modelArrayList.get(currentPosition).setSelect(true);
                                    selectParentAdapter.notifyDataSetChanged();

                                    rvParentType.scrollToPosition(currentPosition);

                                    materialModelArrayList.clear();
                                    materialModelArrayList.addAll(modelArrayList.get(currentPosition).getItems());

                                    if (materialModelArrayList.size() <= 0) {
                                        selectChildAdapter.setEmptyView(emptyView);
                                    }
                                    selectChildAdapter.notifyDataSetChanged();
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
     * Builds the Cookie header value, adding the Django language cookie for the Chinese locale.
     *
     * @param cookies
     * @return
     */
    private String cookieHeader(List<Cookie> cookies) {
        // Joins cookies as "name=value" pairs separated by "; ", for example "a=1; b=2" for two
        // cookies.
        StringBuilder cookieHeader = new StringBuilder();
        for (int i = 0, size = cookies.size(); i < size; i++) {
            if (i > 0) {
                cookieHeader.append("; ");
            }
            Cookie cookie = cookies.get(i);
            cookieHeader.append(cookie.name()).append('=').append(cookie.value());
        }

        // When the device language is Chinese, the Django language cookie set to zh_CN is appended
        // after the joined cookies.
        if (Utils.isZh(getApplicationContext())) {
            cookieHeader.append("django_language").append('=').append("zh_CN");
        }
        return cookieHeader.toString();
    }

    @OnClick({R.id.tv_select_list, R.id.tv_select_search})
    public void onViewClicked(View view) {
        // tv_select_list opens the storage place picker; tv_select_search opens the search screen
        // in the same mode as this one.
        switch (view.getId()) {
            case R.id.tv_select_list:
                initOptionPicker(2);
                break;
            case R.id.tv_select_search:
                // isAddCapital is passed on so the search screen uses the same mode as this one.
                Intent intent = new Intent(act, ConsumableSearchActivity.class);
                intent.putExtra("isAddCapital", isAddCapital);
                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the storage places through HttpManager and fills locationItems and
     * locationWheelItemList for the picker.
     */
    private void getLocationData() {
        String url = ConstantValues.API_HOST + "/api/resource/management/storage_place/";
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            // The cookie header comes from HttpManager; if building it throws, the stack trace is
            // printed and the request is sent without it.
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<ConsumableLocationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int status, String msg, String detail) {
                super.onFailed(status, msg, detail);
                cancelLoadDialog();
            }

            @Override
            public ConsumableLocationResponse analyseResult(String json) {
                // Parses the raw JSON into the response model; a null result here reaches
                // onSuccess as null.
                return JsonUtils.fromJson(json, ConsumableLocationResponse.class);
            }

            @Override
            public void onSuccess(ConsumableLocationResponse response) {
                // A non-null response puts the all-places entry first and then the server's
                // places, so picker index 0 always means no filter.
                if (response != null) {
                    ConsumableLocationBean bean1 = new ConsumableLocationBean();
                    bean1.setTitle(act.getResources().getString(R.string.capital_store));
                    // Id -1 matches the no-filter value of locationId, so choosing this entry
                    // reloads the list without a storage_place parameter.
                    bean1.setId(-1);
                    locationItems.add(bean1);

                    locationItems.addAll(response.getData());
                }
                // The titles are added in the same order as locationItems, so a picker index fits
                // both lists.
                if (locationItems != null && locationItems.size() > 0) {
                    for (ConsumableLocationBean bean : locationItems) {
                        locationWheelItemList.add(bean.getTitle());
                    }
                }
            }
        });
    }

    /**
     * 地址选择器
     *
     * @param type 2 地点
     */
    private void initOptionPicker(final int type) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // options1 is the chosen row; it is turned into the place id through locationItems,
            // and the reload then starts from the first type.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    if (type == 2) {
                        tvSelectList.setText(locationItems.get(options1).getTitle());
                        currentLocation = options1;
                        // The picker index and the place id differ: row 0 gives id -1, while each
                        // later row gives that place's id from the server.
                        locationId = locationItems.get(options1).getId();
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setContentTextSize(20)
                .setSelectOptions(currentLocation)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF000000)
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setTextColorCenter(0xFF000000)
                .isCenterLabel(false)
                .build();
        // Only type 2, storage places, is supported; the wheel gets the titles collected so far,
        // which is none if the location request has not succeeded.
        if (type == 2) {
            pvOptions.setPicker(locationWheelItemList);
        }
        pvOptions.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Layout holding both lists, the title bar and the picker and search triggers.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumable_select;
    }
}
