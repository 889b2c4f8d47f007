/*
 * Lets the user pick a reimbursement type from a category tree fetched from the server, either by
 * paging through top-level categories or by searching leaf entries. bindFinish reads the current
 * selection from the intent, starts the request, builds the search results view and sets up the
 * tab indicator. When the response arrives, onSuccess refills list, creates one FirstFragment per
 * top-level category, and flattens every third-level entry into reimbursementList for searching.
 * Typing in the search box switches between the paged view and the filtered results. Tapping a
 * result posts a SelectEvent and closes the screen.
 */
package com.draralia.teacher.china.module.reimbursement.selectType;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Catergory;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Reimbursement;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.reimbursement.NoScrollViewPager;
import com.draralia.teacher.china.module.reimbursement.adapter.MyFragmentPagerAdapter;
import com.draralia.teacher.china.module.reimbursement.selectType.adapter.FirstIndicatorAdapter;
import com.draralia.teacher.china.module.reimbursement.selectType.adapter.SelectTypeAdapter;
import com.draralia.teacher.china.module.reimbursement.selectType.fragment.FirstFragment;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

public class SelectTypeActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.img_left_icon)
    ImageView imgBack;

    @BindView(R.id.rv_type)
    RecyclerView rvType;

    @BindView(R.id.ll_type)
    LinearLayout llType;

    @BindView(R.id.et_select_type)
    EditText etSelectType;

    private FirstIndicatorAdapter firstIndicatorAdapter;

    private LinearLayoutManager linearLayoutManager;

    private SelectTypeAdapter selectTypeAdapter;

    /**
     * Top-level categories from the response. The same instance is handed to FirstIndicatorAdapter
     * and is refilled in place by onSuccess.
     */
    private List<Catergory> list = new ArrayList<>();

    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Every third-level category with its indices and ancestor titles. It is filled only in
     * onSuccess, so a search before the response arrives finds nothing.
     */
    private List<Reimbursement> reimbursementList = new ArrayList<>();

    /**
     * Backs selectTypeAdapter. The search watcher clears and refills it, and item clicks index
     * into it by position.
     */
    private List<Reimbursement> searchList = new ArrayList<>();

    /**
     * The caller's current selection, read from "select_type"; it may be null, and initViewPager
     * and the click handler check for that.
     */
    private Reimbursement reimbursement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_type;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // Must run first, because reimbursement is passed to FirstIndicatorAdapter below and to
        // every fragment in initViewPager.
        getSelectType();

        // onSuccess calls firstIndicatorAdapter.setList, and that field is only assigned further
        // down this method.
        getType();

        initView();

        // Built on list while it may still be empty; onSuccess refills list and passes it in again
        // through setList.
        firstIndicatorAdapter = new FirstIndicatorAdapter(act,list,mViewPager,reimbursement);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(firstIndicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(act,OrientationHelper.VERTICAL,false);
        selectTypeAdapter = new SelectTypeAdapter(act,R.layout.item_type_select_layout,searchList);
        rvType.setLayoutManager(linearLayoutManager);
        rvType.setAdapter(selectTypeAdapter);
        rvType.addItemDecoration(new DividerItemDecoration(act,LinearLayoutManager.VERTICAL, 2));

        etSelectType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String key =  editable.toString();

                // An empty key brings back the category pager and hides the search results.
                if (StringUtil.isEmpty(key)){
                    llType.setVisibility(View.VISIBLE);
                    rvType.setVisibility(View.GONE);
                }else{
                    llType.setVisibility(View.GONE);
                    rvType.setVisibility(View.VISIBLE);
                    searchList.clear();
                    // A linear scan over all flattened entries, redone on every edit of the search
                    // box.
                    for (int i = 0;i < reimbursementList.size();i++){
                        Reimbursement reimbursement = reimbursementList.get(i);
                        // A title matches if it contains the key as typed, or if its pinyin
                        // (joined with no separator) contains the key, checked both lowercased and
                        // as the library returns it.
                        if (reimbursement.getTitle().contains(key) || Pinyin.toPinyin(reimbursement.getTitle(),"").toLowerCase().contains(key)
                                || Pinyin.toPinyin(reimbursement.getTitle(),"").contains(key)){
                            searchList.add(reimbursement);
                        }

                    }
                    selectTypeAdapter.notifyDataSetChanged();
                }
            }
        });

        selectTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectEvent selectEvent = new SelectEvent();
                // Copies the caller's selectPosition onto the chosen entry so the receiver can
                // tell which row the pick belongs to, when the caller supplied one.
                if (reimbursement != null) {
                    searchList.get(position).setSelectPosition(reimbursement.getSelectPosition());
                }
                // The event carries the tapped entry, including the first, second and last
                // positions set in initSelectData. The activity then closes.
                selectEvent.setReimbursement(searchList.get(position));
                EventBus.getDefault().post(selectEvent);
                act.finish();
            }
        });
    }

    private void getSelectType() {
        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry an extras bundle. Without "select_type", reimbursement
        // stays null and the pager opens on page 0.
        reimbursement = bundle.getParcelable("select_type");
    }

    private void getType() {
        HttpManager.get(ConstantValues.API_HOST + "/api/reimburse/category_app/", this, new HttpManager.OnResponse<ArrayList<Catergory>>() {
            @Override
            public ArrayList<Catergory> analyseResult(String json) {
                ArrayList<Catergory> categories = null;
                JsonObject jsonObject ;
                JsonParser parser = new JsonParser();
                jsonObject = parser.parse(json).getAsJsonObject();
                // Only the "category" array is read; without that key the parsed result is null.
                if (jsonObject.has("category")) {
                    Catergory[] category = JsonUtils.fromJson(jsonObject.get("category").getAsJsonArray(), Catergory[].class);
                    categories = new ArrayList<>(Arrays.asList(category));
                }
                return categories;
            }

            @Override
            public void onSuccess(ArrayList<Catergory> bean) {
                // Clearing and refilling keeps the same list instance that FirstIndicatorAdapter
                // already holds.
                list.clear();
                list.addAll(bean);
                firstIndicatorAdapter.setList(list);
                // Both calls read the refilled list: initViewPager builds one page per entry, and
                // initSelectData flattens the same tree.
                initViewPager();
                initSelectData(list);
            }
        });
    }

    private void initViewPager() {
        mViewPager.setNoScroll(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each page receives its category's children under "extra_data" and the current selection
        // under "select_type".
        for (int i = 0;i < list.size();i++){
            Fragment fragment = new FirstFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("extra_data",list.get(i).getChild());
            bundle.putParcelable("select_type",reimbursement);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fragmentManager,fragmentList);
        mViewPager.setAdapter(adapter);

        // Opens on the selection's first-level index; for example, firstPosition 2 shows the third
        // category.
        if (reimbursement != null){
            mViewPager.setCurrentItem(reimbursement.getFirstPosition());
        }else{
            mViewPager.setCurrentItem(0);
        }

    }

    // Flattens the three-level category tree into a searchable list
    private void initSelectData(List<Catergory> list){
        // Each leaf at list[i].child[j].child[k] becomes one entry holding i, j, k and the titles
        // of its first two levels. For example, the first leaf under the second child of the first
        // category gets positions 0, 1, 0. Every category and second-level child must have a
        // non-null child list.
        for (int i = 0;i < list.size();i++){
            for (int j = 0;j < list.get(i).getChild().size();j++){
                for (int k = 0;k < list.get(i).getChild().get(j).getChild().size();k++){
                    Reimbursement reimbursement = new Reimbursement();
                    reimbursement.setFirstPosition(i);
                    reimbursement.setFirstString(list.get(i).getTitle());
                    reimbursement.setSecondPosition(j);
                    reimbursement.setSecondString(list.get(i).getChild().get(j).getTitle());
                    reimbursement.setLastPosition(k);
                    reimbursement.setTitle(list.get(i).getChild().get(j).getChild().get(k).getTitle());
                    reimbursement.setId(list.get(i).getChild().get(j).getChild().get(k).getId());
                    reimbursement.setParent_id(list.get(i).getChild().get(j).getChild().get(k).getParent_id());
                    reimbursement.setLevel(list.get(i).getChild().get(j).getChild().get(k).getLevel());
                    reimbursementList.add(reimbursement);
                }
            }
        }
    }

    @OnClick(R.id.img_left_icon)
    void onClick(View view){
        // Only the back icon is routed to this handler, and it closes the screen.
        switch (view.getId()){
            case R.id.img_left_icon:
                act.finish();
                break;
        }
    }
}
