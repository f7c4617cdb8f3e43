/*
 * Shows the logged-in user's name, ID card number, bank card number, bank phone and bank name,
 * each masked by HideDataUtil, from a verifyUserBankCard request whose body carries cardGoal.
 * onCreateView inflates and binds the layout once and reads the arguments. initViews then sets the
 * tips text and the first visibility of empty_root before findAuthMember sends the request. The
 * response decides empty_root: it is shown on error or when no info comes back, and hidden once
 * the values are set. The button sends the same request again and either reloads the values or
 * opens CertifiedActivityNew and closes the host activity.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.ConfirmBindCardBean;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.activity.CertifiedActivityNew;
import com.evdavan.tj.ui.activity.CertifiedSuccessActivity;
import com.evdavan.tj.util.HideDataUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;

/**
 * 实名，查询银行卡，身份证重认证
 */
public class CertifiedSuccessFragment extends CommonFragment {

    private View mContentView;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_bankcard_num)
    TextView txtBankcardNum;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_sfz)
    TextView txtSfz;
    @BindView(R.id.bt_replacement_bank_cards)
    Button mReplacementBank;//更换银行卡
    @BindView(R.id.but)
    View but;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.bank_name)
    TextView bank_name;
    @BindView(R.id.empty_root)
    View empty_root;

    /**
     * Read from the arguments in onCreateView; true hides empty_root before any response arrives.
     */
    boolean show_empty_root;

    /**
     * These defaults apply when the no-argument constructor is used, because onCreateView falls
     * back to the field when the arguments lack a key.
     */
    String cardGoal = "0";
    String tipsStr = "暂无绑定充值银行卡";

    /**
     * When show_empty_root is true, empty_root starts hidden. cardGoal is sent as the request
     * field and passed on to CertifiedActivityNew, and tips is the text of the tips view. All
     * three are kept in the arguments, which the system hands to the fragment that it creates
     * again.
     */
    public CertifiedSuccessFragment(boolean show_empty_root, String cardGoal, String tips) {
        this.show_empty_root = show_empty_root;
        this.cardGoal = cardGoal;
        this.tipsStr = tips;
        Bundle args = new Bundle();
        args.putBoolean("show_empty_root", show_empty_root);
        args.putString("cardGoal", cardGoal);
        args.putString("tips", tips);
        setArguments(args);
    }

    /**
     * The system uses this constructor to create the fragment again; the values then come from the
     * saved arguments.
     */
    public CertifiedSuccessFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, bound and loaded only once per fragment instance; later calls
        // return the same view, so initViews and its request do not run again.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_certified_recharge_success, null);
            ButterKnife.bind(this, mContentView);
            if (getArguments() != null) {
                show_empty_root = getArguments().getBoolean("show_empty_root");
                // The current field value is the fallback when the key is missing.
                cardGoal = getArguments().getString("cardGoal", cardGoal);
                tipsStr = getArguments().getString("tips", tipsStr);
            }
            initViews();
        }

        return mContentView;
    }

    private void initViews() {
        tips.setText(tipsStr);
        if (show_empty_root) {
            empty_root.setVisibility(View.GONE);
        } else {
            empty_root.setVisibility(View.VISIBLE);//在界面获取之前
        }
        // The request is sent after the first visibility is set, so its response can override that
        // visibility.
        findAuthMember();
        // Built once here and reused by every click of the button.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cardGoal", cardGoal);
        but.setOnClickListener(v -> {
            HttpManager.getInstance().provideApiService().verifyUserBankCard(jsonObject.toString())
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<ConfirmBindCardBean>() {
                @Override
                public void onSucc(ConfirmBindCardBean s) {
                    // A null body or any code other than 3 leads to CertifiedActivityNew; code 3
                    // only reloads the values shown here.
                    if (s == null || s.getCode() != 3) {
                        Intent intent = new Intent(getContext(), CertifiedActivityNew.class);
                        intent.putExtra("cardGoal", cardGoal);
                        if (s != null) {
                            // The code is forwarded only when a body exists, so a null body gives
                            // CertifiedActivityNew no code extra.
                            intent.putExtra("code", s.getCode());
                        }
                        startActivity(intent);
                        // The hosting activity is closed after the new screen is started.
                        CertifiedSuccessActivity mActivity = (CertifiedSuccessActivity) getActivity();
                        mActivity.close();
                    } else {
                        findAuthMember();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // A failed request takes the same path as a non-3 code, but without the code
                    // extra.
                    Intent intent = new Intent(getContext(), CertifiedActivityNew.class);
                    intent.putExtra("cardGoal", cardGoal);
                    startActivity(intent);
                    CertifiedSuccessActivity mActivity = (CertifiedSuccessActivity) getActivity();
                    mActivity.close();
                }
            });
        });
    }

    /**
     * Sends nothing when logged out, which leaves empty_root as initViews set it. Both initViews
     * and the button's code-3 branch call this method.
     */
    final void findAuthMember() {
        if (AndroidUtil.isLogin()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cardGoal", cardGoal);
            HttpManager.getInstance().provideApiService().verifyUserBankCard(jsonObject.toString())
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<ConfirmBindCardBean>() {
                @Override
                public void onSucc(ConfirmBindCardBean s) {
                    // A missing body or missing info is treated as no bound card, so the empty
                    // view covers the fields.
                    if (s == null || s.getInfo() == null) {
                        empty_root.setVisibility(View.VISIBLE);
                        return;
                    }
                    setValue(s.getInfo());
                    empty_root.setVisibility(View.GONE);
                }

                @Override
                public void onError(int code, String msg) {
                    empty_root.setVisibility(View.VISIBLE);
                }
            });

        }
    }


    /**
     * Each view is set only when its value is non-empty, so an empty value keeps whatever text the
     * view already had, such as the layout text or an earlier result.
     */
    private void setValue(ConfirmBindCardBean.InfoDTO bean) {
        if (!TextUtils.isEmpty(bean.getName())) {
            txtName.setText(HideDataUtil.hideName(bean.getName()));
        }
        if (!TextUtils.isEmpty(bean.getIdCard())) {
            txtSfz.setText(HideDataUtil.hideSFZCardNo(bean.getIdCard()));
        }
        if (!TextUtils.isEmpty(bean.getCardNo())) {
            txtBankcardNum.setText(HideDataUtil.hideCardNo(bean.getCardNo()));
        }
        if (!TextUtils.isEmpty(bean.getBankMobile())) {
            txtPhone.setText(HideDataUtil.hidePhoneNo(bean.getBankMobile()));
        }
        if (!TextUtils.isEmpty(bean.getBelongBank())) {
            bank_name.setText(HideDataUtil.hidePhoneNo(bean.getBelongBank()));
        }
    }
}
