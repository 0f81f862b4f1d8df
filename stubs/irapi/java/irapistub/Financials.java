// Stand-in of the app's IR API server: the company's figures by period, computed from the
// quarterly statements in financials.json (years, quarters, interims, trailing twelve months and
// annualized interims), and the ratios defined there as one item divided by another.
package irapistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Financials {

    /** Flow items are summed over quarters first..last and scaled by factor; stock items are read at last. */
    static final class Period {
        final String label;
        final int first, last;
        final double factor;

        Period(String label, int first, int last, double factor) {
            this.label = label;
            this.first = first;
            this.last = last;
            this.factor = factor;
        }

        int year() {
            return Integer.parseInt(label.substring(label.length() - 4));
        }
    }

    final JsonObject data;
    final int firstYear;
    final double sarPerUsd, shares;
    final List<JsonObject> ratios = new ArrayList<>();
    private final Map<String, double[]> quarterly = new HashMap<>();
    private final Map<String, Boolean> flow = new HashMap<>();
    private final Map<String, String> arabic = new HashMap<>();
    private int quarters;

    /** shares: shares outstanding in millions, the unit of the statements. */
    Financials(JsonObject data, double shares) {
        this.data = data;
        this.shares = shares;
        firstYear = data.get("firstYear").getAsInt();
        sarPerUsd = data.get("sarPerUsd").getAsDouble();
        for (JsonElement e : data.getAsJsonArray("statements")) {
            JsonObject item = e.getAsJsonObject();
            String name = item.get("NameEn").getAsString();
            arabic.put(name, item.get("NameAr").getAsString());
            if (!item.has("flow")) continue;
            flow.put(name, item.get("flow").getAsBoolean());
            double[] q = new double[quarters];
            if (item.has("q")) {
                q = IrApiServer.GSON.fromJson(item.get("q"), double[].class);
                quarters = q.length;
            } else {
                for (JsonElement term : item.getAsJsonArray("sum")) {
                    String t = term.getAsString();
                    double sign = t.startsWith("-") ? -1 : 1;
                    double[] part = quarterly.get(t.replaceFirst("^-", ""));
                    for (int i = 0; i < q.length; i++) q[i] += sign * part[i];
                }
            }
            quarterly.put(name, q);
        }
        for (JsonElement group : data.getAsJsonArray("ratioGroups"))
            for (JsonElement r : group.getAsJsonObject().getAsJsonArray("ratios")) ratios.add(r.getAsJsonObject());
    }

    /** kind: year, quarter, interim (3M, 6M, 9M), ttm (four quarters to each quarter) or annualized (interims x 12/months); oldest first. */
    List<Period> periods(String kind) {
        List<Period> out = new ArrayList<>();
        for (int i = 0; i < quarters; i++) {
            int year = firstYear + i / 4, q = i % 4 + 1;
            String quarter = "Q" + q + " " + year, interim = 3 * q + "M " + year;
            if (kind.equals("year") && q == 4) out.add(new Period("" + year, i - 3, i, 1));
            if (kind.equals("quarter")) out.add(new Period(quarter, i, i, 1));
            if (kind.equals("ttm") && i >= 3) out.add(new Period(quarter, i - 3, i, 1));
            if (kind.equals("interim") && q < 4) out.add(new Period(interim, i - q + 1, i, 1));
            if (kind.equals("annualized") && q < 4) out.add(new Period(interim, i - q + 1, i, 4.0 / q));
        }
        return out;
    }

    /** False for headings such as "Income Statement", which carry no figures. */
    boolean hasFigures(String item) {
        return quarterly.containsKey(item);
    }

    String arabicName(String item) {
        return arabic.get(item);
    }

    /** The item's amount in SAR million for the period; "shares" is the share count in millions. */
    double value(String item, Period p) {
        if (item.equals("shares")) return shares;
        double[] q = quarterly.get(item);
        if (!flow.get(item)) return q[p.last];
        double sum = 0;
        for (int i = p.first; i <= p.last; i++) sum += q[i];
        return sum * p.factor;
    }

    double ratio(JsonObject def, Period p) {
        return value(def.get("num").getAsString(), p) / value(def.get("den").getAsString(), p) * def.get("scale").getAsDouble();
    }

    JsonObject ratio(String nameEn) {
        for (JsonObject r : ratios) if (r.get("NameEn").getAsString().equals(nameEn)) return r;
        throw new IllegalArgumentException("No ratio " + nameEn);
    }
}
