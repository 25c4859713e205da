/*
 * Stand-in for the app's backend servers (and the SMS gateway): the routes of the app's older
 * version (/user, /rent1, /account, /charge, /app), computed from the request and stored state:
 * the shared users, cities, stores and car types of seed.json plus the older version's own data from
 * seed-old.json. Not the real backend.
 */
package stubserver;

import com.google.gson.Gson;
import stubserver.State.Fail;
import stubserver.State.User;
import stubserver.StubServer.Env;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older API. Every path is served under any of the bases the older code names ({@code ""},
 * {@code /lovecar/api/v1}, {@code /service/Api/v1}). Requests are form or multipart POSTs; replies are
 * {@code {"code":0,"msg":..,"data":..}} (code 0 = success, 1 = refused with the reason in msg,
 * -10401 = not logged in); all values are strings, times are Unix seconds.
 * <p>
 * Session: a request without a known {@code PHPSESSID} cookie gets a new one (Set-Cookie); login binds it
 * to the user. A request is the user's when its {@code user_token} (with a matching {@code user_unid}, if
 * sent) came from a login, or else when its PHPSESSID session is logged in.
 * Login compares {@code user_pwd} with the MD5 hex of the password (PasswordHasher on the client).
 * <p>
 * Payments ({@code /account/pay_dealing}): pay_type "0" takes the amount from the wallet at once; any
 * other pay type opens an online transaction that stays unpaid until a test calls
 * {@link StubServer#completePayment} with its {@code transaction_id} ({@link StubServer#pendingPayment} finds it by the order's dealing_id). A charge order (named by its dealing_id, or by
 * its charger's code for the user's unpaid one there) is prepaid: its
 * sum becomes the amount paid (the client's pay_amount); a rental order must be paid its sum_price. Rental orders: 0 unpaid → 1 booked
 * (paid) → 3 renting (from the start time) → 6 deposit pending (from the end time) → 7 done (depositDays
 * later, the deposit less extension charges goes back to the wallet); 2 cancelled (an unpaid order also
 * lapses at its start time). Charge orders: 0 unpaid → 1 in progress (paid) → 2 done (end time); 3 cancelled.
 */
class OldApi {

    static final String[] BASES = {"", "/lovecar/api/v1", "/service/Api/v1"};

    // ---- seed-old.json shapes ----
    static class Qual { String status, real_name, mobile_phone, alipay, card, create_time, id; Map<String, String> pics = new LinkedHashMap<>(); }
    static class Card { String id, real_name, card_num, mphone; }
    static class SeedUser { String mobile, nickname, email, creditLevel, creditLevelEn, driverType; Qual qualification; List<Card> cards; }
    static class SeedPay { String mobile, dealing_type, pay_type, pay_amount, subject; long afterHours; }
    static class SeedSub { String mobile, rent_id, charge_role, status; long startAfterHours, endAfterHours; }
    static class SeedCharge { String mobile, identify, area_name, sum_money, status; long startAfterHours, hours; }
    static class Addr { String mobile, id, invoice_title, user_name, user_mobile, area, address_detail, zipcode; }
    static class Seed {
        int depositDays;
        double doorFee;
        Map<String, String> plates, banks;
        List<String> colors;
        Map<String, String> tanks;
        List<SeedUser> users;
        List<SeedPay> payments;
        List<SeedSub> subscriptions;
        List<SeedCharge> chargeSubscriptions;
        List<Addr> addresses;
    }

    // ---- live records ----
    /** A car: one car type at one store. */
    static class Car { String rentId, carNo; State.CarType type; State.Store store; }

    /** Prices of renting a car for a period, with the chosen extras. */
    static class Quote { String role; long start, end; BigDecimal price, rent, deposit, forfeit, poundage, scratch, premium, franchise, door, take, repay, sum; }

    static class Sub {
        String id, mobile, status, reasonId, orderTime, payId;
        Car car;
        State.Store back;
        Quote q;
        Addr invoice;
        BigDecimal extra = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        boolean settled;
    }

    static class ChargeSub { String id, mobile, identify, area, status, payId; long start, end; BigDecimal sum; }

    /** A payment record (PaymentsObject); money_status "0" unpaid, "1" paid. */
    static class Pay { String id, mobile, dealingType, payType, subject, ref, tranId, status, time; BigDecimal amount; boolean applied; }

    static class Extra { SeedUser u; Qual q; List<Card> cards = new ArrayList<>(); String headPic = ""; }

    static class File { String type; byte[] data; }

    private final StubServer server;
    private final State st;
    private final Seed seed;
    private final Map<String, String> tokens = new HashMap<>();   // user_token -> mobile
    private final Map<String, String> sessions = new HashMap<>(); // PHPSESSID -> mobile ("" = not logged in)
    private final Map<String, Extra> extras = new HashMap<>();
    private final Map<String, File> files = new HashMap<>();
    private final Map<String, Car> cars = new LinkedHashMap<>();
    private final List<Sub> subs = new ArrayList<>();
    private final List<ChargeSub> chargeSubs = new ArrayList<>();
    private final List<Pay> pays = new ArrayList<>();
    private final List<Addr> addrs = new ArrayList<>();
    private final Map<String, Pay> testOrders = new HashMap<>();  // mobile -> open test_alipay payment
    private final Map<String, String> searchRoles = new HashMap<>(); // PHPSESSID -> charge_role of its last car search

    OldApi(StubServer server) {
        this.server = server;
        this.st = server.state;
        try (Reader in = new InputStreamReader(OldApi.class.getResourceAsStream("/seed-old.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /seed-old.json from the classpath", e);
        }
        for (State.CarType t : st.seed.carTypes) {
            for (int storeId : t.stores) {
                Car c = new Car();
                c.type = t;
                c.store = st.store(storeId);
                c.rentId = String.valueOf(storeId * 100 + t.carTypeId);
                c.carNo = seed.plates.getOrDefault(String.valueOf(c.store.cityId), "沪A") + c.rentId;
                cars.put(c.rentId, c);
            }
        }
        long now = st.now();
        for (SeedUser su : seed.users) {
            Extra x = extra(su.mobile);
            x.u = su;
            if (su.qualification != null) {
                x.q = su.qualification;
                x.q.id = st.next();
                x.q.create_time = secs(now - 30 * 86400_000L);
                for (String f : PICS) x.q.pics.put(f, server.abs("/img/" + f + "_" + su.mobile + ".png"));
            }
            for (Card c : su.cards) {
                c.id = st.next();
                x.cards.add(c);
            }
        }
        for (SeedPay p : seed.payments) {
            pay(p.mobile, p.dealing_type, p.pay_type, money(p.pay_amount), p.subject, null, now + p.afterHours * 3600_000L).status = "1";
        }
        for (SeedSub s : seed.subscriptions) {
            Car c = cars.get(s.rent_id);
            Sub o = subscribe(s.mobile, c, c.store, quote(c, s.charge_role, now + s.startAfterHours * 3600_000L,
                    now + s.endAfterHours * 3600_000L, false, false, false, false), now + s.startAfterHours * 3600_000L - 86400_000L);
            o.status = s.status;
            o.paid = o.q.sum;
            o.settled = s.status.equals("7");
        }
        for (SeedCharge s : seed.chargeSubscriptions) {
            ChargeSub c = new ChargeSub();
            c.id = "CD" + st.next();
            c.mobile = s.mobile;
            c.identify = s.identify;
            c.area = s.area_name;
            c.start = now + s.startAfterHours * 3600_000L;
            c.end = c.start + s.hours * 3600_000L;
            c.sum = money(s.sum_money);
            c.status = s.status;
            chargeSubs.add(c);
        }
        for (Addr a : seed.addresses) {
            a.id = st.next();
            addrs.add(a);
        }
    }

    static final String[] PICS = {"id_card_first", "id_card_second", "pic_drivers_first", "pic_drivers_second",
            "pic_drivinglicense_first", "pic_drivinglicense_second", "pic_person_first", "pic_person_second"};

    // ---- helpers ----
    static Map<String, Object> map(Object... kv) {
        return CurrentApi.map(kv);
    }

    static String secs(long ms) {
        return String.valueOf(ms / 1000);
    }

    static BigDecimal money(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            if (v.scale() > 2) throw new Fail(1, "金额最多两位小数");
            return v.setScale(2, RoundingMode.UNNECESSARY);
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(1, "金额格式不正确");
        }
    }

    static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String unid(String mobile) {
        return md5("unid:" + mobile).substring(0, 16);
    }

    private static String required(Req r, String name, String label) {
        String v = r.p(name);
        if (v == null || v.trim().isEmpty()) throw new Fail(1, "请填写" + label);
        return v.trim();
    }

    private static long time(Req r, String name) {
        try {
            return Long.parseLong(r.p(name).trim()) * 1000L;
        } catch (RuntimeException e) {
            throw new Fail(1, "时间格式不正确: " + name);
        }
    }

    private Extra extra(String mobile) {
        return extras.computeIfAbsent(mobile, k -> new Extra());
    }

    private BigDecimal wallet(User u) {
        return u.wallet == null || u.wallet.isEmpty() ? BigDecimal.ZERO.setScale(2) : new BigDecimal(u.wallet);
    }

    private void addWallet(User u, BigDecimal d) {
        u.wallet = wallet(u).add(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private String sendSms(String mobile) {
        State.Sms s = new State.Sms();
        s.code = st.randomDigits(6);
        s.expires = st.now() + 10 * 60_000L;
        st.sms.put(mobile, s);
        // Unlike a real SMS gateway, this sends nothing: the code is only written to standard
        // output, and it stays valid for ten minutes in the shared state.
        System.out.println("[stubserver] SMS to " + mobile + ": 验证码 " + s.code + " (10分钟内有效)");
        return s.code;
    }

    private void useSms(String mobile, String code) {
        State.Sms s = st.sms.get(mobile);
        if (s == null || code == null || !s.code.equals(code.trim())) throw new Fail(1, "验证码错误");
        if (s.expires < st.now()) throw new Fail(1, "验证码已过期");
        st.sms.remove(mobile);
    }

    private static void mobile(String m) {
        if (m == null || !m.matches("1[3-9]\\d{9}")) throw new Fail(1, "手机号格式不正确");
    }

    // ---- session and login ----
    private String session(Req r) {
        String set = r.reply.getFirst("Set-Cookie");
        if (set != null) return set.replaceAll("^PHPSESSID=([^;]*).*", "$1");
        String cookie = r.headers.getFirst("Cookie");
        if (cookie != null) {
            for (String kv : cookie.split(";")) {
                String[] p = kv.trim().split("=", 2);
                if (p.length == 2 && p[0].equals("PHPSESSID") && sessions.containsKey(p[1])) return p[1];
            }
        }
        String id = md5(st.now() + ":" + st.randomDigits(12)).substring(0, 26);
        sessions.put(id, "");
        r.reply.add("Set-Cookie", "PHPSESSID=" + id + "; path=/");
        return id;
    }

    private User user(Req r) {
        String t = r.p("user_token"), u = r.p("user_unid");
        String mobile = t == null ? null : tokens.get(t);
        if (mobile != null && u != null && !u.isEmpty() && !u.equals(unid(mobile))) mobile = null;
        if (mobile == null) mobile = sessions.get(session(r));
        if (mobile == null || mobile.isEmpty() || st.user(mobile) == null) throw new Fail(State.NOT_LOGGED_IN, "请先登录");
        return st.user(mobile);
    }

    private Map<String, Object> userInfo(User u, String token) {
        Extra x = extra(u.mobile);
        SeedUser s = x.u;
        return map("user_unid", unid(u.mobile), "user_token", token, "mphone", u.mobile, "name", u.realName == null || u.realName.isEmpty() ? u.name : u.realName,
                "nickname", s == null ? u.name : s.nickname, "email", s == null ? "" : s.email, "head_pic", x.headPic, "wallet", wallet(u).toPlainString(),
                "qualification_status", x.q == null ? "0" : x.q.status, "credit_level", s == null ? "1" : s.creditLevel,
                "credit_level_en", s == null ? "C" : s.creditLevelEn, "driver_type", s == null ? "0" : s.driverType);
    }

    private Env login(Req r, User u, String msg) {
        String token = md5(u.mobile + ":" + st.now() + ":" + st.randomDigits(12));
        tokens.put(token, u.mobile);
        sessions.put(session(r), u.mobile);
        return new Env(0, msg, userInfo(u, token));
    }

    // ---- payments ----
    private Pay pay(String mobile, String dealingType, String payType, BigDecimal amount, String subject, String ref, long time) {
        Pay p = new Pay();
        p.id = "P" + st.next();
        p.mobile = mobile;
        p.dealingType = dealingType;
        p.payType = payType;
        p.amount = amount;
        p.subject = subject;
        p.ref = ref;
        p.status = "0";
        p.time = secs(time);
        pays.add(p);
        return p;
    }

    /** Opens an online transaction for p (paid only when a test completes it). */
    private void online(Pay p) {
        State.Tran t = new State.Tran();
        t.id = "T" + st.now() + st.next();
        t.mobile = p.mobile;
        t.kind = "old";
        t.ref = p.ref == null ? p.id : p.ref;
        t.amount = p.amount.doubleValue();
        st.trans.put(t.id, t);
        p.tranId = t.id;
        System.out.println("[stubserver] payment " + t.id + " opened: " + p.amount + " for " + p.subject);
    }

    /** Applies what paying p does: recharge the wallet or mark the order paid. */
    private void apply(Pay p) {
        p.status = "1";
        p.applied = true;
        if (p.dealingType.equals("0")) addWallet(st.user(p.mobile), p.amount);
        for (Sub s : subs) {
            if (s.id.equals(p.ref) && s.status.equals("0")) {
                s.status = "1";
                s.paid = p.amount;
                refresh(s);
            }
        }
        for (ChargeSub c : chargeSubs) {
            if (c.id.equals(p.ref) && c.status.equals("0")) {
                c.status = "1";
                c.sum = p.amount;
            }
        }
    }

    /** Takes in the online payments tests completed, and moves orders on with the clock. */
    private void sync() {
        for (Pay p : pays) {
            State.Tran t = p.tranId == null ? null : st.trans.get(p.tranId);
            if (!p.applied && t != null && t.paid) apply(p);
        }
        for (Sub s : subs) refresh(s);
        for (ChargeSub c : chargeSubs) if (c.status.equals("1") && st.now() >= c.end) c.status = "2";
    }

    // ---- cars, prices, orders ----
    static long unit(String role) {
        switch (role) {
            case "2": return 3600_000L;
            case "4": return 30 * 86400_000L;
            case "5": return 365 * 86400_000L;
            default: return 86400_000L;
        }
    }

    static BigDecimal unitPrice(State.CarType t, String role) {
        switch (role) {
            case "2": return money(t.hour_fee);
            case "4": return money(t.month_fee);
            case "5": return money(t.month_fee * 12);
            default: return money(t.day_fee);
        }
    }

    static String role(String r) {
        return r != null && r.matches("[2-5]") ? r : "3";
    }

    Quote quote(Car c, String role, long start, long end, boolean door, boolean take, boolean otherCity, boolean services) {
        if (end <= start) throw new Fail(1, "还车时间须晚于取车时间");
        State.Fees f = st.seed.fees;
        Quote q = new Quote();
        q.role = role(role);
        q.start = start;
        q.end = end;
        long units = Math.max(1, (end - start + unit(q.role) - 1) / unit(q.role));
        BigDecimal days = BigDecimal.valueOf(Math.max(1, (end - start + 86400_000L - 1) / 86400_000L));
        q.price = unitPrice(c.type, q.role);
        q.rent = q.price.multiply(BigDecimal.valueOf(units));
        q.deposit = money(f.cash);
        q.forfeit = money(f.rulesMoney);
        q.poundage = money(f.sxf);
        q.scratch = money(f.bjmpxPerDay).multiply(days);
        q.premium = money(f.jbbxfPerDay).multiply(days);
        q.franchise = services ? money(f.hhxPerDay).multiply(days) : BigDecimal.ZERO.setScale(2);
        q.door = door ? money(seed.doorFee) : BigDecimal.ZERO.setScale(2);
        q.take = take ? money(seed.doorFee) : BigDecimal.ZERO.setScale(2);
        q.repay = otherCity ? money(f.ydhcf) : BigDecimal.ZERO.setScale(2);
        q.sum = q.rent.add(q.deposit).add(q.poundage).add(q.scratch).add(q.premium).add(q.franchise).add(q.door).add(q.take).add(q.repay);
        return q;
    }

    /**
     * A quote for the request's period; without start/end times, one rent unit from now. Without a
     * charge_role it is priced by the role of the session's last car search.
     */
    private Quote quote(Req r, Car c, State.Store back) {
        String role = r.p("charge_role", searchRoles.get(session(r)));
        long start = r.p("start_time", "").isEmpty() ? st.now() : time(r, "start_time");
        long end = r.p("end_time", "").isEmpty() ? start + unit(role(role)) : time(r, "end_time");
        return quote(c, role, start, end, "1".equals(r.p("is_car_door")),
                "1".equals(r.p("is_take_car")), "1".equals(r.p("is_repay_car")) || back.cityId != c.store.cityId, "1".equals(r.p("is_services")));
    }

    private Car car(String rentId) {
        Car c = rentId == null ? null : cars.get(rentId.trim());
        if (c == null) throw new Fail(1, "车辆不存在");
        return c;
    }

    private boolean busy(Car c, long start, long end, Sub except) {
        for (Sub s : subs) {
            boolean live = s.status.equals("0") || s.status.equals("1") || s.status.equals("3");
            if (s != except && s.car == c && live && s.q.start < end && start < s.q.end) return true;
        }
        return false;
    }

    private Sub subscribe(String mobile, Car c, State.Store back, Quote q, long orderTime) {
        Sub s = new Sub();
        s.id = "ZC" + st.next();
        s.mobile = mobile;
        s.car = c;
        s.back = back;
        s.q = q;
        s.status = "0";
        s.orderTime = secs(orderTime);
        subs.add(s);
        return s;
    }

    private void refresh(Sub s) {
        long now = st.now();
        if (s.status.equals("0") && now >= s.q.start) s.status = "2";
        if (s.status.equals("1") && now >= s.q.start) s.status = "3";
        if (s.status.equals("3") && now >= s.q.end) s.status = "6";
        if (s.status.equals("6") && now >= s.q.end + seed.depositDays * 86400_000L) {
            s.status = "7";
            if (!s.settled) {
                s.settled = true;
                BigDecimal back = s.q.deposit.subtract(s.extra).max(BigDecimal.ZERO);
                addWallet(st.user(s.mobile), back);
                pay(s.mobile, "3", "0", back, "押金退还", s.id, now).status = "1";
            }
        }
    }

    private Sub sub(User u, String id) {
        for (Sub s : subs) if (s.id.equals(id) && s.mobile.equals(u.mobile)) return s;
        throw new Fail(1, "订单不存在");
    }

    private Map<String, Object> carInfo(Car c) {
        State.CarType t = c.type;
        String pic = server.abs("/img/" + t.img + ".png");
        return map("rent_id", c.rentId, "car_no", c.carNo, "model_name", t.name, "model", t.name, "manufacture", brand(t.branchId).brand,
                "car_type", t.carType, "car_date", String.valueOf(2019 + t.carTypeId % 5), "car_riage", t.van, "car_gear", t.amt,
                "car_displacement", t.pailiang, "passenger_no", t.space.replaceAll("\\D", ""), "thumb_url", pic, "pic_url", pic,
                "desc", t.van + " " + t.space, "detail_desc", t.pailiang + " " + t.amt + " " + t.van, "driver_provide", "0", "diff_return", "1",
                "area_name", c.store.storeName, "rent_addr", c.store.address, "rent_latitude", String.valueOf(c.store.latitude),
                "rent_longitude", String.valueOf(c.store.longitude), "ref_price", money(t.day_fee).toPlainString(),
                "color", seed.colors.get(Integer.parseInt(c.rentId) % seed.colors.size()), "tank_capcity", seed.tanks.getOrDefault(String.valueOf(t.carTypeId), ""));
    }

    private Map<String, Object> priced(Car c, State.Store back, Quote q) {
        Map<String, Object> m = carInfo(c);
        m.putAll(map("charge_role", q.role, "fir_price", q.price.toPlainString(), "start_time", secs(q.start), "end_time", secs(q.end),
                "rent_amount", q.rent.toPlainString(), "deposit", q.deposit.toPlainString(), "forfeit", q.forfeit.toPlainString(),
                "poundage", q.poundage.toPlainString(), "scratch_risk", q.scratch.toPlainString(), "premium_price", q.premium.toPlainString(),
                "franchise_services", money(st.seed.fees.hhxPerDay).multiply(BigDecimal.valueOf(Math.max(1, (q.end - q.start + 86400_000L - 1) / 86400_000L))).toPlainString(),
                "is_services", q.franchise.signum() > 0 ? "1" : "0", "car_door", money(seed.doorFee).toPlainString(), "take_car", money(seed.doorFee).toPlainString(),
                "repay_car", money(st.seed.fees.ydhcf).toPlainString(), "is_car_door", q.door.signum() > 0 ? "1" : "0", "is_take_car", q.take.signum() > 0 ? "1" : "0",
                "is_repay_car", q.repay.signum() > 0 ? "1" : "0", "sum_price", q.sum.toPlainString(), "sum_money", q.sum.toPlainString(),
                "return_addr", back.address, "return_area", back.storeName, "return_latitude", String.valueOf(back.latitude),
                "return_longitude", String.valueOf(back.longitude)));
        return m;
    }

    private Map<String, Object> subInfo(Sub s) {
        Map<String, Object> m = priced(s.car, s.back, s.q);
        boolean started = s.status.equals("3") || s.status.equals("6") || s.status.equals("7");
        boolean ended = s.status.equals("6") || s.status.equals("7");
        m.putAll(map("dealing_id", s.id, "status", s.status, "order_time", s.orderTime, "reserve_time", s.orderTime,
                "charge", s.q.rent.toPlainString(), "extra_charge", s.extra.toPlainString(), "extra_forfeit", "0.00",
                "actual_charge", s.q.sum.add(s.extra).toPlainString(), "actual_start_time", started ? secs(s.q.start) : "",
                "actual_end_time", ended ? secs(s.q.end) : ""));
        m.putAll(map("is_invoice", s.invoice == null ? "0" : "1", "invoice_id", s.invoice == null ? "" : s.invoice.id,
                "invoice_addr", s.invoice == null ? "" : s.invoice.area + " " + s.invoice.address_detail));
        return m;
    }

    private State.Brand brand(int id) {
        for (State.Brand b : st.seed.brands) if (b.branchId == id) return b;
        throw new Fail(1, "品牌不存在");
    }

    private Map<String, Object> areaInfo(State.Store s) {
        int n = 0;
        for (Car c : cars.values()) if (c.store == s) n++;
        State.City city = st.city(s.cityId);
        return map("area_id", String.valueOf(s.storeId), "area_name", s.storeName, "company_name", s.storeName, "address", s.address,
                "street", s.address.replaceFirst("^" + city.cityName, ""), "gate_num", "", "important_building", s.storeName,
                "latitude", String.valueOf(s.latitude), "longitude", String.valueOf(s.longitude), "pic_url", server.abs("/img/store_" + s.storeId + ".png"),
                "car_number", String.valueOf(n), "city_id", String.valueOf(s.cityId), "city_name", city.cityName);
    }

    private Map<String, Object> chargeInfo(ChargeSub c) {
        return map("dealing_id", c.id, "identify", c.identify, "status", c.status, "area_name", c.area, "sum_money", c.sum.toPlainString(),
                "start_time", secs(c.start), "end_time", secs(c.end), "user_unid", unid(c.mobile));
    }

    private Map<String, Object> cardInfo(User u, Card c) {
        String bank = seed.banks.getOrDefault(c.card_num.length() >= 6 ? c.card_num.substring(0, 6) : "", "银行卡");
        String last4 = c.card_num.substring(c.card_num.length() - 4);
        return map("id", c.id, "user_id", unid(u.mobile), "payment_name", bank + "(尾号" + last4 + ")", "org_num", "**** **** **** " + last4,
                "org_name", bank, "type", "1", "real_name", c.real_name, "mphone", c.mphone);
    }

    private Map<String, Object> walletInfo(User u) {
        List<Object> bank = new ArrayList<>();
        for (Card c : extra(u.mobile).cards) bank.add(cardInfo(u, c));
        return map("wallet", wallet(u).toPlainString(), "bank", bank);
    }

    private Map<String, Object> qualInfo(User u) {
        Qual q = extra(u.mobile).q;
        Map<String, Object> m = map("id", q == null ? "" : q.id, "user_id", unid(u.mobile), "qualification_status", q == null ? "0" : q.status,
                "create_time", q == null ? "" : q.create_time, "real_name", q == null ? "" : q.real_name,
                "mobile_phone", q == null ? "" : q.mobile_phone, "alipay", q == null ? "" : q.alipay, "card", q == null ? "" : q.card);
        for (String f : PICS) m.put(f, q == null ? "" : q.pics.getOrDefault(f, ""));
        return m;
    }

    private String keep(StubServer.Part p) {
        File f = new File();
        f.type = p.contentType == null ? "application/octet-stream" : p.contentType;
        f.data = p.data;
        String id = st.next();
        files.put(id, f);
        return server.abs("/oldfile/" + id);
    }

    private Map<String, Object> payInfo(Pay p) {
        return map("dealing_id", p.id, "time", p.time, "dealing_type", p.dealingType, "pay_amount", p.amount.toPlainString(),
                "money_status", p.status, "pay_type", p.payType, "mphone", p.mobile, "subject", p.subject,
                "transaction_id", p.tranId == null ? "" : p.tranId);
    }

    /** The Alipay order string of an online payment, signed with the stand-in's key. */
    private static String orderInfo(Pay p) {
        String s = "out_trade_no=\"" + p.id + "\"&subject=\"" + p.subject + "\"&total_fee=\"" + p.amount.toPlainString()
                + "\"&transaction_id=\"" + p.tranId + "\"";
        // Alipay's app payment order strings carry fields such as partner, seller_id and sign_type
        // and are signed with RSA. This string has only four fields and an MD5 over them with a
        // fixed suffix, so Alipay's own SDK would not accept it as a real order.
        return s + "&sign=\"" + md5(s + "stubserver") + "\"";
    }

    // ---- routes ----
    private void on(String path, StubServer.Handler h) {
        for (String base : BASES) {
            server.route(base + path, r -> {
                session(r);
                sync();
                return h.handle(r);
            });
        }
    }

    void register() {
        server.prefix("/oldfile/", r -> {
            File f = files.get(r.path.substring(9));
            return f == null ? new Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8)) : new Raw(200, f.type, f.data);
        });

        // users
        on("/user/login", r -> {
            User u = st.user(r.p("un"));
            if (u == null) throw new Fail(1, "该手机号未注册");
            if (r.p("user_pwd") == null || !r.p("user_pwd").equalsIgnoreCase(md5(u.password))) throw new Fail(1, "密码错误");
            return login(r, u, "登录成功");
        });
        on("/user/login_token", r -> login(r, user(r), "登录成功"));
        on("/user/register_mphone", r -> {
            st.issueSmsCode(r.p("un"));
            return new Env(0, "验证码已发送", map("timeout", "60"));
        });
        on("/user/ack_register_mphone", r -> {
            st.register(r.p("un"), r.p("pw"), r.p("sms_code"));
            return login(r, st.user(r.p("un")), "注册成功");
        });
        on("/user/req_reset_pwd_sms", r -> {
            mobile(r.p("un"));
            if (st.user(r.p("un")) == null) throw new Fail(1, "该手机号未注册");
            sendSms(r.p("un"));
            return new Env(0, "验证码已发送", map("timeout", "60"));
        });
        on("/user/ack_reset_pwd_sms", r -> {
            User u = st.user(r.p("un"));
            if (u == null) throw new Fail(1, "该手机号未注册");
            if (r.p("pw") == null || r.p("pw").length() < 6) throw new Fail(1, "密码至少6位");
            useSms(u.mobile, r.p("sms_code"));
            u.password = r.p("pw");
            return new Env(0, "密码已重置", null);
        });
        on("/user/user_wallet", r -> walletInfo(user(r)));
        on("/user/upload_pic", r -> {
            User u = user(r);
            StubServer.Part p = r.parts.get("up_file");
            if (p == null || p.filename == null || p.data.length == 0) throw new Fail(1, "请选择头像图片");
            extra(u.mobile).headPic = keep(p);
            return new Env(0, "头像已更新", userInfo(u, r.p("user_token")));
        });
        on("/user/req_up_bank", r -> {
            user(r);
            mobile(r.p("mphone"));
            sendSms(r.p("mphone"));
            return new Env(0, "验证码已发送", map("timeout", "60"));
        });
        on("/user/ack_up_bank", r -> {
            User u = user(r);
            Card c = new Card();
            c.real_name = required(r, "real_name", "持卡人姓名");
            c.card_num = required(r, "card_num", "银行卡号").replace(" ", "");
            c.mphone = r.p("mphone");
            mobile(c.mphone);
            if (!c.card_num.matches("\\d{12,19}")) throw new Fail(1, "银行卡号格式不正确");
            for (Card x : extra(u.mobile).cards) if (x.card_num.equals(c.card_num)) throw new Fail(1, "该银行卡已绑定");
            useSms(c.mphone, r.p("sms_code"));
            c.id = st.next();
            extra(u.mobile).cards.add(c);
            return new Env(0, "绑定成功", walletInfo(u));
        });
        on("/user/user_withdrawal", r -> {
            User u = user(r);
            if (r.p("payment_id", "").isEmpty() && r.p("amount", "").isEmpty()) return walletInfo(u);
            Card card = null;
            for (Card c : extra(u.mobile).cards) if (c.id.equals(r.p("payment_id"))) card = c;
            if (card == null) throw new Fail(1, "请选择您提现账户");
            BigDecimal a = money(r.p("amount"));
            if (a.signum() <= 0) throw new Fail(1, "请输入提现金额");
            if (a.compareTo(wallet(u)) > 0) throw new Fail(1, "余额不足");
            addWallet(u, a.negate());
            pay(u.mobile, "1", "1", a, "提现到" + cardInfo(u, card).get("payment_name"), card.id, st.now()).status = "1";
            return new Env(0, "提现申请已提交", walletInfo(u));
        });
        on("/user/payment_details", r -> {
            User u = user(r);
            List<Object> l = new ArrayList<>();
            for (int i = pays.size() - 1; i >= 0; i--) if (pays.get(i).mobile.equals(u.mobile)) l.add(payInfo(pays.get(i)));
            return l;
        });
        on("/user/user_upload_qualification", r -> {
            User u = user(r);
            Extra x = extra(u.mobile);
            boolean files = false;
            for (String f : PICS) files |= r.parts.containsKey(f) && r.parts.get(f).filename != null && r.parts.get(f).data.length > 0;
            if (!files && r.p("real_name", "").isEmpty()) return qualInfo(u);
            if (x.q != null && x.q.status.equals("2")) throw new Fail(1, "您已通过资格认证");
            Qual q = new Qual();
            q.real_name = required(r, "real_name", "真实姓名");
            q.mobile_phone = required(r, "mobile_phone", "手机号");
            mobile(q.mobile_phone);
            q.card = required(r, "card", "银行卡号");
            q.alipay = r.p("alipay", "");
            for (String f : PICS) {
                StubServer.Part p = r.parts.get(f);
                if (p != null && p.filename != null && p.data.length > 0) q.pics.put(f, keep(p));
                else if (x.q != null && !x.q.pics.getOrDefault(f, "").isEmpty()) q.pics.put(f, x.q.pics.get(f));
                else throw new Fail(1, "请上传全部证件照片");
            }
            q.status = "1";
            q.id = x.q == null ? st.next() : x.q.id;
            q.create_time = secs(st.now());
            x.q = q;
            return new Env(0, "资料已提交，请等待审核", qualInfo(u));
        });

        // payments
        on("/account/pay_dealing", r -> {
            User u = user(r);
            String type = r.p("dealing_type", "");
            String payType = r.p("pay_type", "");
            if (payType.isEmpty()) throw new Fail(1, "请选择支付方式");
            Pay p;
            if (type.equals("0")) {
                BigDecimal a = money(r.p("pay_amount"));
                if (a.signum() <= 0) throw new Fail(1, "请输入充值金额");
                if (payType.equals("0")) throw new Fail(1, "请选择在线支付方式充值");
                p = pay(u.mobile, "0", payType, a, "钱包充值", null, st.now());
            } else if (type.equals("9")) {
                String id = r.p("dealing_id", "");
                Sub s = null;
                ChargeSub c = null;
                for (Sub x : subs) if (x.id.equals(id) && x.mobile.equals(u.mobile)) s = x;
                for (ChargeSub x : chargeSubs) if (x.id.equals(id) && x.mobile.equals(u.mobile)) c = x;
                // a charger's code (scanned by the app) names the user's unpaid booking at that charger
                for (ChargeSub x : chargeSubs) if (c == null && x.identify.equals(id) && x.status.equals("0") && x.mobile.equals(u.mobile)) c = x;
                if (s == null && c == null) throw new Fail(1, "订单不存在");
                if (!(s != null ? s.status : c.status).equals("0")) throw new Fail(1, "该订单无需支付");
                BigDecimal due = s != null ? s.q.sum : c.sum;
                if (c != null && !r.p("pay_amount", "").isEmpty()) {
                    due = money(r.p("pay_amount")); // charging is prepaid for the time the user chose
                    if (due.signum() <= 0) throw new Fail(1, "请选择充电时长");
                } else if (!r.p("pay_amount", "").isEmpty() && money(r.p("pay_amount")).compareTo(due) != 0) {
                    throw new Fail(1, "支付金额与订单不符");
                }
                String ref = s != null ? s.id : c.id; // the order found, also when a charger's code named it
                p = pay(u.mobile, "9", payType, due, s != null ? "租车订单" + ref : "充电订单" + ref, ref, st.now());
            } else {
                throw new Fail(1, "交易类型不正确");
            }
            if (payType.equals("0")) {
                if (wallet(u).compareTo(p.amount) < 0) {
                    pays.remove(p);
                    throw new Fail(1, "余额不足");
                }
                addWallet(u, p.amount.negate());
                apply(p);
                return new Env(0, "支付成功", payInfo(p));
            }
            online(p);
            Map<String, Object> m = payInfo(p);
            m.put("order_info", orderInfo(p));
            return new Env(0, "请完成支付", m);
        });
        on("/account/test_alipay", r -> {
            User u = user(r);
            Pay p = testOrders.get(u.mobile);
            if (p == null || p.applied) {
                p = pay(u.mobile, "8", "1", new BigDecimal("0.01"), "支付测试订单", null, st.now());
                online(p);
                testOrders.put(u.mobile, p);
            }
            return map("subject", p.subject, "out_trade_no", p.id, "total_fee", p.amount.toPlainString(), "trade_status", p.status,
                    "transaction_id", p.tranId, "order_info", orderInfo(p), "dealing_id", p.id, "pay_amount", p.amount.toPlainString(), "status", p.status);
        });

        // rental
        on("/rent1/list_city", r -> {
            List<Object> l = new ArrayList<>();
            for (State.City c : st.seed.cities) {
                double lat = 0, lng = 0;
                List<State.Store> stores = st.stores(c.cityId);
                for (State.Store s : stores) {
                    lat += s.latitude / stores.size();
                    lng += s.longitude / stores.size();
                }
                l.add(map("city_id", String.valueOf(c.cityId), "city_name", c.cityName, "latitude", String.format("%.6f", lat),
                        "longitude", String.format("%.6f", lng), "sortLetters", c.letter));
            }
            return l;
        });
        on("/rent1/list_area", r -> {
            if (st.city(r.i("city_id", -1)) == null) throw new Fail(1, "该城市暂未开通服务");
            List<Object> l = new ArrayList<>();
            for (State.Store s : st.stores(r.i("city_id", -1))) l.add(areaInfo(s));
            return l;
        });
        on("/rent1/list_model", r -> {
            List<Object> l = new ArrayList<>();
            for (State.Brand b : st.seed.brands) {
                l.add(map("id", String.valueOf(b.branchId), "name", b.brand, "letter", b.letter, "pic_url", server.abs("/img/" + b.img + ".png")));
            }
            return l;
        });
        on("/rent1/list_cars", this::listCars);
        on("/rent1/query_car", r -> {
            Car c = car(r.p("rent_id"));
            State.Store back = r.p("return_area_id", "").isEmpty() ? c.store : st.store(r.i("return_area_id", -1));
            if (back == null) throw new Fail(1, "还车门店不存在");
            Quote q = quote(r, c, back);
            Map<String, Object> m = priced(c, back, q);
            m.put("status", busy(c, q.start, q.end, null) ? "1" : "0");
            return m;
        });
        on("/rent1/subscribe_car", r -> {
            User u = user(r);
            Car c = car(r.p("rent_id"));
            State.Store back = r.p("return_area_id", "").isEmpty() ? c.store : st.store(r.i("return_area_id", -1));
            if (back == null) throw new Fail(1, "还车门店不存在");
            if (r.p("start_time", "").isEmpty() || r.p("end_time", "").isEmpty()) throw new Fail(1, "请选择取车和还车时间");
            Quote q = quote(r, c, back);
            if (q.start < st.now() - 600_000L) throw new Fail(1, "取车时间不能早于当前时间");
            Qual x = extra(u.mobile).q;
            if (x == null || x.status.equals("0")) throw new Fail(1, "请先完成资格认证");
            if (busy(c, q.start, q.end, null)) throw new Fail(1, "该车辆在所选时间已被预约");
            Addr invoice = null;
            for (Addr a : addrs) if ("1".equals(r.p("is_invoice")) && a.mobile.equals(u.mobile) && a.id.equals(r.p("invoice_id"))) invoice = a;
            if ("1".equals(r.p("is_invoice")) && invoice == null) throw new Fail(1, "请选择您的发票配送地址");
            Sub s = subscribe(u.mobile, c, back, q, st.now());
            s.invoice = invoice;
            Map<String, Object> m = subInfo(s);
            return new Env(0, "预约成功", m);
        });
        on("/rent1/cancel_subscribe", r -> {
            User u = user(r);
            Sub s = sub(u, r.p("dealing_id", ""));
            if (!s.status.equals("0") && !s.status.equals("1")) throw new Fail(1, "当前订单状态不可取消");
            if (s.status.equals("1")) {
                addWallet(u, s.paid);
                pay(u.mobile, "2", "0", s.paid, "订单" + s.id + "退款", s.id, st.now()).status = "1";
            }
            for (Pay p : pays) if (s.id.equals(p.ref) && !p.applied && p.tranId != null) st.trans.remove(p.tranId);
            s.status = "2";
            s.reasonId = r.p("reason_id", "0");
            return new Env(0, "订单已取消", subInfo(s));
        });
        on("/rent1/renew_subscribe", r -> {
            User u = user(r);
            Sub s = sub(u, r.p("dealing_id", ""));
            if (!s.status.equals("1") && !s.status.equals("3")) throw new Fail(1, "当前订单状态不可续租");
            long end = time(r, "end_time");
            if (end <= s.q.end) throw new Fail(1, "续租时间须晚于原还车时间");
            if (busy(s.car, s.q.end, end, s)) throw new Fail(1, "该车辆在续租时间已被预约");
            long units = Math.max(1, (end - s.q.end + unit(s.q.role) - 1) / unit(s.q.role));
            s.extra = s.extra.add(s.q.price.multiply(BigDecimal.valueOf(units)));
            s.q.end = end;
            return new Env(0, "续租成功", subInfo(s));
        });
        on("/rent1/query_subscribe", r -> {
            User u = user(r);
            List<Object> l = new ArrayList<>();
            for (int i = subs.size() - 1; i >= 0; i--) if (subs.get(i).mobile.equals(u.mobile)) l.add(subInfo(subs.get(i)));
            return l;
        });
        on("/rent1/rent_addr_list", r -> {
            User u = user(r);
            List<Object> l = new ArrayList<>();
            for (Addr a : addrs) if (a.mobile.equals(u.mobile)) l.add(addrInfo(a));
            return l;
        });
        on("/rent1/rent_addr_add", r -> {
            Addr a = new Addr();
            a.mobile = user(r).mobile;
            a.id = st.next();
            fill(a, r);
            addrs.add(a);
            return new Env(0, "地址已添加", addrInfo(a));
        });
        on("/rent1/rent_addr_edit", r -> {
            Addr a = addr(user(r), r.p("id"));
            Addr b = new Addr();
            fill(b, r);
            a.invoice_title = b.invoice_title;
            a.user_name = b.user_name;
            a.user_mobile = b.user_mobile;
            a.area = b.area;
            a.address_detail = b.address_detail;
            a.zipcode = b.zipcode;
            return new Env(0, "地址已修改", addrInfo(a));
        });
        on("/rent1/rent_addr_del", r -> {
            addrs.remove(addr(user(r), r.p("id")));
            return new Env(0, "地址已删除", null);
        });

        // charging (park and charge orders)
        on("/charge/query_subscribe", r -> {
            User u = user(r);
            List<Object> l = new ArrayList<>();
            for (int i = chargeSubs.size() - 1; i >= 0; i--) if (chargeSubs.get(i).mobile.equals(u.mobile)) l.add(chargeInfo(chargeSubs.get(i)));
            return l;
        });
        on("/charge/cancel_subscribe", r -> {
            User u = user(r);
            for (ChargeSub c : chargeSubs) {
                if (c.id.equals(r.p("dealing_id")) && c.mobile.equals(u.mobile)) {
                    if (!c.status.equals("0")) throw new Fail(1, "当前订单状态不可取消");
                    c.status = "3";
                    for (Pay p : pays) if (c.id.equals(p.ref) && !p.applied && p.tranId != null) st.trans.remove(p.tranId);
                    return new Env(0, "订单已取消", chargeInfo(c));
                }
            }
            throw new Fail(1, "订单不存在");
        });

        // the pages the older screens fall back to (Consts.homepage_url, share_home_url)
        server.route("/homepage/", r -> StubServer.Raw.html("主页", "<p>homepage</p>"));
        server.route("/share-home/", r -> StubServer.Raw.html("分享", "<p>share home</p>"));

        // update
        on("/app/req_upgrade_info", r -> map("version", st.update.versionName, "update_desc", st.update.description,
                "update_improtance", "0", "apk_url", server.abs("/xzbbapp/runpig-" + st.update.versionName + ".apk")));
    }

    private static Map<String, Object> addrInfo(Addr a) {
        return map("id", a.id, "user_id", unid(a.mobile), "invoice_title", a.invoice_title, "user_name", a.user_name,
                "user_mobile", a.user_mobile, "area", a.area, "address_detail", a.address_detail, "zipcode", a.zipcode);
    }

    private Addr addr(User u, String id) {
        for (Addr a : addrs) if (a.id.equals(id) && a.mobile.equals(u.mobile)) return a;
        throw new Fail(1, "地址不存在");
    }

    private static void fill(Addr a, Req r) {
        a.user_name = required(r, "user_name", "收货人");
        a.user_mobile = required(r, "user_mobile", "手机号");
        mobile(a.user_mobile);
        a.area = required(r, "area", "所在地区");
        a.address_detail = required(r, "address_detail", "详细地址");
        a.zipcode = r.p("zipcode", "");
        if (!a.zipcode.isEmpty() && !a.zipcode.matches("\\d{6}")) throw new Fail(1, "邮政编码格式不正确");
        a.invoice_title = r.p("invoice_title", "");
    }

    /**
     * Cars free in the period at the store (area_id) or in the city (city_id), filtered by car_type ("0" any),
     * brand (partent_id, comma list), price band (price_type 1..4 of seed.json's priceAreas, day price) and the
     * older list's min_amount/max_amount/passenger_no; sorted by price (order_type "0" up, "1" down), 10 a page.
     * The envelope also says total_page and the user's qualification_status ("0" without a login).
     */
    private Object listCars(Req r) {
        String role = role(r.p("charge_role"));
        searchRoles.put(session(r), role);
        long start = r.p("start_time", "").isEmpty() ? st.now() : time(r, "start_time");
        long end = r.p("end_time", "").isEmpty() ? start + unit(role) : time(r, "end_time");
        if (end <= start) throw new Fail(1, "还车时间须晚于取车时间");
        List<Car> l = new ArrayList<>();
        State.PriceArea band = null;
        for (State.PriceArea p : st.seed.priceAreas) if (p.priceArea.equals(r.p("price_type"))) band = p;
        for (Car c : cars.values()) {
            if (!r.p("area_id", "").isEmpty() && c.store.storeId != r.i("area_id", -1)) continue;
            if (!r.p("city_id", "").isEmpty() && c.store.cityId != r.i("city_id", -1)) continue;
            if (!r.p("car_type", "0").equals("0") && !c.type.carType.equals(r.p("car_type"))) continue;
            if (!r.p("partent_id", "").isEmpty() && !("," + r.p("partent_id").replace(" ", "") + ",").contains("," + c.type.branchId + ",")) continue;
            if (band != null && (c.type.day_fee < band.min || c.type.day_fee >= band.max)) continue;
            BigDecimal price = unitPrice(c.type, role);
            if (r.d("min_amount") != null && price.doubleValue() < r.d("min_amount")) continue;
            if (r.d("max_amount") != null && r.d("max_amount") > 0 && price.doubleValue() > r.d("max_amount")) continue;
            if (!r.p("passenger_no", "").isEmpty() && !c.type.space.replaceAll("\\D", "").equals(r.p("passenger_no"))) continue;
            if (busy(c, start, end, null)) continue;
            l.add(c);
        }
        Comparator<Car> byPrice = Comparator.comparing(c -> unitPrice(c.type, role));
        if ("0".equals(r.p("order_type"))) l.sort(byPrice);
        if ("1".equals(r.p("order_type"))) l.sort(byPrice.reversed());
        List<Object> page = new ArrayList<>();
        for (Car c : State.page(l, r.i("page", 1))) {
            Map<String, Object> m = carInfo(c);
            m.putAll(map("charge_role", role, "fir_price", unitPrice(c.type, role).toPlainString(), "return_addr", c.store.address,
                    "return_latitude", String.valueOf(c.store.latitude), "return_longitude", String.valueOf(c.store.longitude)));
            page.add(m);
        }
        String qual = "0";
        try {
            Qual q = extra(user(r).mobile).q;
            if (q != null) qual = q.status;
        } catch (Fail notLoggedIn) {
            // a guest may look at cars
        }
        Map<String, Object> env = map("code", 0, "msg", "success", "data", page,
                "total_page", String.valueOf((l.size() + State.PAGE_SIZE - 1) / State.PAGE_SIZE), "qualification_status", qual);
        return new Raw(200, "application/json; charset=utf-8", StubServer.GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }
}
