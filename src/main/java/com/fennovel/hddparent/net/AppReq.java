/*
 * Declares the Retrofit endpoints the app uses to reach its server, each returning an RxJava
 * Flowable of the decoded reply. Most calls go to the single path /api and are told apart only by
 * the method value they carry, next to ver, sign, usually token and often the device imei. GET
 * calls put these in the query string, while POST calls put them in a form-encoded body. A few
 * calls use their own paths, one uploads a multipart photo and one reaches an outside geocoding
 * host. Callers supply every value, sign included, so the interface holds no state of its own.
 */
package com.fennovel.hddparent.net;

import com.fennovel.hddparent.pages.entity.AdminBean;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.pages.entity.AlarmSettingBean;
import com.fennovel.hddparent.pages.entity.BabyInfoBean;
import com.fennovel.hddparent.pages.entity.BindBean;
import com.fennovel.hddparent.pages.entity.BindDeviceBean;
import com.fennovel.hddparent.pages.entity.ClassScheduleBean;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.FenceBean;
import com.fennovel.hddparent.pages.entity.FootstepsBean;
import com.fennovel.hddparent.pages.entity.GradeBean;
import com.fennovel.hddparent.pages.entity.InstructionBean;
import com.fennovel.hddparent.pages.entity.LineChartTemperatureBean;
import com.fennovel.hddparent.pages.entity.LocationBean;
import com.fennovel.hddparent.pages.entity.LoginBean;
import com.fennovel.hddparent.pages.entity.MemberBean;
import com.fennovel.hddparent.pages.entity.MessageBean;
import com.fennovel.hddparent.pages.entity.MobileDisturbBean;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.fennovel.hddparent.pages.entity.PhoneListBean;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.fennovel.hddparent.pages.entity.SecurityBean;
import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;
import com.fennovel.hddparent.pages.entity.TemperatureBean;
import com.fennovel.hddparent.pages.entity.TemperatureRecordBean;
import com.fennovel.hddparent.pages.entity.VersionBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Each method only describes a request; a Retrofit instance builds the implementation and supplies
 * the base URL and converters. Because the paths start with a slash, they are resolved from the
 * host root of that base URL, dropping any path the base URL has.
 */
public interface AppReq {

    /**
     * Form-encoded POST that binds the device imei to the account. The response is left untyped as
     * Object.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> insertUserDeviceRelation(@Field("ver") String ver,
                                      @Field("method") String method,
                                      @Field("token") String token,
                                      @Field("imei") String imei,
                                      @Field("sign") String sign);

    /**
     * Form-encoded POST that ends the session of the token and its refresh token. Fields are passed
     * as given: "sign" is placed before "token" here, unlike most calls.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> logout(@Field("ver") String ver,
                                  @Field("method") String method,
                                  @Field("sign") String sign,
                                  @Field("token") String token,
                                  @Field("refreshToken") String refreshToken);

    /**
     * GET for the class schedule of one device, decoded as a list of ClassScheduleBean; a null
     * argument is left out of the query rather than sent as an empty value.
     */
    @GET("/api")
    Flowable<List<ClassScheduleBean>> getClassTable(@Query("ver") String ver,
                                                        @Query("method") String method,
                                                        @Query("token") String token,
                                                        @Query("imei") String imei,
                                                        @Query("sign") String sign);

    /**
     * GET that carries no imei, only ver, method, token and sign; the reply is decoded as a list
     * of DeviceBean.
     */
    @GET("/api")
    Flowable<List<DeviceBean>> queryBindEquipmentList(@Query("ver") String ver,
                                             @Query("method") String method,
                                             @Query("token") String token,
                                             @Query("sign") String sign);

    /**
     * Paged GET of temperature readings. The Java parameter noticeTypeCount is sent under the name
     * pageSize, so pageNum 2 and noticeTypeCount 20 add pageNum=2&pageSize=20 to the query, in
     * that order.
     */
    @GET("/api")
    Flowable<List<TemperatureBean>> getTemperatureList(@Query("ver") String ver,
                                                       @Query("method") String method,
                                                       @Query("token") String token,
                                                       @Query("imei") String imei,
                                                       @Query("pageNum") int pageNum,
                                                       @Query("pageSize") int noticeTypeCount,
                                                       @Query("sign") String sign);

    /**
     * Uses its own path under /temperature rather than /api, yet still sends method and sign; the
     * reply is one TemperatureRecordBean, not a list.
     */
    @GET("/temperature/getTodayTemperature")
    Flowable<TemperatureRecordBean> getTodayTemperature(@Query("ver") String ver,
                                                        @Query("method") String method,
                                                        @Query("token") String token,
                                                        @Query("imei") String imei,
                                                        @Query("sign") String sign);

    /**
     * Paged GET of notices filtered by type; as in getTemperatureList, noticeTypeCount travels as
     * pageSize, and Retrofit writes both ints as decimal text.
     */
    @GET("/api")
    Flowable<List<NoticeBean>> getNoticeList(@Query("ver") String ver,
                                             @Query("method") String method,
                                             @Query("token") String token,
                                             @Query("imei") String imei,
                                             @Query("type") String type,
                                             @Query("pageNum") int pageNum,
                                             @Query("pageSize") int noticeTypeCount,
                                             @Query("sign") String sign);


    /**
     * Same query as getNoticeList plus dateType, which is placed after pageSize and before sign.
     */
    @GET("/api")
    Flowable<List<NoticeBean>> getNoticeListByDate(@Query("ver") String ver,
                                                   @Query("method") String method,
                                                   @Query("token") String token,
                                                   @Query("imei") String imei,
                                                   @Query("type") String type,
                                                   @Query("pageNum") int pageNum,
                                                   @Query("pageSize") int noticeTypeCount,
                                                   @Query("dateType") String dateType,
                                                   @Query("sign") String sign);

    /**
     * Form POST carrying an alarmType and an int alarmStatus for the device; the int is written as
     * its decimal text, so 1 becomes alarmStatus=1 in the body.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> updateAlarmPushSet(@Field("ver") String ver,
                                       @Field("method") String method,
                                       @Field("token") String token,
                                       @Field("imei") String imei,
                                       @Field("alarmType") String alarmType,
                                       @Field("alarmStatus") int alarmStatus,
                                       @Field("sign") String sign);

    /**
     * POST that moves the account to a new phone once its SMS code checks out; the token is sent
     * too.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> updateAccount(@Field("ver") String ver,
                                     @Field("method") String method,
                                     @Field("token") String token,
                                     @Field("code") String code,
                                     @Field("phone") String phone,
                                     @Field("sign") String sign);

    /**
     * Form POST carrying name and sex for the device's imei; a null name or sex is left out of the
     * body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> updateStudentByImei(@Field("ver") String ver,
                                    @Field("method") String method,
                                    @Field("token") String token,
                                    @Field("imei") String imei,
                                    @Field("name") String name,
                                    @Field("sex") String sex,
                                    @Field("sign") String sign);

    /**
     * POST that deletes a do-not-disturb period. "days" and "indexs" are strings whose layout is
     * fixed by the server.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> sendAttendClassInvisible(@Field("ver") String ver,
                                      @Field("method") String method,
                                      @Field("token") String token,
                                      @Field("imei") String imei,
                                      @Field("days") String days,
                                      @Field("indexs") String indexs,
                                      @Field("type") String type,
                                      @Field("sign") String sign);

    /**
     * Form POST with days, type, startTime and endTime; unlike sendAttendClassInvisible and
     * updateAttendClassInvisible it sends no indexs field.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> addAttendClassInvisible(@Field("ver") String ver,
                                       @Field("method") String method,
                                       @Field("token") String token,
                                       @Field("imei") String imei,
                                       @Field("days") String days,
                                       @Field("type") String type,
                                       @Field("startTime") String startTime,
                                       @Field("endTime") String endTime,
                                       @Field("sign") String sign);

    /**
     * POST that edits a do-not-disturb period. "oldDays" carries the previous days value next to the
     * new "days".
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> updateAttendClassInvisible(@Field("ver") String ver,
                                         @Field("method") String method,
                                         @Field("token") String token,
                                         @Field("imei") String imei,
                                         @Field("days") String days,
                                         @Field("indexs") String indexs,
                                         @Field("type") String type,
                                         @Field("startTime") String startTime,
                                         @Field("endTime") String endTime,
                                         @Field("oldDays") String oldDays,
                                         @Field("sign") String sign);

    /**
     * Multipart POST: ver, method, token and imei travel as named parts that the caller builds as
     * RequestBody, while image is a MultipartBody.Part that carries its own name and file name, so
     * its annotation gives none. No sign part is sent.
     */
    @Multipart
    @POST("/api")
    Flowable<Object> uploadPhoto(@Part("ver") RequestBody ver,
                                 @Part("method") RequestBody method,
                                 @Part("token") RequestBody token,
                                 @Part("imei") RequestBody imei,
                                 @Part MultipartBody.Part image);

    /**
     * Form POST that returns data, decoded as a list of BindBean; it has no imei field, only ver,
     * method, token and sign.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<List<BindBean>> selectAllApplyList(@Field("ver") String ver,
                                         @Field("method") String method,
                                         @Field("token") String token,
                                         @Field("sign") String sign);

    /**
     * Paged GET of AlarmBean entries for the device, with noticeTypeCount sent as pageSize as in
     * the other int-paged calls.
     */
    @GET("/api")
    Flowable<List<AlarmBean>> getAttendanceListByImei(@Query("ver") String ver,
                                           @Query("method") String method,
                                           @Query("token") String token,
                                           @Query("imei") String imei,
                                           @Query("pageNum") int pageNum,
                                           @Query("pageSize") int noticeTypeCount,
                                           @Query("sign") String sign);

    /**
     * POST returning whether the account administers the device, with its unread counts.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<AdminBean> getApplyUnreadList(@Field("ver") String ver,
                                     @Field("method") String method,
                                     @Field("token") String token,
                                     @Field("imei") String imei,
                                     @Field("sign") String sign);

    /**
     * Form POST naming the device imei and a memberId; memberId is a string, so a numeric id must
     * be turned into text by the caller.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> deleteBandMember(@Field("ver") String ver,
                                  @Field("method") String method,
                                  @Field("token") String token,
                                  @Field("imei") String imei,
                                  @Field("memberId") String memberId,
                                  @Field("sign") String sign);

    /**
     * Form POST carrying a phone and an applicantName for the device.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> addBindApplyMember(@Field("ver") String ver,
                                       @Field("method") String method,
                                       @Field("token") String token,
                                       @Field("imei") String imei,
                                       @Field("phone") String phone,
                                       @Field("applicantName") String applicantName,
                                       @Field("sign") String sign);

    /**
     * GET without imei that returns a list of RefuseBean.
     */
    @GET("/api")
    Flowable<List<RefuseBean>> selectRefuseApplyList(@Query("ver") String ver,
                                             @Query("method") String method,
                                             @Query("token") String token,
                                             @Query("sign") String sign);

    /**
     * GET that sends imei and returns a list of FenceBean. Its parameter list matches several
     * other /api GETs, so the method value the caller passes is what sets this request apart.
     */
    @GET("/api")
    Flowable<List<FenceBean>> request(@Query("ver") String ver,
                                           @Query("method") String method,
                                           @Query("token") String token,
                                           @Query("imei") String imei,
                                           @Query("sign") String sign);

    /**
     * POST that checks the account's current password. The password is sent as given in the form
     * body.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> validatePassword(@Field("ver") String ver,
                                   @Field("method") String method,
                                   @Field("token") String token,
                                   @Field("phone") String phone,
                                   @Field("password") String password,
                                   @Field("sign") String sign);

    /**
     * GET on its own temperature path for a time range; startTime and endTime are passed as
     * strings without any formatting here.
     */
    @GET("/temperature/getTemperatureInfo")
    Flowable<List<TemperatureRecordBean>> getTemperatureInfo(@Query("ver") String ver,
                                                             @Query("method") String method,
                                                             @Query("token") String token,
                                                             @Query("imei") String imei,
                                                             @Query("startTime") String startTime,
                                                             @Query("endTime") String endTime,
                                                             @Query("sign") String sign);

    /**
     * Form POST whose every field comes from the map, so ver, method, token and sign must be put
     * in it by the caller; a null key or value in the map makes Retrofit throw instead of sending.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> submitGeozone(@FieldMap Map<String, String> params);

    /**
     * GET that needs no token and no imei; the reply is one VersionBean.
     */
    @GET("/api")
    Flowable<VersionBean> getVersionInfo(@Query("ver") String ver,
                                     @Query("method") String method,
                                     @Query("sign") String sign);

    /**
     * GET with a phone and no token; the reply is decoded as a String rather than a bean.
     */
    @GET("/api")
    Flowable<String> getCaptcha(@Query("ver") String ver,
                                   @Query("method") String method,
                                   @Query("phone") String phone,
                                   @Query("sign") String sign);

    /**
     * Form POST with phone and code and no token; the reply is left as Object.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> validateCaptcha(@Field("ver") String ver,
                                     @Field("method") String method,
                                     @Field("phone") String phone,
                                     @Field("code") String code,
                                     @Field("sign") String sign);

    /**
     * Form POST with opinionContent and a type string, tied to the account by token alone, with no
     * imei.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> postFeedback(@Field("ver") String ver,
                                    @Field("method") String method,
                                    @Field("token") String token,
                                    @Field("opinionContent") String opinionContent,
                                    @Field("type") String type,
                                    @Field("sign") String sign);

    /**
     * Form POST sending phone, oldPassword and newPassword as given; nothing here transforms the
     * values before they enter the body.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> updatePassword(@Field("ver") String ver,
                                    @Field("method") String method,
                                    @Field("token") String token,
                                    @Field("phone") String phone,
                                    @Field("oldPassword") String oldPassword,
                                    @Field("newPassword") String newPassword,
                                    @Field("sign") String sign);

    /**
     * GET without imei returning a list of PhoneListBean.
     */
    @GET("/api")
    Flowable<List<PhoneListBean>> queryBindEquipmentSimList(@Query("ver") String ver,
                                               @Query("method") String method,
                                               @Query("token") String token,
                                               @Query("sign") String sign);

    /**
     * GET for one device, decoded as an InstructionBean, the same reply type that queryFamilyCard
     * uses.
     */
    @GET("/api")
    Flowable<InstructionBean> queryWhiteList(@Query("ver") String ver,
                                             @Query("method") String method,
                                             @Query("token") String token,
                                             @Query("imei") String imei,
                                             @Query("sign") String sign);

    /**
     * Form POST sending a sim string for the device.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> updateSimByImei(@Field("ver") String ver,
                               @Field("method") String method,
                               @Field("token") String token,
                               @Field("imei") String imei,
                               @Field("sim") String sim,
                               @Field("sign") String sign);

    /**
     * Form POST carrying several devices in the single imeis string; nothing here splits or checks
     * it, so its layout rests with the caller and the server.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> batchAddUserDeviceRelation(@Field("ver") String ver,
                                       @Field("method") String method,
                                       @Field("token") String token,
                                       @Field("name") String name,
                                       @Field("phone") String phone,
                                       @Field("imeis") String imeis,
                                       @Field("sign") String sign);

    /**
     * Form POST without token, sending sign before phone and password; unlike register and
     * resetPassword, which yield String, its reply decodes to a LoginBean.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<LoginBean> login(@Field("ver") String ver,
                              @Field("method") String method,
                              @Field("sign") String sign,
                              @Field("phone") String phone,
                              @Field("password") String password);

    /**
     * Form POST setting a status for one applyId; status is a string, so its allowed values are
     * not checked here.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> updateStatusById(@Field("ver") String ver,
                                 @Field("method") String method,
                                 @Field("token") String token,
                                 @Field("status") String status,
                                 @Field("applyId") String applyId,
                                 @Field("sign") String sign);

    /**
     * Form POST with gradeId and classId for the device, both sent as strings.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> updateClass(@Field("ver") String ver,
                                        @Field("method") String method,
                                        @Field("token") String token,
                                        @Field("imei") String imei,
                                        @Field("gradeId") String gradeId,
                                        @Field("classId") String classId,
                                        @Field("sign") String sign);

    /**
     * GET returning one BabyInfoBean for the device.
     */
    @GET("/api")
    Flowable<BabyInfoBean> getStudentByImei(@Query("ver") String ver,
                                       @Query("method") String method,
                                       @Query("token") String token,
                                       @Query("imei") String imei,
                                       @Query("sign") String sign);

    /**
     * Form POST whose body keeps parameter order, so token comes before method here, unlike most
     * calls; the fields are ver, token, method, geozoneId, imei and sign.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> deleteGeozone(@Field("ver") String ver,
                                 @Field("token") String token,
                                 @Field("method") String method,
                                 @Field("geozoneId") String geozoneId,
                                 @Field("imei") String imei,
                                 @Field("sign") String sign);

    /**
     * Form POST naming an oldAdminId and a newAdminId for the device.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> adminMakeOver(@Field("ver") String ver,
                                   @Field("method") String method,
                                   @Field("token") String token,
                                   @Field("imei") String imei,
                                   @Field("oldAdminId") String oldAdminId,
                                   @Field("newAdminId") String newAdminId,
                                   @Field("sign") String sign);

    /**
     * GET that starts a phone-number change: checks the new phone and sends it an SMS code. The body
     * is returned as a String.
     */
    @GET("/api")
    Flowable<String> validateNewAccount(@Query("ver") String ver,
                                        @Query("method") String method,
                                        @Query("token") String token,
                                        @Query("newPhone") String newPhone,
                                        @Query("sign") String sign);

    /**
     * Form POST with one stealthStatus string for the device.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> setAttendClassInvisibleSwitch(@Field("ver") String ver,
                                    @Field("method") String method,
                                    @Field("token") String token,
                                    @Field("imei") String imei,
                                    @Field("stealthStatus") String stealthStatus,
                                    @Field("sign") String sign);

    /**
     * Overloads the five-field sendInstruction further down by adding param and instructionId;
     * Java picks the overload by argument count, so passing the two extra strings selects this
     * one.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> sendInstruction(@Field("ver") String ver,
                                     @Field("method") String method,
                                     @Field("token") String token,
                                     @Field("imei") String imei,
                                     @Field("param") String param,
                                     @Field("instructionId") String instructionId,
                                     @Field("sign") String sign);

    /**
     * GET for one device, decoded as an InstructionBean, the same type that queryWhiteList
     * returns.
     */
    @GET("/api")
    Flowable<InstructionBean> queryFamilyCard(@Query("ver") String ver,
                                                   @Query("method") String method,
                                                   @Query("token") String token,
                                                   @Query("imei") String imei,
                                                   @Query("sign") String sign);

    /**
     * Form POST with phone, password and code and no token; the reply is decoded as a String.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<String> register(@Field("ver") String ver,
                                     @Field("method") String method,
                                     @Field("phone") String phone,
                                     @Field("password") String password,
                                     @Field("code") String code,
                                     @Field("sign") String sign);

    /**
     * GET for FootstepsBean points between startTime and endTime; these two come right after ver
     * in the query, before method.
     */
    @GET("/api")
    Flowable<List<FootstepsBean>> getPlaybackRecord(@Query("ver") String ver,
                                               @Query("startTime") String startTime,
                                               @Query("endTime") String endTime,
                                               @Query("method") String method,
                                               @Query("token") String token,
                                               @Query("imei") String imei,
                                               @Query("sign") String sign);

    /**
     * GET returning a list of AlarmSettingBean for the device.
     */
    @GET("/api")
    Flowable<List<AlarmSettingBean>> queryAlarmType(@Query("ver") String ver,
                                                      @Query("method") String method,
                                                      @Query("token") String token,
                                                      @Query("imei") String imei,
                                                      @Query("sign") String sign);

    /**
     * POST that resets a forgotten password with an SMS code. The body is returned as a String.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<String> resetPassword(@Field("ver") String ver,
                                 @Field("method") String method,
                                 @Field("phone") String phone,
                                 @Field("password") String password,
                                 @Field("code") String code,
                                 @Field("sign") String sign);

    /**
     * Paged GET that, unlike the int pageNum calls, takes currentPage and pageSize as strings, so
     * the caller formats them, for example "1" and "10".
     */
    @GET("/api")
    Flowable<List<AlarmBean>> queryDeviceAlarmInfoList(@Query("ver") String ver,
                                           @Query("method") String method,
                                           @Query("token") String token,
                                           @Query("imei") String imei,
                                           @Query("currentPage") String currentPage,
                                           @Query("pageSize") String pageSize,
                                           @Query("sign") String sign);

    /**
     * Form POST with only the device imei beyond ver, method, token and sign, the same field list
     * as insertUserDeviceRelation.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> untyingUserDeviceRelation(@Field("ver") String ver,
                                  @Field("method") String method,
                                  @Field("token") String token,
                                  @Field("imei") String imei,
                                  @Field("sign") String sign);

    /**
     * Form POST on its own path outside /api; healthCodeUrl is a string that is passed through as
     * given.
     */
    @FormUrlEncoded
    @POST("/epidemic/prevention/uploadSDHealthyCodeRecord")
    Flowable<Object> uploadSDHealthyCodeRecord(@Field("ver") String ver,
                                      @Field("method") String method,
                                      @Field("token") String token,
                                      @Field("imei") String imei,
                                      @Field("healthCodeUrl") String healthCodeUrl,
                                      @Field("sign") String sign);

    /**
     * GET for the device returning a list of MessageBean.
     */
    @GET("/api")
    Flowable<List<MessageBean>> queryAlarmHomePage(@Query("ver") String ver,
                                            @Query("method") String method,
                                            @Query("token") String token,
                                            @Query("imei") String imei,
                                            @Query("sign") String sign);

    /**
     * Absolute URL: Retrofit sends this to the given host instead of the base URL, keeps the fixed
     * query already in the path and appends latlng and language after it. No ver, token or sign is
     * sent, and the reply is a raw String.
     */
    @GET("http://poi.geocoder.example/poi?_method_=geocoderForBaiDu&token=YOUR_POI_TOKEN")
    Flowable<String> getAddress(@Query("latlng") String latlng, @Query("language") String language);

    /**
     * POST that deletes the account of the phone.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> logoutAccount(@Field("ver") String ver,
                                 @Field("method") String method,
                                 @Field("token") String token,
                                 @Field("phone") String phone,
                                 @Field("sign") String sign);

    /**
     * Form POST for one applyId, with no imei.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> deleteApplyById(@Field("ver") String ver,
                                 @Field("method") String method,
                                 @Field("token") String token,
                                 @Field("applyId") String applyId,
                                 @Field("sign") String sign);

    /**
     * GET keyed by phone rather than imei, returning a list of BindDeviceBean.
     */
    @GET("/api")
    Flowable<List<BindDeviceBean>> getBindImeiRelationByUser(@Query("ver") String ver,
                                                  @Query("method") String method,
                                                  @Query("token") String token,
                                                  @Query("phone") String phone,
                                                  @Query("sign") String sign);

    /**
     * GET for the device returning a list of SecurityBean; its parameters match those of request,
     * so only the method value tells them apart.
     */
    @GET("/api")
    Flowable<List<SecurityBean>> queryGeozoneInfo(@Query("ver") String ver,
                                                     @Query("method") String method,
                                                     @Query("token") String token,
                                                     @Query("imei") String imei,
                                                     @Query("sign") String sign);

    /**
     * Form POST, not GET, that returns data: a list of MemberBean for the device.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<List<MemberBean>> selectMemberList(@Field("ver") String ver,
                                          @Field("method") String method,
                                          @Field("token") String token,
                                          @Field("imei") String imei,
                                          @Field("sign") String sign);

    /**
     * GET on its own temperature path returning a list of LineChartTemperatureBean, with no time
     * range sent.
     */
    @GET("/temperature/getLineChart")
    Flowable<List<LineChartTemperatureBean>> getLineChart(@Query("ver") String ver,
                                                                     @Query("method") String method,
                                                                     @Query("token") String token,
                                                                     @Query("imei") String imei,
                                                                     @Query("sign") String sign);

    /**
     * Form POST with the same field list as deleteApplyById; only the method value sets the two
     * requests apart.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> againApply(@Field("ver") String ver,
                                   @Field("method") String method,
                                   @Field("token") String token,
                                   @Field("applyId") String applyId,
                                   @Field("sign") String sign);

    /**
     * GET with a phone and a token; the reply is left as Object.
     */
    @GET("/api")
    Flowable<Object> validatePhoneIsParent(@Query("ver") String ver,
                                @Query("method") String method,
                                @Query("token") String token,
                                @Query("phone") String phone,
                                @Query("sign") String sign);

    /**
     * GET returning one MobileDisturbBean for the device.
     */
    @GET("/api")
    Flowable<MobileDisturbBean> getAttendClassInvisible(@Query("ver") String ver,
                                                 @Query("method") String method,
                                                 @Query("token") String token,
                                                 @Query("imei") String imei,
                                                 @Query("sign") String sign);

    /**
     * POST that sends a card command (the "method" value) to the device.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> sendInstruction(@Field("ver") String ver,
                                 @Field("method") String method,
                                 @Field("token") String token,
                                 @Field("imei") String imei,
                                 @Field("sign") String sign);

    /**
     * GET returning a list of StudentCardSettingListBean for the device.
     */
    @GET("/api")
    Flowable<List<StudentCardSettingListBean>> getPagePower(@Query("ver") String ver,
                                                                      @Query("method") String method,
                                                                      @Query("token") String token,
                                                                      @Query("imei") String imei,
                                                                      @Query("sign") String sign);

    /**
     * GET returning a list of GradeBean for the device.
     */
    @GET("/api")
    Flowable<List<GradeBean>> getClassAndGradeList(@Query("ver") String ver,
                                        @Query("method") String method,
                                        @Query("token") String token,
                                        @Query("imei") String imei,
                                        @Query("sign") String sign);

    /**
     * GET returning one LocationBean; sendImmediateLocation, which follows, sends the same fields
     * as a form POST.
     */
    @GET("/api")
    Flowable<LocationBean> getLocationInfo(@Query("ver") String ver,
                                      @Query("method") String method,
                                      @Query("token") String token,
                                      @Query("imei") String imei,
                                      @Query("sign") String sign);

    /**
     * POST that asks the device for its position now.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> sendImmediateLocation(@Field("ver") String ver,
                                  @Field("method") String method,
                                  @Field("token") String token,
                                  @Field("imei") String imei,
                                  @Field("sign") String sign);

}
