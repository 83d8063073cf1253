/*
 * Part of the backend stand-in: the chat's endpoints (fast replies, messages the doctor sends
 * through the server such as the VIP invitation, whether a patient's consultation is open and the
 * patient's service packages).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.str;

class ChatEndpoints {

    static void register(final BackendServer s) {
        // 种子里进行中的问诊写的是还剩几分钟（chatMinutesLeft），结束时间从后台启动时算起
        for (JsonElement pack : s.list("customerPackages")) {
            for (JsonElement e : pack.getAsJsonObject().getAsJsonArray("servers")) {
                JsonObject server = e.getAsJsonObject();
                if (server.has("chatMinutesLeft")) {
                    server.addProperty("chatEndTime", System.currentTimeMillis() + server.remove("chatMinutesLeft").getAsLong() * 60_000L);
                }
            }
        }
        s.route("/user/getFastReplyList", req -> fastReplies(s, s.doctor(req)));

        s.route("/user/addFastReply", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject reply = new JsonObject();
            reply.addProperty("fastReplyId", s.newId());
            reply.addProperty("doctorId", str(doctor, "userId"));
            reply.addProperty("content", need(req, "content", "编辑内容不能为空"));
            s.list("fastReplies").add(reply);
            return fastReplies(s, doctor);
        });

        s.route("/user/modifyFastReply", req -> {
            JsonObject reply = ownReply(s, req);
            reply.addProperty("content", need(req, "content", "编辑内容不能为空"));
            return null;
        });

        s.route("/user/delFastReply", req -> {
            s.list("fastReplies").remove(ownReply(s, req));
            return null;
        });

        // 医生经服务器发给患者的消息（如VIP邀请），内容取自同类型的消息模板
        s.route("/interaction/sendMessage", req -> {
            JsonObject doctor = s.doctor(req);
            if (!"customer".equals(str(req, "receiveUserType"))) {
                throw new BackendServer.Fail(-1, "接收人类型不正确");
            }
            String mobile = need(req, "receiveUserMobile", "请选择患者");
            JsonObject customer = s.find("customers", "mobile", mobile);
            if (customer == null || !str(customer, "doctorId").equals(str(doctor, "userId"))) {
                throw new BackendServer.Fail(-1, "患者不存在");
            }
            JsonObject template = s.find("messageTemplates", "messageType", str(req, "messageType"));
            if (template == null) {
                throw new BackendServer.Fail(-1, "消息类型不正确");
            }
            JsonObject message = template.deepCopy();
            message.addProperty("messageId", s.newId());
            message.addProperty("doctorId", str(doctor, "userId"));
            message.addProperty("receiveUserMobile", mobile);
            message.addProperty("read", false);
            s.list("interactionMessages").add(message);
            JsonObject answer = new JsonObject();
            answer.addProperty("messageId", str(message, "messageId"));
            answer.addProperty("title", str(message, "title"));
            answer.addProperty("banner", str(message, "banner"));
            return answer;
        });

        s.route("/interaction/readMessage", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject message = s.find("interactionMessages", "messageId", str(req, "messageId"));
            if (message == null || !str(message, "doctorId").equals(str(doctor, "userId"))) {
                throw new BackendServer.Fail(-1, "消息不存在");
            }
            message.addProperty("read", true);
            JsonObject info = new JsonObject();
            info.addProperty("banner", str(message, "banner"));
            info.addProperty("messageContent", str(message, "messageContent"));
            JsonObject answer = new JsonObject();
            answer.add("messageInfo", info);
            return answer;
        });

        // 患者当前问诊是否开放：问诊服务的次数之和，进行中的问诊按结束时间算剩余时间
        s.route("/emChat/isCanChat", req -> {
            long remainingTime = 0;
            int remainingCount = 0;
            for (JsonObject server : servers(s, req)) {
                if ("chat".equals(str(server, "serverType"))) {
                    remainingCount += server.get("remainingCount").getAsInt();
                    remainingTime = Math.max(remainingTime, remainingTime(server));
                }
            }
            boolean enable = remainingTime > 0 || remainingCount > 0;
            JsonObject result = new JsonObject();
            result.addProperty("chatEnable", enable);
            result.addProperty("remainingTime", remainingTime);
            result.addProperty("remainingCount", remainingCount);
            JsonObject answer = new JsonObject();
            answer.addProperty("chartRight", enable);
            answer.add("result", result);
            return answer;
        });

        // 患者在本医生处的套餐及各项服务的剩余次数
        s.route("/user/getPackageUsage", req -> {
            JsonArray packages = new JsonArray();
            for (JsonElement e : customerPackages(s, req)) {
                JsonObject pack = e.getAsJsonObject();
                JsonArray serverList = new JsonArray();
                for (JsonElement se : pack.getAsJsonArray("servers")) {
                    JsonObject server = se.getAsJsonObject().deepCopy();
                    server.addProperty("remainingTime", remainingTime(server));
                    serverList.add(server);
                }
                JsonObject item = new JsonObject();
                item.addProperty("packageName", str(pack, "packageName"));
                item.addProperty("packageEndDate", str(pack, "packageEndDate"));
                item.add("serverList", serverList);
                packages.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("packageList", packages);
            JsonObject answer = new JsonObject();
            answer.addProperty("havPackage", packages.size() > 0);
            answer.add("result", result);
            return answer;
        });
    }

    /** The packages the request's patient holds with the logged-in doctor; the patient must be the doctor's. */
    private static JsonArray customerPackages(BackendServer s, JsonObject req) {
        JsonObject doctor = s.doctor(req);
        String mobile = need(req, "customerMobile", "请选择患者");
        JsonObject customer = s.find("customers", "mobile", mobile);
        if (customer == null || !str(customer, "doctorId").equals(str(doctor, "userId"))) {
            throw new BackendServer.Fail(-1, "患者不存在");
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : s.list("customerPackages")) {
            JsonObject pack = e.getAsJsonObject();
            if (str(pack, "doctorId").equals(str(doctor, "userId")) && str(pack, "customerMobile").equals(mobile)) {
                found.add(pack);
            }
        }
        return found;
    }

    private static List<JsonObject> servers(BackendServer s, JsonObject req) {
        List<JsonObject> servers = new ArrayList<JsonObject>();
        for (JsonElement pack : customerPackages(s, req)) {
            for (JsonElement server : pack.getAsJsonObject().getAsJsonArray("servers")) {
                servers.add(server.getAsJsonObject());
            }
        }
        return servers;
    }

    /** Milliseconds left of the consultation in progress (chatEndTime), 0 when none is. */
    private static long remainingTime(JsonObject server) {
        return server.has("chatEndTime") ? Math.max(0, server.get("chatEndTime").getAsLong() - System.currentTimeMillis()) : 0;
    }

    private static JsonObject fastReplies(BackendServer s, JsonObject doctor) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("fastReplies")) {
            if (str(e.getAsJsonObject(), "doctorId").equals(str(doctor, "userId"))) {
                list.add(e);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("fastReplyList", list);
        return answer;
    }

    /** The logged-in doctor's fast reply the request names; another's or an unknown one fails. */
    private static JsonObject ownReply(BackendServer s, JsonObject req) {
        JsonObject doctor = s.doctor(req);
        JsonObject reply = s.find("fastReplies", "fastReplyId", str(req, "fastReplyId"));
        if (reply == null || !str(reply, "doctorId").equals(str(doctor, "userId"))) {
            throw new BackendServer.Fail(-1, "快捷回复不存在");
        }
        return reply;
    }
}
