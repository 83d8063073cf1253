/*
 * Part of the backend stand-in: the doctor's own data. Certification state and its completeness
 * checks, bank information, cash income, settlements (withdrawals), gold coins and their exchange
 * to cash, duty times, service packages and their prices, the store application, feedback, the
 * invitation link and the latest app version with its download file.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.str;

class PersonEndpoints {

    static void register(final BackendServer s) {
        registerCertification(s);
        registerIncome(s);
        registerDutyTime(s);
        registerPackages(s);
        registerStore(s);
        registerSettings(s);
    }

    // ---- 资料完善与认证 ----

    private static void registerCertification(final BackendServer s) {
        s.route("/user/getDoctorBasisInfoIsComplete", req -> state("basicInfoState",
                CommonEndpoints.isBasicInfoComplete(s.doctor(req))));
        s.route("/user/getDoctorQualificationIsComplete", req -> state("qualificationState",
                qualificationComplete(s.doctor(req))));
        s.route("/user/getDoctorBankInfoIsComplete", req -> state("bankInfoState",
                bankInfoComplete(s.doctor(req))));

        s.route("/user/getCertificationStatus", req -> {
            String status = certificationStatus(s.doctor(req));
            JsonObject cs = new JsonObject();
            cs.addProperty("status", status);
            cs.addProperty("certificationText", status.equals("1") ? "认证中" : status.equals("2") ? "已认证"
                    : status.equals("-1") ? "认证失败" : "未认证");
            JsonObject answer = new JsonObject();
            answer.add("certificationStatus", cs);
            return answer;
        });

        s.route("/user/saveBasicUserInfo", req -> {
            JsonObject doctor = s.doctor(req);
            String name = need(req, "doctorName", "请填写姓名");
            String role = need(req, "roleId", "请选择角色");
            String title = need(req, "positionalTitleId", "请选择职称");
            String department = need(req, "departmentId", "请选择科室");
            need(req, "welcomeToLanguage", "请填写医生寄语");
            if (!req.has("specialtys") || req.getAsJsonArray("specialtys").size() == 0) {
                throw new BackendServer.Fail(-1, "请选择擅长");
            }
            doctor.addProperty("name", name);
            doctor.addProperty("roleId", role);
            doctor.addProperty("positionalTitleId", title);
            doctor.addProperty("departmentId", department);
            if (!str(req, "hospitalId").isEmpty()) {
                doctor.addProperty("hospitalId", str(req, "hospitalId"));
            }
            doctor.addProperty("synopsis", str(req, "synopsis"));
            doctor.addProperty("welcomeToLanguage", str(req, "welcomeToLanguage"));
            doctor.add("specialtys", req.getAsJsonArray("specialtys"));
            return null;
        });

        s.route("/user/saveBankUserInfo", req -> {
            JsonObject doctor = s.doctor(req);
            String bank = need(req, "openingBankId", "请选择开户银行");
            String card = need(req, "openingBankCard", "请填写银行卡号");
            String idCard = need(req, "idCard", "请填写身份证号");
            String holder = need(req, "cardholderName", "请填写持卡人姓名");
            if (!card.matches("\\d{12,19}")) {
                throw new BackendServer.Fail(-1, "银行卡号不正确");
            }
            if (!idCard.matches("\\d{17}[\\dXx]")) {
                throw new BackendServer.Fail(-1, "身份证号不正确");
            }
            doctor.addProperty("openingBankId", bank);
            doctor.addProperty("openingBankCard", card);
            doctor.addProperty("idCard", idCard);
            doctor.addProperty("cardholderName", holder);
            return null;
        });

        // 提交认证：两张证件须已上传，第一步的资料一并保存，进入审核中
        s.route("/user/submitAudit", req -> {
            JsonObject doctor = s.doctor(req);
            if (!qualificationComplete(doctor)) {
                throw new BackendServer.Fail(-1, "请上传工作证和执业证书");
            }
            if (certificationStatus(doctor).equals("1")) {
                throw new BackendServer.Fail(-1, "认证资料正在审核中");
            }
            for (String[] f : new String[][] {{"doctorName", "name"}, {"positionalTitleId", "positionalTitleId"},
                    {"hospitalId", "hospitalId"}, {"departmentId", "departmentId"}}) {
                if (!str(req, f[0]).isEmpty()) {
                    doctor.addProperty(f[1], str(req, f[0]));
                }
            }
            doctor.addProperty("certificationStatus", "1");
            doctor.addProperty("certificationRemarks", "");
            return null;
        });

        s.route("/user/getInvitationDoctorQR", req -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("url", BackendServer.baseUrl() + "/hz/ysyqys-1.html?userId=" + str(s.doctor(req), "userId"));
            return answer;
        });
    }

    /** 认证状态："0" 未认证，"1" 审核中，"2" 已通过，"-1" 未通过；没有记录时为未认证 */
    static String certificationStatus(JsonObject doctor) {
        String status = str(doctor, "certificationStatus");
        return status.isEmpty() ? "0" : status;
    }

    static boolean qualificationComplete(JsonObject doctor) {
        return !str(doctor, "workCardImage").isEmpty() && !str(doctor, "professionalCertificateImage").isEmpty();
    }

    static boolean bankInfoComplete(JsonObject doctor) {
        return !str(doctor, "openingBankId").isEmpty() && !str(doctor, "openingBankCard").isEmpty()
                && !str(doctor, "idCard").isEmpty() && !str(doctor, "cardholderName").isEmpty();
    }

    private static JsonObject state(String name, boolean complete) {
        JsonObject state = new JsonObject();
        state.addProperty("isComplete", complete);
        JsonObject answer = new JsonObject();
        answer.add(name, state);
        return answer;
    }

    // ---- 收益、提现、金币 ----

    private static void registerIncome(final BackendServer s) {
        s.route("/mine/getIncomeList", req -> {
            JsonArray page = page(mine(s, "incomes", s.doctor(req)), req);
            JsonObject answer = new JsonObject();
            answer.add("incomeList", page);
            return answer;
        });
        s.route("/mine/getCurrentIncome", req -> money("currentIncome", currentIncome(s, s.doctor(req))));
        s.route("/mine/getCanSettlementIncome", req -> money("currentIncome", canSettle(s, s.doctor(req))));
        s.route("/mine/getTotalIncome", req -> money("totalIncome", sum(mine(s, "incomes", s.doctor(req)), "incomeAmount")));

        s.route("/mine/getCurrentSettlementApply", req -> {
            JsonObject apply = new JsonObject();
            apply.addProperty("amount", "");
            apply.addProperty("status", "");
            apply.addProperty("date", "");
            List<JsonObject> settlements = mine(s, "settlements", s.doctor(req));
            if (!settlements.isEmpty() && str(settlements.get(0), "status").equals("0")) {
                apply = settlements.get(0);
            }
            JsonObject answer = new JsonObject();
            answer.add("settlementApply", apply);
            return answer;
        });

        // 申请提现：金额就是当前可结算的全部收益，不能超过它
        s.route("/mine/applySettlement", req -> {
            JsonObject doctor = s.doctor(req);
            if (!bankInfoComplete(doctor)) {
                throw new BackendServer.Fail(-1, "请先完善财务信息");
            }
            for (JsonObject o : mine(s, "settlements", doctor)) {
                if (str(o, "status").equals("0")) {
                    throw new BackendServer.Fail(-1, "已有提现申请在审批中");
                }
            }
            BigDecimal amount = canSettle(s, doctor);
            if (amount.signum() <= 0) {
                throw new BackendServer.Fail(-1, "没有可提现的金额");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("userId", str(doctor, "userId"));
            apply.addProperty("date", now());
            apply.addProperty("amount", text(amount));
            apply.addProperty("actualAmount", "");
            apply.addProperty("status", "0");
            s.list("settlements").add(apply);
            return null;
        });

        s.route("/mine/getSettlementRecord", req -> {
            JsonObject answer = new JsonObject();
            answer.add("settlementRecordList", page(mine(s, "settlements", s.doctor(req)), req));
            return answer;
        });

        s.route("/coin/getGoldCoinRecord", req -> {
            JsonObject doctor = s.doctor(req);
            List<JsonObject> records = mine(s, "goldCoinRecords", doctor);
            JsonObject result = new JsonObject();
            result.addProperty("goldCoins", sum(records, "goldCoins").toPlainString());
            result.addProperty("reminder", str(s.data().getAsJsonObject("appConfig"), "goldCoinReminder"));
            result.add("recordList", page(records, req));
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        });

        s.route("/coin/returnGoldCoinExchangeProportion", req -> {
            s.doctor(req);
            JsonObject answer = new JsonObject();
            answer.addProperty("golgExchangeMoneyProrortion", proportion(s).toPlainString());
            return answer;
        });

        // 金币兑换现金：至少100个，不能超过余额；扣金币，记一笔现金收益
        s.route("/coin/goldCoinExchangeIncome", req -> {
            JsonObject doctor = s.doctor(req);
            String text = need(req, "goldCoin", "请输入兑换的金币数");
            if (!text.matches("\\d{1,9}")) {
                throw new BackendServer.Fail(-1, "金币数不正确");
            }
            BigDecimal coins = new BigDecimal(text);
            if (coins.compareTo(new BigDecimal(100)) < 0) {
                throw new BackendServer.Fail(-1, "至少兑换100金币");
            }
            if (coins.compareTo(sum(mine(s, "goldCoinRecords", doctor), "goldCoins")) > 0) {
                throw new BackendServer.Fail(-1, "金币余额不足");
            }
            JsonObject record = new JsonObject();
            record.addProperty("userId", str(doctor, "userId"));
            record.addProperty("detail", "兑换现金");
            record.addProperty("date", now());
            record.addProperty("goldCoins", coins.negate().toPlainString());
            s.list("goldCoinRecords").add(record);
            JsonObject income = new JsonObject();
            income.addProperty("userId", str(doctor, "userId"));
            income.addProperty("happenDate", now());
            income.addProperty("content", "金币兑换");
            income.addProperty("incomeAmount", text(coins.multiply(proportion(s))));
            s.list("incomes").add(income);
            return null;
        });
    }

    private static BigDecimal proportion(BackendServer s) {
        return new BigDecimal(str(s.data().getAsJsonObject("appConfig"), "goldCoinExchangeProportion"));
    }

    /** 当前现金：全部收益减去已通过的提现 */
    private static BigDecimal currentIncome(BackendServer s, JsonObject doctor) {
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonObject o : mine(s, "settlements", doctor)) {
            if (str(o, "status").equals("1")) {
                paid = paid.add(new BigDecimal(str(o, "amount")));
            }
        }
        return sum(mine(s, "incomes", doctor), "incomeAmount").subtract(paid);
    }

    /** 可结算：当前现金再减去审批中的提现 */
    private static BigDecimal canSettle(BackendServer s, JsonObject doctor) {
        BigDecimal result = currentIncome(s, doctor);
        for (JsonObject o : mine(s, "settlements", doctor)) {
            if (str(o, "status").equals("0")) {
                result = result.subtract(new BigDecimal(str(o, "amount")));
            }
        }
        return result;
    }

    // ---- 值班时间 ----

    private static void registerDutyTime(final BackendServer s) {
        s.route("/user/getDutyTimeList", req -> {
            JsonObject doctor = s.doctor(req);
            JsonArray days = new JsonArray();
            for (int week = 1; week <= 7; week++) {
                JsonArray detail = new JsonArray();
                BigDecimal total = BigDecimal.ZERO;
                List<JsonObject> slots = new ArrayList<>();
                for (JsonObject o : mine(s, "dutyTimes", doctor)) {
                    if (str(o, "weeks").equals(String.valueOf(week))) {
                        slots.add(o);
                    }
                }
                slots.sort((a, b) -> str(a, "startTime").compareTo(str(b, "startTime")));
                for (JsonObject o : slots) {
                    BigDecimal hours = hours(str(o, "startTime"), str(o, "endTime"));
                    total = total.add(hours);
                    JsonObject d = new JsonObject();
                    d.addProperty("dutyId", str(o, "dutyId"));
                    d.addProperty("startTime", str(o, "startTime"));
                    d.addProperty("endTime", str(o, "endTime"));
                    d.addProperty("showHours", text(hours));
                    detail.add(d);
                }
                JsonObject day = new JsonObject();
                day.addProperty("weeks", String.valueOf(week));
                day.addProperty("totalTime", text(total));
                day.add("detail", detail);
                days.add(day);
            }
            JsonObject answer = new JsonObject();
            answer.add("dutyList", days);
            return answer;
        });

        s.route("/user/addDutyTime", req -> {
            JsonObject doctor = s.doctor(req);
            String week = need(req, "weeks", "请选择星期");
            if (!week.matches("[1-7]")) {
                throw new BackendServer.Fail(-1, "星期不正确");
            }
            JsonObject slot = new JsonObject();
            slot.addProperty("dutyId", s.newId());
            slot.addProperty("userId", str(doctor, "userId"));
            slot.addProperty("weeks", week);
            setSlot(s, doctor, slot, req);
            s.list("dutyTimes").add(slot);
            JsonObject answer = new JsonObject();
            answer.addProperty("dutyId", str(slot, "dutyId"));
            return answer;
        });

        s.route("/user/updateDutyTime", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject slot = ownSlot(s, doctor, need(req, "dutyId", "请选择时间段"));
            setSlot(s, doctor, slot, req);
            JsonObject answer = new JsonObject();
            answer.addProperty("dutyId", str(slot, "dutyId"));
            return answer;
        });

        s.route("/user/delDutyTime", req -> {
            JsonObject doctor = s.doctor(req);
            s.list("dutyTimes").remove(ownSlot(s, doctor, need(req, "dutyId", "请选择时间段")));
            return null;
        });
    }

    private static JsonObject ownSlot(BackendServer s, JsonObject doctor, String dutyId) {
        JsonObject slot = s.find("dutyTimes", "dutyId", dutyId);
        if (slot == null || !str(slot, "userId").equals(str(doctor, "userId"))) {
            throw new BackendServer.Fail(-1, "时间段不存在");
        }
        return slot;
    }

    /** 开始早于结束，且不与当天其他时间段重叠 */
    private static void setSlot(BackendServer s, JsonObject doctor, JsonObject slot, JsonObject req) {
        String start = need(req, "startTime", "请选择开始时间");
        String end = need(req, "endTime", "请选择结束时间");
        if (!start.matches("([01]\\d|2[0-3]):[0-5]\\d") || !end.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            throw new BackendServer.Fail(-1, "时间格式不正确");
        }
        if (start.compareTo(end) >= 0) {
            throw new BackendServer.Fail(-1, "结束时间须晚于开始时间");
        }
        for (JsonObject o : mine(s, "dutyTimes", doctor)) {
            if (o != slot && str(o, "weeks").equals(str(slot, "weeks"))
                    && start.compareTo(str(o, "endTime")) < 0 && str(o, "startTime").compareTo(end) < 0) {
                throw new BackendServer.Fail(-1, "与已有时间段重叠");
            }
        }
        slot.addProperty("startTime", start);
        slot.addProperty("endTime", end);
    }

    private static BigDecimal hours(String start, String end) {
        int minutes = minutes(end) - minutes(start);
        return new BigDecimal(minutes).divide(new BigDecimal(60), 2, BigDecimal.ROUND_HALF_UP);
    }

    private static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }

    // ---- 服务套餐 ----

    private static void registerPackages(final BackendServer s) {
        s.route("/user/getDoctorPackageList", req -> {
            JsonObject doctor = s.doctor(req);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("servicePackages")) {
                list.add(doctorPackage(s, doctor, e.getAsJsonObject()));
            }
            JsonObject answer = new JsonObject();
            answer.add("packageList", list);
            return answer;
        });

        s.route("/user/getServerInfo", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject info = doctorPackage(s, doctor, servicePackage(s, need(req, "packageId", "请选择套餐")));
            JsonObject answer = new JsonObject();
            answer.add("packageInfo", info);
            return answer;
        });

        // 改价格和启用：价格须在套餐可设定范围内
        s.route("/user/updateDoctorPackage", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject pkg = servicePackage(s, need(req, "packageId", "请选择套餐"));
            String price = str(req, "moneyCost").trim();
            boolean enable = req.has("enable") && req.get("enable").getAsBoolean();
            if (!price.isEmpty()) {
                if (!price.matches("\\d{1,7}(\\.\\d{1,2})?")) {
                    throw new BackendServer.Fail(-1, "价格不正确");
                }
                BigDecimal money = new BigDecimal(price);
                if (money.compareTo(new BigDecimal(str(pkg, "minMoney"))) < 0
                        || money.compareTo(new BigDecimal(str(pkg, "maxMoney"))) > 0) {
                    throw new BackendServer.Fail(-1, "价格须在" + str(pkg, "minMoney") + "-" + str(pkg, "maxMoney") + "元之间");
                }
            } else if (enable) {
                throw new BackendServer.Fail(-1, "请先定价");
            }
            JsonObject setting = setting(s, doctor, str(pkg, "packageId"));
            if (setting == null) {
                setting = new JsonObject();
                setting.addProperty("userId", str(doctor, "userId"));
                setting.addProperty("packageId", str(pkg, "packageId"));
                s.list("doctorPackageSettings").add(setting);
            }
            setting.addProperty("moneyCost", price);
            setting.addProperty("enable", enable);
            return null;
        });
    }

    private static JsonObject servicePackage(BackendServer s, String packageId) {
        JsonObject pkg = s.find("servicePackages", "packageId", packageId);
        if (pkg == null) {
            throw new BackendServer.Fail(-1, "套餐不存在");
        }
        return pkg;
    }

    private static JsonObject setting(BackendServer s, JsonObject doctor, String packageId) {
        for (JsonObject o : mine(s, "doctorPackageSettings", doctor)) {
            if (str(o, "packageId").equals(packageId)) {
                return o;
            }
        }
        return null;
    }

    /** 套餐加上该医生的定价和启用状态 */
    private static JsonObject doctorPackage(BackendServer s, JsonObject doctor, JsonObject pkg) {
        JsonObject out = pkg.deepCopy();
        JsonObject setting = setting(s, doctor, str(pkg, "packageId"));
        out.addProperty("moneyCost", setting == null ? "" : str(setting, "moneyCost"));
        out.addProperty("enable", setting != null && setting.get("enable").getAsBoolean());
        return out;
    }

    // ---- 店铺申请 ----

    private static void registerStore(final BackendServer s) {
        // 店铺状态：空为未申请（或已关闭），"0" 审核中，"1" 已开通，"2" 未通过
        s.route("/shop/getApplyStatus", req -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", str(s.doctor(req), "storeStatus"));
            return answer;
        });
        s.route("/shop/submitApply", req -> {
            JsonObject doctor = s.doctor(req);
            if (!certificationStatus(doctor).equals("2")) {
                throw new BackendServer.Fail(-1, "请先完成医生认证");
            }
            String status = str(doctor, "storeStatus");
            if (status.equals("0") || status.equals("1")) {
                throw new BackendServer.Fail(-1, status.equals("0") ? "店铺申请正在审核中" : "店铺已开通");
            }
            doctor.addProperty("storeStatus", "0");
            return null;
        });
        s.route("/shop/closeApply", req -> {
            JsonObject doctor = s.doctor(req);
            if (!str(doctor, "storeStatus").equals("1")) {
                throw new BackendServer.Fail(-1, "店铺未开通");
            }
            doctor.addProperty("storeStatus", "");
            return null;
        });
    }

    // ---- 反馈、版本 ----

    private static void registerSettings(final BackendServer s) {
        s.route("/common/addAdvice", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject advice = new JsonObject();
            advice.addProperty("userId", str(doctor, "userId"));
            advice.addProperty("content", need(req, "content", "请输入反馈内容"));
            advice.addProperty("clientVersion", str(req, "clientVersion"));
            advice.addProperty("deviceName", str(req, "deviceName"));
            advice.addProperty("mobilePhone", str(req, "mobilePhone"));
            advice.addProperty("date", now());
            s.list("advices").add(advice);
            return null;
        });

        JsonObject latest = s.data().getAsJsonObject("appConfig").getAsJsonObject("latestVersion");
        String apkName = str(latest, "apkName");
        s.files.put(apkName, apk(str(latest, "versionName")));
        s.route("/common/getLatestVersion", req -> {
            JsonObject version = new JsonObject();
            version.addProperty("version", str(latest, "version"));
            version.addProperty("versionName", str(latest, "versionName"));
            version.addProperty("apk", BackendServer.baseUrl() + "/files/" + apkName);
            JsonObject answer = new JsonObject();
            answer.add("latestVersion", version);
            return answer;
        });

        // 收益规则、积分兑换、邀请医生的网页
        final java.util.Map<String, String[]> pages = new java.util.HashMap<>();
        pages.put("ys/jf-shouyiguize.html", new String[] {"积分规则", "邀请患者、完善资料可获得金币，满100金币可兑换现金。"});
        pages.put("ys/gd-shouyiguize.html", new String[] {"现金规则", "患者购买服务的收入计入现金，每月5号之前申请的提现当月10号左右到账。"});
        pages.put("ys/jfdh.html", new String[] {"积分兑换", "积分可在积分商城兑换商品。"});
        pages.put("hz/ysyqys-1.html", new String[] {"邀请医生", "糖尿病管理平台，扫码注册加入。"});
        for (final String prefix : new String[] {"ys/", "hz/"}) {
            s.page("/" + prefix, name -> {
                String[] page = pages.get(prefix + name);
                return page == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + page[0]
                        + "</title></head><body><h3>" + page[0] + "</h3><p>" + page[1] + "</p></body></html>";
            });
        }
    }

    /** 新版本安装包：一个只含版本说明的压缩包 */
    private static byte[] apk(String versionName) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("CandyDoctor " + versionName).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- 共用 ----

    /** 集合里属于该医生的记录，按日期从新到旧 */
    static List<JsonObject> mine(BackendServer s, String collection, JsonObject doctor) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(collection)) {
            if (str(e.getAsJsonObject(), "userId").equals(str(doctor, "userId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> date(b).compareTo(date(a)));
        return out;
    }

    private static String date(JsonObject o) {
        return str(o, "date").isEmpty() ? str(o, "happenDate") : str(o, "date");
    }

    /** 按请求的 pageNo、pageSize 取一页 */
    static JsonArray page(List<JsonObject> all, JsonObject req) {
        int no = Math.max(1, req.has("pageNo") ? req.get("pageNo").getAsInt() : 1);
        int size = req.has("pageSize") && req.get("pageSize").getAsInt() > 0 ? req.get("pageSize").getAsInt() : 10;
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static BigDecimal sum(List<JsonObject> records, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : records) {
            total = total.add(new BigDecimal(str(o, field)));
        }
        return total;
    }

    private static JsonObject money(String name, BigDecimal value) {
        JsonObject answer = new JsonObject();
        answer.addProperty(name, text(value));
        return answer;
    }

    /** 金额文字：去掉多余的0，至少一位小数（0 为 "0.0"） */
    private static String text(BigDecimal value) {
        BigDecimal v = value.stripTrailingZeros();
        return (v.scale() < 1 ? v.setScale(1) : v).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
