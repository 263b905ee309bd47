package jobs

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.MutableState
import cardform.CardDetails
import com.teldatec.features.payment.view.non_hosted_cyberource.PaymentWebActivity
import java.util.Calendar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.analytics4.CartSkuHelper
import app.common.image.IntentRouter
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.feature.checkout.CheckoutActivity
import com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivity
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.checkout.shipment.Shipment
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BrowsingWebView
import session.AppSession
import testsupport.ComposeInput
import testsupport.JobRun
import start.StartRun

/**
 * Cart -> checkout -> place order: the cart's checkout button opens the checkout page, which offers the
 * cart's payment modes; with cash on delivery picked and the terms accepted, placing the order leaves
 * it in the backend's order history (the cart's product, paid on delivery) and the cart empty, and
 * opens the order confirmation with the order's code and shipment.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theCartsCheckoutPlacesTheOrder() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)
        JobRun.request("POST", "addresses/ae01/en", """{"firstName":"Sara","phone":"0501234567","line1":"12 Palm Street","town":"AE-DXB"}""")

        val checkout = openCheckout()
        // the page: the address, the cart's shipment, its total, each mode the backend offers that the app has an option for
        val page = ComposeInput.texts(checkout)
        assertTrue(page.toString(), page.containsAll(listOf("12 Palm Street, AE-DXB", "Your order in 1 shipment", "1 items", "Place order · AED 13.00")))
        assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_cod"))
        assertTrue(listOf("creditcard", "cod").all { ComposeInput.tagged(checkout, "payment_mode_$it") })
        assertTrue(ComposeInput.click(checkout, "payment_mode_cod"))
        JobRun.runUntil(checkout) { backend.requests().any { r -> r.startsWith("PUT carts/ae01/en/") && r.endsWith("/paymentmode") } }
        assertTrue(ComposeInput.texts(checkout).contains("I have read and agree to the terms and conditions"))
        assertTrue(acceptTerms(checkout))
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.click(checkout, "checkout_place_order"))
        val confirmation = JobRun.runUntil(checkout) { it is CheckoutOrderActivity }

        assertTrue(backend.requests().any { it.startsWith("POST orders/ae01/en/") && it.endsWith("/createOrder") })
        assertTrue(checkout.isFinishing)
        val history = JsonParser.parseString(JobRun.get("orders/ae01/en/order-history")).toString()
        val placed = Regex("\"code\":\"(ORD-5\\d{3})\"").find(history)?.groupValues?.get(1)
        assertTrue(history, placed != null)
        // the confirmation shows the order's code and its shipment
        assertTrue(confirmation.toString(), confirmation is CheckoutOrderActivity)
        val shown = JobRun.texts(confirmation)
        assertTrue(shown.toString(), shown.containsAll(listOf(placed, "1 items", "Cash on delivery")))
        val order = JobRun.get("orders/ae01/en/order-history?orderCode=$placed")
        assertTrue(order, order.contains("100001") && order.contains("COD"))
        val left = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        assertEquals(0, left.getAsJsonArray("entries").size())
    }

    /**
     * The confirmation's rating and survey, on a Huawei device that the seed's app_rating and survey
     * rules target: the first order of this app version asks for the rating (AppGallery's comment
     * screen; the version is kept as rated), the next order runs the survey instead (its SDK's stand-in
     * not initialised: no survey shows) and asks for no rating.
     */
    @Test
    fun theConfirmationAsksForARatingOnceAVersionThenRunsTheSurvey() {
        JobRun.prepare()
        JobRun.countryChosen()
        val prefs = AppSession.getInstance().baseSharedPreferences
        prefs.setUniqueIdForFeatureToggle("order-feedback-preview-device")
        testsupport.Toggles.load()
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        repeat(2) {
            JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=1", null)
            val checkout = openCheckout()
            assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_cod"))
            assertTrue(ComposeInput.click(checkout, "payment_mode_cod"))
            JobRun.runUntil(checkout, 300) { false }
            assertTrue(acceptTerms(checkout))
            JobRun.runUntil(checkout, 200) { false }
            assertTrue(ComposeInput.click(checkout, "checkout_place_order"))
            // as JobRun.runUntil, keeping the intents that open another app (they name no screen here)
            val otherApps = ArrayList<Intent>()
            var confirmation: Activity = checkout
            val deadline = System.currentTimeMillis() + 30_000
            while ((confirmation !is CheckoutOrderActivity || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) && System.currentTimeMillis() < deadline) {
                StartRun.idle()
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: continue
                if (next.component == null) otherApps.add(next) else confirmation = JobRun.launch(next)
            }
            val history = JobRun.get("orders/ae01/en/order-history")
            val placed = Regex("\"code\":\"(ORD-5\\d{3})\"").findAll(history).map { m -> m.groupValues[1] }.maxOrNull()
            assertTrue(JobRun.texts(confirmation).toString(), JobRun.texts(confirmation).contains(placed))
            assertEquals(it == 0, otherApps.any { i -> i.action == "com.huawei.appmarket.intent.action.guidecomment" })
            assertEquals("1", prefs.lastRatedAppVersion)
        }
    }

    /**
     * The page's promo code row opens the promo code sheet (PromoCodeBottomSheet): an unknown code
     * shows the code's error there; a valid one is applied at the backend and the page's total and
     * summary follow.
     */
    @Test
    fun aPromoCodeLowersTheTotalAndAnUnknownOneShowsItsError() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)
        val checkout = openCheckout()
        assertTrue(ComposeInput.scrollTo(checkout, "voucher_add"))
        assertTrue(ComposeInput.click(checkout, "voucher_add"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("Enter your voucher code") }

        assertTrue(ComposeInput.type(checkout, "NOSUCHCODE"))
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.tap(checkout, "Apply"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("Coupon not found") }
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).contains("Coupon not found"))

        assertTrue(ComposeInput.type(checkout, "SAVE5"))
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.tap(checkout, "Apply"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("Place order · AED 8.00") }
        val held = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        assertEquals("SAVE5", held.getAsJsonArray("appliedVouchers")[0].asJsonObject.get("code").asString)
        assertEquals(8.0, held.getAsJsonObject("totalPrice").get("value").asDouble, 0.001)
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).contains("Place order · AED 8.00"))
        // the backend stand-in lives on for the next test: the guest's cart is emptied
        JobRun.request("PUT", "carts/ae01/en/products/0?quantity=0", null)
    }

    /** The promo code row's remove takes the cart's code off at the backend: the page's total is back. */
    @Test
    fun removingThePromoCodeTakesItOffTheCart() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)
        val cart = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.get("code").asString
        JobRun.request("POST", "carts/ae01/en/$cart/promocode", """{"voucherCode":"SAVE5"}""")
        val checkout = openCheckout()
        assertTrue(ComposeInput.scrollTo(checkout, "voucher_remove"))
        assertTrue(ComposeInput.click(checkout, "voucher_remove"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("Place order · AED 13.00") }
        val page = ComposeInput.texts(checkout)
        assertTrue(page.toString(), "Place order · AED 13.00" in page && "Voucher SAVE5 applied" !in page)
        assertEquals(0, JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("appliedVouchers").size())
        JobRun.request("PUT", "carts/ae01/en/products/0?quantity=0", null)
    }

    /** The discounts title's info icon opens the learn-more sheet (LearnMoreBottomSheet) on redeeming. */
    @Test
    fun theDiscountsInfoOpensTheLearnMoreSheet() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=1", null)
        val checkout = openCheckout()
        assertTrue(ComposeInput.scrollTo(checkout, "rewards_info"))
        assertTrue(ComposeInput.click(checkout, "rewards_info"))
        val info = "Points and vouchers you redeem here are taken off the amount to pay."
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains(info) }
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).containsAll(listOf("Discounts", info)))
        JobRun.request("PUT", "carts/ae01/en/products/0?quantity=0", null)
    }

    /**
     * Delivery of the cart's food: once a payment mode is picked, the slot sheet offers the store's slots for
     * the picked address and the one tapped is booked on the cart (the page's food shipment shows it); moving
     * the food to click and collect asks for a store and one of its slots, and the page shows the cart's
     * collection shipment from that store.
     */
    @Test
    fun aDeliverySlotAndAClickAndCollectStoreAreBookedOnTheCart() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=1", null)
        val address = JobRun.request("POST", "addresses/ae01/en", """{"firstName":"Sara","phone":"0501234567","line1":"3 Creek Road","town":"DXB-02"}""")
        // the address the customer picked to deliver to (as the address sheet keeps it)
        CartSkuHelper.setSelectedAddress(Gson().fromJson(address, Address::class.java), AppSession.getInstance().baseSharedPreferences)
        val checkout = openCheckout()
        assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_cod"))
        assertTrue(ComposeInput.click(checkout, "payment_mode_cod"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("13:00 - 15:00") }
        assertTrue(ComposeInput.tap(checkout, "13:00 - 15:00"))
        JobRun.runUntil(checkout) { backend.requests().any { r -> r.startsWith("PUT carts/ae01/en/") && r.endsWith("/delivery-slots") } }
        val booked = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonObject("deliverySlot")
        assertEquals("13:00", booked.get("beginTime").asString)
        val slot = "${booked.get("dayOfWeek").asString} ${booked.get("deliveryDate").asString}, 13:00 - 15:00"
        assertTrue(ComposeInput.scrollTo(checkout, "checkout_header", -150f))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains(slot) }
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).contains(slot))

        assertTrue(ComposeInput.tap(checkout, "Change to click and collect"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("MOVE TO CLICK AND COLLECT") }
        assertTrue(ComposeInput.tap(checkout, "MOVE TO CLICK AND COLLECT"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("Shopmart City Mall") }
        assertTrue(ComposeInput.tap(checkout, "Shopmart City Mall"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("16:00 - 18:00") }
        assertTrue(ComposeInput.tap(checkout, "16:00 - 18:00"))
        JobRun.runUntil(checkout) { backend.requests().any { r -> r.contains("/setSlotsClickAndCollect") } && ComposeInput.texts(it).any { t -> t.endsWith("16:00 - 18:00") } }
        val collected = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("shipments")[0].asJsonObject
        assertEquals("CNC", collected.get("shipmentType").asString)
        assertEquals("ae01-citymall", collected.getAsJsonObject("store").get("name").asString)
        val pickup = collected.getAsJsonObject("deliverySlot")
        val shown = ComposeInput.texts(checkout)
        assertTrue(shown.toString(), shown.containsAll(listOf("Shopmart City Mall",
            "${pickup.get("dayOfWeek").asString} ${pickup.get("deliveryDate").asString}, 16:00 - 18:00")))
        // the backend stand-in lives on for the next test: the guest's cart and this address go
        JobRun.request("PUT", "carts/ae01/en/products/0?quantity=0", null)
        JobRun.request("DELETE", "addresses/ae01/en/" + JsonParser.parseString(address).asJsonObject.get("id").asString, null)
    }

    /**
     * Paid by card: the card form on the page (its expiry as the expiry picker sets it) is
     * checked before the order is placed; the placed order waits for the card gateway's page (PaymentWebActivity),
     * and once the gateway accepts the card the order is submitted with its authorization: the backend holds it
     * paid by that card and the confirmation opens.
     */
    @Test
    @Config(shadows = [BrowsingWebView::class])
    fun aCardOrderIsPaidAtTheGateway() {
        val backend = JobRun.prepare()
        // the class's tests share the backend stand-in: the requests of this test
        val requests = backend.requests().size
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)
        val address = JobRun.request("POST", "addresses/ae01/en", """{"firstName":"Sara","phone":"0501234567","line1":"12 Palm Street","town":"AE-DXB"}""")
        val checkout = openCheckout()
        assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_creditcard"))
        assertTrue(ComposeInput.click(checkout, "payment_mode_creditcard"))
        JobRun.runUntil(checkout) { backend.requests().any { r -> r.startsWith("PUT carts/ae01/en/") && r.endsWith("/paymentmode") } }
        assertTrue(ComposeInput.scrollTo(checkout, "card_cvv_text_field"))
        assertTrue(typeInto(checkout, "card_number_text_field", "4000000000000002"))
        assertTrue(typeInto(checkout, "name_on_card_text_field", "Sara Ali"))
        assertTrue(typeInto(checkout, "card_cvv_text_field", "123"))
        assertTrue(acceptTerms(checkout))
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.click(checkout, "checkout_place_order"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("Expiry date is required") }
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).contains("Expiry date is required"))
        assertTrue(backend.requests().drop(requests).none { it.endsWith("/createOrder") })

        // the expiry as the picker's date listener writes it into the page's card form (the picker opens on a touch
        // lift that the field's pointerInteropFilter does not get from an event dispatched under Robolectric)
        val year = Calendar.getInstance().get(Calendar.YEAR) + 2
        @Suppress("UNCHECKED_CAST")
        val card = CheckoutActivity::class.java.getDeclaredField("cardDetailsWrapper").apply { isAccessible = true }.get(checkout) as MutableState<CardDetails>
        card.value.expiry.value.isError.value = false
        card.value.expiry.value.value.value = "11/$year"
        JobRun.runUntil(checkout) { !ComposeInput.texts(it).contains("Expiry date is required") }

        assertTrue(ComposeInput.click(checkout, "checkout_place_order"))
        val gateway = JobRun.runUntil(checkout) { it is PaymentWebActivity && it.isFinishing }
        assertTrue(backend.requests().takeLast(3).toString(), gateway is PaymentWebActivity)
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).resultCode)
        shadowOf(checkout).receiveResult(gateway.intent, shadowOf(gateway).resultCode, shadowOf(gateway).resultIntent)
        val confirmation = JobRun.runUntil(checkout) { it is CheckoutOrderActivity && backend.requests().any { r -> r.endsWith("/submitOrder") } }

        assertTrue(backend.requests().contains("POST payments/gateway/cybersource/pay"))
        val history = JsonParser.parseString(JobRun.get("orders/ae01/en/order-history")).toString()
        val placed = Regex("\"code\":\"(ORD-5\\d{3})\"").findAll(history).map { it.groupValues[1] }.maxOrNull()
        val order = JobRun.get("orders/ae01/en/order-history?orderCode=$placed")
        assertTrue(order, order.contains("400000******0002") && order.contains("VISA"))
        val shown = JobRun.texts(confirmation)
        assertTrue(shown.toString(), shown.contains(placed))
        assertEquals(0, JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("entries").size())
        JobRun.request("DELETE", "addresses/ae01/en/" + JsonParser.parseString(address).asJsonObject.get("id").asString, null)
    }

    /**
     * A cart with a bulky item: the summary shows the backend's surcharge and its info opens the surcharge sheet
     * (SurchargeBottomSheet) with the country's surcharge text; once it is accepted the order goes on, placed with
     * the surcharge in its total.
     */
    @Test
    fun theSurchargeSheetExplainsTheSurchargeAndTheOrderGoesOn() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=1", null)
        JobRun.request("POST", "carts/ae01/en/products?productCode=100203&quantity=1", null)
        val checkout = openCheckout()
        assertTrue(ComposeInput.scrollTo(checkout, "summary_surcharge"))
        assertTrue(ComposeInput.texts(checkout).containsAll(listOf("Surcharge", "AED 15.00")))
        assertTrue(ComposeInput.tapTag(checkout, "summary_surcharge"))
        val title = "Bulky items carry a delivery surcharge"
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains(title) }
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).contains(title))
        assertTrue(ComposeInput.tap(checkout, "Got it"))
        JobRun.runUntil(checkout) { !ComposeInput.texts(it).contains(title) }

        assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_cod", -150f))
        assertTrue(ComposeInput.click(checkout, "payment_mode_cod"))
        JobRun.runUntil(checkout, 300) { false }
        assertTrue(acceptTerms(checkout))
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).contains("Place order · AED 250.50"))
        assertTrue(ComposeInput.click(checkout, "checkout_place_order"))
        assertTrue(JobRun.runUntil(checkout) { it is CheckoutOrderActivity } is CheckoutOrderActivity)
        val history = JsonParser.parseString(JobRun.get("orders/ae01/en/order-history")).toString()
        val placed = Regex("\"code\":\"(ORD-5\\d{3})\"").findAll(history).map { it.groupValues[1] }.maxOrNull()
        assertTrue(JobRun.get("orders/ae01/en/order-history?orderCode=$placed").contains("100203"))
    }

    /**
     * The placed order keeps what its cart held: a customer's three items with a promo code off and their slot
     * booked on the checkout page; placed, My orders lists the order at the total paid and its shipment in that slot.
     */
    @Test
    fun thePlacedOrderKeepsTheCartsPromoCodeAndSlot() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("rami@example.com", "Secret123")
        for ((product, quantity) in listOf("100003" to 2, "100004" to 3, "100103" to 1)) {
            JobRun.request("POST", "carts/ae01/en/products?productCode=$product&quantity=$quantity", null)
        }
        val cart = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.get("code").asString
        JobRun.request("POST", "carts/ae01/en/$cart/promocode", """{"voucherCode":"SAVE5"}""")
        val address = JobRun.request("POST", "addresses/ae01/en", """{"firstName":"Rami","phone":"0507654321","line1":"8 Marina Walk","town":"DXB-02"}""")
        CartSkuHelper.setSelectedAddress(Gson().fromJson(address, Address::class.java), AppSession.getInstance().baseSharedPreferences)
        val checkout = openCheckout("Greek Yoghurt 500g")
        // Rami has no wallet: its row shows a balance of none in the country's currency; card on delivery, which the
        // backend offers, is no row while its feature is off (the rows from cash on delivery to Tabby drawn, none between)
        assertTrue(ComposeInput.scrollTo(checkout, "wallet_payment"))
        val noBalance = checkout.getString(com.teldatec.features.cart.R.string.current_wallet_balance) + ": AED 0.00"
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).contains(noBalance))
        assertTrue(JobRun.get("carts/ae01/en/$cart/paymentmodes").contains("cardondelivery"))
        assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_tabby") && ComposeInput.tagged(checkout, "payment_mode_cod"))
        assertTrue(ComposeInput.texts(checkout).toString(), !ComposeInput.tagged(checkout, "payment_mode_cardondelivery") &&
            "cardondelivery" !in ComposeInput.texts(checkout))
        assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_cod"))
        assertTrue(ComposeInput.click(checkout, "payment_mode_cod"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("18:00 - 20:00") }
        val requests = backend.requests().size
        assertTrue(ComposeInput.tap(checkout, "18:00 - 20:00"))
        JobRun.runUntil(checkout) { backend.requests().drop(requests).any { r -> r.startsWith("PUT carts/ae01/en/") && r.endsWith("/delivery-slots") } }
        val day = LocalDate.parse(JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonObject("deliverySlot")
            .get("deliverySlotCode").asString.substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE)
        assertTrue(acceptTerms(checkout))
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.click(checkout, "checkout_place_order"))
        JobRun.runUntil(checkout) { it is CheckoutOrderActivity }

        val order = JsonParser.parseString(JobRun.get("orders/ae01/en/order-history")).asJsonObject.getAsJsonArray("orders")[0].asJsonObject
        val placed = order.get("code").asString
        assertEquals(57.75, order.get("totalPrice").asDouble, 0.001)
        assertEquals("${day}T18:00", order.getAsJsonArray("consignments")[0].asJsonObject.getAsJsonObject("deliveryInfo").get("startTime").asString)
        val orders = JobRun.runUntil(JobRun.launch(Intent(RuntimeEnvironment.getApplication(), MyOrdersActivityV3::class.java))) { JobRun.texts(it).contains(placed) }
        val shown = JobRun.texts(orders)
        val slot = day.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)) + ", 06:00 PM - 08:00 PM"
        assertTrue(shown.toString(), shown.containsAll(listOf(placed, "AED 57.75", slot)))
        JobRun.request("DELETE", "addresses/ae01/en/" + JsonParser.parseString(address).asJsonObject.get("id").asString, null)
    }

    /** Two shipments of one type and entry count compare equal whatever their slot, so a set or map keeps one. */
    @Test
    fun equalShipmentsHashAlike() {
        val today = Shipment(entries = arrayListOf(), shipmentType = "STANDARD_FOOD", deliveryPromise = "Today")
        val tomorrow = today.copy(deliveryPromise = "Tomorrow")
        assertEquals(today, tomorrow)
        assertEquals(1, hashSetOf(today, tomorrow).size)
    }

    /** Types [text] into the text field tagged [tag], as the keyboard does. */
    private fun typeInto(activity: Activity, tag: String, text: String): Boolean {
        val field = ComposeInput.nodes(activity).firstOrNull {
            it.config.getOrNull(SemanticsProperties.TestTag) == tag && it.config.getOrNull(SemanticsActions.SetText) != null
        } ?: return false
        val done = field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)) ?: false
        JobRun.runUntil(activity, 100) { false }
        return done
    }

    /** The cart (IntentRouter's screen 3, showing the product [item]) and its checkout button: the checkout page, loaded. */
    private fun openCheckout(item: String = "Fresh Milk Full Fat 1L"): Activity {
        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains(item) }
        assertTrue(ComposeInput.tap(cart, "Checkout"))
        val checkout = JobRun.runUntil(cart) { it is CheckoutActivity && ComposeInput.tagged(it, "checkout_header") }
        assertTrue(checkout.toString(), checkout is CheckoutActivity)
        return checkout
    }

    /** The terms' check box (drawn last, over the page). */
    private fun acceptTerms(activity: Activity): Boolean {
        val box = ComposeInput.nodes(activity).lastOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            ?: return false
        return box.config[SemanticsActions.OnClick].action?.invoke() ?: false
    }
}
