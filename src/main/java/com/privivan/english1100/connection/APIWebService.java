/*
 * Declares the server's HTTP endpoints as a Retrofit interface, so each method only describes a
 * request and returns an unstarted Call that the caller runs with execute or enqueue. Form-encoded
 * POSTs send their arguments as body fields named by the @Field strings, and most carry the key as
 * an api_key body field. GETs have their topic, page and count fixed in the path and take no
 * arguments. Every path is relative and resolves against the base URL given to the Retrofit
 * builder.
 */
package com.privivan.english1100.connection;

import com.privivan.english1100.models.ActiveUserByCoupon;
import com.privivan.english1100.models.CallBackPrices;
import com.privivan.english1100.models.CallResetImei;
import com.privivan.english1100.models.advertisement.CallAdvertisementDetail;
import com.privivan.english1100.models.advertisement.CallAdvertisementList;
import com.privivan.english1100.models.agentList.CallAgentList;
import com.privivan.english1100.models.appSetting.CallAppSetting;
import com.privivan.english1100.models.contactUs.CallContackotUs;
import com.privivan.english1100.models.discountModel.CallDiscount;
import com.privivan.english1100.models.getLinkModels.CallGetLink;
import com.privivan.english1100.models.hellp100.CallBackHellp1100;
import com.privivan.english1100.models.newServerModels.UserCallBack;
import com.privivan.english1100.models.paymentList.CallPaymentList;
import com.privivan.english1100.models.questionModels.CallQuestion;
import com.privivan.english1100.models.sendEmail.CallSendEmail;
import com.privivan.english1100.models.serverModels.Message;
import com.privivan.english1100.models.updateModels.UpdateModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface APIWebService {
    /**
     * The int verNumber goes into the body as its decimal text, and Retrofit leaves a null String
     * argument out of the body instead of sending it empty, so the server may see fewer fields
     * than declared.
     */
    @FormUrlEncoded
    @POST("api/v1/login")
    Call<UserCallBack> login(@Field("countryCode") String countryCode,
                             @Field("mobile") String mobile,
                             @Field("imei") String imei,
                             @Field("verNumber") int verNumber,
                             @Field("api_key")String apiKey);

    /**
     * Fields here start with mobile, unlike login; only their order in the body changes, and the
     * names sent stay the same.
     */
    @FormUrlEncoded
    @POST("api/v1/verify")
    Call<UserCallBack> verify(
            @Field("mobile") String mobile,
            @Field("countryCode") String countryCode,
            @Field("verify") String verify,
            @Field("imei") String imei,
            @Field("api_key")String apiKey);


    @FormUrlEncoded
    @POST("api/v1/verifyEmail")
    Call<UserCallBack> verifyEmail(
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("verify") String verify,
            @Field("imei") String imei,
            @Field("countryCode") String countryCode,
            @Field("api_key")String apiKey);

    @FormUrlEncoded
    @POST("api/v1/SendVerifyEmail")
    Call<CallSendEmail> SendVerifyEmail(
            @Field("id") int id,
            @Field("email") String email,
            @Field("imei") String imei,
            @Field("api_key")String api_key
    );

    @FormUrlEncoded
    @POST("api/v1/user")
    Call<UserCallBack> getUser(@Field("id") int id,
                               @Field("verNumber") int verNumber,
                               @Field("api_key")String apiKey);


    /**
     * Sends exactly the same request as getUser: the same path, the same three fields and the same
     * UserCallBack result type.
     */
    @FormUrlEncoded
    @POST("api/v1/user")
    Call<UserCallBack> updateShopping(@Field("id") int id,
                               @Field("verNumber") int verNumber,
                               @Field("api_key")String apiKey);

    @GET("api/v1/topics/13/page/0/count/20")
    Call<UpdateModel> updateAlarm();


    @GET("api/v1/topics/10/page/0/count/20")
    Call<CallBackPrices> getPrice();

    @GET("api/v1/topics/14/page/0/count/20")
    Call<UpdateModel> getLink();

    @GET("api/v1/topics/22/page/0/count/20")
    Call<UpdateModel> getLinkRoles();

    @GET("api/v1/topics/23/page/0/count/20")
    Call<CallContackotUs> getLinkSupport();

    @GET("api/v1/topics/16/page/0/count/20")
    Call<CallBackHellp1100> getHelpReading();

    @GET("api/v1/topics/18/page/0/count/20")
    Call<CallBackHellp1100> getHelpDictation();

    @GET("api/v1/topics/19/page/0/count/20")
    Call<CallBackHellp1100> getHelpExam();

    @GET("api/v1/topics/17/page/0/count/20")
    Call<CallBackHellp1100> getHelpSmart();

    @GET("api/v1/topics/20/page/0/count/20")
    Call<CallBackHellp1100> getHelpIdioms();


    @GET("api/v1/topics/15/page/0/count/20")
    Call<CallBackHellp1100> getHelp1100();


    /**
     * Lives under api/users rather than api/v1, sends no api_key and only the mobile field, and
     * its result is parsed as Message.
     */
    @FormUrlEncoded
    @POST("api/users/sendVerifyAgain")
    Call<Message> resencode(@Field("mobile") String mobile);

    /**
     * This path has no api prefix, so it resolves straight under the base URL.
     */
    @GET("version.php")
    Call<String> getVersion();

    @FormUrlEncoded
    @POST("api/v1/profile")
    Call<UserCallBack> updateProfile(@Field("id") int id,
                                     @Field("name") String name,
                                     @Field("email") String email,
                                     @Field("api_key")String apiKey);

    /**
     * The key is the second field here but the first in activeByCoupon; the body names user_id and
     * coupon_code come from the annotations, so renaming the Java parameters changes nothing on
     * the wire.
     */
    @FormUrlEncoded
    @POST("api/v1/getCopounPercent")
    Call<CallDiscount> getCoupon(@Field("user_id") int user_id,
                                     @Field("api_key")String apiKey,
                                     @Field("coupon_code") String coupon_code);

    @FormUrlEncoded
    @POST("api/v1/resetIMEI")
    Call<CallResetImei> resetImei(@Field("user_id") int user_id,
                                     @Field("api_key")String apiKey);


    @FormUrlEncoded
    @POST("api/v1/getroot_link")
    Call<CallGetLink> getLinkDownload(@Field("api_key")String apiKey);

    @FormUrlEncoded
    @POST("api/v1/app_setting")
    Call<CallAppSetting> getAppSetting(@Field("api_key")String apiKey);

    @FormUrlEncoded
    @POST("api/v1/getaway_list")
    Call<CallPaymentList> getPaymentList(@Field("api_key")String apiKey);

    @FormUrlEncoded
    @POST("api/v1/getUsualQuestions")
    Call<CallQuestion> GetQuestionList(@Field("api_key")String apiKey);

    @FormUrlEncoded
    @POST("api/v1/resetIMEI")
    Call<CallAgentList> getAgentList(@Field("api_key")String apiKey,@Field("id") int id);

    @FormUrlEncoded
    @POST("api/v1/activeByCopon")
    Call<ActiveUserByCoupon> activeByCoupon(@Field("api_key")String apiKey,@Field("coupon_code") String coupon_code,@Field("user_id") int user_id);


    @FormUrlEncoded
    @POST("api/v1/advertisement")
    Call<CallAdvertisementList> getAdvertisement(@Field("api_key")String apiKey,@Field("user_id") int user_id);

    /**
     * Both user_id and adv_id are ints and go into the body as their decimal strings.
     */
    @FormUrlEncoded
    @POST("api/v1/advertisement_details")
    Call<CallAdvertisementDetail> getAdvertisement_details(@Field("api_key")String apiKey,@Field("user_id") int user_id,@Field("adv_id") int adv_id);



    }
