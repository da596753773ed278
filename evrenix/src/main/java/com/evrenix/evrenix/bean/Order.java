/*
 * Holds one trip order: pickup and drop-off points, fees, the passenger's and driver's details,
 * and a lifecycle state. Identity comes from the id inherited from CacheBean, and equals and
 * hashCode both use only that id. The nested STATE enum maps between the integers the order
 * carries and named states. getOrder_state turns a possibly missing state back into its number.
 */
package com.evrenix.evrenix.bean;

public class Order extends CacheBean {
	/**
	 * A fixed serialVersionUID means Java serialization does not compute one from the class shape,
	 * so adding a field does not by itself stop older serialized Orders from being read.
	 */
	private static final long serialVersionUID = -1767045968894148174L;
	public static final short PAY_TYPE_ONLINE = 0;// 在线支付
	public static final short PAY_TYPE_OFFLINE = 1;// 线下支付
	public static final short SOUND_TYPE_TEXT = 1;
	public static final short SOUND_TYPE_SOUND = 2;
	// 订单类型：1-立即，2-预约
	public static final short ORDER_TYPE_NOW = 1;// 立即
	public static final short ORDER_TYPE_RESERVA = 2;// 预约
	/**
	 * May be null when no state was set; getOrder_state treats null as UNKNOWN.
	 */
	private STATE state;
	private int pay_mode;
	private short pay_type = PAY_TYPE_ONLINE;
	private short order_type = ORDER_TYPE_NOW;
	/**
	 * Starts at 1, the same value as SOUND_TYPE_TEXT, but is written as a literal rather than
	 * through that constant.
	 */
	private short sound_type = 1;
	private String name;
	private String use_time;
	private String create_time;
	private int mil;
	private int money;
	private float x_online_fee;
	private float x_coupon_fee;
	private float x_total_fee;
	/**
	 * Coordinates here are long integers, while SearchAddressKey keeps its coordinates as doubles,
	 * so they are not interchangeable without a conversion.
	 */
	private long start_lat;
	private long start_lng;
	private String start_addr;
	private long end_lat;
	private long end_lng;
	private String end_addr;
	private String driving_licence;
	private String car_num;
	private String sound_url;


	// 约车者
	private long ycer_id;
	private int ycer_score;
	private String ycer_mobile;
	private String ycer_bz;

	// 条车者（司机）
	private long tcer_id;
	private String tcer_mobile;
	private int tcer_score;
	private String tcer_bz;

	private int pay;//zhifujine 

	/** 1 when the passenger may share the trip for a coupon. */
	private int can_share;
	/** Why the driver cancelled, and why the passenger did. */
	private String reasonTaxi;
	private String ycer_reason;

	public int getCan_share() {
		return can_share;
	}
	public String getReasonTaxi() {
		return reasonTaxi;
	}
	public String getYcer_reason() {
		return ycer_reason;
	}

	public String getCar_num() {
		return car_num;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getDriving_licence() {
		return driving_licence;
	}
	public String getEnd_addr() {
		return end_addr;
	}
	public long getEnd_lat() {
		return end_lat;
	}
	public long getEnd_lng() {
		return end_lng;
	}
	public int getMil() {
		return mil;
	}
	public int getMoney() {
		return money;
	}
	public String getName() {
		return name;
	}
	public short getOrder_type() {
		return order_type;
	}
	public int getPay() {
		return pay;
	}
	public int getPay_mode() {
		return pay_mode;
	}
	public short getPay_type() {
		return pay_type;
	}
	public short getSound_type() {
		return sound_type;
	}
	public String getSound_url() {
		return sound_url;
	}
	public String getStart_addr() {
		return start_addr;
	}
	public long getStart_lat() {
		return start_lat;
	}
	public long getStart_lng() {
		return start_lng;
	}
	public STATE getState() {
		return state;
	}
	/**
	 * The state's number, as the server counts it (UNKNOWN's when no state is set).
	 */
	public int getOrder_state() {
		// For a WAIT_PAY order this returns 3; with state still null it falls back to UNKNOWN and
		// returns -1.
		return (state == null ? STATE.UNKNOWN : state).getValue();
	}
	public String getTcer_bz() {
		return tcer_bz;
	}
	public long getTcer_id() {
		return tcer_id;
	}
	public String getTcer_mobile() {
		return tcer_mobile;
	}
	public int getTcer_score() {
		return tcer_score;
	}
	public String getUse_time() {
		return use_time;
	}
	public float getX_coupon_fee() {
		return x_coupon_fee;
	}
	public float getX_online_fee() {
		return x_online_fee;
	}
	public float getX_total_fee() {
		return x_total_fee;
	}
	public String getYcer_bz() {
		return ycer_bz;
	}
	public long getYcer_id() {
		return ycer_id;
	}
	public String getYcer_mobile() {
		return ycer_mobile;
	}
	public int getYcer_score() {
		return ycer_score;
	}
	public void setCar_num(String car_num) {
		this.car_num = car_num;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setDriving_licence(String driving_licence) {
		this.driving_licence = driving_licence;
	}
	public void setEnd_addr(String end_addr) {
		this.end_addr = end_addr;
	}
	public void setEnd_lat(long end_lat) {
		this.end_lat = end_lat;
	}
	public void setEnd_lng(long end_lng) {
		this.end_lng = end_lng;
	}
	public void setMil(int mil) {
		this.mil = mil;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrder_type(short order_type) {
		this.order_type = order_type;
	}
	public void setPay(int pay) {
		this.pay = pay;
	}
	public void setPay_mode(int pay_mode) {
		this.pay_mode = pay_mode;
	}
	public void setPay_type(short pay_type) {
		this.pay_type = pay_type;
	}
	public void setSound_type(short sound_type) {
		this.sound_type = sound_type;
	}
	public void setSound_url(String sound_url) {
		this.sound_url = sound_url;
	}
	public void setStart_addr(String start_addr) {
		this.start_addr = start_addr;
	}
	public void setStart_lat(long start_lat) {
		this.start_lat = start_lat;
	}
	public void setStart_lng(long start_lng) {
		this.start_lng = start_lng;
	}
	public void setState(STATE state) {
		this.state = state;
	}
	public void setTcer_bz(String tcer_bz) {
		this.tcer_bz = tcer_bz;
	}
	public void setTcer_id(long tcer_id) {
		this.tcer_id = tcer_id;
	}
	public void setTcer_mobile(String tcer_mobile) {
		this.tcer_mobile = tcer_mobile;
	}
	public void setTcer_score(int tcer_score) {
		this.tcer_score = tcer_score;
	}
	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}
	public void setX_coupon_fee(float x_coupon_fee) {
		this.x_coupon_fee = x_coupon_fee;
	}
	public void setX_online_fee(float x_online_fee) {
		this.x_online_fee = x_online_fee;
	}
	public void setX_total_fee(float x_total_fee) {
		this.x_total_fee = x_total_fee;
	}
	public void setYcer_bz(String ycer_bz) {
		this.ycer_bz = ycer_bz;
	}
	public void setYcer_id(long ycer_id) {
		this.ycer_id = ycer_id;
	}
	public void setYcer_mobile(String ycer_mobile) {
		this.ycer_mobile = ycer_mobile;
	}
	public void setYcer_score(int ycer_score) {
		this.ycer_score = ycer_score;
	}
	/**
	 * Two copies of one order, such as a cached one and a reloaded one, are equal.
	 */
	@Override
	public boolean equals(Object o) {
		// Only the id is compared, so an order with a stale state or fee equals its updated copy.
		// Two orders whose id was never set both have id 0 and are equal. An instance of any Order
		// subclass also matches.
		return o instanceof Order && ((Order) o).getId() == getId();
	}
	@Override
	public int hashCode() {
		// Hashes the same id that equals compares, so Orders behave consistently as HashSet
		// members or HashMap keys. Long.hashCode folds the high 32 bits into the low ones, so id 5
		// hashes to 5.
		return Long.hashCode(getId());
	}

	/**
	 * Each constant carries its number in value. Declaration order does not follow those numbers:
	 * COMPLETE (100) is declared before the cancel states (96 to 99). So ordinal() and compareTo
	 * cannot stand in for the number or rank states by it.
	 */
	public enum STATE {
	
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
		/**
		 * Each constant is one shared instance, so setValue changes the number for every order
		 * that holds that constant. valueOf(int) still maps through its fixed case labels, not
		 * through this field.
		 */
		int value = 0;
		STATE(int value) {
			this.value = value;
		}
		/**
		 * Overloads the enum's built-in valueOf(String) to map by number instead of by name. Any
		 * number without a case keeps the UNKNOWN default: 97 gives CANCEL_TIMEOUT, 5 gives
		 * UNKNOWN, and -1 also gives UNKNOWN through that default.
		 */
		public static STATE valueOf(int value) {
			STATE state = UNKNOWN;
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
}
