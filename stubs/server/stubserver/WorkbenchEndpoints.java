/*
 * Part of the backend stand-in: the workbench. Blood glucose counts and lists of the doctor's
 * patients computed from their glucose records, alarms (their abnormal records), follow-up visits,
 * reviews (their monthly reports), the doctor's workbench messages and the abnormal standard tips.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.pageOf;
import static stubserver.BackendServer.str;

class WorkbenchEndpoints {

    /** 低于此值（mmol/L）的异常记录算偏低，其余异常记录算偏高 */
    private static final double LOW = 3.9;

    static void register(final BackendServer s) {
        s.route("/work/getBloodGlucoseStatistical", req -> {
            List<JsonObject>[] groups = glucoseGroups(s, req);
            JsonObject result = counts(groups);
            result.addProperty("totalCount", groups[0].size() + groups[1].size() + groups[2].size());
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        });
        s.route("/work/getAbnormalBloodGlucoseCustomer", req -> glucoseList(s, req, 0));
        s.route("/work/getNormalBloodGlucoseCustomer", req -> glucoseList(s, req, 1));
        s.route("/work/getNoneBloodGlucoseCustomer", req -> glucoseList(s, req, 2));

        // 报警：本医生患者的异常血糖记录，新的在前
        s.route("/work/getAlarmCustomerList", req -> {
            List<JsonObject> alarms = new ArrayList<JsonObject>();
            for (JsonObject record : alarmRecords(s, str(s.doctor(req), "userId"))) {
                JsonObject customer = s.find("customers", "mobile", str(record, "customerMobile"));
                JsonObject alarm = row(customer);
                alarm.addProperty("alarmId", str(record, "id"));
                alarm.addProperty("recordType", "blood_glucose");
                alarm.addProperty("subtitle", str(record, "time") + " " + str(record, "period") + "血糖"
                        + record.get("value").getAsDouble() + "mmol/L，" + (isLow(record) ? "偏低" : "偏高"));
                alarm.addProperty("isRead", record.has("alarmRead") && record.get("alarmRead").getAsBoolean());
                alarms.add(alarm);
            }
            return list(alarms, req);
        });

        s.route("/work/readAlarm", req -> {
            String alarmId = need(req, "alarmId", "缺少报警id");
            for (JsonObject record : alarmRecords(s, str(s.doctor(req), "userId"))) {
                if (alarmId.equals(str(record, "id"))) {
                    record.addProperty("alarmRead", true);
                    return null;
                }
            }
            throw new BackendServer.Fail(-1, "报警不存在");
        });

        // 复诊：本医生患者的复诊安排
        s.route("/work/getPhysicianVisitsCustomerList", req -> {
            String doctorId = str(s.doctor(req), "userId");
            List<JsonObject> visits = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("physicianVisits")) {
                JsonObject visit = e.getAsJsonObject();
                JsonObject customer = own(s, doctorId, str(visit, "customerMobile"));
                if (customer != null) {
                    JsonObject item = row(customer);
                    item.addProperty("subtitle", str(visit, "visitDate") + " " + str(visit, "note"));
                    item.addProperty("finish", visit.get("finish").getAsBoolean());
                    visits.add(item);
                }
            }
            return list(visits, req);
        });

        // 点评：本医生患者的月报，新的在前；已点评的月报 comment 为 true
        s.route("/work/getReviewCustomerList", req -> {
            String doctorId = str(s.doctor(req), "userId");
            List<JsonObject> reports = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("monthReports")) {
                if (own(s, doctorId, str(e.getAsJsonObject(), "customerMobile")) != null) {
                    reports.add(e.getAsJsonObject());
                }
            }
            reports.sort((a, b) -> str(b, "month").compareTo(str(a, "month")));
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (JsonObject report : reports) {
                JsonObject item = row(own(s, doctorId, str(report, "customerMobile")));
                item.addProperty("subtitle", str(report, "title"));
                item.addProperty("isReview", report.get("comment").getAsBoolean());
                items.add(item);
            }
            return list(items, req);
        });

        s.route("/work/getAbnormalStandardTips", req -> {
            s.doctor(req);
            JsonObject answer = new JsonObject();
            answer.add("tips", s.list("abnormalStandardTips").deepCopy());
            return answer;
        });

        // 工作台消息，新的在前
        s.route("/work/getMessageList", req -> {
            List<JsonObject> messages = messages(s, s.doctor(req));
            messages.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            JsonArray page = new JsonArray();
            for (JsonElement e : pageOf(messages, req)) {
                JsonObject message = e.getAsJsonObject().deepCopy();
                message.remove("doctorId");
                page.add(message);
            }
            JsonObject answer = new JsonObject();
            answer.add("messageList", page);
            return answer;
        });

        s.route("/work/getMessageCount", req -> {
            int count = 0;
            for (JsonObject message : messages(s, s.doctor(req))) {
                count += message.get("isRead").getAsBoolean() ? 0 : 1;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("messageCount", count);
            return answer;
        });

        s.route("/work/readMessage", req -> {
            String id = need(req, "workMessageId", "缺少消息id");
            for (JsonObject message : messages(s, s.doctor(req))) {
                if (id.equals(str(message, "workMessageId"))) {
                    message.addProperty("isRead", true);
                    return null;
                }
            }
            throw new BackendServer.Fail(-1, "消息不存在");
        });

        s.route("/work/readAllMessage", req -> {
            for (JsonObject message : messages(s, s.doctor(req))) {
                message.addProperty("isRead", true);
            }
            return null;
        });
    }

    /**
     * 本医生的患者按 startDate～endDate（含）内的血糖记录分成三组：有异常记录的、记录都正常的、没有记录的
     */
    @SuppressWarnings("unchecked")
    private static List<JsonObject>[] glucoseGroups(BackendServer s, JsonObject req) {
        String doctorId = str(s.doctor(req), "userId");
        String start = need(req, "startDate", "请选择开始日期");
        String end = need(req, "endDate", "请选择结束日期");
        if (start.compareTo(end) > 0) {
            throw new BackendServer.Fail(-1, "开始日期不能晚于结束日期");
        }
        List<JsonObject>[] groups = new List[] {new ArrayList<JsonObject>(), new ArrayList<JsonObject>(), new ArrayList<JsonObject>()};
        for (JsonElement c : s.list("customers")) {
            JsonObject customer = c.getAsJsonObject();
            if (!doctorId.equals(str(customer, "doctorId"))) {
                continue;
            }
            int high = 0;
            int low = 0;
            int records = 0;
            for (JsonElement r : s.list("bloodGlucoseRecords")) {
                JsonObject record = r.getAsJsonObject();
                String day = str(record, "time").split(" ")[0];
                if (str(record, "customerMobile").equals(str(customer, "mobile")) && day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                    records++;
                    if (record.get("abnormal").getAsBoolean()) {
                        if (isLow(record)) {
                            low++;
                        } else {
                            high++;
                        }
                    }
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("emChatId", str(customer, "emChatId"));
            item.addProperty("customerName", str(customer, "name"));
            item.addProperty("customerDescription", str(customer, "description"));
            item.addProperty("portrait", str(customer, "portrait"));
            item.addProperty("highCount", high);
            item.addProperty("lowCount", low);
            item.addProperty("isVip", customer.get("vip").getAsBoolean());
            item.addProperty("isStar", customer.get("star").getAsBoolean());
            groups[high + low > 0 ? 0 : records > 0 ? 1 : 2].add(item);
        }
        return groups;
    }

    private static JsonObject counts(List<JsonObject>[] groups) {
        JsonObject result = new JsonObject();
        result.addProperty("abnormalCount", groups[0].size());
        result.addProperty("normalCount", groups[1].size());
        result.addProperty("noneCount", groups[2].size());
        return result;
    }

    /** 一组患者的一页，连同三组的人数 */
    private static JsonObject glucoseList(BackendServer s, JsonObject req, int group) {
        List<JsonObject>[] groups = glucoseGroups(s, req);
        JsonObject result = counts(groups);
        result.add("customerList", pageOf(groups[group], req));
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    private static boolean isLow(JsonObject record) {
        return record.get("value").getAsDouble() < LOW;
    }

    /** 本医生患者的异常血糖记录，新的在前 */
    private static List<JsonObject> alarmRecords(BackendServer s, String doctorId) {
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("bloodGlucoseRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("abnormal").getAsBoolean() && own(s, doctorId, str(record, "customerMobile")) != null) {
                records.add(record);
            }
        }
        records.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return records;
    }

    /** 本医生的患者，不是时为 null */
    private static JsonObject own(BackendServer s, String doctorId, String mobile) {
        JsonObject customer = s.find("customers", "mobile", mobile);
        return customer != null && doctorId.equals(str(customer, "doctorId")) ? customer : null;
    }

    /** 任务列表一行里患者的部分：标题是患者姓名 */
    private static JsonObject row(JsonObject customer) {
        JsonObject row = new JsonObject();
        row.addProperty("customerMobile", str(customer, "mobile"));
        row.addProperty("customerEmChatId", str(customer, "emChatId"));
        row.addProperty("portrait", str(customer, "portrait"));
        row.addProperty("title", str(customer, "name"));
        return row;
    }

    private static JsonObject list(List<JsonObject> items, JsonObject req) {
        JsonObject answer = new JsonObject();
        answer.add("result", pageOf(items, req));
        return answer;
    }

    private static List<JsonObject> messages(BackendServer s, JsonObject doctor) {
        List<JsonObject> messages = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("workMessages")) {
            if (str(doctor, "userId").equals(str(e.getAsJsonObject(), "doctorId"))) {
                messages.add(e.getAsJsonObject());
            }
        }
        return messages;
    }
}
