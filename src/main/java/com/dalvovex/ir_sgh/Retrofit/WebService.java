/*
 * Declares the investor-relations server endpoints for Retrofit 1, and WebServiceFactory turns
 * this interface into a working client. Every method returns void and takes a Callback as its last
 * parameter, so each call is asynchronous and the parsed WebResponse envelope, or a failure,
 * arrives through that callback. Methods marked @FormUrlEncoded send their @Field values as a
 * form-encoded request body, while @Query values are appended to the URL. The generic type inside
 * each Callback decides which model Gson fills from the Data field.
 */
package com.dalvovex.ir_sgh.Retrofit;

import com.dalvovex.ir_sgh.contract.BusinessModel;
import com.dalvovex.ir_sgh.contract.Contract;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface WebService {

    @GET("/InvestorsRelation/CompanyProfile")
    public void companyprofile(Callback<WebResponse<Contract.Companyprofile>> callback);

    @GET("/InvestorsRelation/CompanyMajorShareHolders")
    public void companyMajorShareHolder(Callback<WebResponse<Contract.companyMajorShareHolders>> callback);

    /**
     * Shares its path with committee. Both send companyID and companyPositionType as form fields,
     * so only the Callback type decides whether Data is read as board members or as committee
     * groups.
     */
    @FormUrlEncoded
    @POST("/InvestorsRelation/CompanyBoardManagementMembers")
    public void companyBoardManagementMembers(@Field("companyID") String companyID
            , @Field("companyPositionType") String companyPositionType
            , Callback<WebResponse<ArrayList<Contract.CompanyBoardMembers>>> callback);

    @FormUrlEncoded
    @POST("/InvestorsRelation/CompanyBoardManagementMembers")
    public void committee(@Field("companyID") String companyID
            , @Field("companyPositionType") String companyPositionType
            , Callback<WebResponse<ArrayList<Contract.CommitteeGroup>>> callback);

    /**
     * The int is sent as its decimal text in the form body. For example, 3 becomes reporttypeid=3.
     */
    @FormUrlEncoded
    @POST("/InvestorsRelation/InvestorsPresentation")
    public void getInvestorsPresentationReports(@Field("reporttypeid") int reporttypeId
            , Callback<WebResponse<Contract.InvestorPresentationReports>> callback);


    @GET("/InvestorsRelation/GetLatestMarketResult")
    public void marketData(Callback<WebResponse<ArrayList<Contract.BasicInformationRows>>> callback);


    /**
     * The menu value is appended to the URL as a query parameter, and Retrofit URL-encodes it.
     */
    @GET("/InvestorsRelation/GetPDFLinksByMenu")
    public void getMenuPdf(@Query("menu") String menu
            , Callback<WebResponse<ArrayList<Contract.PdfMenuEnt>>> callback);



    @GET("/InvestorsRelation/GetEevents")
    public void events(Callback<WebResponse<ArrayList<Contract.GetEevents>>> callback);

    /**
     * A paged call: records and pageno travel as form fields. pageno is an int sent as decimal
     * text, while records is passed in already as a String.
     */
    @FormUrlEncoded
    @POST("/InvestorsRelation/GetIRResources")
    public void getMediaCenter(@Field("resourceType") String resourceType,
                               @Field("records") String records,
                               @Field("pageno") int pageno ,
                               Callback<WebResponse<ArrayList<Contract.MediaCenter>>> callback);


    @GET("/InvestorsRelation/IRCorporateGovernance")
    public void getCorporateGovernance(Callback<WebResponse<ArrayList<Contract.CorporateGovernance>>> callback);

    /**
     * All four form fields are Strings, so paging numbers must be converted to text by the caller.
     * The key is sent exactly as spelled, langaugeId.
     */
    @FormUrlEncoded
    @POST("/InvestorsRelation/GetSectionArticles")
    public void newsFeed(@Field("sectionId") String sectionId,
                         @Field("langaugeId") String langaugeId,
                         @Field("records") String records,
                         @Field("pageno") String pageno,
                         Callback<WebResponse<Contract.NewsFeeds>> callback);

    /**
     * Paging here uses pageno and pagesize, unlike the records and pageno pair used by the media
     * and news calls.
     */
    @FormUrlEncoded
    @POST("/InvestorsRelation/GetPressReleases")
    public void pressRelease(@Field("languageId") String languageId,
                             @Field("pageno") String pageno,
                             @Field("pagesize") String pagesize,
                             Callback<WebResponse<Contract.GetPressReleases>> callback);

    /**
     * Fetches one release by its id, and Data is a single detail object rather than a list.
     */
    @FormUrlEncoded
    @POST("/InvestorsRelation/GetPressRelease")
    public void pressDetails(@Field("pressReleaseId") String pressReleaseId,
                             Callback<WebResponse<Contract.GetPressReleaseDetail>> callback);

    @FormUrlEncoded
    @POST("/InvestorsRelation/ArticleDetail")
    public void articleDetails(@Field("articleId") String articleId,
                               @Field("langId") String langId,
                               Callback<WebResponse<Contract.ArticleDetail>> callback);


    /**
     * period, periodval and year are all sent as form text. Data is a list of PDF report entries.
     */
    @FormUrlEncoded
    @POST("/InvestorsRelation/GetFinancialPDFReports")
    public void getPdfFiles(@Field("period") String period
            ,@Field("periodval") String periodval
            ,@Field("year") String year
            ,Callback<WebResponse<ArrayList<Contract.GetFinancialReportsPdf>>> callback);

    /**
     * Same path as financialRatio, but sent as a POST with no parameters. Both calls fill a
     * GetFinancialStatements object.
     */
    @POST("/InvestorsRelation/GetFinancialRatio")
    public void financialRatioOverview(Callback<WebResponse<Contract.GetFinancialStatements>> callback);

    /**
     * GET variant that puts year, period and companyID in the query string. Retrofit leaves a null
     * query value out of the URL.
     */
    @GET("/InvestorsRelation/GetFinancialRatio")
    public void financialRatio(@Query("year") String year
            ,@Query("period") String period
            ,@Query("companyID") String companyID
            ,Callback<WebResponse<Contract.GetFinancialStatements>> callback);


    /**
     * period and limit go in the query string, and Data is read as a single RatioElement.
     */
    @GET("/InvestorsRelation/GetFinancialRatioWithHistory")
    public void getFinancialRatioWithHistory(@Query("period") String period
            ,@Query("limit") String limit
            ,Callback<WebResponse<Contract.RatioElement>> callback);


    @GET("/InvestorsRelation/GetLatestCompanyHeaderValues")
    public void getOverviewHeader(Callback<WebResponse<Contract.GetLatestCompanyHeaderValues>> callback);

    @POST("/InvestorsRelation/GetCompanyChart")
    public void getCompanyChart(Callback<WebResponse<Contract.GetCompanyChart>> callback);

    /**
     * Takes the same query pair as the ratio history call, but Data is read as
     * GetFinancialStatements.
     */
    @GET("/InvestorsRelation/GetFinancialStatementsWithHistory")
    public void getFinancialStatmentWithHistory(@Query("period") String period
            ,@Query("limit") String limit
            ,Callback<WebResponse<Contract.GetFinancialStatements>> callback);

    @GET("/InvestorsRelation/GetContactOfficials")
    public void getContactOfficials(Callback<WebResponse<ArrayList<Contract.ContactOfficials>>> callback);

    /**
     * Reads the GetBusinessGeographicSegment reply into BusinessModel.BusinessSegmentEnt, using
     * the period and limit query pair.
     */
    @GET("/InvestorsRelation/GetBusinessGeographicSegment")
    public void getFinancialRatioGroupEntities(
            @Query("period") String period,
            @Query("limit") String limit,
            Callback<WebResponse<BusinessModel.BusinessSegmentEnt>> callback);

    @GET("/InvestorsRelation/GetCompanyDisclaimer")
    public void getDisclaimerData(Callback<WebResponse<Contract.Disclaimer>> callback);

    @FormUrlEncoded
    @POST("/InvestorsRelation/GetPage")
    public void getAboutUsPage(@Field("pageType") String pageType,
                               Callback<WebResponse<Contract.GetPage>> callback);

    /**
     * Uses the raw WebResponse type, so Data has no model class and Gson fills it with generic
     * maps, lists or primitives.
     */
    @FormUrlEncoded
    @POST("/InvestorsRelation/EnableNotifications")
    public void enableNotifications(@Field("notificationType") String notificationType,
                                    @Field("lang") String lang,
                                    Callback<WebResponse> callback);
    /**
     * Mirrors enableNotifications, sending the same two form fields to the disable path.
     */
    @FormUrlEncoded
    @POST("/InvestorsRelation/DisableNotifications")
    public void disableNotifications(@Field("notificationType") String notificationType,
                                     @Field("lang") String lang,
                                     Callback<WebResponse> callback);

    @POST("/InvestorsRelation/CompanyInfo")
    public void getCompanyInfo(Callback<WebResponse<Contract.CompanyInfo>> callback);


    @POST("/InvestorsRelation/AppsConfigs")
    public void getAppMenuConfigue(Callback<WebResponse<Contract.MenuConfig>> callback);



    @POST("/InvestorsRelation/GetAllFinancialPDFReports")
    public void getAllFinancialPDFReports(Callback<WebResponse<Contract.GetAllFinancialPDFReports>> callback);



    /**GetRegisterDevice**/
    @GET("/InvestorsRelation/RegisterEndPoint")
    public void getRegisterDevice(@Query("deviceToken") String deviceToken,
                                  @Query("devicetype") String devicetype,
                                  @Query("version") String version,
                                  @Query("sversion") String sversion,
                                  @Query("timeZone") String timeZone,
                                  Callback<WebResponse<Contract.GetDeviceRegister>> callback);


    @GET("/InvestorsRelation/RelatedApps")
    public void getRelatedApps( Callback<WebResponse< ArrayList<Contract.GetRelatedAppData>>> callback);

    @GET("/InvestorsRelation//GetSocialResponsibility")
    public void getSocial(Callback<WebResponse<Contract.SocialResponsibility>> callback);


}
