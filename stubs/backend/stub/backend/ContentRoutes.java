/*
 * Part of the backend stand-in (BackendServer): the content part's endpoints (the digital leaflet
 * and the help center). The store and language come from the path; texts are localized from the seed.
 *   GET  stores/{storeId}/{lang}/homepage?pageId=..            the digital leaflet's structure page
 *                                                              (mafLeafletStructurePage) or the services page (mafServicesPage)
 *   GET  loyalty/{storeId}/{lang}/promotions                   the store's promotion leaflets (seed "promotionPdfs"): each
 *                                                              one's PDF file on this backend, cover and type; the types
 *   GET  promotion-pdfs/{storeId}/{id}.pdf                     that leaflet's PDF, a page naming its type and store
 *   GET  help-center/{storeId}/{lang}/home                     the help center's landing page
 *   GET  help-center/{storeId}/{lang}/{topic|service}/{id}     a topic's or service's sections of articles
 *   GET  help-center/{lang}/articles/{id}                      an article
 *   POST help-center/{storeId}/{lang}/articles/{id}/{type}     counts a view, like or dislike (type: viewcount,
 *                                                              likecount, dislikecount) and answers the new count
 *   GET  help-center/{storeId}/{lang}/search?query=..          the articles whose title or text holds the query
 *   POST help-center/{lang}/contact-us/messages                files a message to customer care, answers its ticket
 *   GET  help-center/{country}/{lang}/topics                   the topics a message or callback can be about (the store's help topics)
 *   POST help-center/{country}/{lang}/messages                 files a contact form's message (name, email, issueText required)
 *   POST help-center/{country}/{lang}/callback-requests        files a callback request (mobileNumber required)
 *   GET  frame/stores/{storeId}/shows                          the store's video shows
 *   GET  frame/stores/{storeId}/shows/{showId}                 one show, by its show id (or its number)
 *   GET  sustainability/{storeId}/{lang}/preference            the caller's single-use package opt-in (false until set)
 *   POST sustainability/{storeId}/{lang}/preference            saves {"dradeRexOpted": bool} for the caller, answers it back
 *   GET  jfy/{storeId}/{lang}/banners                          the "just for you" page's banners (image and link)
 *   GET  frame/stores/{storeId}/{lang}/bin-promotion-banners  the store's card (bin) promotion banners still running today, in the language
 *   GET  customers/loyalty/{cardNumber}/milestones          the card's member's points, the seed's reward milestones and how many its points reach
 *   GET  adtech/rmp/banners/{page}?category=..              the retail-media ads (a stand-in for Criteo's) booked for the page and category
 *                                                              ("storeId" header), each with its view and click tracking links
 *   GET  adtech/rmp/beacon/{adId}/{event}                    an ad's tracking link: counts the ad's view or click (adEvents)
 *   POST adtech/rmp/track-event/{event}                     a shopper's event (view-item: {"item": id, ..}): the store's sponsored products
 *                                                              booked per placement (seed "sponsoredProducts"), the viewed item left out, each
 *                                                              with its price in the store
 *   GET  sponsored-banner/{storeId}/bannerx?categoryId=..   the sponsored banners (a stand-in for Citrus's ad service) booked for the
 *                                                              store and category, in one component, each with its view and click tracking links
 *   POST recommendations/{storeId}/{lang}/placements           the "just for you" page's placements (personal_page.just_for_you*),
 *                                                              each filled with the store's products in
 *                                                              stock: those of the categories the caller has ordered from
 *                                                              most often (its order history) first, then best rated first;
 *                                                              a buy-again placement (*.buy_again) the products the caller has
 *                                                              ordered (its order history) and the store sells, most often ordered first,
 *                                                              then as its history lists them
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class ContentRoutes implements Routes {

    private final BackendServer backend;
    private final JsonObject seed;
    /** "articleId/type" -> count, for the views, likes and dislikes recorded since the start. */
    final Map<String, Integer> articleCounts = new ConcurrentHashMap<>();
    /** The messages sent to customer care, in order; a message's ticket is its number here. */
    final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    /** "storeId/caller" -> the single-use package opt-in; the caller as Request.caller names it. */
    final Map<String, Boolean> packageOptIns = new ConcurrentHashMap<>();

    /** "adId/event" -> how often an ad's view or click was reported through its tracking link. */
    final Map<String, Integer> adEvents = new ConcurrentHashMap<>();

    ContentRoutes(BackendServer backend) {
        this.backend = backend;
        this.seed = backend.seed;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("GET")) {
            if (s.length == 4 && s[0].equals("stores") && s[3].equals("homepage") && "mafpromotionleafletpage".equals(r.query("pageId"))) return null; // ProfileRoutes
            if (s.length == 4 && s[0].equals("stores") && s[3].equals("homepage")) {
                return "mafServicesPage".equals(r.query("pageId")) ? services(s[1], s[2]) : leaflet(r, s[1], s[2]);
            }
            if (s.length == 4 && s[0].equals("loyalty") && s[3].equals("promotions")) return promotionPdfs(s[1]);
            if (s.length == 3 && s[0].equals("promotion-pdfs")) return promotionPdf(s[1], s[2]);
            if (s.length == 4 && s[0].equals("help-center") && s[3].equals("home")) return helpHome(s[1], s[2]);
            if (s.length == 4 && s[0].equals("help-center") && s[2].equals("articles")) return article(r, s[1], s[3]);
            if (s.length == 4 && s[0].equals("help-center") && s[3].equals("search")) return search(s[1], s[2], r.query("query"));
            if (s.length == 4 && s[0].equals("help-center") && s[3].equals("topics")) return topics(s[1], s[2]);
            if (s.length == 5 && s[0].equals("help-center")) return helpDetail(s[1], s[2], s[3], s[4]);
            if (s.length == 4 && s[0].equals("frame") && s[1].equals("stores") && s[3].equals("shows")) return shows(r, s[2], null);
            if (s.length == 5 && s[0].equals("frame") && s[1].equals("stores") && s[3].equals("shows")) return shows(r, s[2], s[4]);
            if (s.length == 4 && s[0].equals("sustainability") && s[3].equals("preference")) return packagePreference(r, s[1], null);
            if (s.length == 4 && s[0].equals("jfy") && s[3].equals("banners")) return jfyBanners(s[1]);
            if (s.length == 4 && s[0].equals("adtech") && s[2].equals("banners")) return ads(r, s[3]);
            if (s.length == 5 && s[0].equals("adtech") && s[2].equals("beacon")) {
                adEvents.merge(s[3] + "/" + s[4], 1, Integer::sum);
                return Reply.ok(new JsonObject());
            }
            if (s.length == 3 && s[0].equals("sponsored-banner") && s[2].equals("bannerx")) return citrusBanners(s[1], r.query("categoryId"));
            if (s.length == 5 && s[0].equals("frame") && s[4].equals("bin-promotion-banners")) return binBanners(s[2], s[3]);
            if (s.length == 4 && s[0].equals("customers") && s[1].equals("loyalty") && s[3].equals("milestones")) return milestones(s[2]);
        } else if (method.equals("POST")) {
            if (s.length == 4 && s[0].equals("recommendations") && s[3].equals("placements")) return placements(r, s[1]);
            if (s.length == 4 && s[0].equals("adtech") && s[2].equals("track-event")) return sponsoredProducts(r);
            if (s.length == 6 && s[0].equals("help-center") && s[3].equals("articles")) return count(s[1], s[4], s[5]);
            if (s.length == 4 && s[0].equals("help-center") && s[2].equals("contact-us") && s[3].equals("messages")) return message(r);
            if (s.length == 4 && s[0].equals("help-center") && (s[3].equals("messages") || s[3].equals("callback-requests"))) return careRequest(r, s[3]);
            if (s.length == 4 && s[0].equals("sustainability") && s[3].equals("preference")) {
                JsonObject body = r.jsonBody();
                if (body == null || !body.has("dradeRexOpted") || !body.get("dradeRexOpted").isJsonPrimitive()) {
                    return Reply.status(400, "dradeRexOpted missing");
                }
                return packagePreference(r, s[1], body.get("dradeRexOpted").getAsBoolean());
            }
        }
        return null;
    }

    /** The seed's ads of the store booked for the page (and the asked category, for ads booked on one), with their tracking links. */
    private Reply ads(Request r, String page) {
        JsonArray data = new JsonArray();
        String store = r.header("storeId"), category = r.query("category");
        for (JsonElement e : seed.getAsJsonArray("adtechBanners")) {
            JsonObject ad = e.getAsJsonObject();
            if (!ad.get("page").getAsString().equals(page) || !ad.get("store").getAsString().equals(store)) continue;
            if (ad.has("category") && !ad.get("category").getAsString().equals(category)) continue;
            JsonObject out = ad.deepCopy();
            out.add("tracking", trackingLinks(ad.get("id").getAsString()));
            data.add(out);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return Reply.ok(body);
    }

    /** An ad's view and click tracking links, on this backend's ad beacon. */
    private JsonArray trackingLinks(String adId) {
        JsonArray tracking = new JsonArray();
        for (String kind : new String[] {"view", "click"}) {
            JsonObject link = new JsonObject();
            link.addProperty("kind", kind + "TrackingUrl");
            link.addProperty("href", backend.baseUrl() + "adtech/rmp/beacon/" + adId + "/" + kind);
            tracking.add(link);
        }
        return tracking;
    }

    /** The store's sponsored products per placement (as flagship data), without the item the event is about. */
    private Reply sponsoredProducts(Request r) {
        String store = r.header("storeId");
        JsonObject body = r.jsonBody();
        String item = body != null && body.has("item") ? body.get("item").getAsString() : "";
        JsonObject placements = new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("sponsoredProducts")) {
            JsonObject booking = e.getAsJsonObject();
            if (!booking.get("store").getAsString().equals(store)) continue;
            JsonArray products = new JsonArray();
            for (JsonElement id : booking.getAsJsonArray("products")) {
                JsonObject p = LoyaltyRoutes.find(seed.getAsJsonArray("products"), "id", id.getAsString());
                if (p == null || id.getAsString().equals(item)) continue;
                JsonObject price = null;
                for (JsonElement o : p.getAsJsonArray("offers")) {
                    JsonObject at = LoyaltyRoutes.find(o.getAsJsonObject().getAsJsonArray("stores"), "id", store);
                    if (at != null && price == null) price = at.getAsJsonObject("price");
                }
                if (price == null) continue;
                JsonObject out = new JsonObject(), flagshipPrice = new JsonObject();
                out.addProperty("id", p.get("id").getAsString());
                out.addProperty("name", p.get("name").getAsString());
                flagshipPrice.addProperty("currency", price.get("currencyISO").getAsString());
                flagshipPrice.addProperty("price", price.get("value").getAsDouble());
                out.add("price", flagshipPrice);
                products.add(out);
            }
            JsonObject flagship = new JsonObject();
            flagship.add("products", products);
            placements.add(booking.get("placement_id").getAsString(), flagship);
        }
        JsonObject data = new JsonObject(), answer = new JsonObject();
        data.add("banners", new JsonArray());
        data.add("sponsoredProduct", placements);
        answer.add("data", data);
        return Reply.ok(answer);
    }

    /** The seed's Citrus banners of the store and category, with tracking links on the ad beacon, as the one component of the answer. */
    private Reply citrusBanners(String store, String category) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("citrusBanners")) {
            JsonObject ad = e.getAsJsonObject();
            if (!ad.get("store").getAsString().equals(store) || !ad.get("category").getAsString().equals(category)) continue;
            JsonObject out = ad.deepCopy();
            out.add("tracking", trackingLinks(ad.get("citrusAdId").getAsString()));
            banners.add(out);
        }
        JsonObject component = new JsonObject();
        component.add("banners", banners);
        JsonArray components = new JsonArray();
        components.add(component);
        JsonObject body = new JsonObject();
        body.add("component", components);
        return Reply.ok(body);
    }

    /** The store's bin-promotion banners whose last day ("until") has not passed, localized. */
    private Reply binBanners(String storeId, String lang) {
        JsonObject country = backend.countryByStore(storeId);
        if (country == null) return Reply.status(404, "unknown store " + storeId);
        JsonElement seeded = seed.getAsJsonObject("binPromotionBanners").get(storeId);
        JsonArray banners = new JsonArray();
        String today = java.time.LocalDate.now().toString();
        for (JsonElement e : seeded == null ? new JsonArray() : Json.localize(seeded, lang, country).getAsJsonArray()) {
            JsonObject banner = e.getAsJsonObject();
            if (!banner.has("until") || banner.get("until").getAsString().compareTo(today) >= 0) banners.add(banner);
        }
        JsonObject body = new JsonObject();
        body.add("banners", banners);
        return Reply.ok(body);
    }

    /** The reward milestones of the member holding the card: its points and the milestones they reach. */
    private Reply milestones(String cardNumber) {
        InStoreRoutes loyalty = backend.part(InStoreRoutes.class);
        for (String email : seed.getAsJsonObject("loyalty").keySet()) {
            JsonObject member = loyalty.memberOf(email);
            if (!cardNumber.equals(Json.GSON.toJson(member.get("cardNumber")).replace("\"", ""))) continue;
            long points = Long.parseLong(member.get("points").getAsString());
            JsonArray milestones = seed.getAsJsonArray("rewardMilestones").deepCopy();
            int reached = 0;
            for (JsonElement m : milestones) if (Long.parseLong(m.getAsJsonObject().get("value").getAsString()) <= points) reached++;
            JsonObject data = new JsonObject();
            data.add("milestone", milestones);
            data.addProperty("milestoneReached", String.valueOf(reached));
            data.addProperty("points", String.valueOf(points));
            JsonObject body = new JsonObject();
            body.add("data", data);
            body.addProperty("result", true);
            return Reply.ok(body);
        }
        return Reply.status(404, "no member with card " + cardNumber);
    }

    /** The store's "just for you" banners, as the page's empty-state banners. */
    private Reply jfyBanners(String storeId) {
        if (backend.countryByStore(storeId) == null) return Reply.status(404, "unknown store " + storeId);
        JsonObject body = new JsonObject();
        JsonElement banners = seed.has("jfyBanners") ? seed.getAsJsonObject("jfyBanners").get(storeId) : null;
        body.add("emptyBanners", banners == null ? new JsonArray() : banners);
        return Reply.ok(body);
    }

    /** Each asked placement with the store's products in stock, the caller's ordered categories first, then by rating. */
    private Reply placements(Request r, String storeId) {
        if (backend.countryByStore(storeId) == null) return Reply.status(404, "unknown store " + storeId);
        JsonObject request = r.jsonBody();
        if (request == null || !request.has("placements")) return Reply.status(400, "placements missing");
        for (JsonElement asked : request.getAsJsonArray("placements")) {
            // the other placements (a product's similar items, ...) are the listing part's
            String name = asked.getAsJsonObject().get("placement").getAsString();
            if (!name.contains("just_for_you") && !name.endsWith(".buy_again")) return null;
        }
        java.util.Map<String, Integer> bought = new java.util.LinkedHashMap<>();
        for (JsonObject order : backend.part(OrdersRoutes.class).history(r.caller())) {
            for (JsonElement c : order.getAsJsonArray("consignments")) {
                for (JsonElement item : c.getAsJsonObject().getAsJsonArray("items")) {
                    bought.merge(item.getAsJsonObject().get("productCode").getAsString(), 1, Integer::sum);
                }
            }
        }
        java.util.Map<String, Integer> boughtCategories = new java.util.HashMap<>();
        java.util.List<JsonObject> inStock = new java.util.ArrayList<>();
        java.util.List<JsonObject> boughtHere = new java.util.ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            Integer times = bought.get(p.get("id").getAsString());
            if (times != null) {
                for (JsonElement c : p.getAsJsonArray("categories")) boughtCategories.merge(c.getAsJsonObject().get("id").getAsString(), times, Integer::sum);
            }
            boolean sold = false;
            for (JsonElement o : p.getAsJsonArray("offers")) {
                for (JsonElement st : o.getAsJsonObject().getAsJsonArray("stores")) sold |= st.getAsJsonObject().get("id").getAsString().equals(storeId);
            }
            if (sold && "inStock".equals(p.getAsJsonObject("stock").get("status").getAsString())) inStock.add(p);
            if (sold && times != null) boughtHere.add(p);
        }
        // how often the caller has ordered from the product's categories
        java.util.function.ToIntFunction<JsonObject> ordered = p -> {
            int most = 0;
            for (JsonElement c : p.getAsJsonArray("categories")) most = Math.max(most, boughtCategories.getOrDefault(c.getAsJsonObject().get("id").getAsString(), 0));
            return most;
        };
        inStock.sort(java.util.Comparator.comparingInt((JsonObject p) -> -ordered.applyAsInt(p))
                .thenComparing(p -> -(p.has("rating") ? p.get("rating").getAsDouble() : 0)));
        JsonArray products = new JsonArray();
        for (JsonObject p : inStock) products.add(ListingRoutes.listed(p, storeId));
        // the buy-again placement's: the ordered products the store sells, most often ordered first, then as the history lists them
        java.util.List<String> asListed = new java.util.ArrayList<>(bought.keySet());
        boughtHere.sort(java.util.Comparator.comparingInt((JsonObject p) -> -bought.get(p.get("id").getAsString()))
                .thenComparingInt(p -> asListed.indexOf(p.get("id").getAsString())));
        JsonArray again = new JsonArray();
        for (JsonObject p : boughtHere) again.add(ListingRoutes.listed(p, storeId));
        JsonArray placements = new JsonArray();
        for (JsonElement asked : request.getAsJsonArray("placements")) {
            JsonObject placement = new JsonObject();
            placement.add("placement", asked.getAsJsonObject().get("placement"));
            placement.add("singleSourceProducts", asked.getAsJsonObject().get("placement").getAsString().endsWith(".buy_again") ? again : products);
            placements.add(placement);
        }
        JsonObject data = new JsonObject();
        data.add("placements", placements);
        data.addProperty("rcs", "rcs-" + storeId);
        return Reply.meta(200, "OK", data);
    }

    /** The leaflet page's three components: its label and leaflet as JSON texts, its category as a successor. */
    private Reply leaflet(Request r, String storeId, String lang) {
        JsonObject country = backend.countryByStore(storeId);
        if (country == null) return Reply.status(404, "unknown store " + storeId);
        JsonElement seeded = seed.getAsJsonObject("leaflets").get(storeId);
        if (seeded == null) return Reply.status(404, "no leaflet in " + storeId);
        if (!"mafLeafletStructurePage".equals(r.query("pageId"))) return Reply.status(404, "no page " + r.query("pageId"));
        JsonObject leaflet = Json.localize(seeded, lang, country).getAsJsonObject();
        JsonObject label = new JsonObject();
        label.add("label", leaflet.get("label"));
        label.add("validity", leaflet.get("validity"));
        JsonObject file = new JsonObject();
        file.add("leafletUrl", leaflet.get("leafletUrl"));
        file.add("totalPageCount", leaflet.get("totalPageCount"));
        file.add("pdfUrl", leaflet.get("pdfUrl"));
        JsonArray components = new JsonArray();
        components.add(component("LABEL_LEAFLET", Json.GSON.toJson(label)));
        components.add(component("LEAFLET", Json.GSON.toJson(file)));
        JsonObject category = component("CATEGORY_LEAFLET", null);
        JsonArray successors = new JsonArray();
        successors.add(leaflet.get("categoryId"));
        category.add("successorId", successors);
        components.add(category);
        JsonObject body = new JsonObject();
        body.add("componentList", components);
        return Reply.ok(body);
    }

    private static JsonObject component(String type, String subtitle) {
        JsonObject c = new JsonObject();
        c.addProperty("mobileComponentType", type);
        c.addProperty("subtitle", subtitle);
        return c;
    }

    private JsonObject helpCenter(String storeId, String lang) {
        JsonObject country = backend.countryByStore(storeId);
        JsonElement seeded = seed.getAsJsonObject("helpCenter").get(storeId);
        if (country == null || seeded == null) return null;
        return Json.localize(seeded, lang, country).getAsJsonObject();
    }

    private Reply helpHome(String storeId, String lang) {
        JsonObject help = helpCenter(storeId, lang);
        if (help == null) return Reply.status(404, "no help center in " + storeId);
        JsonObject body = new JsonObject();
        body.add("search", help.get("search"));
        body.add("topics", tiles(help.getAsJsonArray("topics")));
        body.add("services", tiles(help.getAsJsonArray("services")));
        JsonObject top = new JsonObject();
        top.add("title", help.getAsJsonObject("topArticles").get("title"));
        top.add("articles", articles(help, help.getAsJsonObject("topArticles").getAsJsonArray("articles"), null));
        body.add("topArticles", top);
        body.add("contactUsInfo", help.get("contactUsInfo"));
        return Reply.ok(body);
    }

    /** Topics and services as the landing page's tiles, without their sections. */
    private static JsonArray tiles(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject tile = e.getAsJsonObject().deepCopy();
            tile.remove("sections");
            out.add(tile);
        }
        return out;
    }

    private Reply helpDetail(String storeId, String lang, String type, String id) {
        JsonObject help = helpCenter(storeId, lang);
        if (help == null) return Reply.status(404, "no help center in " + storeId);
        String list = type.equals("topic") ? "topics" : type.equals("service") ? "services" : null;
        if (list == null) return Reply.status(404, "no help center " + type);
        for (JsonElement e : help.getAsJsonArray(list)) {
            JsonObject item = e.getAsJsonObject();
            if (!item.get("id").getAsString().equals(id)) continue;
            JsonArray sections = new JsonArray();
            for (JsonElement se : item.getAsJsonArray("sections")) {
                JsonObject section = se.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("id", section.get("id"));
                out.add("position", section.get("position"));
                out.add("title", section.get("title"));
                out.add("articles", articles(help, section.getAsJsonArray("articles"), section.get("title")));
                sections.add(out);
            }
            JsonObject body = new JsonObject();
            body.add("title", item.get("title"));
            body.add("sections", sections);
            return Reply.ok(body);
        }
        return Reply.status(404, "no " + type + " " + id);
    }

    /** The articles with these ids, each with its id, tags as objects, and the section it is listed in. */
    private JsonArray articles(JsonObject help, JsonArray ids, JsonElement sectionTitle) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject a = articleJson(help, id.getAsString(), sectionTitle);
            if (a != null) out.add(a);
        }
        return out;
    }

    private JsonObject articleJson(JsonObject help, String id, JsonElement sectionTitle) {
        JsonElement seeded = help.getAsJsonObject("articles").get(id);
        if (seeded == null) return null;
        JsonObject a = seeded.getAsJsonObject().deepCopy();
        a.addProperty("id", Integer.parseInt(id));
        JsonArray tags = new JsonArray();
        for (JsonElement t : a.getAsJsonArray("tags")) {
            JsonObject tag = new JsonObject();
            tag.add("text", t);
            tags.add(tag);
        }
        a.add("tags", tags);
        if (sectionTitle != null) a.add("sectionTitle", sectionTitle);
        a.add("articleFeedback", help.get("articleFeedback"));
        return a;
    }

    /** An article; the store is the request's (its storeId header), as the article path names none. */
    private Reply article(Request r, String lang, String id) {
        JsonObject help = helpCenter(r.storeId(), lang);
        if (help == null) return Reply.status(404, "no help center in " + r.storeId());
        JsonObject a = articleJson(help, id, sectionOf(help, id));
        return a == null ? Reply.status(404, "no article " + id) : Reply.ok(a);
    }

    private static JsonElement sectionOf(JsonObject help, String id) {
        for (String list : new String[] {"topics", "services"}) {
            for (JsonElement e : help.getAsJsonArray(list)) {
                for (JsonElement se : e.getAsJsonObject().getAsJsonArray("sections")) {
                    for (JsonElement a : se.getAsJsonObject().getAsJsonArray("articles")) {
                        if (a.getAsString().equals(id)) return se.getAsJsonObject().get("title");
                    }
                }
            }
        }
        return null;
    }

    private Reply count(String storeId, String id, String type) {
        JsonElement help = seed.getAsJsonObject("helpCenter").get(storeId);
        if (help == null || !help.getAsJsonObject().getAsJsonObject("articles").has(id)) {
            return Reply.status(404, "no article " + id);
        }
        if (!type.equals("viewcount") && !type.equals("likecount") && !type.equals("dislikecount")) {
            return Reply.status(400, "unknown count " + type);
        }
        int count = articleCounts.merge(id + "/" + type, 1, Integer::sum);
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("count", count);
        return Reply.ok(body);
    }

    private Reply search(String storeId, String lang, String query) {
        JsonObject help = helpCenter(storeId, lang);
        if (help == null) return Reply.status(404, "no help center in " + storeId);
        if (query == null || query.trim().isEmpty()) return Reply.status(400, "query is required");
        String q = query.trim().toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        for (Map.Entry<String, JsonElement> e : help.getAsJsonObject("articles").entrySet()) {
            JsonObject a = e.getValue().getAsJsonObject();
            StringBuilder text = new StringBuilder(a.get("title").getAsString());
            for (JsonElement c : a.getAsJsonArray("components")) {
                JsonObject comp = c.getAsJsonObject();
                if (comp.has("text")) text.append(' ').append(comp.get("text").getAsString());
            }
            if (!text.toString().toLowerCase(Locale.ROOT).contains(q)) continue;
            JsonObject result = new JsonObject();
            result.addProperty("id", Integer.parseInt(e.getKey()));
            result.add("title", a.get("title"));
            result.add("type", a.get("type"));
            JsonElement section = sectionOf(help, e.getKey());
            result.addProperty("sectionTitle", section == null ? "" : section.getAsString());
            result.addProperty("likecount", articleCounts.getOrDefault(e.getKey() + "/likecount", 0));
            results.add(result);
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        return Reply.ok(body);
    }

    /** The store of a country code ("ae"), or null. */
    private String storeOf(String country) {
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            if (c.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(country)) return c.getAsJsonObject().get("storeId").getAsString();
        }
        return null;
    }

    private Reply topics(String country, String lang) {
        String storeId = storeOf(country);
        JsonObject help = storeId == null ? null : helpCenter(storeId, lang);
        if (help == null) return Reply.status(404, "no help center in " + country);
        JsonArray topics = new JsonArray();
        for (JsonElement e : help.getAsJsonArray("topics")) {
            JsonObject topic = new JsonObject();
            topic.add("id", e.getAsJsonObject().get("id"));
            topic.add("title", e.getAsJsonObject().get("title"));
            topic.addProperty("type", "topic");
            topics.add(topic);
        }
        JsonObject body = new JsonObject();
        body.add("topics", topics);
        return Reply.ok(body);
    }

    /** A contact form's message or callback request, kept with the others (its kind in "request"); answered with a meta. */
    private Reply careRequest(Request r, String kind) {
        JsonObject m = r.jsonBody();
        if (m == null) return Reply.status(400, "a request is required");
        String[] required = kind.equals("messages") ? new String[] {"name", "email", "issueText"} : new String[] {"mobileNumber"};
        for (String field : required) {
            if (!m.has(field) || m.get(field).isJsonNull() || m.get(field).getAsString().trim().isEmpty()) {
                return Reply.status(400, field + " is required");
            }
        }
        m.addProperty("request", kind);
        messages.add(m);
        return Reply.meta(200, "CC-" + messages.size(), null);
    }

    private Reply message(Request r) {
        JsonObject m = r.jsonBody();
        if (m == null) return Reply.status(400, "a message is required");
        for (String field : new String[] {"firstName", "email", "phoneNumber", "message"}) {
            if (!m.has(field) || m.get(field).isJsonNull() || m.get(field).getAsString().trim().isEmpty()) {
                return Reply.status(400, field + " is required");
            }
        }
        messages.add(m);
        JsonObject body = new JsonObject();
        body.addProperty("ticketId", "CC-" + messages.size());
        return Reply.ok(body);
    }

    /** The store's shows in the request's language, or (with a show id) the one show, as {"data": ..}. */
    private Reply shows(Request r, String storeId, String showId) {
        JsonObject country = backend.countryByStore(storeId);
        if (country == null) return Reply.status(404, "unknown store " + storeId);
        JsonElement seeded = seed.getAsJsonObject("videoShows").get(storeId);
        JsonArray shows = seeded == null ? new JsonArray() : Json.localize(seeded, r.language(country), country).getAsJsonArray();
        if (showId == null) return Reply.data(shows);
        for (JsonElement e : shows) {
            JsonObject show = e.getAsJsonObject();
            if (show.get("show_id").getAsString().equals(showId) || show.get("id").getAsString().equals(showId)) {
                return Reply.data(show);
            }
        }
        return Reply.status(404, "no show " + showId);
    }

    /** The services page: the store's services as page components, each with its position and image. */
    private Reply services(String storeId, String lang) {
        JsonObject country = backend.countryByStore(storeId);
        if (country == null) return Reply.status(404, "unknown store " + storeId);
        JsonElement seeded = seed.getAsJsonObject("services").get(storeId);
        JsonArray components = seeded == null ? new JsonArray() : Json.localize(seeded, lang, country).getAsJsonArray();
        JsonObject body = new JsonObject();
        body.add("componentList", components);
        body.add("errors", new JsonArray());
        return Reply.ok(body);
    }

    /** The caller's single-use package opt-in in the store; a given choice is stored first. */
    private Reply packagePreference(Request r, String storeId, Boolean choice) {
        if (backend.countryByStore(storeId) == null) return Reply.status(404, "unknown store " + storeId);
        String caller = r.caller();
        String key = storeId + "/" + caller;
        if (choice != null) packageOptIns.put(key, choice);
        JsonObject data = new JsonObject();
        data.addProperty("username", caller);
        data.addProperty("dradeRexOpted", packageOptIns.getOrDefault(key, false));
        JsonObject body = new JsonObject();
        body.addProperty("result", true);
        body.add("data", data);
        return Reply.ok(body);
    }

    /** The store's promotion leaflets: {"data": {"promotions": [{file, coverImage, type}], "promotionTypes"}}. */
    private Reply promotionPdfs(String storeId) {
        if (backend.countryByStore(storeId) == null) return Reply.status(404, "unknown store " + storeId);
        JsonArray promotions = new JsonArray();
        JsonArray types = new JsonArray();
        JsonElement seeded = seed.getAsJsonObject("promotionPdfs").get(storeId);
        for (JsonElement e : seeded == null ? new JsonArray() : seeded.getAsJsonArray()) {
            JsonObject leaflet = e.getAsJsonObject();
            JsonObject pdf = new JsonObject();
            pdf.addProperty("file", backend.baseUrl() + "promotion-pdfs/" + storeId + "/" + leaflet.get("id").getAsString() + ".pdf");
            pdf.addProperty("coverImage", "");
            pdf.add("type", leaflet.get("type"));
            promotions.add(pdf);
            if (!types.contains(leaflet.get("type"))) types.add(leaflet.get("type"));
        }
        JsonObject data = new JsonObject();
        data.add("promotions", promotions);
        data.add("promotionTypes", types);
        return Reply.data(data);
    }

    /** A leaflet's PDF: one A4 page that names the leaflet's type and the store. */
    private Reply promotionPdf(String storeId, String file) {
        JsonElement seeded = seed.getAsJsonObject("promotionPdfs").get(storeId);
        for (JsonElement e : seeded == null ? new JsonArray() : seeded.getAsJsonArray()) {
            JsonObject leaflet = e.getAsJsonObject();
            if (!file.equals(leaflet.get("id").getAsString() + ".pdf")) continue;
            String text = (leaflet.get("type").getAsString() + " - " + storeId).replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1");
            String content = "BT /F1 24 Tf 56 760 Td (" + text + ") Tj ET";
            String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                    "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
            for (int i = 0; i < objects.length; i++) {
                xref.append(String.format("%010d 00000 n \n", pdf.length()));
                pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int start = pdf.length();
            pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                    .append(start).append("\n%%EOF\n");
            Reply reply = Reply.page(pdf.toString());
            reply.contentType = "application/pdf";
            return reply;
        }
        return Reply.status(404, "no leaflet " + file);
    }
}
