/*
 * Part of the backend stand-in: knowledge articles (sub-categories, articles paged and searched,
 * each doctor's collected articles) and the article pages the app's WebView opens.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.pageOf;
import static stubserver.BackendServer.str;

class KnowledgeEndpoints {

    static void register(final BackendServer s) {
        s.route("/cms/getSubCategory", req -> {
            s.doctor(req);
            String parentId = need(req, "categoryId", "请选择分类");
            JsonArray categories = new JsonArray();
            for (JsonElement e : s.list("articleCategories")) {
                if (parentId.equals(str(e.getAsJsonObject(), "parentId"))) {
                    categories.add(e);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("categoryList", categories);
            return answer;
        });

        // 分类下（含子分类）的文章，新发布的在前；key不为空时只要标题或摘要含key的
        s.route("/cms/getArticleList", req -> {
            s.doctor(req);
            String categoryId = need(req, "categoryId", "请选择分类");
            String key = str(req, "key");
            List<JsonObject> articles = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("articles")) {
                JsonObject article = e.getAsJsonObject();
                if (inCategory(s, article, categoryId)
                        && (str(article, "title").contains(key) || str(article, "description").contains(key))) {
                    articles.add(brief(article));
                }
            }
            Collections.sort(articles, (a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            JsonObject answer = new JsonObject();
            answer.add("articleList", pageOf(articles, req));
            return answer;
        });

        s.route("/cms/enshrineArticle", req -> {
            JsonObject doctor = s.doctor(req);
            String articleId = need(req, "articleId", "请选择文章");
            if (s.find("articles", "articleId", articleId) == null) {
                throw new BackendServer.Fail(-1, "文章不存在");
            }
            JsonObject collected = collection(s, doctor, articleId);
            boolean enshrine = req.has("enshrine") && req.get("enshrine").getAsBoolean();
            if (enshrine && collected == null) {
                collected = new JsonObject();
                collected.addProperty("doctorId", str(doctor, "userId"));
                collected.addProperty("articleId", articleId);
                s.list("articleCollections").add(collected);
            } else if (!enshrine && collected != null) {
                s.list("articleCollections").remove(collected);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("isEnshrine", enshrine);
            return answer;
        });

        s.route("/cms/getArticleIsEnshrine", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject answer = new JsonObject();
            answer.addProperty("isEnshrine", collection(s, doctor, need(req, "articleId", "请选择文章")) != null);
            return answer;
        });

        // 收藏的文章，最近收藏的在前
        s.route("/cms/getEnshrineArticleList", req -> {
            String doctorId = str(s.doctor(req), "userId");
            String categoryId = need(req, "categoryId", "请选择分类");
            List<JsonObject> articles = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("articleCollections")) {
                JsonObject article = s.find("articles", "articleId", str(e.getAsJsonObject(), "articleId"));
                if (doctorId.equals(str(e.getAsJsonObject(), "doctorId")) && article != null
                        && inCategory(s, article, categoryId)) {
                    articles.add(0, brief(article));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("articleList", pageOf(articles, req));
            return answer;
        });

        // 文章页：NAME是“文章ID.html”，每打开一次阅读量加一
        s.page("/cms/article/", name -> {
            JsonObject article = s.find("articles", "articleId", name.replaceFirst("\\.html$", ""));
            if (article == null) {
                return null;
            }
            article.addProperty("hits", article.get("hits").getAsInt() + 1);
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(str(article, "title")).append("</title></head><body><h2>")
                    .append(str(article, "title")).append("</h2><p>").append(str(article, "createDate")).append("</p>");
            for (JsonElement paragraph : article.getAsJsonArray("content")) {
                html.append("<p>").append(paragraph.getAsString()).append("</p>");
            }
            return html.append("</body></html>").toString();
        });
    }

    /** Whether the article is in this category or in one of its sub-categories. */
    private static boolean inCategory(BackendServer s, JsonObject article, String categoryId) {
        String own = str(article, "categoryId");
        JsonObject category = s.find("articleCategories", "categoryId", own);
        return own.equals(categoryId) || (category != null && categoryId.equals(str(category, "parentId")));
    }

    /** The article as lists show it: without its text. */
    private static JsonObject brief(JsonObject article) {
        JsonObject brief = article.deepCopy();
        brief.remove("content");
        return brief;
    }

    /** The doctor's collection entry for the article, or null. */
    private static JsonObject collection(BackendServer s, JsonObject doctor, String articleId) {
        for (JsonElement e : s.list("articleCollections")) {
            JsonObject o = e.getAsJsonObject();
            if (articleId.equals(str(o, "articleId")) && str(doctor, "userId").equals(str(o, "doctorId"))) {
                return o;
            }
        }
        return null;
    }
}
