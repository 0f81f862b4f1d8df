package com.dalvovex.ir_sgh.widget;

import com.dalvovex.ir_sgh.contract.Contract;

import java.util.ArrayList;

/**
 * Holds the articles of the latest-news widget: SportsWidgetProvider stores each fetch here and
 * ListProvider draws the rows from it. No screen of the app opens it, so it holds only the list.
 */
public class ConfigActivity {
    public static ArrayList<Contract.Articles> articles = new ArrayList<>();
}
