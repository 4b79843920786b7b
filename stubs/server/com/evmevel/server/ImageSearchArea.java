/*
 * Part of the stand-in web API server (stubs/server): the image search the ask screens call, in the
 * shape of the old AJAX image search ({"responseData":{"results":[{"url","tbUrl"}]}}). It searches
 * the photos of stored questions whose text holds a word of the query.
 */
package com.evmevel.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageSearchArea implements Area {

    private final Store store;

    public ImageSearchArea(Store store) {
        this.store = store;
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/ajax/services/search/images", call -> {
            String[] words = call.required("q").toLowerCase().split("\\W+");
            List<Object> results = new ArrayList<>();
            for (Store.Question q : store.questions.values()) {
                String text = q.text.toLowerCase();
                for (String word : words) {
                    if (q.imageId != null && !q.disabled && !word.isEmpty() && text.contains(word)) {
                        String url = call.base() + "/images/" + q.imageId + ".jpg";
                        results.add(Json.obj("url", url, "tbUrl", url, "title", q.text));
                        break;
                    }
                }
            }
            int start = Math.min(results.size(), QuestionArea.number(call.param("start")));
            int size = call.param("rsz") == null ? 4 : QuestionArea.number(call.param("rsz"));
            return Reply.json(200, Json.obj("responseData",
                    Json.obj("results", results.subList(start, Math.min(results.size(), start + size))),
                    "responseStatus", 200));
        });
    }
}
