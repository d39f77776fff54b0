package com.lanrilin.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** The rules of the shop stand-in (stubs/), over HTTP as the app calls it; each group has its own server. */
@RunWith(Enclosed.class)
public class ShopServerTest {
	static final String PHONE = "13800000000", PASSWORD = "123456";

	public abstract static class WithServer {
		static ShopServer server;

		@BeforeClass
		public static void startServer() { server = ShopServer.start(0); }
		@AfterClass
		public static void stopServer() { server.stop(); }

		/** POST /ApiService as Applications.requestApi does; keys and values alternate. */
		static JsonObject call(String service, String... kv) throws IOException {
			Map<String, Object> map = new LinkedHashMap<>();
			for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
			String url = server.baseUrl() + "/ApiService?service_type=" + service
					+ (kv.length == 0 ? "" : "&request_data=" + URLEncoder.encode(new Gson().toJson(map), "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.getOutputStream().write(url.getBytes(StandardCharsets.UTF_8));
			assertEquals(200, c.getResponseCode());
			try (InputStream in = c.getInputStream()) {
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		}

		static JsonObject ok(String service, String... kv) throws IOException {
			JsonObject r = call(service, kv);
			assertEquals(service + ": " + r, "1", r.get("status").getAsString());
			return r;
		}

		static String token() throws IOException {
			return ok("userCenter", "phoneNum", PHONE, "passWord", PASSWORD).getAsJsonObject("data").get("uuidToken").getAsString();
		}

		/** The entries "0", "1", ... of a list object (other keys such as banImage left out). */
		static List<JsonObject> items(JsonObject list) {
			List<JsonObject> out = new ArrayList<>();
			for (int i = 0; list.has("" + i); i++) out.add(list.getAsJsonObject("" + i));
			assertEquals(out.size(), list.keySet().stream().filter(k -> k.matches("\\d+")).count());
			return out;
		}
	}

	public static class OrderViewPrices extends WithServer {
		@Test
		public void eachLineTakesTheTierPriceOfItsQuantityAndTheTotalsAddUp() throws IOException {
			String t = token();
			JsonObject p = ok("prodectDisplay", "productId", "1101").getAsJsonObject("data").getAsJsonObject("product");
			double one = p.get("batchOne").getAsDouble(), two = p.get("batchTwo").getAsDouble(), three = p.get("batchThree").getAsDouble();
			assertTrue(one < two && two < three);
			// colour white, sizes S, M, L, XL: one cart line each
			ok("addCart", "userId", t, "productId", "1101", "qty", "1,1,1,1,0,0,0,0", "color", "white,white,white,white,black,black,black,black",
					"sizes", "S,M,L,XL,S,M,L,XL");
			List<JsonObject> cart = items(ok("cartList", "userId", t).getAsJsonObject("data"));
			assertEquals(4, cart.size());
			assertEquals(1, cart.get(0).get("unitQty").getAsInt());
			String ids = "", pids = "";
			for (JsonObject c : cart) { ids += c.get("shoppingId").getAsString() + ","; pids += "1101,"; }
			JsonObject v = ok("orderView", "userId", t, "shoppingId", ids.substring(0, ids.length() - 1), "qty", "4,5,19,20",
					"productId", pids.substring(0, pids.length() - 1)).getAsJsonObject("data");
			List<JsonObject> lines = items(v.getAsJsonObject("productInfo"));
			double[] expected = { 4 * three, 5 * two, 19 * two, 20 * one };
			double sum = 0;
			for (int i = 0; i < 4; i++) {
				assertEquals(expected[i], lines.get(i).get("amount").getAsDouble(), 0.001);
				sum += expected[i];
			}
			assertEquals(48, v.get("sumQty").getAsInt());
			assertEquals(sum, v.get("totalAmount").getAsDouble(), 0.001);
			assertEquals(sum - v.get("discountMoney").getAsDouble(), v.get("tAmount").getAsDouble(), 0.001);
			// the pending order is placed: status 1, its cart lines gone, the same total
			String no = ok("orderplay", "userId", t, "addrId", "addr-1").getAsJsonObject("data").get("orderNo").getAsString();
			JsonObject d = ok("orderdetail", "orderId", no).getAsJsonObject("data");
			assertEquals("1", d.get("orderStatus").getAsString());
			assertEquals(sum, d.get("orderAmount").getAsDouble(), 0.001);
			assertTrue(!ok("cartList", "userId", t).has("data"));
			assertEquals("0", call("orderplay", "userId", t, "addrId", "addr-1").get("status").getAsString());
		}
	}

	public static class ProductListPaging extends WithServer {
		static List<JsonObject> all(String sort) throws IOException {
			JsonObject first = ok("prodectList", "code", "", "searchKey", "", "sort", sort, "searchPage", "1");
			int pages = first.get("totalPage").getAsInt();
			List<JsonObject> out = new ArrayList<>(items(first.getAsJsonObject("data")));
			for (int n = 2; n <= pages; n++)
				out.addAll(items(ok("prodectList", "code", "", "searchKey", "", "sort", sort, "searchPage", "" + n).getAsJsonObject("data")));
			return out;
		}

		@Test
		public void pagesOfSixCoverEveryProductOnce() throws IOException {
			List<JsonObject> list = all("");
			assertEquals(12, list.size());
			assertEquals(12, list.stream().map(o -> o.get("productId").getAsString()).distinct().count());
			JsonObject p1 = ok("prodectList", "code", "", "searchKey", "", "sort", "", "searchPage", "1");
			assertEquals(2, p1.get("totalPage").getAsInt());
			assertEquals(6, items(p1.getAsJsonObject("data")).size());
			assertEquals(0, items(ok("prodectList", "code", "", "searchKey", "", "sort", "", "searchPage", "3").getAsJsonObject("data")).size());
		}

		@Test
		public void sortsByPriceAndBySales() throws IOException {
			List<JsonObject> asc = all("pasc"), desc = all("pdesc");
			for (int i = 1; i < asc.size(); i++) {
				assertTrue(asc.get(i - 1).get("productBatch").getAsDouble() <= asc.get(i).get("productBatch").getAsDouble());
				assertTrue(desc.get(i - 1).get("productBatch").getAsDouble() >= desc.get(i).get("productBatch").getAsDouble());
			}
			List<JsonObject> sales = all("sdesc");
			int last = Integer.MAX_VALUE;
			for (JsonObject o : sales) {
				int s = ok("prodectDisplay", "productId", o.get("productId").getAsString()).getAsJsonObject("data").getAsJsonObject("product").get("sales").getAsInt();
				assertTrue(s <= last);
				last = s;
			}
		}

		@Test
		public void filtersByCategoryAndKeyword() throws IOException {
			JsonObject sub = ok("prodectList", "code", "201", "sort", "", "searchPage", "1");
			assertEquals(3, items(sub.getAsJsonObject("data")).size());
			assertEquals(1, sub.get("totalPage").getAsInt());
			JsonObject top = ok("typeSearch", "searchKey", "100", "searchPage", "2");
			assertEquals(2, top.get("totalPage").getAsInt());
			assertEquals(3, items(top.getAsJsonObject("data")).size());
			for (JsonObject o : items(ok("prodectList", "code", "", "searchKey", "T恤", "sort", "", "searchPage", "1").getAsJsonObject("data")))
				assertTrue(o.get("productName").getAsString().contains("T恤"));
		}
	}

	public static class AddAddressDefault extends WithServer {
		@Test
		public void aNewDefaultClearsTheOthersAndAChangeKeepsTheId() throws IOException {
			String t = token();
			ok("addAddr", "userId", t, "realName", "王五", "phone", "13700000000", "country", "北京市", "city", "北京市", "address", "朝阳区1号", "defaultShipping", "1");
			List<JsonObject> list = items(ok("listAddr", "userId", t).getAsJsonObject("data"));
			assertEquals(3, list.size());
			assertEquals(1, list.stream().filter(a -> a.get("default_shipping").getAsString().equals("1")).count());
			assertEquals("王五", list.get(2).get("real_name").getAsString());
			assertEquals("1", list.get(2).get("default_shipping").getAsString());
			// setting addr-2 as default (with its addrId) changes it in place
			ok("addAddr", "userId", t, "addrId", "addr-2", "realName", "李四", "phone", "13900000000", "country", "浙江省", "city", "杭州市", "address", "西湖区文三路100号", "defaultShipping", "1");
			list = items(ok("listAddr", "userId", t).getAsJsonObject("data"));
			assertEquals(3, list.size());
			assertEquals("1", list.get(1).get("default_shipping").getAsString());
			assertEquals("0", list.get(2).get("default_shipping").getAsString());
			assertEquals("0", list.get(0).get("default_shipping").getAsString());
			// a non-default one leaves the flags as they are
			ok("addAddr", "userId", t, "realName", "赵六", "phone", "13600000000", "country", "上海市", "city", "上海市", "address", "浦东1号", "defaultShipping", "0");
			list = items(ok("listAddr", "userId", t).getAsJsonObject("data"));
			assertEquals("1", list.get(1).get("default_shipping").getAsString());
			assertEquals("0", list.get(3).get("default_shipping").getAsString());
		}
	}

	public static class OrderListStatus extends WithServer {
		static List<JsonObject> orders(String t, String status) throws IOException {
			return items((status == null ? ok("orderList", "userId", t) : ok("orderList", "userId", t, "orderStatus", status)).getAsJsonObject("data"));
		}

		@Test
		public void eachFilterGivesOnlyItsStatusAndPaymentMovesAnOrder() throws IOException {
			String t = token();
			String[][] filters = { { "payment", "1" }, { "deliver", "2" }, { "receipt", "3" } };
			int sum = 0;
			for (String[] f : filters) {
				List<JsonObject> list = orders(t, f[0]);
				assertEquals(f[0], 1, list.size());
				for (JsonObject o : list) assertEquals(f[1], o.get("statusCode").getAsString());
				sum += list.size();
			}
			assertEquals(sum, orders(t, null).size());
			String no = orders(t, "payment").get(0).get("orderId").getAsString();
			JsonObject pay = ok("payInfo", "orderNo", no).getAsJsonObject("data");
			HttpURLConnection c = (HttpURLConnection) new URL(pay.get("notifyUrl").getAsString()).openConnection();
			assertEquals(200, c.getResponseCode());
			assertEquals(0, orders(t, "payment").size());
			assertEquals(2, orders(t, "deliver").size());
			assertEquals("2", ok("userCenter", "phoneNum", PHONE, "passWord", PASSWORD).getAsJsonObject("data").getAsJsonObject("myOrder").get("waitDelivery").getAsString());
		}
	}

	public static class Refusals extends WithServer {
		static String status(JsonObject r) { return r.get("status").getAsString(); }

		@Test
		public void smsCodesFollowTheFlagAndTheMinute() throws IOException {
			assertEquals("2", status(call("sendSms", "phoneNum", PHONE, "flag", "1")));
			assertEquals("2", status(call("sendSms", "phoneNum", "13912345678", "flag", "2")));
			String code = ok("sendSms", "phoneNum", "13912345678", "flag", "1").getAsJsonObject("data").get("msgCode").getAsString();
			assertTrue(code.matches("\\d{6}"));
			JsonObject again = call("sendSms", "phoneNum", "13912345678", "flag", "1");
			assertEquals("0", status(again));
			assertTrue(again.get("msg").getAsString().contains("一分钟"));
			ok("sendSms", "phoneNum", PHONE, "flag", "2");
		}

		@Test
		public void loginAndAccountRefusalsSayTheirCause() throws IOException {
			JsonObject wrong = call("userCenter", "phoneNum", PHONE, "passWord", "nope");
			assertEquals("0", status(wrong));
			assertEquals("密码错误", wrong.get("msg").getAsString());
			JsonObject unknown = call("userCenter", "phoneNum", "13000000001", "passWord", PASSWORD);
			assertEquals("0", status(unknown));
			assertNotEquals(wrong.get("msg"), unknown.get("msg"));
			assertEquals("0", status(call("register", "phoneNum", PHONE, "passWord", "x")));
			assertEquals("0", status(call("updatePwd", "phoneNum", PHONE, "oldPassWord", "bad", "passWord", "654321", "flag", "2")));
			assertEquals("0", status(call("cartList", "userId", "")));
			assertEquals("0", status(call("cartList", "userId", "no-such-token")));
			assertEquals("0", status(call("prodectDisplay", "productId", "9999")));
			assertEquals("0", status(call("orderdetail", "orderId", "9999")));
			ok("register", "phoneNum", "13000000001", "passWord", "abc");
			assertNotEquals(token(), ok("userCenter", "phoneNum", "13000000001", "passWord", "abc").getAsJsonObject("data").get("uuidToken").getAsString());
		}
	}
}
