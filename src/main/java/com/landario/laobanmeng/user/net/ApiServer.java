/*
 * Declares the app's server endpoints as Retrofit service methods; each returns a Call that a
 * caller runs with execute, or with enqueue and a callback such as ApiCallback. For the methods
 * taking a @QueryMap, every map entry is sent as a URL query parameter on the relative path, which
 * resolves against the base URL of whichever Retrofit instance creates this interface. The
 * response body is turned into the declared entity type by that instance's converter. Several
 * paths are declared twice with different return types, so one endpoint can be read either as a
 * plain result entity or as a paged BasePageResEntity of items.
 */
package com.landario.laobanmeng.user.net;

import com.landario.laobanmeng.user.entity.AddressListResEntity;
import com.landario.laobanmeng.user.entity.AreaListResEntity;
import com.landario.laobanmeng.user.entity.BankInfoResEntity;
import com.landario.laobanmeng.user.entity.BankListResEntity;
import com.landario.laobanmeng.user.entity.BannerListResEntity;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.BossCoinEntity;
import com.landario.laobanmeng.user.entity.CartListResEntity;
import com.landario.laobanmeng.user.entity.DescResEntity;
import com.landario.laobanmeng.user.entity.DesignCategoryListResEntity;
import com.landario.laobanmeng.user.entity.DesignOrderDingjinResEntity;
import com.landario.laobanmeng.user.entity.DesignOrderResEntity;
import com.landario.laobanmeng.user.entity.DesignStyleEntity;
import com.landario.laobanmeng.user.entity.DesignStyleListResEntity;
import com.landario.laobanmeng.user.entity.DesignerInfoEntity;
import com.landario.laobanmeng.user.entity.DesignerListEntity;
import com.landario.laobanmeng.user.entity.DesignerListResEntity;
import com.landario.laobanmeng.user.entity.EarningEntity;
import com.landario.laobanmeng.user.entity.ExpressEntity;
import com.landario.laobanmeng.user.entity.ExpressResEntity;
import com.landario.laobanmeng.user.entity.GoodCategoryResEntity;
import com.landario.laobanmeng.user.entity.HistoryOrderListResEntity;
import com.landario.laobanmeng.user.entity.HotCityResEntity;
import com.landario.laobanmeng.user.entity.LocationResEntity;
import com.landario.laobanmeng.user.entity.LoginResEntity;
import com.landario.laobanmeng.user.entity.MoneyRangeListResEntity;
import com.landario.laobanmeng.user.entity.MyFellowResEntity;
import com.landario.laobanmeng.user.entity.MyIncomeResEntity;
import com.landario.laobanmeng.user.entity.OrderDetailResEntity;
import com.landario.laobanmeng.user.entity.OrderEntity;
import com.landario.laobanmeng.user.entity.PayInfoResEntity;
import com.landario.laobanmeng.user.entity.PayOrderResEntity;
import com.landario.laobanmeng.user.entity.PayRepairResEntity;
import com.landario.laobanmeng.user.entity.ProductCommentEntity;
import com.landario.laobanmeng.user.entity.ProductDetailInfoResEntity;
import com.landario.laobanmeng.user.entity.ProductEntity;
import com.landario.laobanmeng.user.entity.ProjectCaseInfoResEntity;
import com.landario.laobanmeng.user.entity.ProjectCaseItemEntity;
import com.landario.laobanmeng.user.entity.ProjectCaseListResEntity;
import com.landario.laobanmeng.user.entity.PushMsgEntity;
import com.landario.laobanmeng.user.entity.RegisterResEntity;
import com.landario.laobanmeng.user.entity.RemarkResEntity;
import com.landario.laobanmeng.user.entity.RepairOrderEntity;
import com.landario.laobanmeng.user.entity.RepairOrderInfoResEntity;
import com.landario.laobanmeng.user.entity.ScheduleResEntity;
import com.landario.laobanmeng.user.entity.SearchGoodsListResEntity;
import com.landario.laobanmeng.user.entity.ServerResonResEntity;
import com.landario.laobanmeng.user.entity.ShopOrderDetailResEntity;
import com.landario.laobanmeng.user.entity.ShopOrderInfoResEntity;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoEntity;
import com.landario.laobanmeng.user.entity.ShopServerInfoResEntity;
import com.landario.laobanmeng.user.entity.StoreInfoResEntity;
import com.landario.laobanmeng.user.entity.SupervisionListResEntity;
import com.landario.laobanmeng.user.entity.UploadResEntity;
import com.landario.laobanmeng.user.entity.UserInfoResEntity;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Methods are grouped by module between the dashed banner comments. Most use GET with a query map,
 * including ones that submit, update or delete data, so those values travel in the URL rather than
 * in a request body and appear wherever URLs are logged. The exceptions are getWorkerMater and
 * getSoftTypeList, which POST with no parameters, and uploadFile, which sends a multipart body.
 * Paired declarations on one path, such as getDesignerList and getDesignerPageList, differ only in
 * the type the converter builds, so a caller picks the pair member whose shape matches the screen
 * it fills.
 */
public interface ApiServer {

//--------------------------------------------------------------------------------------
//------------------------↓↓↓------------------登录模块-------------------------↓↓↓------
//--------------------------------------------------------------------------------------

    /**
     * 获取手机验证码
     *
     * @return
     */
    @GET("login_getPhoneCheckCodeByOrdinaryUser.action")
    Call<BaseResEntity> getPhoneCheckCode(@QueryMap Map<String, String> params);


    /**
     * 用户通过账号+密码 / 验证码 + 手机号获取用户信息
     */
    @GET("login_byAppOrdinaryUser.action")
    Call<LoginResEntity> login_byAppOrdinaryUser(@QueryMap Map<String, String> params);

    /**
     * 注册普通用户
     */
    @GET("login_register2OrdinaryUser.action")
    Call<RegisterResEntity> register2OrdinaryUser(@QueryMap Map<String, String> params);

    /**
     * 忘记密码
     *
     * @return
     */
    @GET("login_forgetLoginPwd.action")
    Call<BaseResEntity> forgetLoginPwd(@QueryMap Map<String, String> params);

//--------------------------------------------------------------------------------------
//------------------------↓↓↓------------------消息中心模块-------------------↓↓↓---------
//--------------------------------------------------------------------------------------

    /**
     * 获取消息列表
     *
     * @return
     */
    @GET("messageUser_getList.action")
    Call<BasePageResEntity<PushMsgEntity>> getListMsg(@QueryMap Map<String, String> params);

    /**
     * 意见反馈
     *
     * @return
     */
    @GET("userFeedback_submitFromUser.action")
    Call<BaseResEntity> feedback(@QueryMap Map<String, String> params);

    /**
     * 完善信息
     *
     * @return
     */
    @GET("appUser_supplyInfosYzUserByApp.action")
    Call<BaseResEntity> completeUserInfo(@QueryMap Map<String, String> params);

//--------------------------------------------------------------------------------------
//------------------------↓↓↓------------------首页模块-----------------------↓↓↓---------
//--------------------------------------------------------------------------------------

    /**
     * 获取装修首页广告列表
     *
     * @return
     */
    @GET("advert_getListByYzIndexApp.action")
    Call<BannerListResEntity> getHomeBanner(@QueryMap Map<String, String> params);

    /**
     * 获取商城首页广告列表
     *
     * @return
     */
    @GET("advert_getListByYzShopApp.action")
    Call<BannerListResEntity> getMarketBanner(@QueryMap Map<String, String> params);

    /**
     * 获取推荐设计师
     *
     * @return
     */
    @GET("appUser_getRecomSjsListByWA.action")
    Call<DesignerListResEntity> getRecommendDesignerList(@QueryMap Map<String, String> params);

    /**
     * 获取推荐监理
     *
     * @return
     */
    @GET("appUser_getRecomJlListByWA.action")
    Call<SupervisionListResEntity> getRecommendSupervisionList(@QueryMap Map<String, String> params);

    /**
     * 获取推荐商品
     *
     * @return
     */
    @GET("product_getListYzRecommendByWA.action")
    Call<SearchGoodsListResEntity> getRecommendGoodList(@QueryMap Map<String, String> params);

    /**
     * 获取装修预算
     *
     * @return
     */
    @GET("moneyRange_getListByWA.action")
    Call<MoneyRangeListResEntity> getMoneyRangeList(@QueryMap Map<String, String> params);


    /**
     * 获取各城市装修案例
     *
     * @return
     */
    @GET("projectCase_getRecomListByWA.action")
    Call<BasePageResEntity<ProjectCaseItemEntity>> getRecommendProjectCaseList(@QueryMap Map<String, String> params);

    /**
     * 获取热门城市列表
     *
     * @return
     */
    @GET("hotCity_getListByWA.action")
    Call<HotCityResEntity> getHotCityList(@QueryMap Map<String, String> params);

    /**
     * 获取城市当前位置
     *
     * @return
     */
    @GET("baseArea_coverToInnerByName.action")
    Call<LocationResEntity> getLocation(@QueryMap Map<String, String> params);

//--------------------------------------------------------------------------------------
//------------------------↓↓↓------------------装修模块-----------------------↓↓↓---------
//--------------------------------------------------------------------------------------

    /**
     * 获取指定类型协议
     *
     * @return
     */
    @GET("copyWriter_getDocByCode.action")
    Call<DescResEntity> getDescInfo(@QueryMap Map<String, String> params);

    /**
     * 搜索设计师
     *
     * @return
     */
    @GET("appUser_getSjsListByWA.action")
    Call<DesignerListResEntity> getDesignerList(@QueryMap Map<String, String> params);

    /**
     * 搜索设计师(分页信息)
     *
     * @return
     */
    @GET("appUser_getSjsListByWA.action")
    Call<BasePageResEntity<DesignerListEntity>> getDesignerPageList(@QueryMap Map<String, String> params);


    /**
     * 获取设计订单信息
     *
     * @return
     */
    @GET("order_yzGetDetailInfosByWA.action")
    Call<DesignOrderResEntity> getOrderDetail(@QueryMap Map<String, String> params);

    /**
     * 获取设计订单信息
     *
     * @return
     */
    @GET("order_yzGetDetailInfosByWA.action")
    Call<OrderDetailResEntity> getOrderDetailNew(@QueryMap Map<String, String> params);

    /**
     * 获取风格
     *
     * @return
     */
    @GET("dirtionary_getDesignStyleListByAPP.action")
    Call<DesignStyleListResEntity> getDesignStyleList(@QueryMap Map<String, String> params);

    /**
     * 获取风格(分页信息)
     *
     * @return
     */
    @GET("dirtionary_getDesignStyleListByAPP.action")
    Call<BasePageResEntity<DesignStyleEntity>> getDesignStylePageList(@QueryMap Map<String, String> params);

    /**
     * 发布设计订单
     *
     * @return
     */
    @GET("order_yzSubmitAgainByWA.action")
    Call<BaseResEntity> republishDesignOrder(@QueryMap Map<String, String> params);

    /**
     * 获取面积区间
     *
     * @return
     */
    @GET("dirtionary_getDesignCateListByAPP.action")
    Call<DesignCategoryListResEntity> getDesignCategoryList(@QueryMap Map<String, String> params);

    /**
     * 获取我的设计师类型订单(待付款)
     *
     * @return
     */
    @GET("order_getYzSysWaiterPayByWA.action")
    Call<BasePageResEntity<OrderEntity>> getDesignerOrderListBefore(@QueryMap Map<String, String> params);

    /**
     * 获取我的设计师类型订单(进行中)
     *
     * @return
     */
    @GET("order_getYzSysDesignIngByWA.action")
    Call<BasePageResEntity<OrderEntity>> getDesignerOrderListIng(@QueryMap Map<String, String> params);

    /**
     * 获取我的设计师类型订单(已完成)
     *
     * @return
     */
    @GET("order_getYzSysEndByWA.action")
    Call<BasePageResEntity<OrderEntity>> getDesignerOrderListFinish(@QueryMap Map<String, String> params);

    /**
     * 获取我的监理类型订单(待接单)
     *
     * @return
     */
    @GET("order_getYzJlWaiterCombineByWA.action")
    Call<BasePageResEntity<OrderEntity>> getWorkOrderListPrepare(@QueryMap Map<String, String> params);

    /**
     * 获取我的监理类型订单(进行中)
     *
     * @return
     */
    @GET("order_getYzJlWorkIngByWA.action")
    Call<BasePageResEntity<OrderEntity>> getWorkOrderListIng(@QueryMap Map<String, String> params);

    /**
     * 获取我的监理类型订单(已完成)
     *
     * @return
     */
    @GET("order_getYzJlEndByWA.action")
    Call<BasePageResEntity<OrderEntity>> getWorkOrderListFinish(@QueryMap Map<String, String> params);

    /**
     * 获取我的设计订单(待接单，通过设计师接口)
     *
     * @return
     */
    @GET("order_getYzSjsWaiterCombineByWA.action")
    Call<BasePageResEntity<OrderEntity>> getDesignerOrderListPrepare(@QueryMap Map<String, String> params);

    /**
     * 获取订单历史记录
     *
     * @return
     */
    @GET("order_getRecordList.action")
    Call<HistoryOrderListResEntity> getOrderHistory(@QueryMap Map<String, String> params);

    /**
     * 支付设计师定金
     *
     * @return
     */
    @GET("orderSjsUpload_yzToPayDingJinByWA.action")
    Call<DesignOrderDingjinResEntity> paySjiDingjin(@QueryMap Map<String, String> params);

    /**
     * 支付定金签名验证
     *
     * @return
     */
    @GET("payRecord_buildDingJinPayByWA.action")
    Call<PayOrderResEntity> getDesignOrderDJSign(@QueryMap Map<String, String> params);

    /**
     * 支付开工款
     *
     * @return
     */
    @GET("orderQuote_toPayStartPaymentByWA.action")
    Call<DesignOrderDingjinResEntity> payKaiGongKuan(@QueryMap Map<String, String> params);

    /**
     * 支付开工款签名验证
     *
     * @return
     */
    @GET("payRecord_builOrderToPayStartPaymentSign.action")
    Call<PayOrderResEntity> getDesignOrderKGKSign(@QueryMap Map<String, String> params);

    /**
     * 提交装修订单(华办发布的装修订单)
     *
     * @return
     */
    @GET("order_submitByWA.action")
    Call<BaseResEntity> submitDecorationOrder(@QueryMap Map<String, String> params);

    /**
     * 评价订单
     *
     * @return
     */
    @GET("order_evalByWA.action")
    Call<BaseResEntity> remarkOrder(@QueryMap Map<String, String> params);

    /**
     * 更新装修案例
     *
     * @return
     */
    @GET("projectCase_saveOrUpdateByWA.action")
    Call<BaseResEntity> updateDecorationOrder(@QueryMap Map<String, String> params);

    /**
     * 获取进度安排
     *
     * @return
     */
    @GET("orderWork_getWorkPlanAndRealByWA.action")
    Call<ScheduleResEntity> getOrderSchedule(@QueryMap Map<String, String> params);

    /**
     * 提交设计师沟通内容
     *
     * @return
     */
    @GET("orderSjsUpload_yzCheckRePreDesignByWA.action")
    Call<BaseResEntity> submitReDesignReason(@QueryMap Map<String, String> params);

    /**
     * 获取支付系阶段的签名信息
     *
     * @return
     */
    @GET("payRecord_builOrderPlayPayItemSign.action")
    Call<PayOrderResEntity> getOrderStepSign(@QueryMap Map<String, String> params);

    /**
     * 获取项目详情
     *
     * @return
     */
    @GET("projectCase_getInfosByWA.action")
    Call<ProjectCaseInfoResEntity> getProjectCaseInfo(@QueryMap Map<String, String> params);

    /**
     * 获取个人项目列表
     *
     * @return
     */
    @GET("projectCase_getListByWA.action")
    Call<ProjectCaseListResEntity> getProjectCaseList(@QueryMap Map<String, String> params);

    /**
     * 删除指定案例
     *
     * @return
     */
    @GET("projectCase_deleteByWA.action")
    Call<BaseResEntity> deleteProjectCase(@QueryMap Map<String, String> params);

//--------------------------------------------------------------------------------------
//------------------------↓↓↓------------------设计师模块---------------------↓↓↓---------
//--------------------------------------------------------------------------------------

    /**
     * 获取设计师注册信息
     *
     * @return
     */
    @GET("appUser_yzGetUserInfosByApp.action")
    Call<DesignerInfoEntity> getDesignerInfo(@QueryMap Map<String, String> params);

    /**
     * 获取资料中工种信息
     *
     * @return
     */
    @POST("workerMater_getListByApp.action")
    Call<BaseResEntity> getWorkerMater();

    /**
     * 获取资料中平台软件
     *
     * @return
     */
    @POST("dirtionary_getSoftTypeListByAPP.action")
    Call<BaseResEntity> getSoftTypeList();

//--------------------------------------------------------------------------------------
//------------------------↓↓↓------------------商户模块---------------------↓↓↓---------
//--------------------------------------------------------------------------------------

    /**
     * 获取商户资料信息
     *
     * @return
     */
    @GET("shop_getBaseInfos.action")
    Call<StoreInfoResEntity> getStoreInfo(@QueryMap Map<String, String> params);

    /**
     * 根据省市设置推荐人
     *
     * @return
     */
    @GET("appUser_setMyRecomMan.action")
    Call<BaseResEntity> setMyRecommend(@QueryMap Map<String, String> params);

//--------------------------------------------------------------------------------------
//------------------------↓↓↓------------------工单服务---------------------↓↓↓---------
//--------------------------------------------------------------------------------------

    /**
     * 获取工单详情信息
     *
     * @return
     */
    @GET("orderRepair_getInfosByWA.action")
    Call<RepairOrderInfoResEntity> getRepairOrderInfo(@QueryMap Map<String, String> params);

    /**
     * 提交工单(急单)
     *
     * @return
     */
    @GET("orderRepair_submitRepairByWA.action")
    Call<BaseResEntity> submitUrgentRepairOrder(@QueryMap Map<String, String> params);

    /**
     * 工单支付签名验证
     *
     * @return
     */
    @GET("payRecord_builOrderRepairPaySign.action")
    Call<PayRepairResEntity> getRepairOrderPaySign(@QueryMap Map<String, String> params);

    /**
     * 删除(取消)工单
     *
     * @return
     */
    @GET("orderRepair_deleteRepairByWA.action")
    Call<BaseResEntity> deleteRepairOrder(@QueryMap Map<String, String> params);

    /**
     * 对工单进行评价(返工往返)
     *
     * @return
     */
    @GET("orderRepair_yzEvalByWA.action")
    Call<BaseResEntity> remarkRepairOrder(@QueryMap Map<String, String> params);

    /**
     * 获取工单评价
     *
     * @return
     */
    @GET("evalMsg_getRepairOrderByWA.action")
    Call<RemarkResEntity> getRemarkReview(@QueryMap Map<String, String> params);

    /**
     * 获取待付款工单
     *
     * @return
     */
    @GET("orderRepair_getSelfWaitPayListByWA.action")
    Call<BasePageResEntity<RepairOrderEntity>> getRepairOrderList_WaitPay(@QueryMap Map<String, String> params);

    /**
     * 获取未发布\待接单工单
     *
     * @return
     */
    @GET("orderRepair_getSelfNullListByWA.action")
    Call<BasePageResEntity<RepairOrderEntity>> getRepairOrderList_New(@QueryMap Map<String, String> params);

    /**
     * 获取已完成工单
     *
     * @return
     */
    @GET("orderRepair_getSelfFinishListByWA.action")
    Call<BasePageResEntity<RepairOrderEntity>> getRepairOrderList_Finish(@QueryMap Map<String, String> params);

//--------------------------------------------------------------------------------------
//------------------------↓↓↓------------------基石收入---------------------↓↓↓---------
//--------------------------------------------------------------------------------------

    /**
     * 获取我的推荐(下线)
     *
     * @return
     */
    @GET("appUser_getLowerLevelUserListByWA.action")
    Call<MyFellowResEntity> getMyFellowList(@QueryMap Map<String, String> params);


    /**
     * 获取我的收入(盈利汇总)
     *
     * @return
     */
    @GET("appUser_getProfitInfos.action")
    Call<MyIncomeResEntity> getMyIncome(@QueryMap Map<String, String> params);

    /**
     * 获取我的收益列表
     *
     * @return
     */
    @GET("followMoney_getList.action")
    Call<BasePageResEntity<EarningEntity>> getListEarning(@QueryMap Map<String, String> params);

    /**
     * 获取我的老板币列表
     *
     * @return
     */
    @GET("followCost_getList.action")
    Call<BasePageResEntity<BossCoinEntity>> getListBossCoins(@QueryMap Map<String, String> params);

    /**
     * 申请提现
     *
     * @return
     */
    @GET("reflect_apply.action")
    Call<BaseResEntity> applyDraw(@QueryMap Map<String, String> params);

//--------------------------------------------------------------------------------------
//------------------------↓↓↓------------------基石监理---------------------↓↓↓---------
//--------------------------------------------------------------------------------------

    /**
     * 搜索监理列表
     *
     * @return
     */
    @GET("appUser_getJlListByWA.action")
    Call<SupervisionListResEntity> getSupervisionList(@QueryMap Map<String, String> params);

    /**
     * 获取监理列表
     *
     * @return
     */
    @GET("order_yzDeployFindJlByWA.action")
    Call<BaseResEntity> findSupervision(@QueryMap Map<String, String> params);

//--------------------------------------------------------------------------------------
//------------------------↓↓↓------------------基石上门---------------------↓↓↓---------
//--------------------------------------------------------------------------------------

    /**
     * 通过商城订单列表获取订单详情
     *
     * @return
     */
    @GET("shopOrder_getOrderInfo.action")
    Call<ShopOrderDetailResEntity> shopOrderDetailInfo(@QueryMap Map<String, String> params);

    /**
     * 商城下单前获取商品信息(商家后台修改属性，不影响用户)
     *
     * @return
     */
    @GET("shopOrder_getPreOrderInfo.action")
    Call<ShopOrderInfoResEntity> shopOrderInfo(@QueryMap Map<String, String> params);

    /**
     * 商城接口创建订单
     *
     * @return
     */
    @GET("shopOrder_createOrder.action")
    Call<PayInfoResEntity> shopOrderCreate(@QueryMap Map<String, String> params);

    /**
     * 商品评价接口
     *
     * @return
     */
    @GET("shopOrder_submitEvaluation.action")
    Call<BaseResEntity> shopOderRemark(@QueryMap Map<String, String> params);

    /**
     * 商品申请售后
     *
     * @return
     */
    @GET("shopOrderProblem_applyForService.action")
    Call<BaseResEntity> shopApplyServer(@QueryMap Map<String, String> params);

    /**
     * 商品售后列表
     *
     * @return
     */
    @GET("shopOrderProblem_getListByUserId.action")
    Call<BaseResEntity> shopOderServerList(@QueryMap Map<String, String> params);

    /**
     * 商品售后信息
     *
     * @return
     */
    @GET("shopOrderProblem_geInfoById.action")
    Call<ShopServerInfoResEntity> shopOderServerInfo(@QueryMap Map<String, String> params);

    /**
     * 商品售后原因
     *
     * @return
     */
    @GET("shopOrderProblemReason_getList.action")
    Call<ServerResonResEntity> shopServerReason(@QueryMap Map<String, String> params);

    /**
     * 修改商城订单(通过售后)
     *
     * @return
     */
    @GET("shopOrder_modifyOrderStatusById.action")
    Call<BaseResEntity> modifyShopOrderStatus(@QueryMap Map<String, String> params);

    /**
     * 重新生成订单
     *
     * @return
     */
    @GET("shopOrder_recreateOrder.action")
    Call<PayInfoResEntity> recreateShopOrder(@QueryMap Map<String, String> params);

    /**
     * 添加到购物车
     *
     * @return
     */
    @GET("shopCart_addToCart.action")
    Call<BaseResEntity> shopCartAdd(@QueryMap Map<String, String> params);

    /**
     * 删除购物车
     *
     * @return
     */
    @GET("shopCart_deleteProduct.action")
    Call<BaseResEntity> shopCartDel(@QueryMap Map<String, String> params);

    /**
     * 获取购物车列表
     *
     * @return
     */
    @GET("shopCart_getUserCartList.action")
    Call<CartListResEntity> shopCartListGet(@QueryMap Map<String, String> params);

    /**
     * 清空购物车
     *
     * @return
     */
    @GET("shopCart_clearCart.action")
    Call<BaseResEntity> shopCartClear(@QueryMap Map<String, String> params);

    /**
     * 修改购物车数量
     *
     * @return
     */
    @GET("shopCart_modifyProductNums.action")
    Call<BaseResEntity> shopCartModifyNum(@QueryMap Map<String, String> params);

    /**
     * 修改购物车状态
     *
     * @return
     */
    @GET("shopCart_setCartItemSelectStatus.action")
    Call<BaseResEntity> shopCartModifyStatus(@QueryMap Map<String, String> params);

    /**
     * 商品列表分页
     *
     * @return
     */
    @GET("product_getListYzByWA.action")
    Call<BasePageResEntity<ProductEntity>> getGoodsListByPage(@QueryMap Map<String, String> params);

    /**
     * 立即购买
     *
     * @return
     */
    @GET("shopOrder_buyNow.action")
    Call<ShopOrderInfoResEntity> getShopOrderBuyNowInfo(@QueryMap Map<String, String> params);

    /**
     * 获取商品分类
     *
     * @return
     */
    @GET("goodCategory_getListByWA.action")
    Call<GoodCategoryResEntity> getGoodCategoryList(@QueryMap Map<String, String> params);

    /**
     * 获取商品详情
     *
     * @return
     */
    @GET("product_getInfosByWA.action")
    Call<ProductDetailInfoResEntity> getGoodsDetail(@QueryMap Map<String, String> params);

    /**
     * 获取商品列表
     *
     * @return
     */
    @GET("product_getListYzByWA.action")
    Call<SearchGoodsListResEntity> getGoodsList(@QueryMap Map<String, String> params);

    /**
     * 获取某一商户的商品列表
     *
     * @return
     */
    @GET("product_getSellerListYzByWA.action")
    Call<SearchGoodsListResEntity> getSellerGoodsList(@QueryMap Map<String, String> params);

    /**
     * 获取商品评论
     *
     * @return
     */
    @GET("shopProdcutComment_getCommentList.action")
    Call<BasePageResEntity<ProductCommentEntity>> getListProductComment(@QueryMap Map<String, String> params);

    /**
     * 确认收货
     *
     * @return
     */
    @GET("shopOrder_buyerHasRecieveGoods.action")
    Call<BaseResEntity> confirmReceivedProduct(@QueryMap Map<String, String> params);

    /**
     * 获取QR二维码
     *
     * @return
     */
    @GET("qrcode_getQrcode.action")
    Call<BaseResEntity> getQRCode(@QueryMap Map<String, String> params);

    /**
     * 获取商城订单列表
     */
    @GET("shopOrder_getListByUserId.action")
    Call<BasePageResEntity<ShopOrderListInfoEntity>> shopOrderListGet(@QueryMap Map<String, String> params);

    /**
     * Reads the user's address list; the query map carries whatever identifies the user and
     * filters the request, and the result is parsed into AddressListResEntity.
     */
    @GET("userAddress_getListByWA.action")
    Call<AddressListResEntity> getUserAddressList(@QueryMap Map<String, String> params);

    /**
     * Sends the address fields as query parameters on a GET, so each field must already be a
     * string in the map; the reply is only the common BaseResEntity.
     */
    @GET("userAddress_submitByWA.action")
    Call<BaseResEntity> submitUserAddress(@QueryMap Map<String, String> params);

    /**
     * Deletes an address named by the query parameters; like the other write calls here the reply
     * is read as BaseResEntity, so callers learn success or failure from that common entity.
     */
    @GET("userAddress_deleteByWA.action")
    Call<BaseResEntity> deleteAddress(@QueryMap Map<String, String> params);

    @Multipart
    @POST("fileuplaod.up")
    Call<UploadResEntity> uploadFile(@Part MultipartBody.Part file);

    /**
     * 获取快递物流
     */
    @GET("query.do")
    Call<ExpressEntity> queryExpress(@QueryMap Map<String, String> params);

    /**
     * 查询快递路由
     */
    @GET("expressCompany_traceRouteByWA.action")
    Call<ExpressResEntity> queryExpressRouter(@QueryMap Map<String, String> params);

    /**
     * Fetches the child areas of a region; the parent is chosen through the query map, and the
     * list comes back as AreaListResEntity, so drilling from province to city to district means
     * one call per level.
     */
    @GET("baseArea_getSubListByWA.action")
    Call<AreaListResEntity> getSubLocation(@QueryMap Map<String, String> params);

    /**
     * 根据ID获取银行账户信息
     *
     * @param params
     * @return
     */
    @GET("bankVerifyRecord_queryDetailinfoByWa.action")
    Call<BankInfoResEntity> getBankInfo(@QueryMap Map<String, String> params);

    /**
     * 获取银行账户列表
     *
     * @param params
     * @return
     */
    @GET("userBank_getListByUserId.action")
    Call<BankListResEntity> getBankList(@QueryMap Map<String, String> params);

    /**
     * 修改银行账户信息
     *
     * @param params
     * @return
     */
    @GET("userBank_saveOrUpdate.action")
    Call<BaseResEntity> modifyBankInfo(@QueryMap Map<String, String> params);

    /**
     * 删除银行账户信息
     *
     * @param params
     * @return
     */
    @GET("userBank_deleteItemsByUser.action")
    Call<BaseResEntity> delBank(@QueryMap Map<String, String> params);

    /**
     * 修改登录密码
     */
    @GET("appUser_updateLoginPwdByApp.action")
    Call<BaseResEntity> updateLoginPassword(@QueryMap Map<String, String> params);

    /**
     * 修改支付密码
     */
    @GET("appUser_updateWalletPwdByApp.action")
    Call<BaseResEntity> updatePayPassword(@QueryMap Map<String, String> params);

    /**
     * 修改个人信息
     */
    @GET("appUser_updateInfosByApp.action")
    Call<BaseResEntity> updateUserInfo(@QueryMap Map<String, String> params);

    /**
     * 获取个人信息
     */
    @GET("appUser_getOrdinaryUserInfosByApp.action")
    Call<UserInfoResEntity> getUserInfo(@QueryMap Map<String, String> params);

}
