/*
 * Declares the app's server calls for Retrofit: each method becomes a POST to the relative path in
 * its annotation, resolved against the base URL, so "login" becomes …/api/login. Methods marked
 * @FormUrlEncoded take one string and send it as the form field named data; the others take no
 * argument and send an empty body. Each returns a Flowable whose single item is the response body
 * converted to the declared type.
 */
package com.evdavan.tj.constans;

import com.evdavan.tj.arrangement.entity.AddressBean;
import com.evdavan.tj.arrangement.entity.AllCouponsNumBean;
import com.evdavan.tj.arrangement.entity.BankIconBenn;
import com.evdavan.tj.arrangement.entity.CanBuyBean;
import com.evdavan.tj.arrangement.entity.Close_timeBean;
import com.evdavan.tj.arrangement.entity.ConfirmBean;
import com.evdavan.tj.arrangement.entity.ConfirmBindCard2Bean;
import com.evdavan.tj.arrangement.entity.ConfirmBindCardBean;
import com.evdavan.tj.arrangement.entity.ConfirmRechargeYsBean;
import com.evdavan.tj.arrangement.entity.GoodsHistoryBean;
import com.evdavan.tj.arrangement.entity.HomeMallGoodsBean;
import com.evdavan.tj.arrangement.entity.MallCouponBean;
import com.evdavan.tj.arrangement.entity.MallDetailsBean;
import com.evdavan.tj.arrangement.entity.MallDetailsTabBean;
import com.evdavan.tj.arrangement.entity.MallGoodsBean;
import com.evdavan.tj.arrangement.entity.NewUserCouponsReap;
import com.evdavan.tj.arrangement.entity.PayBean;
import com.evdavan.tj.arrangement.entity.PayYSBean;
import com.evdavan.tj.arrangement.entity.ProductOrderBean;
import com.evdavan.tj.arrangement.entity.SupportBankBean;
import com.evdavan.tj.arrangement.entity.TransferListBean;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.BBSBean;
import com.evdavan.tj.entity.BusinessBanner;
import com.evdavan.tj.entity.CertifiedInfoBean;
import com.evdavan.tj.entity.CouponLimit;
import com.evdavan.tj.entity.DealCloseWareHouseEntity;
import com.evdavan.tj.entity.DealCloseWareHouseNewEntity;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.entity.HeroRankBean;
import com.evdavan.tj.entity.HighLowBean;
import com.evdavan.tj.entity.HomeBannerBean;
import com.evdavan.tj.entity.HotActivityBean;
import com.evdavan.tj.entity.LoginEntity;
import com.evdavan.tj.entity.MessageBean130;
import com.evdavan.tj.entity.MyCapitalFlowBean;
import com.evdavan.tj.entity.OSSBean;
import com.evdavan.tj.entity.OtherKlineBean;
import com.evdavan.tj.entity.PayUrlBean;
import com.evdavan.tj.entity.PendingOrderInBean;
import com.evdavan.tj.entity.ProductDetailBean;
import com.evdavan.tj.entity.ProfitSquareBean;
import com.evdavan.tj.entity.PurchaseBean;
import com.evdavan.tj.entity.RechargeCapitalFlowBean;
import com.evdavan.tj.entity.RechargeChannelPriceBean;
import com.evdavan.tj.entity.RechargePriceBean;
import com.evdavan.tj.entity.StopLossRatioBean;
import com.evdavan.tj.entity.UnionCouponsItemBean;
import com.evdavan.tj.entity.UserBalanceBean;
import com.evdavan.tj.entity.Welfare;
import com.evdavan.tj.entity.WithdrawBackBean;
import com.evdavan.tj.entity.WithdrawCashFlowBean;
import com.evdavan.tj.entity.WithdrawInfoBean;
import com.evdavan.tj.util.update.entity.UpdateEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 接口：基础地址 http://服务器/api/，参数（一般为DES3加密的json）放在表单字段data中
 */
public interface ApiService {

    /**
     * 新闻快报页面
     */
    String NEWS_FLASH = "http://www.appsite.example:8090/news-flash.html";

    /**
     * 新人免费做单页面
     */
    String XIANRENMIANFEIZUODAN = "http://www.appsite.example:8090/newcomer-free-order.html";

    @FormUrlEncoded
    @POST("addAddress")
    Flowable<Object> addAddress(@Field("data") String data);

    /**
     * Retrofit URL-encodes the data value in the form body, so a + or = inside an encoded payload
     * travels as %2B or %3D and reaches the server unchanged.
     */
    @FormUrlEncoded
    @POST("addImei")
    Flowable<String> addImei(@Field("data") String data);

    /**
     * If data is null, Retrofit leaves the field out instead of sending the text null, so the
     * server receives an empty form.
     */
    @FormUrlEncoded
    @POST("addNewAuthMember")
    Flowable<ConfirmBindCard2Bean> addNewAuthMember(@Field("data") String data);

    @POST("bankInfos1")
    Flowable<List<SupportBankBean>> bankInfos1();

    @POST("bankInfos2")
    Flowable<List<SupportBankBean>> bankInfos2();

    /**
     * A list reply arrives as one emission holding the whole list; the Flowable does not emit
     * element by element.
     */
    @FormUrlEncoded
    @POST("batchRemove")
    Flowable<List<TransferListBean>> batchRemove(@Field("data") String data);

    @FormUrlEncoded
    @POST("cashwithdraw")
    Flowable<WithdrawBackBean> cashwithdraw(@Field("data") String data);

    @FormUrlEncoded
    @POST("check")
    Flowable<UpdateEntity> check(@Field("data") String data);

    @POST("checkAuthMember")
    Flowable<CertifiedInfoBean> checkAuthMember();

    @FormUrlEncoded
    @POST("confirmCommodity")
    Flowable<String> confirmCommodity(@Field("data") String data);

    @FormUrlEncoded
    @POST("confirmQuickPaymentNew")
    Flowable<ConfirmBean> confirmQuickPaymentNew(@Field("data") String data);

    @FormUrlEncoded
    @POST("confirmRechargeYS")
    Flowable<ConfirmRechargeYsBean> confirmRechargeYS(@Field("data") String data);

    /**
     * confirmRelease, getDetail and pickUpGoods all reply with a HomeMallGoodsBean, so one display
     * path can take any of the three.
     */
    @FormUrlEncoded
    @POST("confirmRelease")
    Flowable<HomeMallGoodsBean> confirmRelease(@Field("data") String data);

    @FormUrlEncoded
    @POST("forgotPwd")
    Flowable<String> forgotPwd(@Field("data") String data);

    /**
     * getAbout and getSquare share BBSBean as reply type and differ only in path.
     */
    @FormUrlEncoded
    @POST("getAbout")
    Flowable<BBSBean> getAbout(@Field("data") String data);

    /**
     * getAddress is the call that yields a typed AddressBean; the Object reply of addAddress
     * carries no bean.
     */
    @POST("getAddress")
    Flowable<AddressBean> getAddress();

    @POST("getAllCouponsNum")
    Flowable<AllCouponsNumBean> getAllCouponsNum();

    @POST("getBankIconByUserId")
    Flowable<List<BankIconBenn>> getBankIconByUserId();

    @FormUrlEncoded
    @POST("getBannerList")
    Flowable<List<HomeBannerBean>> getBannerList(@Field("data") String data);

    @FormUrlEncoded
    @POST("getCanBuy")
    Flowable<CanBuyBean> getCanBuy(@Field("data") String data);

    @FormUrlEncoded
    @POST("getCode")
    Flowable<String> getCode(@Field("data") String data);

    /**
     * If the body cannot be converted to a Boolean, the Flowable ends with an error and emits
     * nothing, so subscribers need an error handler to see any outcome.
     */
    @POST("getCouponMgrStatus")
    Flowable<Boolean> getCouponMgrStatus();

    @FormUrlEncoded
    @POST("getCouponProfitAndLossLimit")
    Flowable<List<CouponLimit>> getCouponProfitAndLossLimit(@Field("data") String data);

    @FormUrlEncoded
    @POST("getDetail")
    Flowable<HomeMallGoodsBean> getDetail(@Field("data") String data);

    @POST("getHeroRisk")
    Flowable<List<HeroRankBean>> getHeroRisk();

    /**
     * Same reply type as getMallCoupons; only the path and the data sent differ.
     */
    @FormUrlEncoded
    @POST("getHistoryCoupons")
    Flowable<List<UnionCouponsItemBean>> getHistoryCoupons(@Field("data") String data);

    @POST("getHomeMallGoods")
    Flowable<List<HomeMallGoodsBean>> getHomeMallGoods();

    @POST("getHotActive")
    Flowable<List<HotActivityBean>> getHotActive();

    @FormUrlEncoded
    @POST("getMallCoupon")
    Flowable<List<MallCouponBean>> getMallCoupon(@Field("data") String data);

    @FormUrlEncoded
    @POST("getMallCoupons")
    Flowable<List<UnionCouponsItemBean>> getMallCoupons(@Field("data") String data);

    @FormUrlEncoded
    @POST("getMallGoods")
    Flowable<List<MallGoodsBean>> getMallGoods(@Field("data") String data);

    @POST("getMallGoodsList")
    Flowable<List<MallDetailsBean>> getMallGoodsList();

    @POST("getMallGoodsType")
    Flowable<List<MallDetailsTabBean>> getMallGoodsType();

    @FormUrlEncoded
    @POST("getMessageList")
    Flowable<List<MessageBean130>> getMessageList(@Field("data") String data);

    /**
     * Retrofit sends each path exactly as written, so these strings must match the server's routes
     * letter for letter, whatever the Java method is named.
     */
    @POST("getOderList")
    Flowable<List<HaveOderBean>> getOderList();

    @FormUrlEncoded
    @POST("getOtherKLineData")
    Flowable<List<OtherKlineBean>> getOtherKLineData(@Field("data") String data);

    @FormUrlEncoded
    @POST("getProductDetail")
    Flowable<List<ProductDetailBean>> getProductDetail(@Field("data") String data);

    /**
     * Keys are whatever the server sends; with no bean to name them, a changed key shows up only
     * where the map is read.
     */
    @FormUrlEncoded
    @POST("getRestTip")
    Flowable<Map<String, String>> getRestTip(@Field("data") String data);

    @FormUrlEncoded
    @POST("getSquare")
    Flowable<BBSBean> getSquare(@Field("data") String data);

    @FormUrlEncoded
    @POST("getStopLossRatio")
    Flowable<StopLossRatioBean> getStopLossRatio(@Field("data") String data);

    @POST("getStsToken")
    Flowable<OSSBean> getStsToken();

    @FormUrlEncoded
    @POST("getTextInfo")
    Flowable<String> getTextInfo(@Field("data") String data);

    @POST("getUsedCouponAndBalance")
    Flowable<UserBalanceBean> getUsedCouponAndBalance();

    @POST("getWelfare")
    Flowable<List<Welfare>> getWelfare();

    @FormUrlEncoded
    @POST("highLow")
    Flowable<HighLowBean> highLow(@Field("data") String data);

    /**
     * hlOrdrtBillPage replies with DealCloseWareHouseEntity lists while oderTransfer uses
     * DealCloseWareHouseNewEntity; the two types are not interchangeable.
     */
    @FormUrlEncoded
    @POST("hlOrdrtBillPage")
    Flowable<List<DealCloseWareHouseEntity>> hlOrdrtBillPage(@Field("data") String data);

    @FormUrlEncoded
    @POST("hlPurchase")
    Flowable<PurchaseBean> hlPurchase(@Field("data") String data);

    /**
     * The reply is text, not Boolean, so callers decide by comparing strings.
     */
    @POST("isFirstRecharge")
    Flowable<String> isFirstRecharge();

    /**
     * A non-2xx status reaches subscribers as an HttpException error rather than as an item, so a
     * failed login never emits a LoginEntity.
     */
    @FormUrlEncoded
    @POST("login")
    Flowable<LoginEntity> login(@Field("data") String data);

    @FormUrlEncoded
    @POST("logout")
    Flowable<Object> logout(@Field("data") String data);

    @FormUrlEncoded
    @POST("mallConfigStatus")
    Flowable<Boolean> mallConfigStatus(@Field("data") String data);

    @FormUrlEncoded
    @POST("mallGoodsHistory")
    Flowable<List<GoodsHistoryBean>> mallGoodsHistory(@Field("data") String data);

    @FormUrlEncoded
    @POST("mallReceGood")
    Flowable<Object> mallReceGood(@Field("data") String data);

    @FormUrlEncoded
    @POST("mallSaveReceive")
    Flowable<Boolean> mallSaveReceive(@Field("data") String data);

    @POST("newUserCouponsReap")
    Flowable<NewUserCouponsReap> newUserCouponsReap();

    @FormUrlEncoded
    @POST("oderTransfer")
    Flowable<List<DealCloseWareHouseNewEntity>> oderTransfer(@Field("data") String data);

    /**
     * pendingOrderHistory and pendingOrderIn both reply with PendingOrderInBean lists; this one
     * sends a data argument, the other sends nothing.
     */
    @FormUrlEncoded
    @POST("pendingOrderHistory")
    Flowable<List<PendingOrderInBean>> pendingOrderHistory(@Field("data") String data);

    @POST("pendingOrderIn")
    Flowable<List<PendingOrderInBean>> pendingOrderIn();

    @FormUrlEncoded
    @POST("pendingOrderRemove")
    Flowable<String> pendingOrderRemove(@Field("data") String data);

    @FormUrlEncoded
    @POST("pendingorder")
    Flowable<Object> pendingorder(@Field("data") String data);

    @FormUrlEncoded
    @POST("phoneIsRegister")
    Flowable<String> phoneIsRegister(@Field("data") String data);

    @FormUrlEncoded
    @POST("pickUpGoods")
    Flowable<HomeMallGoodsBean> pickUpGoods(@Field("data") String data);

    /**
     * Each subscription sends a new request; subscribing twice to the same Flowable calls the
     * server twice.
     */
    @POST("power")
    Flowable<String> power();

    @POST("productCloseTime")
    Flowable<List<Close_timeBean>> productCloseTime();

    @POST("productOrder")
    Flowable<List<ProductOrderBean>> productOrder();

    @FormUrlEncoded
    @POST("profitSquareList")
    Flowable<List<ProfitSquareBean>> profitSquareList(@Field("data") String data);

    /**
     * queryCashAndRecharge, queryCashAndRechargeSand and queryCashFlowSand each take one data
     * string but reply with three different beans, so switching the path means switching the bean
     * too.
     */
    @FormUrlEncoded
    @POST("queryCashAndRecharge")
    Flowable<MyCapitalFlowBean> queryCashAndRecharge(@Field("data") String data);

    @FormUrlEncoded
    @POST("queryCashAndRechargeSand")
    Flowable<RechargeCapitalFlowBean> queryCashAndRechargeSand(@Field("data") String data);

    @FormUrlEncoded
    @POST("queryCashFlowSand")
    Flowable<WithdrawCashFlowBean> queryCashFlowSand(@Field("data") String data);

    @FormUrlEncoded
    @POST("rechargeChannel")
    Flowable<List<RechargeChannelPriceBean>> rechargeChannel(@Field("data") String data);

    @FormUrlEncoded
    @POST("rechargePrice")
    Flowable<List<RechargePriceBean>> rechargePrice(@Field("data") String data);

    /**
     * register and register_test take the same argument and reply type; only the path decides
     * which route the server runs.
     */
    @FormUrlEncoded
    @POST("register")
    Flowable<String> register(@Field("data") String data);

    @FormUrlEncoded
    @POST("register_test")
    Flowable<String> register_test(@Field("data") String data);

    @FormUrlEncoded
    @POST("requestBusinessDialog")
    Flowable<List<BusinessBanner>> requestBusinessDialog(@Field("data") String data);

    /**
     * Unlike requestReadMessage, which sends data and replies with text, this call sends no form
     * fields and replies with a Boolean.
     */
    @POST("requestReadAllMessage")
    Flowable<Boolean> requestReadAllMessage();

    @FormUrlEncoded
    @POST("requestReadMessage")
    Flowable<String> requestReadMessage(@Field("data") String data);

    @POST("requestRechargeText")
    Flowable<String> requestRechargeText();

    /**
     * Values come back with whatever types the converter picks for each JSON value, so callers
     * cast them before use.
     */
    @POST("requestServerPhone")
    Flowable<Map<String, Object>> requestServerPhone();

    @POST("requestUnionDesc")
    Flowable<Map<String, Object>> requestUnionDesc();

    /**
     * As with the Boolean calls, a body that does not convert to Integer ends the Flowable with an
     * error; no default count is emitted.
     */
    @POST("requestUnreadCoumt")
    Flowable<Integer> requestUnreadCoumt();

    @FormUrlEncoded
    @POST("resetFundPwd")
    Flowable<String> resetFundPwd(@Field("data") String data);

    /**
     * sendSmsByMobile and sendSmscodeReset share signature and reply type; only the path separates
     * them.
     */
    @FormUrlEncoded
    @POST("sendSmsByMobile")
    Flowable<String> sendSmsByMobile(@Field("data") String data);

    @FormUrlEncoded
    @POST("sendSmscodeReset")
    Flowable<String> sendSmscodeReset(@Field("data") String data);

    @FormUrlEncoded
    @POST("setProfitLossLimit")
    Flowable<String> setProfitLossLimit(@Field("data") String data);

    @FormUrlEncoded
    @POST("showActivity")
    Flowable<AdvertisementBean> showActivity(@Field("data") String data);

    /**
     * sigeNew replies with PayBean, separate from the PayYSBean of ysPayment and the PayUrlBean of
     * zxbPaymentSand.
     */
    @FormUrlEncoded
    @POST("sigeNew")
    Flowable<PayBean> sigeNew(@Field("data") String data);

    @POST("sumAmount")
    Flowable<Boolean> sumAmount();

    @FormUrlEncoded
    @POST("updateFund")
    Flowable<String> updateFund(@Field("data") String data);

    @FormUrlEncoded
    @POST("updateUserInfo")
    Flowable<Object> updateUserInfo(@Field("data") String data);

    @POST("userInfo")
    Flowable<HLUserInfoEntity> userInfo();

    @FormUrlEncoded
    @POST("verifyUserBankCard")
    Flowable<ConfirmBindCardBean> verifyUserBankCard(@Field("data") String data);

    @POST("withdrawalv125")
    Flowable<WithdrawInfoBean> withdrawalv125();

    @FormUrlEncoded
    @POST("ysPayment")
    Flowable<PayYSBean> ysPayment(@Field("data") String data);

    @FormUrlEncoded
    @POST("zxbPaymentSand")
    Flowable<PayUrlBean> zxbPaymentSand(@Field("data") String data);
}
