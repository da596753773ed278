/*
 * Runs the trips list and the invoice flow under Robolectric against the backend, logged in as P6
 * with token t6. Each test seeds backend.orders, plus backend.invoices for the form, and opens the
 * screens by clicking through them. It builds each started activity by hand from the intent
 * Robolectric recorded, then reads back rows, totals, toasts and what the backend stored. Lists
 * are read through row and texts, which bring rows into being and wait out load-more pages; frames
 * and settle run the main looper so backend calls come back. Orders and invoices are cleared after
 * each test, while the token stays registered.
 */
package com.talrivan.passenger

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralevex.library.AccountManager
import com.bralevex.library.OrderListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talrivan.stubs.backend.Invoice
import com.talrivan.stubs.backend.Order
import com.torsavio.module.basecommon.event.LoginStatusChangeEvent
import com.torsavio.module.basecommon.request.InvoiceReq
import com.torsavio.module.basecommon.response.account.AccountRes
import com.torsavio.module.basecommon.response.order.InvoiceRes
import com.torsavio.module.basecommon.widget.TitleBarLayout
import com.torsavio.module.business.ui.activity.InvoiceAct
import com.torsavio.module.business.ui.activity.InvoiceListAct
import com.torsavio.module.business.ui.activity.InvoiceMoreAct
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.ui.activity.OrderOperationActivity
import com.torsavio.module.business.ui.fragments.ItineraryFragment
import com.torsavio.module.business.ui.fragments.TaxiFrag
import com.torsavio.module.business.widget.InputContentView
import com.torsavio.module.business.widget.RemarkView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

class TripsInvoiceTest : AppTest() {

    /**
     * The account the backend ties to t6; invoices seeded with this owner count as the passenger's
     * earlier headers.
     */
    private val phone = "13800000006"

    @Before
    fun loggedIn() {
        backend.tokens["t6"] = phone
        AccountManager.instance.saveAccount(AccountRes(passengerNo = "P6", token = "t6"))
    }

    @After
    fun clearBackend() {
        backend.orders.clear()
        backend.invoices.clear()
        // the login t6 stays known: a late request of a closed screen would otherwise log the next test out
    }

    /**
     * Builds an order, adds it to the backend and returns it. callTime is the local time in epoch
     * millis, and the start and end addresses carry the order number so rows can be told apart.
     * fee is in cents, as the totals show: 1250 displays as 12.50.
     */
    private fun order(no: String, status: Int, time: LocalDateTime, fee: Long = 0, invoiced: Int = 0) =
        Order().apply {
            passengerOrderNo = no; orderStatus = status; orderFee = fee; invoiceStatus = invoiced
            callTime = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            startAddress = "起点$no"; endAddress = "终点$no"
        }.also { backend.orders.add(it) }

    /** Lets frames and the refresh layout's animations run, then the backend calls come back. */
    private fun frames() {
        // Advances the main looper's clock by 2 s and runs whatever is queued on it in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        settle()
    }

    /**
     * A RecyclerView only binds rows near the screen. An unbound position is therefore scrolled to
     * and given 100 ms of main-looper time to bind, and a position that still has no holder fails
     * on !!.
     */
    private fun RecyclerView.row(position: Int): View {
        if (findViewHolderForAdapterPosition(position) == null) {
            scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts of the rows' [id] views, down to the end of the list (where more rows may load). */
    private fun RecyclerView.texts(id: Int): List<String> {
        val texts = ArrayList<String>()
        var position = 0
        // itemCount is read again on every pass because a loaded page adds rows while the walk
        // goes on. A row without a shown view of that id adds nothing, so headers and trips can be
        // read apart by id.
        while (position < adapter!!.itemCount) {
            row(position++).findViewById<TextView>(id)?.takeIf { it.isShown }?.let { texts.add(it.text.toString()) }
            // the load-more row, once shown, asks for the next page
            var waits = 0
            // Waits, for up to 100 settle(1) calls, while an OrderListAdapter's load-more is busy;
            // other adapters skip this wait.
            while ((adapter as? OrderListAdapter)?.loadMoreModule?.isLoading == true && waits++ < 100) settle(1)
        }
        return texts
    }

    /**
     * Builds and sets up MainActivity, lets its first calls return, then opens the trips tab.
     */
    private fun openTrips(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.findViewById<View>(R.id.itinerary_tab).performClick()
        frames()
        return main
    }

    /**
     * The right-hand text of the trips fragment's title bar must start InvoiceListAct. That
     * recorded intent is then used to build the list screen.
     */
    private fun openInvoiceList(): InvoiceListAct {
        val main = openTrips()
        val trips = main.supportFragmentManager.fragments.filterIsInstance<ItineraryFragment>().single()
        trips.requireView().findViewById<TitleBarLayout>(R.id.titleBar).rightText.performClick()
        val toList = shadowOf(main).nextStartedActivity
        assertEquals(InvoiceListAct::class.java.name, toList.component!!.className)
        val list = Robolectric.buildActivity(InvoiceListAct::class.java, toList).setup().get()
        frames()
        return list
    }

    private fun InvoiceListAct.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Four orders: A and B are finished with fees 1250 and 800, C is finished but already
     * invoiced, and D has status 4, which the invoice list leaves out.
     */
    private fun finishedTrips() {
        order("A", 6, LocalDateTime.of(2026, 3, 20, 9, 0), fee = 1250)
        order("B", 7, LocalDateTime.of(2026, 3, 5, 18, 30), fee = 800)
        order("C", 6, LocalDateTime.of(2026, 2, 14, 12, 0), fee = 3000, invoiced = 1)
        order("D", 4, LocalDateTime.of(2026, 3, 21, 8, 0), fee = 500)
    }

    @Test
    fun tripsListPagesRefreshesOpensATripAndStartsAgainAfterALogin() {
        // U1, with status 4, goes under the first header, and eleven status-6 trips from 1 to 11
        // February go under the second. Page 1 holds U1 and F11 down to F03, and page 2 holds F02
        // and F01.
        order("U1", 4, LocalDateTime.of(2026, 3, 1, 10, 0))
        for (i in 1..11) order("F%02d".format(i), 6, LocalDateTime.of(2026, 2, i, 10, 0))
        val main = openTrips()
        val taxi = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<TaxiFrag>().single()
        val list = taxi.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // page 1: ten trips under the two headers; scrolling to the end loads page 2 (two more)
        assertEquals(listOf("未完成的行程", "已完成的行程"), list.texts(R.id.status_tv))
        val trips = list.texts(R.id.start_tv)
        assertEquals(listOf("起点U1") + (11 downTo 1).map { "起点F%02d".format(it) }, trips)
        // Row 0 is the first header, so row 1 is U1, and this is the text shown for its status 4.
        assertEquals("进行中", list.row(1).findViewById<TextView>(R.id.order_status_tv).text.toString())

        // a new trip shows after pulling to refresh, and the list starts again from page 1
        order("U2", 2, LocalDateTime.of(2026, 3, 2, 10, 0))
        (list.parent as SmartRefreshLayout).autoRefresh()
        frames()
        assertEquals("起点U2", list.row(1).findViewById<TextView>(R.id.start_tv).text.toString())

        // Opening a trip passes its order number and "taxi" as the source.
        list.row(1).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(OrderOperationActivity::class.java.name, next.component!!.className)
        assertEquals("U2", next.getStringExtra("key_order_no"))
        assertEquals("taxi", next.getStringExtra("key_from"))

        // logged out and in again, the list starts again from page 1
        AccountManager.instance.clearAccount()
        EventBus.getDefault().post(LoginStatusChangeEvent())
        AccountManager.instance.saveAccount(AccountRes(passengerNo = "P6", token = "t6"))
        EventBus.getDefault().post(LoginStatusChangeEvent())
        frames()
        assertEquals("起点U2", list.row(1).findViewById<TextView>(R.id.start_tv).text.toString())
    }

    @Test
    fun pickedTripsGoToTheInvoiceForm() {
        finishedTrips()
        val list = openInvoiceList()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // finished trips only, grouped by month, newest first
        assertEquals(listOf("2026年3月", "2026年2月"), rows.texts(R.id.month_title))
        assertEquals(listOf("起点A", "起点B", "起点C"), rows.texts(R.id.start_tv))
        rows.row(1).performClick()
        rows.row(2).performClick()
        // Two orders, 1250 + 800 = 2050 cents, shown as 20.50.
        assertEquals("共2个订单", list.text(R.id.count_tv))
        assertEquals("共20.50元", list.text(R.id.amount_tv))

        list.findViewById<View>(R.id.commit_btn).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(InvoiceAct::class.java.name, next.component!!.className)
        // The picked orders travel to the form as a parcelable list under key_list, A then B.
        assertEquals(listOf("A", "B"), next.getParcelableArrayListExtra<InvoiceRes>("key_list")!!.map { it.passengerOrderNo })
    }

    @Test
    fun selectAllTakesOnlyTripsNotInvoiced() {
        finishedTrips()
        val list = openInvoiceList()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 4 is C, already invoiced: it is refused with a toast and nothing is picked.
        rows.row(4).performClick()
        assertEquals("该行程已开发票", ShadowToast.getTextOfLatestToast())
        assertEquals("共0个订单", list.text(R.id.count_tv))

        // Select all skips C and takes A and B: two orders, 20.50.
        list.findViewById<View>(R.id.select_all_tv).performClick()
        assertEquals("共2个订单", list.text(R.id.count_tv))
        assertEquals("共20.50元", list.text(R.id.amount_tv))
        assertTrue(list.findViewById<View>(R.id.commit_btn).isEnabled)
        // dropping one trip unticks select all
        rows.row(1).performClick()
        assertFalse(list.findViewById<View>(R.id.select_all_tv).isSelected)
        assertEquals("共8.00元", list.text(R.id.amount_tv))

        // The first click picks all again and the second drops every trip, which leaves nothing to
        // submit.
        list.findViewById<View>(R.id.select_all_tv).performClick()
        list.findViewById<View>(R.id.select_all_tv).performClick()
        assertEquals("共0个订单", list.text(R.id.count_tv))
        assertFalse(list.findViewById<View>(R.id.commit_btn).isEnabled)
    }

    private fun InvoiceAct.field(id: Int) = findViewById<InputContentView>(id)

    @Test
    fun invoiceFormSubmitsWithLastHeaderAndMoreInfo() {
        finishedTrips()
        // Two earlier headers for this passenger; the form fills in the one added later.
        backend.invoices.add(Invoice().apply { owner = phone; title = "旧抬头"; taxNum = "111" })
        backend.invoices.add(Invoice().apply { owner = phone; title = "武汉某某科技有限公司"; taxNum = "91420100MA4K" })
        val list = openInvoiceList()
        list.findViewById<RecyclerView>(R.id.recyclerView).row(1).performClick()
        list.findViewById<View>(R.id.commit_btn).performClick()
        val form = Robolectric.buildActivity(InvoiceAct::class.java, shadowOf(list).nextStartedActivity).setup().get()
        settle()
        assertEquals("共1个订单", form.findViewById<TextView>(R.id.count_tv).text.toString())
        // A's 1250 cents.
        assertEquals("12.50", form.findViewById<TextView>(R.id.price_tv).text.toString())
        assertEquals("武汉某某科技有限公司", form.field(R.id.header_view).content)
        assertEquals("91420100MA4K", form.field(R.id.number_view).content)
        // rb_1 starts checked. The next test shows that this choice needs a tax number, while rb_2
        // does not.
        assertTrue(form.findViewById<RadioButton>(R.id.rb_1).isChecked)
        form.field(R.id.email_view).setContent("pay@example.com")

        form.findViewById<View>(R.id.more_tv).performClick()
        // The more-info screen is started for a result, and Robolectric does not deliver that
        // result by itself. Its result code and intent are therefore handed to the form with
        // receiveResult.
        val toMore = shadowOf(form).nextStartedActivityForResult
        assertEquals(InvoiceMoreAct::class.java.name, toMore.intent.component!!.className)
        val more = Robolectric.buildActivity(InvoiceMoreAct::class.java, toMore.intent).setup().get()
        more.findViewById<InputContentView>(R.id.address_view).setContent("光谷大道1号")
        more.findViewById<RemarkView>(R.id.remark_view).setContent("差旅")
        more.findViewById<View>(R.id.commit_btn).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(more).resultCode)
        shadowOf(form).receiveResult(toMore.intent, shadowOf(more).resultCode, shadowOf(more).resultIntent)
        // Address and remark were filled: two items.
        assertEquals("已填2项", form.findViewById<TextView>(R.id.more_tv).text.toString())

        form.findViewById<View>(R.id.commit_btn).performClick()
        settle()
        assertEquals("开票申请已提交", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isFinishing)
        // The submitted invoice is the last one the backend holds, with order A, A's amount and
        // every field entered. The backend also marks A as invoiced (1).
        val invoice = backend.invoices.last()
        assertEquals(listOf("A"), invoice.passengerOrderNos)
        assertEquals(1250L, invoice.amount)
        assertEquals(listOf("武汉某某科技有限公司", "91420100MA4K", "pay@example.com", "光谷大道1号", "差旅"),
            listOf(invoice.title, invoice.taxNum, invoice.email, invoice.regAddress, invoice.remark))
        assertEquals(1, backend.orders.single { it.passengerOrderNo == "A" }.invoiceStatus)
    }

    @Test
    fun invoiceFormRefusesEmptyRequiredFields() {
        finishedTrips()
        // Opens the form directly from an intent carrying just order B, without going through the
        // list.
        val intent = Intent().putExtra("key_list", arrayListOf(InvoiceRes(passengerOrderNo = "B", amount = 800)))
        val form = Robolectric.buildActivity(InvoiceAct::class.java, intent.setClass(RuntimeEnvironment.getApplication(), InvoiceAct::class.java)).setup().get()
        settle()
        val commit = form.findViewById<View>(R.id.commit_btn)
        // no earlier header: a company, with every field empty
        assertEquals("", form.field(R.id.header_view).content)
        assertFalse(commit.isEnabled)
        form.field(R.id.header_view).setContent("武汉某某科技有限公司")
        form.field(R.id.email_view).setContent("pay@example.com")
        assertFalse("a company needs its tax number", commit.isEnabled)
        form.findViewById<RadioButton>(R.id.rb_2).performClick()
        assertTrue("a person needs none", commit.isEnabled)
        form.field(R.id.email_view).setContent("pay@example")
        assertFalse("a malformed e-mail", commit.isEnabled)
        form.field(R.id.email_view).setContent("pay@example.com")
        // Clearing the title disables submit again, even for a person.
        form.field(R.id.header_view).setContent("")
        assertFalse("an empty title", commit.isEnabled)
    }
}
