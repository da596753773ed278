// Part of the backend stand-in (the real server can't be had): the electronic invoice endpoints,
// answered from the orders the backend holds and the invoices it took.
package com.talrivan.stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class InvoiceRoutes {
    private InvoiceRoutes() {
    }

    static void install(PassengerBackend b) {
        // the finished trips, newest first, each with whether it has been invoiced
        b.ownRoute("app/invoice/queryInvoice", call -> b.newestFirst().stream()
                .filter(o -> o.orderStatus == 6 || o.orderStatus == 7)
                .map(o -> {
                    Map<String, Object> res = new LinkedHashMap<>();
                    res.put("passengerOrderNo", o.passengerOrderNo);
                    res.put("callTime", o.callTime);
                    res.put("startAddress", o.startAddress);
                    res.put("endAddress", o.endAddress);
                    res.put("amount", o.orderFee);
                    res.put("status", o.invoiceStatus);
                    return res;
                })
                .collect(Collectors.toList()));
        // the headers the passenger has used, oldest first: the app fills in the last one
        b.ownRoute("app/invoice/queryHeaderAndTaxNumber", call -> {
            String owner = b.phoneOf(call);
            List<Map<String, Object>> headers = new ArrayList<>();
            for (Invoice invoice : b.invoices) {
                if (!invoice.owner.equals(owner)) continue;
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("userId", b.passengers.getOrDefault(owner, owner));
                res.put("invoicingHeader", invoice.title);
                res.put("invoicingTaxNumber", invoice.taxNum);
                headers.add(res);
            }
            return headers;
        });
        b.ownRoute("app/invoice/create", call -> {
            Invoice invoice = new Invoice();
            invoice.owner = b.phoneOf(call);
            for (String no : text(call, "passengerOrders").split(",")) {
                if (no.isBlank()) continue;
                Order order = b.orders.stream().filter(o -> o.passengerOrderNo.equals(no.trim())).findFirst()
                        .orElseThrow(() -> new PassengerBackend.Failure(10201, "订单不存在"));
                if (order.orderStatus != 6 && order.orderStatus != 7) throw new PassengerBackend.Failure(10202, "行程未完成");
                if (order.invoiceStatus == 1) throw new PassengerBackend.Failure(10203, "该行程已开发票");
                invoice.passengerOrderNos.add(order.passengerOrderNo);
                invoice.amount += order.orderFee;
            }
            if (invoice.passengerOrderNos.isEmpty()) throw new PassengerBackend.Failure(10204, "请选择行程");
            invoice.buyerType = "2".equals(text(call, "buyerType")) ? 2 : 1;
            invoice.title = text(call, "invoiceTitle");
            invoice.taxNum = text(call, "taxNum");
            invoice.email = text(call, "receiverEmail");
            if (invoice.title.isEmpty()) throw new PassengerBackend.Failure(10205, "请输入发票抬头");
            if (invoice.buyerType == 2 && invoice.taxNum.isEmpty()) throw new PassengerBackend.Failure(10206, "请输入税号");
            if (invoice.email.isEmpty()) throw new PassengerBackend.Failure(10207, "请输入电子邮箱");
            invoice.regAddress = text(call, "regAddress");
            invoice.regTel = text(call, "regTel");
            invoice.bankName = text(call, "bankName");
            invoice.bankAccount = text(call, "bankAccount");
            invoice.remark = text(call, "remark");
            for (Order order : b.orders) {
                if (invoice.passengerOrderNos.contains(order.passengerOrderNo)) order.invoiceStatus = 1;
            }
            b.invoices.add(invoice);
            return null;
        });
    }

    private static String text(PassengerBackend.Call call, String key) {
        String value = PassengerBackend.bodyString(call, key);
        return value == null ? "" : value;
    }
}
