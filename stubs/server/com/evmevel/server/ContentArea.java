/*
 * Part of the stand-in web API server (stubs/server): categories, report reasons (flags), countries
 * and regions, service alerts, and the plain HTML pages the app opens (/pages/...). Their tables are
 * the server's own data (each category with a sample question of its own); counts, further samples
 * and acknowledgements come from what was stored.
 */
package com.evmevel.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ContentArea implements Area {

    /** id, name, sample question */
    static final String[][] CATEGORIES = {
            {"1", "Style", "Does this jacket suit me?"}, {"2", "Food & Drink", "Pizza or pasta tonight?"},
            {"3", "Love & Dating", "Is this a good place for a first date?"},
            {"4", "Gadgets", "Is this phone worth its price?"}, {"5", "Sports", "Which team wins the final?"},
            {"6", "Music", "Is this album worth a listen?"}, {"7", "Home", "Does this sofa fit the room?"},
            {"8", "Other", "Should I take this job offer?"}};
    /**
     * id, reason, type; the question reasons in the order of the report popup's abuse buttons; id 9
     * is "other", for which the app asks a comment
     */
    static final String[][] FLAGS = {
            {"1", "Sexual content", "question"}, {"2", "Underage", "question"}, {"3", "Hate", "question"},
            {"7", "Illegal activity", "question"}, {"8", "Illegal goods", "question"}, {"10", "Spam", "question"},
            {"4", "Offensive profile", "user"}, {"5", "Spam", "user"},
            {"6", "Fake profile", "user"}, {"9", "Other", "user"}};
    /** id, name, iso */
    static final String[][] COUNTRIES = {{"1", "United States", "US"}, {"2", "Canada", "CA"},
            {"3", "United Kingdom", "GB"}};
    /** id, abbr, name, country id */
    static final String[][] REGIONS = {
            {"10", "CA", "California", "1"}, {"11", "NY", "New York", "1"}, {"12", "TX", "Texas", "1"},
            {"20", "ON", "Ontario", "2"}, {"21", "QC", "Quebec", "2"},
            {"30", "ENG", "England", "3"}, {"31", "SCT", "Scotland", "3"}};
    /** address under /pages/, title, text: the web pages the app opens */
    static final String[][] PAGES = {
            {"aboutus", "About us", "Evmevel asks the people you know, and everyone else, what they think."},
            {"support", "Support", "Questions or problems? Write to support and we answer within a day."},
            {"termsofuse", "Terms of use", "Post only what you may share, and be kind to those who vote."},
            {"privacypolicy", "Privacy policy", "Your questions go to the audience you pick, and nowhere else."}};
    /** id, title, text, button text, button url */
    static final String[][] ALERTS = {
            {"1", "Welcome", "Ask a question with a photo and see what people think.", "Got it", ""}};

    private final Store store;

    public ContentArea(Store store) {
        this.store = store;
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/categories/get", this::categories);
        routes.put("/flags/get", call -> {
            String type = call.param("type");
            List<Object> flags = new ArrayList<>();
            for (String[] flag : FLAGS) {
                if (type == null || flag[2].equals(type)) {
                    flags.add(Json.obj("id", flag[0], "reason", flag[1], "type", flag[2]));
                }
            }
            return Reply.list("flag", flags);
        });
        routes.put("/locations/countries", call -> {
            List<Object> countries = new ArrayList<>();
            for (String[] country : COUNTRIES) {
                countries.add(countryJson(country[0]));
            }
            return Reply.list("country", countries);
        });
        // The country by its id, ISO code or name (the screens pass each of these).
        routes.put("/locations/regions", call -> {
            String country = call.required("country");
            List<Object> regions = new ArrayList<>();
            for (String[] region : REGIONS) {
                String[] of = row(COUNTRIES, region[3]);
                if (region[3].equals(country) || of[2].equalsIgnoreCase(country) || of[1].equalsIgnoreCase(country)) {
                    regions.add(regionJson(region[0]));
                }
            }
            return Reply.list("region", regions);
        });
        routes.put("/alerts/get", call -> {
            Store.User user = call.user();
            List<Object> alerts = new ArrayList<>();
            for (String[] alert : ALERTS) {
                if (!user.ackedAlerts.contains(alert[0])) {
                    alerts.add(Json.obj("title", alert[1], "text", alert[2], "id", alert[0], "buttons",
                            Json.obj("button", List.of(Json.obj("text", alert[3], "url", alert[4], "action", "cancel")))));
                }
            }
            return Reply.list("alert", alerts);
        });
        for (String[] page : PAGES) {
            routes.put("/pages/" + page[0], call -> Reply.html("<html><head><title>" + page[1] + "</title></head><body><h1>"
                    + page[1] + "</h1><p>" + page[2] + "</p></body></html>"));
        }
        routes.put("/alerts/ack", call -> {
            call.user().ackedAlerts.add(call.required("id"));
            return Reply.ok();
        });
    }

    private static String[] row(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    public static Map<String, Object> categoryJson(String id) {
        String[] category = row(CATEGORIES, id);
        if (category == null) {
            category = CATEGORIES[CATEGORIES.length - 1];
        }
        return Json.obj("id", category[0], "name", category[1].replace("&", "&amp;"),
                "is_default", category == CATEGORIES[CATEGORIES.length - 1]);
    }

    public static Map<String, Object> countryJson(String id) {
        String[] country = row(COUNTRIES, id);
        return country == null ? null : Json.obj("id", country[0], "name", country[1], "iso", country[2]);
    }

    public static Map<String, Object> regionJson(String id) {
        String[] region = row(REGIONS, id);
        return region == null ? null : Json.obj("abbr", region[1], "id", region[0], "name", region[2]);
    }

    /** sort=vote: by votes cast on the category's questions; sort=ask: by questions asked (with samples). */
    private Reply categories(Call call) {
        boolean ask = "ask".equals(call.param("sort"));
        List<Map<String, Object>> categories = new ArrayList<>();
        for (String[] category : CATEGORIES) {
            int count = 0;
            List<Object> samples = new ArrayList<>(List.of(Json.obj("question", category[2])));
            for (Store.Question question : store.questions.values()) {
                if (category[0].equals(question.categoryId)) {
                    if (ask) {
                        count++;
                        if (samples.size() < 3 && question.isPublic && !question.disabled) {
                            samples.add(Json.obj("question", question.text));
                        }
                    } else {
                        for (Store.Answer answer : store.answers.values()) {
                            count += answer.questionId.equals(question.id) ? 1 : 0;
                        }
                    }
                }
            }
            Map<String, Object> json = categoryJson(category[0]);
            json.put("count", count);
            if ("true".equals(call.param("samples"))) {
                json.put("sample_questions", samples);
            }
            categories.add(json);
        }
        categories.sort(Comparator.comparing(json -> -(Integer) json.get("count")));
        return Reply.list("category", categories);
    }
}
