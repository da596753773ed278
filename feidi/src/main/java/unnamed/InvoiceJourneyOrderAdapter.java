package unnamed;

import android.content.Context;

import com.fenmevan.provider.entityProvider.Order;

import java.util.List;

/** An invoice's trips: when and from where to where each went, and its fare. */
public class InvoiceJourneyOrderAdapter extends RowsAdapter<Order> {

    public InvoiceJourneyOrderAdapter(Context context, List<Order> trips) {
        super(context, trips);
    }

    @Override
    protected String[] lines(Order trip) {
        return new String[]{trip.getCreate_time() + "  " + DensityUtils.format(trip.getX_online_fee()) + "元",
                trip.getStart_addr() + " → " + trip.getEnd_addr()};
    }
}
