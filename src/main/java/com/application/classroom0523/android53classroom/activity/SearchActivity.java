/*
 * Runs a keyword search over courses, lecturers or classrooms and keeps a short search history in
 * shared preferences. The history list is loaded in onCreate, shown through a shared adapter, and
 * reloaded whenever the input field becomes empty. Typing or tapping a history entry updates
 * keyWord; the search button then builds the request params from the field, tab and selected city,
 * saves the keyword and asks the presenter to search. The presenter reports back through
 * onRequestSuccess, which swaps the history panel for the result list.
 */
package com.application.classroom0523.android53classroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.adapter.RecyclerViewAdapter;
import com.application.classroom0523.android53classroom.adapter.SearchHistoryViewAdapter;
import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.SearchResult;
import com.application.classroom0523.android53classroom.presenter.ClassPresenter;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.SharedPreferencesUtil;
import com.application.classroom0523.android53classroom.views.RequestSuccessCallBack;
import com.application.classroom0523.android53classroom.widget.ItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索module
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener, RequestSuccessCallBack {
    private ImageView back_img;
    private ImageView no_result_img;
    private Button search_btn;
    private EditText search_content;
    private TextView curriculum_text_view;
    private TextView delete_history;
    private RecyclerView history_reView;
    private LinearLayout history_layout;
    private RecyclerView result_reView;
    private TextView teacher_text_view;
    private TextView room_text_view;
    private SearchHistoryViewAdapter searchHistoryViewAdapter;
    private String keyWord;
    /**
     * Stays "0" until a tab is tapped, unless the screen was opened from "LecturerFragment", where
     * initView sets it to "2"; setRequestParams copies it into the request.
     */
    private String search_type = "0"; //1搜索课程，2搜索讲师，3搜索教室
    private ClassRequestParams params;
    private ClassPresenter presenter;
    private String where;
    private SharedPreferencesUtil spUtil;
    /**
     * The same list object is handed to the history adapter, so later code refills it in place
     * with clear/addAll rather than replacing it, keeping the adapter bound to it.
     */
    private ArrayList<String> historyList = new ArrayList<String>();
    private List<CourseInfo.ClassInfo> classInfos = new ArrayList<CourseInfo.ClassInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        where = getIntent().getStringExtra("where");
        // params and presenter are created before initView because initView writes
        // params.search_type.
        params = new ClassRequestParams();
        presenter = new ClassPresenter(this);
        initView();
        setListener();
        initHistoryData();
        initHistoryRecyclerView();
    }

    private void initView() {
        back_img = (ImageView) findViewById(R.id.search_back);
        no_result_img = (ImageView) findViewById(R.id.no_result_img);
        search_btn = (Button) findViewById(R.id.search);
        search_content = (EditText) findViewById(R.id.search_edit_text);
        history_reView = (RecyclerView) findViewById(R.id.history_search_recycle_view);
        history_layout = (LinearLayout) findViewById(R.id.history_layout);
        delete_history = (TextView) findViewById(R.id.delete_history);
        result_reView = (RecyclerView) findViewById(R.id.search_reult_recycle_view);
        curriculum_text_view = (TextView) findViewById(R.id.curriculum_text_view);
        teacher_text_view = (TextView) findViewById(R.id.teacher_text_view);
        room_text_view = (TextView) findViewById(R.id.room_text_view);

        if(where.equals("LecturerFragment")){
            params.search_type = "2";
            search_type = "2";
            teacher_text_view.setTextColor(getResources().getColor(R.color.green));
        }else{
            curriculum_text_view.setTextColor(getResources().getColor(R.color.green));
        }

    }

    private void setListener() {
        teacher_text_view.setOnClickListener(this);
        room_text_view.setOnClickListener(this);
        delete_history.setOnClickListener(this);
        back_img.setOnClickListener(this);
        curriculum_text_view.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        search_content.addTextChangedListener(new MyTextWatcher());
    }

    private void initHistoryData() {
        spUtil = new SharedPreferencesUtil(this, "search_result");
        historyList = loadHistory();
        // With no stored history the clear button is hidden from the start.
        if (historyList.size() == 0) {
            delete_history.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索参数
     */

    private void setRequestParams() {
        // Builds the request at search time: the keyword is re-read from the field and trimmed,
        // the city comes from the "selectcity" setting (empty by default), and the tab's
        // search_type overwrites whatever initView placed in params.
        params.is_all = "1";
        params.city = ConfigManger.getInstance(this).getString("selectcity", "");
        params.keyword = search_content.getText().toString().trim();
        params.search_type = search_type;
    }

    private void initHistoryRecyclerView() {
        history_reView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        history_reView.addItemDecoration(new ItemDivider(this, R.drawable.listdivider));
        // The adapter receives historyList itself, so notifyDataSetChanged after refilling that
        // list is enough to refresh the rows.
        searchHistoryViewAdapter = new SearchHistoryViewAdapter(this, historyList);
        history_reView.setAdapter(searchHistoryViewAdapter);
        searchHistoryViewAdapter.setOnItemClickLitener(new SearchHistoryViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                //搜索显示历史
                search_content.setText(historyList.get(position));
                // Puts the cursor after the inserted text; setText also fires the text watcher,
                // which sets keyWord to the trimmed text as well.
                search_content.setSelection(historyList.get(position).length());
                keyWord = historyList.get(position);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                //返回
                finish();
                break;
            // The search runs only when keyWord is non-empty; whitespace-only input trims to "" in
            // the watcher and so does nothing.
            case R.id.search:
                //执行查询操作
                if (!TextUtils.isEmpty(keyWord)) {
                    setRequestParams();
                    saveHistory(keyWord);
                    presenter.getCourseSearchRequest(params);
                }
                break;
            case R.id.curriculum_text_view:
                setTabTextColor(curriculum_text_view, teacher_text_view, room_text_view);
                search_type = "1";
                break;
            case R.id.teacher_text_view:
                setTabTextColor(teacher_text_view, curriculum_text_view, room_text_view);
                search_type = "2";
                break;
            case R.id.room_text_view:
                setTabTextColor(room_text_view, curriculum_text_view, teacher_text_view);
                search_type = "3";
                break;
            //删除搜索记录
            case R.id.delete_history:
                // Storing null under "rst_data" makes loadHistory return an empty list afterwards;
                // the in-memory list is refilled on the next empty-input event.
                spUtil.setObject("rst_data", null);
                history_reView.setVisibility(View.GONE);
                delete_history.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 根据选中状态改变颜色
     *
     * @param selecttv
     * @param tv2
     * @param tv3
     */
    private void setTabTextColor(TextView selecttv, TextView tv2, TextView tv3) {
        selecttv.setTextColor(getResources().getColor(R.color.calender_tool_bar));
        tv2.setTextColor(getResources().getColor(R.color.text_black));
        tv3.setTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * 保存搜索历史记录
     *
     * @param keyWord
     */

    private void saveHistory(String keyWord) {
        // Reloads the stored list first so the saved result builds on what is persisted, not on
        // whatever the adapter list currently holds.
        historyList.clear();
        historyList.addAll(loadHistory());
        if (null == historyList) {
            historyList = new ArrayList<String>();
        } else {
            // Removes every earlier copy of the keyword so it appears only once, at the top.
            while (historyList.contains(keyWord)) {
                historyList.remove(keyWord);
            }
            // Drops the fifth entry before inserting, so a stored list of five stays at five:
            // [a,b,c,d,e] with new keyword k becomes [k,a,b,c,d].
            if (historyList.size() >= 5) {
                historyList.remove(4);
            }
        }
        // Newest search goes first; the whole list is then written back under "rst_data" wrapped
        // in a SearchResult.
        historyList.add(0, keyWord);

        SearchResult search = new SearchResult();
        search.setSearch(historyList);
        spUtil.setObject("rst_data", search);

    }

    /**
     * 读取搜索历史数据
     */
    private ArrayList<String> loadHistory() {
        // Returns a fresh empty list when nothing is stored, so callers can call size() and addAll
        // without a null check.
        SearchResult searchResult = spUtil.getObject("rst_data", SearchResult.class);
        if (null == searchResult) {
            return new ArrayList<String>();
        } else {
            return searchResult.getSearch();
        }
    }

    /**
     * 请求数据成功回调
     *
     * @param type
     * @param data
     */

    @Override
    public void onRequestSuccess(int type, Object data) {
        // The type argument is not used; data is cast to a list of ClassInfo. Both branches show
        // the result list and hide the history panel, and only the empty-result image differs.
        classInfos = (List<CourseInfo.ClassInfo>) data;
        if (classInfos.size() == 0) {
            result_reView.setVisibility(View.VISIBLE);
            history_layout.setVisibility(View.GONE);
            no_result_img.setVisibility(View.VISIBLE);
        } else {
            result_reView.setVisibility(View.VISIBLE);
            history_layout.setVisibility(View.GONE);
            no_result_img.setVisibility(View.GONE);
        }
        // Closes the keyboard so the results are not covered, then binds a new adapter holding
        // this response's list.
        hideInput();
        result_reView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        result_reView.setAdapter(new RecyclerViewAdapter(this, classInfos));
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input field's window token, so it acts on the keyboard attached to the search
        // box.
        imm.hideSoftInputFromWindow(search_content.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Drives the screen from the input text: the network check runs before each edit,
     * onTextChanged updates the button and keyWord, and afterTextChanged restores the history
     * panel once the field is empty.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //检查网络连接情况
            if (!Filestool.isConnect(SearchActivity.this)) {
                // Shown on every edit while there is no connection, since this runs before each
                // change.
                Toast.makeText(SearchActivity.this, "网络无法连接", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field also hides the result list and the empty-result image, leaving
            // room for the history panel shown in afterTextChanged.
            if (search_content.getText().length() > 0) {
                search_btn.setBackground(getResources().getDrawable(R.mipmap.search_bg_edit));
            } else {
                search_btn.setBackground(getResources().getDrawable(R.mipmap.search_bg));
                no_result_img.setVisibility(View.GONE);
                result_reView.setVisibility(View.GONE);
            }
            // keyWord is always the trimmed text, so "  java " becomes "java".
            keyWord = s.toString().trim();
        }

        @Override
        public void afterTextChanged(Editable s) {
            //当输入为空的时，显示搜索记录
            if (s.length() == 0) {
                // Refills the shared list from storage so deletions and newly saved searches show
                // up, then sets the clear button from whether any entries remain.
                historyList.clear();
                historyList.addAll(loadHistory());
                searchHistoryViewAdapter.notifyDataSetChanged();
                history_layout.setVisibility(View.VISIBLE);
                history_reView.setVisibility(View.VISIBLE);
                delete_history.setVisibility(historyList.size() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
