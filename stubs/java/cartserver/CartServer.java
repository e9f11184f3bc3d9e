/*
 * Stand-in for the cart server (not part of the app): a small HTTP server on this machine that
 * keeps one cart in memory, seeded from stubs/cart-seed.json (the cart in CartResponse's JSON
 * form), with the coupons, promotion rules, catalogue and config of stubs/cart-server-data.json.
 * It answers POST /client.action?functionId=<id> (body: a JSON object) with a JSON object; cart
 * changes answer with the whole cart, its counts and totals worked out from the cart. A bad body,
 * an unknown functionId or an unknown item gets status 400 and {resultCode: -1, resultMsg}.
 * Cart changes (items as ShoppingBaseController sends them): cartView, cartCheck {checked, all |
 * shops | skus, packs}, cartChangeNum, cartRemove, cartFavorite, cartChangePromotion, cartRemoveGift,
 * cartSwitch {switchType "1" | "2" | "3", packs}, cartAdd. Others: balanceBeans, cartCouponList {venderId}, fetchCoupon
 * {couponId | roleId}, fetchBathCoupon {couponInfo}, cartConfig, cartBizData {vendors}, cartMiniInfo
 * {skuId}, cartRecommend {page, skuIds, screen}, addressList (the user's delivery addresses). An empty
 * cart is answered without its info, with the flash sale (scrambleInfo) of stubs/cart-server-data.json.
 * Start: java cartserver.CartServer [port] (or the port of the system property cart.host).
 */
package cartserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public final class CartServer {

    private static HttpServer server;
    private static JSONObject cart;
    private static JSONObject data;
    private static Set<String> received;
    private static JSONArray favorites;
    private static String message;

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("cart.host", "");
        int port = start(Integer.parseInt(args.length > 0 ? args[0] : host.substring(host.lastIndexOf(':') + 1)));
        System.out.println("cart server stand-in on port " + port + ", cart from stubs/cart-seed.json");
    }

    /** Starts on the loopback address with a fresh cart from the seed; returns the port (0 picks one). */
    public static int start(int port) throws IOException {
        stop();
        return open(port);
    }

    private static synchronized int open(int port) throws IOException {
        cart = read("stubs/cart-seed.json");
        data = read("stubs/cart-server-data.json");
        received = new HashSet<>();
        favorites = new JSONArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/client.action", CartServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static void stop() {
        HttpServer running;
        synchronized (CartServer.class) {
            running = server;
            server = null;
        }
        // Not under the lock: stopping waits for the request in hand, which needs the lock.
        if (running != null) {
            running.stop(0);
        }
    }

    /** Empties the cart, as a new user's is. */
    public static synchronized void empty() {
        cart.getJSONObject("info").put("cartResponseShops", new JSONArray());
    }

    /** Turns a remote switch of the config the server gives (its switchInfoMap). */
    public static synchronized void setSwitch(String key, String value) {
        data.getJSONObject("config").getJSONObject("cartConfigDetail").getJSONObject("switchInfoMap").put(key, value);
    }

    /** Runs a request on the cart here, as a client's POST would (for setting up a test). */
    public static synchronized JSONObject call(String functionId, JSONObject body) {
        message = "";
        return answer(functionId, body);
    }

    private static JSONObject read(String path) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        int status = HttpURLConnection.HTTP_OK;
        try {
            String query = exchange.getRequestURI().getQuery();
            String functionId = query != null && query.startsWith("functionId=") ? query.substring(11) : "";
            Object body;
            try {
                body = JSON.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                body = null;
            }
            if (!(body instanceof JSONObject) || !"POST".equals(exchange.getRequestMethod())) {
                throw new IllegalArgumentException("the request's body is not a JSON object");
            }
            synchronized (CartServer.class) {
                message = "";
                reply = answer(functionId, (JSONObject) body);
            }
        } catch (RuntimeException e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            reply = new JSONObject().fluentPut("resultCode", -1).fluentPut("resultMsg", e instanceof IllegalArgumentException ? e.getMessage() : "bad request: " + e);
        }
        byte[] bytes = text(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject answer(String functionId, JSONObject body) {
        switch (functionId) {
            case "cartView":
                break;
            case "cartCheck":
                check(body);
                break;
            case "cartChangeNum":
                for (Hit hit : hits(body)) {
                    setNum(hit.item, hit.entry.getIntValue("num"));
                }
                break;
            case "cartRemove":
                remove(hits(body));
                break;
            case "cartFavorite":
                List<Hit> moved = hits(body);
                for (Hit hit : moved) {
                    favorites.add(id(hit.item));
                }
                remove(moved);
                message = "Moved to your favourites";
                break;
            case "cartChangePromotion":
                for (Hit hit : hits(body)) {
                    choosePromotion(hit.item, hit.entry);
                }
                break;
            case "cartRemoveGift":
                for (Hit hit : hits(body)) {
                    for (String key : new String[]{"mustGifts", "gifts", "affixes"}) {
                        list(hit.item, key).removeIf(gift -> Objects.equals(((JSONObject) gift).getString("skuId"), hit.entry.getString("giftId")));
                    }
                }
                break;
            case "cartSwitch":
                String switchType = body.getString("switchType");
                if (!"1".equals(switchType) && !"2".equals(switchType) && !"3".equals(switchType)) {
                    throw new IllegalArgumentException("unknown switchType: " + switchType);
                }
                // The services of an item (named as the pack): "1" binds the listed ones in place of
                // its own, "2" takes all off, "3" takes the listed ones off.
                for (Hit hit : hits(new JSONObject().fluentPut("skus", body.get("packs")))) {
                    Set<String> ids = ids(hit.entry.getJSONArray("servicePlus"));
                    JSONArray bound = kept(hit.item, "servicePlus");
                    bound.removeIf(service -> !"3".equals(switchType) || ids.contains(((JSONObject) service).getString("skuId")));
                    for (String id : "1".equals(switchType) ? ids : Collections.<String>emptySet()) {
                        bound.add(service(hit.item, id));
                    }
                }
                break;
            case "cartAdd":
                for (JSONObject entry : entries(body, "skus")) {
                    add(entry.getString("skuId"), Math.max(1, entry.getIntValue("num")));
                }
                message = "Added to your cart";
                break;
            case "balanceBeans":
                return ok().fluentPut("remainNum", data.getIntValue("beanBalance"));
            case "cartCouponList":
                return couponList(body.getIntValue("venderId"));
            case "fetchCoupon":
                return receive(body.containsKey("couponId") ? body.getString("couponId") : body.getString("roleId"));
            case "fetchBathCoupon":
                int count = 0;
                for (JSONObject info : entries(body, "couponInfo")) {
                    JSONObject coupon = coupon(info.getString("batchId"));
                    if (coupon != null && received.add(coupon.getString("couponId"))) {
                        count++;
                    }
                }
                return ok().fluentPut("resultCode", count > 0 ? 999 : 2).fluentPut("resultMsg", count > 0 ? count + " coupon(s) received" : "No coupons to receive");
            case "cartConfig":
                return ok().fluentPut("cartConfigInfo", data.get("config"));
            case "cartBizData":
                return bizData(body);
            case "cartMiniInfo":
                return miniInfo(body.getString("skuId"));
            case "cartRecommend":
                return recommend(body);
            case "addressList":
                return ok().fluentPut("addresses", data.get("addresses"));
            default:
                throw new IllegalArgumentException("unknown functionId: " + functionId);
        }
        recompute();
        JSONObject reply = copy(cart).fluentPut("resultCode", 0).fluentPut("resultMsg", message);
        if (shops().isEmpty()) {
            // An empty cart comes without its info, with the flash sale in its place.
            reply.remove("info");
            reply.put("scrambleInfo", scramble());
        }
        return reply;
    }

    // Written out in full: a list shared by two entries is written twice, not as a reference.
    private static String text(Object json) {
        return JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static JSONObject copy(JSONObject json) {
        return JSON.parseObject(text(json));
    }

    private static JSONObject ok() {
        return new JSONObject().fluentPut("resultCode", 0).fluentPut("resultMsg", "");
    }

    // ---- the cart's items ----

    /** An item that a request names, the list it is in, and the request's entry for it. */
    private static final class Hit {
        final JSONArray list;
        final JSONObject item;
        final JSONObject entry;

        Hit(JSONArray list, JSONObject item, JSONObject entry) {
            this.list = list;
            this.item = item;
            this.entry = entry;
        }
    }

    private static List<JSONObject> entries(JSONObject owner, String key) {
        List<JSONObject> entries = new ArrayList<>();
        for (Object entry : list(owner, key)) {
            entries.add((JSONObject) entry);
        }
        return entries;
    }

    /** The owner's list under key; an empty one, not kept, when it has none. */
    private static JSONArray list(JSONObject owner, String key) {
        JSONArray list = owner.getJSONArray(key);
        return list != null ? list : new JSONArray();
    }

    private static JSONArray kept(JSONObject owner, String key) {
        if (!owner.containsKey(key)) {
            owner.put(key, new JSONArray());
        }
        return owner.getJSONArray(key);
    }

    private static List<JSONObject> shops() {
        return entries(cart.getJSONObject("info"), "cartResponseShops");
    }

    private static String id(JSONObject item) {
        return item.containsKey("skuId") ? item.getString("skuId") : item.getString("packId");
    }

    private static Set<String> ids(JSONArray entries) {
        Set<String> ids = new HashSet<>();
        for (int i = 0; entries != null && i < entries.size(); i++) {
            ids.add(id(entries.getJSONObject(i)));
        }
        return ids;
    }

    private static boolean isPack(JSONObject item) {
        return item.getIntValue("itemType") != 1;
    }

    private static Hit find(List<JSONArray> lists, JSONObject entry) {
        for (JSONArray list : lists) {
            for (int i = 0; i < list.size(); i++) {
                if (Objects.equals(id(list.getJSONObject(i)), id(entry))) {
                    return new Hit(list, list.getJSONObject(i), entry);
                }
            }
        }
        throw new IllegalArgumentException("no such item in the cart: " + id(entry));
    }

    /** The items of skus and packs; a pack entry with skus names those of its children or gifts. */
    private static List<Hit> hits(JSONObject body) {
        List<JSONArray> top = new ArrayList<>();
        for (JSONObject shop : shops()) {
            top.add(list(shop, "cartSummary"));
        }
        List<Hit> hits = new ArrayList<>();
        for (JSONObject entry : entries(body, "skus")) {
            hits.add(find(top, entry));
        }
        for (JSONObject entry : entries(body, "packs")) {
            Hit pack = find(top, entry);
            List<JSONObject> children = entries(entry, "skus");
            // A promotion group is no item of its own: named without its items, it names none.
            if (children.isEmpty() && pack.item.getIntValue("itemType") == 3) {
                hits.add(pack);
            }
            for (JSONObject child : children) {
                List<JSONArray> lists = new ArrayList<>();
                lists.add(list(pack.item, "childItems"));
                lists.add(list(pack.item, "gifts"));
                hits.add(find(lists, child));
            }
        }
        return hits;
    }

    private static void check(JSONObject body) {
        boolean on = body.getBooleanValue("checked");
        List<JSONObject> items = new ArrayList<>();
        for (Hit hit : hits(body)) {
            items.add(hit.item);
        }
        for (JSONObject shop : shops()) {
            boolean named = body.getBooleanValue("all");
            for (JSONObject entry : entries(body, "shops")) {
                named |= entry.getIntValue("venderId") == shop.getIntValue("venderId") && Objects.equals(entry.getString("storeId"), shop.getString("storeId"));
            }
            if (named) {
                items.addAll(entries(shop, "cartSummary"));
            }
        }
        for (JSONObject item : items) {
            setChecked(item, on);
        }
    }

    private static void setChecked(JSONObject item, boolean on) {
        if (on && item.getIntValue("stockCode") == 1) {
            message = item.getString("name") + " is out of stock";
            return;
        }
        item.put("checkType", on ? 1 : 0);
        for (Object child : list(item, "childItems")) {
            setChecked((JSONObject) child, on);
        }
    }

    /** Sets the quantity within the item's limits: its least buy, its maxNum and the stock left. */
    private static void setNum(JSONObject item, int num) {
        int low = Math.max(1, item.getIntValue("lowestBuy"));
        int high = item.getIntValue("maxNum") > 0 ? item.getIntValue("maxNum") : Integer.MAX_VALUE;
        for (Object child : isPack(item) && item.getIntValue("maxNum") == 0 ? list(item, "childItems") : new JSONArray()) {
            int max = ((JSONObject) child).getIntValue("maxNum");
            high = max > 0 ? Math.min(high, max) : high;
        }
        int left = item.getIntValue("remainNum");
        high = left > 0 ? Math.min(high, left) : high;
        int fixed = Math.max(low, Math.min(high, num));
        if (fixed != num) {
            message = fixed > num ? "At least " + low + " must be bought" : "Only " + high + " can be bought";
        }
        item.put("num", fixed);
    }

    private static void remove(List<Hit> hits) {
        for (Hit hit : hits) {
            hit.list.remove(hit.item);
        }
        // Packs and shops left with no items go too.
        for (JSONObject shop : shops()) {
            list(shop, "cartSummary").removeIf(item -> isPack((JSONObject) item) && list((JSONObject) item, "childItems").isEmpty());
        }
        kept(cart.getJSONObject("info"), "cartResponseShops").removeIf(shop -> list((JSONObject) shop, "cartSummary").isEmpty());
    }

    /** Picks the entry's promotion (or price) among the item's; a bean promotion id of -1 drops it. */
    private static void choosePromotion(JSONObject item, JSONObject entry) {
        long beans = entry.getLongValue("jBeanPromotionId");
        JSONObject bean = item.getJSONObject("jBeanPromotion");
        if (beans != 0 && bean != null) {
            bean.put("checkType", bean.getLongValue("id") == beans ? 1 : 0);
            return;
        }
        int id = entry.getIntValue("promotionId");
        id = id != 0 ? id : entry.getIntValue("skuPromotionId") != 0 ? entry.getIntValue("skuPromotionId") : entry.getIntValue("activePromotionId");
        for (String key : new String[]{"canSelectPromotions", "priceList"}) {
            JSONArray promotions = list(item, key);
            if (hasId(promotions, id)) {
                for (Object promotion : promotions) {
                    ((JSONObject) promotion).put("checkType", ((JSONObject) promotion).getIntValue("id") == id ? 1 : 0);
                }
                if ("priceList".equals(key)) {
                    // The item shows the price it now sells at.
                    item.put("priceShow", money(price(item)));
                }
                return;
            }
        }
        throw new IllegalArgumentException("no promotion " + id + " for " + id(item));
    }

    private static boolean hasId(JSONArray promotions, int id) {
        for (Object promotion : promotions) {
            if (((JSONObject) promotion).getIntValue("id") == id) {
                return true;
            }
        }
        return false;
    }

    /** Adds a product of the catalogue, or more of it when the cart has it. */
    private static void add(String skuId, int num) {
        for (JSONObject shop : shops()) {
            for (Object item : list(shop, "cartSummary")) {
                if (skuId.equals(((JSONObject) item).getString("skuId"))) {
                    setNum((JSONObject) item, ((JSONObject) item).getIntValue("num") + num);
                    return;
                }
            }
        }
        JSONObject item = product(skuId);
        if (item == null) {
            throw new IllegalArgumentException("no such product: " + skuId);
        }
        item = copy(item);
        int venderId = (Integer) item.remove("venderId");
        item.remove("colorSize");
        item.remove("services");
        item.remove("originalPrice");
        item.put("checkType", 1);
        setNum(item, num);
        kept(shop(venderId, item.getString("storeId")), "cartSummary").add(item);
    }

    /** The shop of the vendor; a local store (storeId) of an O2O vendor is a shop of its own. */
    private static JSONObject shop(int venderId, String storeId) {
        for (JSONObject shop : shops()) {
            if (shop.getIntValue("venderId") == venderId && Objects.equals(shop.getString("storeId"), storeId)) {
                return shop;
            }
        }
        for (Object shop : data.getJSONArray("shops")) {
            if (((JSONObject) shop).getIntValue("venderId") == venderId && Objects.equals(((JSONObject) shop).getString("storeId"), storeId)) {
                JSONObject copy = copy((JSONObject) shop);
                kept(cart.getJSONObject("info"), "cartResponseShops").add(copy);
                return copy;
            }
        }
        throw new IllegalArgumentException("no shop " + venderId);
    }

    private static JSONObject product(String skuId) {
        for (Object product : data.getJSONArray("products")) {
            if (((JSONObject) product).getString("skuId").equals(skuId)) {
                return (JSONObject) product;
            }
        }
        return null;
    }

    /** The cart's sku with this id, in a pack or not; null when the cart has none. */
    private static JSONObject inCart(String skuId, List<JSONObject> items) {
        for (JSONObject item : items) {
            JSONObject found = skuId.equals(item.getString("skuId")) ? item : inCart(skuId, entries(item, "childItems"));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JSONObject inCart(String skuId) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject shop : shops()) {
            items.addAll(entries(shop, "cartSummary"));
        }
        return inCart(skuId, items);
    }

    // ---- counts and totals ----

    private static String money(double amount) {
        return String.format(Locale.ROOT, "฿%.2f", amount);
    }

    private static double price(JSONObject item) {
        for (Object promotion : list(item, "priceList")) {
            if (((JSONObject) promotion).getIntValue("checkType") == 1) {
                return ((JSONObject) promotion).getDoubleValue("price");
            }
        }
        return item.getDoubleValue("price");
    }

    /** What the sku's chosen promotion takes off, by the rules of the server data. */
    private static double discount(JSONObject sku, double amount, List<String> names) {
        for (Object option : list(sku, "canSelectPromotions")) {
            JSONObject promotion = (JSONObject) option;
            JSONObject rule = data.getJSONObject("promotions").getJSONObject(promotion.getString("id"));
            if (promotion.getIntValue("checkType") == 1 && rule != null) {
                double off = rule.containsKey("over") ? (amount >= rule.getDoubleValue("over") ? rule.getDoubleValue("off") : 0)
                        : (sku.getIntValue("num") >= rule.getIntValue("minNum") ? amount * rule.getDoubleValue("percentOff") / 100 : 0);
                if (off > 0) {
                    names.add(promotion.getString("title"));
                }
                return off;
            }
        }
        return 0;
    }

    /** Counts and totals of the checked items, for the cart, each shop, and the tabs. */
    private static void recompute() {
        JSONArray checked = new JSONArray();
        List<String> promotionNames = new ArrayList<>();
        List<String> packNames = new ArrayList<>();
        double gross = 0;
        double promotions = 0;
        double packs = 0;
        int wares = 0;
        int lines = 0;
        int cuts = 0;
        int newPrices = 0;
        JSONArray offered = new JSONArray();
        for (JSONObject shop : shops()) {
            double amount = 0;
            int beans = 0;
            boolean all = true;
            List<JSONObject> items = entries(shop, "cartSummary");
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.get(i);
                List<JSONObject> children = entries(item, "childItems");
                if (!children.isEmpty()) {
                    // A pack is checked when all its items are.
                    boolean allChecked = true;
                    for (JSONObject child : children) {
                        allChecked &= child.getIntValue("checkType") == 1;
                    }
                    item.put("checkType", allChecked ? 1 : 0);
                }
                boolean on = item.getIntValue("checkType") == 1;
                if (!isPack(item)) {
                    spec(item);
                    // Its "view similar" button shows when the catalogue has products like it.
                    item.put("recommend", !similar(Collections.singleton(item.getIntValue("cid"))).isEmpty());
                    // A price cut: it costs less now than when it was put in the cart (addedPrice).
                    double cut = item.getDoubleValue("addedPrice") - price(item);
                    item.put("addPriceStr", cut > 0 ? money(cut) + " less than when added" : null);
                    cuts += cut > 0 ? 1 : 0;
                }
                if (isPack(item) && item.getIntValue("itemType") != 3) {
                    // A promotion group: its items count one by one.
                    items.addAll(children);
                    continue;
                }
                // An item out of stock can't be checked, so it doesn't hold the shop back.
                all &= on || item.getIntValue("stockCode") == 1;
                lines += isPack(item) ? children.size() : 1;
                if (!on) {
                    continue;
                }
                int num = item.getIntValue("num");
                amount += price(item) * num;
                if (isPack(item)) {
                    packs += item.getDoubleValue("rePrice") * num;
                    packNames.add(item.getString("name"));
                    for (JSONObject child : children) {
                        int childNum = child.getIntValue("num") * num;
                        checked.add(new JSONObject().fluentPut("skuId", child.getString("skuId")).fluentPut("num", childNum));
                        wares += childNum;
                    }
                } else {
                    promotions += discount(item, price(item) * num, promotionNames);
                    JSONObject bean = item.getJSONObject("jBeanPromotion");
                    beans += bean != null && bean.getIntValue("checkType") == 1 ? bean.getIntValue("needJBeanNum") : 0;
                    checked.add(new JSONObject().fluentPut("skuId", item.getString("skuId")).fluentPut("num", num));
                    wares += num;
                    newPrices += item.containsKey("newPrice") ? 1 : 0;
                }
            }
            // Offered at checkout: the shop's checkout coupons not yet received whose minimum its checked items reach.
            JSONArray coupons = data.getJSONObject("coupons").getJSONArray(shop.getString("venderId"));
            for (int i = 0; coupons != null && amount > 0 && i < coupons.size(); i++) {
                JSONObject coupon = coupons.getJSONObject(i);
                if (coupon.getBooleanValue("atCheckout") && !received.contains(coupon.getString("couponId")) && amount >= coupon.getDoubleValue("quota")) {
                    offered.add(new JSONObject().fluentPut("batchId", coupon.getString("mBatchId")));
                }
            }
            double minimum = data.getJSONObject("minAmounts").getDoubleValue(shop.getString("venderId"));
            shop.put("isChecked", all);
            shop.put("vendorPrice", amount);
            shop.put("totalJBean", beans);
            shop.put("isFreeShipping", shop.getDoubleValue("freeFreight") > 0 && amount >= shop.getDoubleValue("freeFreight"));
            shop.put("belowMoney", amount > 0 && amount < minimum
                    ? money(minimum - amount) + " more to reach the " + money(minimum) + " delivery minimum" : "");
            gross += amount;
        }
        JSONArray detail = new JSONArray();
        if (promotions > 0) {
            detail.add(new JSONObject().fluentPut("itemType", "1").fluentPut("itemName", "Promotions").fluentPut("price", "-" + money(promotions)).fluentPut("subItemNames", promotionNames));
        }
        if (packs > 0) {
            detail.add(new JSONObject().fluentPut("itemType", "2").fluentPut("itemName", "Bundle savings").fluentPut("price", "-" + money(packs)).fluentPut("subItemNames", packNames));
        }
        cart.getJSONObject("info")
                .fluentPut("checkedStatisticsSkuList", checked)
                .fluentPut("checkedWareNum", wares)
                .fluentPut("checkedNewPriceNum", newPrices)
                .fluentPut("promotionCouponList", offered.isEmpty() ? null : offered)
                .fluentPut("rePrice", promotions + packs)
                .fluentPut("priceShow", money(gross - promotions - packs))
                .fluentPut("preferentialDetail", detail)
                .fluentPut("tabMenuList", new JSONArray().fluentAdd(new JSONObject().fluentPut("tabName", "All").fluentPut("productNum", lines).fluentPut("otherProductNum", 0))
                        .fluentAdd(new JSONObject().fluentPut("tabName", "Price cut").fluentPut("productNum", cuts).fluentPut("otherProductNum", lines - cuts)));
    }

    /** The flash sale of an empty cart: its products from the catalogue, and the time left in this round. */
    private static JSONObject scramble() {
        JSONObject sale = data.getJSONObject("seckill");
        long round = sale.getLongValue("roundHours") * 3600000L;
        JSONArray skus = new JSONArray();
        for (Object skuId : sale.getJSONArray("skuIds")) {
            JSONObject product = product((String) skuId);
            double was = product.getDoubleValue("originalPrice");
            skus.add(new JSONObject().fluentPut("skuId", skuId).fluentPut("name", product.getString("name")).fluentPut("pictureUrl", product.getString("imgUrl"))
                    .fluentPut("pPrice", product.getString("priceShow")).fluentPut("pcpPrice", String.format(Locale.ROOT, "%.2f", was))
                    .fluentPut("discount", Math.round(100 - product.getDoubleValue("price") * 100 / was) + "% off")
                    .fluentPut("canSell", product.getIntValue("stockCode") == 1 ? "N" : "Y"));
        }
        return new JSONObject().fluentPut("timeRemain", String.valueOf(round - System.currentTimeMillis() % round))
                .fluentPut("url", sale.getString("url")).fluentPut("scrambleSkuInfos", skus);
    }

    // ---- coupons, beans, business data, mini sku info, recommendations ----

    private static JSONObject coupon(String batchId) {
        for (Object coupons : data.getJSONObject("coupons").values()) {
            for (Object coupon : (JSONArray) coupons) {
                if (Objects.equals(((JSONObject) coupon).getString("mBatchId"), batchId) || Objects.equals(((JSONObject) coupon).getString("couponId"), batchId)) {
                    return (JSONObject) coupon;
                }
            }
        }
        return null;
    }

    private static JSONObject receive(String couponId) {
        JSONObject coupon = coupon(couponId);
        if (coupon == null) {
            return ok().fluentPut("resultCode", 1).fluentPut("resultMsg", "No such coupon");
        }
        if (!received.add(coupon.getString("couponId"))) {
            return ok().fluentPut("resultCode", 2).fluentPut("resultMsg", "You have already received this coupon");
        }
        return ok().fluentPut("resultCode", 999).fluentPut("resultMsg", "Coupon received");
    }

    /** The shop's coupons (applicable while not received) and the received ones its items can use. */
    private static JSONObject couponList(int venderId) {
        recompute();
        JSONArray skus = new JSONArray();
        double amount = 0;
        for (JSONObject shop : shops()) {
            if (shop.getIntValue("venderId") == venderId) {
                amount = shop.getDoubleValue("vendorPrice");
                for (Object option : list(shop, "cartSummary")) {
                    JSONObject item = (JSONObject) option;
                    // A pack gives a row for each of its items, which the client checks through the pack.
                    for (JSONObject sku : isPack(item) ? entries(item, "childItems") : Collections.singletonList(item)) {
                        skus.add(new JSONObject().fluentPut("skuId", sku.getString("skuId")).fluentPut("packageId", item.getString("packId"))
                                .fluentPut("itemType", item.getIntValue("itemType")).fluentPut("num", item.getIntValue("num"))
                                .fluentPut("checkType", sku.getIntValue("checkType")).fluentPut("imgUrl", sku.getString("imgUrl"))
                                .fluentPut("pricedesc", sku.getString("priceShow")).fluentPut("numdesc", "x" + item.getIntValue("num")));
                    }
                }
            }
        }
        JSONArray coupons = new JSONArray();
        JSONArray usable = new JSONArray();
        JSONArray all = data.getJSONObject("coupons").getJSONArray(String.valueOf(venderId));
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject coupon = copy(all.getJSONObject(i)).fluentPut("skus", skus);
            boolean taken = received.contains(coupon.getString("couponId"));
            double lacking = coupon.getDoubleValue("quota") - amount;
            coupon.put("applicability", !taken);
            coupon.put("needMoney", lacking > 0 ? money(lacking) : "");
            coupons.add(coupon);
            if (taken) {
                usable.add(coupon);
            }
        }
        return ok().fluentPut("coupons", coupons).fluentPut("usableCoupons", usable).fluentPut("imageDomain", data.getString("imageDomain"));
    }

    /** The smart coupon: the first coupon not yet received of the shops named, for their first item. */
    private static JSONObject bizData(JSONObject body) {
        JSONObject biz = new JSONObject();
        List<JSONObject> vendors = entries(body, "vendors");
        if (vendors.isEmpty()) {
            // An empty cart (its coupon card) is offered any shop's coupon, with no item to point at.
            for (String venderId : data.getJSONObject("coupons").keySet()) {
                vendors.add(new JSONObject().fluentPut("vendorId", venderId));
            }
        }
        for (JSONObject vendor : vendors) {
            JSONArray coupons = data.getJSONObject("coupons").getJSONArray(vendor.getString("vendorId"));
            List<JSONObject> sorted = entries(vendor, "sorted");
            for (int i = 0; coupons != null && !biz.containsKey("smartCoupon") && i < coupons.size(); i++) {
                JSONObject coupon = coupons.getJSONObject(i);
                if (!received.contains(coupon.getString("couponId"))) {
                    JSONObject info = new JSONObject().fluentPut("batchId", coupon.getString("mBatchId")).fluentPut("ruleId", coupon.getString("couponId"))
                            .fluentPut("encryptedKey", coupon.getString("act")).fluentPut("state", "1").fluentPut("couponStyle", coupon.getString("couponStyle"))
                            .fluentPut("discount", coupon.getString("discount")).fluentPut("quota", coupon.getString("quota")).fluentPut("limit", coupon.getString("discountDesc"))
                            .fluentPut("beginTime", coupon.getString("beginTime")).fluentPut("endTime", coupon.getString("endTime"));
                    biz.put("smartCoupon", new JSONObject().fluentPut("couponInfo", info).fluentPut("discountInfo", coupon.getString("discountDesc"))
                            .fluentPut("locateSku", sorted.isEmpty() ? null : sorted.get(0).getJSONObject("item").getString("id")).fluentPut("venderId", vendor.getString("vendorId"))
                            // Once taken, the coupon's button leads to the shop's home (kind 2) or the product list.
                            .fluentPut("couponRedirectType", coupon.getIntValue("couponKind") == 2 ? "2" : "1"));
                }
            }
        }
        return ok().fluentPut("data", new JSONObject().fluentPut("bizData", biz));
    }

    private static JSONObject miniInfo(String skuId) {
        JSONObject product = product(String.valueOf(skuId));
        product = product != null ? product : inCart(String.valueOf(skuId));
        if (product == null) {
            return ok().fluentPut("msg", "This product is no longer available");
        }
        JSONObject ware = new JSONObject().fluentPut("wareId", skuId).fluentPut("name", product.getString("name"))
                .fluentPut("image", product.getString("imgUrl")).fluentPut("price", product.getString("priceShow")).fluentPut("cartFlag", inCart(skuId) != null)
                .fluentPut("stockStatus", product.getIntValue("stockCode") == 1 ? "Out of stock" : "In stock")
                .fluentPut("bigImage", new JSONArray().fluentAdd(product.getString("imgUrl")));
        ware.getJSONArray("bigImage").remove(null);
        JSONObject priceInfo = new JSONObject().fluentPut("priceLabel", "Price");
        if (product.containsKey("originalPrice")) {
            double was = product.getDoubleValue("originalPrice");
            priceInfo.put("crossLinePriceInfo", new JSONObject().fluentPut("crossLinePrice", money(was)).fluentPut("crossMark", true)
                    .fluentPut("discount", Math.round(100 - product.getDoubleValue("price") * 100 / was) + "% off"));
        }
        ware.put("priceInfo", priceInfo);
        if (product.containsKey("services")) {
            // The services that can be added to the product, as the text of a JSON array.
            ware.put("fuWuInfo", text(product.get("services")));
        }
        JSONArray groups = product.getJSONArray("colorSize");
        if (groups != null) {
            JSONArray skus = new JSONArray();
            for (Object group : groups) {
                for (Object button : ((JSONObject) group).getJSONArray("buttons")) {
                    for (Object id : ((JSONObject) button).getJSONArray("skuList")) {
                        skus.add(new JSONObject().fluentPut("skuId", id).fluentPut("isSop", true));
                    }
                }
            }
            ware.put("colorSizeInfo", new JSONObject().fluentPut("colorSizeTips", "Choose a " + groups.getJSONObject(0).getString("title").toLowerCase()).fluentPut("colorSize", groups));
            ware.put("skuList", skus);
        }
        return ok().fluentPut("wareInfo", ware);
    }

    /** The catalogue's service of the item's product, as an entry of the item's servicePlus. */
    private static JSONObject service(JSONObject item, String serviceId) {
        JSONObject product = product(item.getString("skuId"));
        for (Object category : product != null ? list(product, "services") : new JSONArray()) {
            for (Object info : ((JSONObject) category).getJSONObject("fuWuItem").getJSONArray("bindSkuInfoList")) {
                for (Object option : ((JSONObject) info).getJSONArray("serviceSkuDetailList")) {
                    JSONObject service = (JSONObject) option;
                    if (serviceId.equals(service.getString("bindSkuId"))) {
                        return new JSONObject().fluentPut("itemType", 1).fluentPut("skuId", serviceId).fluentPut("name", service.getString("name"))
                                .fluentPut("priceShow", service.getString("price")).fluentPut("num", item.getIntValue("num"));
                    }
                }
            }
        }
        throw new IllegalArgumentException("no service " + serviceId + " for " + id(item));
    }

    /** An item whose product comes in specs (colorSize) can be changed in the cart: its spec, each "title:value". */
    private static void spec(JSONObject item) {
        JSONObject product = product(item.getString("skuId"));
        List<String> tags = new ArrayList<>();
        for (JSONObject group : product == null ? Collections.<JSONObject>emptyList() : entries(product, "colorSize")) {
            for (JSONObject button : entries(group, "buttons")) {
                if (list(button, "skuList").contains(item.getString("skuId"))) {
                    tags.add(group.getString("title") + ":" + button.getString("text"));
                }
            }
        }
        if (!tags.isEmpty()) {
            item.put("modify", true);
            item.put("propertyDescribe", String.join("; ", tags).replace(":", ": "));
            item.put("propertyTags", new JSONObject().fluentPut("firstTag", tags.get(0)).fluentPut("secondTag", tags.size() > 1 ? tags.get(1) : null));
        }
    }

    /** Catalogue products not in the cart, of these kinds (cid). */
    private static List<JSONObject> similar(Set<Integer> kinds) {
        List<JSONObject> found = new ArrayList<>();
        for (Object option : data.getJSONArray("products")) {
            JSONObject product = (JSONObject) option;
            if (kinds.contains(product.getIntValue("cid")) && inCart(product.getString("skuId")) == null) {
                found.add(product);
            }
        }
        return found;
    }

    /** The products like those named (skuIds), or like the cart's when none are, 6 a page; hasNext while more are left. */
    private static JSONObject recommend(JSONObject body) {
        int page = Math.max(1, body.getIntValue("page"));
        Set<Integer> kinds = new HashSet<>();
        JSONArray skuIds = list(body, "skuIds");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject shop : skuIds.isEmpty() ? shops() : Collections.<JSONObject>emptyList()) {
            items.addAll(entries(shop, "cartSummary"));
        }
        for (int i = 0; i < items.size(); i++) {
            items.addAll(entries(items.get(i), "childItems"));
            skuIds.add(items.get(i).getString("skuId"));
        }
        for (Object skuId : skuIds) {
            JSONObject named = product(String.valueOf(skuId));
            named = named != null ? named : inCart(String.valueOf(skuId));
            if (named != null) {
                kinds.add(named.getIntValue("cid"));
            }
        }
        JSONArray wares = new JSONArray();
        for (JSONObject product : similar(kinds)) {
            wares.add(new JSONObject().fluentPut("wareId", product.getString("skuId")).fluentPut("name", product.getString("name"))
                    .fluentPut("imageUrl", product.getString("imgUrl")).fluentPut("price", product.getString("priceShow")));
        }
        int from = Math.min(wares.size(), (page - 1) * 6);
        int to = Math.min(wares.size(), from + 6);
        // Screen 7 is the similar products page; the others show the cart's recommendations.
        return ok().fluentPut("title", body.getIntValue("screen") == 7 ? "Similar products" : "You may also like")
                .fluentPut("wareInfoList", new JSONArray(wares.subList(from, to))).fluentPut("hasNext", to < wares.size());
    }
}
