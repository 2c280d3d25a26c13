/*
 * Stand-in for the app's shop server, which can't be had here: not the real server, only the calls
 * the app makes, computed from the catalogue in stubs/shop-data.json and from what the app sends.
 * Customers, carts and wishlists live in memory while the server runs.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Shop {

    /** An answer: the HTTP status and the JSON body. */
    static final class Reply {
        final int code;
        final String body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = GSON.toJson(body);
        }
    }

    private static final Gson GSON = new Gson();
    private static final String[] HOME_ROWS = {"new_product", "best_seller", "Most_Popular", "Hot_Product"};

    private final JsonArray categories;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final JsonObject about;
    private final Map<Integer, JsonObject> customers = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, List<JsonObject>> carts = new HashMap<>();
    private final Map<Integer, Integer> quotes = new HashMap<>();
    private final Map<Integer, LinkedHashSet<String>> wishlists = new HashMap<>();
    private Integer lastLogin;
    private int nextId = 1000;

    Shop(String json) {
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        categories = data.getAsJsonArray("categories");
        for (JsonElement p : data.getAsJsonArray("products")) {
            products.put(str(p.getAsJsonObject(), "id"), p.getAsJsonObject());
        }
        about = data.getAsJsonObject("about");
        for (JsonElement c : data.getAsJsonArray("customers")) {
            customers.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject());
        }
    }

    /** Paths come as the app writes them: with or without index.php, doubled slashes, rest/default. */
    static String normalize(String path) {
        path = path.replaceAll("/+", "/").replace("/index.php/", "/").replace("/rest/default/V1/", "/rest/V1/");
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    synchronized Reply answer(String method, String rawPath, String rawQuery, String body, String type, String authorization) {
        String path = normalize(rawPath);
        Map<String, String> query = fields(rawQuery, null);
        Integer customer = authorization == null || !authorization.startsWith("Bearer ") ? null : tokens.get(authorization.substring(7));
        if (path.startsWith("/enquiry/index/")) {
            String call = path.substring("/enquiry/index/".length());
            switch (call) {
                case "homeapi": return home();
                case "categoryapi": return subCategories(query.get("cat_id"));
                case "ProductlistAPI": return productList(query.get("cat_id"));
                case "productapi": return product(query.get("id"));
                case "AboutApp": return status(200, "about_list", about);
                case "CustomrCreateAPI": return register(fields(body, type));
                case "CustomrLoginAPI": return login(fields(body, type));
                case "updateprofileapi": return updateProfile(customer, fields(body, type));
                case "CartAPI": return addOneToCart(query.get("product_id"));
                case "AddWishListAPI": return addToWishList(query.get("product_id"));
                case "GetWishList": return wishList(customer);
            }
        } else if (path.startsWith("/rest/V1/customers/me/") && lastLogin != null) {
            String kind = path.endsWith("/billingAddress") ? "billing_address" : "shipping_address";
            JsonObject address = customers.get(lastLogin).getAsJsonObject(kind);
            return new Reply(200, address == null ? new JsonObject() : address);
        } else if (path.startsWith("/rest/V1/")) {
            if (customer == null) {
                return message(401, "The consumer isn't authorized to access %resources.");
            }
            return rest(method, path.substring("/rest/V1/".length()), customer, body);
        }
        return message(404, "Request does not match any route.");
    }

    private Reply rest(String method, String call, int customer, String body) {
        if (call.equals("customers/me")) {
            JsonObject me = new JsonObject();
            for (String key : new String[]{"id", "firstname", "lastname", "gender", "email", "dob"}) {
                me.add(key, customers.get(customer).get(key));
            }
            return new Reply(200, me);
        } else if (!call.startsWith("carts/mine")) {
            return message(404, "Request does not match any route.");
        }
        List<JsonObject> cart = carts.computeIfAbsent(customer, k -> new ArrayList<>());
        int quote = quotes.computeIfAbsent(customer, k -> nextId++);
        if (call.equals("carts/mine") && method.equals("GET")) {
            JsonObject mine = new JsonObject();
            mine.addProperty("id", quote);
            mine.addProperty("items_count", cart.size());
            mine.addProperty("items_qty", quantity(cart));
            return new Reply(200, mine);
        } else if (call.equals("carts/mine/items") && method.equals("GET")) {
            JsonArray items = new JsonArray();
            for (JsonObject line : cart) {
                JsonObject item = line.deepCopy();
                item.addProperty("image", firstImage(bySku(str(line, "sku"))));
                items.add(item);
            }
            return new Reply(200, items);
        } else if (call.equals("carts/mine/items") && method.equals("POST")) {
            JsonObject item = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("cartItem");
            JsonObject product = bySku(str(item, "sku"));
            int qty = item.has("qty") ? item.get("qty").getAsInt() : 0;
            if (product == null) {
                return message(404, "The product that was requested doesn't exist. Verify the product and try again.");
            } else if (qty < 1) {
                return message(400, "The quantity must be at least 1.");
            }
            String price = item.has("price") ? item.get("price").getAsString() : str(product, "new_price");
            return new Reply(200, add(cart, quote, product, price, qty));
        } else if (call.equals("carts/mine/totals")) {
            return new Reply(200, totals(cart));
        } else if (call.startsWith("carts/mine/items/")) {
            String id = call.substring("carts/mine/items/".length());
            JsonObject line = null;
            for (JsonObject l : cart) {
                line = str(l, "id").equals(id) ? l : line;
            }
            if (line == null) {
                return message(404, "No such entity with cartItemId = " + id);
            } else if (method.equals("DELETE")) {
                cart.remove(line);
                return new Reply(200, true);
            } else if (method.equals("PUT")) {
                int qty = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("cartItem").get("qty").getAsInt();
                if (qty < 1) {
                    return message(400, "The quantity must be at least 1.");
                }
                line.addProperty("qty", qty);
                return new Reply(200, line);
            }
        }
        return message(404, "Request does not match any route.");
    }

    private Reply home() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 200);
        for (String row : HOME_ROWS) {
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonObject p : products.values()) {
                if (p.getAsJsonArray("home").contains(new JsonPrimitive(row))) {
                    list.add(row(p, "id", "name", "new_price", "old_price", "image"));
                }
            }
            answer.put(row, list);
        }
        List<Map<String, String>> main = new ArrayList<>();
        for (JsonElement c : categories) {
            main.add(row(c.getAsJsonObject(), "id", "name", "image"));
        }
        answer.put("MainCatList", main);
        return new Reply(200, answer);
    }

    private Reply subCategories(String id) {
        for (JsonElement c : categories) {
            if (str(c.getAsJsonObject(), "id").equals(id)) {
                return status(200, "subCat_list", c.getAsJsonObject().get("subcategories"));
            }
        }
        return message200(404, "Category not found");
    }

    private Reply productList(String category) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (str(p, "category").equals(category)) {
                Map<String, String> row = row(p, "id", "name", "image");
                row.put("price", str(p, "new_price"));
                list.add(row);
            }
        }
        return list.isEmpty() ? message200(404, "No products found") : status(200, "product_list", list);
    }

    private Reply product(String id) {
        JsonObject p = products.get(id);
        if (p == null) {
            return message200(404, "Product not found");
        }
        Map<String, String> detail = row(p, "id", "name", "description", "new_price", "old_price", "sku", "product_type");
        detail.put("short_escription", str(p, "short_description"));
        List<String> titles = new ArrayList<>();
        List<String> prices = new ArrayList<>();
        for (JsonElement w : p.getAsJsonArray("weights")) {
            titles.add(w.getAsJsonArray().get(0).getAsString());
            prices.add(w.getAsJsonArray().get(1).getAsString());
        }
        List<Map<String, String>> gallery = new ArrayList<>();
        for (JsonElement image : p.getAsJsonArray("images")) {
            Map<String, String> entry = new HashMap<>();
            entry.put("image", image.getAsString());
            gallery.add(entry);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 200);
        answer.put("Product_listDetail", detail);
        answer.put("weight_title", titles);
        answer.put("weight_price", prices);
        answer.put("imageGallery", gallery);
        return new Reply(200, answer);
    }

    private Reply register(Map<String, String> form) {
        for (String field : new String[]{"email", "first_name", "last_name", "password"}) {
            if (form.get(field) == null || form.get(field).trim().isEmpty()) {
                return message(200, "\"" + field + "\" is required. Enter and try again.");
            }
        }
        if (byEmail(form.get("email"), null) != null) {
            return message(200, "A customer with the same email address already exists in an associated website.");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("group_id", 1);
        c.addProperty("created_at", now);
        c.addProperty("updated_at", now);
        c.addProperty("created_in", "Default Store View");
        c.addProperty("email", form.get("email").trim());
        c.addProperty("firstname", form.get("first_name"));
        c.addProperty("lastname", form.get("last_name"));
        c.addProperty("store_id", 1);
        c.addProperty("telephone", form.get("mobileNo"));
        c.addProperty("gender", form.containsKey("gender") ? Integer.parseInt(form.get("gender")) : 0);
        c.addProperty("dob", form.get("dob"));
        customers.put(c.get("id").getAsInt(), c);
        JsonObject answer = c.deepCopy();
        c.addProperty("password", form.get("password"));
        return new Reply(200, answer);
    }

    private Reply login(Map<String, String> form) {
        JsonObject c = byEmail(form.get("username"), null);
        if (c == null || !str(c, "password").equals(form.get("password"))) {
            return new Reply(200, "The account sign-in was incorrect or your account is disabled temporarily. "
                    + "Please wait and try again later.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        lastLogin = c.get("id").getAsInt();
        tokens.put(token, lastLogin);
        Map<String, String> answer = new HashMap<>();
        answer.put("token", token);
        return new Reply(200, answer);
    }

    private Reply updateProfile(Integer customer, Map<String, String> form) {
        if (customer == null) {
            return message(401, "The consumer isn't authorized to access %resources.");
        }
        if (byEmail(form.get("email"), customer) != null) {
            return message200(409, "A customer with the same email address already exists.");
        }
        JsonObject c = customers.get(customer);
        c.addProperty("email", form.get("email"));
        c.addProperty("firstname", form.get("first_name"));
        c.addProperty("lastname", form.get("last_name"));
        c.addProperty("telephone", form.get("mobileNo"));
        c.addProperty("gender", Integer.parseInt(form.get("gender")));
        c.addProperty("dob", form.get("dob"));
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id", "firstname", "lastname", "email", "dob", "gender"}) {
            data.add(key, c.get(key));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 200);
        answer.put("message", "Your profile has been updated.");
        answer.put("data", data);
        return new Reply(200, answer);
    }

    private Reply addOneToCart(String productId) {
        JsonObject product = products.get(productId);
        if (lastLogin == null) {
            return message200(401, "Please login first.");
        } else if (product == null) {
            return message200(404, "Product not found");
        }
        List<JsonObject> cart = carts.computeIfAbsent(lastLogin, k -> new ArrayList<>());
        add(cart, quotes.computeIfAbsent(lastLogin, k -> nextId++), product, str(product, "new_price"), 1);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 200);
        answer.put("message", str(product, "name") + " has been added to your cart.");
        answer.put("quantity", quantity(cart));
        return new Reply(200, answer);
    }

    private Reply addToWishList(String productId) {
        JsonObject product = products.get(productId);
        if (lastLogin == null) {
            return message200(401, "Please login first.");
        } else if (product == null) {
            return message200(404, "Product not found");
        }
        wishlists.computeIfAbsent(lastLogin, k -> new LinkedHashSet<>()).add(productId);
        return message200(200, str(product, "name") + " has been added to your wishlist.");
    }

    private Reply wishList(Integer customer) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (customer == null) {
            answer.put("status", "401");
            answer.put("message", "Please login first.");
            return new Reply(200, answer);
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : wishlists.getOrDefault(customer, new LinkedHashSet<>())) {
            list.add(row(products.get(id), "id", "name", "new_price", "old_price", "image"));
        }
        answer.put("status", "200");
        answer.put("message", list.size() + " items in your wishlist");
        answer.put("wish_list", list);
        return new Reply(200, answer);
    }

    /** Adds qty of the product at this price: to its line when the cart has one, else as a new line. */
    private JsonObject add(List<JsonObject> cart, int quote, JsonObject product, String price, int qty) {
        for (JsonObject line : cart) {
            if (str(line, "sku").equals(str(product, "sku")) && line.get("price").getAsDouble() == Double.parseDouble(price)) {
                line.addProperty("qty", line.get("qty").getAsInt() + qty);
                return line;
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("id", nextId++);
        line.addProperty("sku", str(product, "sku"));
        line.addProperty("qty", qty);
        line.addProperty("name", str(product, "name"));
        line.add("price", number(Double.parseDouble(price)));
        line.addProperty("product_type", str(product, "product_type"));
        line.addProperty("quote_id", String.valueOf(quote));
        cart.add(line);
        return line;
    }

    private JsonObject totals(List<JsonObject> cart) {
        double subtotal = 0;
        for (JsonObject line : cart) {
            subtotal += line.get("price").getAsDouble() * line.get("qty").getAsInt();
        }
        JsonObject t = new JsonObject();
        for (String key : new String[]{"subtotal", "grand_total", "subtotal_incl_tax", "subtotal_with_discount"}) {
            t.add(key, number(subtotal));
            if (!key.equals("subtotal_incl_tax")) {
                t.add("base_" + key, number(subtotal));
            }
        }
        for (String key : new String[]{"discount_amount", "shipping_amount", "tax_amount"}) {
            t.addProperty(key, 0);
            t.addProperty("base_" + key, 0);
        }
        t.addProperty("items_qty", quantity(cart));
        t.addProperty("base_currency_code", "INR");
        t.addProperty("quote_currency_code", "INR");
        t.add("items", GSON.toJsonTree(cart));
        JsonArray segments = new JsonArray();
        String[][] codes = {{"subtotal", "Subtotal"}, {"grand_total", "Grand Total"}};
        for (String[] code : codes) {
            JsonObject segment = new JsonObject();
            segment.addProperty("code", code[0]);
            segment.addProperty("title", code[1]);
            segment.add("value", number(subtotal));
            segments.add(segment);
        }
        t.add("total_segments", segments);
        return t;
    }

    private static int quantity(List<JsonObject> cart) {
        int qty = 0;
        for (JsonObject line : cart) {
            qty += line.get("qty").getAsInt();
        }
        return qty;
    }

    private JsonObject bySku(String sku) {
        for (JsonObject p : products.values()) {
            if (str(p, "sku").equals(sku)) {
                return p;
            }
        }
        return null;
    }

    /** The customer with this email, leaving out the one with the id given. */
    private JsonObject byEmail(String email, Integer except) {
        for (Map.Entry<Integer, JsonObject> c : customers.entrySet()) {
            if (str(c.getValue(), "email").equalsIgnoreCase(email == null ? "" : email.trim()) && !c.getKey().equals(except)) {
                return c.getValue();
            }
        }
        return null;
    }

    private static String firstImage(JsonObject product) {
        JsonArray images = product == null ? null : product.getAsJsonArray("images");
        return images == null || images.size() == 0 ? null : images.get(0).getAsString();
    }

    /** The given keys of a catalogue entry as strings; a product's "image" is its first image. */
    private static Map<String, String> row(JsonObject o, String... keys) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String key : keys) {
            row.put(key, key.equals("image") && o.has("images") ? firstImage(o) : str(o, key));
        }
        return row;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A whole amount is written without a fraction. */
    private static JsonElement number(double value) {
        return value == Math.rint(value) ? GSON.toJsonTree((long) value) : GSON.toJsonTree(value);
    }

    /** A form body (a=1&b=2), or a JSON object when its type says JSON, as strings. */
    static Map<String, String> fields(String body, String type) {
        Map<String, String> fields = new HashMap<>();
        if (body == null || body.trim().isEmpty()) {
            return fields;
        }
        if (type != null && type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                fields.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
            return fields;
        }
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static Reply status(int status, String key, Object value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put(key, value);
        return new Reply(200, answer);
    }

    /** The app's custom calls answer HTTP 200 and carry their own status. */
    private static Reply message200(int status, String message) {
        return status(status, "message", message);
    }

    private static Reply message(int code, String message) {
        Map<String, String> answer = new HashMap<>();
        answer.put("message", message);
        return new Reply(code, answer);
    }
}
