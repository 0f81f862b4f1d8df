// Stand-in of the app's IR API server: the InvestorsRelation JSON API under /v1.2/json, run on
// this machine for the app's runs and tests. It holds one fictional company's records in
// stubs/irapi/data/*.json, computes each reply from the request, and serves the images, PDFs and
// pages that its data links to (/files/..., /chart, /article), so that nothing leaves the machine.
package irapistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToDoubleFunction;

public class IrApiServer {

    /** Form fields and query parameters of one request (merged), and its device token. */
    static final class Req {
        final Map<String, String> params;
        final String deviceToken;

        Req(Map<String, String> params, String deviceToken) {
            this.params = params;
            this.deviceToken = deviceToken == null ? "" : deviceToken;
        }

        String p(String name) {
            return params.getOrDefault(name, "").trim();
        }
    }

    interface Handler {
        Object answer(Req r);
    }

    /** Ends a request: the status goes into the envelope and the HTTP reply, the text into ErrorMessage. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String API = "/v1.2/json";
    private static final ZoneId RIYADH = ZoneId.of("Asia/Riyadh");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final Map<Integer, String> REASONS = Map.of(400, "Bad Request", 401, "Unauthorized",
            404, "Not Found", 405, "Method Not Allowed", 500, "Internal Server Error");
    private static final Map<String, String> STATEMENT_PERIODS = Map.of("year", "year", "annual", "year", "quarter", "quarter", "interim", "interim");
    private static final Map<String, String> RATIO_PERIODS = Map.of("year", "year", "annual", "year", "quarter", "ttm", "interim", "annualized");

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final Map<String, Queue<JsonElement>> answers = new ConcurrentHashMap<>();
    private final JsonObject config, company, people, articles, events, media, reports;
    private volatile Financials fin;
    private volatile double[] close;
    private final long[] volume;
    private final List<LocalDate> tradingDays = new ArrayList<>();
    private final Path files;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "irapi-stand-in");
        t.setDaemon(true);
        return t;
    });

    private IrApiServer(int port) throws IOException {
        Path data = Paths.get(System.getProperty("irapi.data", "stubs/irapi/data")).toAbsolutePath().normalize();
        files = data.resolveSibling("files");
        config = load(data, "config");
        company = load(data, "company");
        people = load(data, "people");
        articles = load(data, "articles");
        events = load(data, "events");
        media = load(data, "media");
        reports = load(data, "reports");
        fin = new Financials(load(data, "financials"), company.get("sharesOutstanding").getAsDouble());
        JsonObject prices = company.getAsJsonObject("prices");
        close = GSON.fromJson(prices.get("close"), double[].class);
        volume = GSON.fromJson(prices.get("volume"), long[].class);
        for (LocalDate d = LocalDate.parse(s(prices, "firstDay")); tradingDays.size() < close.length; d = d.plusDays(1))
            if (d.getDayOfWeek() != DayOfWeek.FRIDAY && d.getDayOfWeek() != DayOfWeek.SATURDAY) tradingDays.add(d);

        String ir = "/InvestorsRelation/";
        route("GET", ir + "CompanyProfile", this::companyProfile);
        route("GET", ir + "CompanyMajorShareHolders", this::majorShareHolders);
        route("POST", ir + "CompanyBoardManagementMembers", this::boardManagementMembers);
        route("POST", ir + "InvestorsPresentation", this::investorsPresentation);
        route("GET", ir + "GetLatestMarketResult", this::marketResult);
        route("GET", ir + "GetPDFLinksByMenu", r -> list(reports.getAsJsonObject("pdfMenus"), r.p("menu")));
        route("GET", ir + "GetEevents", this::events);
        route("POST", ir + "GetIRResources", this::irResources);
        route("GET", ir + "IRCorporateGovernance", r -> reports.get("governance"));
        route("POST", ir + "GetSectionArticles", this::sectionArticles);
        route("POST", ir + "GetPressReleases", this::pressReleases);
        route("POST", ir + "GetPressRelease", this::pressRelease);
        route("POST", ir + "ArticleDetail", this::articleDetail);
        route("POST", ir + "GetFinancialPDFReports", this::financialPdfReports);
        route("POST", ir + "GetFinancialRatio", this::financialRatio);
        route("GET", ir + "GetFinancialRatio", this::financialRatio);
        route("GET", ir + "GetFinancialRatioWithHistory", this::financialRatioWithHistory);
        route("GET", ir + "GetLatestCompanyHeaderValues", this::headerValues);
        route("POST", ir + "GetCompanyChart", r -> config.get("chart"));
        route("GET", ir + "GetFinancialStatementsWithHistory", this::financialStatementsWithHistory);
        route("GET", ir + "GetContactOfficials", this::contactOfficials);
        route("GET", ir + "GetBusinessGeographicSegment", this::businessGeographicSegment);
        route("GET", ir + "GetCompanyDisclaimer", r -> company.get("Disclaimer"));
        route("POST", ir + "GetPage", this::page);
        route("POST", ir + "EnableNotifications", r -> subscription(r, true));
        route("POST", ir + "DisableNotifications", r -> subscription(r, false));
        route("POST", ir + "CompanyInfo", r -> company.get("CompanyInfo"));
        route("POST", ir + "AppsConfigs", r -> config.get("AppsConfigs"));
        route("POST", ir + "GetAllFinancialPDFReports", this::allFinancialPdfReports);
        route("GET", ir + "RegisterEndPoint", this::registerEndPoint);
        route("GET", ir + "RelatedApps", r -> company.get("relatedApps"));
        route("GET", ir + "/GetSocialResponsibility", r -> company.get("SocialResponsibility"));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(API + "/", this::api);
        server.createContext("/files/", this::file);
        server.createContext("/chart", this::chart);
        server.createContext("/article", this::articlePage);
        server.setExecutor(executor);
        server.start();
    }

    /** port 0 takes any free port; the server listens on 127.0.0.1 only. */
    public static IrApiServer start(int port) {
        try {
            return new IrApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return origin() + API;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The notification subscriptions kept for a device token, as "type/lang". */
    public Set<String> subscriptions(String deviceToken) {
        Set<String> out = new LinkedHashSet<>();
        JsonObject device = devices.get(deviceToken);
        if (device != null) synchronized (device) {
            for (JsonObject s : list(device, "Subscriptions")) out.add(s(s, "notificationType") + "/" + s(s, "lang"));
        }
        return out;
    }

    /** Puts items in place of one list of a data file ("prices/close" for one inside an object), in memory only, for a data state such as no events, a falling price or no statements; returns the list it replaced. */
    public JsonElement replaceList(String file, String key, JsonArray items) {
        JsonObject data = Map.of("config", config, "company", company, "people", people, "articles", articles, "events", events, "media", media, "reports", reports, "financials", fin.data).get(file);
        String[] path = key.split("/");
        for (int i = 0; i < path.length - 1; i++) data = data.getAsJsonObject(path[i]);
        JsonElement old = data.remove(path[path.length - 1]);
        data.add(path[path.length - 1], items);
        close = GSON.fromJson(company.getAsJsonObject("prices").get("close"), double[].class);
        fin = new Financials(fin.data, fin.shares);
        return old;
    }

    /** Answers the next requests of an API path ("/InvestorsRelation/CompanyInfo"), this many, with this Data (JsonNull for none), for a reply the data files can't give. */
    public void answer(String path, JsonElement data, int requests) {
        Queue<JsonElement> given = new ConcurrentLinkedQueue<>();
        for (int i = 0; i < requests; i++) given.add(data);
        answers.put(path, given);
    }

    /** The registration kept for a device token (devicetype, version, sversion, timeZone), or null. */
    public JsonObject registration(String deviceToken) {
        JsonObject device = devices.get(deviceToken);
        if (device == null) return null;
        synchronized (device) {
            return device.has("Registration") ? device.getAsJsonObject("Registration").deepCopy() : null;
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).baseUrl());
    }

    private String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void route(String verb, String path, Handler handler) {
        routes.put(verb + " " + path, handler);
    }

    // ---- HTTP ----

    private void api(HttpExchange ex) throws IOException {
        int status = 200;
        Object data = null;
        String error = null;
        try {
            String path = ex.getRequestURI().getRawPath().substring(API.length());
            Handler handler = routes.get(ex.getRequestMethod() + " " + path);
            if (handler == null)
                throw routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path))
                        ? new ApiError(405, ex.getRequestMethod() + " is not served on " + path) : new ApiError(404, "No endpoint " + path);
            if (!s(config, "appSecret").equals(ex.getRequestHeaders().getFirst("App-Secret")))
                throw new ApiError(401, "Wrong or missing App-Secret");
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JsonElement given = answers.containsKey(path) ? answers.get(path).poll() : null;
            data = given != null ? given : handler.answer(new Req(params, ex.getRequestHeaders().getFirst("Device-Token")));
        } catch (ApiError e) {
            status = e.status;
            error = e.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            error = e.toString();
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("StatusCode", status);
        envelope.addProperty("StatusMessage", status == 200 ? "OK" : REASONS.get(status));
        envelope.add("Data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        envelope.addProperty("ErrorMessage", error);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(envelope));
    }

    private void file(HttpExchange ex) throws IOException {
        Path f = files.resolve(ex.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!f.startsWith(files) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "Not Found");
            return;
        }
        String name = f.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    /** The share price over the stored trading days as an inline SVG line, in English or (lang=ar) Arabic. */
    private void chart(HttpExchange ex) throws IOException {
        boolean en = !"ar".equals(form(ex.getRequestURI().getRawQuery()).get("lang"));
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (double c : close) {
            min = Math.min(min, c);
            max = Math.max(max, c);
        }
        StringBuilder points = new StringBuilder();
        for (int i = 0; i < close.length; i++)
            points.append(fmt(10 + 280.0 * i / (close.length - 1))).append(',').append(fmt(140 - 120 * (close[i] - min) / (max - min))).append(' ');
        int last = close.length - 1;
        String colour = close[last] >= close[0] ? "#2e8b57" : "#c43e3e";
        String html = "<!DOCTYPE html><html dir='" + (en ? "ltr" : "rtl") + "'><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width'></head><body style='margin:0;font-family:sans-serif'>"
                + "<div><b>" + s(company, en ? "NameEn" : "NameAr") + "</b> " + fmt(close[last]) + (en ? " SAR" : " ريال") + "</div>"
                + "<svg viewBox='0 0 300 150' width='100%'><rect width='300' height='150' fill='#f4f8fb'/>"
                + "<polyline fill='none' stroke='" + colour + "' stroke-width='2' points='" + points.toString().trim() + "'/>"
                + "<text x='4' y='14' font-size='10'>" + fmt(max) + "</text><text x='4' y='148' font-size='10'>" + fmt(min) + "</text></svg>"
                + "<div style='font-size:12px'>" + tradingDays.get(0).format(SHOWN) + " – " + tradingDays.get(last).format(SHOWN) + "</div></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    /** The page an article's ShortUrl points at. */
    private void articlePage(HttpExchange ex) throws IOException {
        String id = form(ex.getRequestURI().getRawQuery()).getOrDefault("id", "");
        JsonObject a = find(list(articles, "articles"), "ArticleID", id);
        if (a == null) {
            send(ex, 404, "text/plain", "Not Found");
            return;
        }
        boolean en = s(section(a.get("sectionId").getAsInt()), "languageId").equals("2");
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html dir='" + (en ? "ltr" : "rtl") + "'><head><meta charset='utf-8'><title>"
                + s(a, "Title") + "</title></head><body><h2>" + s(a, "Title") + "</h2><p>" + shown(s(a, "date")) + " / " + s(a, "Source")
                + "</p>" + s(a, "Body") + "</body></html>").replace("{base}", origin()));
    }

    private void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.replace("{base}", origin()).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- company, people, market ----

    private Object companyProfile(Req r) {
        JsonObject d = new JsonObject();
        d.add("BasicInformation", wrap("BasicInformationRows", company.get("basicInformation")));
        d.add("CompanyProfileEntity", company.get("profile"));
        JsonArray milestones = new JsonArray();
        for (JsonObject m : list(company, "milestones")) {
            JsonObject o = pick(m, "TitleEn", "TitleAr", "ArticleIdEn", "ArticleIdAr");
            o.addProperty("CreatedDate", shown(s(m, "date")));
            o.addProperty("ArticleLink", articleLink(s(m, "ArticleIdEn")));
            o.addProperty("ArticleLinkAr", articleLink(s(m, "ArticleIdAr")));
            milestones.add(o);
        }
        d.add("CompanyMilestoneEntity", milestones);
        d.add("CompanyShareHolderEntity", shareholders());
        d.add("CompanyInvestmentEntity", company.get("investments"));
        d.add("CompanySubsidiariesEntity", company.get("subsidiaries"));
        double high = close[0], low = close[0], volumes = 0;
        for (int i = 0; i < close.length; i++) {
            high = Math.max(high, close[i]);
            low = Math.min(low, close[i]);
            volumes += volume[i];
        }
        JsonArray trading = new JsonArray();
        trading.add(row("Period High", "أعلى سعر للفترة", fmt(high)));
        trading.add(row("Period Low", "أدنى سعر للفترة", fmt(low)));
        trading.add(row("Average Daily Volume", "متوسط حجم التداول اليومي", new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(volumes / close.length)));
        trading.add(row("Shares Outstanding (M)", "عدد الأسهم (مليون)", fmt(fin.shares)));
        trading.add(row("Market Cap (USD M)", "القيمة السوقية (مليون دولار)", grouped(lastClose() * fin.shares / fin.sarPerUsd)));
        d.add("CompanyTradingData", wrap("CompanyTradingDataRows", trading));
        d.add("CompanySize", yearTable("companySize", "CompanySizeInfoList", "CompanyInfoList"));
        d.add("FinancialHighlights", yearTable("financialHighlights", "CompanyFinancialInfoList", "FinancialInfoList"));
        return d;
    }

    /** One group per item named in company.json[key], each holding the item's value for the last company.json[key + "Years"] years (all if absent). */
    private JsonObject yearTable(String key, String groupsKey, String rowsKey) {
        List<Financials.Period> years = last(fin.periods("year"), s(company, key + "Years"));
        JsonArray groups = new JsonArray();
        for (JsonElement item : company.getAsJsonArray(key)) {
            JsonArray rows = new JsonArray();
            for (Financials.Period p : years) {
                JsonObject o = new JsonObject();
                o.addProperty("ForYear", p.label);
                o.addProperty("Value", grouped(fin.value(item.getAsString(), p)));
                o.addProperty("TemplateFieldNameEn", item.getAsString());
                o.addProperty("TemplateFieldNameAr", fin.arabicName(item.getAsString()));
                rows.add(o);
            }
            groups.add(wrap(rowsKey, rows));
        }
        JsonObject d = wrap(groupsKey, groups);
        d.add("Years", years(years));
        return d;
    }

    private Object majorShareHolders(Req r) {
        JsonObject d = wrap("MajorShareHolders", shareholders());
        d.add("CompanyForeignOwnerships", company.get("foreignOwnership"));
        return d;
    }

    /** Holdings with their share of the company and market value at the last close. */
    private JsonArray shareholders() {
        JsonArray out = new JsonArray();
        for (JsonObject h : list(company, "shareholders")) {
            JsonObject o = pick(h, "ShareholderNameEn", "ShareholderNameAr", "ShareholderTypeNameEn", "ShareholderTypeNameAr");
            long shares = h.get("shares").getAsLong();
            o.addProperty("NoOfShares", "" + shares);
            o.addProperty("Percentage", fmt(shares / (fin.shares * 1e6) * 100));
            o.addProperty("MarketValue", fmt(shares * lastClose()));
            out.add(o);
        }
        return out;
    }

    private Object boardManagementMembers(Req r) {
        checkCompany(r);
        String type = r.p("companyPositionType").toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        if (type.equals("boardmember") || type.equals("exec")) {
            for (JsonObject m : list(people, type))
                out.add(pick(m, "IsHighlighted", "NameEn", "NameAr", "PositionNameEn", "PositionNameAr", "ProfilePicURL"));
        } else if (type.equals("committee")) {
            for (JsonObject c : list(people, "committee")) {
                JsonArray members = new JsonArray();
                for (JsonObject m : list(c, "members")) {
                    JsonObject o = pick(person(s(m, "person")), "NameEn", "NameAr", "ProfilePicURL");
                    o.add("PositionNameEn", m.get("PositionNameEn"));
                    o.add("PositionNameAr", m.get("PositionNameAr"));
                    members.add(o);
                }
                JsonObject g = pick(c, "NameEn", "NameAr");
                g.add("CommitteeList", members);
                out.add(g);
            }
        } else throw new ApiError(400, "Unknown companyPositionType: " + type);
        return out;
    }

    private Object contactOfficials(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject official : list(people, "officials")) {
            JsonObject who = official.has("person") ? person(s(official, "person")) : official;
            JsonObject o = pick(who, "NameEn", "NameAr");
            o.add("DesignationEn", who.get("PositionNameEn"));
            o.add("DesignationAr", who.get("PositionNameAr"));
            o.add("ImageUrl", who.get("ProfilePicURL"));
            o.add("Phone", official.get("Phone"));
            o.add("Email", official.get("Email"));
            people.getAsJsonObject("officialLabels").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            out.add(o);
        }
        return out;
    }

    private JsonObject person(String id) {
        JsonObject p = find(list(people, "boardmember"), "id", id);
        return p != null ? p : find(list(people, "exec"), "id", id);
    }

    private Object headerValues(Req r) {
        double change = lastClose() - close[close.length - 2];
        JsonObject d = wrap("IndexValue", fmt(lastClose()));
        d.addProperty("ChangeValue", fmt(change));
        d.addProperty("ChangePercentage", fmt(change / close[close.length - 2] * 100));
        d.add("CompanyNameEn", company.get("NameEn"));
        d.add("CompanyNameAr", company.get("NameAr"));
        return d;
    }

    private Object marketResult(Req r) {
        int last = close.length - 1;
        double change = close[last] - close[last - 1];
        JsonArray out = new JsonArray();
        out.add(row("Last Price", "آخر سعر", fmt(close[last])));
        out.add(row("Change", "التغير", fmt(change)));
        out.add(row("Change (%)", "نسبة التغير (%)", fmt(change / close[last - 1] * 100)));
        out.add(row("Prev Close", "الإغلاق السابق", fmt(close[last - 1])));
        out.add(row("Volume", "حجم التداول", new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(volume[last])));
        out.add(row("Market Cap (SAR M)", "القيمة السوقية (مليون ريال)", grouped(close[last] * fin.shares)));
        out.add(row("Last Trade Date", "تاريخ آخر تداول", tradingDays.get(last).format(SHOWN)));
        for (JsonObject b : list(company, "basicInformation"))
            if (s(b, "LabelEn").equals("Website") || s(b, "LabelEn").equals("Email")) out.add(b);
        return out;
    }

    private Object page(Req r) {
        JsonObject pages = company.getAsJsonObject("pages");
        if (!pages.has(r.p("pageType"))) throw new ApiError(404, "No page " + r.p("pageType"));
        return pages.get(r.p("pageType"));
    }

    // ---- articles, press releases, events, media, presentations ----

    private Object sectionArticles(Req r) {
        JsonObject section = section(num(r.p("sectionId"), -1));
        if (section == null) throw new ApiError(404, "No section " + r.p("sectionId"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : list(articles, "articles"))
            if (a.get("sectionId").equals(section.get("id")) && matches(r.p("langaugeId"), s(section, "languageId"))) all.add(a);
        all.sort(NEWEST_FIRST);
        int size = pageSize(r.p("records")), pageNo = num(r.p("pageno"), 1);
        JsonArray items = new JsonArray();
        for (JsonObject a : page(all, size, pageNo)) {
            JsonObject o = pick(a, "ArticleID", "Title", "Source", "LinkedToURL");
            o.addProperty("PublishedOn", shown(s(a, "date")));
            items.add(o);
        }
        // A page that holds no article (an empty section, or past the last page) has no Articles
        // list at all, as the app's null check on it expects.
        JsonObject d = wrap("Articles", items.size() == 0 ? null : items);
        d.add("Name", section.get("Name"));
        d.addProperty("IsMoreArticles", pageNo * size < all.size());
        d.addProperty("TotalPages", "" + (all.size() + size - 1) / size);
        return d;
    }

    private Object articleDetail(Req r) {
        JsonObject a = find(list(articles, "articles"), "ArticleID", r.p("articleId"));
        if (a == null || !matches(r.p("langId"), s(section(a.get("sectionId").getAsInt()), "languageId")))
            throw new ApiError(404, "No article " + r.p("articleId") + " in language " + r.p("langId"));
        JsonObject d = pick(a, "Title", "FileURL", "IconURL", "LinkedToURL", "Body");
        d.addProperty("PublishedOn", shown(s(a, "date")));
        d.add("ArticleSourceName", a.get("Source"));
        d.addProperty("ShortUrl", articleLink(s(a, "ArticleID")));
        return d;
    }

    private Object pressReleases(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : list(articles, "pressReleases"))
            if (matches(r.p("languageId"), s(p, "languageId"))) all.add(p);
        all.sort(NEWEST_FIRST);
        int size = pageSize(r.p("pagesize"));
        JsonArray items = new JsonArray();
        for (JsonObject p : page(all, size, num(r.p("pageno"), 1))) {
            JsonObject o = pick(p, "PressReleaseID", "Title", "Source");
            o.addProperty("PublishedOn", shown(s(p, "date")));
            items.add(o);
        }
        JsonObject d = wrap("PressReleases", items);
        d.addProperty("TotalPages", "" + (all.size() + size - 1) / size);
        return d;
    }

    private Object pressRelease(Req r) {
        JsonObject p = find(list(articles, "pressReleases"), "PressReleaseID", r.p("pressReleaseId"));
        if (p == null) throw new ApiError(404, "No press release " + r.p("pressReleaseId"));
        JsonObject d = pick(p, "Body", "Title", "Source");
        d.addProperty("PublishedOn", shown(s(p, "date")));
        return d;
    }

    /** In date order; the date also gives the /Date(ms)/ form and its day, month and year. */
    private Object events(Req r) {
        List<JsonObject> all = list(events, "events");
        all.sort(NEWEST_FIRST.reversed());
        JsonArray out = new JsonArray();
        for (JsonObject e : all) {
            OffsetDateTime at = OffsetDateTime.parse(s(e, "date"));
            JsonObject o = pick(e, "EventID", "TitleEn", "TitleAr", "TypeEn", "TypeAr", "LocationEn", "Color");
            o.addProperty("OccuredOnDt", "/Date(" + at.toInstant().toEpochMilli() + ")/");
            JsonObject split = new JsonObject();
            split.addProperty("Day", "" + at.getDayOfMonth());
            split.addProperty("MonthEn", at.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            split.addProperty("MonthAr", at.getMonth().getDisplayName(TextStyle.FULL, Locale.forLanguageTag("ar")));
            split.addProperty("Year", "" + at.getYear());
            o.add("OccurredOnSplit", split);
            out.add(o);
        }
        return out;
    }

    /** resourceType "" = all, "image" = items without a video id, "vedio" = videos. */
    private Object irResources(Req r) {
        String type = r.p("resourceType").toLowerCase(Locale.ROOT);
        if (!type.isEmpty() && !type.equals("image") && !type.equals("vedio")) throw new ApiError(400, "Unknown resourceType: " + type);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : list(media, "resources"))
            if (type.isEmpty() || type.equals("vedio") != s(m, "VideoID").isEmpty()) all.add(m);
        all.sort(NEWEST_FIRST);
        JsonArray out = new JsonArray();
        for (JsonObject m : page(all, pageSize(r.p("records")), num(r.p("pageno"), 1))) {
            JsonObject o = pick(m, "VideoID", "CreativeUrl", "CreativeThumbnailUrl", "CaptionEn", "CaptionAr", "VideoDuration");
            o.addProperty("CreatedOn", shown(s(m, "date")));
            o.addProperty("TotalRecords", "" + all.size());
            out.add(o);
        }
        return out;
    }

    /** reporttypeid 0 = every type. */
    private Object investorsPresentation(Req r) {
        int typeId = num(r.p("reporttypeid"), 0);
        List<JsonObject> all = list(reports, "presentations");
        all.sort(NEWEST_FIRST);
        JsonArray out = new JsonArray();
        for (JsonObject p : all) {
            if (typeId != 0 && p.get("typeId").getAsInt() != typeId) continue;
            JsonObject type = find(list(reports, "presentationTypes"), "CompanyOtherReportTypeID", s(p, "typeId"));
            JsonObject o = pick(p, "DescriptionEn", "DescriptionAr", "AttachLinkUrlEn", "AttachLinkUrlAr");
            o.add("TypeNameEn", type.get("TypeNameEn"));
            o.add("TypeNameAr", type.get("TypeNameAr"));
            o.addProperty("CreatedOn", "/Date(" + LocalDate.parse(s(p, "date")).atTime(12, 0).atZone(RIYADH).toInstant().toEpochMilli() + ")/");
            out.add(o);
        }
        JsonObject d = wrap("OtherReportsWithTypes", out);
        d.add("OtherReportTypes", reports.get("presentationTypes"));
        return d;
    }

    // ---- financial statements, ratios, segments, report files ----

    private Object financialStatementsWithHistory(Req r) {
        List<Financials.Period> periods = last(fin.periods(periodKind(STATEMENT_PERIODS, r.p("period"))), r.p("limit"));
        JsonArray items = new JsonArray();
        for (JsonObject item : list(fin.data, "statements")) {
            String name = s(item, "NameEn");
            items.add(figures(pick(item, "NameEn", "NameAr"), periods, fin.hasFigures(name) ? p -> fin.value(name, p) : null, true));
        }
        JsonObject d = wrap("AnyFinancialValue", items);
        d.add("Years", years(periods));
        return d;
    }

    private Object financialRatioWithHistory(Req r) {
        List<Financials.Period> periods = last(fin.periods(periodKind(RATIO_PERIODS, r.p("period"))), r.p("limit"));
        JsonArray groups = new JsonArray();
        for (JsonObject g : list(fin.data, "ratioGroups")) {
            JsonArray items = new JsonArray();
            for (JsonObject def : list(g, "ratios"))
                items.add(figures(pick(def, "NameEn", "NameAr"), periods, p -> fin.ratio(def, p), def.has("money")));
            JsonObject o = pick(g, "FieldGroupEn", "FieldGroupAr");
            o.add("AnyFinancialValue", items);
            groups.add(o);
        }
        JsonObject d = wrap("FinancialRatioGroups", groups);
        d.add("Years", years(periods));
        return d;
    }

    /** One period's ratios plus the market ratios at the last close: the latest year unless year/period name another. */
    private Object financialRatio(Req r) {
        checkCompany(r);
        List<Financials.Period> periods = fin.periods(periodKind(RATIO_PERIODS, r.p("period").isEmpty() ? "year" : r.p("period")));
        Financials.Period at = periods.get(periods.size() - 1);
        if (!r.p("year").isEmpty()) {
            at = null;
            for (Financials.Period p : periods)
                if (p.label.equalsIgnoreCase(r.p("year")) || p.label.endsWith(r.p("year"))) at = p;
            if (at == null) throw new ApiError(404, "No period " + r.p("year"));
        }
        JsonArray items = new JsonArray();
        for (JsonObject def : fin.ratios) {
            JsonObject o = pick(def, "NameEn", "NameAr");
            o.addProperty("Value", fmt(fin.ratio(def, at)));
            items.add(o);
        }
        for (JsonObject def : list(fin.data, "marketRatios")) {
            JsonObject o = pick(def, "NameEn", "NameAr");
            o.addProperty("Value", fmt(lastClose() / fin.ratio(fin.ratio(s(def, "ratio")), at)));
            items.add(o);
        }
        JsonObject d = wrap("AnyFinancialValue", items);
        d.add("Years", years(List.of(at)));
        return d;
    }

    /** Each segment's share of the company's figure, per year as given in financials.json. */
    private Object businessGeographicSegment(Req r) {
        List<Financials.Period> periods = last(fin.periods(periodKind(STATEMENT_PERIODS, r.p("period"))), r.p("limit"));
        JsonObject segments = fin.data.getAsJsonObject("segments"), d = new JsonObject();
        for (String key : new String[]{"businessSegment", "geographicSegment"}) {
            JsonObject seg = segments.getAsJsonObject(key);
            JsonObject o = pick(seg, "SegmentDefinitionTabHeadEn", "SegmentDefinitionTabHeadAr", "SegmentDefinitionHeadEn", "SegmentDefinitionHeadAr");
            JsonArray definitions = new JsonArray(), groups = new JsonArray();
            for (JsonObject item : list(seg, "items")) definitions.add(pick(item, "NameEn", "NameAr", "DescriptionEn", "DescriptionAr"));
            for (JsonObject g : list(segments, "groups")) {
                JsonArray items = new JsonArray();
                for (JsonObject item : list(seg, "items")) {
                    double[] share = GSON.fromJson(item.get("share"), double[].class);
                    items.add(figures(pick(item, "NameEn", "NameAr"), periods,
                            p -> fin.value(s(g, "item"), p) * share[p.year() - fin.firstYear], true));
                }
                JsonObject group = pick(g, "FieldGroupEn", "FieldGroupAr");
                group.add("AnyFinancialValue", items);
                groups.add(group);
            }
            o.add("Years", years(periods));
            o.add("SegmentDefinition", definitions);
            o.add("FinancialRatioGroupEntities", groups);
            d.add(key, o);
        }
        return d;
    }

    /**
     * period "" = the year given in year, else "quarter"/"interim" with the period's label in periodval.
     * A report kind is left out for the periods listed in its "missing" (not published).
     */
    private Object financialPdfReports(Req r) {
        String kind = r.p("period").isEmpty() ? "year" : periodKind(STATEMENT_PERIODS, r.p("period"));
        String label = kind.equals("year") ? r.p("year") : r.p("periodval");
        JsonArray out = new JsonArray();
        for (Financials.Period p : fin.periods(kind))
            if (p.label.equalsIgnoreCase(label) && (r.p("year").isEmpty() || r.p("year").equals("" + p.year())))
                for (JsonObject k : list(reports.getAsJsonObject("financialReportKinds"), kind))
                    if (!k.has("missing") || !k.getAsJsonArray("missing").contains(GSON.toJsonTree(p.label))) out.add(reportFiles(k, p.label));
        return out;
    }

    /** The financial statements of every quarter and year, by row (Q1..Q4, Annual) and year column; "" before a row's arabicSince. */
    private Object allFinancialPdfReports(Req r) {
        List<Financials.Period> years = fin.periods("year");
        JsonArray rows = new JsonArray();
        for (JsonObject row : list(reports, "allReportsRows")) {
            JsonObject statements = list(reports.getAsJsonObject("financialReportKinds"), s(row, "period")).get(0);
            JsonArray values = new JsonArray();
            for (Financials.Period y : years) {
                JsonObject files = pick(reportFiles(statements, String.format(s(row, "label"), y.label)), "PDFFileURLEn", "PDFFileURLAr");
                if (y.year() < num(s(row, "arabicSince"), 0)) files.addProperty("PDFFileURLAr", "");
                values.add(files);
            }
            JsonObject o = pick(row, "PeriodEn", "PeriodAr");
            o.add("Values", values);
            rows.add(o);
        }
        JsonObject d = wrap("FinancialPDFReports", rows);
        d.add("Years", years(years));
        return d;
    }

    private JsonObject reportFiles(JsonObject kind, String label) {
        JsonObject o = pick(kind, "IsManagementReport", "ReportTypeEn", "ReportTypeAr");
        String doc = s(kind, "doc") + "-" + label.replace(' ', '-').toLowerCase(Locale.ROOT);
        o.addProperty("PDFFileURLEn", "{base}/files/pdf/report-en.pdf?doc=" + doc);
        o.addProperty("PDFFileURLAr", "{base}/files/pdf/report-ar.pdf?doc=" + doc);
        return o;
    }

    /** Values: one {ValueUSD, ValueSAR} per period; blank for headings (value null); USD = SAR / 3.75 for money. */
    private JsonObject figures(JsonObject item, List<Financials.Period> periods, ToDoubleFunction<Financials.Period> value, boolean money) {
        JsonArray values = new JsonArray();
        for (Financials.Period p : periods) {
            double sar = value == null ? 0 : value.applyAsDouble(p);
            JsonObject v = new JsonObject();
            v.addProperty("ValueUSD", value == null ? "" : fmt(money ? sar / fin.sarPerUsd : sar));
            v.addProperty("ValueSAR", value == null ? "" : fmt(sar));
            values.add(v);
        }
        item.add("Values", values);
        return item;
    }

    private static String periodKind(Map<String, String> kinds, String period) {
        String kind = kinds.get(period.toLowerCase(Locale.ROOT));
        if (kind == null) throw new ApiError(400, "Unknown period: " + period);
        return kind;
    }

    /** The last `limit` periods (all when limit is empty), oldest first. */
    private static List<Financials.Period> last(List<Financials.Period> periods, String limit) {
        return periods.subList(Math.max(0, periods.size() - num(limit, periods.size())), periods.size());
    }

    private static JsonArray years(List<Financials.Period> periods) {
        JsonArray out = new JsonArray();
        for (Financials.Period p : periods) out.add(wrap("Year", p.label));
        return out;
    }

    // ---- devices and notifications ----

    private Object registerEndPoint(Req r) {
        if (r.p("deviceToken").isEmpty()) throw new ApiError(400, "deviceToken is required");
        JsonObject device = device(r.p("deviceToken"));
        JsonObject registration = new JsonObject();
        for (String k : new String[]{"devicetype", "version", "sversion", "timeZone"}) registration.addProperty(k, r.p(k));
        synchronized (device) {
            device.add("Registration", registration);
            return device.deepCopy();
        }
    }

    /** Kept per Device-Token as (notificationType, lang) pairs; answers the device's record. Disabling a pair the device does not hold is refused. */
    private Object subscription(Req r, boolean on) {
        String type = r.p("notificationType"), lang = r.p("lang");
        if (!config.getAsJsonArray("notificationTypes").contains(GSON.toJsonTree(type))) throw new ApiError(400, "Unknown notificationType: " + type);
        if (!config.getAsJsonArray("languages").contains(GSON.toJsonTree(lang))) throw new ApiError(400, "Unknown lang: " + lang);
        JsonObject device = device(r.deviceToken), pair = wrap("notificationType", type);
        pair.addProperty("lang", lang);
        synchronized (device) {
            JsonArray subs = device.getAsJsonArray("Subscriptions");
            if (!subs.remove(pair) && !on) throw new ApiError(404, "No " + type + "/" + lang + " subscription for this device");
            if (on) subs.add(pair);
            return device.deepCopy();
        }
    }

    private JsonObject device(String token) {
        return devices.computeIfAbsent(token, t -> {
            JsonObject d = wrap("DeviceToken", t);
            d.add("Subscriptions", new JsonArray());
            return d;
        });
    }

    // ---- helpers ----

    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator.comparing((JsonObject o) -> s(o, "date")).reversed();

    private static JsonObject load(Path dir, String name) throws IOException {
        return GSON.fromJson(Files.readString(dir.resolve(name + ".json"), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The objects of the array o[key]; an absent key gives an empty list. */
    static List<JsonObject> list(JsonObject o, String key) {
        JsonElement a = o.get(key);
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) if (s(o, key).equals(value)) return o;
        return null;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.get(k));
        return o;
    }

    private static JsonObject wrap(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, GSON.toJsonTree(value));
        return o;
    }

    private static JsonObject row(String labelEn, String labelAr, String value) {
        JsonObject o = wrap("LabelEn", labelEn);
        o.addProperty("LabelAr", labelAr);
        o.addProperty("ValueEn", value);
        o.addProperty("ValueAr", value);
        return o;
    }

    private static <T> List<T> page(List<T> all, int size, int pageNo) {
        int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private int pageSize(String value) {
        int size = num(value, config.get("defaultPageSize").getAsInt());
        if (size < 1) throw new ApiError(400, "Page size must be positive: " + value);
        return size;
    }

    private static int num(String value, int empty) {
        if (value.isEmpty()) return empty;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Not a number: " + value);
        }
    }

    /** An empty request value matches any. */
    private static boolean matches(String requested, String actual) {
        return requested.isEmpty() || requested.equals(actual);
    }

    private void checkCompany(Req r) {
        if (!matches(r.p("companyID"), s(config, "companyId"))) throw new ApiError(404, "No company " + r.p("companyID"));
    }

    private JsonObject section(int id) {
        return find(list(articles, "sections"), "id", "" + id);
    }

    private String articleLink(String id) {
        return find(list(articles, "articles"), "ArticleID", id) == null ? "" : "{base}/article?id=" + id;
    }

    private double lastClose() {
        return close[close.length - 1];
    }

    /** Two decimals, with no "-0.00". */
    static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", Math.round(d * 100) / 100.0 + 0.0);
    }

    /** Thousands grouped, negatives in parentheses: "(1,234.50)". */
    private static String grouped(double d) {
        return new DecimalFormat("#,##0.00;(#,##0.00)", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(d);
    }

    private static String shown(String date) {
        return LocalDate.parse(date.substring(0, 10)).format(SHOWN);
    }
}
