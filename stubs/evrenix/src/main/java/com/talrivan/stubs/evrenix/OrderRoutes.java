// Own stand-in code for the oldest app's backend: its order endpoints. An instant order goes to the
// nearest free driver at once; each poll of the driver's position moves the driver a step
// (driverStep) to the pick-up; from there the driver carries the trip on, a step at each of the
// app's calls about the order, to the destination, where the trip is billed from its straight-line
// length; paying, rating and cancelling follow the order's state.
package com.talrivan.stubs.evrenix;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.util.Comparator;
import java.util.Map;
import java.util.stream.Collectors;

class OrderRoutes {
    private final EvrenixBackend backend;
    private final Gson gson = new Gson();

    OrderRoutes(EvrenixBackend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("order/publish", true, call -> {
            EvrenixOrder order = gson.fromJson(call.body, EvrenixOrder.class);
            if (order.start_lat <= 0 || order.start_lng <= 0) throw new EvrenixBackend.Failure(400, "上车地点不正确");
            order.id = backend.newId();
            order.state = EvrenixOrder.UN_HANDLE;
            order.ycer_id = call.passenger.id;
            order.ycer_mobile = call.passenger.mobile;
            if (order.order_type == 1) {
                LatLng start = point(order.start_lat, order.start_lng);
                EvrenixBackend.Driver driver = backend.drivers.stream().filter(d -> !d.busy)
                        .min(Comparator.comparingDouble(d -> Places.distance(new LatLng(d.lat, d.lng), start)))
                        .orElseThrow(() -> new EvrenixBackend.Failure(409, "附近暂无空闲车辆"));
                driver.busy = true;
                order.state = EvrenixOrder.GOING;
                order.tcer_id = driver.id;
                order.tcer_mobile = driver.mobile;
                order.name = driver.name;
                order.car_num = driver.car_num;
                order.driverLat = driver.lat;
                order.driverLng = driver.lng;
            }
            backend.orders.add(order);
            return order;
        });
        backend.route("order/detail", true, call -> carryOn(own(call)));
        backend.route("order/active", true, call -> backend.orders.stream()
                .filter(o -> o.ycer_id == call.passenger.id && !o.ended()).map(this::carryOn)
                .sorted(EvrenixBackend.NEWEST_FIRST).collect(Collectors.toList()));
        backend.route("order/past", true, call -> {
            long lastId = Long.parseLong(call.query.getOrDefault("last_id", String.valueOf(Long.MAX_VALUE)));
            return backend.orders.stream().filter(o -> o.ycer_id == call.passenger.id && o.ended() && o.id < lastId)
                    .sorted(EvrenixBackend.NEWEST_FIRST).limit(10).collect(Collectors.toList());
        });
        backend.route("order/pendingCount", true, call -> backend.orders.stream()
                .filter(o -> o.ycer_id == call.passenger.id && o.state == EvrenixOrder.COMPLETE).count());
        backend.route("order/cancel", true, call -> {
            EvrenixOrder order = own(call);
            if (order.state == EvrenixOrder.UN_HANDLE) {
                order.state = EvrenixOrder.CANCEL_UNHANDLE;
            } else if (order.state == EvrenixOrder.GOING) {
                order.state = EvrenixOrder.CANCEL_HANDLED;
                driver(order).busy = false;
            } else {
                throw new EvrenixBackend.Failure(409, "订单当前状态不能取消");
            }
            order.ycer_reason = call.string("extra");
            return order;
        });
        backend.route("order/driverLocation", true, call -> {
            EvrenixOrder order = own(call);
            if (order.state == EvrenixOrder.GOING) {
                if (move(order, point(order.start_lat, order.start_lng))) order.state = EvrenixOrder.TRANSPORTING;
            } else {
                carryOn(order);
            }
            return Map.of("lat", order.driverLat, "lng", order.driverLng);
        });
        backend.route("order/alipay", true, call -> {
            EvrenixOrder order = own(call);
            if (order.state != EvrenixOrder.WAIT_PAY) throw new EvrenixBackend.Failure(409, "订单无需支付");
            return Map.of("order_str", "order_id=" + order.id + "&total_fee=" + order.x_total_fee);
        });
        backend.route("order/rate", true, call -> {
            EvrenixOrder order = own(call);
            if (order.state != EvrenixOrder.COMPLETE) throw new EvrenixBackend.Failure(409, "订单还不能评价");
            int score = call.body.get("score").getAsInt();
            if (score < 1 || score > 5) throw new EvrenixBackend.Failure(400, "评分应为1到5星");
            order.tcer_score = score;
            order.tcer_bz = String.join(";", java.util.stream.Stream.of(call.string("tags"), call.string("comment"))
                    .filter(s -> s != null && !s.isEmpty()).toArray(String[]::new));
            order.tcer_bz_time = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
            order.state = EvrenixOrder.EVALUATED;
            return order;
        });
        backend.route("order/evaluateMenu", true, call -> backend.evaluateMenu);
        backend.route("order/driver", true, call -> {
            long driver = own(call).tcer_id;
            java.util.List<EvrenixOrder> rated = ofDriver(driver).filter(o -> o.tcer_score > 0).collect(Collectors.toList());
            int score = (int) Math.round(rated.stream().mapToInt(o -> o.tcer_score).average().orElse(5));
            return Map.of("score", score, "order_count", ofDriver(driver).filter(o -> o.state >= EvrenixOrder.WAIT_PAY && o.state < 96 || o.state >= 100).count());
        });
        backend.route("order/evaluations", true, call -> {
            long lastId = Long.parseLong(call.query.getOrDefault("last_id", String.valueOf(Long.MAX_VALUE)));
            return ofDriver(own(call).tcer_id).filter(o -> o.tcer_score > 0 && o.id < lastId).sorted(EvrenixBackend.NEWEST_FIRST).limit(10)
                    .map(o -> Map.of("id", o.id, "tcer_score", o.tcer_score, "tcer_bz", String.valueOf(o.tcer_bz), "tcer_bz_time", String.valueOf(o.tcer_bz_time)))
                    .collect(Collectors.toList());
        });
        backend.route("order/share", true, call -> {
            EvrenixOrder order = own(call);
            if (order.state < EvrenixOrder.COMPLETE) throw new EvrenixBackend.Failure(409, "行程结束后才能分享");
            return Map.of("text", "我乘坐" + order.car_num + "从" + order.start_addr + "到" + order.end_addr + "，邀请码" + call.passenger.pop_code);
        });
        backend.route("order/complaint", true, call -> {
            EvrenixOrder order = own(call);
            String content = call.string("content");
            if (content == null || content.isEmpty()) throw new EvrenixBackend.Failure(400, "请选择投诉内容");
            backend.complaints.put(order.id, content);
            return null;
        });
    }

    /** Alipay's notice to the server that the order string was paid: the order is complete. */
    void paid(String orderStr) {
        long id = Long.parseLong(orderStr.replaceAll("^order_id=(\\d+)&.*$", "$1"));
        EvrenixOrder order = backend.orders.stream().filter(o -> o.id == id).findFirst().orElseThrow();
        if (order.state != EvrenixOrder.WAIT_PAY) return;
        order.pay_mode = 1;
        order.x_online_fee = order.x_total_fee;
        order.state = EvrenixOrder.COMPLETE;
    }

    private EvrenixOrder own(EvrenixBackend.Call call) {
        long id = call.id();
        return backend.orders.stream().filter(o -> o.id == id && o.ycer_id == call.passenger.id).findFirst()
                .orElseThrow(() -> new EvrenixBackend.Failure(404, "订单不存在"));
    }

    private java.util.stream.Stream<EvrenixOrder> ofDriver(long driver) {
        return backend.orders.stream().filter(o -> o.tcer_id == driver);
    }

    private EvrenixBackend.Driver driver(EvrenixOrder order) {
        return backend.drivers.stream().filter(d -> d.id == order.tcer_id).findFirst().orElseThrow();
    }

    /** Moves the order's driver a step towards the target; true once there. */
    private boolean move(EvrenixOrder order, LatLng target) {
        LatLng at = new LatLng(order.driverLat, order.driverLng);
        double left = Places.distance(at, target);
        double f = left <= backend.driverStep ? 1 : backend.driverStep / left;
        order.driverLat += (target.latitude - at.latitude) * f;
        order.driverLng += (target.longitude - at.longitude) * f;
        EvrenixBackend.Driver driver = driver(order);
        driver.lat = order.driverLat;
        driver.lng = order.driverLng;
        return f == 1;
    }

    /** A trip under way goes a step on to the destination and is billed there (the driver's phone drives it). */
    private EvrenixOrder carryOn(EvrenixOrder order) {
        if (order.state == EvrenixOrder.TRANSPORTING && (!order.hasEnd() || move(order, point(order.end_lat, order.end_lng)))) bill(order);
        return order;
    }

    /** The trip ended: its fare from the straight-line distance, plus the tip; the driver is free. */
    private void bill(EvrenixOrder order) {
        double km = order.hasEnd() ? Places.distance(point(order.start_lat, order.start_lng), point(order.end_lat, order.end_lng)) / 1000 : 0;
        order.x_total_fee = Math.round((backend.startFare + backend.farePerKm * km + order.money) * 100) / 100f;
        order.state = EvrenixOrder.WAIT_PAY;
        driver(order).busy = false;
    }

    private static LatLng point(long lat, long lng) {
        return new LatLng(lat / 1e6, lng / 1e6);
    }
}
