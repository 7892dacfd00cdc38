/*
 * Pages through the user's orders in a RecyclerView that loads more as its last row comes into
 * view. load sets isLoading and asks the presenter for page start. getOrderListSuccess clears
 * isLoading, removes the loading placeholder, appends the rows and sets noMore when a page comes
 * back short. The scroll listener and the reply share start, isLoading, noMore and the orders
 * list, which the adapter is also given.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.adapter.MyBillAdapter;
import com.application.classroom0523.android53classroom.model.Order;
import com.application.classroom0523.android53classroom.presenter.MyBillPresenter;
import com.application.classroom0523.android53classroom.views.MyBillView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: the user's orders in pages of 10 (start is the page index). Scrolling to the end adds
 * the loading row (an OrderInfo with isFlag "0") and asks for the next page; a row opens the
 * order's detail.
 */
public class MyBillActivity extends BaseActivity implements MyBillView {
    private static final int PAGE_SIZE = 10;

    private RecyclerView billList;
    private TextView billEmpty;
    private LinearLayoutManager layoutManager;

    private MyBillAdapter adapter;
    private List<Order.OrderInfo> orders = new ArrayList<>();
    private MyBillPresenter presenter;

    /**
     * Page index sent to the presenter: 0 is the first page, and each load triggered by scrolling
     * adds one.
     */
    private int start = 0;
    /**
     * Set while a request is out, so further scroll events do not start a second request.
     */
    private boolean isLoading = false;
    /**
     * Set once a page returns fewer than PAGE_SIZE rows, and stops all further loads.
     */
    private boolean noMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        initHeadTitle("我的订单", "返回");
        billList = (RecyclerView) findViewById(R.id.bill_list);
        billEmpty = (TextView) findViewById(R.id.bill_empty);

        adapter = new MyBillAdapter(this, orders);
        adapter.setOnItemClickListener(new MyBillAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(MyBillActivity.this, BillDetailActivity.class);
                intent.putExtra("order_id", orders.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        billList.setLayoutManager(layoutManager);
        billList.setAdapter(adapter);
        billList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last = layoutManager.findLastVisibleItemPosition();
                // Fires when the last adapter row is visible; last is -1 when no row is laid out.
                if (last != -1 && last + 1 == adapter.getItemCount() && !isLoading && !noMore) {
                    // The placeholder is appended before the request so that a loading row shows
                    // at the end while the page is fetched.
                    orders.add(new Order.OrderInfo("0"));
                    adapter.notifyItemInserted(orders.size() - 1);
                    start++;
                    load();
                }
            }
        });

        presenter = new MyBillPresenter(this);
        load();
    }

    private void load() {
        isLoading = true;
        presenter.getOrderListRequest(start);
    }

    @Override
    public void getOrderListSuccess(List<Order.OrderInfo> list) {
        isLoading = false;
        // A null page counts as empty, so it also sets noMore.
        if (list == null) {
            list = new ArrayList<>();
        }
        // A later page drops the loading row before its rows are appended.
        if (!orders.isEmpty() && "0".equals(orders.get(orders.size() - 1).getIsFlag())) {
            orders.remove(orders.size() - 1);
        }
        // Page 0 replaces whatever is listed; later pages append.
        if (start == 0) {
            orders.clear();
        }
        orders.addAll(list);
        // A page of 10 rows allows another load, while a page of 7 ends paging.
        noMore = list.size() < PAGE_SIZE;
        adapter.setData(orders);
        // The empty hint shows only when no orders are listed at all.
        billEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
