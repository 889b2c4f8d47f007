/*
 * Lists the leaf categories of one second-level category and turns a tap into the final choice. On
 * a tap it writes the item's position, id, title, parent id and level into the Reimbursement it
 * was given. It then finishes the hosting activity and posts a SelectEvent carrying that
 * Reimbursement on the default EventBus, where a subscriber receives the selection.
 */
package com.draralia.teacher.china.module.reimbursement.selectType.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.CatergoryChild;
import com.draralia.teacher.china.model.Reimbursement;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.reimbursement.adapter.TypeAdapter;
import com.draralia.teacher.china.module.reimbursement.selectType.SelectEvent;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecondFragment extends BaseFragment {

    RecyclerView rvType;
    private List<CatergoryChild> listTwo;
    private TypeAdapter typeAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Reimbursement reimbursement;

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        Bundle bundle = getArguments();
        if (bundle !=null){
            // Reads the child list under the key FirstFragment uses when it builds each page.
            listTwo = bundle.getParcelableArrayList(FirstFragment.EXTRA_DATA);
            reimbursement = bundle.getParcelable("select_type");
        }
        initRecycleView();
    }

    private void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL,false);
        // The same Reimbursement goes to TypeAdapter and is also changed in the click handler
        // below.
        typeAdapter = new TypeAdapter(act,R.layout.item_type_layout,listTwo, reimbursement);
        rvType.setLayoutManager(linearLayoutManager);
        rvType.setAdapter(typeAdapter);
        rvType.addItemDecoration(new DividerItemDecoration(act, RecyclerView.VERTICAL,2));
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before the event is posted, so the Reimbursement the
                // subscriber gets already holds it.
                reimbursement.setLastPosition(position);
                // finish only schedules the activity to close, so the remaining lines still run
                // within this click.
                getParentFragment().getActivity().finish();
                SelectEvent selectEvent = new SelectEvent();
                // Position indexes listTwo, the same list the adapter shows, so the tapped row's
                // data is copied.
                CatergoryChild catergoryChild = listTwo.get(position);
                reimbursement.setId(catergoryChild.getId());
                reimbursement.setTitle(catergoryChild.getTitle());
                reimbursement.setParent_id(catergoryChild.getParent_id());
                reimbursement.setLevel(catergoryChild.getLevel());
                selectEvent.setReimbursement(reimbursement);
                EventBus.getDefault().post(selectEvent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second;
    }
}
