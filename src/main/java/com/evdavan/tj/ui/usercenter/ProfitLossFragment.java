/*
 * Shows one paged, pull-to-refresh list of fund records, choosing its adapter and request from the
 * fund_key argument (5 or 6). doLazyLoadData and a pull-down both reset currentPage to 1 and fetch
 * page 1, while the adapter's scroll-to-last callback raises currentPage and fetches the next
 * page. A request is sent only for a logged-in user, as a JSON object with pageNum, status and
 * pageSize encrypted by DES3Utils. Responses are merged into the record lists and pushed to the
 * adapter. A failed page request rolls currentPage back, so the next scroll asks for that page
 * again.
 */
package com.evdavan.tj.ui.usercenter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.CashFlowAdapter;
import com.evdavan.tj.adapter.ProfitLossAdapter;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.RechargeCapitalFlowBean;
import com.evdavan.tj.entity.WithdrawCashFlowBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.PagerFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Des: 充值记录（盈）与提现记录（亏）列表
 */
public class ProfitLossFragment extends PagerFragment {

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    /**
     * Only one of the two adapters is created, matching mFundType, and the other stays null.
     */
    private ProfitLossAdapter mAdapter;
    private CashFlowAdapter mCashFlowAdapter;
    private TextView mEmpty;
    private LinearLayout mEmptyLayout;

    private int mFundType;//5充值 6提现

    /**
     * rechargeList is the list handed to the adapter; countList holds the filtered rows of the
     * latest recharge response.
     */
    private List<RechargeCapitalFlowBean.ListBean> rechargeList = new ArrayList<>();
    private List<RechargeCapitalFlowBean.ListBean> countList = new ArrayList<>();

    /**
     * withdrawList is the list handed to the adapter; cashFlowList holds the rows of the latest
     * withdraw response.
     */
    private List<WithdrawCashFlowBean.ListBean> withdrawList = new ArrayList<>();
    private List<WithdrawCashFlowBean.ListBean> cashFlowList = new ArrayList<>();

    /**
     * Shared by refresh, lazy load and both load-more callbacks, and read back in onError to
     * decide on a rollback.
     */
    private int currentPage = 1;//记录页码

    @Override
    protected int doGetContentLayout() {
        return R.layout.fragment_profit_loss;
    }

    @Override
    protected void doInit(View root) {
        // The loading page is closed again by closeLoadingPage in the login check and in the
        // success and error handlers of both requests.
        showLoadingPage(R.id.root);
        // The fragment must be created with arguments holding fund_key; a value other than 5 or 6
        // leaves both adapters null and makes every load do nothing.
        mFundType = getArguments().getInt("fund_key");
        mPullToRefreshListView = root.findViewById(R.id.pullToRefreshListView);
        mEmpty = root.findViewById(R.id.home_bottom_empty_tv);
        mEmptyLayout = root.findViewById(R.id.ll_no_data);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Pull is only from the top, for refresh; later pages come from the adapter's
        // scroll-to-last callback instead.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setOnRefreshListener(getRefreshListener());

        if (mFundType == 5) {
            mAdapter = new ProfitLossAdapter(getContext(), mListView, rechargeRecordsLoadMoreCallback);
            mListView.setAdapter(mAdapter);
        } else if (mFundType == 6) {
            mCashFlowAdapter = new CashFlowAdapter(getContext(), mListView, withdrawRecordsLoadMoreCallback);
            mListView.setAdapter(mCashFlowAdapter);
        }
    }

    @Override
    protected void doLazyLoadData() {
        super.doLazyLoadData();

        // Each lazy load starts over from page 1, so pages already fetched are replaced rather
        // than appended to.
        currentPage = 1;
        if (mFundType == 5) {
            getRechargeRecords(true, currentPage);
        } else if (mFundType == 6) {
            getWithdrawRecords(true, currentPage);
        }
    }

    /**
     * 下拉刷新监听
     */
    private PullToRefreshBase.OnRefreshListener getRefreshListener() {
        return new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // The pull indicator is dismissed at once, before the new request is made, rather
                // than when its data arrives.
                mPullToRefreshListView.onRefreshComplete();
                currentPage = 1;
                if (mFundType == 5) {
                    getRechargeRecords(true, currentPage);
                } else if (mFundType == 6) {
                    getWithdrawRecords(true, currentPage);
                }
            }
        };
    }

    ProfitLossAdapter.ScrollToLastCallBack rechargeRecordsLoadMoreCallback = new ProfitLossAdapter.ScrollToLastCallBack() {
        @Override
        public void onScrollToLast(Integer pos) {
            // currentPage is raised before the request; if the request fails, onError lowers it
            // again.
            currentPage = currentPage + 1;
            getRechargeRecords(true, currentPage);
        }
    };


    CashFlowAdapter.ScrollToLastCallBack withdrawRecordsLoadMoreCallback = new CashFlowAdapter.ScrollToLastCallBack() {
        @Override
        public void onScrollToLast(Integer pos) {
            currentPage = currentPage + 1;
            getWithdrawRecords(true, currentPage);
        }
    };


    /**
     * The currentPage parameter shadows the field, so the handlers below see the page this call
     * asked for, not the field's later value.
     */
    private void getRechargeRecords(boolean isRefresh, int currentPage) {
        // Without a login no request is made; the login and register screen opens at position 0
        // and the loading page is closed.
        if (!AndroidUtil.isLogin()) {
            Intent intent = new Intent(getContext(), LoginAndRegisterActivity.class);
            intent.putExtra("login_register_position", 0);
            startActivity(intent);
            closeLoadingPage();
            return;
        }


        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("pageNum", currentPage);
            jsonObject.put("status", "R");
            // Recharge pages hold 20 rows, while withdraw pages hold 10.
            jsonObject.put("pageSize", 20);

            HttpManager.getInstance().provideApiService().queryCashAndRechargeSand(DES3Utils.encryptMode(jsonObject.toString()))
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<RechargeCapitalFlowBean>() {
                @Override
                public void onSucc(RechargeCapitalFlowBean beanList) {
                    closeLoadingPage();
                    List<RechargeCapitalFlowBean.ListBean> listBeans = new ArrayList<>();
                    // 过滤掉待支付的记录
                    for (int i = 0; beanList.getData() != null && i < beanList.getData().size(); i++) {
                        if (!beanList.getData().get(i).status.equals("待支付")) {
                            listBeans.add(beanList.getData().get(i));
                        }
                    }
                    // If nothing is left after filtering, the current rows stay on screen, and the
                    // empty layout appears only when the adapter has no rows at all.
                    if (listBeans.size() > 0) {
                        // Every caller in this class passes true, so countList always becomes just
                        // this response's filtered rows.
                        if (isRefresh) {
                            countList.clear();
                            countList.addAll(listBeans);
                        } else {
                            countList.addAll(listBeans);
                        }

                        // Page 1 replaces the shown rows, and later pages append. Example: page 1
                        // has 20 rows with 2 pending, so 18 are shown; page 2 then adds its own
                        // filtered rows after them.
                        if (currentPage == 1) {
                            rechargeList.clear();
                        }

                        if (mFundType == 5) {
                            rechargeList.addAll(countList);
                            if (rechargeList != null && rechargeList.size() > 0) {
                                mListView.setVisibility(View.VISIBLE);
                                mEmptyLayout.setVisibility(View.GONE);
                                mAdapter.setDatas(rechargeList);
                                mAdapter.notifyDataSetChanged();
                            } else if (mAdapter != null && mAdapter.getCount() == 0) {
                                mListView.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (mAdapter != null && mAdapter.getCount() == 0) {
                            mListView.setVisibility(View.GONE);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    closeLoadingPage();
                    // Rolls back only if no refresh or later load has moved the field since.
                    // Example: the field is 3 and the page 3 request fails, so the field drops to
                    // 2 and the next scroll asks for page 3 again. If a refresh has already reset
                    // the field to 1, nothing changes.
                    if (currentPage > 1 && ProfitLossFragment.this.currentPage == currentPage) {
                        ProfitLossFragment.this.currentPage--;
                    }
                    LogUtil.e("充值记录 错误： " + msg);
                    Toaster.toast(msg);

                }
            });
        } catch (JSONException e) {
            Log.e("====", "getRechargeRecords: " + e.toString());
        }
    }

    /**
     * Follows the same flow as getRechargeRecords, but sends status W with page size 10, keeps
     * every returned row without filtering, and opens no login screen.
     */
    private void getWithdrawRecords(boolean isRefresh, int currentPage) {
        if (!AndroidUtil.isLogin()) {
            // Unlike the recharge list, no login screen is opened. Nothing is requested.
            closeLoadingPage();
            return;
        }

        JSONObject map = new JSONObject();
        try {
            map.put("pageNum", currentPage);
            map.put("status", "W");
            map.put("pageSize", 10);
            HttpManager.getInstance().provideApiService().queryCashFlowSand( DES3Utils.encryptMode(map.toString()))
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<WithdrawCashFlowBean>() {

                @Override
                public void onSucc(WithdrawCashFlowBean beanList) {
                    closeLoadingPage();
                    if (beanList.getData() != null && beanList.getData().size() > 0) {
                        // Every caller passes true, so cashFlowList becomes just this response's
                        // rows, which the next step appends to or uses to replace withdrawList.
                        if (isRefresh) {
                            cashFlowList.clear();
                            cashFlowList.addAll(beanList.getData());
                        } else {
                            cashFlowList.addAll(beanList.getData());
                        }

                        if (currentPage == 1) {
                            withdrawList.clear();
                        }

                        if (mFundType == 6) {
                            withdrawList.addAll(cashFlowList);
                            if (withdrawList != null && withdrawList.size() > 0) {
                                mListView.setVisibility(View.VISIBLE);
                                mEmptyLayout.setVisibility(View.GONE);
                                mCashFlowAdapter.setDatas(withdrawList);
                                mCashFlowAdapter.notifyDataSetChanged();
                            } else if (mCashFlowAdapter != null && mCashFlowAdapter.getCount() == 0) {
                                mListView.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // An empty response keeps the rows already shown, and the empty layout
                        // appears only when the adapter holds none.
                        if (mCashFlowAdapter != null && mCashFlowAdapter.getCount() == 0) {
                            mListView.setVisibility(View.GONE);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onError(int code, String msg) {
                    closeLoadingPage();
                    // Uses the same rollback rule as the recharge error handler, so a failed next
                    // page is requested again on the following scroll.
                    if (currentPage > 1 && ProfitLossFragment.this.currentPage == currentPage) {
                        ProfitLossFragment.this.currentPage--;
                    }
                    Toaster.toast(msg);
                    LogUtil.e("提现记录解析错误 " + msg);
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
