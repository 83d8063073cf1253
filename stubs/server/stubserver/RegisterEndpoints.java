/*
 * Part of the backend stand-in: the lists a doctor picks from when completing the information
 * (provinces, cities, hospitals, departments, roles, titles, specialties, banks), saving that
 * information, the picture uploads, and the doctor's information as the app reads it back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.str;

class RegisterEndpoints {

    static void register(final BackendServer s) {
        s.route("/user/getHospitalProvinceList", req -> {
            s.doctor(req);
            return answer("provinceList", s.list("provinces"));
        });
        s.route("/user/getHospitalCityListByProvince", req -> {
            s.doctor(req);
            return answer("cityList", filter(s, "cities", "provinceId", str(req, "provinceId")));
        });
        s.route("/user/getHospitalByCity", req -> {
            s.doctor(req);
            return answer("hospitalList", filter(s, "hospitals", "cityId", str(req, "cityId")));
        });
        s.route("/user/getDepartmentByHospital", req -> {
            s.doctor(req);
            return answer("departmentList", filter(s, "departments", "hospitalId", str(req, "hospitalId")));
        });
        s.route("/user/getRoleList", req -> {
            s.doctor(req);
            return answer("roleList", s.list("roles"));
        });
        s.route("/user/getPositionalTitleList", req -> {
            s.doctor(req);
            return answer("positionalTitleList", s.list("positionalTitles"));
        });
        s.route("/user/getSpecialtyList", req -> {
            s.doctor(req);
            return answer("specialtyList", s.list("specialties"));
        });
        s.route("/user/getOpeningBankList", req -> {
            s.doctor(req);
            return answer("openingBankList", s.list("openingBanks"));
        });

        s.route("/user/saveRegisterUserInfo", req -> {
            JsonObject doctor = s.doctor(req);
            String name = need(req, "doctorName", "请输入姓名");
            String hospitalId = need(req, "hospitalId", "请选择医院");
            String departmentId = need(req, "departmentId", "请选择科室");
            String titleId = need(req, "positionalTitleId", "请选择职称");
            if (s.find("hospitals", "hospitalId", hospitalId) == null) {
                throw new BackendServer.Fail(-1, "医院不存在");
            }
            JsonObject department = s.find("departments", "departmentId", departmentId);
            if (department == null || !hospitalId.equals(str(department, "hospitalId"))) {
                throw new BackendServer.Fail(-1, "该医院没有这个科室");
            }
            known(s, "positionalTitles", "positionalTitleId", titleId, "职称不存在");
            known(s, "roles", "roleId", str(req, "roleId"), "角色不存在");
            known(s, "openingBanks", "openingBankId", str(req, "openingBankId"), "开户银行不存在");
            JsonArray specialtyIds = new JsonArray();
            if (req.has("specialtys") && req.get("specialtys").isJsonArray()) {
                for (JsonElement e : req.getAsJsonArray("specialtys")) {
                    String id = e.isJsonNull() ? "" : e.getAsString();
                    if (!id.isEmpty()) {
                        known(s, "specialties", "specialtyId", id, "专长不存在");
                        specialtyIds.add(id);
                    }
                }
            }
            doctor.addProperty("name", name);
            doctor.addProperty("hospitalId", hospitalId);
            doctor.addProperty("departmentId", departmentId);
            doctor.addProperty("positionalTitleId", titleId);
            if (specialtyIds.size() > 0) {
                doctor.add("specialtys", specialtyIds);
            }
            // 其余的项只在填了时保存
            for (String field : new String[] {"roleId", "synopsis", "welcomeToLanguage", "openingBankId",
                    "openingBankCard", "idCard", "cardholderName"}) {
                if (!str(req, field).isEmpty()) {
                    doctor.addProperty(field, str(req, field));
                }
            }
            return null;
        });

        upload(s, "/user/uploadPortrait", "portrait");
        upload(s, "/user/uploadIdCard", "idCardImage");
        upload(s, "/user/uploadWorkCard", "workCardImage");
        upload(s, "/user/newUploadWorkCard", "workCardImage");
        upload(s, "/user/uploadProfessionalCertificate", "professionalCertificateImage");

        s.route("/user/getUserInfo", req -> {
            JsonObject answer = new JsonObject();
            answer.add("userInfo", userInfo(s, s.doctor(req)));
            return answer;
        });
    }

    /** An upload: the picture (field imageFile) is stored, served back and kept on the doctor. */
    private static void upload(final BackendServer s, String path, final String field) {
        s.route(path, req -> {
            JsonObject doctor = s.doctor(req);
            if (!req.has("imageFile") || !req.get("imageFile").isJsonObject()) {
                throw new BackendServer.Fail(-1, "请选择图片");
            }
            JsonObject file = req.getAsJsonObject("imageFile");
            String url = s.storeFile(str(file, "name"), Base64.getDecoder().decode(str(file, "bytes")));
            doctor.addProperty(field, url);
            JsonObject answer = new JsonObject();
            answer.addProperty("imageUrl", url);
            return answer;
        });
    }

    /** The doctor's information as GetUserInfoResbean's UserInfo holds it. */
    static JsonObject userInfo(BackendServer s, JsonObject doctor) {
        JsonObject info = new JsonObject();
        for (String field : new String[] {"name", "portrait", "synopsis", "welcomeToLanguage", "openingBankCard",
                "idCardImage", "professionalCertificateImage", "workCardImage"}) {
            if (doctor.has(field)) {
                info.add(field, doctor.get(field));
            }
        }
        info.add("roleInfo", copy(s.find("roles", "roleId", str(doctor, "roleId"))));
        info.add("positionalTitleInfo", copy(s.find("positionalTitles", "positionalTitleId",
                str(doctor, "positionalTitleId"))));
        info.add("hospitalInfo", copy(s.find("hospitals", "hospitalId", str(doctor, "hospitalId"))));
        info.add("departmentInfo", copy(s.find("departments", "departmentId", str(doctor, "departmentId"))));
        info.add("openingBankInfo", copy(s.find("openingBanks", "openingBankId", str(doctor, "openingBankId"))));
        // 全部专长，医生选了的标上seleted
        JsonArray chosen = doctor.has("specialtys") ? doctor.getAsJsonArray("specialtys") : new JsonArray();
        JsonArray specialties = new JsonArray();
        for (JsonElement e : s.list("specialties")) {
            JsonObject specialty = e.getAsJsonObject().deepCopy();
            specialty.addProperty("seleted", chosen.contains(specialty.get("specialtyId")));
            specialties.add(specialty);
        }
        info.add("specialtyList", specialties);
        JsonObject cs = new JsonObject();
        cs.addProperty("status", PersonEndpoints.certificationStatus(doctor));
        cs.addProperty("remarks", str(doctor, "certificationRemarks"));
        info.add("certificationStatus", cs);
        return info;
    }

    private static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** An id the request gave must name a stored entry. */
    private static void known(BackendServer s, String collection, String field, String id, String message) {
        if (!id.isEmpty() && s.find(collection, field, id) == null) {
            throw new BackendServer.Fail(-1, message);
        }
    }

    private static JsonArray filter(BackendServer s, String collection, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(collection)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject answer(String name, JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add(name, list);
        return answer;
    }
}
