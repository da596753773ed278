// Part of the older app's backend stand-in (the real server can't be had): passengers and their
// session (unnamed.LoginService, and ApiService's profile calls): SMS codes, registration, login by
// code, password or a third-party account (WeChat openid), passwords, the mobile and the profile,
// answered from the state kept here and the request. The codes it sends are read back by a run or test.
package com.talrivan.stubs.feidi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class FeidiLoginRoutes {

    /** A registered passenger; pwd is null until they set one; thirdIds: account type → id bound to them. */
    public static class Passenger {
        public long id;
        public String mobile, name = "", email = "", birth = "", head = "", pwd;
        public int gender = 1;
        public final Map<String, String> thirdIds = new HashMap<>();
    }

    /** A code sent to a mobile, good until expires (epoch ms). */
    public static class Code {
        public String value;
        public long expires;
    }

    private final FeidiBackend backend;
    private final Random random = new Random();
    public final List<Passenger> passengers = new ArrayList<>();
    /** The last code sent to each mobile. */
    public final Map<String, Code> codes = new HashMap<>();
    public long codeLifeMillis = 5 * 60_000;
    /** Mobiles whose forgotten-password code was checked, which may set a password once. */
    private final Set<String> verified = new HashSet<>();
    private long nextId = 1000;

    FeidiLoginRoutes(FeidiBackend b) {
        backend = b;
        b.route("getVerificationCodeAndJudgeMobile", call -> {
            Passenger p = byMobile(sendCode(call.get("mobile")));
            return Map.of("is_regist", p == null ? 0 : 1, "has_pwd", p != null && p.pwd != null ? 1 : 0);
        });
        b.route("sendMsgByBindThirdId", call -> {
            sendCode(call.get("mobile"));
            return "";
        });
        b.route("getUserVerificationCode", call -> {
            if (byMobile(call.get("mobile")) == null) throw new FeidiBackend.Failure(1, "该手机号未注册");
            sendCode(call.get("mobile"));
            return "";
        });
        b.route("sendMsgByChangeMobile", call -> {
            if (byMobile(call.get("mobile")) != null) throw new FeidiBackend.Failure(99, "该手机号已被其他账号使用");
            sendCode(call.get("mobile"));
            return "";
        });
        b.route("validate", call -> {
            String mobile = call.get("mobile");
            checkCode(mobile, call.get("vcode"));
            Passenger p = byMobile(mobile);
            if (p == null) {
                p = new Passenger();
                p.id = nextId++;
                p.mobile = mobile;
                passengers.add(p);
            }
            String thirdId = call.get("third_id");
            if (thirdId != null && !thirdId.isEmpty()) p.thirdIds.put(call.get("third_type"), thirdId);
            return login(p);
        });
        b.route("loginByThirdId", call -> {
            for (Passenger p : passengers) {
                if (call.get("third_id").equals(p.thirdIds.get(call.get("third_type")))) return login(p);
            }
            throw new FeidiBackend.Failure(99, "请绑定手机号");
        });
        b.route("passwordLogin", call -> {
            Passenger p = byMobile(call.get("mobile"));
            if (p == null || p.pwd == null || !p.pwd.equals(call.get("pwd"))) throw new FeidiBackend.Failure(1, "手机号或密码错误");
            return login(p);
        });
        b.route("verifyUserVerificationCode", call -> {
            checkCode(call.get("mobile"), call.get("vcode"));
            verified.add(call.get("mobile"));
            return "";
        });
        b.route("setPwdByMobile", call -> {
            if (!verified.contains(call.get("mobile"))) throw new FeidiBackend.Failure(1, "请先验证手机号");
            Passenger p = byMobile(call.get("mobile"));
            p.pwd = checkPassword(call.get("newpwd"));
            verified.remove(p.mobile);
            return login(p);
        });
        b.route("setPwdById", call -> {
            Passenger p = byId(call.get("id"));
            p.pwd = checkPassword(call.get("pwd"));
            return user(p);
        });
        b.route("verifyOldPassword", call -> {
            checkOldPassword(byId(call.get("id")), call.get("oldpwd"));
            return "";
        });
        b.route("changePassword", call -> {
            Passenger p = byId(call.get("id"));
            checkOldPassword(p, call.get("oldpwd"));
            p.pwd = checkPassword(call.get("newpwd"));
            return user(p);
        });
        b.route("changeMobile", call -> {
            String mobile = call.get("new_mobile");
            if (byMobile(mobile) != null) throw new FeidiBackend.Failure(99, "该手机号已被其他账号使用");
            checkCode(mobile, call.get("vcode"));
            Passenger p = byId(call.get("user_id"));
            p.mobile = mobile;
            return user(p);
        });
        b.route("initUserData", call -> user(byId(String.valueOf(b.tokens.get(call.get("token"))))));
        b.route("editUser", call -> {
            Passenger p = byId(call.get("id"));
            p.name = call.get("name");
            p.email = call.get("email");
            p.birth = call.get("birth");
            p.gender = Integer.parseInt(call.get("sex"));
            if (!call.get("head").isEmpty()) p.head = call.get("head");
            return user(p);
        });
        b.route("uploadHeader", call -> Map.of("url", b.fileUrl(call.get("ycer_header"))));
    }

    public Passenger byMobile(String mobile) {
        return passengers.stream().filter(p -> p.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private Passenger byId(String id) {
        return passengers.stream().filter(p -> String.valueOf(p.id).equals(id)).findFirst()
                .orElseThrow(() -> new FeidiBackend.Failure(1, "用户不存在"));
    }

    /** The code last sent to the mobile, null when none was. */
    public String codeSentTo(String mobile) {
        Code code = codes.get(mobile);
        return code == null ? null : code.value;
    }

    private String sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new FeidiBackend.Failure(1, "手机号格式错误");
        Code code = new Code();
        code.value = String.format("%06d", random.nextInt(1_000_000));
        code.expires = System.currentTimeMillis() + codeLifeMillis;
        codes.put(mobile, code);
        return mobile;
    }

    /** A right code is used up; a wrong one stays usable. */
    private void checkCode(String mobile, String value) {
        Code code = codes.get(mobile);
        if (code == null || !code.value.equals(value)) throw new FeidiBackend.Failure(2, "验证码错误");
        if (System.currentTimeMillis() > code.expires) throw new FeidiBackend.Failure(3, "验证码已过期，请重新获取");
        codes.remove(mobile);
    }

    private static String checkPassword(String pwd) {
        if (pwd == null || !pwd.matches("(?=.*[a-zA-Z])(?=.*\\d).{8,16}")) {
            throw new FeidiBackend.Failure(1, "密码需为8-16位，包含字母和数字");
        }
        return pwd;
    }

    private static void checkOldPassword(Passenger p, String pwd) {
        if (p.pwd == null || !p.pwd.equals(pwd)) throw new FeidiBackend.Failure(1, "原密码错误");
    }

    /** A new session of the passenger: their profile with its token. */
    private Map<String, Object> login(Passenger p) {
        String token = UUID.randomUUID().toString();
        backend.tokens.put(token, p.id);
        Map<String, Object> user = user(p);
        user.put("token", token);
        return user;
    }

    private Map<String, Object> user(Passenger p) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", p.id);
        user.put("mobile", p.mobile);
        user.put("name", p.name);
        user.put("email", p.email);
        user.put("birth", p.birth);
        user.put("gender", p.gender);
        user.put("head", p.head);
        user.put("haspwd", p.pwd == null ? 0 : 1);
        return user;
    }
}
