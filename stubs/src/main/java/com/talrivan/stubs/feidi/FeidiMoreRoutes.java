// Part of the older app's backend stand-in (the real server can't be had): the passenger's emergency
// contacts, feedback (its pictures uploaded first), alarms, push client ids and electronic invoices,
// answered from the state kept here, FeidiBackend's orders and the request.
package com.talrivan.stubs.feidi;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FeidiMoreRoutes {
    private static final String MOBILE = "1\\d{10}";
    private static final String EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";

    /** An emergency contact of a passenger. */
    public static class Contact {
        public String id, name, mobile;
    }

    /** A feedback as sent: who, its text (with its pictures' links) and the device type. */
    public static class Feedback {
        public String mobile, content, deviceType;
    }

    /** An alarm: whose, on which order, and where the passenger was. */
    public static class Alarm {
        public long ycerId;
        public String orderId, address;
        public double lat, lng;
    }

    /** An electronic invoice; state 2 may be issued again once, after which it is 3 (replaced). */
    public static class Invoice {
        public int id, state = 2, title_type;
        public long ycer_id;
        public float money;
        public String KPRQ, order_ids, title, tax_number, email, bz, url, address = "", bank = "", city_id = "",
                fp_dm = "", fp_hm = "", fp_mw = "", fpqqlsh = "", jqbh = "", jym = "", pdf_type = "pdf", tax = "";
    }

    /** Contacts by passenger id. */
    public final Map<Long, List<Contact>> contacts = new HashMap<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<Alarm> alarms = new ArrayList<>();
    /** The push client id each passenger's phone bound. */
    public final Map<Long, String> pushIds = new HashMap<>();
    public final List<Invoice> invoices = new ArrayList<>();
    private int nextId = 1;

    FeidiMoreRoutes(FeidiBackend b) {
        b.route("getUrgency", call -> contactsOf(call).stream().map(c -> Map.of("id", c.id, "name", c.name, "mobile", c.mobile))
                .collect(Collectors.toList()));
        b.route("addUrgency", call -> {
            if (!call.getOrDefault("mobile", "").matches(MOBILE)) throw new FeidiBackend.Failure(1, "请输入正确的手机号");
            Contact c = contactsOf(call).stream().filter(x -> x.id.equals(call.get("id"))).findFirst().orElse(null);
            if (c == null) {
                c = new Contact();
                c.id = "" + nextId++;
                contactsOf(call).add(c);
            }
            c.name = call.get("name");
            c.mobile = call.get("mobile");
            return c.id;
        });
        b.route("delUrgency", call -> {
            if (!contactsOf(call).removeIf(c -> c.mobile.equals(call.get("mobile")))) throw new FeidiBackend.Failure(1, "联系人不存在");
            return "";
        });
        b.route("uploadFeedBack", call -> {
            if (call.get("feed") == null) throw new FeidiBackend.Failure(1, "请选择图片");
            return Map.of("url", b.fileUrl(call.get("feed")));
        });
        b.route("sendContent", call -> {
            Feedback f = new Feedback();
            f.mobile = call.get("mobile");
            f.content = call.get("content");
            f.deviceType = call.get("device_type");
            feedback.add(f);
            return "";
        });
        b.route("uploadAlarmLocation", call -> {
            Alarm a = new Alarm();
            a.ycerId = Long.parseLong(call.get("ycer_id"));
            a.orderId = call.get("order_id");
            a.lat = Double.parseDouble(call.get("lat"));
            a.lng = Double.parseDouble(call.get("lng"));
            a.address = call.get("address");
            alarms.add(a);
            return "";
        });
        b.route("bindPushId", call -> {
            pushIds.put(Long.parseLong(call.get("id")), call.get("third_push_id"));
            return "";
        });

        b.route("queryInvoiceList", call -> Map.of("list", b.orders.values().stream()
                .filter(o -> o.ycerId == ycerId(call) && o.state >= 100 && invoiceOf(o.id) == null)
                .map(o -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", o.id);
                    m.put("create_time", o.createTime);
                    m.put("start_time", o.createTime);
                    m.put("end_time", o.endTime);
                    m.put("start_addr", o.startAddr);
                    m.put("end_addr", o.endAddr);
                    m.put("x_online_fee", o.xOnlineFee);
                    m.put("d_pay", o.xTotalFee - o.xOnlineFee);
                    return m;
                }).collect(Collectors.toList())));
        b.route("queryLastInvoiceDetail", call -> invoices.stream().filter(i -> i.ycer_id == ycerId(call))
                .reduce((first, last) -> last).orElseThrow(() -> new FeidiBackend.Failure(1, "没有开票记录")));
        b.route("makeInvoice", call -> {
            if (!call.getOrDefault("email", "").matches(EMAIL)) throw new FeidiBackend.Failure(1, "邮箱格式不正确");
            Invoice replaced = call.getOrDefault("invoice_id", "").isEmpty() ? null
                    : invoices.stream().filter(i -> ("" + i.id).equals(call.get("invoice_id")) && i.ycer_id == ycerId(call))
                    .findFirst().orElseThrow(() -> new FeidiBackend.Failure(1, "发票不存在"));
            if (replaced != null && replaced.state != 2) throw new FeidiBackend.Failure(1, "该发票不能重开");
            List<FeidiBackend.Order> trips = new ArrayList<>();
            for (String id : call.getOrDefault("order_ids", "").split(",")) {
                if (id.isEmpty()) continue;
                FeidiBackend.Order o = b.orders.values().stream().filter(x -> x.id.equals(id) && x.ycerId == ycerId(call)).findFirst()
                        .orElseThrow(() -> new FeidiBackend.Failure(1, "行程不存在"));
                if (o.state < 100) throw new FeidiBackend.Failure(1, "行程未完成");
                Invoice earlier = invoiceOf(id);
                if (earlier != null && earlier != replaced) throw new FeidiBackend.Failure(1, "行程已开票");
                trips.add(o);
            }
            if (trips.isEmpty()) throw new FeidiBackend.Failure(1, "请选择行程");
            if (replaced != null) replaced.state = 3;
            Invoice i = new Invoice();
            i.id = nextId++;
            i.ycer_id = ycerId(call);
            i.order_ids = trips.stream().map(o -> o.id).collect(Collectors.joining(","));
            i.money = (float) trips.stream().mapToDouble(o -> o.xOnlineFee).sum();
            i.title = call.get("title");
            i.title_type = Integer.parseInt(call.getOrDefault("title_type", "0"));
            i.tax_number = call.getOrDefault("GMF_NSRSBH", "");
            i.email = call.get("email");
            i.bz = call.getOrDefault("BZ", "");
            i.KPRQ = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            i.url = b.fileUrl("invoice-" + i.id + ".pdf");
            b.files.put("invoice-" + i.id + ".pdf", ("电子发票 " + i.id + " " + i.title + " " + i.money).getBytes(StandardCharsets.UTF_8));
            invoices.add(i);
            return "" + i.id;
        });
        b.route("queryElectronicInvoiceHistory", call -> Map.of("list",
                invoices.stream().filter(i -> i.ycer_id == ycerId(call) && i.state != 3).collect(Collectors.toList())));
        b.route("queryInvoiceJourney", call -> Map.of("list", b.orders.values().stream()
                .filter(o -> List.of(call.getOrDefault("order_ids", "").split(",")).contains(o.id)).map(b::orderJson).collect(Collectors.toList())));
    }

    private static long ycerId(Map<String, String> call) {
        return Long.parseLong(call.getOrDefault("ycer_id", "0"));
    }

    private List<Contact> contactsOf(Map<String, String> call) {
        return contacts.computeIfAbsent(ycerId(call), id -> new ArrayList<>());
    }

    /** The invoice in force that holds the trip, or null. */
    private Invoice invoiceOf(String orderId) {
        return invoices.stream().filter(i -> i.state != 3 && List.of(i.order_ids.split(",")).contains(orderId)).findFirst().orElse(null);
    }
}
