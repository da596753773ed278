package unnamed;

import com.fenmevan.paysdk.entity.OnlinePayInfo;

/** A pay mode: hands a pay order to the app that takes the payment, and returns its answer. */
public interface PayProcessor {
    /** Runs off the main thread, as the vendors' SDKs wait for the payment. */
    Object pay(OnlinePayInfo info);
}
