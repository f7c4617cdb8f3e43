/*
 * Shows the list of supported banks, loaded from one of two server lists chosen by type, with an
 * empty-state view when nothing comes back. The view is inflated, bound and loaded once per
 * fragment instance, and there is one request with no refresh or retry. type 0 asks for bankInfos1
 * and any other value asks for bankInfos2.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.SupportBankAdapter;
import com.evdavan.tj.arrangement.entity.SupportBankBean;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class SupportBankFragment extends CommonFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.empty_root)
    LinearLayout empty_root;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    /**
     * The adapter is built over list, so list is changed in place and then the adapter is
     * notified.
     */
    SupportBankAdapter bankAdapter;
    List<SupportBankBean> list = new ArrayList<>();

    private View mContentView;

    /**
     * 0 selects the first bank list; any other value selects the second.
     */
    int type=0;

    /**
     * The type is kept in the arguments, which the system hands to the fragment that it creates
     * again.
     */
    public SupportBankFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * The system uses this constructor when it creates the fragment again; type then comes from
     * the arguments, or stays 0 if there are none.
     */
    public SupportBankFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_support_bank, null);
            ButterKnife.bind(this, mContentView);
            // The value in the arguments wins over the field. For example, a recreated instance
            // starts with type 0 but finds 1 in its arguments, so it loads bankInfos2.
            type = getArguments() == null ? type : getArguments().getInt("type", type);
            initViews();
        }
        return mContentView;
    }

    private void initViews() {
        empty_tv.setText("暂无数据");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bankAdapter = new SupportBankAdapter(R.layout.item_support_bank_layout, list);
        recyclerView.setAdapter(bankAdapter);
        Flowable<List<SupportBankBean>> listFlowable;

        if (type==0){
            listFlowable = HttpManager.getInstance().provideApiService().bankInfos1();
        }else {
            listFlowable = HttpManager.getInstance().provideApiService().bankInfos2();
        }

        // The request is subscribed directly here and is not handed to addSubscribe.
        listFlowable.compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<SupportBankBean>>() {
                    @Override
                    public void onSucc(List<SupportBankBean> sandCertifiedInfoBean) {
                        // The reply replaces list completely. A null or empty reply shows the
                        // empty view, with its "暂无数据" text, and hides the list.
                        list.clear();
                        if (sandCertifiedInfoBean != null && sandCertifiedInfoBean.size()>0){
                            list.addAll(sandCertifiedInfoBean);
                            empty_root.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            empty_root.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        bankAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // An error only shows a toast; list and both views keep the state they had
                        // before the request.
                        Toaster.toast(msg);
                    }
                });
    }
}
