/*
 * Wraps each server endpoint in a method that takes a parameter map and returns an RxJava
 * Observable of HttpResult with a typed payload. Every method asks RetrofitManager for a Retrofit
 * on ApiConfig.appUrl, creates an ApiService proxy from it and forwards the map unchanged to one
 * ApiService method. Apart from the lazily created singleton reached through getInstance, the
 * class keeps no state. It adds no keys, so any shared keys come only from the caller, for example
 * from RequestParams.buildParams.
 */
package com.zalronia.tanker.request;

import com.zalronia.tanker.business.radar.bean.RadarRemindInfo;
import com.zalronia.tanker.common.http.HttpResult;
import com.zalronia.tanker.common.http.RetrofitManager;
import com.zalronia.tanker.request.reqbean.UsualAddr;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.AppMsg;
import com.zalronia.tanker.request.resbean.AuthorStep;
import com.zalronia.tanker.request.resbean.CancelOrderInfo;
import com.zalronia.tanker.request.resbean.CarDoorStatus;
import com.zalronia.tanker.request.resbean.CarPriceRule;
import com.zalronia.tanker.request.resbean.DriveLicenceAuthResult;
import com.zalronia.tanker.request.resbean.HomeGuideTip;
import com.zalronia.tanker.request.resbean.IDCardAuthResult;
import com.zalronia.tanker.request.resbean.KPCoopon;
import com.zalronia.tanker.request.resbean.NearCarInfo;
import com.zalronia.tanker.request.resbean.NearPark;
import com.zalronia.tanker.request.resbean.OrderCarResult;
import com.zalronia.tanker.request.resbean.OrderInfo;
import com.zalronia.tanker.request.resbean.ParkInfo;
import com.zalronia.tanker.request.resbean.ParksDetail;
import com.zalronia.tanker.request.resbean.PayPlatformList;
import com.zalronia.tanker.request.resbean.PredictPrice;
import com.zalronia.tanker.request.resbean.RangeRail;
import com.zalronia.tanker.request.resbean.RedCarDetail;
import com.zalronia.tanker.request.resbean.ReportAddress;
import com.zalronia.tanker.request.resbean.ReturnCarCheckResult;
import com.zalronia.tanker.request.resbean.ReturnCarInfo;
import com.zalronia.tanker.request.resbean.SearchCarImg;
import com.zalronia.tanker.request.resbean.StartPage;
import com.zalronia.tanker.request.resbean.SunMoonCouponPkgDetail;
import com.zalronia.tanker.request.resbean.UserInfo;
import com.zalronia.tanker.request.resbean.UserToken;
import com.zalronia.tanker.request.resbean.VersionRes;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class TankerApi {
    /**
     * Read outside the lock in getInstance; volatile makes the fully constructed object visible to
     * other threads once it is assigned.
     */
    public volatile static TankerApi instance;
    /**
     * Monitor that guards the one-time creation in getInstance.
     */
    public final static Object lock = new Object();

    /**
     * Private, so this class creates instances only inside getInstance.
     */
    private TankerApi(){}

    /**
     * Double-checked locking. The first null check skips the lock once an instance exists. The
     * second check, inside the lock, stops two threads that both saw null from each creating one.
     */
    public static TankerApi getInstance(){
        if(instance == null){
            synchronized (lock){
                if(instance == null){
                    instance = new TankerApi();
                }
            }
        }
        return instance;
    }

    /**
     * Like every method below, it gets the Retrofit from RetrofitManager on each call instead of
     * holding one in a field.
     */
    public Observable<HttpResult<StartPage>> fetchStartPage(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getStartPage(params);
    }

    /**
     * The payload type is KPCoopon.
     */
    public Observable<HttpResult<KPCoopon>> fetchKpCoupon(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getKpCoupon(params);
    }

    public Observable<HttpResult<VersionRes>> fetchVersion(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getVersionInfo(params);
    }
    
    /**
     * Yields HttpResult<String>, while sendSmsCode further down goes to a different ApiService
     * method and yields HttpResult<Object>.
     */
    public Observable<HttpResult<String>> sendAppSmsCode(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).sendAppSmsCode(params);
    }
    
    /**
     * Forwards to login. The UserToken in the result is not stored by this class, so keeping it
     * for later requests is left to the caller.
     */
    public Observable<HttpResult<UserToken>> fetchLoginToken(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).login(params);
    }

    /**
     * logOff yields the same UserToken payload type as login.
     */
    public Observable<HttpResult<UserToken>> logOff(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).logOff(params);
    }

    public Observable<HttpResult<UserInfo>> fetchUserInfo(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getUserInfo(params);
    }

    /**
     * The radar calls here with an Object payload give the caller only what HttpResult itself
     * carries.
     */
    public Observable<HttpResult<Object>> editRadar(Map<String, Object> params){
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).editRadar(params);
    }

    public Observable<HttpResult<Object>> cancelRadar(Map<String, Object> params){
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).cancelRadar(params);
    }

    /**
     * cancelRadar and cancelRadarV15 map to two separate ApiService methods with identical
     * parameter and result types, so the caller's choice alone decides which endpoint runs.
     */
    public Observable<HttpResult<Object>> cancelRadarV15(Map<String, Object> params){
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).cancelRadarV15(params);
    }

    /**
     * Forwards to getRadarInfo; the payload is RadarRemindInfo from the radar business package.
     */
    public Observable<HttpResult<RadarRemindInfo>> fetchRadarRemind(Map<String, Object> params){
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getRadarInfo(params);
    }

    public Observable<HttpResult<Object>> resetRadar(Map<String, Object> params){
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).resetRadar(params);
    }

    /**
     * The payload is one NearCarInfo object, not a list.
     */
    public Observable<HttpResult<NearCarInfo>> fetchNearCars(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).queryNearCars(params);
    }

    public Observable<HttpResult<ParkInfo>> fetchParkInfo(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getParkInfo(params);
    }

    /**
     * Forwards to getCarDetail; the payload type is RedCarDetail.
     */
    public Observable<HttpResult<RedCarDetail>> fetchRedCarDetail(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getCarDetail(params);
    }

    public Observable<HttpResult<ParksDetail>> fetchParksDetail(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getParksDetail(params);
    }

    /**
     * A list payload, unlike fetchNearPark at the end of the class, which returns one NearPark
     * through getNearestPark.
     */
    public Observable<HttpResult<List<NearPark>>> fetchNearParks(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getNearParks(params);
    }

    /**
     * Forwards to calculatePrice; the result type is PredictPrice.
     */
    public Observable<HttpResult<PredictPrice>> fetchPredictPrice(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).calculatePrice(params);
    }

    public Observable<HttpResult<CarPriceRule>> fetchCarPriceRule(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getCarPriceRule(params);
    }

    /**
     * Forwards to requestOrderCar and yields OrderCarResult.
     */
    public Observable<HttpResult<OrderCarResult>> orderCar(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).requestOrderCar(params);
    }

    /**
     * The payload is the AliveInfo bean, with its nested BluetoothInfo and Park.
     */
    public Observable<HttpResult<AliveInfo>> fetchAliveInfo(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getAliveInfo(params);
    }

    /**
     * Yields a CancelOrderInfo payload, not a bare Object.
     */
    public Observable<HttpResult<CancelOrderInfo>> cancelOrder(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).cancelOrder(params);
    }

    public Observable<HttpResult<Object>> doubleFlash(Map<String, Object> params){
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).doubleFlash(params);
    }

    /**
     * Forwards to getCarPictures; the payload type is SearchCarImg.
     */
    public Observable<HttpResult<SearchCarImg>> searchCarImg(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getCarPictures(params);
    }

    /**
     * openDoor and lockDoor yield HttpResult<Object>; door state comes back typed only through
     * fetchCarDoorStatus.
     */
    public Observable<HttpResult<Object>> openDoor(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).openDoor(params);
    }

    public Observable<HttpResult<Object>> lockDoor(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).lockDoor(params);
    }

    /**
     * Forwards to queryDoorStatus and yields CarDoorStatus.
     */
    public Observable<HttpResult<CarDoorStatus>> fetchCarDoorStatus(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).queryDoorStatus(params);
    }

    /**
     * The check yields a ReturnCarCheckResult, while returnCar below yields only
     * HttpResult<Object>.
     */
    public Observable<HttpResult<ReturnCarCheckResult>> checkReturnCar(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).checkReturnCar(params);
    }

    /**
     * The payload is a list of ReportAddress.
     */
    public Observable<HttpResult<List<ReportAddress>>> fetchReportAddresses(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getReportAddresses(params);
    }

    public Observable<HttpResult<Object>> returnCar(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).returnCar(params);
    }

    /**
     * Forwards to queryAddressRange; the payload type is RangeRail.
     */
    public Observable<HttpResult<RangeRail>> fetchRangeRail(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).queryAddressRange(params);
    }

    /**
     * Named for order info, but it forwards to getOrderCost and yields OrderInfo.
     */
    public Observable<HttpResult<OrderInfo>> fetchOrderInfo(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getOrderCost(params);
    }

    public Observable<HttpResult<PayPlatformList>> fetchPayPlatforms(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getPayPlatforms(params);
    }

    /**
     * Forwards to listMessages; the payload is a list of AppMsg.
     */
    public Observable<HttpResult<List<AppMsg>>> fetchAppMessages(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).listMessages(params);
    }

    /**
     * Despite the list name, the payload is typed only as Object, so the caller must cast or
     * convert it.
     */
    public Observable<HttpResult<Object>> listOperateReports(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).listOperateReports(params);
    }

    /**
     * Forwards to updateUsualAddr. The list read back through fetchUsualAddresses holds
     * reqbean.UsualAddr items, not a resbean type.
     */
    public Observable<HttpResult<Object>> submitUsualAddrAction(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).updateUsualAddr(params);
    }

    public Observable<HttpResult<List<UsualAddr>>> fetchUsualAddresses(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getUsualAddrs(params);
    }

    /**
     * A separate endpoint from updateUser, which can also change the portrait depending on the
     * keys given.
     */
    public Observable<HttpResult<Object>> updatePortrait(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).updatePortrait(params);
    }

    public Observable<HttpResult<Object>> sendSmsCode(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).sendSmsCode(params);
    }

    /**
     * Forwards to getAuthStep; AuthorStep carries two int step values and a face token.
     */
    public Observable<HttpResult<AuthorStep>> fetchAuthorStep(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getAuthStep(params);
    }

    /**
     * Reads through readIdCard; submitIdCardAuth below sends through authIdCard.
     */
    public Observable<HttpResult<IDCardAuthResult>> fetchIdCardAuthResult(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).readIdCard(params);
    }

    public Observable<HttpResult<Object>> submitIdCardAuth(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).authIdCard(params);
    }

    /**
     * Reads through readDriveLicence; submitDriveLicenceAuth sends through authDriveLicence.
     */
    public Observable<HttpResult<DriveLicenceAuthResult>> fetchDriveLicenceAuthResult(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).readDriveLicence(params);
    }

    /**
     * Forwards to faceIdCallback and yields HttpResult<Object>.
     */
    public Observable<HttpResult<Object>> submitFaceAuth(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).faceIdCallback(params);
    }

    public Observable<HttpResult<Object>> submitDriveLicenceAuth(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).authDriveLicence(params);
    }

    public Observable<HttpResult<HomeGuideTip>> fetchHomeGuideTip(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getHomeGuideTip(params);
    }

    /**
     * Forwards to getReturnCarImages; the payload type is ReturnCarInfo.
     */
    public Observable<HttpResult<ReturnCarInfo>> fetchReturnCarInfo(Map<String, Object> params){
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getReturnCarImages(params);
    }

    /**
     * Forwards to getPackageDetail; the payload type is SunMoonCouponPkgDetail.
     */
    public Observable<HttpResult<SunMoonCouponPkgDetail>> fetchSunMoonCouponPkgDetail(Map<String, Object> params){
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getPackageDetail(params);
    }

    /**
     * Nickname, portrait or phone (mobile + code) change: the keys present say which.
     */
    public Observable<HttpResult<Object>> updateUser(Map<String, Object> params) {
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).updateUser(params);
    }

    /**
     * Forwards to getNearestPark and yields a single NearPark.
     */
    public Observable<HttpResult<NearPark>> fetchNearPark(Map<String, Object> params){
        return RetrofitManager.getInstance().createRetrofit(ApiConfig.appUrl).create(ApiService.class).getNearestPark(params);
    }

}
