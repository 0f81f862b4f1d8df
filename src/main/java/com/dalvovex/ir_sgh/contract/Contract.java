/*
 * Holds the constants and reply models for the investor-relations screens. Each nested static
 * class mirrors one JSON object, and lists nest further classes, as with Companyprofile holding
 * shareholder, milestone, trading and financial sections, so a reply is read by walking from the
 * top class down. The fields are plain public values with no logic, and a key missing from the
 * reply leaves its field null, 0 or false by the Java defaults. Most values, numbers and dates
 * included, arrive as strings.
 */
package com.dalvovex.ir_sgh.contract;

import com.dalvovex.ir_sgh.BuildConfig;

import java.util.ArrayList;

/**
 * App constants and the data models of the IR API replies. Gson fills the public fields by their
 * exact names, so field names follow the server's JSON keys, spelling and case included.
 */
public class Contract {

    /**
     * Like the two fields below, this is a compile-time constant, so the compiler copies its value
     * into each class that reads it; changing it means rebuilding those classes too.
     */
    public static final String APP_SECRET = "sgh-ir-android";
    public static final String POWERED_BY_URL = "http://www.provider.example/";
    public static final String YOUTUBE_API_KEY = "stand-in";

    /**
     * BASE_URL is not a compile-time constant. It is read once, when ServerConstants is first
     * used, so setting irapi.url after that has no effect.
     */
    public static class ServerConstants {
        /**
         * The system property irapi.url, when set, replaces the build's server address.
         */
        public static final String BASE_URL = System.getProperty("irapi.url", BuildConfig.SERVER_URL);
    }

    /**
     * Holds the whole company-profile reply in one object. Each section is its own field, so a
     * section absent from the reply leaves only that field null.
     */
    public static class Companyprofile {
        public BasicInformation BasicInformation;
        public CompanyProfileEntity CompanyProfileEntity;
        public ArrayList<CompanyMilestoneEntity> CompanyMilestoneEntity;
        public ArrayList<CompanyShareHolderEntity> CompanyShareHolderEntity;
        public ArrayList<CompanyInvestmentEntity> CompanyInvestmentEntity;
        public ArrayList<CompanySubsidiariesEntity> CompanySubsidiariesEntity;
        public CompanyTradingData CompanyTradingData;
        public CompanySize CompanySize;
        public FinancialHighlights FinancialHighlights;
    }

    public static class BasicInformation {
        public ArrayList<BasicInformationRows> BasicInformationRows;
    }

    public static class CompanyProfileEntity {
        public String OverviewEn;
        public String OverviewAr;
        public String SummaryEn;
        public String SummaryAr;
    }

    public static class CompanyMilestoneEntity {
        public String TitleEn;
        public String TitleAr;
        public String CreatedDate;
        public String ArticleLink;
        public String ArticleLinkAr;
        /**
         * These ids are ints, unlike most values here: a missing key gives 0, and a non-numeric
         * value makes Gson fail on the whole reply.
         */
        public int ArticleIdEn;
        public int ArticleIdAr;
    }

    public static class CompanyShareHolderEntity {
        public String ShareholderNameEn;
        public String ShareholderNameAr;
        public String Percentage;
        public String NoOfShares;
    }

    public static class CompanyInvestmentEntity {
        public String ShortNameEn;
        public String ShortNameAr;
        public String Percentage;
    }

    public static class CompanySubsidiariesEntity {
        public String ShortNameEn;
        public String ShortNameAr;
        public String Percentage;
    }

    public static class CompanyTradingData {
        public ArrayList<CompanyTradingDataRows> CompanyTradingDataRows;
    }

    public static class CompanyTradingDataRows {
        public String LabelEn;
        public String LabelAr;
        public String ValueEn;
        public String ValueAr;
    }

    /**
     * Each CompanyInfoList entry names its own year in ForYear, separate from the Years list.
     */
    public static class CompanySize {
        public ArrayList<CompanySizeInfo> CompanySizeInfoList;
        public ArrayList<Years> Years;
    }

    public static class CompanySizeInfo {
        public ArrayList<CompanyInfoList> CompanyInfoList;
    }

    public static class FinancialHighlights {
        /**
         * The field name, not the type name, must equal the JSON key, so this list is read from
         * CompanyFinancialInfoList.
         */
        public ArrayList<CompanyFinancialInfo> CompanyFinancialInfoList;
        public ArrayList<Years> Years;
    }

    public static class CompanyFinancialInfo {
        public ArrayList<CompanyInfoList> FinancialInfoList;
    }

    public static class CompanyInfoList {
        public String ForYear;
        public String Value;
        public String TemplateFieldNameEn;
        public String TemplateFieldNameAr;
    }

    public static class BasicInformationRows {
        public String LabelEn;
        public String LabelAr;
        public String ValueEn;
        public String ValueAr;
    }

    /**
     * A lower-case class name does not affect parsing, since only field names are matched to JSON
     * keys.
     */
    public static class companyMajorShareHolders {
        public ArrayList<companyForeignOwnerships> CompanyForeignOwnerships;
        public ArrayList<majorShareHolders> MajorShareHolders;
    }

    public static class majorShareHolders {
        public String ShareholderNameEn;
        public String ShareholderNameAr;
        public String ShareholderTypeNameEn;
        public String ShareholderTypeNameAr;
        public String NoOfShares;
        public String Percentage;
        public String MarketValue;
    }

    public static class companyForeignOwnerships {
        public String MainLabelEn;
        public String MainLabelAr;
        public String CompanyNameEn;
        public String CompanyNameAr;
        public String TFOMaximumLabelEn;
        public String TFOMaximumLabelAr;
        public String TFOActualLabelEn;
        public String TFOActualLabelAr;
        public String SubLabelEn;
        public String SubLabelAr;
        /**
         * Ownership limits and actual levels come as text, each paired with its own English and
         * Arabic label fields.
         */
        public String QFIMaximum;
        public String QFIActual;
        public String TFOMaximum;
        public String TFOActual;
    }

    public static class CompanyBoardMembers {
        /**
         * Kept as text rather than as a boolean, so it holds whatever string the server sends.
         */
        public String IsHighlighted;
        public String NameEn;
        public String NameAr;
        public String PositionNameEn;
        public String PositionNameAr;
        public String ProfilePicURL;
    }

    /**
     * Groups committee members under a group name; each CommitteeList entry is one member with a
     * position and a picture URL.
     */
    public static class CommitteeGroup {
        public ArrayList<CommitteeList> CommitteeList;
        public String NameEn;
        public String NameAr;
    }

    public static class CommitteeList {
        public String NameEn;
        public String NameAr;
        public String PositionNameEn;
        public String PositionNameAr;
        public String ProfilePicURL;
    }

    /**
     * The report list and the list of report types arrive side by side. Each report names its type
     * in text, while each type also has a numeric id.
     */
    public static class InvestorPresentationReports {
        public ArrayList<OtherReportsWithType> OtherReportsWithTypes;
        public ArrayList<OtherReportType> OtherReportTypes;
    }

    public static class OtherReportsWithType {
        public String CreatedOn;
        public String DescriptionEn;
        public String DescriptionAr;
        public String TypeNameEn;
        public String TypeNameAr;
        public String AttachLinkUrlEn;
        public String AttachLinkUrlAr;
    }

    public static class OtherReportType {
        public int CompanyOtherReportTypeID;
        public String TypeNameEn;
        public String TypeNameAr;
    }

    /**
     * Uses lower camel case keys, as do CorporateGovernance and SocialResponsibility, so the field
     * case must match exactly.
     */
    public static class PdfMenuEnt {
        public String displayNameEn;
        public String displayNameAr;
        public String linkURLEn;
        public String linkURLAr;
    }

    public static class CorporateGovernance {
        public String sectionNameEn;
        public String sectionNameAr;
        public ArrayList<SectionList> sectionList;
    }

    public static class SectionList {
        public String displayNameEn;
        public String displayNameAr;
        public String linkURLEn;
        public String linkURL;
    }

    /**
     * Class and field names are used as they stand. OccuredOnDt and OccurredOnSplit are spelt
     * differently, and each must keep its spelling to match its key.
     */
    public static class GetEevents {
        public String EventID;
        public String TitleEn;
        public String TitleAr;
        public String TypeEn;
        public String TypeAr;
        public String LocationEn;
        public String OccuredOnDt;
        /**
         * A date split into the day, the month name in English and Arabic, and the year.
         */
        public EventDate OccurredOnSplit;
        public String Color;
    }

    public static class EventDate {
        public String Day;
        public String MonthEn;
        public String MonthAr;
        public String Year;
    }

    /**
     * The gallery screen reads CaptionEn, CaptionAr and CreatedOn from these items; TotalRecords
     * and VideoDuration also arrive as text.
     */
    public static class MediaCenter {
        public String TotalRecords;
        public String VideoID;
        public String CreativeThumbnailUrl;
        public String CreativeUrl;
        public String CaptionEn;
        public String CaptionAr;
        public String CreatedOn;
        public String VideoDuration;
    }

    public static class NewsFeeds {
        public ArrayList<Articles> Articles;
        public String Name;
        /**
         * A boolean, so a missing key reads as false; TotalPages stays text.
         */
        public boolean IsMoreArticles;
        public String TotalPages;
    }

    public static class Articles {
        public String ArticleID;
        public String LinkedToURL;
        public String Title;
        public String Source;
        public String PublishedOn;
    }

    /**
     * Press releases come in pages like the news feeds, with the page count as text.
     */
    public static class GetPressReleases {
        public ArrayList<PressReleases> PressReleases;
        public String TotalPages;
    }

    public static class PressReleases {
        public String PressReleaseID;
        public String Title;
        public String Source;
        public String PublishedOn;
    }

    public static class GetPressReleaseDetail {
        public String Body;
        public String Title;
        public String PublishedOn;
        public String Source;
    }

    public static class ArticleDetail {
        public String Title;
        public String PublishedOn;
        public String ArticleSourceName;
        public String ShortUrl;
        public String FileURL;
        public String IconURL;
        public String LinkedToURL;
        public String Body;
    }

    public static class GetFinancialReportsPdf {
        public String IsManagementReport;
        public String PDFFileURLEn;
        public String PDFFileURLAr;
        public String ReportTypeEn;
        public String ReportTypeAr;
    }

    /**
     * Misspelt name of GetFinancialReportsPdf, kept for the field that is declared with it.
     */
    public static class GetFinancialReportst extends GetFinancialReportsPdf {
    }

    /**
     * Uses Contract's own AnyFinancialValue, not the one in BusinessModel; this one also has a
     * single Value beside the Values list.
     */
    public static class GetFinancialStatements {
        public ArrayList<AnyFinancialValue> AnyFinancialValue;
        public ArrayList<Years> Years;
    }

    public static class RatioElement {
        public ArrayList<FinancialRatioGroups> FinancialRatioGroups;
        public ArrayList<Years> Years;
    }

    public static class FinancialRatioGroups {
        public ArrayList<AnyFinancialValue> AnyFinancialValue;
        public String FieldGroupEn;
        public String FieldGroupAr;
    }

    /**
     * Can carry a single Value, a Values list of USD and SAR pairs, or both; whichever is absent
     * stays null.
     */
    public static class AnyFinancialValue {
        public String NameEn;
        public String NameAr;
        public ArrayList<Values> Values;
        public String Value;
    }

    public static class Values {
        public String ValueUSD;
        public String ValueSAR;
    }

    public static class Years {
        public String Year;
    }

    public static class GetAllFinancialPDFReports {
        public ArrayList<FinancialPDFReports> FinancialPDFReports;
        public ArrayList<Years> Years;
    }

    /**
     * The list of files is read from the key Values, even though it holds PDFFiles.
     */
    public static class FinancialPDFReports {
        public String PeriodEn;
        public String PeriodAr;
        public ArrayList<PDFFiles> Values;
    }

    public static class PDFFiles {
        public String PDFFileURLEn;
        public String PDFFileURLAr;
    }

    /**
     * Header figures are kept as strings; nothing here converts them to numbers.
     */
    public static class GetLatestCompanyHeaderValues {
        public String IndexValue;
        public String ChangeValue;
        public String ChangePercentage;
        public String CompanyNameAr;
        public String CompanyNameEn;
    }

    public static class GetCompanyChart {
        public String ChartUrlEn;
        public String ChartUrlAr;
    }

    /**
     * Each label field gives the caption for its value in one language, while Phone, Email and
     * ImageUrl have one value for both languages.
     */
    public static class ContactOfficials {
        public String NameEn;
        public String NameAr;
        public String DesignationEn;
        public String DesignationAr;
        public String DesignationLabelEn;
        public String DesignationLabelAr;
        public String EmailLabelEn;
        public String EmailLabelAr;
        public String PhoneLabelEn;
        public String PhoneLabelAr;
        public String Phone;
        public String Email;
        public String ImageUrl;
    }

    public static class Disclaimer {
        public String DisclaimerTextEn;
        public String DisclaimerTextAr;
    }

    /**
     * Holds whole pages as HTML text, one per language.
     */
    public static class GetPage {
        public String PageHtmlEn;
        public String PageHtmlAr;
    }

    public static class CompanyInfo {
        public String NameEn;
        public String NameAr;
        public String AddressEn;
        public String AddressAr;
        public String CityEn;
        public String CityAr;
        public String Phone;
        public String Email;
        public String Website;
    }

    /**
     * The flag reads false when the key is missing; the dividend menu link comes in each language.
     */
    public static class MenuConfig {
        public boolean IsAppRelated;
        public String DividendMenuURLEn;
        public String DividendMenuURLAr;
    }

    /**
     * Has no fields, so any reply object parses to an empty instance and every key is dropped.
     */
    public static class GetDeviceRegister {
    }

    public static class GetRelatedAppData {
        public boolean IsBanner;
        public String Title;
        public String TitleAr;
        public String WebsiteUrl;
        public String IconUrl;
        /**
         * Spelt as the keys are; renaming these fields would leave them null.
         */
        public String BannerImageAndriodEn;
        public String BannerImageAndriodAr;
        public String PlayStoreUrl;
    }

    public static class SocialResponsibility {
        public String descriptionEn;
        public String descriptionAr;
    }
}
