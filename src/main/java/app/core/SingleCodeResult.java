/*
 * Result object that carries one code and reports the fixed type code 10006.
 */
package app.core;

/**
 * 标准结果对象，携带一个结果代码。
 */
public class SingleCodeResult extends Result2 {
    public int code;
    public SingleCodeResult(int code){ this.code = code; }
    public int getCode(){ return code; }
    @Override
    public int getType() { return 10006; }
}
