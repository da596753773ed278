/*
 * Splits Alipay's raw answer on ";" and keeps the three known keys. Any key that is absent or
 * malformed stays null.
 */
package unnamed;

/** Alipay's answer, "resultStatus={9000};memo={…};result={…}": 9000 paid, 8000 being confirmed, 6001 not paid by the user. */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        // Example: the part "resultStatus={9000}" has open = 12. The value runs from index 14 up
        // to the closing brace, giving "9000".
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) continue;
            String key = part.substring(0, open), value = part.substring(open + 2, part.length() - 1);
            if (key.equals("resultStatus")) resultStatus = value;
            else if (key.equals("result")) result = value;
            else if (key.equals("memo")) memo = value;
        }
    }
}
