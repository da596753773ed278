/*
 * Result object that holds a main code and a sub code, and reports the fixed type code 10005.
 */
package app.core;

/**
 * 标准结果对象，携带结果代码与子代码。
 */
public class DualCodeResult extends Result2 {
    public int code;
    public int subCode;
    public DualCodeResult(int code, int subCode){ this.code = code; this.subCode = subCode; }
    public int getCode(){ return code; }
    public int getSubCode(){ return subCode; }
    @Override
    public int getType() { return 10005; }
}
