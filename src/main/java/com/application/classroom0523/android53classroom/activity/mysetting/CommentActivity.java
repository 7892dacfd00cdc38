/*
 * Shows the user's messages in a pull-to-refresh list that pages through CommentPresenter. The
 * page field is the next page to ask for. It is set on the presenter before each
 * getMessageListRequest, and the presenter answers through one of four callbacks: first page,
 * empty first page, further page or no more pages. Only firstSuccess and moreSuccess advance page,
 * so a load that fails or finds nothing asks for the same page again.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.adapter.MessageAdapter;
import com.application.classroom0523.android53classroom.model.Message;
import com.application.classroom0523.android53classroom.presenter.CommentPresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.CommentView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息activity
 */

public class CommentActivity extends BaseActivity implements CommentView {
    private List<Message> list;
    private MessageAdapter adapter;
    private MyTitleBar titleBar;
    private CommentPresenter presenter;
    private int page=0;
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // The list exists before initViews because the adapter created there wraps this same
        // object, which the callbacks then edit in place.
        list = new ArrayList<>();
        presenter = new CommentPresenter(this, this);
        initViews();
        initData();


    }

    public void initViews() {
        titleBar=(MyTitleBar)findViewById(R.id.title_bar);
        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
        pullLoadMoreRecyclerView = (PullLoadMoreRecyclerView)findViewById(R.id.pullLoadMoreRecyclerView);
        pullLoadMoreRecyclerView.setLinearLayout();
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        pullLoadMoreRecyclerView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.myempty, null));
        adapter = new MessageAdapter(list);

        pullLoadMoreRecyclerView.setAdapter(adapter);
    }

    protected void initData() {
        // Shows the refresh indicator for the first load; each callback ends it with
        // setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true);
        presenter.setPage(page);
        presenter.getMessageListRequest();

    }

    @Override
    public void firstSuccess(List<Message> list) {
        // Replaces the rows and moves page from 0 to 1.
        this.list.clear();
        this.list.addAll(list);
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        page++;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noFirstSuccess() {
        // An empty first page clears any old rows so the empty view set in initViews can show.
        this.list.clear();
        adapter.notifyDataSetChanged();
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void noMoreSuccess() {
        ToastUtil.showCustomToast("没有更多数据了");
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void moreSuccess(List<Message> list) {
        page++;
        this.list.addAll(list);
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        adapter.notifyDataSetChanged();
    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            // A refresh starts over from page 0, and firstSuccess then replaces the rows.
            page=0;
            presenter.setPage(page);
            presenter.getMessageListRequest();
        }

        @Override
        public void onLoadMore() {
            // Load-more asks for the current page, for example 1 right after the first page has
            // loaded.
            presenter.setPage(page);
            presenter.getMessageListRequest();
        }
    }

}
