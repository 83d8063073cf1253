/*
 * Part of the backend stand-in: a patient's records (blood glucose by day, blood pressure, height and weight, HbA1c,
 * diet and sport energy by day), control-sugar setting, drug plans, monthly reports and their
 * page, and the prescriptions the patient information tab shows.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.str;
import static stubserver.ChatToolEndpoints.with;

class RecordEndpoints {
    /** 血糖测量时段 -> 每日血糖记录里的字段 */
    private static final Map<String, String> SLOTS = new LinkedHashMap<String, String>();

    static {
        SLOTS.put("凌晨", "dawnValue");
        SLOTS.put("空腹", "beforeBreakfastValue");
        SLOTS.put("早餐后", "afterBreakfastValue");
        SLOTS.put("午餐前", "beforeLunchValue");
        SLOTS.put("午餐后", "afterLunchValue");
        SLOTS.put("晚餐前", "beforeDinnerValue");
        SLOTS.put("晚餐后", "afterDinnerValue");
        SLOTS.put("睡前", "bedtimeValue");
        SLOTS.put("随机", "randomValue");
    }

    static void register(final BackendServer s) {
        datesFromToday(s);

        // 血糖：每天一条，各时段取当天该时段最后一次测量，没测为空
        s.route("/user/getBloodGlucoseRecord", req -> {
            Map<String, JsonObject> days = new TreeMap<String, JsonObject>();
            for (JsonObject r : inRange(s, req, "bloodGlucoseRecords", "time")) {
                String day = str(r, "time").substring(0, 10);
                JsonObject o = days.get(day);
                if (o == null) {
                    o = new JsonObject();
                    o.addProperty("date", day);
                    for (String slot : SLOTS.values()) {
                        o.addProperty(slot, "");
                    }
                    days.put(day, o);
                }
                String slot = SLOTS.get(str(r, "period"));
                if (slot != null) {
                    o.addProperty(slot, number(r.get("value").getAsDouble()));
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : days.values()) {
                list.add(o);
            }
            return with("recordList", list);
        });

        s.route("/user/getBloodPressureRecord", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : inRange(s, req, "bloodPressureRecords")) {
                list.add(copy(r, "date", "systolicPressure", "diastolicPressure"));
            }
            return with("recordList", list);
        });

        s.route("/user/getHeightWeightRecord", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : inRange(s, req, "heightWeightRecords")) {
                JsonObject o = copy(r, "date", "height", "weight");
                o.addProperty("bmi", bmi(str(r, "height"), str(r, "weight")));
                list.add(o);
            }
            return with("recordList", list);
        });

        s.route("/user/getHemoglobinRecord", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : inRange(s, req, "hemoglobinRecords")) {
                list.add(copy(r, "date", "hemoglobin"));
            }
            return with("recordList", list);
        });

        s.route("/user/getDietEnergyByDay", req -> energyByDay(s, req, "dietRecords", "dietList", "targetDietHeat"));
        s.route("/user/getSportEnergyByDay", req -> energyByDay(s, req, "sportRecords", "sportList", "targetSportHeat"));

        // 控糖目标：没有设置时各项为空
        s.route("/customer/getControlSugar", req -> {
            JsonObject setting = s.find("controlSugars", "customerMobile", customer(s, req));
            JsonObject controlSugar = setting == null ? new JsonObject() : setting.deepCopy();
            controlSugar.remove("customerMobile");
            return with("controlSugar", controlSugar);
        });

        // 当前用药：未结束的方案（每个患者至多一个，不分页）
        s.route("/customer/getCurrentDrugRemindRecord", req -> {
            String mobile = customer(s, req);
            JsonArray list = new JsonArray();
            for (JsonObject plan : of(s, "drugPlans", mobile)) {
                if (str(plan, "endDate").isEmpty()) {
                    JsonObject o = copy(plan, "id", "startDate", "drugRemind", "remarks");
                    o.add("drugRemindRecordList", plan.get("drugs").deepCopy());
                    list.add(o);
                }
            }
            return with("recordList", list);
        });

        // 历史用药：已结束的方案，开始日期新的在前，分页
        s.route("/customer/getHistoryDrugPlan", req -> {
            String mobile = customer(s, req);
            List<JsonObject> ended = new ArrayList<JsonObject>();
            for (JsonObject plan : of(s, "drugPlans", mobile)) {
                if (!str(plan, "endDate").isEmpty()) {
                    ended.add(plan);
                }
            }
            ended.sort(Comparator.comparing((JsonObject p) -> str(p, "startDate")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject plan : page(ended, req)) {
                JsonObject o = copy(plan, "id", "startDate", "endDate");
                StringBuilder names = new StringBuilder();
                for (JsonElement d : plan.getAsJsonArray("drugs")) {
                    names.append(names.length() == 0 ? "" : "、").append(str(d.getAsJsonObject(), "name"));
                }
                o.addProperty("drugNames", names.toString());
                list.add(o);
            }
            return with("recordList", list);
        });

        s.route("/customer/getHistoryDrugPlanInfo", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject plan = s.find("drugPlans", "id", need(req, "drugPlanId", "请选择用药方案"));
            if (plan == null) {
                throw new BackendServer.Fail(-1, "用药方案不存在");
            }
            ownPatient(s, doctor, str(plan, "customerMobile"));
            return with("recordList", plan.get("drugs").deepCopy());
        });

        // 月报：月份新的在前，分页
        s.route("/report/getMonthReportList", req -> {
            List<JsonObject> reports = of(s, "monthReports", customer(s, req));
            reports.sort(Comparator.comparing((JsonObject r) -> str(r, "month")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject r : page(reports, req)) {
                list.add(copy(r, "reportId", "title", "month", "comment", "label"));
            }
            return with("list", list);
        });

        // 月报页面：登录的医生、该患者的月报，否则没有这个页面
        s.page("/ys/bg.html", rest -> {
            JsonObject q = s.query();
            JsonObject report = s.find("monthReports", "reportId", str(q, "reportId"));
            JsonObject doctor = s.find("doctors", "token", str(q, "token"));
            JsonObject customer = s.find("customers", "mobile", str(q, "customerMobile"));
            if (!rest.isEmpty() || doctor == null || report == null || customer == null
                    || !str(customer, "doctorId").equals(str(doctor, "userId"))
                    || !str(report, "customerMobile").equals(str(customer, "mobile"))) {
                return null;
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(str(report, "title")).append("</title></head><body><h3>")
                    .append(str(report, "title")).append("</h3><p>").append(str(report, "month")).append("</p><ul>");
            for (JsonElement l : report.getAsJsonArray("label")) {
                html.append("<li>").append(str(l.getAsJsonObject(), "name")).append("</li>");
            }
            html.append("</ul><p>").append(str(report, "summary"))
                    .append("</p><button onclick=\"monthReportObject.closePage()\">关闭</button></body></html>");
            return html.toString();
        });

        // 处方：执行中的在前，各部分更新日期新的在前
        s.route("/prescription/getPrescriptionList", req -> {
            List<JsonObject> prescriptions = of(s, "prescriptions", customer(s, req));
            prescriptions.sort(Comparator.comparing((JsonObject p) -> p.get("effectiveState").getAsBoolean())
                    .thenComparing(p -> str(p, "updateDate")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject p : prescriptions) {
                JsonObject o = copy(p, "prescriptionId", "name", "updateDate", "effectiveState");
                JsonArray names = new JsonArray();
                for (JsonElement m : p.getAsJsonArray("prescriptionModuleList")) {
                    names.add(str(m.getAsJsonObject(), "name"));
                }
                o.add("moduleNames", names);
                list.add(o);
            }
            return with("prescriptionList", list);
        });

        s.route("/prescription/getPrescriptionDetails", req -> {
            String mobile = customer(s, req);
            JsonObject p = s.find("prescriptions", "prescriptionId", need(req, "prescriptionId", "请选择处方"));
            if (p == null || !str(p, "customerMobile").equals(mobile)) {
                throw new BackendServer.Fail(-1, "处方不存在");
            }
            return with("prescription",
                    copy(p, "startTime", "endTime", "comments", "effectiveState", "prescriptionModuleList"));
        });
    }

    /** The patient the request names, who must be a patient of the logged-in doctor. */
    private static String customer(BackendServer s, JsonObject req) {
        String mobile = need(req, "customerMobile", "请选择患者");
        ownPatient(s, s.doctor(req), mobile);
        return mobile;
    }

    private static void ownPatient(BackendServer s, JsonObject doctor, String mobile) {
        JsonObject customer = s.find("customers", "mobile", mobile);
        if (customer == null || !str(customer, "doctorId").equals(str(doctor, "userId"))) {
            throw new BackendServer.Fail(-1, "患者不存在");
        }
    }

    /** The patient's entries of a collection. */
    private static List<JsonObject> of(BackendServer s, String collection, String mobile) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : s.list(collection)) {
            if (str(e.getAsJsonObject(), "customerMobile").equals(mobile)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The patient's records dated from startDate to endDate (days, both included), oldest first. */
    private static List<JsonObject> inRange(BackendServer s, JsonObject req, String collection) {
        return inRange(s, req, collection, "date");
    }

    private static List<JsonObject> inRange(BackendServer s, JsonObject req, String collection, String dateField) {
        String mobile = customer(s, req);
        String start = need(req, "startDate", "请选择开始日期");
        String end = need(req, "endDate", "请选择结束日期");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject r : of(s, collection, mobile)) {
            String day = str(r, dateField).substring(0, 10);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparing((JsonObject r) -> str(r, dateField)));
        return found;
    }

    /** The day totals of the patient's energy entries, with the target from the control-sugar setting. */
    private static JsonObject energyByDay(BackendServer s, JsonObject req, String collection, String key, String target) {
        Map<String, Double> days = new TreeMap<String, Double>();
        for (JsonObject r : inRange(s, req, collection)) {
            String day = str(r, "date").substring(0, 10);
            days.put(day, days.getOrDefault(day, 0d) + Double.parseDouble(str(r, "energy")));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> d : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("date", d.getKey());
            o.addProperty("energy", number(d.getValue()));
            list.add(o);
        }
        JsonObject answer = with(key, list);
        JsonObject setting = s.find("controlSugars", "customerMobile", str(req, "customerMobile"));
        String heat = setting == null ? "" : str(setting, target);
        answer.addProperty("targetHeat", heat.isEmpty() ? 0 : Double.parseDouble(heat));
        return answer;
    }

    /** BMI = 体重(kg) / 身高(m)的平方，保留一位小数；缺一项时为空 */
    private static String bmi(String height, String weight) {
        if (height.isEmpty() || weight.isEmpty()) {
            return "";
        }
        double m = Double.parseDouble(height) / 100;
        return String.format(Locale.US, "%.1f", Double.parseDouble(weight) / (m * m));
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** The page pageNo (from 1) of pageSize entries. */
    private static List<JsonObject> page(List<JsonObject> all, JsonObject req) {
        int size = req.has("pageSize") ? req.get("pageSize").getAsInt() : 10;
        int no = req.has("pageNo") ? req.get("pageNo").getAsInt() : 1;
        int from = Math.max(0, (no - 1) * size);
        return from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonObject copy(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f).deepCopy());
            }
        }
        return o;
    }

    /**
     * Seeded records say how many days before today they were taken ("daysAgo", and "time" for
     * those with a time of day), so that the seed always falls in the app's recent ranges; they
     * get their date here.
     */
    private static void datesFromToday(BackendServer s) {
        for (String collection : new String[] {"bloodPressureRecords", "heightWeightRecords", "hemoglobinRecords",
                "dietRecords", "sportRecords"}) {
            for (JsonElement e : s.list(collection)) {
                JsonObject r = e.getAsJsonObject();
                if (r.has("daysAgo")) {
                    r.addProperty("date", daysAgo(r.remove("daysAgo").getAsInt())
                            + (r.has("time") ? " " + r.remove("time").getAsString() : ""));
                }
            }
        }
    }

    /** The day this many days before today, as yyyy-MM-dd. */
    static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }
}
