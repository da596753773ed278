// The older app's backend stand-in, its paying and wallet part: passengers' balances, coupons (their
// rules and uses), coupon packages, top-ups and pay orders; fares of the shared orders with a coupon's
// deduction. A payment by balance is made at once; one through Alipay, WeChat or UnionPay waits for the
// vendor's notice (paid), which only a run or test gives here.
package com.talrivan.stubs.feidi;

import com.talrivan.stubs.feidi.FeidiBackend.Failure;
import com.talrivan.stubs.feidi.FeidiBackend.Order;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class FeidiWalletRoutes {

    /**
     * A coupon: a passenger's (owner), or one waiting to be redeemed with its code. It takes money off
     * (what is left of its value) or, with a discount under 10, that many tenths of the fare; it applies
     * to a fare of at least minFee in its city (any when null) and car kind ("0" taxi, "1" rent, "" any)
     * between its start and end.
     */
    public static class Coupon {
        public int id;
        public Long owner;
        public String code = "", name = "", secondName = "", start, end, bgColor = "", cartype = "", limitAddress = "";
        public String cityId, cityName = "";
        public double value, leftValue, discount = 10, minFee;
        public int usageMode;
        /** Each use: the order it paid for, how much, when. */
        public final List<Map<String, Object>> uses = new ArrayList<>();

        public Coupon copy() {
            Coupon c = new Coupon();
            c.name = name;
            c.secondName = secondName;
            c.start = start;
            c.end = end;
            c.cartype = cartype;
            c.cityId = cityId;
            c.cityName = cityName;
            c.value = value;
            c.leftValue = value;
            c.discount = discount;
            c.minFee = minFee;
            return c;
        }
    }

    /** A package of coupons on sale in a city (while onSale) for money; bought, it lasts validDays. */
    public static class CouponPackage {
        public String id, cityId, title, tips = "", money, picture = "", conf = "";
        public boolean onSale = true;
        public int validDays = 30;
        public final List<Coupon> coupons = new ArrayList<>();
    }

    /** A pay mode the server offers: 1 Alipay, 2 WeChat, 9 UnionPay, 10 balance. */
    public static class PayMode {
        public int mode;
        public String name = "", tag = "", content = "";

        public PayMode(int mode) {
            this.mode = mode;
        }
    }

    /** A payment waiting for its vendor's notice. */
    static class PayOrder {
        String tradeNo;
        Runnable onPaid;
    }

    private final FeidiBackend backend;
    private int nextId = 1;

    public final Map<Long, Double> balances = new HashMap<>();
    /** The note the wallet shows beside top-up. */
    public String balanceNote = "";
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<PayMode> payModes = new ArrayList<>(Arrays.asList(new PayMode(10), new PayMode(1), new PayMode(2), new PayMode(9)));
    public final List<CouponPackage> packages = new ArrayList<>();
    /** Bought packages: the package, its buyer, when it ends. */
    public final List<Map<String, Object>> purchases = new ArrayList<>();
    /** Preset top-ups: amount → bonus. */
    public final Map<Double, Double> rechargePresets = new LinkedHashMap<>();
    public double rechargeMin = 1, rechargeMax = 5000;
    /** Top-ups made, newest first. */
    public final List<Map<String, Object>> recharges = new ArrayList<>();
    /** Deposits a rent order asks for (id → amount), and those paid. */
    public final Map<String, Double> deposits = new HashMap<>();
    public final Set<String> paidDeposits = new HashSet<>();
    public final Map<String, PayOrder> payOrders = new HashMap<>();

    public FeidiWalletRoutes(FeidiBackend backend) {
        this.backend = backend;
        backend.wallet = this;
        backend.route("getPayConf", call -> payModes.stream().map(p -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pay_mode", p.mode);
            m.put("name", p.name);
            m.put("tag", p.tag);
            m.put("content", p.content);
            return m;
        }).collect(Collectors.toList()));
        backend.route("getYcerBalance", call -> Map.of("left_money", balance(passenger(call)), "app_bz", balanceNote));
        Function<Map<String, String>, Object> usable = call -> {
            long passenger = passenger(call);
            Order order = backend.order(call);
            double total = total(order);
            List<Coupon> usable1 = coupons.stream().filter(c -> applies(c, passenger, order, total)).collect(Collectors.toList());
            Coupon best = usable1.stream().max(Comparator.comparingDouble(c -> deduction(c, total))).orElse(null);
            return usable1.stream().map(c -> couponJson(c, c == best)).collect(Collectors.toList());
        };
        backend.route("loadCoupon", usable);
        backend.route("loadUseCoupons", usable);
        Function<Map<String, String>, Object> price = call -> {
            Order order = backend.order(call);
            double total = total(order);
            Coupon coupon = chosen(call, order, total);
            double off = coupon == null ? 0 : deduction(coupon, total);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("city_id", order.cityId);
            m.put("total", total);
            m.put("coupon", off);
            m.put("total_real", money(total - off));
            m.put("detail", Map.of("detail", fare(order)));
            return m;
        };
        backend.route("getOrderPrice", price);
        backend.route("getTaxiOrderPrice", price);
        backend.route("getOrderPriceDetail", call -> {
            Order order = backend.order(call);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total_real", order.xOnlineFee);
            m.put("coupon", order.xCouponFee);
            m.put("detail", Map.of("detail", fare(order)));
            return m;
        });
        Function<Map<String, String>, Object> payOrder = call -> {
            Order order = backend.order(call);
            if (order.state != 3) throw new Failure(1, "该订单无需支付");
            double total = total(order);
            Coupon coupon = chosen(call, order, total);
            double off = coupon == null ? 0 : deduction(coupon, total);
            int mode = Integer.parseInt(call.get("pay_mode"));
            return pay(passenger(call), mode, total, off, order.id, null, () -> {
                order.state = 100;
                order.payMode = mode;
                order.xTotalFee = total;
                order.xCouponFee = off;
                order.xOnlineFee = money(total - off);
                if (coupon != null) use(coupon, order.id, off);
            });
        };
        backend.route("createTaxiPayInfo", payOrder);
        backend.route("createRentPayInfo", payOrder);
        backend.route("createBreakPayInfo", call -> {
            Order order = backend.order(call);
            if (order.penaltyPaid || order.cancelPrice <= 0) throw new Failure(1, "该订单无需支付爽约金");
            return pay(passenger(call), Integer.parseInt(call.get("pay_mode")), order.cancelPrice, 0, order.id, null,
                    () -> order.penaltyPaid = true);
        });
        backend.route("createDepositPayInfo", call -> {
            String id = call.get("order_id");
            Double amount = deposits.get(id);
            if (amount == null || paidDeposits.contains(id)) throw new Failure(1, "无需支付定金");
            return pay(passenger(call), Integer.parseInt(call.get("pay_mode")), amount, 0, null, id, () -> paidDeposits.add(id));
        });
        Function<Map<String, String>, Object> cancelPay = call -> {
            payOrders.remove(call.get("trade_no"));
            return "";
        };
        backend.route("delOrderPay", cancelPay);
        backend.route("delDepositPay", cancelPay);

        backend.route("getCouponList", this::ownCoupons);
        backend.route("loadAllCoupon", this::ownCoupons);
        backend.route("bindCoupon", call -> {
            Coupon coupon = coupons.stream().filter(c -> c.code.equalsIgnoreCase(call.get("coupon_pwd"))).findFirst()
                    .orElseThrow(() -> new Failure(1, "兑换码不存在"));
            if (coupon.owner != null) throw new Failure(1, "兑换码已被使用");
            coupon.owner = passenger(call);
            return "";
        });
        backend.route("getCouponSerialList", call -> coupons.stream().filter(c -> String.valueOf(c.id).equals(call.get("coupon_id")))
                .findFirst().orElseThrow(() -> new Failure(1, "找不到该优惠券")).uses);
        backend.route("getOrderBySerial", call -> backend.orderJson(backend.order(call)));
        backend.route("getRedPoint", call -> {
            String version = packages.stream().filter(p -> p.onSale && p.id != null && p.id.length() > 0 && p.cityId.equals(call.get("city_id")))
                    .map(p -> p.id).max(Comparator.naturalOrder()).orElse("");
            return Map.of("coupon_version", version, "red_dot", !version.isEmpty() && !version.equals(call.get("coupon_version")));
        });
        backend.route("getCouponPackageList", call -> packages.stream().filter(p -> p.onSale && p.cityId.equals(call.get("city_id")))
                .map(p -> packageJson(p, null)).collect(Collectors.toList()));
        backend.route("getCouponPackageHistory", call -> {
            long passenger = passenger(call);
            return page(call, purchases.stream().filter(b -> b.get("buyer").equals(passenger))
                    .map(b -> packageJson((CouponPackage) b.get("package"), (Date) b.get("ends"))).collect(Collectors.toList()));
        });
        backend.route("createPayOrder", call -> {
            CouponPackage pack = packages.stream().filter(p -> p.id.equals(call.get("id"))).findFirst().orElse(null);
            if (pack == null || !pack.onSale) throw new Failure(10, "该优惠套餐已下架");
            long passenger = passenger(call);
            return pay(passenger, Integer.parseInt(call.get("pay_mode")), Double.parseDouble(pack.money), 0, null, null, () -> {
                for (Coupon template : pack.coupons) {
                    Coupon coupon = template.copy();
                    coupon.id = nextId++;
                    coupon.owner = passenger;
                    coupons.add(coupon);
                }
                Map<String, Object> bought = new HashMap<>();
                bought.put("package", pack);
                bought.put("buyer", passenger);
                bought.put("ends", new Date(System.currentTimeMillis() + pack.validDays * 86400000L));
                purchases.add(0, bought);
            });
        });
        backend.route("getRechargeMoneyList", call -> rechargePresets.entrySet().stream()
                .map(e -> Map.of("money", e.getKey(), "tip", e.getValue())).collect(Collectors.toList()));
        backend.route("recharge", call -> {
            double amount = Double.parseDouble(call.get("total_fee"));
            if (amount < rechargeMin || amount > rechargeMax) {
                throw new Failure(1, "充值金额需在" + fmt(rechargeMin) + "-" + fmt(rechargeMax) + "元之间");
            }
            int mode = Integer.parseInt(call.get("pay_mode"));
            if (mode != 1 && mode != 2) throw new Failure(1, "不支持的充值方式");
            long passenger = passenger(call);
            double bonus = rechargePresets.entrySet().stream().filter(e -> e.getKey() <= amount)
                    .max(Map.Entry.comparingByKey()).map(Map.Entry::getValue).orElse(0.0);
            return pay(passenger, mode, amount, 0, null, null, () -> {
                balances.put(passenger, money(balance(passenger) + amount + bonus));
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("id", "" + nextId++);
                record.put("owner", passenger);
                record.put("mobile", call.get("mobile"));
                record.put("pay_mode", mode);
                record.put("update_time", now());
                record.put("x_total_fee", fmt(amount));
                recharges.add(0, record);
            });
        });
        backend.route("getRechargeHistory", call -> {
            long passenger = passenger(call);
            return page(call, recharges.stream().filter(r -> r.get("owner").equals(passenger)).collect(Collectors.toList()));
        });
        backend.route("deleteRechargeHistory", call -> {
            long passenger = passenger(call);
            List<String> ids = Arrays.asList(call.get("ids").split(","));
            recharges.removeIf(r -> r.get("owner").equals(passenger) && ids.contains(r.get("id")));
            return "";
        });
    }

    /** Adds a coupon with the next id. */
    public Coupon add(Coupon coupon) {
        coupon.id = nextId++;
        coupons.add(coupon);
        return coupon;
    }

    /** The vendor's notice that the pay order with this trade number was paid. */
    public synchronized void paid(String tradeNo) {
        PayOrder order = payOrders.remove(tradeNo);
        if (order == null) throw new IllegalArgumentException("no pay order " + tradeNo);
        order.onPaid.run();
    }

    public double balance(long passenger) {
        return balances.getOrDefault(passenger, 0.0);
    }

    private static long passenger(Map<String, String> call) {
        String id = call.containsKey("ycer_id") ? call.get("ycer_id") : call.get("obj_id");
        if (id == null || id.isEmpty() || id.equals("0")) throw new Failure(1001, "请先登录");
        return Long.parseLong(id);
    }

    private static double total(Order order) {
        return money(order.pay + order.extraPrice);
    }

    private static List<Map<String, String>> fare(Order order) {
        List<Map<String, String>> parts = new ArrayList<>();
        order.fare.forEach((name, amount) -> parts.add(Map.of(name, fmt(amount))));
        if (order.fare.isEmpty()) parts.add(Map.of("行程费", fmt(order.pay)));
        if (order.extraPrice > 0) parts.add(Map.of("附加费", fmt(order.extraPrice)));
        return parts;
    }

    /** The coupon the call chose ("coupon_id") for the order's passenger, or null for none; one that doesn't apply is refused. */
    private Coupon chosen(Map<String, String> call, Order order, double total) {
        String id = call.get("coupon_id");
        if (id == null || id.isEmpty()) return null;
        return coupons.stream().filter(c -> String.valueOf(c.id).equals(id) && applies(c, order.ycerId, order, total))
                .findFirst().orElseThrow(() -> new Failure(1, "该优惠券不可用于此订单"));
    }

    private boolean applies(Coupon c, long passenger, Order order, double total) {
        String now = now();
        boolean taxi = order.orderType == 1 || order.orderType == 2;
        return c.owner != null && c.owner == passenger && c.leftValue > 0
                && (c.start == null || c.start.compareTo(now) <= 0) && (c.end == null || c.end.compareTo(now) > 0)
                && (c.cityId == null || c.cityId.equals(order.cityId))
                && (c.cartype.isEmpty() || c.cartype.equals(taxi ? "0" : "1"))
                && total >= c.minFee;
    }

    private static double deduction(Coupon c, double total) {
        double off = c.discount < 10 ? total * (10 - c.discount) / 10 : total;
        return money(Math.min(off, c.leftValue));
    }

    private static void use(Coupon coupon, String orderId, double amount) {
        coupon.leftValue = money(coupon.leftValue - amount);
        Map<String, Object> use = new LinkedHashMap<>();
        use.put("order_id", orderId);
        use.put("money", amount);
        use.put("create_time", now());
        coupon.uses.add(use);
    }

    private Object ownCoupons(Map<String, String> call) {
        long passenger = passenger(call);
        String now = now();
        return coupons.stream().filter(c -> c.owner != null && c.owner == passenger && c.leftValue > 0 && (c.end == null || c.end.compareTo(now) > 0))
                .map(c -> couponJson(c, false)).collect(Collectors.toList());
    }

    private static Map<String, Object> couponJson(Coupon c, boolean best) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("second_name", c.secondName);
        m.put("start_time", c.start);
        m.put("end_time", c.end);
        m.put("bg_color", c.bgColor);
        m.put("value", c.value);
        m.put("left_value", c.leftValue);
        m.put("card_code", c.code);
        m.put("usage_mode", c.usageMode);
        m.put("discount", c.discount);
        m.put("city_name", c.cityName);
        m.put("cartype", c.cartype);
        m.put("limit_address", c.limitAddress);
        m.put("best", best ? 1 : 0);
        return m;
    }

    private static Map<String, Object> packageJson(CouponPackage p, Date ends) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("title", p.title);
        m.put("tips", p.tips);
        m.put("money", p.money);
        m.put("list_img", p.picture);
        m.put("coupon_conf", p.conf);
        m.put("can_buy", p.onSale);
        if (ends != null) {
            m.put("expires_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(ends));
            m.put("is_end", ends.before(new Date()));
        }
        return m;
    }

    /**
     * Pays an amount less a coupon's part: by balance (mode 10) at once, refused when the balance is
     * short; otherwise a pay order for the mode's app, paid when its vendor gives notice.
     */
    private synchronized Map<String, Object> pay(long passenger, int mode, double total, double coupon, String orderId,
                                                 String depositId, Runnable onPaid) {
        double online = money(total - coupon);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", orderId);
        m.put("deposit_id", depositId);
        m.put("s_total_fee", total);
        m.put("s_deposit_fee", depositId == null ? 0 : total);
        m.put("s_coupon_fee", coupon);
        m.put("s_online_fee", online);
        m.put("extra_price_wait", online);
        if (mode == 10) {
            if (balance(passenger) < online) throw new Failure(1, "余额不足");
            balances.put(passenger, money(balance(passenger) - online));
            onPaid.run();
            m.put("state", 1);
            return m;
        }
        PayOrder order = new PayOrder();
        order.tradeNo = "T" + System.currentTimeMillis() + nextId++;
        order.onPaid = onPaid;
        payOrders.put(order.tradeNo, order);
        m.put("state", 0);
        m.put("trade_no", order.tradeNo);
        if (mode == 1) {
            // Alipay's app payment takes an order string that carries app_id, method, a
            // biz_content holding the trade number and amount, and a signature that Alipay
            // verifies; this string holds only out_trade_no and total_amount, unsigned.
            m.put("payArr", Map.of("order_info", "out_trade_no=" + order.tradeNo + "&total_amount=" + fmt(online)));
        } else if (mode == 2) {
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", "wxfeidi");
            wx.put("partnerid", "feidi");
            wx.put("prepayid", order.tradeNo);
            wx.put("noncestr", Long.toHexString(System.nanoTime()));
            wx.put("timestamp", "" + System.currentTimeMillis() / 1000);
            wx.put("package", "Sign=WXPay");
            // The sign here is only the hex hash code of the trade number, unlike WeChat Pay,
            // where sign is a signature over these fields made with the merchant's key, which
            // WeChat checks before it opens the payment.
            wx.put("sign", Integer.toHexString(order.tradeNo.hashCode()));
            m.put("payArr", wx);
        } else {
            // UnionPay's app payment takes a tn issued by UnionPay's server for the order, whereas
            // here tn is just this stub's own trade number.
            m.put("payArr", Map.of("tn", order.tradeNo));
        }
        return m;
    }

    private static Map<String, Object> page(Map<String, String> call, List<?> rows) {
        int page = Integer.parseInt(call.getOrDefault("page", "1")), per = Integer.parseInt(call.getOrDefault("per_page", "10"));
        int last = Math.max(1, (rows.size() + per - 1) / per);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current_page", page);
        m.put("last_page", last);
        m.put("data", rows.subList(Math.min(rows.size(), (page - 1) * per), Math.min(rows.size(), page * per)));
        return m;
    }

    static double money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String fmt(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
