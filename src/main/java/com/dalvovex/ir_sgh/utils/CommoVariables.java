/*
 * Groups shared string constants as public static fields. Most values equal their field names,
 * with a few exceptions such as isRelatedApps holding "Apps" or BalanceSheet holding "Balance
 * Sheet".
 */
package com.dalvovex.ir_sgh.utils;

public class CommoVariables {
    public static String RESOURCE_TYPE="RESOURCE_TYPE";
    public static String VIDEO_ID="VIDEO_ID";
    public static String IMAGE_URL="IMAGE_URL";
    public static String CAPTION="CAPTION";
    public static String IS_VEDIO="IS_VEDIO";
    public static String POSITION="POSITION";
    public static String PUBLISH_DATE="PUBLISH_DATE";

    public static  String currency="currency";
    public static  String change="change";
    public static  String changePercent="changePercent";

    public static  String isRelatedApps="Apps";
    /**
     * Only this field is final. The others are static but not final, so any reassignment changes
     * the value for every reader in the process.
     */
    public static final String limit = "25";
    public static  String YEAR="Year";
    public static  String QUATER="Quater";
    public static  String BalanceSheet="Balance Sheet";
    public static  String IncomeStatement="Income Statement";
    public static  String INTERIM="Interim";
    public static  String CONFERENCE="conference";
    public static  String SOCIAL="social";

    public static  String breakingNews="breakingNews";
    public static  String events="events";
    public static  String language="language";
    public static  String lastIndex="lastIndex";

}
