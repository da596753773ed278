// Part of the backend stand-in (the real server can't be had): the passenger's own account
// endpoints (user info and avatars, emergency contact, common addresses, account cancel, real name
// by face check), answered from the state in PassengerBackend.accounts and the request.
package com.talrivan.stubs.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountRoutes {
    private static final String MOBILE = "1\\d{10}";

    private AccountRoutes() {
    }

    static void install(PassengerBackend b) {
        Accounts a = b.accounts;
        b.ownRoute("app/user/getPassengerUserInfo", call -> {
            String phone = b.phoneOf(call);
            Accounts.Profile p = a.of(phone);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("userId", b.passengers.getOrDefault(phone, ""));
            res.put("userName", phone);
            res.put("userNickname", p.nickname);
            res.put("userAvatar", p.avatar);
            res.put("userSmallAvatar", p.avatar);
            res.put("userPhone", phone);
            res.put("idCardName", p.idCardName);
            res.put("idCardNumber", p.idCardNumber);
            res.put("email", p.email);
            res.put("gender", p.gender);
            return res;
        });
        b.ownRoute("app/user/updatePassengerUserInfo", call -> {
            Accounts.Profile p = a.of(b.phoneOf(call));
            JsonObject body = call.body.getAsJsonObject();
            if (body.has("userNickname")) p.nickname = body.get("userNickname").getAsString();
            if (body.has("email")) p.email = body.get("email").getAsString();
            if (body.has("gender")) p.gender = body.get("gender").getAsInt();
            if (body.has("userAvatar")) p.avatar = body.get("userAvatar").getAsString();
            return null;
        });
        b.route("app/user/getUserAvatar", call -> a.avatars);

        b.ownRoute("app/user/queryEmergencyContact", call -> {
            List<Map<String, Object>> res = new ArrayList<>();
            for (Accounts.Contact c : a.of(b.phoneOf(call)).contacts) {
                Map<String, Object> contact = new LinkedHashMap<>();
                contact.put("id", c.id);
                contact.put("emergencyContactPhone", c.phone);
                res.add(contact);
            }
            return res;
        });
        b.ownRoute("app/user/addEmergencyContact", call -> {
            Accounts.Contact c = new Accounts.Contact();
            c.id = a.nextId++;
            c.phone = mobile(call);
            a.of(b.phoneOf(call)).contacts.add(c);
            return null;
        });
        b.ownRoute("app/user/updateEmergencyContact", call -> {
            contact(a.of(b.phoneOf(call)), call).phone = mobile(call);
            return null;
        });

        b.ownRoute("app/user/queryPassengerAddressInfo", call -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("PassengerAddressInfoEntitiesMax", a.addressLimit);
            res.put("passengerAddressInfoEntityVoList", a.of(b.phoneOf(call)).addresses);
            return res;
        });
        b.ownRoute("app/user/addPassengerAddressInfo", call -> {
            Accounts.Profile p = a.of(b.phoneOf(call));
            if (p.addresses.size() >= a.addressLimit) {
                throw new PassengerBackend.Failure(10201, "最多可添加" + a.addressLimit + "个常用地址");
            }
            JsonObject body = call.body.getAsJsonObject();
            Accounts.Address address = new Accounts.Address();
            address.addressId = a.nextId++;
            address.address = body.get("address").getAsString();
            address.lon = body.get("lon").getAsDouble();
            address.lat = body.get("lat").getAsDouble();
            address.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            p.addresses.add(address);
            return null;
        });
        b.ownRoute("app/user/deletePassengerAddressInfo", call -> {
            long id = call.body.getAsJsonObject().get("addressId").getAsLong();
            if (!a.of(b.phoneOf(call)).addresses.removeIf(x -> x.addressId == id)) {
                throw new PassengerBackend.Failure(10202, "地址不存在");
            }
            return null;
        });

        // the account and everything kept for it go; so do its sessions
        b.ownRoute("app/user/accountCancel", call -> {
            String phone = b.phoneOf(call);
            Accounts.Cancellation c = new Accounts.Cancellation();
            c.phone = phone;
            c.type = PassengerBackend.bodyString(call, "type");
            c.suggestion = PassengerBackend.bodyString(call, "suggestion");
            a.cancellations.add(c);
            a.profiles.remove(phone);
            b.passengers.remove(phone);
            b.tokens.values().removeIf(phone::equals);
            return true;
        });

        b.ownRoute("app/face/isVerified", call -> {
            Accounts.Profile p = a.of(b.phoneOf(call));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("cardName", p.idCardName);
            res.put("cardNumber", p.idCardNumber);
            res.put("isVerified", !p.idCardNumber.isEmpty());
            return res;
        });
        b.ownRoute("app/face/token", call -> {
            String token = UUID.randomUUID().toString();
            a.faceTokens.put(token, b.phoneOf(call));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("bizToken", token);
            return res;
        });
        // passes when the token is this passenger's and the register holds the name under the number
        b.ownRoute("app/face/verify", call -> {
            String phone = b.phoneOf(call);
            String token = PassengerBackend.bodyString(call, "bizToken");
            String name = PassengerBackend.bodyString(call, "idCardName");
            String number = PassengerBackend.bodyString(call, "idCardNumber");
            Map<String, Object> res = new LinkedHashMap<>();
            if (token == null || !phone.equals(a.faceTokens.remove(token))) {
                res.put("code", 1001);
                res.put("resultMsg", "人脸核验已失效，请重新核验");
            } else if (name == null || number == null || !name.equals(a.identityRegister.get(number.toUpperCase()))) {
                res.put("code", 2001);
                res.put("resultMsg", "姓名与身份证号不一致");
            } else {
                Accounts.Profile p = a.of(phone);
                p.idCardName = name;
                p.idCardNumber = number.toUpperCase();
                res.put("code", 1000);
                res.put("passed", true);
                res.put("resultMsg", "核验通过");
            }
            return res;
        });
    }

    /** The body's "phone", refused unless it is a mobile number. */
    private static String mobile(PassengerBackend.Call call) {
        String phone = PassengerBackend.bodyString(call, "phone");
        if (phone == null || !phone.matches(MOBILE)) throw new PassengerBackend.Failure(10101, "请输入正确的手机号");
        return phone;
    }

    private static Accounts.Contact contact(Accounts.Profile p, PassengerBackend.Call call) {
        String id = PassengerBackend.bodyString(call, "id");
        return p.contacts.stream().filter(c -> String.valueOf(c.id).equals(id)).findFirst()
                .orElseThrow(() -> new PassengerBackend.Failure(10102, "紧急联系人不存在"));
    }
}
