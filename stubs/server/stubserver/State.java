/*
 * Stand-in for the app's backend servers (and the SMS gateway): the data and the business rules,
 * held in memory and seeded from /seed.json. Not the real backend. Every caller holds the lock of
 * this object (StubServer serialises requests on it).
 */
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class State {

    /** A refused request: becomes the reply {code, msg}. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int NOT_LOGGED_IN = -10401;
    static final int NOT_AUTHENTICATED = -10415;
    static final int PAGE_SIZE = 10;
    static final String[] STATUS_NAMES = {"待付款", "已付款", "待取车", "已取消", "用车中", "已完成"};

    // ---- seed shapes (field names = keys of seed.json) and live records ----
    static class Update { int versionCode; String versionName; String description; }
    static class Fees { double sxf, jbbxfPerDay, bjmpxPerDay, hhxPerDay, ydhcf, cash, rulesMoney, companyDiscount, confirmHours; }
    static class User { String mobile, password, name, realName, userTypeCode, userTypeName, companyId, wallet, registerId, loginTime; double credit; }
    static class Coupon { int couponId; String mobile; double fee; boolean used; }
    static class City { int cityId; String cityName, letter; boolean hot; }
    static class Store { int storeId, cityId; String storeName, address; double longitude, latitude; }
    static class Brand { int branchId; String brand, letter, img; }
    static class CarTypeFilter { String carType, name; }
    static class PriceArea { String priceArea, name; double min, max; }
    static class CarType { int carTypeId, branchId; String name, carType, img, van, pailiang, space, amt; double hour_fee, day_fee, month_fee; boolean hot; List<Integer> stores; }
    static class Ad { String img, link; }
    static class Company { String companyId, companyName, repo; List<Integer> stores; }
    static class Message { String id, mobile, type, fkId, content, status; }
    static class Unpaid { String costId, mobile, orderno, reason, desc, score, create_time, status; double money; }
    static class StubGroup { String id, name, address, serviceTime, stubGroupType; int cityId; double lng, lat, electricFee, serviceFee; List<String> dc, ac; }
    static class SeedCharge { String mobile, stubId, payStatus; long startAfterMinutes, minutes; }
    static class SeedOrder { String mobile; int carTypeId, rentType, storeId, rStoreId, status; long startAfterHours, endAfterHours; boolean bjmpx, hhx; }

    static class Seed {
        String csTel;
        Update update;
        Fees fees;
        List<User> users;
        List<Coupon> coupons;
        List<City> cities;
        List<Store> stores;
        List<Brand> brands;
        List<CarTypeFilter> carTypeFilters;
        List<PriceArea> priceAreas;
        List<CarType> carTypes;
        List<Ad> ads;
        Company company;
        List<Message> messages;
        List<Unpaid> unpaid;
        List<StubGroup> stubGroups;
        List<SeedCharge> chargeOrders;
        List<SeedOrder> orders;
    }

    /** One end of a rental: a store (type 0) or a delivery address (type 1). */
    static class Place { int type, cityId, storeId; String address; double lat, lng; long time; }

    /** Fee items of one rental, each rounded to 2 decimals. */
    static class Fee { double rent, sxf, ydhcf, bjmpx, jbbxf, hhx, cash, rules; }

    static class Photo { String id; byte[] data; String contentType; }

    static class Order {
        String orderno, mobile, companyId, affirmTime = "", finishTime = "", pickupCode, returnCode, payType = "";
        int carTypeId, rentType, status;
        boolean hhx, bjmpx;
        Place g, r;
        Fee fee;
        double total, paidByCredit;
        long created;
        List<Photo> photos = new ArrayList<>();
    }

    static class ChargeOrder { String id, mobile, stubId, groupId, payStatus, endInfo = ""; long start, end; }

    /** A payment waiting for the gateway (online payType 2). */
    static class Tran { String id, mobile, kind, ref, rtime; double amount; boolean paid; }

    static class Sms { String code; long expires; }

    // ---- state ----
    final Seed seed;
    final List<User> users;
    final Map<String, String> tokens = new HashMap<>();      // userToken -> mobile
    final Map<String, String> xxcdTokens = new HashMap<>();  // charging partner token -> mobile
    final Map<String, Sms> sms = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Message> messages;
    final List<ChargeOrder> charges = new ArrayList<>();
    final Map<String, Tran> trans = new HashMap<>();
    final Update update;
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    State() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /seed.json from the classpath", e);
        }
        users = seed.users;
        messages = seed.messages;
        update = seed.update;
        for (Message m : messages) m.id = next();
        for (Unpaid u : seed.unpaid) u.status = "0";
        long now = now();
        for (SeedOrder s : seed.orders) {
            Order o = newOrder(user(s.mobile), carType(s.carTypeId), s.rentType,
                    storePlace(s.storeId, now + s.startAfterHours * 3600_000L),
                    storePlace(s.rStoreId, now + s.endAfterHours * 3600_000L), s.hhx, s.bjmpx, null);
            o.status = s.status;
            o.payType = "1";
            if (s.status >= 2 && s.status != 3) o.affirmTime = fmt(o.g.time - 86400_000L);
            if (s.status == 5) o.finishTime = fmt(o.r.time);
            message(o.mobile, "2", o.orderno, "您的订单" + o.orderno + "当前状态：" + STATUS_NAMES[o.status]);
        }
        for (SeedCharge s : seed.chargeOrders) {
            ChargeOrder c = startCharge(user(s.mobile), s.stubId, now + s.startAfterMinutes * 60_000L);
            c.end = c.start + s.minutes * 60_000L;
            c.endInfo = "充电完成";
            c.payStatus = s.payStatus;
        }
    }

    // ---- helpers ----
    long now() { return System.currentTimeMillis(); }

    String next() { return String.valueOf(++seq); }

    String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(t); }

    static long parseTime(String s) {
        if (s == null) throw new Fail(1, "时间不能为空");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        f.setLenient(false);
        try {
            return f.parse(s.trim()).getTime();
        } catch (ParseException e) {
            throw new Fail(1, "时间格式错误: " + s);
        }
    }

    static double round2(double v) { return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue(); }

    static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180, a = Math.sin((lat2 - lat1) * p / 2), b = Math.sin((lng2 - lng1) * p / 2);
        return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * p) * Math.cos(lat2 * p) * b * b));
    }

    // ---- lookups ----
    User user(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** The user a token belongs to, or a refusal that sends the app to its login screen. */
    User auth(String token) {
        String mobile = token == null ? null : tokens.get(token);
        if (mobile == null) throw new Fail(NOT_LOGGED_IN, "请先登录");
        return user(mobile);
    }

    City city(int id) {
        for (City c : seed.cities) if (c.cityId == id) return c;
        return null;
    }

    City cityByName(String name) {
        if (name == null) return null;
        String n = name.trim().replaceAll("市$", "");
        for (City c : seed.cities) if (c.cityName.replaceAll("市$", "").equals(n)) return c;
        return null;
    }

    Store store(int id) {
        for (Store s : seed.stores) if (s.storeId == id) return s;
        return null;
    }

    List<Store> stores(int cityId) {
        List<Store> l = new ArrayList<>();
        for (Store s : seed.stores) if (s.cityId == cityId) l.add(s);
        return l;
    }

    CarType carType(int id) {
        for (CarType c : seed.carTypes) if (c.carTypeId == id) return c;
        throw new Fail(1, "车型不存在");
    }

    boolean carInCity(CarType c, int cityId) {
        for (int id : c.stores) if (store(id) != null && store(id).cityId == cityId) return true;
        return false;
    }

    Order order(User u, String orderno) {
        for (Order o : orders) if (o.orderno.equals(orderno) && o.mobile.equals(u.mobile)) return refresh(o);
        throw new Fail(1, "订单不存在");
    }

    List<Order> orders(User u) {
        List<Order> l = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i).mobile.equals(u.mobile)) l.add(refresh(orders.get(i)));
        return l;
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ---- users, SMS gateway, tokens ----
    String issueSmsCode(String mobile) {
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) throw new Fail(1, "手机号格式不正确");
        if (user(mobile) != null) throw new Fail(1, "该手机号已注册");
        Sms s = new Sms();
        s.code = randomDigits(6);
        s.expires = now() + 10 * 60_000L;
        sms.put(mobile, s);
        // No message leaves the process: the code only goes to standard output and back to the
        // caller, whereas a real SMS gateway would deliver it to the phone.
        System.out.println("[stubserver] SMS to " + mobile + ": 验证码 " + s.code + " (10分钟内有效)");
        return s.code;
    }

    void register(String mobile, String password, String code) {
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) throw new Fail(1, "手机号格式不正确");
        if (user(mobile) != null) throw new Fail(1, "该手机号已注册");
        Sms s = sms.get(mobile);
        if (s == null || code == null || !s.code.equals(code.trim())) throw new Fail(1, "验证码错误");
        if (s.expires < now()) throw new Fail(1, "验证码已过期");
        if (password == null || password.length() < 6) throw new Fail(1, "密码至少6位");
        sms.remove(mobile);
        User u = new User();
        u.mobile = mobile;
        u.password = password;
        u.name = mobile.substring(0, 3) + "****" + mobile.substring(7);
        u.realName = "";
        u.userTypeCode = "0";
        u.userTypeName = "个人会员";
        u.wallet = "0.00";
        users.add(u);
    }

    String login(String mobile, String password, String registerId) {
        User u = user(mobile);
        if (u == null) throw new Fail(1, "该手机号未注册");
        if (!u.password.equals(password)) throw new Fail(1, "密码错误");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, mobile);
        u.registerId = registerId;
        u.loginTime = fmt(now());
        return token;
    }

    // ---- fees ----
    Place storePlace(int storeId, long time) {
        Store s = store(storeId);
        if (s == null) throw new Fail(1, "门店不存在");
        Place p = new Place();
        p.cityId = s.cityId;
        p.storeId = s.storeId;
        p.address = s.storeName;
        p.lat = s.latitude;
        p.lng = s.longitude;
        p.time = time;
        return p;
    }

    /** Rent units of a period: hours (rentType 1), days (2) or 30-day months (3), at least one. */
    static long units(int rentType, long ms) {
        long minutes = Math.max(1, ms / 60_000L);
        long per = rentType == 1 ? 60 : rentType == 3 ? 30 * 1440 : 1440;
        return Math.max(1, (minutes + per - 1) / per);
    }

    static double unitPrice(CarType c, int rentType) {
        return rentType == 1 ? c.hour_fee : rentType == 3 ? c.month_fee : c.day_fee;
    }

    Fee fee(CarType c, int rentType, long start, long end, boolean otherStore, boolean company) {
        if (end <= start) throw new Fail(1, "还车时间须晚于取车时间");
        Fees f = seed.fees;
        long days = units(2, end - start);
        Fee x = new Fee();
        x.rent = round2(units(rentType, end - start) * unitPrice(c, rentType) * (company ? f.companyDiscount : 1));
        x.sxf = round2(f.sxf);
        x.ydhcf = otherStore ? round2(f.ydhcf) : 0;
        x.jbbxf = round2(days * f.jbbxfPerDay);
        x.bjmpx = round2(days * f.bjmpxPerDay);
        x.hhx = round2(days * f.hhxPerDay);
        x.cash = company ? 0 : round2(f.cash);
        x.rules = company ? 0 : round2(f.rulesMoney);
        return x;
    }

    static double total(Fee x, boolean hhx, boolean bjmpx) {
        return round2(x.cash + (bjmpx ? x.bjmpx : 0) + (hhx ? x.hhx : 0) + x.jbbxf + x.rules + x.rent + x.sxf + x.ydhcf);
    }

    boolean isCompany(User u, String companyId) {
        return u.companyId != null && u.companyId.equals(companyId);
    }

    /** Price of extending an order to rtime: rent and the order's insurances for the extra time. */
    double renewFee(Order o, long rtime) {
        if (o.status != 1 && o.status != 2 && o.status != 4) throw new Fail(1, "当前订单状态不可续租");
        if (rtime <= o.r.time) throw new Fail(1, "续租时间须晚于原还车时间");
        Fee x = fee(carType(o.carTypeId), o.rentType, o.r.time, rtime, false, o.companyId != null);
        return round2(x.rent + x.jbbxf + (o.bjmpx ? x.bjmpx : 0) + (o.hhx ? x.hhx : 0));
    }

    // ---- orders ----
    Order newOrder(User u, CarType c, int rentType, Place g, Place r, boolean hhx, boolean bjmpx, String companyId) {
        Order o = new Order();
        o.orderno = "XZ" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now()) + next();
        o.mobile = u.mobile;
        o.carTypeId = c.carTypeId;
        o.rentType = rentType;
        o.g = g;
        o.r = r;
        o.hhx = hhx;
        o.bjmpx = bjmpx;
        o.companyId = companyId;
        o.fee = fee(c, rentType, g.time, r.time, g.storeId != r.storeId, companyId != null);
        o.total = total(o.fee, hhx, bjmpx);
        o.created = now();
        orders.add(o);
        return o;
    }

    /** A paid order is confirmed by its store once the pick-up time is within fees.confirmHours. */
    Order refresh(Order o) {
        if (o.status == 1 && o.g.time - now() <= seed.fees.confirmHours * 3600_000L) {
            o.status = 2;
            o.affirmTime = fmt(now());
            message(o.mobile, "2", o.orderno, "您的订单" + o.orderno + "已由门店确认，请按时取车");
        }
        return o;
    }

    void cancel(Order o) {
        if (o.status != 0 && o.status != 1 && o.status != 2) throw new Fail(1, "当前订单状态不可取消");
        String refund = "";
        if (o.paidByCredit > 0) {
            user(o.mobile).credit += o.paidByCredit;
            refund = "，已退回额度" + money(o.paidByCredit) + "元";
            o.paidByCredit = 0;
        }
        o.status = 3;
        trans.values().removeIf(t -> !t.paid && t.ref.equals(o.orderno));
        message(o.mobile, "2", o.orderno, "您的订单" + o.orderno + "已取消" + refund);
    }

    String qrCode(Order o, boolean pickup) {
        if (pickup && o.status != 2) throw new Fail(1, "订单当前不可取车");
        if (!pickup && o.status != 4) throw new Fail(1, "订单当前不可还车");
        if (pickup && o.pickupCode == null) o.pickupCode = "QC" + o.orderno + randomDigits(4);
        if (!pickup && o.returnCode == null) o.returnCode = "HC" + o.orderno + randomDigits(4);
        return pickup ? o.pickupCode : o.returnCode;
    }

    boolean knownQr(String code) {
        for (Order o : orders) if (code.equals(o.pickupCode) || code.equals(o.returnCode)) return true;
        return false;
    }

    /** What the store's scanner does with a QR code shown by the app: hand the car over or take it back. */
    Order scan(String code) {
        for (Order o : orders) {
            if (code != null && code.equals(o.pickupCode) && o.status == 2) {
                o.status = 4;
                message(o.mobile, "2", o.orderno, "您已取车，订单" + o.orderno + "开始用车");
                return o;
            }
            if (code != null && code.equals(o.returnCode) && o.status == 4) {
                o.status = 5;
                o.finishTime = fmt(now());
                message(o.mobile, "2", o.orderno, "您已还车，订单" + o.orderno + "已完成");
                return o;
            }
        }
        throw new Fail(1, "二维码无效或已使用");
    }

    Order inUse(User u) {
        for (Order o : orders(u)) if (o.status == 4) return o;
        throw new Fail(1, "您当前没有使用中的车辆");
    }

    Photo photo(String id) {
        for (Order o : orders) for (Photo p : o.photos) if (p.id.equals(id)) return p;
        return null;
    }

    void deletePhoto(User u, String id) {
        for (Order o : orders(u)) {
            for (Photo p : o.photos) {
                if (p.id.equals(id)) {
                    o.photos.remove(p);
                    return;
                }
            }
        }
        throw new Fail(1, "图片不存在");
    }

    // ---- payments ----
    Coupon coupon(User u) {
        for (Coupon c : seed.coupons) if (c.mobile.equals(u.mobile) && !c.used) return c;
        return null;
    }

    /**
     * Pays amount for (kind, ref): payType "1" takes it from the user's credit line at once,
     * payType "2" opens a transaction that completes when the payment gateway reports it paid.
     * Returns the transaction (id "" when already paid).
     */
    Tran pay(User u, String kind, String ref, double amount, String payType, String couponId, String rtime) {
        Coupon c = null;
        if (couponId != null && !couponId.isEmpty() && !couponId.equals("0")) {
            for (Coupon x : seed.coupons) if (String.valueOf(x.couponId).equals(couponId) && x.mobile.equals(u.mobile) && !x.used) c = x;
            if (c == null) throw new Fail(1, "优惠券不可用");
        }
        double due = round2(Math.max(0, amount - (c == null ? 0 : c.fee)));
        Tran t = new Tran();
        t.mobile = u.mobile;
        t.kind = kind;
        t.ref = ref;
        t.rtime = rtime;
        t.amount = due;
        if ("1".equals(payType)) {
            if (u.realName == null || u.realName.isEmpty()) throw new Fail(NOT_AUTHENTICATED, "请先完成实名认证");
            if (u.credit < due) throw new Fail(1, "可用额度不足");
            u.credit = round2(u.credit - due);
            t.id = "";
            if (c != null) c.used = true;
            settle(t, true);
        } else if ("2".equals(payType)) {
            t.id = "T" + now() + next();
            trans.put(t.id, t);
            if (c != null) c.used = true;
            System.out.println("[stubserver] payment " + t.id + " opened: " + money(due) + " for " + kind + " " + ref);
        } else {
            throw new Fail(1, "请选择支付方式");
        }
        return t;
    }

    /** The payment gateway reports a transaction paid (only tests do this: billing answers unpaid). */
    boolean completePayment(String id) {
        Tran t = trans.get(id);
        if (t == null || t.paid) return false;
        settle(t, false);
        return true;
    }

    private void settle(Tran t, boolean byCredit) {
        t.paid = true;
        if (t.kind.equals("order")) {
            for (Order o : orders) {
                if (o.orderno.equals(t.ref) && o.status == 0) {
                    o.status = 1;
                    o.total = t.amount;
                    o.payType = byCredit ? "1" : "2";
                    if (byCredit) o.paidByCredit = t.amount;
                    message(o.mobile, "2", o.orderno, "您的订单" + o.orderno + "已支付" + money(t.amount) + "元");
                    refresh(o);
                }
            }
        } else if (t.kind.equals("renew")) {
            for (Order o : orders) {
                if (o.orderno.equals(t.ref)) {
                    o.r.time = parseTime(t.rtime);
                    o.total = round2(o.total + t.amount);
                    if (byCredit) o.paidByCredit = round2(o.paidByCredit + t.amount);
                    message(o.mobile, "2", o.orderno, "您的订单" + o.orderno + "已续租至" + t.rtime);
                }
            }
        } else if (t.kind.equals("unpaid")) {
            for (Unpaid x : seed.unpaid) if (x.costId.equals(t.ref)) x.status = "1";
        } else if (t.kind.equals("charge")) {
            for (ChargeOrder c : charges) if (c.id.equals(t.ref)) c.payStatus = "2";
        }
    }

    // ---- unpaid items ----
    List<Unpaid> unpaid(User u) {
        List<Unpaid> l = new ArrayList<>();
        for (Unpaid x : seed.unpaid) if (x.mobile.equals(u.mobile) && x.status.equals("0")) l.add(x);
        return l;
    }

    Unpaid unpaidItem(User u, String costId) {
        for (Unpaid x : unpaid(u)) if (x.costId.equals(costId)) return x;
        throw new Fail(1, "该款项不存在或已支付");
    }

    // ---- messages ----
    void message(String mobile, String type, String fkId, String content) {
        Message m = new Message();
        m.id = next();
        m.mobile = mobile;
        m.type = type;
        m.fkId = fkId;
        m.content = content;
        m.status = "0";
        messages.add(m);
    }

    List<Message> messages(User u) {
        List<Message> l = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) if (messages.get(i).mobile.equals(u.mobile)) l.add(messages.get(i));
        return l;
    }

    int unread(User u) {
        int n = 0;
        for (Message m : messages(u)) if (m.status.equals("0")) n++;
        return n;
    }

    void read(User u, String id) {
        for (Message m : messages(u)) {
            if (m.id.equals(id)) {
                m.status = "1";
                return;
            }
        }
        throw new Fail(1, "消息不存在");
    }

    // ---- charging ----
    StubGroup groupOf(String stubId) {
        for (StubGroup g : seed.stubGroups) if (g.dc.contains(stubId) || g.ac.contains(stubId)) return g;
        return null;
    }

    boolean busy(String stubId) {
        for (ChargeOrder c : charges) if (c.stubId.equals(stubId) && c.payStatus.equals("0")) return true;
        return false;
    }

    ChargeOrder startCharge(User u, String stubId, long start) {
        StubGroup g = groupOf(stubId);
        if (g == null) throw new Fail(1, "充电桩不存在");
        if (busy(stubId)) throw new Fail(1, "该充电桩正在使用中");
        for (ChargeOrder c : charges) {
            if (c.mobile.equals(u.mobile) && c.payStatus.equals("0")) throw new Fail(1, "您有正在进行的充电订单");
        }
        ChargeOrder c = new ChargeOrder();
        c.id = next();
        c.mobile = u.mobile;
        c.stubId = stubId;
        c.groupId = g.id;
        c.start = start;
        c.payStatus = "0";
        charges.add(c);
        return c;
    }

    ChargeOrder charge(User u, String id) {
        for (ChargeOrder c : charges) if (c.id.equals(id) && c.mobile.equals(u.mobile)) return c;
        throw new Fail(1, "充电订单不存在");
    }

    List<ChargeOrder> charges(User u) {
        List<ChargeOrder> l = new ArrayList<>();
        for (int i = charges.size() - 1; i >= 0; i--) if (charges.get(i).mobile.equals(u.mobile)) l.add(charges.get(i));
        return l;
    }

    void stopCharge(ChargeOrder c) {
        if (!c.payStatus.equals("0")) throw new Fail(1, "充电已结束");
        c.end = now();
        c.endInfo = "用户主动停止";
        c.payStatus = "1";
    }

    /** DC stubs deliver 60 kW, AC stubs 7 kW. */
    double kw(ChargeOrder c) { return groupOf(c.stubId).dc.contains(c.stubId) ? 60 : 7; }

    long chargeMinutes(ChargeOrder c) { return Math.max(0, ((c.end > 0 ? c.end : now()) - c.start) / 60_000L); }

    double kwh(ChargeOrder c) { return round2(kw(c) * chargeMinutes(c) / 60.0); }

    double chargeFee(ChargeOrder c) {
        StubGroup g = groupOf(c.stubId);
        return round2(round2(kwh(c) * g.electricFee) + round2(kwh(c) * g.serviceFee));
    }
}
