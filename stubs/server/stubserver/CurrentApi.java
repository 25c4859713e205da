/*
 * Stand-in for the app's backend servers (and the SMS gateway): the routes of the app's current
 * version (/api/..., H5 pages, pay page, update.json, the charging partner under /xxcd). Each reply
 * is computed from the request and the State. Not the real backend.
 */
package stubserver;

import stubserver.State.CarType;
import stubserver.State.ChargeOrder;
import stubserver.State.Fail;
import stubserver.State.Order;
import stubserver.State.Place;
import stubserver.State.Store;
import stubserver.State.StubGroup;
import stubserver.State.Tran;
import stubserver.State.User;
import stubserver.StubServer.Env;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Routes of the current app version; see {@link StubServer} for the URL prefixes. */
class CurrentApi {

    private static final Map<String, String> H5_PAGES = new LinkedHashMap<>();

    static {
        String[] pages = {"getpass", "找回密码", "contact", "用户协议", "intelligence", "实名认证", "setting", "个人设置",
                "Illegal_record", "违章记录", "billlist", "账单明细", "service", "服务说明", "withdraw", "提现",
                "modify_psd", "修改密码", "invoice", "发票", "invoice_list", "发票列表", "invoice_his", "开票历史",
                "bind_card", "绑定银行卡"};
        for (int i = 0; i < pages.length; i += 2) H5_PAGES.put(pages[i].toLowerCase(Locale.ROOT), pages[i + 1]);
    }

    private final StubServer server;
    private final State st;

    CurrentApi(StubServer server) {
        this.server = server;
        this.st = server.state;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Raw rawJson(Object o) {
        return new Raw(200, "application/json; charset=utf-8", StubServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private User user(Req r) {
        return st.auth(r.token());
    }

    /** The user of a token, or null without one (an unknown token is still refused). */
    private User optionalUser(Req r) {
        return r.token() == null || r.token().isEmpty() ? null : st.auth(r.token());
    }

    private String required(Req r, String name) {
        String v = r.p(name);
        if (v == null || v.trim().isEmpty()) throw new Fail(1, "缺少参数" + name);
        return v.trim();
    }

    void register() {
        StubServer s = server;
        // user
        s.route("/api/User/getValidCode", r -> {
            st.issueSmsCode(r.p("mobile"));
            return new Env(0, "验证码已发送", "");
        });
        s.route("/api/User/register", r -> {
            st.register(r.p("mobile"), r.p("password"), r.p("validCode"));
            return new Env(0, "注册成功", null);
        });
        s.route("/api/user/login", r -> {
            String token = st.login(r.p("mobile"), r.p("password"), r.p("registerId"));
            return new Env(0, "登录成功", map("userToken", token, "userInfo", userInfo(st.user(r.p("mobile")))));
        });
        s.route("/api/user/logout", r -> {
            if (r.token() != null) st.tokens.remove(r.token());
            return new Env(0, "退出成功", null);
        });

        // home
        s.route("/api/Index/getCSTel", r -> st.seed.csTel);
        s.route("/api/index/h5", r -> s.abs("/h5"));
        s.route("/api/index/getAdvImages", r -> {
            List<Object> l = new ArrayList<>();
            for (State.Ad a : st.seed.ads) l.add(map("imgUrl", img(a.img), "link", s.abs(a.link)));
            return l;
        });
        s.route("/api/Car/getHotCarType", r -> {
            List<Object> l = new ArrayList<>();
            for (CarType c : st.seed.carTypes) {
                if (c.hot) l.add(map("id", c.carTypeId, "name", c.name, "van", c.van, "car_img", img(c.img), "pailiang", c.pailiang,
                        "space", c.space, "amt", c.amt, "day_fee", State.money(c.day_fee)));
            }
            return l;
        });
        s.route("/api/Message/getMsgCount", r -> {
            User u = optionalUser(r);
            return u == null ? "0" : String.valueOf(st.unread(u));
        });

        // cities, stores, cars, filters
        s.route("/api/Car/rentCarBaseInfo", this::rentCarBaseInfo);
        s.route("/api/Car/getCities", r -> {
            List<Object> hot = new ArrayList<>();
            Map<String, List<Object>> byLetter = new TreeMap<>();
            for (State.City c : st.seed.cities) {
                Map<String, Object> m = map("cityName", c.cityName, "cityId", String.valueOf(c.cityId),
                        "cityName_xz", c.cityName.replaceAll("市$", ""), "letter", c.letter);
                if (c.hot) hot.add(m);
                byLetter.computeIfAbsent(c.letter, k -> new ArrayList<>()).add(m);
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) list.add(map("letter", e.getKey(), "list", e.getValue()));
            return map("hotCity", hot, "cityList", list);
        });
        s.route("/api/Car/getStores", r -> {
            State.City c = r.p("cityId") != null ? st.city(r.i("cityId", 0)) : st.cityByName(r.p("cityName"));
            if (c == null) throw new Fail(1, "该城市暂未开通服务");
            return stores(st.stores(c.cityId), r);
        });
        s.route("/api/Car/getCarByFilter", this::carByFilter);
        s.route("/api/Car/getPriceFilter", r -> {
            List<Object> l = new ArrayList<>();
            for (State.PriceArea p : st.seed.priceAreas) l.add(map("name", p.name, "priceArea", p.priceArea));
            return l;
        });
        s.route("/api/Car/getCarTypeFilter", r -> {
            List<Object> l = new ArrayList<>();
            for (State.CarTypeFilter f : st.seed.carTypeFilters) l.add(map("carType", f.carType, "name", f.name));
            return l;
        });
        s.route("/api/Car/getBranchFilter", r -> {
            Map<String, List<Object>> byLetter = new TreeMap<>();
            for (State.Brand b : st.seed.brands) {
                byLetter.computeIfAbsent(b.letter, k -> new ArrayList<>()).add(map("brand", b.brand, "img", img(b.img), "branchId", b.branchId));
            }
            List<Object> l = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) l.add(map("letter", e.getKey(), "list", e.getValue()));
            return l;
        });
        s.route("/api/car/getcartypecity", r -> {
            CarType c = st.carType(r.i("carTypeId", -1));
            List<Object> l = new ArrayList<>();
            for (State.City city : st.seed.cities) {
                if (st.carInCity(c, city.cityId)) l.add(map("id", String.valueOf(city.cityId), "name", city.cityName));
            }
            return l;
        });
        s.route("/api/car/getcartypestore", r -> {
            CarType c = st.carType(r.i("carTypeId", -1));
            int cityId = r.i("cityId", -1);
            List<Object> l = new ArrayList<>();
            for (int id : c.stores) {
                Store store = st.store(id);
                if (store != null && store.cityId == cityId) l.add(map("id", String.valueOf(id), "name", store.storeName));
            }
            return l;
        });
        s.route("/api/Company/getCompanyInfo", r -> {
            User u = user(r);
            State.Company c = st.seed.company;
            if (!st.isCompany(u, c.companyId)) throw new Fail(1, "您还不是企业会员");
            List<Store> l = new ArrayList<>();
            for (int id : c.stores) l.add(st.store(id));
            return map("companyId", c.companyId, "companyName", c.companyName, "repo", c.repo, "stores", stores(l, r));
        });

        // orders
        s.route("/api/Order/getOrderFee", r -> {
            User u = optionalUser(r);
            boolean company = "1".equals(r.p("isCompany")) && u != null && u.companyId != null;
            State.Fee f = st.fee(st.carType(r.i("carTypeId", -1)), rentType(r), State.parseTime(r.p("startTime")),
                    State.parseTime(r.p("endTime")), !r.p("storeId", "0").equals(r.p("rStoreId", "0")), company);
            return map("rent_money", State.money(f.rent), "sxf", State.money(f.sxf), "ydhcf", State.money(f.ydhcf),
                    "bjmpx", State.money(f.bjmpx), "jbbxf", State.money(f.jbbxf), "hhx", State.money(f.hhx),
                    "cash", State.money(f.cash), "rules_money", State.money(f.rules));
        });
        s.route("/api/Order/getPayInfo", r -> {
            User u = user(r);
            State.Coupon c = st.coupon(u);
            return map("score", State.money(u.credit),
                    "coupon", c == null ? null : map("fee", State.money(c.fee), "couponId", String.valueOf(c.couponId)));
        });
        s.route("/api/Order/saveOrder", this::saveOrder);
        s.route("/api/Order/payOrder", r -> {
            User u = user(r);
            Order o = st.order(u, required(r, "orderno"));
            if (o.status != 0) throw new Fail(1, "该订单无需支付");
            return tran(st.pay(u, "order", o.orderno, o.total, r.p("payType"), r.p("couponId"), null), o.orderno);
        });
        s.route("/api/Order/getXzOrderFee", r -> {
            User u = user(r);
            Order o = st.order(u, required(r, "orderno"));
            return map("fee", st.renewFee(o, State.parseTime(r.p("rtime"))), "score", u.credit);
        });
        s.route("/api/Order/xzOrder", r -> {
            User u = user(r);
            Order o = st.order(u, required(r, "orderno"));
            double fee = st.renewFee(o, State.parseTime(r.p("rtime")));
            return tran(st.pay(u, "renew", o.orderno, fee, r.p("payType"), r.p("couponId"), r.p("rtime").trim()), o.orderno);
        });
        s.route("/api/Order/getOrderInfo", r -> order(st.order(user(r), required(r, "orderno"))));
        s.route("/api/Order/getOrderList", r -> {
            List<Object> l = new ArrayList<>();
            for (Order o : State.page(st.orders(user(r)), r.i("page", 1))) l.add(order(o));
            return l;
        });
        s.route("/api/Order/getQuCheQrCode", r -> s.abs("/qr/" + st.qrCode(st.order(user(r), required(r, "orderno")), true) + ".png"));
        s.route("/api/Order/getHuanCheQrCode", r -> s.abs("/qr/" + st.qrCode(st.order(user(r), required(r, "orderno")), false) + ".png"));
        s.route("/api/Order/cancelOrder", r -> {
            st.cancel(st.order(user(r), required(r, "orderno")));
            return new Env(0, "订单已取消", "");
        });
        s.route("/api/Order/uploadCarImg", this::uploadCarImg);
        s.route("/api/Order/delOrderImg", r -> {
            st.deletePhoto(user(r), required(r, "photoId"));
            return new Env(0, "删除成功", "");
        });
        s.route("/store/scan", r -> {
            Order o = st.scan(r.p("code"));
            return new Env(0, o.status == 4 ? "取车成功" : "还车成功", o.orderno);
        });

        // unpaid items
        s.route("/api/Order/getUnPayList", r -> {
            List<Object> l = new ArrayList<>();
            for (State.Unpaid x : State.page(st.unpaid(user(r)), r.i("page", 1))) {
                l.add(map("costId", x.costId, "orderno", x.orderno, "reason", x.reason, "desc", x.desc, "uppayMoney", x.money,
                        "money", State.money(x.money), "score", x.score, "create_time", x.create_time, "status", x.status));
            }
            return l;
        });
        s.route("/api/Order/payUnpay", r -> {
            User u = user(r);
            State.Unpaid x = st.unpaidItem(u, required(r, "costId"));
            return tran(st.pay(u, "unpaid", x.costId, x.money, r.p("payType"), r.p("couponId"), null), x.orderno);
        });

        // messages
        s.route("/api/Message/getMsg", r -> {
            List<Object> l = new ArrayList<>();
            for (State.Message m : st.messages(user(r))) {
                l.add(map("id", m.id, "fkId", m.fkId, "type", m.type, "status", m.status, "content", m.content));
            }
            return l;
        });
        s.route("/api/Message/readMsg", r -> {
            st.read(user(r), required(r, "msgId"));
            return "";
        });

        // car box: the user comes from the uid parameter
        s.route("/api/tbox/query", r -> {
            Order o = st.inUse(st.auth(r.p("uid")));
            CarType c = st.carType(o.carTypeId);
            // No car is queried here. The position is the pickup place, and the level drops one
            // point per whole hour since the pickup time, from 95 down to a floor of 10. For
            // example, 30 hours gives 65, and can_go is 390 for fuel (65 times 6) or 260 when
            // electric (65 times 4).
            long used = Math.max(0, (st.now() - o.g.time) / 3600_000L);
            long level = Math.max(10, 95 - used);
            boolean electric = "5".equals(c.carType);
            return map("longitude", o.g.lng, "latitude", o.g.lat, "fuel", electric ? "0" : String.valueOf(level),
                    "ele", electric ? String.valueOf(level) : "0", "can_go", String.valueOf(level * (electric ? 4 : 6)));
        });
        s.route("/api/tbox/control", r -> {
            Order o = st.inUse(st.auth(r.p("uid")));
            String code = r.p("checkCode");
            if (code == null || !(code.equals(o.orderno) || code.equals(o.pickupCode))) throw new Fail(1, "车辆校验码不正确");
            String type = r.p("control_type", "");
            // No command reaches a car. Once the check code matches the order number or the pickup
            // code, the reply is always success. Only control_type 2 gets the start message.
            return new Env(0, "2".equals(type) ? "一键启动成功" : "操作成功", null);
        });

        // charging (chargeStart, refreshToken, partner /xxcd/stubGroupList)
        s.route("/api/Charge/chargeStart", r -> {
            String stub = r.p("stubId", r.p("code"));
            return new Env(0, "开始充电", charge(st.startCharge(user(r), stub == null ? "" : stub.trim(), st.now())));
        });
        s.route("/api/Charge/chargeStop", r -> {
            ChargeOrder c = st.charge(user(r), required(r, "orderId"));
            st.stopCharge(c);
            return new Env(0, "充电已停止", charge(c));
        });
        s.route("/api/Charge/orderInfo", r -> charge(st.charge(user(r), required(r, "orderId"))));
        s.route("/api/Charge/orderList", r -> {
            List<Object> l = new ArrayList<>();
            for (ChargeOrder c : State.page(st.charges(user(r)), r.i("page", 1))) l.add(charge(c));
            return l;
        });
        s.route("/api/Charge/payChargeOrder", r -> {
            User u = user(r);
            ChargeOrder c = st.charge(u, required(r, "orderId"));
            if (c.payStatus.equals("0")) throw new Fail(1, "充电尚未结束");
            if (c.payStatus.equals("2")) throw new Fail(1, "该订单已支付");
            return tran(st.pay(u, "charge", c.id, st.chargeFee(c), r.p("payType"), r.p("couponId"), null), c.id);
        });
        s.route("/api/Charge/refreshToken", r -> {
            User u = user(r);
            String token = "xc" + Long.toHexString(st.now()) + st.randomDigits(8);
            st.xxcdTokens.values().remove(u.mobile);
            st.xxcdTokens.put(token, u.mobile);
            return token;
        });
        s.route("/xxcd/stubGroupList", this::stubGroupList);

        // pages and files
        s.prefix("/h5/", r -> {
            String page = r.path.substring(4).replaceAll("/+$", "");
            String title = H5_PAGES.get(page.toLowerCase(Locale.ROOT));
            // Each listed page is only a placeholder that names the page and says whether uid maps
            // to a live token. No form or content of the page itself is served.
            if (title == null) return new Raw(404, "text/html; charset=utf-8", "<h1>404</h1>".getBytes(StandardCharsets.UTF_8));
            String uid = r.p("uid");
            String mobile = uid == null ? null : st.tokens.get(uid);
            return Raw.html(title, "<p>page: " + page + "</p><p>uid: " + (uid == null ? "none (未登录)"
                    : mobile == null ? "invalid (登录已失效)" : "valid (" + mobile + ")") + "</p>");
        });
        s.prefix("/admin/pub/payok/", this::payPage);
        s.route("/xzbbapp/update.json", r -> rawJson(map("versionName", st.update.versionName, "versionCode", st.update.versionCode,
                "description", st.update.description, "downloadUrl", s.abs("/xzbbapp/runpig-" + st.update.versionName + ".apk"))));
        s.prefix("/xzbbapp/", r -> {
            if (!r.path.equalsIgnoreCase("/xzbbapp/runpig-" + st.update.versionName + ".apk")) {
                return new Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            // This download is not an installable APK. It has the package-archive type but is a
            // zip holding only version.txt, with the version code and name. Android's package
            // installer would reject it, since it has no manifest or signature.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(("versionCode=" + st.update.versionCode + "\nversionName=" + st.update.versionName + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return new Raw(200, "application/vnd.android.package-archive", out.toByteArray());
        });
    }

    // ---- replies ----
    private String img(String name) {
        return server.abs("/img/" + name + ".png");
    }

    private static int rentType(Req r) {
        int t = r.i("rentType", 2);
        if (t < 1 || t > 3) throw new Fail(1, "租车类型错误");
        return t;
    }

    private Map<String, Object> userInfo(User u) {
        boolean auth = u.realName != null && !u.realName.isEmpty();
        return map("name", u.name, "wallet", u.wallet, "score", State.money(u.credit), "mobile", u.mobile,
                "userTypeCode", u.userTypeCode, "userTypeName", u.userTypeName, "login_time", u.loginTime, "realName", u.realName,
                "card_front_pic", auth ? img("card_front_" + u.mobile) : "", "card_reverse_pic", auth ? img("card_reverse_" + u.mobile) : "",
                "drive_pic", auth ? img("drive_" + u.mobile) : "");
    }

    private List<Object> stores(List<Store> stores, Req r) {
        Double lat = r.d("lat"), lng = r.d("lng");
        List<Store> l = new ArrayList<>(stores);
        if (lat != null && lng != null) l.sort(Comparator.comparingDouble(x -> State.km(lat, lng, x.latitude, x.longitude)));
        List<Object> out = new ArrayList<>();
        for (Store x : l) {
            out.add(map("storeId", x.storeId, "storeName", x.storeName, "longitude", x.longitude, "latitude", x.latitude,
                    "distance", lat == null || lng == null ? "" : String.format(Locale.US, "%.1fkm", State.km(lat, lng, x.latitude, x.longitude)),
                    "address", x.address));
        }
        return out;
    }

    private Map<String, Object> car(CarType c, int rentType, boolean company) {
        double k = company ? st.seed.fees.companyDiscount : 1;
        return map("carTypeId", c.carTypeId, "name", c.name, "carImg", img(c.img),
                "price", State.money(State.round2(State.unitPrice(c, rentType) * k)), "van", c.van, "pailiang", c.pailiang,
                "space", c.space, "amt", c.amt, "hour_fee", State.round2(c.hour_fee * k), "day_fee", State.round2(c.day_fee * k),
                "month_fee", State.round2(c.month_fee * k));
    }

    private Map<String, Object> place(Place p) {
        State.City c = st.city(p.cityId);
        Store s = st.store(p.storeId);
        return map("type", p.type, "storeId", p.storeId, "storeName", p.type == 0 && s != null ? s.storeName : p.address,
                "cityId", p.cityId, "cityName", c == null ? "" : c.cityName,
                "address", p.type == 0 && s != null ? s.address : p.address, "longitude", p.lng, "latitude", p.lat,
                "dateTime", State.fmt(p.time), "date", State.fmt(p.time).substring(0, 10), "time", State.fmt(p.time).substring(11),
                "day", new SimpleDateFormat("EEEE", Locale.CHINA).format(p.time));
    }

    private Map<String, Object> order(Order o) {
        List<Object> photos = new ArrayList<>();
        for (State.Photo p : o.photos) {
            photos.add(map("photoId", p.id, "imgUrl", server.abs("/photo/" + p.id), "thumbUrl", server.abs("/photo/" + p.id + "/thumb")));
        }
        return map("orderno", o.orderno, "status", o.status, "statusName", State.STATUS_NAMES[o.status], "totalMoney", o.total,
                "affirm_time", o.affirmTime, "finish_time", o.finishTime, "payType", o.payType, "create_time", State.fmt(o.created),
                "info", map("getCar", place(o.g), "returnCar", place(o.r), "rentType", o.rentType,
                        "day", String.valueOf(State.units(2, o.r.time - o.g.time))),
                "carInfo", car(st.carType(o.carTypeId), o.rentType, o.companyId != null), "carImages", photos);
    }

    private static Map<String, Object> tran(Tran t, String orderno) {
        return map("orderno", orderno, "transaction_id", t.id, "totalMoney", State.money(t.amount));
    }

    private Map<String, Object> charge(ChargeOrder c) {
        StubGroup g = st.groupOf(c.stubId);
        boolean dc = g.dc.contains(c.stubId);
        double kwh = st.kwh(c);
        State.City city = st.city(g.cityId);
        // None of these readings is measured. Current and voltage are fixed values for DC or AC
        // stubs, and current drops to 0 once the order leaves payStatus 0. The soc rises one point
        // per charging minute from 20, capped at 100, so 45 minutes gives 65.
        return map("id", c.id, "stubGroupId", g.id, "stubId", c.stubId, "timeCharge", st.chargeMinutes(c) + "分钟",
                "status", c.payStatus.equals("0") ? "1" : "2", "timeStart", State.fmt(c.start), "userId", c.mobile,
                "timeEnd", c.end > 0 ? State.fmt(c.end) : "", "city", city == null ? "" : city.cityName, "power", State.money(kwh),
                "endInfo", c.endInfo, "chargeType", dc ? "1" : "2", "beta1", "", "score", "0", "payStatus", c.payStatus,
                "current", c.payStatus.equals("0") ? (dc ? "120" : "32") : "0", "outOrderId", "XC" + c.id,
                "voltage", dc ? "500" : "220", "soc", String.valueOf(Math.min(100, 20 + st.chargeMinutes(c))),
                "stubGroupName", g.name, "serviceFeePrePower", State.money(g.serviceFee), "electricFeePrePower", State.money(g.electricFee),
                "feeService", State.money(State.round2(kwh * g.serviceFee)), "feeElectric", State.money(State.round2(kwh * g.electricFee)),
                "feeTotal", st.chargeFee(c));
    }

    // ---- larger routes ----
    private Object rentCarBaseInfo(Req r) {
        State.City c = st.cityByName(r.p("cityName"));
        Double lat = r.d("lat"), lng = r.d("lng");
        if (c == null && lat != null && lng != null) {
            // a fix the client could not name (no reverse geocoding): the city of the nearest store within 50 km
            Store near = null;
            for (Store x : st.seed.stores) {
                if (near == null || State.km(lat, lng, x.latitude, x.longitude) < State.km(lat, lng, near.latitude, near.longitude)) near = x;
            }
            if (near != null && State.km(lat, lng, near.latitude, near.longitude) < 50) c = st.city(near.cityId);
        }
        if (c == null) throw new Fail(1, "当前城市暂未开通租车服务");
        Store nearest = null;
        for (Store x : st.stores(c.cityId)) {
            if (nearest == null || lat != null && lng != null
                    && State.km(lat, lng, x.latitude, x.longitude) < State.km(lat, lng, nearest.latitude, nearest.longitude)) {
                nearest = x;
            }
        }
        if (nearest == null) throw new Fail(1, "当前城市暂无门店");
        long hour = 3600_000L, start = (st.now() / hour + 2) * hour;
        Place g = st.storePlace(nearest.storeId, start), back = st.storePlace(nearest.storeId, start + 2 * 24 * hour);
        return map("getCar", place(g), "returnCar", place(back), "day", "2", "rentType", 2);
    }

    private Object carByFilter(Req r) {
        int rentType = rentType(r), cityId = r.i("cityId", 0), storeId = r.i("storeId", 0);
        String priceArea = r.p("priceArea", "-1"), branchId = r.p("branchId", "-1"), carType = r.p("carType", "-1");
        User u = optionalUser(r);
        boolean company = "1".equals(r.p("isCompany")) && u != null && u.companyId != null;
        State.PriceArea area = null;
        for (State.PriceArea p : st.seed.priceAreas) if (p.priceArea.equals(priceArea)) area = p;
        List<CarType> l = new ArrayList<>();
        for (CarType c : st.seed.carTypes) {
            if (cityId > 0 && !st.carInCity(c, cityId)) continue;
            if (storeId > 0 && !c.stores.contains(storeId)) continue;
            if (!branchId.equals("-1") && !branchId.equals(String.valueOf(c.branchId))) continue;
            if (!carType.equals("-1") && !carType.equals(c.carType)) continue;
            if (area != null && (c.day_fee < area.min || c.day_fee >= area.max)) continue;
            l.add(c);
        }
        Comparator<CarType> byPrice = Comparator.comparingDouble(c -> State.unitPrice(c, rentType));
        l.sort("1".equals(r.p("sort")) ? byPrice.reversed() : byPrice);
        List<Object> out = new ArrayList<>();
        for (CarType c : State.page(l, r.i("page", 1))) out.add(car(c, rentType, company));
        return out;
    }

    private Place place(Req r, String side) {
        String s = side + "_";
        int type = r.i(s + "type", 0);
        long time = State.parseTime(r.p(s + "time"));
        if (type == 0) {
            Place p = st.storePlace(r.i(s + "storeId", 0), time);
            if (r.p(s + "cityId") != null && r.i(s + "cityId", -1) != p.cityId && r.i(s + "cityId", -1) > 0) {
                throw new Fail(1, "门店与城市不符");
            }
            return p;
        }
        Place p = new Place();
        p.type = 1;
        p.cityId = r.i(s + "cityId", 0);
        if (st.city(p.cityId) == null) throw new Fail(1, "该城市暂未开通服务");
        p.address = required(r, s + "address");
        p.lat = r.d(s + "latitude") == null ? 0 : r.d(s + "latitude");
        p.lng = r.d(s + "longitude") == null ? 0 : r.d(s + "longitude");
        p.time = time;
        return p;
    }

    private Object saveOrder(Req r) {
        User u = user(r);
        CarType c = st.carType(r.i("carTypeId", -1));
        Place g = place(r, "g"), back = place(r, "r");
        if (g.type == 0 && !c.stores.contains(g.storeId)) throw new Fail(1, "该门店暂无此车型");
        if (g.type == 1 && !st.carInCity(c, g.cityId)) throw new Fail(1, "该城市暂无此车型");
        if (g.time < st.now() - 3600_000L) throw new Fail(1, "取车时间已过");
        String companyId = r.p("companyId");
        Order o = st.newOrder(u, c, rentType(r), g, back, "1".equals(r.p("is_hhx")), "1".equals(r.p("is_bjmpx")),
                st.isCompany(u, companyId) ? companyId : null);
        try {
            return tran(st.pay(u, "order", o.orderno, o.total, r.p("payType"), r.p("couponId"), null), o.orderno);
        } catch (Fail f) {
            st.orders.remove(o);
            throw f;
        }
    }

    private Object uploadCarImg(Req r) {
        String orderno = required(r, "orderno");
        Order o = null;
        if (r.token() != null) {
            o = st.order(user(r), orderno);
        } else {
            for (Order x : st.orders) if (x.orderno.equals(orderno)) o = x;
        }
        if (o == null) throw new Fail(1, "订单不存在");
        if (o.status == 3) throw new Fail(1, "订单已取消");
        if (o.photos.size() >= 6) throw new Fail(1, "最多上传6张图片");
        StubServer.Part part = r.parts.get("image");
        if (part == null || part.data.length == 0) throw new Fail(1, "请选择图片");
        State.Photo p = new State.Photo();
        p.id = st.next();
        p.data = part.data;
        p.contentType = part.contentType == null ? "image/jpeg" : part.contentType;
        o.photos.add(p);
        return new Env(0, "上传成功", map("photoId", p.id, "imgUrl", server.abs("/photo/" + p.id),
                "thumbUrl", server.abs("/photo/" + p.id + "/thumb")));
    }

    private Object stubGroupList(Req r) {
        String token = r.p("token");
        if (token != null && !st.xxcdTokens.containsKey(token)) return rawJson(map("code", 1, "msg", "token无效", "text", "token无效"));
        Double lat = r.d("lat") != null ? r.d("lat") : r.d("latitude"), lng = r.d("lng") != null ? r.d("lng") : r.d("longitude");
        State.City city = r.p("cityId") != null ? st.city(r.i("cityId", 0)) : st.cityByName(r.p("cityName", r.p("city")));
        List<StubGroup> groups = new ArrayList<>();
        for (StubGroup g : st.seed.stubGroups) if (city == null || g.cityId == city.cityId) groups.add(g);
        if (lat != null && lng != null) groups.sort(Comparator.comparingDouble(g -> State.km(lat, lng, g.lat, g.lng)));
        List<Object> l = new ArrayList<>();
        for (StubGroup g : groups) {
            int idle = 0;
            for (String id : g.ac) if (!st.busy(id)) idle++;
            double z = Math.sqrt(g.lng * g.lng + g.lat * g.lat) + 0.00002 * Math.sin(g.lat * Math.PI * 3000 / 180);
            double th = Math.atan2(g.lat, g.lng) + 0.000003 * Math.cos(g.lng * Math.PI * 3000 / 180);
            l.add(map("id", g.id, "name", g.name, "stubDcCnt", String.valueOf(g.dc.size()), "stubAcCnt", String.valueOf(g.ac.size()),
                    "stubGroupType", g.stubGroupType, "gisGcj02Lng", g.lng, "gisGcj02Lat", g.lat, "stubAcIdleCnt", String.valueOf(idle),
                    "distance", lat == null || lng == null ? "" : String.format(Locale.US, "%.1f", State.km(lat, lng, g.lat, g.lng)),
                    "serviceTime", g.serviceTime, "address", g.address,
                    "totalFee", State.money(g.electricFee + g.serviceFee), "isBuilded", "1",
                    "gisBd09Lng", String.format(Locale.US, "%.6f", z * Math.cos(th) + 0.0065),
                    "gisBd09Lat", String.format(Locale.US, "%.6f", z * Math.sin(th) + 0.006), "stubs", stubs(g)));
        }
        return rawJson(map("code", 0, "msg", "success", "text", "共" + l.size() + "个充电站", "data", l));
    }

    private List<Object> stubs(StubGroup g) {
        List<Object> l = new ArrayList<>();
        for (String id : g.dc) l.add(map("stubId", id, "type", "DC", "idle", !st.busy(id)));
        for (String id : g.ac) l.add(map("stubId", id, "type", "AC", "idle", !st.busy(id)));
        return l;
    }

    /** The H5 pay page of the payment gateway: shows the transaction; it stays unpaid until the gateway reports it paid. */
    private Object payPage(Req r) {
        String[] p = r.path.split("/");
        String tid = null, fee = null;
        for (int i = 0; i + 1 < p.length; i++) {
            if (p[i].equalsIgnoreCase("PlatTransNo")) tid = p[i + 1];
            if (p[i].equalsIgnoreCase("TotalFee")) fee = p[i + 1];
        }
        Tran t = tid == null ? null : st.trans.get(tid);
        if (t == null) return Raw.html("支付", "<p>交易不存在: " + tid + "</p>");
        boolean feeOk;
        try {
            feeOk = Math.abs(Double.parseDouble(fee) - t.amount) < 0.005;
        } catch (RuntimeException e) {
            feeOk = false;
        }
        return Raw.html("支付", "<p>交易号: " + t.id + "</p><p>金额: " + State.money(t.amount) + "元</p>"
                + (feeOk ? "" : "<p>金额不符: " + fee + "</p>") + "<p>状态: " + (t.paid ? "已支付" : "待支付") + "</p>");
    }
}
