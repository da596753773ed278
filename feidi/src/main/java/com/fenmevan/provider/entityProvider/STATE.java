package com.fenmevan.provider.entityProvider;

/** An order's state, as the number the server sends (WAIT_PASSENGER: the driver has arrived and waits). */
public enum STATE {
    UN_HANDLE(0), GOING(1), TRANSPORTING(2), WAIT_PAY(3), WAIT_PASSENGER(4), COMPLETE(100), EVALUATED(101),
    CANCEL_BY_TAXI(96), CANCEL_TIMEOUT(97), CANCEL_UNHANDLE(98), CANCEL_HANDLED(99);

    private final int value;

    STATE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The state of that number; null for a number no state has. */
    public static STATE valueOf(int value) {
        for (STATE state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
