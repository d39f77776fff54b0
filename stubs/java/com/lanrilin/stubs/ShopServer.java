/*
 * ShopServer: a stand-in for the shop server the app calls, for runs and tests on this machine (the real
 * server can't be had). It answers POST /ApiService?service_type=NAME&request_data=URL-encoded-JSON as
 * /work/shared/API.md describes, computing every reply from state held in memory for the run; the state
 * starts from the data file stubs/shop-data.json (system property shop.data). It also serves its pictures
 * (/img/NAME.png, plain one-colour PNGs), the APK that apkVersion names (/app.apk, placeholder bytes;
 * its version is the system property shop.apkVersion, default the app's versionName "1.0") and the
 * payment notification (GET or POST /notify?orderNo=...: that order is paid, status 2). The SMS code that
 * sendSms sends reaches the phone alone (its output here), not the reply: register and updatePwd with flag
 * "1" take it as msgCode and check it. userCenter also takes a userId in place of phoneNum and passWord, so
 * that the app refreshes 我的 without keeping the password.
 * Alone: java -cp gson-2.10.1.jar stubs/java/com/lanrilin/stubs/ShopServer.java [port]
 */
package com.lanrilin.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer {
	static final int PAGE_SIZE = 6;
	static final Map<String, String> REGIONS = new HashMap<>();
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	// Shapes of the data file (transient fields are run state only)
	static class Data { List<Category> categories; List<Product> products; Home home; List<Account> accounts; }
	static class Category { String code, names, icon; List<Category> subs; }
	static class Home { String indexBanner; List<String> banners, comingSoon, showHot, showNew; }
	static class Product {
		String id, category, name, model, style, yhInfo, tsInfo, sleeve, papulaElement, fabric, listingYear, pattern, sizeChart;
		double batchOne, batchTwo, batchThree;
		int sales, reviews, stars;
		List<Color> colors; List<Size> sizes; List<String> pictures, descPictures;
	}
	static class Color { String code, name; }
	static class Size { String code, name; int inventory; }
	static class Address { String uuid, real_name, phone, country, city, address, default_shipping; }
	static class Line { String shoppingId, productId, color, size; int qty; double price; }
	static class Purse { String flag, dtCreated, place, money; }
	static class Order {
		String orderNo, addrId, date; int status; List<Line> lines;
		transient String realName, phone, address; transient Account owner;
	}
	static class Account {
		String phone, password, nickName, email, qq;
		List<Address> addresses = new ArrayList<>(); List<Order> orders = new ArrayList<>();
		List<Purse> purse = new ArrayList<>(); List<String> wish = new ArrayList<>();
		transient String token; transient List<Line> cart, pending;
	}
	/** A refusal: the reply's status ("0", or "2" for sendSms) and msg. */
	static class Refused extends RuntimeException {
		final String status;
		Refused(String status, String msg) { super(msg); this.status = status; }
	}

	private final HttpServer server;
	private final ExecutorService pool;
	private final Data data;
	private final List<Order> orders = new ArrayList<>();
	private final Map<String, Long> smsTimes = new HashMap<>();
	/** The SMS code last sent to each number, until register or a password reset takes it */
	final Map<String, String> smsCodes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int seq;

	private ShopServer(HttpServer server, Data data) {
		this.server = server;
		this.data = data;
		for (Account a : data.accounts) {
			a.token = UUID.randomUUID().toString();
			a.cart = new ArrayList<>();
			for (Order o : a.orders) {
				o.owner = a;
				Address ad = address(a, o.addrId);
				o.realName = ad.real_name; o.phone = ad.phone; o.address = region(ad.country) + region(ad.city) + ad.address;
				for (Line l : o.lines) l.price = tier(product(l.productId), l.qty);
				orders.add(o);
			}
		}
		pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "shop-server"); t.setDaemon(true); return t; });
		server.setExecutor(pool);
		server.createContext("/", this::handle);
	}

	/** Starts the server on 127.0.0.1 (port 0: a free one) with the data file named by shop.data. */
	public static ShopServer start(int port) {
		try {
			String json = new String(Files.readAllBytes(Paths.get(System.getProperty("shop.data", "stubs/shop-data.json"))), StandardCharsets.UTF_8);
			ShopServer s = new ShopServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), GSON.fromJson(json, Data.class));
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() { return server.getAddress().getPort(); }

	public String baseUrl() { return "http://127.0.0.1:" + port(); }

	public void stop() { server.stop(0); pool.shutdownNow(); }

	public static void main(String[] args) {
		ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Shop server on " + s.baseUrl());
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			Map<String, String> query = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null) for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) query.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
			if (path.equals("/ApiService")) {
				send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(api(query)).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", png(path.substring(5, path.length() - 4), num(query.get("w"), 120), num(query.get("h"), 120)));
			} else if (path.equals("/app.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", ("placeholder APK, version " + apkVersion()).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/notify")) {
				boolean paid = notifyPaid(query.get("orderNo"));
				send(ex, paid ? 200 : 404, "text/plain", (paid ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
	}

	private synchronized Map<String, Object> api(Map<String, String> query) {
		try {
			String rd = query.get("request_data");
			JsonObject q;
			try {
				q = rd == null || rd.isEmpty() ? new JsonObject() : JsonParser.parseString(rd).getAsJsonObject();
			} catch (RuntimeException e) {
				throw refused("请求数据格式有误");
			}
			return call(String.valueOf(query.get("service_type")), q);
		} catch (Refused r) {
			return obj("status", r.status, "msg", r.getMessage());
		}
	}

	private Map<String, Object> call(String service, JsonObject q) {
		switch (service) {
		case "sendSms": return sendSms(q);
		case "register": return register(q);
		case "userCenter": return ok("登录成功", userCenter(q.has("userId") ? user(q) : login(s(q, "phoneNum"), s(q, "passWord"))));
		case "updatePwd": return updatePwd(q);
		case "updateUser": return updateUser(q);
		case "prodectIndex": return prodectIndex();
		case "apkVersion": return ok("", obj("androidVersion", apkVersion(), "androidApkUrl", url("/app.apk"), "iosVersion", apkVersion(), "iosApkUrl", ""));
		case "prodectType": return prodectType(s(q, "code"));
		case "typeSearch": return paged(inCategory(s(q, "searchKey")), s(q, "searchPage"));
		case "prodectList": return prodectList(q);
		case "prodectDisplay": return ok("", display(product(s(q, "productId"))));
		case "addCart": return addCart(user(q), q);
		case "cartList": { Account a = user(q); return ok("", a.cart.isEmpty() ? null : list(a.cart.stream().map(this::cartView).collect(Collectors.toList()))); }
		case "delCart": return delCart(user(q), split(s(q, "shoppingId")));
		case "orderView": return orderView(user(q), q);
		case "orderplay": return orderplay(user(q), s(q, "addrId"));
		case "orderList": return orderList(user(q), s(q, "orderStatus"));
		case "orderdetail": return ok("", orderDetail(order(s(q, "orderId"))));
		case "payInfo": return payInfo(order(s(q, "orderNo")));
		case "listAddr": return ok("", list(user(q).addresses));
		case "addAddr": return addAddr(user(q), q);
		case "delAddr": { Account a = user(q); a.addresses.remove(address(a, s(q, "addrId"))); return ok("删除成功", null); }
		case "addWish": return addWish(user(q), product(s(q, "productId")));
		case "wishList": return ok("", list(user(q).wish.stream().map(id -> summary(product(id))).collect(Collectors.toList())));
		case "delWish": { Account a = user(q); if (!a.wish.remove(s(q, "productId"))) throw refused("收藏夹中没有该商品"); return ok("已取消收藏", null); }
		case "redBounsList": return redBounsList(user(q), s(q, "flag"));
		default: throw refused("未知的服务：" + service);
		}
	}

	// ---- accounts ----

	private Map<String, Object> sendSms(JsonObject q) {
		String phone = s(q, "phoneNum"), flag = s(q, "flag");
		if (phone.isEmpty()) throw new Refused("2", "请输入手机号");
		if (flag.equals("1") && byPhone(phone) != null) throw new Refused("2", "该手机号已注册");
		if (flag.equals("2") && byPhone(phone) == null) throw new Refused("2", "该手机号未注册");
		if (!flag.equals("1") && !flag.equals("2")) throw new Refused("2", "参数有误");
		long now = System.currentTimeMillis();
		Long last = smsTimes.get(phone);
		if (last != null && now - last < 60_000) throw refused("验证码已发送，请一分钟后再试");
		smsTimes.put(phone, now);
		String code = String.format("%06d", random.nextInt(1_000_000));
		smsCodes.put(phone, code);
		System.out.println("SMS to " + phone + ": 验证码 " + code); // the phone's inbox, for whoever types along
		return ok("验证码已发送", null);
	}

	/** Register and a password reset prove the number with the code sent to it (msgCode), which is then used up. */
	private void checkSmsCode(String phone, JsonObject q) {
		if (!s(q, "msgCode").equals(smsCodes.get(phone))) throw refused("验证码不正确");
		smsCodes.remove(phone);
	}

	private Map<String, Object> register(JsonObject q) {
		String phone = s(q, "phoneNum"), pw = s(q, "passWord");
		if (phone.isEmpty() || pw.isEmpty()) throw refused("手机号和密码不能为空");
		if (byPhone(phone) != null) throw refused("该手机号已注册");
		checkSmsCode(phone, q);
		Account a = new Account();
		a.phone = phone; a.password = pw; a.nickName = phone; a.email = ""; a.qq = "";
		a.token = UUID.randomUUID().toString(); a.cart = new ArrayList<>();
		data.accounts.add(a);
		return ok("注册成功", null);
	}

	private Account login(String phone, String pw) {
		Account a = byPhone(phone);
		if (a == null) throw refused("该手机号未注册");
		if (!a.password.equals(pw)) throw refused("密码错误");
		return a;
	}

	private Map<String, Object> userCenter(Account a) {
		Address def = a.addresses.stream().filter(ad -> "1".equals(ad.default_shipping)).findFirst().orElse(null);
		return obj("uuidToken", a.token,
				"orderState", obj("collect", "" + a.wish.size(), "shoppingCar", "" + a.cart.size()),
				"myOrder", obj("waitPay", count(a, 1), "waitDelivery", count(a, 2), "waitAssess", count(a, 3)),
				"myPurse", obj("blance", purseSum(a, "2"), "sendMoney", purseSum(a, "1")),
				"userInfo", obj("userName", a.phone, "nickName", a.nickName, "dtlAddress", def == null ? "" : def.country + def.city + def.address,
						"phoneNum", a.phone, "email", a.email, "qq", a.qq));
	}

	private String count(Account a, int status) { return "" + orders.stream().filter(o -> o.owner == a && o.status == status).count(); }

	private String purseSum(Account a, String flag) {
		return money(a.purse.stream().filter(p -> p.flag.equals(flag)).mapToDouble(p -> Double.parseDouble(p.money)).sum());
	}

	private Map<String, Object> updatePwd(JsonObject q) {
		Account a = byPhone(s(q, "phoneNum"));
		if (a == null) throw refused("该手机号未注册");
		String flag = s(q, "flag"), pw = s(q, "passWord");
		if (!flag.equals("1") && !flag.equals("2")) throw refused("参数有误");
		if (flag.equals("2") && !a.password.equals(s(q, "oldPassWord"))) throw refused("原密码不正确");
		if (pw.isEmpty()) throw refused("新密码不能为空");
		if (flag.equals("1")) checkSmsCode(a.phone, q);
		a.password = pw;
		return ok(flag.equals("1") ? "密码重置成功" : "密码修改成功", null);
	}

	private Map<String, Object> updateUser(JsonObject q) {
		Account a = user(q);
		String phone = s(q, "phoneNum");
		Account other = byPhone(phone);
		if (phone.isEmpty()) throw refused("手机号不能为空");
		if (other != null && other != a) throw refused("该手机号已被其他账号使用");
		a.nickName = s(q, "realName"); a.phone = phone; a.qq = s(q, "qq"); a.email = s(q, "email");
		return ok("修改成功", null);
	}

	private Account byPhone(String phone) {
		return data.accounts.stream().filter(a -> a.phone.equals(phone)).findFirst().orElse(null);
	}

	private Account user(JsonObject q) {
		String token = s(q, "userId");
		if (token.isEmpty()) throw refused("您还没有登录，请先登录");
		return data.accounts.stream().filter(a -> a.token.equals(token)).findFirst()
				.orElseThrow(() -> refused("登录已失效，请重新登录"));
	}

	// ---- catalogue ----

	private Map<String, Object> prodectIndex() {
		Home h = data.home;
		Map<String, Object> r = ok("", obj("banImages", list(h.banners.stream().map(b -> obj("imgUrl", img(b))).collect(Collectors.toList())),
				"comingSoon", summaries(h.comingSoon), "showHot", summaries(h.showHot), "showNew", summaries(h.showNew)));
		r.put("indexBanner", img(h.indexBanner));
		return r;
	}

	private Map<String, Object> prodectType(String code) {
		List<Object> items = new ArrayList<>();
		if (code.isEmpty()) {
			for (Category c : data.categories) items.add(obj("names", c.names, "code", c.code));
		} else {
			Category top = data.categories.stream().filter(c -> c.code.equals(code)).findFirst().orElseThrow(() -> refused("分类不存在"));
			for (Category c : top.subs) items.add(obj("names", c.names, "code", c.code, "icon", img(c.icon)));
		}
		Map<String, Object> m = list(items);
		m.put("banImage", obj("imgUrl", img(code.isEmpty() ? "banner_category" : "banner_" + code)));
		return ok("", m);
	}

	private Map<String, Object> prodectList(JsonObject q) {
		String code = s(q, "code"), key = s(q, "searchKey").toLowerCase(), sort = s(q, "sort");
		List<Product> ps = code.isEmpty() ? data.products.stream().filter(p -> p.name.toLowerCase().contains(key)).collect(Collectors.toList()) : inCategory(code);
		Comparator<Product> by = sort.startsWith("s") ? Comparator.comparingInt(p -> p.sales) : Comparator.comparingDouble(p -> p.batchOne);
		if (sort.equals("sasc") || sort.equals("pasc")) ps.sort(by);
		if (sort.equals("sdesc") || sort.equals("pdesc")) ps.sort(by.reversed());
		return paged(ps, s(q, "searchPage"));
	}

	/** Products of a category: a subcategory's own, or those of every subcategory of a top category. */
	private List<Product> inCategory(String code) {
		Category top = data.categories.stream().filter(c -> c.code.equals(code)).findFirst().orElse(null);
		if (top == null && data.categories.stream().noneMatch(c -> c.subs.stream().anyMatch(s -> s.code.equals(code)))) throw refused("分类不存在");
		return data.products.stream().filter(p -> p.category.equals(code) || top != null && top.subs.stream().anyMatch(s -> s.code.equals(p.category)))
				.collect(Collectors.toList());
	}

	private Map<String, Object> paged(List<Product> ps, String page) {
		int n = Math.max(1, num(page, 1)), from = Math.min(ps.size(), (n - 1) * PAGE_SIZE);
		Map<String, Object> r = ok("", list(ps.subList(from, Math.min(ps.size(), from + PAGE_SIZE)).stream().map(this::summary).collect(Collectors.toList())));
		r.put("totalPage", (ps.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		return r;
	}

	private Map<String, Object> display(Product p) {
		List<Object> desc = new ArrayList<>(), colors = new ArrayList<>(), images = new ArrayList<>(), sizes = new ArrayList<>();
		for (String d : p.descPictures) desc.add(obj("url", img(d) + "?w=480&h=640", "width", "480", "height", "640"));
		for (Color c : p.colors) colors.add(obj("code", c.code, "name", c.name, "pic", img(p.id + "_" + c.code)));
		for (String pic : p.pictures) images.add(obj("imagePath", img(pic), "productId", p.id));
		for (Size z : p.sizes) sizes.add(obj("code", z.code, "name", z.name, "inventory", z.inventory));
		List<Product> hot = data.products.stream().filter(o -> o != p && o.category.equals(p.category))
				.sorted(Comparator.comparingInt((Product o) -> o.sales).reversed()).limit(4).collect(Collectors.toList());
		return obj("product", obj("productNmae", p.name, "batchOne", p.batchOne, "batchTwo", p.batchTwo, "batchThree", p.batchThree,
						"yhInfo", p.yhInfo, "tsInfo", p.tsInfo, "sales", p.sales, "reviews", p.reviews, "starNumber", p.stars,
						"productModels", p.model, "productStyle", p.style, "imagesPathz", img(p.sizeChart), "description", list(desc),
						"sleeve", p.sleeve, "papulaElement", p.papulaElement, "fabric", p.fabric, "listingYear", p.listingYear, "pattern", p.pattern),
				"productColor", list(colors), "productImages", list(images), "productSizes", list(sizes),
				"showHot", list(hot.stream().map(this::summary).collect(Collectors.toList())));
	}

	private Map<String, Object> summary(Product p) {
		return obj("productId", p.id, "productImage", img(p.pictures.get(0)), "productName", p.name, "productBatch", money(p.batchOne));
	}

	private Map<String, Object> summaries(List<String> ids) {
		return list(ids.stream().map(id -> summary(product(id))).collect(Collectors.toList()));
	}

	private Product product(String id) {
		return data.products.stream().filter(p -> p.id.equals(id)).findFirst().orElseThrow(() -> refused("商品不存在"));
	}

	private static Color color(Product p, String code) {
		return p.colors.stream().filter(c -> c.code.equals(code)).findFirst().orElseThrow(() -> refused("该商品没有这个颜色"));
	}

	private static Size size(Product p, String code) {
		return p.sizes.stream().filter(z -> z.code.equals(code)).findFirst().orElseThrow(() -> refused("该商品没有这个尺码"));
	}

	/** The unit price for qty pieces: batchThree below 5, batchTwo from 5 to 19, batchOne from 20. */
	static double tier(Product p, int qty) {
		return qty >= 20 ? p.batchOne : qty >= 5 ? p.batchTwo : p.batchThree;
	}

	// ---- cart and orders ----

	private Map<String, Object> addCart(Account a, JsonObject q) {
		Product p = product(s(q, "productId"));
		String[] qty = split(s(q, "qty")), cs = split(s(q, "color")), zs = split(s(q, "sizes"));
		if (qty.length != cs.length || qty.length != zs.length) throw refused("参数有误");
		List<Line> adds = new ArrayList<>();
		for (int i = 0; i < qty.length; i++) {
			int n = qty(qty[i], 0);
			if (n == 0) continue;
			Line l = new Line();
			l.productId = p.id; l.color = color(p, cs[i]).code; l.qty = n;
			Size z = size(p, zs[i]);
			l.size = z.code;
			if (n > z.inventory) throw refused(p.name + " " + z.name + " 库存不足，仅剩" + z.inventory + "件");
			adds.add(l);
		}
		if (adds.isEmpty()) throw refused("请填写购买数量");
		for (Line l : adds) {
			Line same = a.cart.stream().filter(c -> c.productId.equals(l.productId) && c.color.equals(l.color) && c.size.equals(l.size)).findFirst().orElse(null);
			if (same != null) same.qty += l.qty;
			else { l.shoppingId = "" + (++seq); a.cart.add(l); }
		}
		return ok("已加入进货车", null);
	}

	private Map<String, Object> cartView(Line l) {
		Product p = product(l.productId);
		return obj("shoppingId", l.shoppingId, "productId", p.id, "productImage", img(p.pictures.get(0)), "productName", p.name,
				"sizes", size(p, l.size).name, "color", color(p, l.color).name, "unitQty", l.qty,
				"batchOne", p.batchOne, "batchTwo", p.batchTwo, "batchThree", p.batchThree);
	}

	private Line cartLine(Account a, String id) {
		return a.cart.stream().filter(l -> l.shoppingId.equals(id)).findFirst().orElseThrow(() -> refused("进货车中没有该商品"));
	}

	private Map<String, Object> delCart(Account a, String[] ids) {
		if (ids.length == 0) throw refused("请选择要删除的商品");
		for (String id : ids) cartLine(a, id);
		for (String id : ids) a.cart.remove(cartLine(a, id));
		return ok("删除成功", null);
	}

	private Map<String, Object> orderView(Account a, JsonObject q) {
		String[] ids = split(s(q, "shoppingId")), qty = split(s(q, "qty")), pids = split(s(q, "productId"));
		if (ids.length == 0) throw refused("进货车里没有商品");
		if (qty.length != ids.length || pids.length != ids.length) throw refused("参数有误");
		List<Line> lines = new ArrayList<>();
		for (int i = 0; i < ids.length; i++) {
			Line c = cartLine(a, ids[i]), l = new Line();
			if (!c.productId.equals(pids[i])) throw refused("商品与进货车不符");
			l.shoppingId = c.shoppingId; l.productId = c.productId; l.color = c.color; l.size = c.size;
			l.qty = qty(qty[i], 1);
			l.price = tier(product(l.productId), l.qty);
			lines.add(l);
		}
		a.pending = lines;
		double total = total(lines);
		return ok("", obj("productInfo", lineViews(lines), "totalAmount", total, "discountMoney", 0.0,
				"sumQty", lines.stream().mapToInt(l -> l.qty).sum(), "tAmount", total));
	}

	private Map<String, Object> orderplay(Account a, String addrId) {
		if (a.pending == null || a.pending.isEmpty()) throw refused("没有待提交的订单，请从进货车结算");
		Address ad = address(a, addrId);
		Map<Size, Integer> need = new HashMap<>();
		for (Line l : a.pending) need.merge(size(product(l.productId), l.size), l.qty, Integer::sum);
		for (Map.Entry<Size, Integer> e : need.entrySet())
			if (e.getValue() > e.getKey().inventory) throw refused("尺码 " + e.getKey().name + " 库存不足");
		need.forEach((z, n) -> z.inventory -= n);
		Order o = new Order();
		o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++seq % 1000);
		o.status = 1; o.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); o.addrId = addrId; o.owner = a;
		o.realName = ad.real_name; o.phone = ad.phone; o.address = region(ad.country) + region(ad.city) + ad.address;
		o.lines = a.pending;
		for (Line l : o.lines) {
			product(l.productId).sales += l.qty;
			a.cart.removeIf(c -> c.shoppingId.equals(l.shoppingId));
		}
		a.pending = null;
		orders.add(o);
		return ok("订单已提交", obj("orderNo", o.orderNo));
	}

	private Map<String, Object> orderList(Account a, String which) {
		int status = which.isEmpty() ? 0 : which.equals("payment") ? 1 : which.equals("deliver") ? 2 : which.equals("receipt") ? 3 : -1;
		if (status < 0) throw refused("参数有误");
		List<Object> items = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order o = orders.get(i);
			if (o.owner != a || status != 0 && o.status != status) continue;
			List<Object> ls = new ArrayList<>();
			for (Line l : o.lines) {
				Product p = product(l.productId);
				ls.add(obj("productId", p.id, "productImage", img(p.pictures.get(0)), "productName", p.name, "color", color(p, l.color).name,
						"colorCode", l.color, "sizes", size(p, l.size).name, "sizesCode", l.size, "amount", money(l.qty * l.price)));
			}
			items.add(obj("orderId", o.orderNo, "orderAmount", money(total(o.lines)), "statusCode", "" + o.status,
					"statusInfo", o.status == 1 ? "待付款" : o.status == 2 ? "待发货" : "待收货", "orderData", list(ls)));
		}
		return ok("", list(items));
	}

	private Map<String, Object> orderDetail(Order o) {
		return obj("orderNo", o.orderNo, "realName", o.realName, "phone", o.phone, "ddress", o.address, "productAmount", total(o.lines),
				"orderAmount", total(o.lines), "orderDate", o.date, "orderStatus", "" + o.status, "productInfo", lineViews(o.lines));
	}

	private Map<String, Object> payInfo(Order o) {
		if (o.status != 1) throw refused("该订单已支付");
		int n = o.lines.stream().mapToInt(l -> l.qty).sum();
		return ok("", obj("orderNo", o.orderNo, "subject", product(o.lines.get(0).productId).name + (o.lines.size() > 1 ? "等" : ""),
				"body", "订单" + o.orderNo + "，共" + n + "件商品", "tAmount", total(o.lines), "notifyUrl", url("/notify?orderNo=" + o.orderNo)));
	}

	private synchronized boolean notifyPaid(String orderNo) {
		Order o = orders.stream().filter(x -> x.orderNo.equals(orderNo)).findFirst().orElse(null);
		if (o == null) return false;
		if (o.status == 1) o.status = 2;
		return true;
	}

	private Order order(String no) {
		return orders.stream().filter(o -> o.orderNo.equals(no)).findFirst().orElseThrow(() -> refused("订单不存在"));
	}

	private Map<String, Object> lineViews(List<Line> lines) {
		List<Object> items = new ArrayList<>();
		for (Line l : lines) {
			Product p = product(l.productId);
			items.add(obj("productImage", img(p.pictures.get(0)), "productName", p.name, "sizes", size(p, l.size).name,
					"color", color(p, l.color).name, "unitQty", l.qty, "amount", round(l.qty * l.price)));
		}
		return list(items);
	}

	private static double total(List<Line> lines) { return round(lines.stream().mapToDouble(l -> l.qty * l.price).sum()); }

	// ---- addresses, wish list, purse ----

	private Map<String, Object> addAddr(Account a, JsonObject q) {
		String id = s(q, "addrId");
		if (s(q, "realName").isEmpty() || s(q, "phone").isEmpty() || s(q, "address").isEmpty()) throw refused("请填写收货人、电话和详细地址");
		Address ad = id.isEmpty() ? new Address() : address(a, id);
		ad.real_name = s(q, "realName"); ad.phone = s(q, "phone"); ad.country = s(q, "country"); ad.city = s(q, "city"); ad.address = s(q, "address");
		String def = s(q, "defaultShipping").equals("1") ? "1" : "0";
		if (def.equals("1")) for (Address other : a.addresses) other.default_shipping = "0";
		ad.default_shipping = def;
		if (id.isEmpty()) { ad.uuid = UUID.randomUUID().toString(); a.addresses.add(ad); }
		return ok(id.isEmpty() ? "添加地址成功" : "修改地址成功", null);
	}

	/** The name that the app's region list (src/main/assets/country.xml, or shop.regions) gives a province or city code. */
	private static synchronized String region(String code) {
		if (REGIONS.isEmpty()) {
			try {
				String xml = new String(Files.readAllBytes(Paths.get(System.getProperty("shop.regions", "src/main/assets/country.xml"))), StandardCharsets.UTF_8);
				for (Matcher m = Pattern.compile("name=\"([^\"]*)\"[^>]*code=\"([^\"]*)\"").matcher(xml); m.find();) REGIONS.put(m.group(2), m.group(1));
			} catch (IOException e) {
				// without the list the codes stand as they are
			}
		}
		return REGIONS.getOrDefault(code, code);
	}

	private static Address address(Account a, String id) {
		return a.addresses.stream().filter(ad -> ad.uuid.equals(id)).findFirst().orElseThrow(() -> refused("收货地址不存在"));
	}

	private Map<String, Object> addWish(Account a, Product p) {
		if (a.wish.contains(p.id)) throw refused("该商品已在收藏夹中");
		a.wish.add(p.id);
		return ok("收藏成功", null);
	}

	private Map<String, Object> redBounsList(Account a, String flag) {
		if (!flag.equals("1") && !flag.equals("2")) throw refused("参数有误");
		return ok("", list(a.purse.stream().filter(p -> p.flag.equals(flag)).map(p -> obj("dtCreated", p.dtCreated, "place", p.place, "money", p.money))
				.collect(Collectors.toList())));
	}

	// ---- helpers ----

	private static Map<String, Object> ok(String msg, Object data) {
		Map<String, Object> r = obj("status", "1", "msg", msg);
		if (data != null) r.put("data", data);
		return r;
	}

	private static Refused refused(String msg) { return new Refused("0", msg); }

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A list as the app reads it: an object keyed "0", "1", ... */
	static Map<String, Object> list(Collection<?> items) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (Object o : items) m.put("" + m.size(), o);
		return m;
	}

	private static String s(JsonObject q, String key) {
		JsonElement e = q.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	private static String[] split(String s) { return s.isEmpty() ? new String[0] : s.split("\\s*,\\s*"); }

	private static int num(String s, int dflt) {
		try { return s == null || s.isEmpty() ? dflt : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
	}

	/** A quantity of at least min; anything else is refused. */
	private static int qty(String s, int min) {
		int n = num(s, -1);
		if (n < min) throw refused("购买数量有误：" + s);
		return n;
	}

	static double round(double d) { return Math.round(d * 100) / 100.0; }

	static String money(double d) { return String.format("%.2f", d); }

	private String url(String path) { return baseUrl() + path; }

	private String img(String name) { return url("/img/" + name + ".png"); }

	static String apkVersion() { return System.getProperty("shop.apkVersion", "1.0"); }

	/** A w x h PNG of one colour picked from the name. */
	static byte[] png(String name, int w, int h) throws IOException {
		w = Math.max(1, Math.min(w, 1000)); h = Math.max(1, Math.min(h, 1000));
		int c = name.hashCode();
		byte[] row = new byte[1 + 3 * w];
		for (int x = 0; x < w; x++) { row[1 + 3 * x] = (byte) (96 + (c & 0x7f)); row[2 + 3 * x] = (byte) (96 + (c >> 8 & 0x7f)); row[3 + 3 * x] = (byte) (96 + (c >> 16 & 0x7f)); }
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) { for (int y = 0; y < h; y++) z.write(row); }
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w); d.writeInt(h); d.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t); crc.update(body);
		d.writeInt(body.length); d.write(t); d.write(body); d.writeInt((int) crc.getValue());
	}
}
