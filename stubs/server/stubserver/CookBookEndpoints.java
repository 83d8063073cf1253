/*
 * Part of the backend stand-in: the cookbook (food categories, foods paged by category, food
 * search, food details).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.BackendServer.need;

class CookBookEndpoints {

    static void register(final BackendServer s) {
        s.route("/user/getDietCategory", req -> {
            s.doctor(req);
            JsonObject answer = new JsonObject();
            answer.add("categoryList", s.list("dietCategories"));
            return answer;
        });

        s.route("/user/getDietListByCategory", req -> {
            s.doctor(req);
            String categoryId = need(req, "categoryId", "请选择食物类别");
            List<JsonObject> diets = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("diets")) {
                if (categoryId.equals(BackendServer.str(e.getAsJsonObject(), "categoryId"))) {
                    diets.add(e.getAsJsonObject());
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("dietList", page(diets, req));
            return answer;
        });

        s.route("/user/searchDiet", req -> {
            s.doctor(req);
            String key = need(req, "key", "请输入食物名称");
            List<JsonObject> diets = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("diets")) {
                if (BackendServer.str(e.getAsJsonObject(), "name").contains(key)) {
                    diets.add(e.getAsJsonObject());
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("dietList", page(diets, req));
            return answer;
        });

        s.route("/user/getDietById", req -> {
            s.doctor(req);
            JsonObject diet = s.find("diets", "id", need(req, "dietId", "请选择食物"));
            if (diet == null) {
                throw new BackendServer.Fail(-1, "没有这种食物");
            }
            JsonObject answer = new JsonObject();
            answer.add("diet", diet);
            return answer;
        });
    }

    /** The page the request asks for (pageNo from 1, pageSize items). */
    static JsonArray page(List<JsonObject> items, JsonObject req) {
        int pageNo = req.has("pageNo") ? req.get("pageNo").getAsInt() : 0;
        int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : 0;
        if (pageNo < 1 || pageSize < 1) {
            throw new BackendServer.Fail(-1, "分页参数错误");
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
