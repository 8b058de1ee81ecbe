/*
 * Declares each server call as a Retrofit POST: the map passed in becomes the JSON body, the
 * method name is the path, and the reply is decoded into HttpResult with the bean type shown.
 * Every method returns an RxJava Observable, so an RxJava call adapter must be registered on the
 * Retrofit instance. Creating the Observable sends nothing; each subscription sends its own
 * request.
 */
package com.zalronia.tanker.request;

import com.zalronia.tanker.business.radar.bean.RadarRemindInfo;
import com.zalronia.tanker.common.http.HttpResult;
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

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface behind TankerApi. Every request is a JSON body (ContentTypeInterceptor) posted
 * to appUrl + the method name, answered with the HttpResult envelope.
 */
public interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL: with a base of
     * H/api/ this posts to H/api/getStartPage, whereas a leading slash would drop the api/ part.
     */
    @POST("getStartPage")
    Observable<HttpResult<StartPage>> getStartPage(@Body Map<String, Object> params);

    @POST("getKpCoupon")
    Observable<HttpResult<KPCoopon>> getKpCoupon(@Body Map<String, Object> params);

    @POST("getVersionInfo")
    Observable<HttpResult<VersionRes>> getVersionInfo(@Body Map<String, Object> params);

    /**
     * The payload here is decoded as a String, unlike sendSmsCode further down, whose payload is
     * left as Object.
     */
    @POST("sendAppSmsCode")
    Observable<HttpResult<String>> sendAppSmsCode(@Body Map<String, Object> params);

    /**
     * login and logOff both decode their payload as UserToken.
     */
    @POST("login")
    Observable<HttpResult<UserToken>> login(@Body Map<String, Object> params);

    @POST("logOff")
    Observable<HttpResult<UserToken>> logOff(@Body Map<String, Object> params);

    @POST("getUserInfo")
    Observable<HttpResult<UserInfo>> getUserInfo(@Body Map<String, Object> params);

    /**
     * Methods typed HttpResult<Object> give data no bean type, so its contents depend on the
     * converter and the outcome is read from resultCode and reason.
     */
    @POST("editRadar")
    Observable<HttpResult<Object>> editRadar(@Body Map<String, Object> params);

    @POST("cancelRadar")
    Observable<HttpResult<Object>> cancelRadar(@Body Map<String, Object> params);

    /**
     * This is a separate path from cancelRadar and takes the same kind of map body; nothing in
     * this interface links the two.
     */
    @POST("cancelRadarV15")
    Observable<HttpResult<Object>> cancelRadarV15(@Body Map<String, Object> params);

    /**
     * The payload decodes into RadarRemindInfo, including range and timeFlag, which have no
     * setters in that bean.
     */
    @POST("getRadarInfo")
    Observable<HttpResult<RadarRemindInfo>> getRadarInfo(@Body Map<String, Object> params);

    @POST("resetRadar")
    Observable<HttpResult<Object>> resetRadar(@Body Map<String, Object> params);

    @POST("queryNearCars")
    Observable<HttpResult<NearCarInfo>> queryNearCars(@Body Map<String, Object> params);

    @POST("getParkInfo")
    Observable<HttpResult<ParkInfo>> getParkInfo(@Body Map<String, Object> params);

    @POST("getCarDetail")
    Observable<HttpResult<RedCarDetail>> getCarDetail(@Body Map<String, Object> params);

    @POST("getParksDetail")
    Observable<HttpResult<ParksDetail>> getParksDetail(@Body Map<String, Object> params);

    /**
     * data is decoded as a JSON array of NearPark, whereas getNearestPark expects a single object;
     * a reply of the other shape fails to decode.
     */
    @POST("getNearParks")
    Observable<HttpResult<List<NearPark>>> getNearParks(@Body Map<String, Object> params);

    @POST("calculatePrice")
    Observable<HttpResult<PredictPrice>> calculatePrice(@Body Map<String, Object> params);

    @POST("getCarPriceRule")
    Observable<HttpResult<CarPriceRule>> getCarPriceRule(@Body Map<String, Object> params);

    @POST("requestOrderCar")
    Observable<HttpResult<OrderCarResult>> requestOrderCar(@Body Map<String, Object> params);

    @POST("getAliveInfo")
    Observable<HttpResult<AliveInfo>> getAliveInfo(@Body Map<String, Object> params);

    @POST("cancelOrder")
    Observable<HttpResult<CancelOrderInfo>> cancelOrder(@Body Map<String, Object> params);

    @POST("doubleFlash")
    Observable<HttpResult<Object>> doubleFlash(@Body Map<String, Object> params);

    @POST("getCarPictures")
    Observable<HttpResult<SearchCarImg>> getCarPictures(@Body Map<String, Object> params);

    /**
     * openDoor and lockDoor return no typed payload; queryDoorStatus is the call that returns
     * CarDoorStatus.
     */
    @POST("openDoor")
    Observable<HttpResult<Object>> openDoor(@Body Map<String, Object> params);

    @POST("lockDoor")
    Observable<HttpResult<Object>> lockDoor(@Body Map<String, Object> params);

    @POST("queryDoorStatus")
    Observable<HttpResult<CarDoorStatus>> queryDoorStatus(@Body Map<String, Object> params);

    /**
     * Checking and returning are separate requests: the check has its own result bean, while
     * returnCar's payload is untyped.
     */
    @POST("checkReturnCar")
    Observable<HttpResult<ReturnCarCheckResult>> checkReturnCar(@Body Map<String, Object> params);

    @POST("getReportAddresses")
    Observable<HttpResult<List<ReportAddress>>> getReportAddresses(@Body Map<String, Object> params);

    @POST("returnCar")
    Observable<HttpResult<Object>> returnCar(@Body Map<String, Object> params);

    @POST("queryAddressRange")
    Observable<HttpResult<RangeRail>> queryAddressRange(@Body Map<String, Object> params);

    @POST("getOrderCost")
    Observable<HttpResult<OrderInfo>> getOrderCost(@Body Map<String, Object> params);

    @POST("getPayPlatforms")
    Observable<HttpResult<PayPlatformList>> getPayPlatforms(@Body Map<String, Object> params);

    /**
     * Messages arrive as a JSON array decoded into a list of AppMsg.
     */
    @POST("listMessages")
    Observable<HttpResult<List<AppMsg>>> listMessages(@Body Map<String, Object> params);

    @POST("listOperateReports")
    Observable<HttpResult<Object>> listOperateReports(@Body Map<String, Object> params);

    @POST("updateUsualAddr")
    Observable<HttpResult<Object>> updateUsualAddr(@Body Map<String, Object> params);

    @POST("getUsualAddrs")
    Observable<HttpResult<List<UsualAddr>>> getUsualAddrs(@Body Map<String, Object> params);

    @POST("updatePortrait")
    Observable<HttpResult<Object>> updatePortrait(@Body Map<String, Object> params);

    @POST("sendSmsCode")
    Observable<HttpResult<Object>> sendSmsCode(@Body Map<String, Object> params);

    /**
     * The read calls return recognised document data as IDCardAuthResult or
     * DriveLicenceAuthResult, while the matching auth calls return no typed payload.
     */
    @POST("getAuthStep")
    Observable<HttpResult<AuthorStep>> getAuthStep(@Body Map<String, Object> params);

    @POST("readIdCard")
    Observable<HttpResult<IDCardAuthResult>> readIdCard(@Body Map<String, Object> params);

    @POST("authIdCard")
    Observable<HttpResult<Object>> authIdCard(@Body Map<String, Object> params);

    @POST("readDriveLicence")
    Observable<HttpResult<DriveLicenceAuthResult>> readDriveLicence(@Body Map<String, Object> params);

    @POST("faceIdCallback")
    Observable<HttpResult<Object>> faceIdCallback(@Body Map<String, Object> params);

    @POST("authDriveLicence")
    Observable<HttpResult<Object>> authDriveLicence(@Body Map<String, Object> params);

    @POST("getHomeGuideTip")
    Observable<HttpResult<HomeGuideTip>> getHomeGuideTip(@Body Map<String, Object> params);

    @POST("getReturnCarImages")
    Observable<HttpResult<ReturnCarInfo>> getReturnCarImages(@Body Map<String, Object> params);

    @POST("getPackageDetail")
    Observable<HttpResult<SunMoonCouponPkgDetail>> getPackageDetail(@Body Map<String, Object> params);

    /**
     * This expects a single NearPark object, not the list that getNearParks returns.
     */
    @POST("getNearestPark")
    Observable<HttpResult<NearPark>> getNearestPark(@Body Map<String, Object> params);

    @POST("updateUser")
    Observable<HttpResult<Object>> updateUser(@Body Map<String, Object> params);
}
