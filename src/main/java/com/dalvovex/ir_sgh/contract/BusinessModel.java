/*
 * Models two segment breakdowns, business and geographic, that share one Segment shape: year
 * headings, named segment definitions with descriptions, and grouped financial rows whose values
 * carry amounts in USD and SAR as text. Its nested types share names with Contract's nested types
 * but are separate classes, so code using both must qualify them.
 */
package com.dalvovex.ir_sgh.contract;

import java.util.ArrayList;

/**
 * Data models of the business and geographic segment reply. As in Contract, Gson fills the public
 * fields by their exact JSON names.
 */
public class BusinessModel {

    public static class BusinessSegmentEnt {
        public Segment businessSegment;
        public Segment geographicSegment;
    }

    public static class Segment {
        public ArrayList<Years> Years;
        public ArrayList<SegmentDefinition> SegmentDefinition;
        public ArrayList<FinancialRatioGroupEntities> FinancialRatioGroupEntities;
        public String SegmentDefinitionTabHeadEn;
        public String SegmentDefinitionTabHeadAr;
        public String SegmentDefinitionHeadEn;
        public String SegmentDefinitionHeadAr;
    }

    public static class Years {
        public String Year;
    }

    public static class SegmentDefinition {
        public String NameEn;
        public String NameAr;
        public String DescriptionEn;
        public String DescriptionAr;
    }

    public static class FinancialRatioGroupEntities {
        public ArrayList<AnyFinancialValue> AnyFinancialValue;
        public String FieldGroupEn;
        public String FieldGroupAr;
    }

    public static class AnyFinancialValue {
        public ArrayList<Values> Values;
        public String NameEn;
        public String NameAr;
    }

    /**
     * Both amounts stay strings; any numeric use needs parsing.
     */
    public static class Values {
        public String ValueUSD;
        public String ValueSAR;
    }
}
