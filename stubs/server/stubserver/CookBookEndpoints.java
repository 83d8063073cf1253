/*
 * Part of the backend stand-in: the cookbook (food categories, foods paged by category, food
 * search, food details).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.pageOf;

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
            answer.add("dietList", pageOf(diets, req));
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
            answer.add("dietList", pageOf(diets, req));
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
}
