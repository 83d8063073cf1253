/*
 * Part of the backend stand-in: the chat's tools. Prescriptions (the module configuration, create,
 * update, stop; their list and details are in RecordEndpoints), the follow-up views of a patient's
 * information, blood glucose detection tasks and their page, group messages, the service records,
 * drug reminders and complimentary service packages of a patient.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.str;
import static stubserver.RecordEndpoints.copy;

class ChatToolEndpoints {
    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** 血糖测量时段 */
    private static final List<String> PERIODS = Arrays.asList("凌晨", "空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前");

    static void register(final BackendServer s) {
        registerPrescriptions(s);
        registerFollowUps(s);
        registerDetectionTasks(s);
        registerGroupSends(s);
        registerCustomerInfo(s);
    }

    // ---- 处方 ----

    private static void registerPrescriptions(final BackendServer s) {
        s.route("/prescription/getNewPrescriptionConfig", req -> {
            s.doctor(req);
            return with("prescriptionModuleList", modules(s, new JsonArray()));
        });

        s.route("/prescription/createNewPrescription", req -> {
            String mobile = str(customer(s, req), "mobile");
            JsonObject p = new JsonObject();
            p.addProperty("prescriptionId", "ps" + s.newId());
            p.addProperty("customerMobile", mobile);
            p.addProperty("effectiveState", true);
            fill(s, p, req);
            s.list("prescriptions").add(p);
            serviceRecord(s, mobile, "开具处方：" + str(p, "name"));
            return with("prescriptionId", str(p, "prescriptionId"));
        });

        s.route("/prescription/updatePrescription", req -> {
            JsonObject p = prescription(s, req);
            fill(s, p, req);
            serviceRecord(s, str(p, "customerMobile"), "修改处方：" + str(p, "name"));
            return with("prescriptionId", str(p, "prescriptionId"));
        });

        s.route("/prescription/stopPrescription", req -> {
            JsonObject p = prescription(s, req);
            if (!p.get("effectiveState").getAsBoolean()) {
                throw new BackendServer.Fail(-1, "处方已失效");
            }
            p.addProperty("effectiveState", false);
            p.addProperty("updateDate", today());
            return null;
        });
    }

    /** The request's prescription, which must belong to the request's patient of the logged-in doctor. */
    private static JsonObject prescription(BackendServer s, JsonObject req) {
        String mobile = str(customer(s, req), "mobile");
        JsonObject p = s.find("prescriptions", "prescriptionId", need(req, "prescriptionId", "请选择处方"));
        if (p == null || !str(p, "customerMobile").equals(mobile)) {
            throw new BackendServer.Fail(-1, "处方不存在");
        }
        return p;
    }

    /** 名称、起止日期、建议和所选的模块选项；至少选一个选项，结束不早于开始 */
    private static void fill(BackendServer s, JsonObject p, JsonObject req) {
        String start = need(req, "startTime", "请选择开始时间");
        String end = need(req, "endTime", "请选择结束时间");
        if (end.compareTo(start) < 0) {
            throw new BackendServer.Fail(-1, "结束时间不能早于开始时间");
        }
        JsonArray chosen = req.has("moduleList") ? req.getAsJsonArray("moduleList") : new JsonArray();
        if (chosen.size() == 0) {
            throw new BackendServer.Fail(-1, "请填写必要内容");
        }
        p.addProperty("name", need(req, "name", "请填写处方名称"));
        p.addProperty("startTime", start);
        p.addProperty("endTime", end);
        p.addProperty("comments", str(req, "comments"));
        p.addProperty("updateDate", today());
        p.add("prescriptionModuleList", modules(s, chosen));
    }

    /**
     * 处方配置的模块，选项按 chosen（请求里的 moduleList）标上 selected，模块带上补充说明；
     * 有 chosen 时只取其中的模块
     */
    private static JsonArray modules(BackendServer s, JsonArray chosen) {
        JsonArray modules = new JsonArray();
        int known = 0;
        for (JsonElement e : s.list("prescriptionModules")) {
            JsonObject module = e.getAsJsonObject().deepCopy();
            JsonObject pick = null;
            for (JsonElement c : chosen) {
                if (str(c.getAsJsonObject(), "moduleId").equals(str(module, "moduleId"))) {
                    pick = c.getAsJsonObject();
                    known++;
                }
            }
            if (pick == null && chosen.size() > 0) {
                continue;
            }
            module.addProperty("other", pick == null ? "" : str(pick, "other"));
            int picked = 0;
            for (JsonElement o : module.getAsJsonArray("prescriptionModuleOptionList")) {
                boolean selected = false;
                for (JsonElement po : pick == null ? new JsonArray() : pick.getAsJsonArray("optionList")) {
                    selected |= str(po.getAsJsonObject(), "optionId").equals(str(o.getAsJsonObject(), "optionId"));
                }
                picked += selected ? 1 : 0;
                o.getAsJsonObject().addProperty("selected", selected);
            }
            if (pick != null && picked != pick.getAsJsonArray("optionList").size()) {
                throw new BackendServer.Fail(-1, "无效的选项");
            }
            modules.add(module);
        }
        if (known != chosen.size()) {
            throw new BackendServer.Fail(-1, "无效的选项");
        }
        return modules;
    }

    // ---- 随访：患者资料（病情信息保存的）和最近的检测记录 ----

    private static void registerFollowUps(final BackendServer s) {
        s.route("/customer/getFollowUpBasicInfo", req -> {
            JsonObject customer = customer(s, req);
            JsonObject info = copy(PatientEndpoints.customerDetail(s, customer),
                    "portrait", "name", "birthday", "sex", "height", "weight", "laborIntensityList");
            info.addProperty("waistCircumference", str(customer, "waistCircumference"));
            return with("followUpBasicInfo", info);
        });

        s.route("/customer/getFollowUpDiseaseInfo", req -> with("followUpDiseaseInfo",
                copy(PatientEndpoints.customerDetail(s, customer(s, req)), "diabetic", "diagnosisDate", "diabetesTypeList",
                        "treatmentList", "complicationsList", "otherDiseases", "diseaseList", "symptomList", "familyDiseaseList")));

        s.route("/customer/getFollowUpLifeInfo", req -> with("followUpLifeInfo",
                copy(PatientEndpoints.customerDetail(s, customer(s, req)), "diet", "sleep", "exercise")));

        // 各项取最近一次的记录，没有记录为空
        s.route("/customer/getFollowUpDetectionInfo", req -> {
            String mobile = str(customer(s, req), "mobile");
            JsonObject info = new JsonObject();
            latest(s, info, mobile, "heightWeightRecords", "height", "weight");
            latest(s, info, mobile, "bloodPressureRecords", "systolicPressure", "diastolicPressure");
            latest(s, info, mobile, "hemoglobinRecords", "hemoglobin");
            latest(s, info, mobile, "bloodLipidRecords", "cholesterol", "triglycerides",
                    "highDensityLipoprotein", "lowDensityLipoprotein");
            JsonObject empty = latestOf(s, mobile, "bloodGlucoseRecords", "time", Collections.singletonList("空腹"));
            JsonObject full = latestOf(s, mobile, "bloodGlucoseRecords", "time", Arrays.asList("早餐后", "午餐后", "晚餐后"));
            info.addProperty("emptyBloodGlucose", empty == null ? "" : empty.get("value").getAsString());
            info.addProperty("fullBloodGlucose", full == null ? "" : full.get("value").getAsString());
            return with("followUpBasicInfo", info);
        });
    }

    private static void latest(BackendServer s, JsonObject info, String mobile, String collection, String... fields) {
        JsonObject record = latestOf(s, mobile, collection, "date", null);
        for (String f : fields) {
            info.addProperty(f, record == null ? "" : str(record, f));
        }
    }

    /** The patient's newest record of a collection (of one of these periods, when given), or null. */
    private static JsonObject latestOf(BackendServer s, String mobile, String collection, String dateField, List<String> periods) {
        JsonObject found = null;
        for (JsonObject r : of(s, collection, mobile)) {
            if ((periods == null || periods.contains(str(r, "period")))
                    && (found == null || str(r, dateField).compareTo(str(found, dateField)) > 0)) {
                found = r;
            }
        }
        return found;
    }

    // ---- 血糖监测任务 ----

    private static void registerDetectionTasks(final BackendServer s) {
        // 任务模板按类别分组
        s.route("/detection/getDetectionList", req -> {
            s.doctor(req);
            Map<String, JsonArray> categories = new LinkedHashMap<String, JsonArray>();
            for (JsonElement e : s.list("detectionTasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                String category = task.remove("categoryName").getAsString();
                categories.computeIfAbsent(category, k -> new JsonArray()).add(task);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> c : categories.entrySet()) {
                JsonObject category = new JsonObject();
                category.addProperty("categoryName", c.getKey());
                category.add("detectionTaskList", c.getValue());
                list.add(category);
            }
            return with("categoryList", list);
        });

        s.route("/detection/createDetectionTask", req -> {
            JsonObject customer = customer(s, req);
            JsonObject template = s.find("detectionTasks", "id", need(req, "detectionTaskId", "请选择要发送的血糖监测任务"));
            if (template == null) {
                throw new BackendServer.Fail(-1, "监测任务不存在");
            }
            JsonObject task = template.deepCopy();
            task.addProperty("title", task.remove("categoryName").getAsString());
            return with("customerDetectionTaskId", assign(s, customer, task));
        });

        // 自定义任务：至少有一天要测，时段须是血糖测量时段
        s.route("/detection/createCustomDetectionTask", req -> {
            JsonObject customer = customer(s, req);
            JsonObject task = new JsonObject();
            task.addProperty("title", "自定义任务");
            task.addProperty("name", need(req, "name", "请填写任务名称"));
            StringBuilder days = new StringBuilder();
            for (int i = 1; i <= 7; i++) {
                JsonArray periods = req.has("week" + i) ? req.getAsJsonArray("week" + i) : new JsonArray();
                for (JsonElement p : periods) {
                    if (!PERIODS.contains(p.getAsString())) {
                        throw new BackendServer.Fail(-1, "无效的监测时段");
                    }
                }
                if (periods.size() > 0) {
                    days.append(days.length() == 0 ? "" : "、").append(WEEKS[i - 1]);
                }
                task.add("week" + i, periods);
            }
            if (days.length() == 0) {
                throw new BackendServer.Fail(-1, "请选择监测日和时段");
            }
            task.addProperty("toCrowd", str(customer, "name"));
            task.addProperty("description", "每" + days + "测血糖");
            task.add("visitDayBefore", new JsonArray());
            return with("customerDetectionTaskId", assign(s, customer, task));
        });

        // 患者的任务，新发的在前
        s.route("/detection/getCustomerDetectionTask", req -> {
            List<JsonObject> tasks = of(s, "customerDetectionTasks", str(customer(s, req), "mobile"));
            Collections.reverse(tasks);
            JsonArray list = new JsonArray();
            tasks.forEach(list::add);
            return with("customerDetectionTaskList", list);
        });

        // 任务页面：docTaskType 1 为任务模板，2 为发给患者的任务；须是登录的医生
        s.page("/ys/renwu.html", rest -> {
            JsonObject q = s.query();
            if (s.find("doctors", "token", str(q, "token")) == null) {
                return null;
            }
            JsonObject task = s.find("1".equals(str(q, "docTaskType")) ? "detectionTasks" : "customerDetectionTasks",
                    "id", str(q, "detectionTaskId"));
            if (task == null) {
                return null;
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                    .append(str(task, "name")).append("</h3><p>适用人群：").append(str(task, "toCrowd"))
                    .append("</p><p>").append(str(task, "description")).append("</p><ul>");
            for (int i = 1; i <= 7; i++) {
                List<String> periods = new ArrayList<String>();
                task.getAsJsonArray("week" + i).forEach(p -> periods.add(p.getAsString()));
                html.append("<li>").append(WEEKS[i - 1]).append("：")
                        .append(periods.isEmpty() ? "不测" : String.join(" ", periods)).append("</li>");
            }
            return html.append("</ul><p>").append(str(q, "doctorName"))
                    .append("医生</p><button onclick=\"monthReportObject.closePage()\">关闭</button></body></html>").toString();
        });
    }

    /** 发给患者的新任务生效，患者之前的任务失效 */
    private static String assign(BackendServer s, JsonObject customer, JsonObject task) {
        String mobile = str(customer, "mobile");
        for (JsonObject old : of(s, "customerDetectionTasks", mobile)) {
            old.addProperty("effectStatus", false);
        }
        task.addProperty("id", "cdt" + s.newId());
        task.addProperty("customerMobile", mobile);
        task.addProperty("effectStatus", true);
        s.list("customerDetectionTasks").add(task);
        serviceRecord(s, mobile, "血糖监测任务：" + str(task, "name"));
        return str(task, "id");
    }

    // ---- 群发消息 ----

    private static void registerGroupSends(final BackendServer s) {
        s.route("/emChat/saveGroupSend", req -> {
            JsonObject doctor = s.doctor(req);
            JsonArray mobiles = new JsonArray();
            for (String mobile : need(req, "customerMobiles", "请选择要发送的患者").split(",")) {
                ownPatient(s, doctor, mobile);
                mobiles.add(mobile);
            }
            if (!"1".equals(str(req, "messageType"))) {
                throw new BackendServer.Fail(-1, "消息类型不正确");
            }
            JsonObject send = new JsonObject();
            send.addProperty("doctorId", str(doctor, "userId"));
            send.addProperty("messageType", "1");
            send.addProperty("context", need(req, "context", "消息内容不能为空"));
            send.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            send.add("customerMobiles", mobiles);
            s.list("groupSends").add(send);
            return null;
        });

        // 医生的群发，新的在前，分页；接收人带姓名和聊天账号
        s.route("/emChat/getGroupSend", req -> {
            String doctorId = str(s.doctor(req), "userId");
            List<JsonObject> sends = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("groupSends")) {
                if (str(e.getAsJsonObject(), "doctorId").equals(doctorId)) {
                    sends.add(0, e.getAsJsonObject());
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : BackendServer.pageOf(sends, req)) {
                JsonObject send = copy(e.getAsJsonObject(), "messageType", "context", "sendTime");
                JsonArray users = new JsonArray();
                for (JsonElement m : e.getAsJsonObject().getAsJsonArray("customerMobiles")) {
                    JsonObject user = copy(s.find("customers", "mobile", m.getAsString()), "name", "mobile", "emChatId");
                    users.add(user);
                }
                send.add("userList", users);
                list.add(send);
            }
            return with("groupSendList", list);
        });
    }

    // ---- 服务记录、用药提醒、赠送套餐 ----

    private static void registerCustomerInfo(final BackendServer s) {
        // 新的在前，分页
        s.route("/customer/getCustomerServiceRecord", req -> {
            List<JsonObject> records = of(s, "serviceRecords", str(customer(s, req), "mobile"));
            records.sort(Comparator.comparing((JsonObject r) -> str(r, "time")).reversed());
            JsonArray list = new JsonArray();
            for (JsonElement r : BackendServer.pageOf(records, req)) {
                list.add(copy(r.getAsJsonObject(), "content", "time"));
            }
            return with("serviceList", list);
        });

        // 当前方案里开了提醒的药，每种一条：剂型和今天下一次用药的时间和用量
        s.route("/customer/getDrugRemindRecord", req -> {
            List<JsonObject> reminders = new ArrayList<JsonObject>();
            String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
            for (JsonObject plan : of(s, "drugPlans", str(customer(s, req), "mobile"))) {
                if (!str(plan, "endDate").isEmpty() || !plan.get("drugRemind").getAsBoolean()) {
                    continue;
                }
                for (JsonElement d : plan.getAsJsonArray("drugs")) {
                    JsonObject drug = d.getAsJsonObject();
                    String next = "今日无需用药";
                    for (JsonElement t : drug.getAsJsonArray("remindTimeList")) {
                        if (str(t.getAsJsonObject(), "time").compareTo(now) > 0) {
                            next = "下次用药 " + str(t.getAsJsonObject(), "time") + " " + str(t.getAsJsonObject(), "unitValue")
                                    + str(drug, "unitName");
                            break;
                        }
                    }
                    JsonObject r = copy(drug, "name", "doseName");
                    r.addProperty("showStr", next);
                    reminders.add(r);
                }
            }
            JsonArray list = new JsonArray();
            BackendServer.pageOf(reminders, req).forEach(list::add);
            return with("recordList", list);
        });

        // 赠送医生已启用的套餐：按套餐的服务项给满次数，有效期从今天算起
        s.route("/customer/givingCustomerPackage", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject customer = customer(s, req);
            String packageId = need(req, "packageId", "请选择要赠送的套餐");
            JsonObject setting = null;
            for (JsonElement e : s.list("doctorPackageSettings")) {
                if (str(e.getAsJsonObject(), "userId").equals(str(doctor, "userId"))
                        && str(e.getAsJsonObject(), "packageId").equals(packageId)) {
                    setting = e.getAsJsonObject();
                }
            }
            JsonObject pkg = s.find("servicePackages", "packageId", packageId);
            JsonObject template = s.find("packageServers", "packageId", packageId);
            if (pkg == null || template == null || setting == null || !setting.get("enable").getAsBoolean()) {
                throw new BackendServer.Fail(-1, "该套餐未启用");
            }
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, template.get("days").getAsInt());
            JsonObject given = new JsonObject();
            given.addProperty("packageId", "cp" + s.newId());
            given.addProperty("doctorId", str(doctor, "userId"));
            given.addProperty("customerMobile", str(customer, "mobile"));
            given.addProperty("packageName", str(pkg, "packageName"));
            given.addProperty("packageEndDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(end.getTime()));
            JsonArray servers = new JsonArray();
            boolean chat = false;
            for (JsonElement e : template.getAsJsonArray("servers")) {
                JsonObject server = e.getAsJsonObject().deepCopy();
                server.addProperty("remainingCount", server.get("totalCount").getAsInt());
                chat |= "chat".equals(str(server, "serverType"));
                servers.add(server);
            }
            given.add("servers", servers);
            s.list("customerPackages").add(given);
            serviceRecord(s, str(customer, "mobile"), "赠送套餐：" + str(pkg, "packageName"));
            JsonObject answer = new JsonObject();
            answer.addProperty("chartRight", chat);
            return answer;
        });
    }

    private static void serviceRecord(BackendServer s, String mobile, String content) {
        JsonObject record = new JsonObject();
        record.addProperty("customerMobile", mobile);
        record.addProperty("content", content);
        record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        s.list("serviceRecords").add(record);
    }

    // ---- 共用 ----

    /** The patient the request names (customerMobile), who must be a patient of the logged-in doctor. */
    private static JsonObject customer(BackendServer s, JsonObject req) {
        JsonObject doctor = s.doctor(req);
        return ownPatient(s, doctor, need(req, "customerMobile", "请选择患者"));
    }

    private static JsonObject ownPatient(BackendServer s, JsonObject doctor, String mobile) {
        JsonObject customer = s.find("customers", "mobile", mobile);
        if (customer == null || !str(customer, "doctorId").equals(str(doctor, "userId"))) {
            throw new BackendServer.Fail(-1, "患者不存在");
        }
        return customer;
    }

    /** The patient's entries of a collection, in stored order. */
    private static List<JsonObject> of(BackendServer s, String collection, String mobile) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : s.list(collection)) {
            if (str(e.getAsJsonObject(), "customerMobile").equals(mobile)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject with(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }
}
