/*
 * Part of the backend stand-in: the doctor's patients (customers) and their groups, the patient
 * list's version, stars and group moves, the search, the invitation (search by phone, bind, QR) and
 * the sickness information (its options and each patient's answers).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.str;

class PatientEndpoints {

    static void register(final BackendServer s) {
        datedRecords(s);

        s.route("/emChat/getGroup", req -> {
            String doctorId = str(s.doctor(req), "userId");
            defaultGroup(s, doctorId);
            JsonArray list = new JsonArray();
            for (JsonObject group : groups(s, doctorId)) {
                JsonObject item = new JsonObject();
                item.addProperty("groupId", str(group, "groupId"));
                item.addProperty("name", str(group, "name"));
                item.addProperty("userCount", customers(s, doctorId, str(group, "groupId")).size());
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("groupList", list);
            return answer;
        });

        s.route("/emChat/addGroup", req -> {
            String doctorId = str(s.doctor(req), "userId");
            String name = need(req, "groupName", "请输入群组名称");
            uniqueName(s, doctorId, name, null);
            List<JsonObject> groups = groups(s, doctorId);
            JsonObject group = new JsonObject();
            group.addProperty("groupId", "g" + s.newId());
            group.addProperty("doctorId", doctorId);
            group.addProperty("name", name);
            group.addProperty("sort", groups.isEmpty() ? 0 : groups.get(groups.size() - 1).get("sort").getAsInt() + 1);
            s.list("groups").add(group);
            return null;
        });

        s.route("/emChat/modifyGroupName", req -> {
            String doctorId = str(s.doctor(req), "userId");
            JsonObject group = group(s, doctorId, str(req, "groupId"));
            String name = need(req, "newGroupName", "请输入修改的群组名称");
            uniqueName(s, doctorId, name, group);
            group.addProperty("name", name);
            JsonObject result = new JsonObject();
            result.addProperty("groupId", str(group, "groupId"));
            result.addProperty("newGroupName", name);
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        });

        // 删除分组：组内患者移到默认分组
        s.route("/emChat/delGroup", req -> {
            String doctorId = str(s.doctor(req), "userId");
            JsonObject group = group(s, doctorId, str(req, "groupId"));
            if (group.has("isDefault")) {
                throw new BackendServer.Fail(-1, "默认分组不能删除");
            }
            List<JsonObject> members = customers(s, doctorId, str(group, "groupId"));
            String defaultId = str(defaultGroup(s, doctorId), "groupId");
            for (JsonObject customer : members) {
                customer.addProperty("groupId", defaultId);
            }
            s.list("groups").remove(group);
            if (!members.isEmpty()) {
                bumpVersion(s, doctorId);
            }
            return null;
        });

        // 排序：给出的必须正好是该医生的全部分组
        s.route("/emChat/sortGroup", req -> {
            String doctorId = str(s.doctor(req), "userId");
            List<JsonObject> groups = groups(s, doctorId);
            JsonArray ids = req.has("groupIds") ? req.getAsJsonArray("groupIds") : new JsonArray();
            Set<String> given = new HashSet<String>();
            for (JsonElement id : ids) {
                given.add(id.getAsString());
            }
            if (ids.size() != groups.size() || given.size() != groups.size()) {
                throw new BackendServer.Fail(-1, "分组排序有误");
            }
            for (int i = 0; i < ids.size(); i++) {
                group(s, doctorId, ids.get(i).getAsString()).addProperty("sort", i);
            }
            return null;
        });

        // 按姓名或手机号中的关键字搜索本医生的患者
        s.route("/emChat/searchCustomer", req -> {
            String doctorId = str(s.doctor(req), "userId");
            String key = need(req, "key", "请输入搜索内容");
            JsonArray list = new JsonArray();
            for (JsonObject customer : customers(s, doctorId, null)) {
                if (str(customer, "name").contains(key) || str(customer, "mobile").contains(key)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("nickName", str(customer, "name"));
                    item.addProperty("customerMobile", str(customer, "mobile"));
                    item.addProperty("emChatId", str(customer, "emChatId"));
                    list.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("customerList", list);
            return answer;
        });

        s.route("/emChat/getVipUser", req -> {
            String doctorId = str(s.doctor(req), "userId");
            JsonArray list = new JsonArray();
            for (JsonObject customer : customers(s, doctorId, null)) {
                list.add(contact(customer));
            }
            JsonObject answer = new JsonObject();
            answer.add("emChatStarList", list);
            return answer;
        });

        s.route("/emChat/getUserInfoByEmChatId", req -> {
            String doctorId = str(s.doctor(req), "userId");
            String emChatId = need(req, "emChatId", "缺少环信id");
            for (JsonObject customer : customers(s, doctorId, null)) {
                if (emChatId.equals(str(customer, "emChatId"))) {
                    JsonObject answer = new JsonObject();
                    answer.add("emChatInfo", contact(customer));
                    return answer;
                }
            }
            throw new BackendServer.Fail(-1, "患者不存在");
        });

        s.route("/emChat/getVipUserVersion", req -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("version", version(s, str(s.doctor(req), "userId")).get("version").getAsLong());
            return answer;
        });

        s.route("/emChat/addStarForUser", req -> star(s, req, true));
        s.route("/emChat/delStarForUser", req -> star(s, req, false));

        s.route("/emChat/moveCustomerToGroup", req -> {
            String doctorId = str(s.doctor(req), "userId");
            JsonObject customer = customer(s, doctorId, str(req, "customerMobile"));
            customer.addProperty("groupId", str(group(s, doctorId, str(req, "groupId")), "groupId"));
            bumpVersion(s, doctorId);
            return null;
        });

        // 按手机号查找要邀请的患者
        s.route("/customer/searchInvitationCustomer", req -> {
            String doctorId = str(s.doctor(req), "userId");
            String mobile = mobile(req);
            JsonObject customer = s.find("customers", "mobile", mobile);
            JsonObject answer = new JsonObject();
            answer.addProperty("customerExist", customer != null);
            answer.addProperty("isBind", customer != null && doctorId.equals(str(customer, "doctorId")));
            answer.addProperty("hasOtherVip", hasOtherVip(customer, doctorId));
            if (customer != null) {
                JsonObject invited = new JsonObject();
                for (String field : new String[] {"name", "mobile", "sex", "height", "weight", "birthday", "portrait", "emChatId"}) {
                    invited.addProperty(field, str(customer, field));
                }
                answer.add("invitationCustomer", invited);
            }
            return answer;
        });

        // 邀请并绑定：已有的患者转到本医生名下，没有的按填写的资料新建
        s.route("/customer/invitationCustomerBind", req -> {
            JsonObject doctor = s.doctor(req);
            String doctorId = str(doctor, "userId");
            String mobile = mobile(req);
            JsonObject customer = s.find("customers", "mobile", mobile);
            if (customer != null && doctorId.equals(str(customer, "doctorId"))) {
                throw new BackendServer.Fail(-1, "该患者已是您的患者");
            }
            boolean otherVip = hasOtherVip(customer, doctorId);
            if (customer == null) {
                customer = new JsonObject();
                customer.addProperty("mobile", mobile);
                customer.addProperty("name", need(req, "name", "请填写患者姓名"));
                customer.addProperty("portrait", "");
                customer.addProperty("emChatId", "customer_" + mobile);
                customer.add("labels", new JsonArray());
                customer.addProperty("description", "");
                customer.addProperty("sex", need(req, "sex", "请选择患者性别"));
                for (String field : new String[] {"birthday", "height", "weight", "diabetesType"}) {
                    customer.addProperty(field, str(req, field));
                }
                JsonObject sickInfo = new JsonObject();
                sickInfo.addProperty("diabetic", true);
                sickInfo.addProperty("diagnosisDate", str(req, "diagnosisDate"));
                customer.add("sickInfo", sickInfo);
                s.list("customers").add(customer);
            }
            customer.addProperty("doctorId", doctorId);
            customer.addProperty("groupId", str(defaultGroup(s, doctorId), "groupId"));
            customer.addProperty("star", false);
            customer.addProperty("vip", false);
            bumpVersion(s, doctorId);
            JsonObject answer = new JsonObject();
            answer.addProperty("emChatId", str(customer, "emChatId"));
            answer.addProperty("sendChangeVip", otherVip);
            answer.addProperty("isInternalDoctor", doctor.has("internal") && doctor.get("internal").getAsBoolean());
            return answer;
        });

        // 医生的邀请二维码：每个医生一个固定的邀请码
        s.route("/user/getInvitationQR", req -> {
            String doctorId = str(s.doctor(req), "userId");
            JsonObject invitation = s.find("invitations", "doctorId", doctorId);
            if (invitation == null) {
                invitation = new JsonObject();
                invitation.addProperty("code", "inv" + s.newId());
                invitation.addProperty("doctorId", doctorId);
                s.list("invitations").add(invitation);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", BackendServer.baseUrl() + "/invitation?code=" + str(invitation, "code"));
            return answer;
        });

        s.route("/customer/getCustomerDetail", req -> {
            String doctorId = str(s.doctor(req), "userId");
            JsonObject answer = new JsonObject();
            answer.add("customerDetail", customerDetail(s, customer(s, doctorId, str(req, "customerMobile"))));
            return answer;
        });

        s.route("/customer/saveCustomerDetail", req -> {
            String doctorId = str(s.doctor(req), "userId");
            JsonObject customer = customer(s, doctorId, str(req, "customerMobile"));
            String name = need(req, "name", "请填写患者姓名");
            JsonObject config = s.data().getAsJsonObject("sickInfoConfig");
            JsonObject sickInfo = new JsonObject();
            sickInfo.addProperty("diabetic", req.has("diabetic") && req.get("diabetic").getAsBoolean());
            sickInfo.addProperty("otherDiseases", req.has("otherDiseases") && req.get("otherDiseases").getAsBoolean());
            sickInfo.addProperty("diagnosisDate", str(req, "diagnosisDate"));
            sickInfo.addProperty("laborIntensityId", known(config, "laborIntensities", "laborIntensityId", str(req, "laborIntensityId")));
            sickInfo.addProperty("treatmentId", known(config, "treatments", "treatmentId", str(req, "treatmentId")));
            sickInfo.add("complications", dated(config, req, "complicationsList", "complications", "complicationsId"));
            sickInfo.add("diseases", dated(config, req, "diseaseList", "diseases", "diseaseId"));
            sickInfo.add("symptoms", ids(config, req, "symptomList", "symptoms", "symptomId"));
            sickInfo.add("familyDiseases", ids(config, req, "familyDiseaseList", "familyDiseases", "familyDiseaseId"));
            JsonArray answers = new JsonArray();
            for (String kind : new String[] {"diet", "sleep", "exercise"}) {
                answers.addAll(answers(config, req, kind));
            }
            sickInfo.add("answers", answers);
            customer.addProperty("diabetesType", known(config, "diabetesTypes", "diabetesId", str(req, "diabetesType")));
            customer.addProperty("name", name);
            for (String field : new String[] {"sex", "birthday", "height", "weight"}) {
                customer.addProperty(field, str(req, field));
            }
            customer.add("sickInfo", sickInfo);
            bumpVersion(s, doctorId);
            return null;
        });
    }

    /** 种子里的血糖记录按“几天前+钟点”给出，启动时换成具体的测量时间 */
    private static void datedRecords(BackendServer s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (JsonElement e : s.list("bloodGlucoseRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (record.has("daysAgo")) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -record.remove("daysAgo").getAsInt());
                record.addProperty("time", format.format(day.getTime()) + " " + record.remove("clock").getAsString());
            }
        }
    }

    /** 该医生的分组，按排序号 */
    private static List<JsonObject> groups(BackendServer s, String doctorId) {
        List<JsonObject> groups = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("groups")) {
            if (doctorId.equals(str(e.getAsJsonObject(), "doctorId"))) {
                groups.add(e.getAsJsonObject());
            }
        }
        groups.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
        return groups;
    }

    private static JsonObject group(BackendServer s, String doctorId, String groupId) {
        for (JsonObject group : groups(s, doctorId)) {
            if (str(group, "groupId").equals(groupId)) {
                return group;
            }
        }
        throw new BackendServer.Fail(-1, "分组不存在");
    }

    /** 每个医生都有一个默认分组，没有时建在最前 */
    private static JsonObject defaultGroup(BackendServer s, String doctorId) {
        List<JsonObject> groups = groups(s, doctorId);
        for (JsonObject group : groups) {
            if (group.has("isDefault")) {
                return group;
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "g" + s.newId());
        group.addProperty("doctorId", doctorId);
        group.addProperty("name", "默认分组");
        group.addProperty("sort", groups.isEmpty() ? 0 : groups.get(0).get("sort").getAsInt() - 1);
        group.addProperty("isDefault", true);
        s.list("groups").add(group);
        return group;
    }

    private static void uniqueName(BackendServer s, String doctorId, String name, JsonObject self) {
        for (JsonObject group : groups(s, doctorId)) {
            if (group != self && str(group, "name").equals(name)) {
                throw new BackendServer.Fail(-1, "分组名称已存在");
            }
        }
    }

    /** 该医生的患者；groupId 不为 null 时只取该组的 */
    private static List<JsonObject> customers(BackendServer s, String doctorId, String groupId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("customers")) {
            JsonObject customer = e.getAsJsonObject();
            if (doctorId.equals(str(customer, "doctorId")) && (groupId == null || groupId.equals(str(customer, "groupId")))) {
                list.add(customer);
            }
        }
        return list;
    }

    private static JsonObject customer(BackendServer s, String doctorId, String mobile) {
        JsonObject customer = s.find("customers", "mobile", mobile);
        if (customer == null || !doctorId.equals(str(customer, "doctorId"))) {
            throw new BackendServer.Fail(-1, "患者不存在");
        }
        return customer;
    }

    private static String mobile(JsonObject req) {
        String mobile = need(req, "customerMobile", "请输入查询的手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new BackendServer.Fail(-1, "手机号不合法");
        }
        return mobile;
    }

    /** 患者已是别的医生的会员 */
    private static boolean hasOtherVip(JsonObject customer, String doctorId) {
        return customer != null && !str(customer, "doctorId").isEmpty() && !doctorId.equals(str(customer, "doctorId"))
                && customer.get("vip").getAsBoolean();
    }

    /** 患者在通讯录里的样子（ContactData） */
    private static JsonObject contact(JsonObject customer) {
        JsonObject contact = new JsonObject();
        contact.addProperty("customerMobile", str(customer, "mobile"));
        contact.addProperty("customerName", str(customer, "name"));
        contact.addProperty("customerPortrait", str(customer, "portrait"));
        contact.addProperty("customerDescription", str(customer, "description"));
        contact.addProperty("emChatId", str(customer, "emChatId"));
        contact.addProperty("groupId", str(customer, "groupId"));
        contact.addProperty("star", customer.get("star").getAsBoolean());
        contact.addProperty("vip", customer.get("vip").getAsBoolean());
        contact.add("labelArray", customer.has("labels") ? customer.get("labels") : new JsonArray());
        return contact;
    }

    private static JsonObject star(BackendServer s, JsonObject req, boolean star) {
        String doctorId = str(s.doctor(req), "userId");
        customer(s, doctorId, str(req, "customerMobile")).addProperty("star", star);
        bumpVersion(s, doctorId);
        return null;
    }

    private static JsonObject version(BackendServer s, String doctorId) {
        JsonObject version = s.find("vipUserVersions", "doctorId", doctorId);
        if (version == null) {
            version = new JsonObject();
            version.addProperty("doctorId", doctorId);
            version.addProperty("version", 1);
            s.list("vipUserVersions").add(version);
        }
        return version;
    }

    /** 患者列表有变化，版本号加一，app 据此重新拉取 */
    private static void bumpVersion(BackendServer s, String doctorId) {
        JsonObject version = version(s, doctorId);
        version.addProperty("version", version.get("version").getAsLong() + 1);
    }

    // ---- 病情信息 ----

    static JsonObject customerDetail(BackendServer s, JsonObject customer) {
        JsonObject config = s.data().getAsJsonObject("sickInfoConfig");
        JsonObject sick = customer.has("sickInfo") ? customer.getAsJsonObject("sickInfo") : new JsonObject();
        JsonObject detail = new JsonObject();
        for (String field : new String[] {"name", "mobile", "portrait", "sex", "birthday", "height", "weight"}) {
            detail.addProperty(field, str(customer, field));
        }
        detail.addProperty("diabetic", !sick.has("diabetic") || sick.get("diabetic").getAsBoolean() ? "1" : "0");
        detail.addProperty("diagnosisDate", str(sick, "diagnosisDate"));
        detail.addProperty("otherDiseases", sick.has("otherDiseases") && sick.get("otherDiseases").getAsBoolean());
        detail.add("laborIntensityList", options(config, "laborIntensities", "laborIntensityId", single(str(sick, "laborIntensityId")), null));
        detail.add("diabetesTypeList", options(config, "diabetesTypes", "diabetesId", single(str(customer, "diabetesType")), null));
        detail.add("treatmentList", options(config, "treatments", "treatmentId", single(str(sick, "treatmentId")), null));
        detail.add("complicationsList", options(config, "complications", "complicationsId", sick.getAsJsonArray("complications"), "complicationsId"));
        detail.add("diseaseList", options(config, "diseases", "diseaseId", sick.getAsJsonArray("diseases"), "diseaseId"));
        detail.add("symptomList", options(config, "symptoms", "symptomId", sick.getAsJsonArray("symptoms"), null));
        detail.add("familyDiseaseList", options(config, "familyDiseases", "familyDiseaseId", sick.getAsJsonArray("familyDiseases"), null));
        JsonArray answers = sick.has("answers") ? sick.getAsJsonArray("answers") : new JsonArray();
        for (JsonElement e : config.getAsJsonArray("questionnaires")) {
            JsonObject questionnaire = e.getAsJsonObject().deepCopy();
            for (JsonElement q : questionnaire.getAsJsonArray("questionList")) {
                for (JsonElement o : q.getAsJsonObject().getAsJsonArray("questionOptionList")) {
                    boolean chosen = false;
                    for (JsonElement a : answers) {
                        chosen |= str(a.getAsJsonObject(), "optionId").equals(str(o.getAsJsonObject(), "id"));
                    }
                    o.getAsJsonObject().addProperty("selected", chosen);
                }
            }
            detail.add(str(questionnaire, "kind"), questionnaire);
        }
        return detail;
    }

    private static JsonArray single(String id) {
        JsonArray array = new JsonArray();
        if (!id.isEmpty()) {
            array.add(id);
        }
        return array;
    }

    /**
     * 配置里的每一项加上 selected；chosen 是所选 id 的数组，或（timeKey 不为 null 时）带 time 的对象数组，
     * 选中的项带上它的时间
     */
    private static JsonArray options(JsonObject config, String list, String idKey, JsonArray chosen, String timeKey) {
        JsonArray result = new JsonArray();
        for (JsonElement e : config.getAsJsonArray(list)) {
            JsonObject option = e.getAsJsonObject().deepCopy();
            String id = str(option, idKey);
            boolean selected = false;
            for (JsonElement c : chosen == null ? new JsonArray() : chosen) {
                if (timeKey == null ? c.getAsString().equals(id) : str(c.getAsJsonObject(), timeKey).equals(id)) {
                    selected = true;
                    if (timeKey != null) {
                        option.addProperty("time", str(c.getAsJsonObject(), "time"));
                    }
                }
            }
            if (timeKey != null && !option.has("time")) {
                option.addProperty("time", "");
            }
            option.addProperty("selected", selected);
            result.add(option);
        }
        return result;
    }

    /** 空 id 表示未选；不在配置里的 id 是错误的输入 */
    private static String known(JsonObject config, String list, String idKey, String id) {
        if (id.isEmpty()) {
            return id;
        }
        for (JsonElement e : config.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), idKey).equals(id)) {
                return id;
            }
        }
        throw new BackendServer.Fail(-1, "无效的选项");
    }

    private static JsonArray dated(JsonObject config, JsonObject req, String reqList, String list, String idKey) {
        JsonArray result = new JsonArray();
        for (JsonElement e : req.has(reqList) ? req.getAsJsonArray(reqList) : new JsonArray()) {
            JsonObject item = new JsonObject();
            item.addProperty(idKey, known(config, list, idKey, need(e.getAsJsonObject(), idKey, "无效的选项")));
            item.addProperty("time", str(e.getAsJsonObject(), "time"));
            result.add(item);
        }
        return result;
    }

    private static JsonArray ids(JsonObject config, JsonObject req, String reqList, String list, String idKey) {
        JsonArray result = new JsonArray();
        for (JsonElement e : req.has(reqList) ? req.getAsJsonArray(reqList) : new JsonArray()) {
            result.add(new JsonPrimitive(known(config, list, idKey, need(e.getAsJsonObject(), idKey, "无效的选项"))));
        }
        return result;
    }

    /** 一份问卷（饮食、睡眠或运动）的答案，每题的选项须属于该题；app 不答的问卷传 null */
    private static JsonArray answers(JsonObject config, JsonObject req, String kind) {
        JsonArray result = new JsonArray();
        if (!req.has(kind) || req.get(kind).isJsonNull()) {
            return result;
        }
        JsonObject given = req.getAsJsonObject(kind);
        for (JsonElement e : config.getAsJsonArray("questionnaires")) {
            JsonObject questionnaire = e.getAsJsonObject();
            if (!kind.equals(str(questionnaire, "kind"))) {
                continue;
            }
            for (JsonElement a : given.has("answerList") ? given.getAsJsonArray("answerList") : new JsonArray()) {
                JsonObject answer = a.getAsJsonObject();
                boolean valid = false;
                for (JsonElement q : questionnaire.getAsJsonArray("questionList")) {
                    if (str(q.getAsJsonObject(), "id").equals(str(answer, "questionId"))) {
                        for (JsonElement o : q.getAsJsonObject().getAsJsonArray("questionOptionList")) {
                            valid |= str(o.getAsJsonObject(), "id").equals(str(answer, "optionId"));
                        }
                    }
                }
                if (!valid) {
                    throw new BackendServer.Fail(-1, "无效的选项");
                }
                JsonObject stored = new JsonObject();
                stored.addProperty("questionnaireId", str(questionnaire, "id"));
                stored.addProperty("questionId", str(answer, "questionId"));
                stored.addProperty("optionId", str(answer, "optionId"));
                result.add(stored);
            }
        }
        return result;
    }
}
