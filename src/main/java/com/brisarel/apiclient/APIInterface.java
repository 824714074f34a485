package com.brisarel.apiclient;

import com.brisarel.gali_desawar.model.GaliDesawarChartModel;
import com.brisarel.model.AddfindResponse;
import com.brisarel.model.CheckTranferResponse;
import com.brisarel.model.ContactInfo;
import com.brisarel.model.FetchNameModel;
import com.brisarel.model.ForgetPass;
import com.brisarel.model.LoginResponse;
import com.brisarel.model.NoticeBoard;
import com.brisarel.model.OtpResponse;
import com.brisarel.model.ResponseSignup;
import com.brisarel.model.SaveMethosResponse;
import com.brisarel.model.TransferResponse;
import com.brisarel.model.UpdateResponse;
import com.brisarel.model.VersionResponse;
import com.brisarel.model.banks.BankResponse;
import com.brisarel.model.bidhis.BidHistoryResponse;
import com.brisarel.model.callback.CallbResponse;
import com.brisarel.model.checklog.CheclolgResponse;
import com.brisarel.model.constact.ContacatResponse;
import com.brisarel.model.game.GameResponse;
import com.brisarel.model.gamerate.GameratResponse;
import com.brisarel.model.howto.HowResponse;
import com.brisarel.model.mehos.MeythosResponse;
import com.brisarel.model.panas.PananResponse;
import com.brisarel.model.singledigit.SignelDigitResponse;
import com.brisarel.model.singledigit.SinglePanna;
import com.brisarel.model.singledigit.SinglelistResponse;
import com.brisarel.model.slide.SlideResponse;
import com.brisarel.model.starrlinec.StarlineChartResponse;
import com.brisarel.model.startline.StarlineResponse;
import com.brisarel.model.sumarrychart.ChartResponse;
import com.brisarel.model.upilist.Response;
import com.brisarel.model.wallethis.WalletHistoryResponse;
import com.brisarel.model.withpois.WithdraqwpointResponse;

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
 * Retrofit service for the app's PHP endpoints. Every path is relative, so it resolves against the
 * base URL of the Retrofit instance that creates this interface. Retrofit rejects a base URL that
 * does not end in '/'.
 */
public interface APIInterface {
    /**
     * Each PartMap key becomes a part name and each RequestBody keeps its own media type. A null
     * map, key or value makes Retrofit fail the call before anything is sent.
     */
    @Multipart
    @POST("kalyanmilanbidHistory.php")
    Call<BidHistoryResponse> bidHistoryapi(@PartMap HashMap<String, RequestBody> param);

    /**
     * For a form field, Retrofit leaves out a null value entirely rather than sending the text
     * "null". The server then receives a body with no userId.
     */
    @FormUrlEncoded
    @POST("kalyanmilancontactDetail.php")
    Call<ContacatResponse> contacapia(@Field("userId") String paramString);

    /**
     * Same path as getacoundd, but the reply is parsed into BankResponse. Editing the path here
     * does not change the other method.
     */
    @Multipart
    @POST("signupaccountDetail.php")
    Call<BankResponse> bankdetails(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("Profileupdatemilankalyan.php")
    Call<UpdateResponse> updateprofile(@PartMap HashMap<String, RequestBody> param);

    @FormUrlEncoded
    @POST("kalyansliderListmilan.php")
    Call<SlideResponse> gtbanner(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("milankalyansingleDigitList.php")
    Call<SinglelistResponse> singlelistapi(@Field("userId") String paramString);

    @Multipart
    @POST("milankalyanwithdrawPoint.php")
    Call<WithdraqwpointResponse> withdrawPoint(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("kalyanmilanPaytmNoupdate.php")
    Call<SaveMethosResponse> savepaytmdetails(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("milankalyansingleDigitBid.php")
    Call<SignelDigitResponse> singledigitgame(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("milankalyandoublePannaBid.php")
    Call<SignelDigitResponse> doublePannaBid(@PartMap HashMap<String, RequestBody> param);

    /**
     * This header overrides the media type that the converter gives the body. How a JSONObject
     * becomes bytes depends on the converter registered on the Retrofit instance.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("milankalyandoublePannaBid-v2.php")
    Call<SignelDigitResponse> doublePannaBid_v2(@Body JSONObject object);

    @FormUrlEncoded
    @POST("milankalyandoublePannaList.php")
    Call<PananResponse> doublePannaList(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("gameRateListmilankalyan.php")
    Call<GameratResponse> gamerateapi(@Field("userId") String paramString);

    @Multipart
    @POST("singlePannaBidmilankalyan.php")
    Call<SignelDigitResponse> singlePannaBid(@PartMap HashMap<String, RequestBody> param);

    /**
     * Unlike the other bid methods here, this one parses its reply into SinglePanna rather than
     * SignelDigitResponse.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("singlePannaBidmilankalyan-v2.php")
    Call<SinglePanna> singlePannaBid_v2(@Body JSONObject object);

    @Multipart
    @POST("kalyantriplePannaBidmilan.php")
    Call<SignelDigitResponse> triplePannaBid(@PartMap HashMap<String, RequestBody> param);


    /**
     * Overloaded with the next method on the same path. The argument type picks the encoding: a
     * HashMap sends multipart, a JSONObject sends a JSON body.
     */
    @Multipart
    @POST("kalyantriplePannaBid-v2milan.php")
    Call<SignelDigitResponse> triplePannaBid_v2(@PartMap HashMap<String, RequestBody> param);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("kalyantriplePannaBid-v2milan.php")
    Call<SignelDigitResponse> triplePannaBid_v2(@Body JSONObject object);

    @FormUrlEncoded
    @POST("kalyantriplePannaListmilan.php")
    Call<PananResponse> triplePannaList(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("milankalyanstarlineGameList.php")
    Call<StarlineResponse> strlineapi(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("Logincheckkalyanmilan.php")
    Call<CheclolgResponse> checklohins(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("howToPlaymilankalyan.php")
    Call<HowResponse> howtolay(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("singlePannaListmilankalyan.php")
    Call<PananResponse> singlePannaList(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("kalyanmilanallPannaList.php")
    Call<PananResponse> pannaslistapi(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("milankalyanjodiDigitList.php")
    Call<PananResponse> digitlisttapi(@Field("userId") String paramString);

    @Multipart
    @POST("kalyanmilanstarLineBidHistory.php")
    Call<BidHistoryResponse> starLineBidHistory(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("milankalyanjodiDigitBid.php")
    Call<SignelDigitResponse> jodiDigitBid(@PartMap HashMap<String, RequestBody> param);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("milankalyanjodiDigitBid-v2.php")
    Call<SignelDigitResponse> jodiDigitBid_v2(@Body JSONObject object);


    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("galiJodiBid-v2.php")
    Call<SignelDigitResponse> galiJodiBid_v2(@Body JSONObject object);


    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("galiLeftBid-v2.php")
    Call<SignelDigitResponse> galiLeftBid_v2(@Body JSONObject object);


    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("galiRightBid-v2.php")
    Call<SignelDigitResponse> galiRightBid_v2(@Body JSONObject object);


    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("milankalyanhalfSangamBid-v2.php")
    Call<SignelDigitResponse> halfSangamBid_v2(@Body JSONObject object);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("milankalyanfullSangamBid-v2.php")
    Call<SignelDigitResponse> fullSangamBid_v2(@Body JSONObject object);

    @Multipart
    @POST("milankalyanfullSangamBid.php")
    Call<SignelDigitResponse> fullSangamBid(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("starLineWinHistorymilankalyan.php")
    Call<BidHistoryResponse> starLineWinHistory(@PartMap HashMap<String, RequestBody> param);

    /**
     * Same path as addFundApi, but multipart, with file parts sent alongside the PartMap fields.
     * Each MultipartBody.Part already carries its own part name.
     */
    @Multipart
    @POST("kalyanmilanaddFundPoint.php")
    Call<AddfindResponse> addfund(@PartMap HashMap<String, RequestBody> param, @Part MultipartBody.Part[] file);

    /**
     * Response here is the upilist model class imported above, not Retrofit's Response.
     */
    @FormUrlEncoded
    @POST("kalyanmilanUPIList.php")
    Call<Response> upilist(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("kalyanmilanaddFundPoint.php")
    Call<AddfindResponse> addFundApi(@Field("userId") String paramString,
                                     @Field("amount") String amount, @Field("orderId") String orderId,
                                     @Field("getwayType") String gatewaytype, @Field("txn_id") String txnid);

    @Multipart
    @POST("kalyanmilanphonePayNoupdate.php")
    Call<SaveMethosResponse> savephonerepapi(@PartMap HashMap<String, RequestBody> param);

    /**
     * Same path and encoding as bankdetails, with the reply parsed into MeythosResponse instead.
     */
    @Multipart
    @POST("signupaccountDetail.php")
    Call<MeythosResponse> getacoundd(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("Accountsignup.php")
    Call<ResponseSignup> singpai(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("Passwordforgot.php")
    Call<ForgetPass> forgotPassword(@PartMap HashMap<String, RequestBody> param);

    /**
     * Keyed by gameId rather than userId, as are the other chart calls.
     */
    @FormUrlEncoded
    @POST("pannaChartmilankalyan.php")
    Call<ChartResponse> chartapi(@Field("gameId") String paramString);

    @Multipart
    @POST("milankalyanhalfSangamBid.php")
    Call<SignelDigitResponse> halfSangamBid(@PartMap HashMap<String, RequestBody> param);


    /**
     * Shares the ContactInfo reply type with appInformation, so a change to that class affects
     * both calls.
     */
    @FormUrlEncoded
    @POST("contactInfomilankalyan.php")
    Call<ContactInfo> getContactInfo(@Field("userId") String paramString);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("milankalyansingleDigitBid-v2.php")
    Call<SignelDigitResponse> singleDigitBid_v2(@Body JSONObject object);

    /**
     * Takes a JSON body rather than the userId form field used by the other list calls.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("kalyanmilannoticeBoard.php")
    Call<NoticeBoard> getNoticeBoard(@Body JSONObject object);

    @FormUrlEncoded
    @POST("kalyanmilanVersioncheck.php")
    Call<VersionResponse> checkVersion(@Field("userId") String paramString);

    /**
     * The subdirectory in this path is resolved under the base URL like any other relative path.
     */
    @FormUrlEncoded
    @POST("PaytmKit/generateChecksum.php")
    Call<CallbResponse> chcksumapi(@Field("userId") String paramString,
                                   @Field("amount") String amount);


    @Multipart
    @POST("TransferPointcheckkalyanmilan.php")
    Call<CheckTranferResponse> checkTransferPoint(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("Pointtransfer.php")
    Call<TransferResponse> transferPoint(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("KMAccountlogin.php")
    Call<LoginResponse> loginapi(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("LoginOtpcheckkalyanmilan.php")
    Call<OtpResponse> checkLoginapi(@PartMap HashMap<String, RequestBody> param);

    @FormUrlEncoded
    @POST("appInformation.php")
    Call<ContactInfo> appInformation(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("kalyanmilanstartlinePannaChart.php")
    Call<StarlineChartResponse> starlinechaert(@Field("gameId") String paramString);

    @Multipart
    @POST("kalyanwinHistorymilan.php")
    Call<BidHistoryResponse> winhistoryapi(@PartMap HashMap<String, RequestBody> param);

    @FormUrlEncoded
    @POST("kalyanmilanstarLinegameRateList.php")
    Call<GameratResponse> stargamerateapi(@Field("userId") String paramString);

    @Multipart
    @POST("kalyanmilangetName.php")
    Call<FetchNameModel> fetchName(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("updatePasswordmilankalyan.php")
    Call<ResponseSignup> changePassword(@PartMap HashMap<String, RequestBody> param);

    @FormUrlEncoded
    @POST("kalyanwalletHistorymilan.php")
    Call<WalletHistoryResponse> wallerlist(@Field("userId") String paramString);

    @Multipart
    @POST("milankalyanAccountDetailupdate.php")
    Call<SaveMethosResponse> savedetails(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("milankalyanGooglePayNoupdate.php")
    Call<SaveMethosResponse> savegoogledetails(@PartMap HashMap<String, RequestBody> param);

    @FormUrlEncoded
    @POST("galiDisawarGameList.php")
    Call<StarlineResponse> getGaliDerawarGameist(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("gameListkalyanmilan.php")
    Call<GameResponse> getgameist(@Field("userId") String paramString);

    @FormUrlEncoded
    @POST("galiDisawargameRateList.php")
    Call<GameratResponse> getGaliDisawargameRateList(@Field("userId") String paramString);

    @Multipart
    @POST("galiDisawarBidHistory.php")
    Call<BidHistoryResponse> galiDisawarBidHistory(@PartMap HashMap<String, RequestBody> param);

    @Multipart
    @POST("galiDisawarWinHistory.php")
    Call<BidHistoryResponse> galiDisawarWinHistory(@PartMap HashMap<String, RequestBody> param);

    /**
     * The reply is parsed into the gali_desawar model, not the shared sumarrychart ChartResponse.
     */
    @FormUrlEncoded
    @POST("galiDisawarJodiChart.php")
    Call<GaliDesawarChartModel> galiDisawarJodiChart(@Field("gameId") String paramString);
}
