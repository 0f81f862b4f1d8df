/*
 * Offers static helpers that turn numeric strings into display text with two-decimal,
 * comma-grouped English formatting, plus small checks for email, length, sign and substrings.
 * Negative numbers show in parentheses instead of with a minus sign. Zero shows as "-" or "0.00"
 * depending on the helper. For labels containing "P/E", the sign helpers swap negative and high
 * values for fixed words in English or Arabic, chosen by Utils.getlanguage.
 */
package com.dalvovex.ir_sgh.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import java.text.NumberFormat;
import java.util.Locale;

public class StaticMethods {





    /**
     * An empty string counts as zero, but null or non-numeric text makes Double.parseDouble throw.
     * "%.2f" adds no grouping, so "1234.5" gives "1234.50", while "0" or "" gives "-".
     */
    public static String getDoubleValue(String orginalValue){
        double doVa = 0.0;
        if (!"".equals(orginalValue)) {
            doVa = Double.parseDouble(orginalValue);
        }
        String value = String.format(Locale.ENGLISH, "%.2f", doVa);

        if (value.equalsIgnoreCase("0.00")){
            return "-";
        }
        else {
            return value;
        }
    }

    /**
     * Same parsing as getDoubleValue but with grouped formatting: "-1234.5" becomes "-1,234.50"
     * and then "(1,234.50)". Zero becomes "-".
     */
    public static String getDoubleValueOverview2(String orginalValue){
        double doVa = 0.0;
        if (!"".equals(orginalValue)) {
            doVa = Double.parseDouble(orginalValue);
        }
        String value = StaticMethods.nFormate2(doVa);


        /*If value with - display with ()*/
        if (value.startsWith("-", 0)) {
            value = value.replace("-", "");

            return "("+value+")";
        }
        if (value.equalsIgnoreCase("0.00")){
            return "-";
        }
        else {
            return value;
        }
    }

    /**
     * Works on text without parsing. replace drops every minus sign, so "-12.5" gives "(12.5)",
     * and only exactly "0.00" turns into "-".
     */
    public static String getDoubleValueOverview(String value){
        /*If value with - display with ()*/
        if (value.startsWith("-", 0)) {
            value = value.replace("-", "");

            return "("+value+")";
        }
        if (value.equalsIgnoreCase("0.00")){
            return "-";
        }
        else {
            return value;
        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static final boolean isFieldValid(String target, int length){
        // Requires strictly more characters than length, so with length 3 the text "abc" fails and
        // "abcd" passes; null always fails.
        return target != null && target.length() > length;
    }

    /**
     * Commas are stripped before parsing, so "1,234.5" is accepted. nFormate keeps at most two
     * decimals and no trailing zeros: 1234.5 gives "1,234.5", -3.25 gives "(3.25)", and zero gives
     * "0.00".
     */
    public static final String setTextSignLastValue(Context context, String orginalValue, String value) {
    double doVa = 0.0;
    if (!"".equals(orginalValue)) {
        doVa = Double.parseDouble( orginalValue.replace(",", ""));
    }
    String newValue = StaticMethods.nFormate(doVa);
    if (!value.contains("P/E")) {

        if (newValue.startsWith("-", 0)) {
            newValue = newValue.replace("-", "");
            return "(" + newValue + ")";
        }
        if (newValue.equalsIgnoreCase("0")){
            return "0.00";
        }
        return newValue;
    } else {
        /*check if value P/E*/
        if ((!TextUtils.isEmpty(newValue)) ) {
            /*If value is negative display NEG*/
            if (((doVa < 0)) ) {
                /*If language is not English display the Arabic text*/
                if ((Utils.getlanguage(context)).equals("en"))
                    newValue = "NEG";
                else
                    newValue = "سالب";
            } else {
                if (doVa >= 50){

                if ((Utils.getlanguage(context)).equals("en"))
                    newValue = "HIGH";
                else
                    newValue = "عالي";

                }
            }
        }

        return newValue;
    }
}

    /**
     * Same as setTextSignLastValue but adds a percent sign: 2.5 gives "2.5%" and -3.25 gives
     * "(3.25%)". Zero gives "0.00" with no percent sign.
     */
    public static final String setTextSign(Context context, String orginalValue, String value) {
        double doVa = 0.0;
        if (!"".equals(orginalValue)) {
            doVa = Double.parseDouble( orginalValue.replace(",", ""));
        }
        String newValue = StaticMethods.nFormate(doVa);

        if (!value.contains("P/E")) {
            if (newValue.startsWith("-", 0)) {
                newValue = newValue.replace("-", "");
                return "(" + newValue + "%)";
            }
            return !newValue.equalsIgnoreCase("0") ? newValue + "%" : "0.00";
        } else {
            /*check if value P/E*/
        if ((!TextUtils.isEmpty(newValue)) ) {
            /*If value is negative display NEG*/
            if (((doVa < 0)) ) {
                /*If language is not English display the Arabic text*/
                if ((Utils.getlanguage(context)).equals("en"))
                    newValue = "NEG";
                else
                    newValue = "سالب";
            } else {
                if (doVa >= 50){

                    if ((Utils.getlanguage(context)).equals("en"))
                        newValue = "HIGH";
                    else
                        newValue = "عالي";

                }
            }
        }
            return newValue;
        }
    }

    public static final boolean setTextColor(String value){
        // A lone "-" returns false, so the "-" placeholder that other helpers use for zero is not
        // treated as negative.
        return (value.startsWith("-",0) &&  value.length()>1);
    }

    /**
     * Cuts text to at most length characters: "abcdef" with 3 gives "abc". Null, empty or shorter
     * text comes back unchanged.
     */
    public static final String getSafeSubstring(String value, int length) {
        if (!TextUtils.isEmpty(value)) {
            if ((value.length() >= length)) {
                return value.substring(0, length);
            } else return value;
        } else return value;

    }

    /**
     * Strips the "/Date(" and ")/" wrapper and parses what is left as a long, so "/Date(1500)/"
     * gives 1500. Anything else left inside, such as an offset suffix, makes Long.parseLong throw.
     */
    public static final long getDateAndTime(String date){
        return Long.parseLong(date.replace("/Date(", "").replace(")/", ""));
    }

    public static String nFormate(double value) {
        // The English locale fixes the grouping comma and decimal point whatever the device locale
        // is. With no minimum fraction digits, 3 formats as "3".
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        formatter.setMaximumFractionDigits(2);

        return formatter.format(value);
    }

    public static String nFormate2(double value) {
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        formatter.setMaximumFractionDigits(2);
        // Exactly two decimals here: 3 gives "3.00" and 1234.5 gives "1,234.50".
        formatter.setMinimumFractionDigits(2);
        return formatter.format(value);
    }

    /**
     * Like setTextSignLastValue but always shows two decimals, and zero gives "-" instead of
     * "0.00". For example, -7 gives "(7.00)".
     */
    public static final String setTextSignLastValue2(Context context, String orginalValue, String value) {
        double doVa = 0.0;
        if (!"".equals(orginalValue)) {
            doVa = Double.parseDouble(orginalValue.replace(",", ""));
        }


        String newValue = StaticMethods.nFormate2(doVa);
        if (!value.contains("P/E")) {

            if (newValue.startsWith("-", 0)) {
                newValue = newValue.replace("-", "");
                return "(" + newValue + ")";
            }
            if (newValue.equalsIgnoreCase("0.00")){
                return "-";
            }
            return newValue;
        } else {
            /*check if value P/E*/
            if ((!TextUtils.isEmpty(newValue)) ) {
                /*If value is negative display NEG*/
                if (((doVa < 0)) ) {
                    /*If language is not English display the Arabic text*/
                    if ((Utils.getlanguage(context)).equals("en"))
                        newValue = "NEG";
                    else
                        newValue = "سالب";
                } else {
                    if (doVa >= 50){

                        if ((Utils.getlanguage(context)).equals("en"))
                            newValue = "HIGH";
                        else
                            newValue = "عالي";

                    }
                }
            }

            return newValue;
        }
    }
}
