/*
 * Part of the backend stand-in: the chat's endpoints (fast replies, messages the doctor sends
 * through the server such as the VIP invitation, and whether a patient's consultation is open).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.str;

class ChatEndpoints {

    static void register(final BackendServer s) {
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

        // 患者当前问诊是否开放：问诊结束时间未到即可聊，剩余时间按当前时间算
        s.route("/emChat/isCanChat", req -> {
            JsonObject doctor = s.doctor(req);
            String mobile = need(req, "customerMobile", "请选择患者");
            long remainingTime = 0;
            int remainingCount = 0;
            for (JsonElement e : s.list("chatRights")) {
                JsonObject right = e.getAsJsonObject();
                if (str(right, "doctorId").equals(str(doctor, "userId")) && str(right, "customerMobile").equals(mobile)) {
                    remainingTime = Math.max(0, right.get("chatEndTime").getAsLong() - System.currentTimeMillis());
                    remainingCount = right.get("remainingCount").getAsInt();
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("chatEnable", remainingTime > 0);
            result.addProperty("remainingTime", remainingTime);
            result.addProperty("remainingCount", remainingCount);
            JsonObject answer = new JsonObject();
            answer.addProperty("chartRight", remainingTime > 0);
            answer.add("result", result);
            return answer;
        });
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
