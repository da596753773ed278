package unnamed;

import android.content.Context;

import com.fenmevan.invoice_lib.mvp.model.entity.HistoryInvoice;

import java.util.List;

/** The invoices issued: each one's title and amount, and when it was issued. */
public class ElectronicInvoiceHistoryAdapter extends RowsAdapter<HistoryInvoice> {

    public ElectronicInvoiceHistoryAdapter(Context context, List<HistoryInvoice> invoices) {
        super(context, invoices);
    }

    @Override
    protected String[] lines(HistoryInvoice invoice) {
        return new String[]{invoice.getTitle() + "  " + DensityUtils.format(invoice.getMoney()) + "元",
                DateUtils.convert(invoice.getKPRQ(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm")};
    }
}
