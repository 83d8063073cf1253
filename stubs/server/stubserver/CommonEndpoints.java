/*
 * Part of the backend stand-in: verification codes, registration/login and auto-login.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Random;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.str;

class CommonEndpoints {
    private static final Random RANDOM = new Random();

    static void register(final BackendServer s) {
        BackendServer.Handler sendCode = req -> {
            String phone = need(req, "mobilePhone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) {
                throw new BackendServer.Fail(-1, "手机号不合法");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.codes.put(phone, code);
            System.out.println("[backend] verification code for " + phone + ": " + code);
            return null;
        };
        s.route("/common/getVerificationCode", sendCode);
        s.route("/common/getVoiceVerificationCode", sendCode);

        s.route("/common/register", req -> {
            String phone = need(req, "mobilePhone", "请输入手机号");
            String code = need(req, "verificationCode", "请输入验证码");
            if (!code.equals(s.codes.get(phone))) {
                throw new BackendServer.Fail(-1, "验证码错误");
            }
            s.codes.remove(phone);
            JsonObject doctor = s.find("doctors", "mobilePhone", phone);
            if (doctor == null) {
                doctor = new JsonObject();
                String id = s.newId();
                doctor.addProperty("userId", id);
                doctor.addProperty("mobilePhone", phone);
                doctor.addProperty("emChatLoginName", "doctor_" + id);
                doctor.addProperty("emChatPassword", Long.toHexString(RANDOM.nextLong()));
                // 后台给每位医生一个角色：新医生先是第一个角色（医生）
                doctor.addProperty("roleId", str(s.list("roles").get(0).getAsJsonObject(), "roleId"));
                s.list("doctors").add(doctor);
            }
            doctor.addProperty("token", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
            return userAnswer(doctor);
        });

        // 自动登录：token就是登录凭据，未知的token作为错误的输入返回-1
        s.route("/common/autoLogin", req -> {
            JsonObject doctor = s.find("doctors", "token", str(req, "token"));
            if (doctor == null) {
                throw new BackendServer.Fail(-1, "登录已失效，请重新登录");
            }
            return userAnswer(doctor);
        });

        s.route("/common/logout", req -> {
            s.doctor(req).remove("token");
            return null;
        });
    }

    /** The user part of the login answers. */
    static JsonObject userAnswer(JsonObject doctor) {
        JsonObject emChat = new JsonObject();
        emChat.addProperty("loginName", str(doctor, "emChatLoginName"));
        emChat.addProperty("password", str(doctor, "emChatPassword"));
        JsonObject state = new JsonObject();
        state.addProperty("isComplete", isBasicInfoComplete(doctor));
        JsonObject user = new JsonObject();
        user.addProperty("userId", str(doctor, "userId"));
        user.addProperty("token", str(doctor, "token"));
        user.add("emChat", emChat);
        user.add("basicInfoState", state);
        JsonObject answer = new JsonObject();
        answer.add("user", user);
        return answer;
    }

    /** Name, hospital, department and title make the basic information. */
    static boolean isBasicInfoComplete(JsonObject doctor) {
        return !str(doctor, "name").isEmpty() && !str(doctor, "hospitalId").isEmpty()
                && !str(doctor, "departmentId").isEmpty() && !str(doctor, "positionalTitleId").isEmpty();
    }
}
