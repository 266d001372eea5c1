// Stands in for the missing OTT SDK: packages, orders, vouchers and store receipts, from the stand-in
// catalogue. No payment processor or store exists here, so orders stay pending until they time out and
// store receipts cannot be verified. The catalogue ships no voucher (a shipped code would pass the purchase
// check): a user gets a package only through a voucher that a test's own call adds to the catalogue.
package com.evberen.ottsdk.managers.Payment;

import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.PackagesV2;
import com.evberen.ottsdk.model.payments.RedeemStatus;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method answers through PaymentCallback, posted with Backend.post, and several of
 * them first need a signed-in Backend user, failing with -1000 without one. Package lists start
 * from the catalogue's package objects: packageJson shapes each one, marking it subscribed when
 * the user's active packages hold its id. generic then groups them under the plans masters,
 * dropping any package whose master is not listed there, and b.as turns the result into the model
 * types. Orders live in Backend.orders under a generated id, and getOrderStatus reports PENDING
 * until paymentTimeout seconds have passed since creation, then FAILED. Redeeming a voucher writes
 * redeemedBy onto the catalogue's own voucher object, so a second redemption of that code fails
 * with -2 for any user.
 */
public class PaymentManager {
    private final Backend b = Backend.get();

    public interface PaymentCallback {
        void onSuccess(Object response);

        void onFailure(Error error);
    }

    private void ok(PaymentCallback cb, Object result) { b.post(() -> cb.onSuccess(result)); }

    private void fail(PaymentCallback cb, int code, String message) { b.post(() -> cb.onFailure(new Error(code, message))); }

    private boolean signedIn(PaymentCallback cb) {
        if (b.current != null) return true;
        fail(cb, -1000, "Sign in first.");
        return false;
    }

    // ---------------------------------------------------------------- packages

    private boolean subscribed(JsonObject pkg) {
        for (JsonObject p : b.activePackages(b.current)) if (p.get("id").getAsInt() == pkg.get("id").getAsInt()) return true;
        return false;
    }

    private boolean covers(JsonObject pkg, JsonObject item) {
        for (JsonElement n : pkg.getAsJsonArray("networks")) {
            if (n.getAsString().equals("all") || n.getAsString().equals(b.str(item, "partner"))) return true;
        }
        return false;
    }

    private JsonObject packageJson(JsonObject pkg) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(pkg.get("id").getAsInt()));
        o.addProperty("name", b.str(pkg, "name"));
        o.addProperty("currency", b.str(pkg, "currency"));
        o.addProperty("durationCode", b.str(pkg, "durationCode"));
        o.addProperty("salePrice", pkg.get("salePrice").getAsDouble());
        o.addProperty("listPrice", pkg.get("listPrice").getAsDouble());
        o.addProperty("packageMasterId", pkg.get("masterId").getAsInt());
        // a free trial only where the catalogue names a free-trial product for the package
        String trial = b.str(pkg.getAsJsonObject("parameters"), "googleInAppFreeTrailPackageCode");
        if (trial != null && !trial.isEmpty()) o.addProperty("freeTrial", "0");
        boolean mine = b.current != null && subscribed(pkg);
        o.addProperty("isSubscribed", mine);
        o.addProperty("selectable", !mine);
        for (JsonObject p : b.activePackages(b.current)) {
            if (p.get("id").getAsInt() == pkg.get("id").getAsInt()) o.addProperty("expiryDate", String.valueOf(p.get("expiryDate").getAsLong()));
        }
        JsonObject attrs = new JsonObject();
        attrs.add("currencySymbol", value(b.str(pkg, "currencySymbol")));
        attrs.add("discountTag", value(pkg.get("listPrice").getAsDouble() > pkg.get("salePrice").getAsDouble() ? "Save "
                + Math.round(100 - 100 * pkg.get("salePrice").getAsDouble() / pkg.get("listPrice").getAsDouble()) + "%" : ""));
        attrs.add("taxInfoTag", value("Prices include tax"));
        o.add("attributes", attrs);
        o.add("parameters", pkg.get("parameters"));
        JsonObject features = new JsonObject();
        for (JsonElement f : pkg.getAsJsonArray("features")) features.addProperty(f.getAsString(), "true");
        o.add("features", features);
        return o;
    }

    private static JsonObject value(String v) {
        JsonObject o = new JsonObject();
        o.addProperty("value", v);
        return o;
    }

    /** Plans grouped by package master, with the durations and features the catalogue lists. */
    private JsonObject generic(List<JsonObject> pkgs) {
        JsonObject plans = b.cat.getAsJsonObject("plans");
        JsonArray responses = new JsonArray();
        for (JsonElement me : plans.getAsJsonArray("masters")) {
            JsonObject master = me.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject p : pkgs) if (p.get("masterId").getAsInt() == master.get("id").getAsInt()) list.add(packageJson(p));
            if (list.size() == 0) continue;
            JsonObject info = new JsonObject();
            info.add("master", master);
            info.add("packages", list);
            JsonObject resp = new JsonObject();
            resp.add("packageInfo", info);
            resp.add("supportedGateway", gateways(plans));
            responses.add(resp);
        }
        JsonObject g = new JsonObject();
        g.addProperty("title", b.str(plans, "title"));
        g.addProperty("description", b.str(plans, "description"));
        g.addProperty("defaultDuration", b.str(plans, "defaultDuration"));
        g.addProperty("defaultPackageMasterId", plans.getAsJsonArray("masters").get(0).getAsJsonObject().get("id").getAsInt());
        g.add("durations", plans.get("durations"));
        g.add("features", plans.get("features"));
        g.add("packageResponse", responses);
        return g;
    }

    private List<JsonObject> allPackages() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.cat.getAsJsonArray("packages")) out.add(e.getAsJsonObject());
        return out;
    }

    public void getPackagesGeneric(String durationCode, Object a, Object c, PaymentCallback cb) {
        ok(cb, b.as(generic(allPackages()), PackageGeneric.class));
    }

    /** Packages other than the ones the user has (upgrade true: only dearer ones). */
    public void getPackagesToUpgradeDowngrade(String durationCode, boolean upgrade, Object unused, PaymentCallback cb) {
        if (!signedIn(cb)) return;
        double paying = 0;
        for (JsonObject p : b.activePackages(b.current)) paying = Math.max(paying, b.findPackage(p.get("id").getAsInt()).get("salePrice").getAsDouble());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : allPackages()) {
            if (subscribed(p)) continue;
            if (!upgrade || p.get("salePrice").getAsDouble() > paying) out.add(p);
        }
        ok(cb, b.as(generic(out), PackageGeneric.class));
    }

    private List<JsonObject> forContent(String path) {
        JsonObject item = b.item(path);
        List<JsonObject> out = new ArrayList<>();
        if (item != null) for (JsonObject p : allPackages()) if (covers(p, item)) out.add(p);
        return out;
    }

    public void getPackagesForContentV2(String path, int count, PaymentCallback cb) {
        if (b.item(path) == null) {
            fail(cb, 404, "No content at " + path);
            return;
        }
        ok(cb, b.as(generic(forContent(path)), PackageGeneric.class));
    }

    public void getPackagesForContentWithContentInfo(String path, int count, PaymentCallback cb) {
        if (b.item(path) == null) {
            fail(cb, 404, "No content at " + path);
            return;
        }
        JsonObject g = generic(forContent(path));
        List<PackagesV2> out = new ArrayList<>();
        for (JsonElement r : g.getAsJsonArray("packageResponse")) {
            JsonArray ids = new JsonArray();
            for (JsonElement p : r.getAsJsonObject().getAsJsonObject("packageInfo").getAsJsonArray("packages")) {
                JsonObject id = new JsonObject();
                id.add("id", p.getAsJsonObject().get("id"));
                ids.add(id);
            }
            JsonObject info = new JsonObject();
            info.add("packages", ids);
            JsonObject v2 = new JsonObject();
            v2.add("packageInfo", info);
            out.add(b.as(v2, PackagesV2.class));
        }
        ok(cb, out);
    }

    public void getActivePackages(PaymentCallback cb) {
        if (!signedIn(cb)) return;
        List<ActivePackagesResponse> out = new ArrayList<>();
        for (JsonObject p : b.activePackages(b.current)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", b.str(p, "name"));
            o.addProperty("gateway", b.str(p, "gateway"));
            o.addProperty("expiryDate", p.get("expiryDate").getAsLong());
            o.addProperty("packageType", b.str(p, "packageType"));
            o.addProperty("isRecurring", false);
            o.addProperty("recurring", false);
            o.addProperty("isUnSubscribed", false);
            out.add(b.as(o, ActivePackagesResponse.class));
        }
        ok(cb, out);
    }

    // ---------------------------------------------------------------- orders

    /** An order for {packages, gateway}: it waits for a payment that cannot come here. */
    public void getOrderId(JSONObject request, PaymentCallback cb) {
        if (!signedIn(cb)) return;
        String ids = request.optString("packages");
        List<JsonObject> pkgs = new ArrayList<>();
        for (String id : ids.split(",")) {
            try {
                JsonObject p = b.findPackage(Integer.parseInt(id.trim()));
                if (p != null) pkgs.add(p);
            } catch (NumberFormatException ignored) {
            }
        }
        if (pkgs.isEmpty()) {
            fail(cb, -1, "No such package: " + ids);
            return;
        }
        double amount = 0;
        for (JsonObject p : pkgs) amount += p.get("salePrice").getAsDouble();
        String orderId = "order-" + b.newId();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("userId", b.current.get("userId").getAsInt());
        order.addProperty("gateway", request.optString("gateway"));
        order.addProperty("planName", b.str(pkgs.get(0), "name"));
        order.addProperty("amount", amount);
        order.addProperty("currency", b.str(pkgs.get(0), "currency"));
        order.addProperty("created", System.currentTimeMillis());
        b.orders.put(orderId, order);
        JsonObject params = new JsonObject();
        params.addProperty("amount", String.valueOf(amount));
        params.addProperty("msg1", "Pay " + b.str(pkgs.get(0), "currencySymbol") + amount + " for " + b.str(pkgs.get(0), "name"));
        params.addProperty("msg2", "Scan the code or open " + b.str(b.configs(), "siteURL") + " to pay");
        params.addProperty("msg3", "Order " + orderId);
        JsonObject out = new JsonObject();
        out.addProperty("orderId", orderId);
        out.add("targetParams", params);
        ok(cb, b.as(out, OrderIdResponse.class));
    }

    /** PENDING until the order's time runs out, then FAILED: no payment reaches this backend. */
    public void getOrderStatus(String orderId, PaymentCallback cb) {
        JsonObject order = b.orders.get(orderId);
        if (order == null) {
            fail(cb, 404, "No order " + orderId);
            return;
        }
        long timeout = Long.parseLong(b.str(b.configs(), "paymentTimeout")) * 1000L;
        boolean expired = System.currentTimeMillis() - order.get("created").getAsLong() > timeout;
        JsonObject params = new JsonObject();
        params.addProperty("msg1", expired ? "The payment did not go through." : "Waiting for your payment.");
        params.addProperty("msg2", b.str(order, "planName"));
        params.addProperty("msg3", "Order " + orderId);
        JsonObject out = new JsonObject();
        out.addProperty("status", expired ? "FAILED" : "PENDING");
        out.addProperty("message", expired ? "The payment did not go through." : "Waiting for your payment.");
        out.addProperty("planName", b.str(order, "planName"));
        out.addProperty("gateway", b.str(order, "gateway"));
        out.addProperty("userId", String.valueOf(order.get("userId").getAsInt()));
        out.addProperty("startTime", String.valueOf(order.get("created").getAsLong()));
        out.addProperty("expiryDate", "");
        JsonArray images = new JsonArray();
        images.add(b.imageUrl);
        out.add("images", images);
        out.add("targetParams", params);
        ok(cb, b.as(out, OrderStatusResponse.class));
    }

    /** Changing plan needs a current package; it makes an order for the new one. */
    public void upgradePackage(JSONObject request, PaymentCallback cb) {
        if (!signedIn(cb)) return;
        if (b.activePackages(b.current).isEmpty()) {
            fail(cb, -1, "You have no package to change.");
            return;
        }
        getOrderId(request, cb);
    }

    public void changePackage(JSONObject request, PaymentCallback cb) { upgradePackage(request, cb); }

    // ---------------------------------------------------------------- vouchers and receipts

    /** A voucher of the catalogue (none shipped; a test may add one) activates its package once; -1 unknown code, -2 already used. */
    public void redeemVoucher(String code, String unused, PaymentCallback cb) {
        if (!signedIn(cb)) return;
        for (JsonElement e : b.cat.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (!b.str(v, "code").equalsIgnoreCase(code == null ? "" : code.trim())) continue;
            if (v.has("redeemedBy")) {
                fail(cb, -2, "This voucher has already been used.");
                return;
            }
            v.addProperty("redeemedBy", b.current.get("userId").getAsInt());
            JsonObject pkg = b.activate(b.current, b.findPackage(v.get("packageId").getAsInt()), "voucher");
            JsonObject out = new JsonObject();
            out.addProperty("status", "success");
            out.addProperty("message", b.str(pkg, "name") + " is active until " + new java.util.Date(pkg.get("expiryDate").getAsLong()));
            ok(cb, b.as(out, RedeemStatus.class));
            return;
        }
        fail(cb, -1, "This voucher code is not valid.");
    }

    /** Amazon receipts are kept, but nothing here can verify them with Amazon, so no package follows. */
    public void updateAmazonInAppReceipts(JSONObject purchase, PaymentCallback cb) {
        if (!signedIn(cb)) return;
        b.receipts.add(b.gson.fromJson(purchase.toString(), JsonObject.class));
        fail(cb, -1, "The purchase receipt could not be verified.");
    }

    /** Purchase details sent for the record. */
    public void sendPurchaseRequestDetails(JSONObject details, PaymentCallback cb) {
        b.receipts.add(b.gson.fromJson(details.toString(), JsonObject.class));
        ok(cb, "Recorded");
    }

    /** The catalogue's gateways that serve this box's device type (a gateway naming no devices serves all). */
    private JsonArray gateways(JsonObject plans) {
        JsonArray out = new JsonArray();
        for (JsonElement e : plans.getAsJsonArray("gateways")) {
            JsonArray devices = e.getAsJsonObject().getAsJsonArray("devices");
            if (devices == null || devices.contains(new com.google.gson.JsonPrimitive(b.device))) out.add(e);
        }
        return out;
    }
}
