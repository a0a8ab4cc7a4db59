/*
 * Stand-in for the pizza shop's backend, which can't be had: the store list service
 * (<path>pizzacommon/servicemagazabelirle.php) and each store's mobile service
 * (/<store>/index.php?route=mobile/service/<route>&is_mobile=1[&token=..]) that the app reaches
 * through api/ApiInterface. JDK only. State lives in memory, seeded from stubs/shop/shop-data.json
 * (the system property "shop.data" names another file). Every answer is HTTP 200 with the envelope
 * {"success", "message", "error_code", "data"}; error_code 1 means an unknown or logged-out token.
 * Start: java stubs/shop/shopstub/ShopServer.java [port]   (default port 8080)
 */
package shopstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ShopServer {

    private static final String SERVICE = "mobile/service/";
    private static final List<String> CUSTOMER_ROUTES = Arrays.asList("getBasketProducts", "addProductsToBasket",
            "removeProductFromBasket", "clearBasket", "checkCoupon", "detectPizzaPassCampaign", "detectChampagneCampaign",
            "checkBrainTreePayment", "addOrder2", "getCustomerInfo", "updateCustomerInfo", "passwordUpdate", "getAddresses",
            "addAddress", "deleteAddress", "getOrders", "getOrderProducts", "reOrder", "logout");

    private final int port;
    private final Clock clock;
    private final Map seed;
    private final List<Map> customers = new ArrayList<>();
    private final List<Map> orders = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextCustomerId = 1, nextAddressId = 1, nextOrderId = 1;
    private HttpServer http;

    /** What a login token holds: its customer and the cart of that token. */
    private static class Session {
        final Map customer;
        /** key -> {product_id, quantity (Integer), options (option id -> value ids)} */
        final Map<String, Map> cart = new LinkedHashMap<>();
        String coupon, shipping, payment;

        Session(Map customer) {
            this.customer = customer;
        }
    }

    public ShopServer(int port, Clock clock) {
        this.port = port;
        this.clock = clock;
        try {
            seed = (Map) new Json(new String(Files.readAllBytes(Paths.get(System.getProperty("shop.data",
                    "stubs/shop/shop-data.json"))), StandardCharsets.UTF_8)).value();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Object o : (List) seed.get("customers")) {
            Map c = (Map) o;
            customers.add(c);
            nextCustomerId = Math.max(nextCustomerId, Integer.parseInt(str(c, "customer_id")) + 1);
            for (Object a : (List) c.get("addresses")) {
                nextAddressId = Math.max(nextAddressId, Integer.parseInt(str((Map) a, "address_id")) + 1);
            }
        }
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Clock.systemDefaultZone());
        server.start();
        System.out.println("Shop stand-in running at http://127.0.0.1:" + server.getPort() + "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        boolean post = "POST".equals(exchange.getRequestMethod());
        Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
        if (post) {
            p.putAll(form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        Map answer;
        try {
            synchronized (this) {
                answer = route(exchange.getRequestURI().getPath(), post, p);
            }
        } catch (RuntimeException e) {
            answer = fail("Serverfehler: " + e);
        }
        byte[] body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Map route(String path, boolean post, Map<String, String> p) {
        if (path.endsWith("/pizzacommon/servicemagazabelirle.php")) {
            List stores = new ArrayList();
            for (Object o : (List) seed.get("stores")) {
                stores.add(storeJson((Map) o));
            }
            return ok(stores);
        }
        String[] parts = path.split("/");
        if (parts.length < 2 || !parts[parts.length - 1].equals("index.php")) {
            return fail("Unbekannte Adresse: " + path);
        }
        Map store = find("stores", "store_name", parts[parts.length - 2]);
        if (store == null) {
            return fail("Unbekannter Shop: " + parts[parts.length - 2]);
        }
        String r = p.get("route") == null || !p.get("route").startsWith(SERVICE) ? "" : p.get("route").substring(SERVICE.length());
        switch (r) {
            case "checkUpdate":
                if ("2".equals(p.get("application")) && toInt(p.get("version")) < ((Number) store.get("min_version")).intValue()) {
                    return fail("Bitte aktualisieren Sie die App.");
                }
                return ok(obj("version", store.get("min_version")));
            case "getAllCategories":
                return ok(seed.get("categories"));
            case "getPizzaCategories":
                return ok(seed.get("pizza_category_ids"));
            case "getIgnoredCategory":
                return ok(seed.get("ignored_category_ids"));
            case "getStoreInfo":
                return ok(storeJson(store));
            case "getCities": {
                List cities = new ArrayList();
                for (Object c : (List) seed.get("cities")) {
                    cities.add(obj("city", c));
                }
                return ok(cities);
            }
            case "getCountries": {
                List countries = new ArrayList();
                for (Object c : (List) seed.get("countries")) {
                    countries.add(obj("country_id", str((Map) c, "country_id"), "name", ((Map) c).get("name")));
                }
                return ok(countries);
            }
            case "getZones": {
                Map country = find("countries", "country_id", p.get("country_id"));
                if (country == null) {
                    return fail("Unbekanntes Land.");
                }
                List zones = new ArrayList();
                for (Object z : (List) country.get("zones")) {
                    zones.add(obj("zone_id", str((Map) z, "zone_id"), "name", ((Map) z).get("name")));
                }
                return ok(zones);
            }
            case "getProductsByCategory": {
                if (find("categories", "category_id", p.get("category_id")) == null) {
                    return fail("Unbekannte Kategorie.");
                }
                List products = new ArrayList();
                for (Object o : (List) seed.get("products")) {
                    if (strings(((Map) o).get("categories")).contains(p.get("category_id"))) {
                        products.add(productJson((Map) o));
                    }
                }
                return ok(products);
            }
            case "getProduct": {
                Map product = find("products", "product_id", p.get("product_id"));
                return product == null ? fail("Unbekanntes Produkt.") : ok(Collections.singletonList(productJson(product)));
            }
            case "getShippingMethodsArray": {
                List methods = new ArrayList();
                for (Object o : (List) seed.get("shipping_methods")) {
                    Map m = (Map) o;
                    methods.add(obj("code", m.get("code"), "title", m.get("title"), "price", fmt(bd(m.get("price")))));
                }
                return ok(methods);
            }
            case "getPaymentMethodsArray": {
                List methods = new ArrayList();
                for (Object o : (List) seed.get("payment_methods")) {
                    Map m = (Map) o;
                    methods.add(obj("code", m.get("code"), "title", m.get("title"), "fee", fmt(bd(m.get("fee"))),
                            "sort_order", m.get("sort_order")));
                }
                return ok(obj("payment_methods", methods));
            }
            case "getDeliveryTimeForStore":
                return ok(seed.get("shifts"));
            case "checkDeliveryTimeService": {
                LocalDateTime now = LocalDateTime.now(clock), at = now;
                if (post) {
                    try {
                        at = LocalDateTime.parse(p.get("delivery_date"), DateTimeFormatter.ofPattern("d-M-yyyy H:mm"));
                    } catch (RuntimeException e) {
                        return fail("Ungültiger Lieferzeitpunkt.");
                    }
                    if (at.isBefore(now.truncatedTo(ChronoUnit.MINUTES))) {
                        return answer(false, "Der Lieferzeitpunkt liegt in der Vergangenheit.", 0, false);
                    }
                }
                return isOpen(at) ? ok(true) : answer(false, "Das Restaurant ist zu diesem Zeitpunkt geschlossen.", 0, false);
            }
            case "login": {
                Map c = customerByEmail(p.get("email"));
                if (c == null || !str(c, "password").equals(p.get("password"))) {
                    return fail("E-Mail-Adresse oder Passwort ist falsch.");
                }
                return ok(userJson(c, newToken(c)));
            }
            case "forgotPassword":
                if (customerByEmail(p.get("email")) == null) {
                    return fail("Diese E-Mail-Adresse ist nicht registriert.");
                }
                return answer(true, "Ein Link zum Zurücksetzen des Passworts wurde an " + p.get("email") + " gesendet.", 0, true);
            case "signUp": {
                String error = checkFields(p, null, "firstname", "lastname", "telephone", "email", "password", "password1",
                        "address_1", "city", "postcode", "country_id", "zone_id");
                if (error == null && !p.get("password").equals(p.get("password1"))) {
                    error = "Die Passwörter stimmen nicht überein.";
                } else if (error == null && p.get("password").length() < 4) {
                    error = "Das Passwort muss mindestens 4 Zeichen lang sein.";
                }
                if (error == null) {
                    error = checkCountryAndZone(p);
                }
                if (error != null) {
                    return fail(error);
                }
                Map c = obj("customer_id", String.valueOf(nextCustomerId++), "firstname", p.get("firstname"),
                        "lastname", p.get("lastname"), "email", p.get("email"), "telephone", p.get("telephone"),
                        "password", p.get("password"), "addresses", new ArrayList());
                ((List) c.get("addresses")).add(newAddress(c, p));
                customers.add(c);
                return ok(userJson(c, newToken(c)));
            }
        }
        if (!CUSTOMER_ROUTES.contains(r)) {
            return fail("Unbekannte Funktion: " + p.get("route"));
        }
        Session s = sessions.get(p.get("token"));
        if (s == null) {
            return answer(false, "Bitte melden Sie sich erneut an.", 1, null);
        }
        Map me = s.customer;
        switch (r) {
            case "getBasketProducts": {
                String ship = p.get("shipping_method"), pay = p.get("payment_method");
                if (ship != null && find("shipping_methods", "code", ship) == null || pay != null && find("payment_methods", "code", pay) == null) {
                    return fail("Unbekannte Versand- oder Zahlungsart.");
                }
                if (ship != null || pay != null) {
                    s.shipping = ship;
                    s.payment = pay;
                }
                List products = new ArrayList(), totals = new ArrayList();
                for (Map.Entry<String, Map> line : s.cart.entrySet()) {
                    products.add(lineJson(line.getKey(), line.getValue()));
                }
                for (Object[] total : totals(s, ship, pay)) {
                    totals.add(obj("title", total[0], "text", "CHF " + fmt((BigDecimal) total[1])));
                }
                return ok(obj("products", products, "totals", totals));
            }
            case "addProductsToBasket":
                return addToBasket(s, p);
            case "removeProductFromBasket":
                return s.cart.remove(p.get("key")) == null ? fail("Das Produkt ist nicht im Warenkorb.") : ok(obj());
            case "clearBasket":
                s.cart.clear();
                s.coupon = null;
                return ok(true);
            case "checkCoupon": {
                Map coupon = find("coupons", "code", p.get("coupon"));
                if (coupon == null) {
                    return fail("Der Gutschein ist ungültig.");
                }
                boolean active = Boolean.TRUE.equals(coupon.get("active"));
                if (active) {
                    s.coupon = str(coupon, "code");
                }
                return ok(obj("code", coupon.get("code"), "name", coupon.get("name"), "active", active));
            }
            case "detectPizzaPassCampaign":
                return campaign(s, "PIZZAPASS");
            case "detectChampagneCampaign":
                return campaign(s, "CHAMPAGNE");
            case "checkBrainTreePayment": {
                String nonce = p.get("payment_method_nonce");
                BigDecimal amount;
                try {
                    amount = new BigDecimal(p.get("amount"));
                } catch (RuntimeException e) {
                    return fail("Ungültiger Betrag.");
                }
                if (nonce == null || nonce.isEmpty() || s.cart.isEmpty() || amount.compareTo(total(s, s.shipping, s.payment)) != 0) {
                    return fail("Die Zahlung wurde abgelehnt.");
                }
                return ok(obj("transaction_id", newId()));
            }
            case "addOrder2": {
                Map address = address(me, p.get("address_id"));
                Map ship = find("shipping_methods", "code", p.get("shipping_method_code"));
                Map pay = find("payment_methods", "code", p.get("payment_method_code"));
                String nonce = p.get("payment_method_nonce");
                if (s.cart.isEmpty()) {
                    return fail("Der Warenkorb ist leer.");
                } else if (!str(me, "customer_id").equals(p.get("customer_id"))) {
                    return fail("Falscher Kunde.");
                } else if (address == null || ship == null || pay == null) {
                    return fail("Unbekannte Adresse, Versand- oder Zahlungsart.");
                } else if (!Arrays.asList("cod", "bank_transfer").contains(str(pay, "code")) && (nonce == null || nonce.isEmpty())) {
                    return fail("Die Zahlung fehlt.");
                }
                int id = nextOrderId++;
                orders.add(obj("order_id", String.valueOf(id), "customer_id", str(me, "customer_id"),
                        "date", LocalDateTime.now(clock), "lines", new ArrayList(s.cart.values()),
                        "comment", p.get("comment") == null ? "" : p.get("comment"),
                        "total", fmt(total(s, str(ship, "code"), str(pay, "code"))), "status", "Ausstehend",
                        "shipping_method", ship.get("title"), "payment_method", pay.get("title"), "address", addressText(address),
                        "pizza_pass", "true".equals(p.get("is_pizza_pass_campaign")), "champagne", "true".equals(p.get("is_champagne_campaign"))));
                s.cart.clear();
                s.coupon = null;
                return ok(id);
            }
            case "getCustomerInfo":
                return ok(userJson(me, p.get("token")));
            case "updateCustomerInfo": {
                String error = checkFields(p, me, "firstname", "lastname", "email", "telephone");
                if (error != null) {
                    return fail(error);
                }
                for (String field : Arrays.asList("firstname", "lastname", "email", "telephone")) {
                    me.put(field, p.get(field));
                }
                return ok(userJson(me, p.get("token")));
            }
            case "passwordUpdate":
                if (!str(me, "password").equals(p.get("oldPassword"))) {
                    return fail("Das alte Passwort ist falsch.");
                } else if (p.get("password") == null || p.get("password").length() < 4) {
                    return fail("Das Passwort muss mindestens 4 Zeichen lang sein.");
                } else if (!p.get("password").equals(p.get("confirm"))) {
                    return fail("Die Passwörter stimmen nicht überein.");
                }
                me.put("password", p.get("password"));
                return answer(true, "Das Passwort wurde geändert.", 0, true);
            case "getAddresses": {
                List addresses = new ArrayList();
                for (Object a : (List) me.get("addresses")) {
                    addresses.add(obj("address_id", str((Map) a, "address_id"), "address", addressText((Map) a)));
                }
                return ok(addresses);
            }
            case "addAddress": {
                String error = checkFields(p, null, "address_1", "city", "postcode");
                if (error == null && (p.containsKey("country_id") || p.containsKey("zone_id"))) {
                    error = checkCountryAndZone(p);
                }
                if (error != null) {
                    return fail(error);
                }
                Map address = newAddress(me, p);
                ((List) me.get("addresses")).add(address);
                return ok(obj("address_id", address.get("address_id")));
            }
            case "deleteAddress":
                return ((List) me.get("addresses")).remove(address(me, p.get("address_id"))) ? ok(obj()) : fail("Die Adresse wurde nicht gefunden.");
            case "getOrders": {
                List list = new ArrayList();
                for (Map o : orders) {
                    if (str(o, "customer_id").equals(str(me, "customer_id"))) {
                        list.add(0, obj("order_id", o.get("order_id"), "formatted_date",
                                ((LocalDateTime) o.get("date")).format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")),
                                "total", o.get("total"), "status", o.get("status")));
                    }
                }
                return ok(list);
            }
            case "getOrderProducts": {
                Map order = order(me, p.get("order_id"));
                if (order == null) {
                    return fail("Die Bestellung wurde nicht gefunden.");
                }
                List lines = new ArrayList();
                for (Object line : (List) order.get("lines")) {
                    lines.add(lineJson("", (Map) line));
                }
                return ok(lines);
            }
            case "reOrder": {
                Map order = order(me, p.get("order_id"));
                if (order == null) {
                    return fail("Die Bestellung wurde nicht gefunden.");
                }
                for (Object o : (List) order.get("lines")) {
                    Map line = (Map) o;
                    addLine(s, str(line, "product_id"), (Map<String, List<String>>) line.get("options"), (Integer) line.get("quantity"));
                }
                return answer(true, "Die Produkte wurden in den Warenkorb gelegt.", 0, true);
            }
            default: // logout
                sessions.remove(p.get("token"));
                return ok(true);
        }
    }

    // ---- cart

    private Map addToBasket(Session s, Map<String, String> p) {
        Map product = find("products", "product_id", p.get("product_id"));
        int quantity = toInt(p.get("quantity"));
        if (product == null) {
            return basketFail("Unbekanntes Produkt.");
        } else if (quantity < 1) {
            return basketFail("Ungültige Menge.");
        }
        Map<String, List<String>> chosen = new TreeMap<>();
        for (Map.Entry<String, String> field : p.entrySet()) {
            String key = field.getKey();
            if (!key.startsWith("option[") || key.indexOf(']') < 0) {
                continue;
            }
            Map option = find((List) product.get("options"), "product_option_id", key.substring(7, key.indexOf(']')));
            if (option == null || find((List) option.get("values"), "id", field.getValue()) == null) {
                return basketFail("Unbekannte Option für " + product.get("name") + ".");
            }
            String optionId = str(option, "product_option_id");
            if (!chosen.containsKey(optionId)) {
                chosen.put(optionId, new ArrayList<String>());
            } else if (!"checkbox".equalsIgnoreCase(str(option, "type"))) {
                return basketFail("Für " + option.get("name") + " ist nur eine Auswahl möglich.");
            }
            if (!chosen.get(optionId).contains(field.getValue())) {
                chosen.get(optionId).add(field.getValue());
            }
        }
        for (Object o : (List) product.get("options")) {
            if (!"checkbox".equalsIgnoreCase(str((Map) o, "type")) && !chosen.containsKey(str((Map) o, "product_option_id"))) {
                return basketFail("Bitte wählen Sie: " + ((Map) o).get("name") + ".");
            }
        }
        addLine(s, str(product, "product_id"), chosen, quantity);
        return ok(obj("success_message", product.get("name") + " wurde in den Warenkorb gelegt."));
    }

    /** Adds to the line with the same product and options, or starts a new line. */
    private void addLine(Session s, String productId, Map<String, List<String>> options, int quantity) {
        StringBuilder key = new StringBuilder(productId);
        Map<String, List<String>> copy = new TreeMap<>();
        for (Map.Entry<String, List<String>> option : options.entrySet()) {
            List<String> values = new ArrayList<>(option.getValue());
            Collections.sort(values);
            copy.put(option.getKey(), values);
            key.append('-').append(option.getKey());
            for (String value : values) {
                key.append('.').append(value);
            }
        }
        Map line = s.cart.get(key.toString());
        if (line == null) {
            s.cart.put(key.toString(), obj("product_id", productId, "quantity", quantity, "options", copy));
        } else {
            line.put("quantity", (Integer) line.get("quantity") + quantity);
        }
    }

    private Map lineJson(String key, Map line) {
        Map product = find("products", "product_id", line.get("product_id"));
        BigDecimal unit = bd(product.get("price"));
        List options = new ArrayList();
        for (Map.Entry<String, List<String>> chosen : ((Map<String, List<String>>) line.get("options")).entrySet()) {
            Map option = find((List) product.get("options"), "product_option_id", chosen.getKey());
            for (String valueId : chosen.getValue()) {
                Map value = find((List) option.get("values"), "id", valueId);
                unit = "-".equals(value.get("prefix")) ? unit.subtract(bd(value.get("price"))) : unit.add(bd(value.get("price")));
                options.add(obj("name", option.get("name"), "value", value.get("name")));
            }
        }
        List<String> categories = strings(product.get("categories"));
        int quantity = (Integer) line.get("quantity");
        return obj("key", key, "product_id", str(product, "product_id"), "name", product.get("name"),
                "model", find("categories", "category_id", categories.get(0)).get("name"), "quantity", String.valueOf(quantity),
                "total", fmt(unit.multiply(BigDecimal.valueOf(quantity))), "option", options, "category_ids", categories);
    }

    /** Title and amount of each totals line: subtotal, coupon, shipping, payment fee, total. */
    private List<Object[]> totals(Session s, String shipping, String payment) {
        List<Object[]> lines = new ArrayList<>();
        BigDecimal subtotal = BigDecimal.ZERO;
        for (Map line : s.cart.values()) {
            subtotal = subtotal.add(bd(lineJson("", line).get("total")));
        }
        BigDecimal total = subtotal;
        lines.add(new Object[]{"Zwischensumme", subtotal});
        Map coupon = find("coupons", "code", s.coupon);
        if (coupon != null) {
            BigDecimal discount = "percent".equals(coupon.get("type"))
                    ? subtotal.multiply(bd(coupon.get("discount"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                    : bd(coupon.get("discount")).min(subtotal);
            lines.add(new Object[]{"Gutschein (" + coupon.get("code") + ")", discount.negate()});
            total = total.subtract(discount);
        }
        Map ship = find("shipping_methods", "code", shipping);
        if (ship != null) {
            lines.add(new Object[]{ship.get("title"), bd(ship.get("price"))});
            total = total.add(bd(ship.get("price")));
        }
        Map pay = find("payment_methods", "code", payment);
        if (pay != null) {
            lines.add(new Object[]{"Zahlungsgebühr", bd(pay.get("fee"))});
            total = total.add(bd(pay.get("fee")));
        }
        lines.add(new Object[]{"Total", total});
        return lines;
    }

    private BigDecimal total(Session s, String shipping, String payment) {
        List<Object[]> lines = totals(s, shipping, payment);
        return (BigDecimal) lines.get(lines.size() - 1)[1];
    }

    /** Offers the campaign when the cart meets its rule and holds none of its products yet. */
    private Map campaign(Session s, String code) {
        Map campaign = find("campaigns", "code", code);
        String category = str(campaign, "category_id");
        int pizzas = 0;
        for (Map line : s.cart.values()) {
            List<String> categories = strings(find("products", "product_id", line.get("product_id")).get("categories"));
            if (categories.contains(category)) {
                return fail("Die Kampagne ist bereits im Warenkorb.");
            }
            if (!Collections.disjoint(categories, strings(seed.get("pizza_category_ids")))) {
                pizzas += (Integer) line.get("quantity");
            }
        }
        boolean met = (!campaign.containsKey("min_pizzas") || pizzas >= ((Number) campaign.get("min_pizzas")).intValue())
                && (!campaign.containsKey("min_subtotal") || ((BigDecimal) totals(s, null, null).get(0)[1]).compareTo(bd(campaign.get("min_subtotal"))) >= 0);
        return met ? ok(obj("code", campaign.get("code"), "name", campaign.get("name"),
                "description", campaign.get("description"), "category_id", category)) : fail("Die Kampagne ist nicht verfügbar.");
    }

    // ---- customers, addresses, orders

    private String newToken(Map customer) {
        String token = newId();
        sessions.put(token, new Session(customer));
        return token;
    }

    private String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    private Map customerByEmail(String email) {
        return email == null ? null : find(customers, "email", email.trim());
    }

    /** The first problem with the given fields, or null. me: the customer whose e-mail may stay. */
    private String checkFields(Map<String, String> p, Map me, String... fields) {
        for (String field : fields) {
            if (p.get(field) == null || p.get(field).trim().isEmpty()) {
                return "Bitte füllen Sie das Feld " + field + " aus.";
            }
        }
        String email = p.get("email");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "Die E-Mail-Adresse ist ungültig.";
        }
        Map holder = customerByEmail(email);
        return holder != null && holder != me ? "Diese E-Mail-Adresse ist bereits registriert." : null;
    }

    private String checkCountryAndZone(Map<String, String> p) {
        Map country = find("countries", "country_id", p.get("country_id"));
        return country == null || find((List) country.get("zones"), "zone_id", p.get("zone_id")) == null
                ? "Unbekanntes Land oder Gebiet." : null;
    }

    private Map newAddress(Map customer, Map<String, String> p) {
        Map address = obj("address_id", String.valueOf(nextAddressId++));
        for (String field : Arrays.asList("firstname", "lastname", "address_1", "address_2", "city", "postcode", "country_id", "zone_id")) {
            String value = p.get(field);
            address.put(field, value != null ? value : field.endsWith("name") ? customer.get(field) : field.endsWith("_id") ? "1" : "");
        }
        return address;
    }

    private Map address(Map customer, String id) {
        return id == null ? null : find((List) customer.get("addresses"), "address_id", id);
    }

    private static String addressText(Map a) {
        return a.get("address_1") + (str(a, "address_2").isEmpty() ? "" : ", " + a.get("address_2"))
                + ", " + a.get("postcode") + " " + a.get("city");
    }

    private Map order(Map customer, String id) {
        Map order = id == null ? null : find(orders, "order_id", id);
        return order != null && str(order, "customer_id").equals(str(customer, "customer_id")) ? order : null;
    }

    private boolean isOpen(LocalDateTime at) {
        Map day = (Map) ((Map) seed.get("shifts")).get(at.getDayOfWeek().name().toLowerCase(Locale.ROOT));
        LocalTime t = at.toLocalTime();
        return day != null && !t.isBefore(LocalTime.parse(str(day, "shift_start"))) && t.isBefore(LocalTime.parse(str(day, "shift_end")))
                && (t.isBefore(LocalTime.parse(str(day, "break_start"))) || !t.isBefore(LocalTime.parse(str(day, "break_end"))));
    }

    // ---- JSON shapes

    private static Map storeJson(Map store) {
        return obj("store_name", store.get("store_name"), "post_code", store.get("post_code"),
                "minimum_price", fmt(bd(store.get("minimum_price"))));
    }

    private static Map userJson(Map c, String token) {
        return obj("customer_id", str(c, "customer_id"), "firstname", c.get("firstname"), "lastname", c.get("lastname"),
                "email", c.get("email"), "telephone", c.get("telephone"), "token", obj("token", token));
    }

    private static Map productJson(Map product) {
        List options = new ArrayList();
        for (Object o : (List) product.get("options")) {
            Map option = (Map) o;
            List values = new ArrayList();
            for (Object v : (List) option.get("values")) {
                Map value = (Map) v;
                values.add(obj("product_option_value_id", str(value, "id"), "name", value.get("name"),
                        "price", fmt(bd(value.get("price"))), "price_prefix", value.get("prefix")));
            }
            options.add(obj("product_option_id", str(option, "product_option_id"), "name", option.get("name"),
                    "type", option.get("type"), "product_option_value", values));
        }
        return obj("product_id", str(product, "product_id"), "name", product.get("name"), "description", product.get("description"),
                "price", fmt(bd(product.get("price"))), "image", "", "options", options);
    }

    private static Map answer(boolean success, String message, int errorCode, Object data) {
        return obj("success", success, "message", message, "error_code", errorCode, "data", data);
    }

    private static Map ok(Object data) {
        return answer(true, "", 0, data);
    }

    private static Map fail(String message) {
        return answer(false, message, 0, null);
    }

    private static Map basketFail(String message) {
        return answer(false, message, 0, obj("error_message", message));
    }

    // ---- small helpers

    private Map find(String seedList, String key, Object value) {
        return find((List) seed.get(seedList), key, value);
    }

    private static Map find(List list, String key, Object value) {
        for (Object o : list) {
            if (value != null && str((Map) o, key).equalsIgnoreCase(String.valueOf(value))) {
                return (Map) o;
            }
        }
        return null;
    }

    private static Map obj(Object... keysAndValues) {
        Map m = new LinkedHashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String str(Map m, String key) {
        return String.valueOf(m.get(key));
    }

    private static List<String> strings(Object list) {
        List<String> result = new ArrayList<>();
        for (Object o : (Collection) list) {
            result.add(String.valueOf(o));
        }
        return result;
    }

    private static BigDecimal bd(Object value) {
        return new BigDecimal(String.valueOf(value));
    }

    private static String fmt(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A small JSON reader (objects, arrays, strings, numbers, true/false/null) and writer. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map m = new LinkedHashMap();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    skip();
                    String key = string();
                    skip();
                    i++; // ':'
                    m.put(key, value());
                    skip();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List l = new ArrayList();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String n = s.substring(start, i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if ("bfnrt".indexOf(c) >= 0) {
                        c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                    }
                }
                b.append(c);
            }
            return b.toString();
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Object e : ((Map) v).entrySet()) {
                    b.append(sep);
                    write(b, String.valueOf(((Map.Entry) e).getKey()));
                    b.append(':');
                    write(b, ((Map.Entry) e).getValue());
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof Collection) {
                b.append('[');
                String sep = "";
                for (Object e : (Collection) v) {
                    b.append(sep);
                    write(b, e);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            } else {
                b.append(v); // numbers, booleans, null
            }
        }
    }
}
