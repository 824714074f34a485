/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds an implementation of the
 * interface at run time. Each method maps to one POST path relative to the Retrofit base URL and
 * returns a Call that does nothing until the caller executes or enqueues it. Three request shapes
 * are used: multipart bodies built from a map of named RequestBody parts, URL-encoded forms with
 * one or a few named fields, and JSON bodies from a JSONObject sent with an explicit Content-Type
 * header. Some paths are shared by two methods that parse the reply into different types or send
 * different encodings, so changing one path string does not change its twin.
 */
package com.brisarel.apiclient;

import com.brisarel.gali_desawar.model.GaliDesawarChartModel;
import com.brisarel.model.AddFundResponse;
import com.brisarel.model.CheckTranferResponse;
import com.brisarel.model.ContactInfo;
import com.brisarel.model.FetchNameModel;
import com.brisarel.model.ForgetPass;
import com.brisarel.model.LoginResponse;
import com.brisarel.model.NoticeBoard;
import com.brisarel.model.OtpResponse;
import com.brisarel.model.ResponseSignup;
import com.brisarel.model.SaveMethodResponse;
import com.brisarel.model.TransferResponse;
import com.brisarel.model.UpdateResponse;
import com.brisarel.model.VersionResponse;
import com.brisarel.model.banks.BankResponse;
import com.brisarel.model.bidhis.BidHistoryResponse;
import com.brisarel.model.callback.CallbResponse;
import com.brisarel.model.checklog.LoginCheckResponse;
import com.brisarel.model.constact.ContactResponse;
import com.brisarel.model.game.GameResponse;
import com.brisarel.model.gamerate.GameratResponse;
import com.brisarel.model.howto.HowResponse;
import com.brisarel.model.mehos.MethodsResponse;
import com.brisarel.model.panas.PannaResponse;
import com.brisarel.model.singledigit.SingleDigitResponse;
import com.brisarel.model.singledigit.SinglePanna;
import com.brisarel.model.singledigit.SinglelistResponse;
import com.brisarel.model.slide.SlideResponse;
import com.brisarel.model.starrlinec.StarlineChartResponse;
import com.brisarel.model.startline.StarlineResponse;
import com.brisarel.model.sumarrychart.ChartResponse;
import com.brisarel.model.upilist.Response;
import com.brisarel.model.wallethis.WalletHistoryResponse;
import com.brisarel.model.withpois.WithdrawPointResponse;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The declared response type of each method tells Retrofit's configured converter how to parse the
 * reply body, so it must match the JSON the path actually returns. A mismatch is not caught at
 * compile time.
 */
public interface APIInterface {
    @Multipart
    @POST("kalyanmilanbidHistory.php")
    Call<BidHistoryResponse> bidHistory(@PartMap HashMap<String, RequestBody> params);

    @FormUrlEncoded
    @POST("kalyanmilancontactDetail.php")
    Call<ContactResponse> contactDetail(@Field("userId") String userId);

    /**
     * Same path as getAccountDetail, but the reply is parsed into BankResponse. Editing the path here
     * does not change the other method.
     */
    @Multipart
    @POST("signupaccountDetail.php")
    Call<BankResponse> bankdetails(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("Profileupdatemilankalyan.php")
    Call<UpdateResponse> updateprofile(@PartMap HashMap<String, RequestBody> params);

    @FormUrlEncoded
    @POST("kalyansliderListmilan.php")
    Call<SlideResponse> sliderList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("milankalyansingleDigitList.php")
    Call<SinglelistResponse> singleDigitList(@Field("userId") String userId);

    @Multipart
    @POST("milankalyanwithdrawPoint.php")
    Call<WithdrawPointResponse> withdrawPoint(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("kalyanmilanPaytmNoupdate.php")
    Call<SaveMethodResponse> savepaytmdetails(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("milankalyansingleDigitBid.php")
    Call<SingleDigitResponse> singleDigitBid(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("milankalyandoublePannaBid.php")
    Call<SingleDigitResponse> doublePannaBid(@PartMap HashMap<String, RequestBody> params);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("milankalyandoublePannaBid-v2.php")
    Call<SingleDigitResponse> doublePannaBid_v2(@Body JSONObject object);

    @FormUrlEncoded
    @POST("milankalyandoublePannaList.php")
    Call<PannaResponse> doublePannaList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("gameRateListmilankalyan.php")
    Call<GameratResponse> gamerateapi(@Field("userId") String userId);

    @Multipart
    @POST("singlePannaBidmilankalyan.php")
    Call<SingleDigitResponse> singlePannaBid(@PartMap HashMap<String, RequestBody> params);

    /**
     * Unlike the other bid methods here, this one parses its reply into SinglePanna rather than
     * SingleDigitResponse.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("singlePannaBidmilankalyan-v2.php")
    Call<SinglePanna> singlePannaBid_v2(@Body JSONObject object);

    @Multipart
    @POST("kalyantriplePannaBidmilan.php")
    Call<SingleDigitResponse> triplePannaBid(@PartMap HashMap<String, RequestBody> params);


    /**
     * Two overloads share this name and path. Java picks this one for a HashMap argument, which
     * sends multipart parts, and the next one for a JSONObject argument, which sends a JSON body.
     * Editing the path on one leaves the other on the old path.
     */
    @Multipart
    @POST("kalyantriplePannaBid-v2milan.php")
    Call<SingleDigitResponse> triplePannaBid_v2(@PartMap HashMap<String, RequestBody> params);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("kalyantriplePannaBid-v2milan.php")
    Call<SingleDigitResponse> triplePannaBid_v2(@Body JSONObject object);

    @FormUrlEncoded
    @POST("kalyantriplePannaListmilan.php")
    Call<PannaResponse> triplePannaList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("milankalyanstarlineGameList.php")
    Call<StarlineResponse> starlineGameList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("Logincheckkalyanmilan.php")
    Call<LoginCheckResponse> loginCheck(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("howToPlaymilankalyan.php")
    Call<HowResponse> howToPlay(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("singlePannaListmilankalyan.php")
    Call<PannaResponse> singlePannaList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("kalyanmilanallPannaList.php")
    Call<PannaResponse> allPannaList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("milankalyanjodiDigitList.php")
    Call<PannaResponse> jodiDigitList(@Field("userId") String userId);

    @Multipart
    @POST("kalyanmilanstarLineBidHistory.php")
    Call<BidHistoryResponse> starLineBidHistory(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("milankalyanjodiDigitBid.php")
    Call<SingleDigitResponse> jodiDigitBid(@PartMap HashMap<String, RequestBody> params);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("milankalyanjodiDigitBid-v2.php")
    Call<SingleDigitResponse> jodiDigitBid_v2(@Body JSONObject object);


    /**
     * The three gali bid methods are declared only in the JSON form, with no multipart counterpart
     * in this interface.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("galiJodiBid-v2.php")
    Call<SingleDigitResponse> galiJodiBid_v2(@Body JSONObject object);


    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("galiLeftBid-v2.php")
    Call<SingleDigitResponse> galiLeftBid_v2(@Body JSONObject object);


    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("galiRightBid-v2.php")
    Call<SingleDigitResponse> galiRightBid_v2(@Body JSONObject object);


    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("milankalyanhalfSangamBid-v2.php")
    Call<SingleDigitResponse> halfSangamBid_v2(@Body JSONObject object);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("milankalyanfullSangamBid-v2.php")
    Call<SingleDigitResponse> fullSangamBid_v2(@Body JSONObject object);

    @Multipart
    @POST("milankalyanfullSangamBid.php")
    Call<SingleDigitResponse> fullSangamBid(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("starLineWinHistorymilankalyan.php")
    Call<BidHistoryResponse> starLineWinHistory(@PartMap HashMap<String, RequestBody> params);

    /**
     * Each element of the file array is added as its own part next to the map entries, and an
     * empty array adds none. addFundApi posts to the same path with URL-encoded fields, so this
     * path receives two different body encodings depending on which method is called.
     */
    @Multipart
    @POST("kalyanmilanaddFundPoint.php")
    Call<AddFundResponse> addfund(@PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part[] file);

    @FormUrlEncoded
    @POST("kalyanmilanUPIList.php")
    Call<Response> upilist(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("kalyanmilanaddFundPoint.php")
    Call<AddFundResponse> addFundApi(@Field("userId") String userId,
                                     @Field("amount") String amount, @Field("orderId") String orderId,
                                     @Field("getwayType") String gatewayType, @Field("txn_id") String txnId);

    @Multipart
    @POST("kalyanmilanphonePayNoupdate.php")
    Call<SaveMethodResponse> savephonepedetails(@PartMap HashMap<String, RequestBody> params);

    /**
     * Same path and encoding as bankdetails, with the reply parsed into MethodsResponse instead.
     */
    @Multipart
    @POST("signupaccountDetail.php")
    Call<MethodsResponse> getAccountDetail(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("Accountsignup.php")
    Call<ResponseSignup> signup(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("Passwordforgot.php")
    Call<ForgetPass> forgotPassword(@PartMap HashMap<String, RequestBody> params);

    /**
     * The chart methods send a gameId field rather than userId.
     */
    @FormUrlEncoded
    @POST("pannaChartmilankalyan.php")
    Call<ChartResponse> chartapi(@Field("gameId") String gameId);

    @Multipart
    @POST("milankalyanhalfSangamBid.php")
    Call<SingleDigitResponse> halfSangamBid(@PartMap HashMap<String, RequestBody> params);


    /**
     * This method and appInformation both parse into ContactInfo, though they call different
     * paths.
     */
    @FormUrlEncoded
    @POST("contactInfomilankalyan.php")
    Call<ContactInfo> getContactInfo(@Field("userId") String userId);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("milankalyansingleDigitBid-v2.php")
    Call<SingleDigitResponse> singleDigitBid_v2(@Body JSONObject object);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("kalyanmilannoticeBoard.php")
    Call<NoticeBoard> getNoticeBoard(@Body JSONObject object);

    @FormUrlEncoded
    @POST("kalyanmilanVersioncheck.php")
    Call<VersionResponse> checkVersion(@Field("userId") String userId);

    /**
     * The path includes a subdirectory and has no leading slash, so Retrofit resolves it under the
     * base URL's own path. The amount travels as a string form field, like userId.
     */
    @FormUrlEncoded
    @POST("PaytmKit/generateChecksum.php")
    Call<CallbResponse> checksumApi(@Field("userId") String userId,
                                   @Field("amount") String amount);


    /**
     * checkTransferPoint and transferPoint are separate calls on separate paths. Nothing here ties
     * them together, so any order between them is up to the caller.
     */
    @Multipart
    @POST("TransferPointcheckkalyanmilan.php")
    Call<CheckTranferResponse> checkTransferPoint(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("Pointtransfer.php")
    Call<TransferResponse> transferPoint(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("KMAccountlogin.php")
    Call<LoginResponse> loginapi(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("LoginOtpcheckkalyanmilan.php")
    Call<OtpResponse> loginOtpCheck(@PartMap HashMap<String, RequestBody> params);

    @FormUrlEncoded
    @POST("appInformation.php")
    Call<ContactInfo> appInformation(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("kalyanmilanstartlinePannaChart.php")
    Call<StarlineChartResponse> starlineChart(@Field("gameId") String gameId);

    @Multipart
    @POST("kalyanwinHistorymilan.php")
    Call<BidHistoryResponse> winHistory(@PartMap HashMap<String, RequestBody> params);

    /**
     * The starline and gali rate lists parse into the same GameratResponse as gamerateapi, so a
     * field added to that type applies to all three.
     */
    @FormUrlEncoded
    @POST("kalyanmilanstarLinegameRateList.php")
    Call<GameratResponse> starLineGameRateList(@Field("userId") String userId);

    @Multipart
    @POST("kalyanmilangetName.php")
    Call<FetchNameModel> fetchName(@PartMap HashMap<String, RequestBody> params);

    /**
     * Shares ResponseSignup with signup, so both replies have to fit that one type.
     */
    @Multipart
    @POST("updatePasswordmilankalyan.php")
    Call<ResponseSignup> changePassword(@PartMap HashMap<String, RequestBody> params);

    @FormUrlEncoded
    @POST("kalyanwalletHistorymilan.php")
    Call<WalletHistoryResponse> walletList(@Field("userId") String userId);

    @Multipart
    @POST("milankalyanAccountDetailupdate.php")
    Call<SaveMethodResponse> savedetails(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("milankalyanGooglePayNoupdate.php")
    Call<SaveMethodResponse> savegoogledetails(@PartMap HashMap<String, RequestBody> params);

    /**
     * Reuses StarlineResponse for the gali game list.
     */
    @FormUrlEncoded
    @POST("galiDisawarGameList.php")
    Call<StarlineResponse> getGaliDisawarGameList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("gameListkalyanmilan.php")
    Call<GameResponse> getGameList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("galiDisawargameRateList.php")
    Call<GameratResponse> getGaliDisawarGameRateList(@Field("userId") String userId);

    /**
     * All six history methods in this interface, for bids and wins across the game families, parse
     * into BidHistoryResponse.
     */
    @Multipart
    @POST("galiDisawarBidHistory.php")
    Call<BidHistoryResponse> galiDisawarBidHistory(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("galiDisawarWinHistory.php")
    Call<BidHistoryResponse> galiDisawarWinHistory(@PartMap HashMap<String, RequestBody> params);

    /**
     * The only reply type here that comes from the gali_desawar model package rather than
     * com.brisarel.model.
     */
    @FormUrlEncoded
    @POST("galiDisawarJodiChart.php")
    Call<GaliDesawarChartModel> galiDisawarJodiChart(@Field("gameId") String gameId);
}
