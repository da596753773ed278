package com.evrenix.evrenix.bean;

public enum Order$STATE {
	
	UN_HANDLE(0),//用户提交订单
	GOING(1),//前往
	TRANSPORTING(2),//行驶中
	WAIT_PAY(3),//等待支付
	COMPLETE(100),//订单完成（交易成功）
	EVALUATED(101),//已评论
	CANCEL_BY_TAXI(96),//司机接单临时取消
	CANCEL_TIMEOUT(97),
	CANCEL_UNHANDLE(98),//取消（没有司机接单）
	CANCEL_HANDLED(99),//订单取消（已有司机接单）
	UNKNOWN(-1);//未知
	int value = 0;
	Order$STATE(int value) {
		this.value = value;
	}
	/**
	 * Overloads the built-in valueOf(String) and never throws: any unmatched number, such as 5,
	 * gives UNKNOWN.
	 */
	public static Order$STATE valueOf(int value) {
		Order$STATE state = UNKNOWN;
		// These cases must list the same numbers as the constructors above; a new constant also
		// needs a case here.
		switch (value) {
		
		case 0:
			state = UN_HANDLE;
			break;
		case 1:
			state = GOING;
			break;
		case 2:
			state = TRANSPORTING;
			break;
		case 3:
			state = WAIT_PAY;
			break;
		case 100:
			state = COMPLETE;
			break;
		case 101:
			state = EVALUATED;
			break;
		case 96:
			state = CANCEL_BY_TAXI;
			break;
		case 97:
			state = CANCEL_TIMEOUT;
			break;
		case 98:
			state = CANCEL_UNHANDLE;
			break;
		case 99:
			state = CANCEL_HANDLED;
			break;
		}
		return state;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	
}
