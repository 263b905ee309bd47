/*
 * Part of the backend stand-in (BackendServer): the checkout part's endpoints, the cart and the wallet.
 * Carts and wallets are kept in memory, one per caller (its Authorization header, which the app sends on
 * a 401's retry, else its token header; callers without either share the guest's); prices come from the
 * seed's products, the offer's price in the store asked for.
 *   GET   carts/{storeId}/{lang}[/{cartScope}], carts/{storeId}/{lang}/STANDARD/getCart   the caller's cart: entries (also by shipment, food and non-food), item and unit counts, totals,
 *                                                   the promo code applied, the default address it goes to
 *   POST  carts/{storeId}/{lang}/products?productCode=..&quantity=..[&offerId=..]
 *                                                   adds units of a product (of the seller's offer named, priced
 *                                                   as that offer: its entry carries the offerId); 404 if unknown,
 *                                                   400 when out of stock or past the product's maxToOrder
 *                                                   [&serviceProductCode=..: an extended warranty that an offer of the product sells,
 *                                                   which its entry carries]
 *   POST  carts/{storeId}/{lang}/STANDARD/addItem  {productId, quantity, offerId}: the add of the new journey (V3, V4),
 *                                                   as POST products adds it
 *   POST  carts/{storeId}/{lang}/STANDARD/addItems  {"items": [{productId, quantity}]}: the new journey's buy again, as OrdersRoutes' add-bulk
 *   POST  carts/{storeId}/{lang}/STANDARD/mergeCart?guid=..  the guest cart of that guid moves into the caller's cart
 *   A line of more units than the product's stock ("stock" "value") is out of stock: its entry is in its shipment's
 *   "oosEntries" (not "entries") and out of the totals.
 *   POST  carts/{storeId}/{lang}/STANDARD/substituteProducts  the replacements for the caller's out-of-stock lines, by shipment:
 *                                                   the products of the product's "substitutes" (seed) in stock for
 *                                                   the line's units ("eligibleItems": {originalProduct, substitutes}),
 *                                                   lines with none in "nonEligibleItems"
 *   POST  carts/{storeId}/{lang}/STANDARD/substitution  {"items": [{original: {productId}, substitute: {productId, quantity}}]}:
 *                                                   each out-of-stock line named gives way to that replacement (one
 *                                                   of its substitutes, in stock); answers the items done, "errors" for the others
 *   PUT   carts/{storeId}/{lang}/products/{entryNumber}?quantity=..
 *                                                   sets an entry's quantity (0 takes it out, the last one the
 *                                                   promo code too); answers the cart;
 *                                                   404 for no such entry, 400 past the product's maxToOrder
 *   DELETE carts/{storeId}/{lang}/products  {"deleteProductRequestData": [{productId, offerId}]}, and the new journey's
 *   DELETE carts/{storeId}/{lang}/STANDARD/deleteItem  {"deleteItems": [{productId, offerId}]}: takes the named products'
 *                                                   lines out (the last one the promo code too); answers the cart
 *   GET   payments/wallet/carrefourwallet?genToken=..  the caller's wallet (account id, currency, balance), with
 *                                                   a new pay token when genToken is true; 404 without a wallet
 *   GET   wallet/{storeId}/{lang}/wallet            whether the caller has a wallet, its balance and currency (also as walletBalance), and
 *                                                   whether its auto refund is on (walletDetails.autoRefundToWalletStatus)
 *   GET   wallet/{storeId}/{lang}/onBoard           the onboarding pages of the seed ("walletOnboarding")
 *   POST  wallet/{storeId}/{lang}/create            opens the caller's wallet with a zero balance
 *   PATCH wallet/{storeId}/{lang}/toggleAutoRefund  sets the wallet's auto refund ("ACTIVE"/"INACTIVE")
 *   GET   wallet/{storeId}/{lang}/txnhistory?pageNumber=..&pageSize=..&txnTypeFilterId=..
 *                                                   a page of the wallet's transactions, newest first; a transaction is
 *                                                   recorded where money moves in or out of the wallet (refundToWallet)
 *   GET   addresses/{storeId}/{lang}                the caller's address book as {"addresses": [...]}
 *   POST  addresses/{storeId}/{lang}                adds an address from the form fields (firstName, phone, line1,
 *                                                   streetName, town = the area code (its name from the seed's "deliveryAreas"), region.isocode, country.isocode,
 *                                                   building, appartment, landmark, deliveryInstructions, addressLabel,
 *                                                   makani, ssoType, latitude, longitude, defaultAddress); the first address is the default;
 *                                                   400 without firstName, phone or line1 (or, from the map's form, streetName)
 *   PUT   addresses/{storeId}/{lang}/{addressId}    changes the fields given; 404 if the caller has no such address
 *   DELETE addresses/{storeId}/{lang}/{addressId}   removes it (the next one becomes the default); 404 if none
 *   A new default address clears the flag on the caller's others.
 *   PUT   carts/{storeId}/{lang}/{cartId}/addresses?addressId=..  the cart goes to that address of the caller's book
 *                                                   (else to the default one); answers the cart; 400 {"errors": [{"errorCode":
 *                                                   "BS103"}]} for an address not in the book
 *   GET   carts/{storeId}/{lang}/{cartId}/loyalty-points  {"pointsEarned"}: the points the cart's total earns (the seed's
 *                                                   "checkout" "pointsPerUnit" a whole unit of the currency)
 *   GET   carts/{storeId}/{lang}/checkout/summaryItems  the order summary's labels (the seed's "checkout" "summaryLabels")
 *   GET   carts/{storeId}/{lang}/{cartId}/paymentmodes   the modes the caller's cart can be paid with: the seed's
 *                                                   "checkout" "paymentModes", without cash and card on delivery
 *                                                   when the cart's total is above "codLimit"; 400 for an empty cart
 *   PUT   carts/{storeId}/{lang}/{cartId}/paymentmode    sets the cart's payment mode ({"paymentMode"}) when it is one of
 *                                                   those; answers the cart; 400 otherwise
 *   POST  carts/{storeId}/{lang}/{cartId}/promocode  applies the body's "voucherCode" when the seed's "checkout"
 *                                                   "promoCodes" has it (its value off the cart's total, at most
 *                                                   the total); answers the cart with it in "appliedVouchers";
 *                                                   400 {"error": {"message": "CouponNotFound"}} for another code
 *   DELETE carts/{storeId}/{lang}/{cartId}/promocode?voucherCode=..  takes that promo code off the cart; answers the cart
 *                                                   (a path of this project's choosing: the app had no removal call)
 *   POST  orders/{storeId}/{lang}/{cartId}/createOrder  places the order of the caller's cart (its payment mode: the body's
 *                                                   "paymentMode" or the one set on the cart): the order goes to the
 *                                                   caller's order history (OrdersRoutes), a shipment a product type,
 *                                                   with the cart's total (its promo code off) and the slot booked on
 *                                                   it (DeliveryRoutes), and the cart is emptied; answers the order (code, entries, totals,
 *                                                   payment mode); 404 for another cart, 400 when empty or unpaid.
 *                                                   Paid by card ("creditcard"), the order waits for its payment
 *                                                   (triggerSubmitOrder, transactionAmount) and the cart stays; so does
 *                                                   one paid by Tabby ("tabby", SplitPaymentRoutes)
 *   POST  orders/{storeId}/{lang}/{orderCode}/submitOrder  the card payment of such an order (body paymentInfo: the card's
 *                                                   masked number and type, the gateway's authTransRefNo): placed as
 *                                                   above, paid by that card, when the gateway (GatewayRoutes) accepted
 *                                                   that payment for the order's amount; 400 otherwise, 404 for no such order
 *                                                   (or paid through the Mastercard Gateway: MpgsRoutes)
 *   POST  carts/{storeId}/{lang}/{cartId}/redeembalance  {"amount"}: that much of the caller's wallet pays for the cart (its
 *                                                   "appliedPaymentModes" wallet amount, at most the total, off the total due;
 *                                                   0 takes it off); answers the cart; 400 past the wallet's balance or without
 *                                                   a wallet. A cart the wallet pays whole is placed with the payment mode
 *                                                   "secondary"; the order's placing takes the amount out of the wallet
 *   Where the store's country has a walletPaymentType, its carts can be paid by mobile money ("mobilewallet"):
 *   such an order waits for its wallet's payment too (MobileMoneyRoutes)
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class CheckoutRoutes implements Routes {

    private final JsonObject seed;
    /** caller -> productId -> quantity, in the order added. */
    final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();
    /** The offer chosen for a product of a caller's cart ("caller|productId"), when the add named one of its offers. */
    private final Map<String, String> offersChosen = new ConcurrentHashMap<>();
    /** caller -> wallet {accountId, currencyCode, balance, autoRefundStatus}. */
    final Map<String, JsonObject> wallets = new ConcurrentHashMap<>();
    /** caller -> wallet transactions, oldest first. */
    final Map<String, List<JsonObject>> transactions = new ConcurrentHashMap<>();
    /** caller -> the address book, in the order added. */
    final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    /** caller -> the id of the address its cart goes to, when one was chosen. */
    final Map<String, String> cartAddresses = new ConcurrentHashMap<>();
    /** caller -> the promo code applied to its cart. */
    final Map<String, String> vouchers = new ConcurrentHashMap<>();
    /** caller -> the amount of its wallet that pays for its cart (redeembalance). */
    final Map<String, Double> walletRedeemed = new ConcurrentHashMap<>();
    /** caller -> the payment mode set on its cart. */
    final Map<String, String> paymentModes = new ConcurrentHashMap<>();
    /** order code -> {the order, the answer} of an order placed to be paid by card, until it is paid (submitOrder). */
    private final Map<String, JsonObject[]> pending = new ConcurrentHashMap<>();
    private final Map<String, String> pendingCallers = new ConcurrentHashMap<>();
    private final BackendServer backend;
    private final java.util.concurrent.atomic.AtomicInteger nextOrder = new java.util.concurrent.atomic.AtomicInteger(5001);

    CheckoutRoutes(BackendServer backend) {
        this.backend = backend;
        this.seed = backend.seed;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        String caller = r.caller();
        if (s.length >= 3 && s[0].equals("carts")) {
            if (method.equals("GET") && (s.length == 3 || (s.length == 4 && !s[3].equals("validate") && !s[3].equals("payment")))) {
                return Reply.ok(cart(caller, s[1]));
            }
            if (method.equals("POST") && s.length == 4 && s[3].equals("products")) {
                Reply added = addProduct(caller, s[1], r.query("productCode"), r.intQuery("quantity", 1), r.query("offerId"));
                if (added.status == 200) chooseService(caller, r.query("productCode"), r.query("serviceProductCode"));
                return added;
            }
            if (method.equals("GET") && s.length == 5 && s[3].equals("checkout") && s[4].equals("summaryItems")) {
                JsonElement labels = checkoutSeed().get("summaryLabels");
                return Reply.ok(labels != null ? labels.deepCopy() : new JsonObject());
            }
            if (method.equals("PUT") && s.length == 5 && s[3].equals("products")) {
                return setQuantity(caller, s[1], s[4], (int) Math.round(Double.parseDouble(r.query("quantity"))));
            }
            if (method.equals("POST") && s.length == 5 && s[3].equals("STANDARD") && s[4].equals("mergeCart")) return mergeCart(caller, s[1], r.query("guid"));
            if (method.equals("POST") && s.length == 5 && s[3].equals("STANDARD") && s[4].equals("addItem") && r.jsonBody() != null && r.jsonBody().has("productId")) {
                JsonObject item = r.jsonBody();
                return addProduct(caller, s[1], item.get("productId").getAsString(), (int) Math.round(Double.parseDouble(item.get("quantity").getAsString())),
                        item.has("offerId") ? item.get("offerId").getAsString() : null);
            }
            if (method.equals("GET") && s.length == 5 && s[3].equals("STANDARD") && s[4].equals("getCart")) return Reply.ok(cart(caller, s[1]));
            if (method.equals("DELETE") && s.length == 4 && s[3].equals("products")) return deleteProducts(caller, s[1], r.jsonBody().getAsJsonArray("deleteProductRequestData"));
            if (method.equals("DELETE") && s.length == 5 && s[3].equals("STANDARD") && s[4].equals("deleteItem")) return deleteProducts(caller, s[1], r.jsonBody().getAsJsonArray("deleteItems"));
            if (method.equals("POST") && s.length == 5 && s[3].equals("STANDARD") && s[4].equals("substituteProducts")) return replacements(caller, s[1]);
            if (method.equals("POST") && s.length == 5 && s[3].equals("STANDARD") && s[4].equals("substitution")) return substitute(caller, s[1], r.jsonBody());
            // the new journey's add of a past order's items (the buy-again page's CartAddItemsApi): as the buy-again add-bulk
            if (method.equals("POST") && s.length == 5 && s[3].equals("STANDARD") && s[4].equals("addItems")) return backend.part(OrdersRoutes.class).buyAgain(caller, s[1], r.jsonBody(), true);
            if (s.length == 5 && !isCart(caller, s[3])) return Reply.status(404, "No cart " + s[3]);
            if (method.equals("GET") && s.length == 5 && s[4].equals("paymentmodes")) return paymentModesOf(caller, s[1]);
            if (method.equals("GET") && s.length == 5 && s[4].equals("loyalty-points")) return pointsEarned(caller, s[1]);
            if (method.equals("PUT") && s.length == 5 && s[4].equals("paymentmode")) return setPaymentMode(caller, s[1], r.jsonBody());
            if (method.equals("POST") && s.length == 5 && s[4].equals("promocode")) return applyPromoCode(caller, s[1], r.jsonBody());
            if (method.equals("DELETE") && s.length == 5 && s[4].equals("promocode")) {
                if (r.query("voucherCode") != null) vouchers.remove(caller, r.query("voucherCode"));
                return Reply.ok(cart(caller, s[1]));
            }
            if (method.equals("PUT") && s.length == 5 && s[4].equals("addresses")) return setCartAddress(caller, s[1], r.query("addressId"));
            if (method.equals("POST") && s.length == 5 && s[4].equals("redeembalance")) return redeemBalance(caller, s[1], r.jsonBody());
            return null;
        }
        if (method.equals("POST") && s.length == 5 && s[0].equals("orders") && s[4].equals("createOrder")) {
            if (!isCart(caller, s[3])) return Reply.status(404, "No cart " + s[3]);
            return createOrder(caller, s[1], r.jsonBody());
        }
        if (method.equals("POST") && s.length == 5 && s[0].equals("orders") && s[4].equals("submitOrder")) {
            return submitOrder(caller, s[3], r.jsonBody());
        }
        if ((s.length == 3 || s.length == 4) && s[0].equals("addresses")) {
            String id = s.length == 4 ? s[3] : null;
            switch (method) {
                case "GET": return id == null ? addressBook(caller) : null;
                case "POST": return id == null ? addAddress(caller, r.jsonBody()) : null;
                case "PUT": return id != null ? editAddress(caller, id, r.jsonBody()) : null;
                case "DELETE": return id != null ? deleteAddress(caller, id) : null;
                default: return null;
            }
        }
        if (method.equals("GET") && s.length == 3 && s[0].equals("payments") && s[1].equals("wallet") && s[2].equals("carrefourwallet")) {
            return storeWallet(caller, "true".equals(r.query("genToken")));
        }
        if (s.length == 4 && s[0].equals("wallet")) {
            switch (method + " " + s[3]) {
                case "GET wallet": return walletSummary(caller);
                case "GET onBoard": return onboarding();
                case "POST create": return createWallet(caller, r.country());
                case "PATCH toggleAutoRefund": return toggleAutoRefund(caller, r.jsonBody());
                case "GET txnhistory":
                    return history(caller, r.intQuery("pageNumber", 1), r.intQuery("pageSize", 10), r.query("txnTypeFilterId"));
                default: return null;
            }
        }
        return null;
    }

    private JsonObject product(String productId) {
        JsonArray products = seed.getAsJsonArray("products");
        if (products == null || productId == null) return null;
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(productId)) return p;
        }
        return null;
    }

    /** The product's price in the store: the first offer that the store sells it under. */
    private static JsonObject price(JsonObject product, String storeId) {
        for (JsonElement o : product.getAsJsonArray("offers")) {
            for (JsonElement st : o.getAsJsonObject().getAsJsonArray("stores")) {
                if (st.getAsJsonObject().get("id").getAsString().equals(storeId)) return st.getAsJsonObject().getAsJsonObject("price");
            }
        }
        return null;
    }

    /** The price in the store of the product's offer [offerId]; null when the product has no such offer there. */
    private static JsonObject offerPrice(JsonObject product, String storeId, String offerId) {
        for (JsonElement o : product.getAsJsonArray("offers")) {
            if (!o.getAsJsonObject().has("offerId") || !o.getAsJsonObject().get("offerId").getAsString().equals(offerId)) continue;
            for (JsonElement st : o.getAsJsonObject().getAsJsonArray("stores")) {
                if (st.getAsJsonObject().get("id").getAsString().equals(storeId)) return st.getAsJsonObject().getAsJsonObject("price");
            }
        }
        return null;
    }

    private static JsonObject money(double value, String currency) {
        JsonObject m = new JsonObject();
        m.addProperty("value", Math.round(value * 100) / 100.0);
        m.addProperty("currencyIso", currency);
        m.addProperty("currencyName", currency);
        m.addProperty("formattedValue", String.format("%s %.2f", currency, value));
        return m;
    }

    JsonObject cart(String caller, String storeId) {
        Map<String, Integer> lines = carts.getOrDefault(caller, Map.of());
        JsonArray entries = new JsonArray();
        Map<String, JsonArray> shipments = new java.util.TreeMap<>();
        Map<String, JsonArray> oosShipments = new java.util.TreeMap<>();
        Map<String, Double> subTotals = new java.util.HashMap<>();
        double total = 0;
        int units = 0;
        double surcharge = 0;
        String currency = "AED";
        int number = 0;
        for (Map.Entry<String, Integer> line : lines.entrySet()) {
            JsonObject product = product(line.getKey());
            String offerId = offersChosen.get(caller + "|" + line.getKey());
            JsonObject price = product == null ? null : offerId != null ? offerPrice(product, storeId, offerId) : price(product, storeId);
            if (price == null) continue;
            currency = price.get("currencyISO").getAsString();
            double unit = price.get("value").getAsDouble();
            JsonObject p = new JsonObject();
            p.addProperty("code", line.getKey());
            p.addProperty("name", product.get("name").getAsString());
            JsonObject entry = new JsonObject();
            entry.addProperty("entryNumber", number++);
            entry.add("product", p);
            entry.addProperty("quantity", line.getValue());
            if (offerId != null) entry.addProperty("offerId", offerId);
            String service = servicesChosen.get(caller + "|" + line.getKey());
            if (service != null) entry.addProperty("serviceProductCode", service);
            boolean oos = !inStock(product, line.getValue());
            entry.addProperty("outOfStock", oos);
            entry.add("basePrice", money(unit, currency));
            entry.add("totalPrice", money(unit * line.getValue(), currency));
            entries.add(entry);
            // the app reads a cart's entries from its shipments: one a product type, food or non-food
            String type = "FOOD".equals(product.has("productType") ? product.get("productType").getAsString() : "") ? "STANDARD_FOOD" : "STANDARD_NONFOOD";
            shipments.computeIfAbsent(type, t -> new JsonArray());
            (oos ? oosShipments : shipments).computeIfAbsent(type, t -> new JsonArray()).add(entry);
            if (oos) continue;
            subTotals.merge(type, unit * line.getValue(), Double::sum);
            total += unit * line.getValue();
            units += line.getValue();
            // a product that carries a surcharge (bulky delivery) adds it a unit
            if (product.has("surcharge")) surcharge += product.get("surcharge").getAsDouble() * line.getValue();
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("code", Integer.toHexString(caller.hashCode()));
        cart.addProperty("guid", Integer.toHexString(caller.hashCode()));
        cart.add("entries", entries);
        JsonArray shipmentList = new JsonArray();
        for (Map.Entry<String, JsonArray> shipment : shipments.entrySet()) {
            JsonObject out = new JsonObject();
            out.addProperty("shipmentType", shipment.getKey());
            out.add("entries", shipment.getValue());
            // its subtotal: its lines in stock (none: the app heads it "Items out of stock")
            out.add("subTotal", money(subTotals.getOrDefault(shipment.getKey(), 0.0), currency));
            if (oosShipments.containsKey(shipment.getKey())) out.add("oosEntries", oosShipments.get(shipment.getKey()));
            shipmentList.add(out);
        }
        cart.add("shipments", shipmentList);
        cart.addProperty("totalItems", entries.size());
        cart.addProperty("totalUnitCount", units);
        cart.add("subTotal", money(total, currency));
        if (surcharge > 0) cart.add("totalSurCharge", money(surcharge, currency));
        total += surcharge;
        JsonArray applied = new JsonArray();
        JsonObject promo = promoCode(vouchers.get(caller));
        if (promo != null && total > 0) {
            double off = Math.min(total, promo.get("value").getAsDouble());
            JsonObject voucher = new JsonObject();
            voucher.addProperty("code", promo.get("code").getAsString());
            voucher.addProperty("name", promo.get("name").getAsString());
            voucher.addProperty("value", off);
            JsonObject voucherCurrency = new JsonObject();
            voucherCurrency.addProperty("name", currency);
            voucherCurrency.addProperty("isocode", currency);
            voucher.add("currency", voucherCurrency);
            applied.add(voucher);
            total -= off;
        }
        cart.add("appliedVouchers", applied);
        // the part of the total that the caller's wallet pays
        double fromWallet = Math.min(total, walletRedeemed.getOrDefault(caller, 0.0));
        if (fromWallet > 0) {
            JsonObject walletMode = new JsonObject();
            walletMode.addProperty("mode", "wallet");
            walletMode.add("amount", money(fromWallet, currency));
            JsonArray modes = new JsonArray();
            modes.add(walletMode);
            cart.add("appliedPaymentModes", modes);
            total -= fromWallet;
        }
        // the order goes to the address chosen for the cart, else to the caller's default one
        JsonObject delivery = deliveryAddress(caller);
        if (delivery != null) cart.add("deliveryAddress", delivery);
        cart.add("totalPrice", money(total, currency));
        cart.add("cartTotal", money(total, currency));
        backend.part(DeliveryRoutes.class).onCart(caller, storeId, cart);
        return cart;
    }

    /** caller|product -> the service product (an extended warranty of the product's offers) added with the product. */
    private final Map<String, String> servicesChosen = new ConcurrentHashMap<>();

    /** Keeps the service product added with the product when one of the product's offers sells it. */
    private void chooseService(String caller, String productId, String serviceCode) {
        JsonObject product = product(productId);
        if (product == null || serviceCode == null || serviceCode.isEmpty() || !product.has("offers")) return;
        for (JsonElement o : product.getAsJsonArray("offers")) {
            JsonObject services = o.getAsJsonObject().getAsJsonObject("serviceProducts");
            if (services == null || !services.has("serviceProducts")) continue;
            for (JsonElement sp : services.getAsJsonArray("serviceProducts")) {
                if (serviceCode.equals(sp.getAsJsonObject().get("code").getAsString())) servicesChosen.put(caller + "|" + productId, serviceCode);
            }
        }
    }

    /** Whether the product's stock holds [units] of it. */
    private static boolean inStock(JsonObject product, int units) {
        JsonObject stock = product.getAsJsonObject("stock");
        return stock == null || (!"outOfStock".equals(stock.get("status").getAsString()) && (!stock.has("value") || stock.get("value").getAsInt() >= units));
    }

    /** The products of the seed's "substitutes" of [product] that the store sells and holds [units] of. */
    private List<JsonObject> substitutesOf(JsonObject product, String storeId, int units) {
        List<JsonObject> out = new java.util.ArrayList<>();
        if (!product.has("substitutes")) return out;
        for (JsonElement id : product.getAsJsonArray("substitutes")) {
            JsonObject other = product(id.getAsString());
            if (other != null && price(other, storeId) != null && inStock(other, units)) out.add(other);
        }
        return out;
    }

    private Reply replacements(String caller, String storeId) {
        JsonArray shipments = new JsonArray();
        for (JsonElement s : cart(caller, storeId).getAsJsonArray("shipments")) {
            JsonObject shipment = s.getAsJsonObject();
            if (!shipment.has("oosEntries")) continue;
            JsonArray eligible = new JsonArray();
            JsonArray nonEligible = new JsonArray();
            for (JsonElement e : shipment.getAsJsonArray("oosEntries")) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject product = product(entry.getAsJsonObject("product").get("code").getAsString());
                int units = entry.get("quantity").getAsInt();
                JsonArray substitutes = new JsonArray();
                for (JsonObject other : substitutesOf(product, storeId, units)) {
                    JsonObject p = new JsonObject();
                    p.addProperty("code", other.get("id").getAsString());
                    p.addProperty("name", other.get("name").getAsString());
                    JsonObject price = price(other, storeId);
                    String currency = price.get("currencyISO").getAsString();
                    JsonObject substitute = new JsonObject();
                    substitute.add("product", p);
                    substitute.addProperty("quantity", units);
                    substitute.addProperty("outOfStock", false);
                    substitute.add("basePrice", money(price.get("value").getAsDouble(), currency));
                    substitute.add("totalPrice", money(price.get("value").getAsDouble() * units, currency));
                    substitutes.add(substitute);
                }
                if (substitutes.size() == 0) { nonEligible.add(entry); continue; }
                JsonObject item = new JsonObject();
                item.add("originalProduct", entry);
                item.add("substitutes", substitutes);
                eligible.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("shipmentType", shipment.get("shipmentType"));
            out.add("eligibleItems", eligible);
            out.add("nonEligibleItems", nonEligible);
            shipments.add(out);
        }
        JsonObject body = new JsonObject();
        body.add("shipments", shipments);
        return Reply.ok(body);
    }

    private Reply substitute(String caller, String storeId, JsonObject body) {
        JsonArray done = new JsonArray();
        JsonArray errors = new JsonArray();
        Map<String, Integer> lines = carts.computeIfAbsent(caller, k -> new LinkedHashMap<>());
        synchronized (lines) {
            for (JsonElement e : body != null && body.has("items") ? body.getAsJsonArray("items") : new JsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String original = item.getAsJsonObject("original").get("productId").getAsString();
                String replacement = item.getAsJsonObject("substitute").get("productId").getAsString();
                int units = (int) Math.round(item.getAsJsonObject("substitute").get("quantity").getAsDouble());
                JsonObject product = product(original);
                boolean offered = product != null && lines.containsKey(original) && !inStock(product, lines.get(original)) && units >= 1
                    && substitutesOf(product, storeId, units).stream().anyMatch(p -> p.get("id").getAsString().equals(replacement));
                if (!offered) {
                    JsonObject error = new JsonObject();
                    error.addProperty("message", "No replacement " + replacement + " for " + original);
                    errors.add(error);
                    continue;
                }
                lines.remove(original);
                offersChosen.remove(caller + "|" + original);
                lines.merge(replacement, units, Integer::sum);
                done.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("items", done);
        out.add("errors", errors);
        return Reply.ok(out);
    }

    private Reply addProduct(String caller, String storeId, String productId, int quantity, String offerId) {
        JsonObject product = product(productId);
        if (product == null || price(product, storeId) == null) return Reply.status(404, "Product " + productId + " not found");
        if (quantity < 1) return Reply.status(400, "quantity must be at least 1");
        JsonObject stock = product.getAsJsonObject("stock");
        if (stock != null && "outOfStock".equals(stock.get("status").getAsString())) return Reply.status(400, "Product " + productId + " is out of stock");
        Map<String, Integer> lines = carts.computeIfAbsent(caller, k -> new LinkedHashMap<>());
        synchronized (lines) {
            int next = lines.getOrDefault(productId, 0) + quantity;
            int max = product.has("maxToOrder") ? product.get("maxToOrder").getAsInt() : Integer.MAX_VALUE;
            if (next > max) return Reply.status(400, "At most " + max + " of product " + productId);
            lines.put(productId, next);
            if (offerId != null && offerPrice(product, storeId, offerId) != null) offersChosen.put(caller + "|" + productId, offerId);
            JsonObject body = new JsonObject();
            body.addProperty("guid", Integer.toHexString(caller.hashCode()));
            body.addProperty("quantity", next);
            body.addProperty("maxAllowedQuantity", max);
            int units = 0;
            for (int q : lines.values()) units += q;
            body.addProperty("totalUnitCount", units);
            body.addProperty("statusCode", "success");
            return Reply.ok(body);
        }
    }

    /** Sets the quantity of the caller's entry [entryNumber] (numbered as the cart answers them). */
    /**
     * After a sign-in: the lines of the guest cart whose guid is given move into the caller's cart (quantities
     * added); the guest cart is gone. {isCartModified, totalUnitCount, cartData: the caller's cart}.
     */
    private Reply mergeCart(String caller, String storeId, String guid) {
        String guest = null;
        for (String owner : carts.keySet()) {
            if (!owner.equals(caller) && Integer.toHexString(owner.hashCode()).equals(guid)) guest = owner;
        }
        Map<String, Integer> moved = guest == null ? Map.of() : carts.remove(guest);
        Map<String, Integer> lines = carts.computeIfAbsent(caller, k -> new LinkedHashMap<>());
        moved.forEach((product, quantity) -> lines.merge(product, quantity, Integer::sum));
        JsonObject cart = cart(caller, storeId);
        JsonObject body = new JsonObject();
        body.addProperty("isCartModified", !moved.isEmpty());
        body.add("totalUnitCount", cart.get("totalUnitCount"));
        body.add("cartData", cart);
        return Reply.ok(body);
    }

    private Reply setQuantity(String caller, String storeId, String entryNumber, int quantity) {
        Map<String, Integer> lines = carts.getOrDefault(caller, new LinkedHashMap<>());
        synchronized (lines) {
            int number = 0;
            for (String productId : lines.keySet()) {
                JsonObject product = product(productId);
                if (product == null || price(product, storeId) == null) continue;
                if (String.valueOf(number++).equals(entryNumber)) {
                    int max = product.has("maxToOrder") ? product.get("maxToOrder").getAsInt() : Integer.MAX_VALUE;
                    if (quantity > max) return Reply.status(400, "At most " + max + " of product " + productId);
                    if (quantity <= 0) { lines.remove(productId); offersChosen.remove(caller + "|" + productId); } else lines.put(productId, quantity);
                    // an emptied cart keeps no promo code
                    if (lines.isEmpty()) vouchers.remove(caller);
                    return Reply.ok(cart(caller, storeId));
                }
            }
        }
        return Reply.status(404, "No entry " + entryNumber);
    }

    /** Takes the lines of the products named ({productId}) out of the caller's cart. */
    private Reply deleteProducts(String caller, String storeId, JsonArray items) {
        Map<String, Integer> lines = carts.getOrDefault(caller, new LinkedHashMap<>());
        synchronized (lines) {
            for (JsonElement item : items) {
                String productId = item.getAsJsonObject().get("productId").getAsString();
                lines.remove(productId);
                offersChosen.remove(caller + "|" + productId);
            }
            // an emptied cart keeps no promo code
            if (lines.isEmpty()) vouchers.remove(caller);
        }
        return Reply.ok(cart(caller, storeId));
    }

    private Reply storeWallet(String caller, boolean genToken) {
        JsonObject wallet = wallets.get(caller);
        if (wallet == null) return Reply.status(404, "no wallet");
        JsonObject out = new JsonObject();
        out.add("accountId", wallet.get("accountId"));
        out.add("currencyCode", wallet.get("currencyCode"));
        out.add("balance", wallet.get("balance"));
        if (genToken) out.addProperty("token", UUID.randomUUID().toString());
        return Reply.ok(out);
    }

    private Reply walletSummary(String caller) {
        JsonObject wallet = wallets.get(caller);
        JsonObject out = new JsonObject();
        out.addProperty("doesWalletExist", wallet != null);
        if (wallet != null) {
            out.add("balance", wallet.get("balance"));
            out.add("currency", wallet.get("currencyCode"));
            JsonObject details = new JsonObject();
            details.addProperty("autoRefundToWalletStatus", "ACTIVE".equals(wallet.get("autoRefundStatus").getAsString()));
            out.add("walletDetails", details);
            JsonObject balance = new JsonObject();
            balance.add("balance", wallet.get("balance"));
            balance.add("currency", wallet.get("currencyCode"));
            out.add("walletBalance", balance);
        }
        return Reply.ok(out);
    }

    private Reply onboarding() {
        JsonObject out = new JsonObject();
        JsonElement pages = seed.get("walletOnboarding");
        out.add("onBoard", pages != null ? pages.deepCopy() : new JsonArray());
        return Reply.ok(out);
    }

    private Reply createWallet(String caller, JsonObject country) {
        JsonObject out = new JsonObject();
        if (wallets.containsKey(caller)) {
            out.addProperty("status", "Exists");
            return Reply.ok(out);
        }
        JsonObject wallet = new JsonObject();
        wallet.addProperty("accountId", "W" + Integer.toHexString(caller.hashCode()));
        wallet.addProperty("currencyCode", country != null && country.has("currency") ? country.get("currency").getAsString() : "AED");
        wallet.addProperty("balance", 0.0);
        wallet.addProperty("autoRefundStatus", "INACTIVE");
        wallets.put(caller, wallet);
        transactions.put(caller, new CopyOnWriteArrayList<>());
        out.addProperty("status", "Success");
        return Reply.ok(out);
    }

    private Reply toggleAutoRefund(String caller, JsonObject body) {
        JsonObject wallet = wallets.get(caller);
        if (wallet == null) return Reply.status(404, "no wallet");
        String status = body == null || !body.has("autoRefundStatus") ? "" : body.get("autoRefundStatus").getAsString();
        if (!status.equals("ACTIVE") && !status.equals("INACTIVE")) return Reply.status(400, "autoRefundStatus must be ACTIVE or INACTIVE");
        wallet.addProperty("autoRefundStatus", status);
        JsonObject out = new JsonObject();
        out.addProperty("status", "Success");
        return Reply.ok(out);
    }

    /**
     * A refund of [reference] (a cancelled shipment) into the caller's wallet while its automatic refunds are on:
     * the balance grows by the amount and a REFUND transaction is recorded; false when it is not refunded there.
     */
    boolean refundToWallet(String caller, double amount, String reference) {
        JsonObject wallet = wallets.get(caller);
        if (wallet == null || amount <= 0 || !"ACTIVE".equals(wallet.get("autoRefundStatus").getAsString())) return false;
        record(caller, "REFUND", amount, reference);
        return true;
    }

    /** Moves the amount into the caller's wallet (out of it for a DEBIT) and records the transaction. */
    void record(String caller, String txnType, double amount, String reference) {
        JsonObject wallet = wallets.get(caller);
        double balance = wallet.get("balance").getAsDouble() + ("DEBIT".equals(txnType) ? -amount : amount);
        wallet.addProperty("balance", Math.round(balance * 100) / 100.0);
        List<JsonObject> all = transactions.computeIfAbsent(caller, k -> new CopyOnWriteArrayList<>());
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", wallet.get("accountId").getAsString() + "-" + (all.size() + 1));
        t.addProperty("txnType", txnType);
        t.addProperty("amount", amount);
        t.addProperty("currency", wallet.get("currencyCode").getAsString());
        t.addProperty("date", java.time.LocalDateTime.now().withNano(0).toString());
        t.addProperty("reference", reference);
        all.add(t);
    }

    private Reply history(String caller, int pageNumber, int pageSize, String txnType) {
        List<JsonObject> all = transactions.get(caller);
        if (all == null) return Reply.status(404, "no wallet");
        List<JsonObject> matching = new java.util.ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject t = all.get(i);
            if (txnType == null || txnType.isEmpty() || txnType.equals(t.get("txnType").getAsString())) matching.add(t);
        }
        int size = Math.max(1, pageSize);
        int page = Math.max(1, pageNumber);
        int from = Math.min((page - 1) * size, matching.size());
        int to = Math.min(from + size, matching.size());
        JsonArray items = new JsonArray();
        for (JsonObject t : matching.subList(from, to)) items.add(t);
        JsonObject info = new JsonObject();
        info.addProperty("pageNumber", page);
        info.addProperty("hasNext", to < matching.size());
        JsonArray types = new JsonArray();
        for (String id : new String[] {"CREDIT", "DEBIT", "REFUND"}) {
            JsonObject type = new JsonObject();
            type.addProperty("id", id);
            type.addProperty("name", id.charAt(0) + id.substring(1).toLowerCase());
            types.add(type);
        }
        JsonObject out = new JsonObject();
        out.add("pageInfo", info);
        out.add("transactions", items);
        out.addProperty("txnTypeFilterSelected", txnType == null ? "" : txnType);
        out.add("txnTypes", types);
        return Reply.ok(out);
    }

    private Reply addressBook(String caller) {
        JsonArray list = new JsonArray();
        for (JsonObject a : addresses.getOrDefault(caller, List.of())) list.add(a);
        JsonObject body = new JsonObject();
        body.add("addresses", list);
        return Reply.ok(body);
    }

    private Reply addAddress(String caller, JsonObject form) {
        if (form == null || blank(form, "firstName") || blank(form, "phone") || (blank(form, "line1") && blank(form, "streetName"))) {
            return Reply.status(400, "firstName, phone and line1 or streetName are required");
        }
        List<JsonObject> book = addresses.computeIfAbsent(caller, k -> new CopyOnWriteArrayList<>());
        JsonObject address = new JsonObject();
        address.addProperty("id", UUID.randomUUID().toString());
        applyAddressFields(address, form, seed);
        boolean makeDefault = book.isEmpty() || address.get("defaultAddress").getAsBoolean();
        book.add(address);
        if (makeDefault) setDefault(book, address);
        return Reply.ok(address);
    }

    private Reply editAddress(String caller, String id, JsonObject form) {
        JsonObject address = findAddress(caller, id);
        if (address == null) return Reply.status(404, "Address " + id + " not found");
        if (form != null) applyAddressFields(address, form, seed);
        if (address.get("defaultAddress").getAsBoolean()) setDefault(addresses.get(caller), address);
        return Reply.ok(address);
    }

    private Reply deleteAddress(String caller, String id) {
        JsonObject address = findAddress(caller, id);
        if (address == null) return Reply.status(404, "Address " + id + " not found");
        List<JsonObject> book = addresses.get(caller);
        book.remove(address);
        if (address.get("defaultAddress").getAsBoolean() && !book.isEmpty()) setDefault(book, book.get(0));
        return Reply.ok(new JsonObject());
    }

    private JsonObject findAddress(String caller, String id) {
        for (JsonObject a : addresses.getOrDefault(caller, List.of())) {
            if (a.get("id").getAsString().equals(id)) return a;
        }
        return null;
    }

    private static void setDefault(List<JsonObject> book, JsonObject address) {
        for (JsonObject a : book) a.addProperty("defaultAddress", a == address);
    }

    private static boolean blank(JsonObject form, String key) {
        return !form.has(key) || form.get(key).isJsonNull() || form.get(key).getAsString().trim().isEmpty();
    }

    /** The form's fields on the address: plain fields as they come, the iso codes and the area as objects. */
    private static void applyAddressFields(JsonObject address, JsonObject form, JsonObject seed) {
        for (String key : new String[] {"firstName", "lastName", "phone", "line1", "streetName", "town", "building",
                "appartment", "landmark", "deliveryInstructions", "addressLabel", "makani", "ssoType", "titleCode",
                "latitude", "longitude"}) {
            if (form.has(key)) address.addProperty(key, form.get(key).getAsString());
        }
        if (form.has("region.isocode")) {
            JsonObject region = new JsonObject();
            region.addProperty("isocode", form.get("region.isocode").getAsString());
            address.add("region", region);
        }
        if (form.has("country.isocode")) {
            JsonObject country = new JsonObject();
            country.addProperty("isocode", form.get("country.isocode").getAsString());
            address.add("country", country);
        }
        if (form.has("town")) {
            JsonObject area = new JsonObject();
            area.addProperty("code", form.get("town").getAsString());
            area.addProperty("name", areaName(seed, form.get("town").getAsString()));
            address.add("deliveryArea", area);
        }
        boolean isDefault = form.has("defaultAddress") ? "true".equalsIgnoreCase(form.get("defaultAddress").getAsString())
                : address.has("defaultAddress") && address.get("defaultAddress").getAsBoolean();
        address.addProperty("defaultAddress", isDefault);
    }

    /** The name of the area with that code in the seed's "deliveryAreas" (each store's cities and their areas), else the code. */
    private static String areaName(JsonObject seed, String code) {
        JsonObject stores = seed.getAsJsonObject("deliveryAreas");
        for (String store : stores == null ? java.util.Set.<String>of() : stores.keySet()) {
            for (JsonElement city : stores.getAsJsonArray(store)) {
                for (JsonElement area : city.getAsJsonObject().getAsJsonArray("areas")) {
                    if (!area.getAsJsonObject().get("code").getAsString().equals(code)) continue;
                    // a name in each language (AddressRoutes): the English one
                    return area.getAsJsonObject().getAsJsonObject("name").get("@en").getAsString();
                }
            }
        }
        return code;
    }

    // ---- checkout: payment modes and placing the order

    private Reply pointsEarned(String caller, String storeId) {
        double total = cart(caller, storeId).getAsJsonObject("totalPrice").get("value").getAsDouble();
        JsonElement rate = checkoutSeed().get("pointsPerUnit");
        JsonObject out = new JsonObject();
        out.addProperty("pointsEarned", Math.floor(total) * (rate != null ? rate.getAsDouble() : 0));
        return Reply.ok(out);
    }

    private JsonObject checkoutSeed() {
        JsonObject checkout = seed.getAsJsonObject("checkout");
        return checkout != null ? checkout : new JsonObject();
    }

    /** The address of the caller's book its cart goes to: the one chosen for it, else the default one; null without. */
    private JsonObject deliveryAddress(String caller) {
        JsonObject address = null;
        for (JsonObject a : addresses.getOrDefault(caller, List.of())) {
            if (a.get("id").getAsString().equals(cartAddresses.get(caller))) return a;
            if (a.get("defaultAddress").getAsBoolean()) address = a;
        }
        return address;
    }

    private Reply setCartAddress(String caller, String storeId, String addressId) {
        if (findAddress(caller, addressId) == null) {
            JsonObject body = Reply.error(400, "No address " + addressId);
            body.getAsJsonArray("errors").get(0).getAsJsonObject().addProperty("errorCode", "BS103");
            return new Reply(400, body, null);
        }
        cartAddresses.put(caller, addressId);
        return Reply.ok(cart(caller, storeId));
    }

    /** The caller's cart goes by its guid (as the cart answers it) or by "current". */
    static boolean isCart(String caller, String cartId) {
        return cartId.equals("current") || cartId.equals(Integer.toHexString(caller.hashCode()));
    }

    private List<String> modesFor(JsonObject cart, String storeId) {
        List<String> modes = new java.util.ArrayList<>();
        JsonObject checkout = checkoutSeed();
        double limit = checkout.has("codLimit") ? checkout.get("codLimit").getAsDouble() : Double.MAX_VALUE;
        double total = cart.getAsJsonObject("totalPrice").get("value").getAsDouble();
        JsonArray all = checkout.getAsJsonArray("paymentModes");
        if (all == null) return modes;
        for (JsonElement e : all) {
            String mode = e.getAsString();
            boolean onDelivery = mode.equals("cod") || mode.equals("cardondelivery");
            if (!onDelivery || total <= limit) modes.add(mode);
        }
        // mobile money where the store's country pays by a mobile wallet (its walletPaymentType: M-Pesa, Easypaisa)
        JsonObject country = backend.countryByStore(storeId);
        JsonElement options = country == null ? null : country.getAsJsonObject("configuration").get("countryConfigPaymentOptions");
        if (options != null && options.getAsJsonObject().has("walletPaymentType")) modes.add(MOBILE_WALLET);
        // the debit card on the bank's hosted page where the country pays so (its debitcardPaymentType: HostedDebitRoutes)
        if (options != null && options.getAsJsonObject().has("debitcardPaymentType")) modes.add(HostedDebitRoutes.DEBIT_CARD);
        // nothing left to pay: the secondary payments (the wallet) pay the whole
        if (total <= 0 && cart.has("appliedPaymentModes")) modes.add("secondary");
        return modes;
    }

    private Reply redeemBalance(String caller, String storeId, JsonObject body) {
        double amount = body == null || !body.has("amount") ? 0 : Double.parseDouble(body.get("amount").getAsString());
        JsonObject wallet = wallets.get(caller);
        if (amount > 0 && (wallet == null || amount > wallet.get("balance").getAsDouble() + 0.001)) {
            return Reply.status(400, "The wallet's balance doesn't cover " + amount);
        }
        if (amount > 0) walletRedeemed.put(caller, amount); else walletRedeemed.remove(caller);
        return Reply.ok(cart(caller, storeId));
    }

    private Reply paymentModesOf(String caller, String storeId) {
        JsonObject cart = cart(caller, storeId);
        if (cart.getAsJsonArray("entries").size() == 0) return Reply.status(400, "The cart is empty");
        JsonArray modes = new JsonArray();
        for (String mode : modesFor(cart, storeId)) modes.add(mode);
        JsonObject out = new JsonObject();
        out.add("paymentModes", modes);
        JsonElement secondary = checkoutSeed().get("secondaryPaymentModes");
        out.add("secondary", secondary != null ? secondary.deepCopy() : new JsonArray());
        return Reply.ok(out);
    }

    private Reply setPaymentMode(String caller, String storeId, JsonObject body) {
        String mode = body == null || !body.has("paymentMode") ? null : body.get("paymentMode").getAsString();
        JsonObject cart = cart(caller, storeId);
        if (mode == null || !modesFor(cart, storeId).contains(mode)) return Reply.status(400, "Payment mode " + mode + " is not offered for this cart");
        paymentModes.put(caller, mode);
        cart.addProperty("paymentMode", mode);
        return Reply.ok(cart);
    }

    private JsonObject promoCode(String code) {
        JsonArray codes = checkoutSeed().getAsJsonArray("promoCodes");
        if (codes == null || code == null) return null;
        for (JsonElement e : codes) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private Reply applyPromoCode(String caller, String storeId, JsonObject body) {
        String code = body == null || !body.has("voucherCode") ? null : body.get("voucherCode").getAsString();
        JsonObject promo = promoCode(code);
        if (promo == null || cart(caller, storeId).getAsJsonArray("entries").size() == 0) {
            JsonObject error = Reply.error(400, "CouponNotFound");
            JsonObject detail = new JsonObject();
            detail.addProperty("code", "CouponNotFound");
            detail.addProperty("message", "CouponNotFound");
            error.add("error", detail);
            return new Reply(400, error, null);
        }
        vouchers.put(caller, promo.get("code").getAsString());
        return Reply.ok(cart(caller, storeId));
    }

    /** The payment mode of mobile money (MobileMoneyRoutes). */
    static final String MOBILE_WALLET = "mobilewallet";

    Reply createOrder(String caller, String storeId, JsonObject body) {
        JsonObject cart = cart(caller, storeId);
        JsonArray entries = cart.getAsJsonArray("entries");
        if (entries.size() == 0) return Reply.status(400, "The cart is empty");
        String mode = body != null && body.has("paymentMode") && !body.get("paymentMode").isJsonNull()
                ? body.get("paymentMode").getAsString() : paymentModes.get(caller);
        if (mode == null || !modesFor(cart, storeId).contains(mode)) return Reply.status(400, "No payment mode set for this cart");
        String code = "ORD-" + nextOrder.getAndIncrement();
        // the order as the order history keeps it: a shipment a product type, its items, being processed
        JsonObject order = new JsonObject();
        order.addProperty("code", code);
        order.addProperty("storeId", storeId);
        order.addProperty("date", java.time.LocalDateTime.now().withNano(0).toString());
        order.addProperty("paymentMethod", mode.toUpperCase());
        JsonElement walletModes = cart.get("appliedPaymentModes");
        if (walletModes != null) order.add("walletAmount", walletModes.getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("amount").get("value"));
        // the order's total is the cart's (its promo code off), the wallet's part in it
        order.addProperty("totalPrice", cart.getAsJsonObject("totalPrice").get("value").getAsDouble() + (walletModes == null ? 0 : order.get("walletAmount").getAsDouble()));
        if (body != null && body.has("tenure")) order.add("tenure", body.get("tenure"));
        JsonObject address = deliveryAddress(caller);
        order.addProperty("address", address == null ? "" : address.has("line1") ? address.get("line1").getAsString() : "");
        order.addProperty("contactNumber", address == null || !address.has("phone") ? "" : address.get("phone").getAsString());
        JsonArray consignments = new JsonArray();
        for (JsonElement e : cart.getAsJsonArray("shipments")) {
            JsonObject shipment = e.getAsJsonObject();
            JsonObject consignment = new JsonObject();
            consignment.addProperty("code", code + "-" + (consignments.size() + 1));
            consignment.addProperty("type", shipment.get("shipmentType").getAsString().matches("STANDARD_FOOD|CNC") ? "F" : "NF");
            consignment.addProperty("status", "PROCESSING");
            consignment.addProperty("isCancellable", true);
            JsonObject slot = shipment.getAsJsonObject("deliverySlot");
            if (slot != null) {
                // the slot booked on the cart: its code names its day (yyyyMMdd-HHmm)
                String day = java.time.LocalDate.parse(slot.get("deliverySlotCode").getAsString().substring(0, 8), java.time.format.DateTimeFormatter.BASIC_ISO_DATE).toString();
                consignment.addProperty("deliveryStart", day + "T" + slot.get("beginTime").getAsString());
                consignment.addProperty("deliveryEnd", day + "T" + slot.get("endTime").getAsString());
            }
            JsonArray items = new JsonArray();
            for (JsonElement en : shipment.getAsJsonArray("entries")) {
                JsonObject item = new JsonObject();
                item.addProperty("productCode", en.getAsJsonObject().getAsJsonObject("product").get("code").getAsString());
                item.addProperty("quantity", en.getAsJsonObject().get("quantity").getAsInt());
                items.add(item);
            }
            consignment.add("items", items);
            consignments.add(consignment);
        }
        order.add("consignments", consignments);

        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.add("entries", entries);
        out.add("subTotal", cart.get("subTotal"));
        out.add("totalPrice", cart.get("totalPrice"));
        out.add("totalPriceWithTax", cart.get("totalPrice"));
        out.addProperty("paymentMode", mode);
        // the card type the order is paid by: cash on delivery names itself
        JsonObject cardType = new JsonObject();
        cardType.addProperty("code", mode);
        JsonObject paymentInfo = new JsonObject();
        paymentInfo.add("cardType", cardType);
        out.add("paymentInfo", paymentInfo);
        out.addProperty("status", "CREATED");
        out.addProperty("created", order.get("date").getAsString());
        if (mode.equals("creditcard") || mode.equals(MOBILE_WALLET) || mode.equals("tabby") || mode.equals(HostedDebitRoutes.DEBIT_CARD)) {
            // paid by card or by Tabby's instalments (SplitPaymentRoutes): the order waits for the gateway's payment (submitOrder),
            // the cart stays until then; by mobile money, for the wallet's transaction (MobileMoneyRoutes); by debit card, for
            // the bank's hosted page (HostedDebitRoutes)
            out.addProperty("triggerSubmitOrder", !mode.equals(MOBILE_WALLET) && !mode.equals(HostedDebitRoutes.DEBIT_CARD));
            out.addProperty("transactionAmount", cart.getAsJsonObject("totalPrice").get("value").getAsDouble());
            pending.put(code, new JsonObject[] {order, out});
            pendingCallers.put(code, caller);
            return Reply.ok(out);
        }
        placed(caller, order);
        return Reply.ok(out);
    }

    /** The order joins the caller's order history; its cart, booking, payment mode and promo code go. */
    private void placed(String caller, JsonObject order) {
        backend.part(OrdersRoutes.class).placed(caller, order);
        if (order.has("walletAmount")) record(caller, "DEBIT", order.get("walletAmount").getAsDouble(), order.get("code").getAsString());
        walletRedeemed.remove(caller);
        carts.remove(caller);
        offersChosen.keySet().removeIf(k -> k.startsWith(caller + "|"));
        backend.part(DeliveryRoutes.class).placed(caller);
        paymentModes.remove(caller);
        vouchers.remove(caller);
    }

    /** The answer (transactionAmount) of the caller's order that waits for its card payment, or null. */
    JsonObject awaitingPayment(String caller, String orderCode) {
        JsonObject[] waiting = pending.get(orderCode);
        return waiting != null && caller.equals(pendingCallers.get(orderCode)) ? waiting[1] : null;
    }

    /** Such an order paid at a card gateway (submitOrder, MpgsRoutes) or by mobile money: placed, paid by that card or wallet. */
    void paidByCard(String caller, String orderCode, JsonObject card) {
        JsonObject[] waiting = pending.remove(orderCode);
        pendingCallers.remove(orderCode);
        waiting[0].add("paymentInfo", card);
        placed(caller, waiting[0]);
        waiting[1].addProperty("triggerSubmitOrder", false);
    }

    /**
     * The card payment of an order waiting for it: the body's paymentInfo names the gateway's authorization
     * (authTransRefNo), which must be one the gateway accepted for this order and its amount; the order is then
     * placed, paid by that card.
     */
    private Reply submitOrder(String caller, String orderCode, JsonObject body) {
        JsonObject answer = awaitingPayment(caller, orderCode);
        if (answer == null) return Reply.status(404, "No order " + orderCode + " waits for a payment");
        JsonObject info = body != null && body.has("paymentInfo") ? body.getAsJsonObject("paymentInfo") : new JsonObject();
        String authorization = info.has("authTransRefNo") ? info.get("authTransRefNo").getAsString() : "";
        double amount = answer.get("transactionAmount").getAsDouble();
        if (!backend.part(GatewayRoutes.class).authorized(orderCode, authorization, amount)) {
            return Reply.status(400, "The payment of order " + orderCode + " is not authorized");
        }
        // the order history names the card by its masked number and its scheme
        JsonObject card = new JsonObject();
        card.add("cardNumber", info.get("cardNumber"));
        JsonElement type = info.get("cardType");
        card.add("cardType", type != null && type.isJsonObject() ? type.getAsJsonObject().get("name") : null);
        paidByCard(caller, orderCode, card);
        answer.add("paymentInfo", info);
        return Reply.ok(answer);
    }
}
