// One electronic invoice request the backend stand-in took (invoice/create); the passenger's last
// header is read back from these.
package com.talrivan.stubs.backend;

import java.util.ArrayList;
import java.util.List;

public class Invoice {
    /** The phone of the passenger who asked for it. */
    public String owner = "";
    public final List<String> passengerOrderNos = new ArrayList<>();
    /** The sum of the trips' fees, in cents. */
    public long amount;
    /** 1 a person, 2 a company. */
    public int buyerType;
    public String title = "";
    public String taxNum = "";
    public String email = "";
    public String regAddress = "";
    public String regTel = "";
    public String bankName = "";
    public String bankAccount = "";
    public String remark = "";
}
