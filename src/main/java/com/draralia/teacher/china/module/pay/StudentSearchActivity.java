/*
 * Lets the user pick one student and returns that student's id and name as the activity result.
 * The student can come from a class-grouped expandable list built from the current user's classes,
 * or from paged server search results. Pressing Done or the search button calls doSearch, and so
 * does every resume. An empty keyword shows the grouped list; otherwise refreshData starts again
 * at page 1. Scrolling to the bottom loads further pages while hasNext is set and no query is
 * running. mRequestGen lets callbacks tell whether they are stale, and a pick in one list clears
 * any pick in the other.
 */
package com.draralia.teacher.china.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.ClassOrStudentCheckBox;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.pay.adapter.ExpandableListCheckedAdapter;
import com.draralia.teacher.china.module.pay.adapter.StudentsSearchListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.recyclerview.RecyclerItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StudentSearchActivity extends BaseActivity {

    /**
     * Sent as the "size" parameter of every search request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Set by onScrolled when the last item is visible and the drag went down. onScrollStateChanged
     * consumes it once scrolling goes idle.
     */
    private boolean isScrollDown = false;
    /**
     * Stops a second page request from starting while one from the current generation is still
     * pending.
     */
    private boolean isQuerying = false;// 查询中
    private boolean hasNext = false;// 还有更多数据
    /**
     * One-based number of the next page to request. It only advances after a successful response
     * that reports a next page, so a failed page is asked for again.
     */
    private int mCurrentPage = 1;
    /**
     * Generation counter bumped by each refreshData. A callback compares its captured value with
     * this one and drops itself when they differ.
     */
    private int mRequestGen = 0;

    ExpandableListView expandAllStudent;
    private ExpandableListCheckedAdapter allStudentAdapter;
    private List<ClassChoose> allStudentList = new ArrayList<>();
    /**
     * Index in mList of the picked search result, or -1 when none is picked. The confirm button
     * checks it before the class-list indices.
     */
    private int selectedStudentPosition = -1;
    /**
     * Search results from every page loaded so far, appended in order and cleared only by
     * refreshData or an empty keyword.
     */
    private ArrayList<ClassOrStudentCheckBox> mList = new ArrayList<>();
    private StudentsSearchListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Group and child index in allStudentList of the class-list pick, both -1 when there is none.
     */
    private int selectStudentGroupIndex = -1;
    private int selectStudentChildIndex = -1;

    CustomerTextView mServiceTitle;

    private EditText mSearchET;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_student_search;
    }

    @Override
    protected void bindFinish() {
        // The grouped list must exist before initWidgetProperty hands it to its adapter and checks
        // whether group 0 can be expanded. initWidgetEvent needs the views that initWidgetProperty
        // assigns.
        queryAllStudentByGroup();
        initWidgetProperty();
        initWidgetEvent();
    }

    /**
     * Appends one ClassChoose per class of GlobalParams.currentUser, which must be set, each
     * holding unchecked StudentChoose copies of its students. It runs once, from bindFinish.
     */
    private void queryAllStudentByGroup() {
        for (ClassBean classBean : GlobalParams.currentUser.getClasses()) {
            ClassChoose classChoose = new ClassChoose();
            classChoose.setChecked(false);
            classChoose.setClassId(classBean.getClassId());
            classChoose.setId(classBean.getId());
            classChoose.setName(classBean.getName());

            ArrayList<StudentChoose> students = new ArrayList<>();
            for (StudentBean studentBean : classBean.getStudents()) {
                StudentChoose student = new StudentChoose();
                student.setChecked(false);
                student.setFullName(studentBean.getFullName());
                student.setId(studentBean.getId());
                student.setStudentId(studentBean.getStudentId());
                student.setThumb(studentBean.getThumb());
                students.add(student);
                // Each student and its class are registered as observers of each other.
                student.addObserver(classChoose);
                classChoose.addObserver(student);

            }
            classChoose.setStudents(students);
            allStudentList.add(classChoose);

        }

    }

    protected void initWidgetProperty() {
        mServiceTitle.setText(R.string.title_order_search_student);
        findViewById(R.id.ib_right_func).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(R.id.ib_right_func)).setImageResource(R.drawable.nav_comfirm);
        mSearchET = (EditText) findViewById(R.id.et_search);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_students);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new StudentsSearchListAdapter(act, mList);
        mLayoutManager = new LinearLayoutManager(act);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act,
                1));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Paging takes two steps: reaching the bottom while dragging down sets a flag, and the
        // next idle state fetches a page. For example, with 10 items and the last visible index at
        // 9, a downward scroll marks the flag.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollDown) {
                    if (!isQuerying && hasNext) { //不在查询中且还有更多
                        if (Utils.isNetworkConnected()) {
                            getDataFromServer();
                        }
                    }
                    // Reset even when nothing was fetched, so another fetch needs a fresh scroll
                    // to the bottom.
                    isScrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition() == mLayoutManager
                        .getItemCount() - 1) { //判断是否滑倒最下方
                    if (dy > 0) {
                        isScrollDown = true;
                    }
                }

            }
        });
        // Hidden until a search returns rows; the grouped list shows meanwhile.
        mRecyclerView.setVisibility(View.GONE);

        allStudentAdapter = new ExpandableListCheckedAdapter(this,allStudentList,false);
        expandAllStudent.setAdapter(allStudentAdapter);

        expandAllStudent.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Picking from the class list clears every search-result check. Resetting
                // selectedStudentPosition below makes confirm use the group/child indices.
                clearSearchResultStatus();
                clearAllStudentCheckStatus();
                StudentChoose studentChoose = allStudentList.get(groupPosition).getStudents().get(childPosition);
                studentChoose.setChecked(true);
                allStudentAdapter.notifyDataSetChanged();
                selectStudentGroupIndex = groupPosition;
                selectStudentChildIndex = childPosition;
                selectedStudentPosition = -1;

                return true;
            }
        });
        // Expands the first class only when the user has at least one class.
        if(allStudentList.size()>0){
            expandAllStudent.expandGroup(0);
        }
    }

    private void clearAllStudentCheckStatus() {
        for (int i = 0; i < allStudentList.size(); i++) {
            ClassChoose classChoose = allStudentList.get(i);
            for (int j = 0; j < classChoose.getStudents().size(); j++){
                classChoose.getStudents().get(j).setChecked(false);
            }
        }
        allStudentAdapter.notifyDataSetChanged();
    }

    /**
     * Unchecks every search result but leaves selectedStudentPosition as it is, so callers reset
     * that index themselves.
     */
    private void clearSearchResultStatus() {
        if (mList != null) {
            for (ClassOrStudentCheckBox checkBox : mList) {
                checkBox.setChecked(false);
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Also runs from onResume. With a keyword still in the box, coming back to the screen reloads
     * page 1 and drops any search pick.
     */
    private void doSearch() {
        String keyword = mSearchET.getText().toString();
        // An empty keyword empties the results and shows the grouped list again, without
        // contacting the server.
        if (TextUtils.isEmpty(keyword)) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.GONE);
            expandAllStudent.setVisibility(View.VISIBLE);
        } else {
            if (Utils.isNetworkConnected()) {
                refreshData();
            } else {
                showToast(R.string.open_network);
            }
        }


    }

    private void getDataFromServer() {
        isQuerying = true;
        showLoadDialog();
        // Captured so the callbacks below can tell whether refreshData has started a newer search
        // since this request went out.
        final int gen = mRequestGen;

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", mCurrentPage+"");
        map.put("size", PAGE_SIZE+"");
        // The keyword is read from the field when the request is built. A later page therefore
        // uses whatever text is in the field at that moment.
        map.put("search", mSearchET.getText().toString());
        HttpManager.get(ConstantValues.API_HOST + "/api/taidii_student/", map, this, new HttpManager.OnResponse<NetworkBean.GetStudentsRsp>() {
            @Override
            public NetworkBean.GetStudentsRsp analyseResult(String result) {
                LogUtils.d(result);
                return (NetworkBean.GetStudentsRsp) JsonUtils.fromJson(result, new TypeToken<NetworkBean.GetStudentsRsp>() {
                }.getType());
            }

            @Override
            public void onSuccess(NetworkBean.GetStudentsRsp rsp) {
                // A stale response only closes its dialog. It leaves mList, paging state and
                // isQuerying to the newer request.
                if (gen != mRequestGen) {
                    cancelLoadDialog();
                    return;
                }
                handlerStudentsRsp(rsp);
                isQuerying = false; //加载完成

                cancelLoadDialog();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // A failed page lets the next scroll ask for it again.
                if (gen == mRequestGen) {
                    isQuerying = false;
                }
            }
        });
    }

    protected void initWidgetEvent() {
        mSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard();
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // The position is an index into mList, the adapter's list.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A pick here drops any class-list pick, so a reload that drops this pick leaves
                // none.
                clearAllStudentCheckStatus();
                selectStudentGroupIndex = -1;
                selectStudentChildIndex = -1;
                selectedStudentPosition = position;
                for (ClassOrStudentCheckBox checkBox : mList) {
                    checkBox.setChecked(false);
                }
                mList.get(position).setChecked(true);
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        doSearch();
    }

    /**
     * Called from the bound click listeners.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_back:
                finish();
                return;
            case R.id.ib_search:
                hideSoftKeyboard();
                doSearch();
                break;
            case R.id.ib_right_func:
                // The search pick takes precedence. The size check makes confirm skip the result
                // when the index is past the current list.
                if (selectedStudentPosition >= 0) {
                    if (mList != null && mList.size() > selectedStudentPosition) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putLong("childId", mList.get(selectedStudentPosition).getStudentId());
                        bundle.putString("childName", mList.get(selectedStudentPosition).getFullName());
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                    }
                }else if(selectStudentGroupIndex>=0&&selectStudentChildIndex>=0){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    StudentChoose studentChoose = allStudentList.get(selectStudentGroupIndex).getStudents().get(selectStudentChildIndex);
                    bundle.putLong("childId", studentChoose.getId());
                    bundle.putString("childName", studentChoose.getFullName());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
                // Confirm always closes the screen. If nothing is picked, no result is set.
                finish();
                break;
        }

    }

    /**
     * Converts one page of results and appends them to mList, then shows whichever list has
     * content. A non-empty next link sets hasNext and advances the page: page 1 with next set
     * moves mCurrentPage to 2.
     */
    private void handlerStudentsRsp(NetworkBean.GetStudentsRsp rsp) {
        ArrayList<ClassOrStudentCheckBox> arrayList = new ArrayList<>();
        for (NetworkBean.StudentSearch student : rsp.results) {
            ClassOrStudentCheckBox itemBean = new ClassOrStudentCheckBox();
            itemBean.setStudentId(student.id);
            itemBean.setFullName(student.fullname);
            itemBean.setPhoneNo(student.emergency_contact_no);
            // Only the first guardian name is kept. An empty array gives "", and a null array
            // leaves the guardian unset.
            String[] guardians = student.guadians_name;
            if (guardians != null) {
                itemBean.setGuadians(guardians.length > 0 ? student.guadians_name[0] : "");
            }
            arrayList.add(itemBean);
        }
        this.mList.addAll(arrayList);
        if (mList != null && mList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            expandAllStudent.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            expandAllStudent.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();

        if (rsp.next != null && !"".equals(rsp.next)) {
            hasNext = true;
            mCurrentPage++;
        } else {
            hasNext = false;
        }
    }

    /**
     * Bumping the generation first makes callbacks of any pending request ignore themselves before
     * the list is cleared and page 1 is requested.
     */
    public void refreshData() {
        mRequestGen++;
        mCurrentPage = 1;
        selectedStudentPosition = -1;
        mList.clear();
        getDataFromServer();
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchET.getWindowToken(), 0);
    }
}
