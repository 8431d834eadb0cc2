package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the shop's server, which can't be had here: a small HTTP server on this machine. It answers every
 * request that the app POSTs ({"request": NAME, "param": {...}}) to /shop, /order or /shake from an in-memory store
 * loaded from a JSON data file (users with their carts, cards, addresses, balance and gold; goods; bids; shake
 * prizes; orders). Run: ShopServer [data file, default stubs/shop.json] [port, default 8086].
 */
public class ShopServer {
	static final int PAGE_SIZE = 4;
	public final JsonObject store;
	private HttpServer http;

	public ShopServer(String dataFile) throws IOException {
		store = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
				.getAsJsonObject();
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? args[0] : "stubs/shop.json", args.length > 1 ? Integer.parseInt(args[1]) : 8086);
	}

	public static ShopServer start(String dataFile, int port) throws IOException {
		ShopServer server = new ShopServer(dataFile);
		server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.http.createContext("/", exchange -> {
			JsonObject request = JsonParser.parseString(
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			byte[] body = server.answer(exchange.getRequestURI().getPath(), request.get("request").getAsString(),
					request.getAsJsonObject("param")).toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Connection", "close");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	synchronized JsonObject answer(String path, String request, JsonObject param) {
		switch (request) {
			case "GOODL":
				return page(goods(param, "cid", null), param);
			case "DGLIST":
				return page(goods(param, null, "dprice"), param);
			case "NEWJIFEN":
				return page(goods(param, null, "jifen"), param);
		}
		JsonObject user = find(store.getAsJsonArray("users"), "uid", text(param, "uid"));
		if (user == null || !text(user, "token").equals(text(param, "token"))) {
			return answer(1002, "请先登录");
		}
		boolean shake = path.endsWith("/shake");
		JsonObject item = shake ? find(store.getAsJsonArray("prizes"), "sid", text(param, "sid"))
				: find(store.getAsJsonArray("bids"), "bid", text(param, "bid"));
		switch (request) {
			case "UCL":
				return cart(user);
			case "UCDEL":
				return user.getAsJsonArray("cart").remove(find(user.getAsJsonArray("cart"), "id", text(param, "id")))
						? answer(1000, "已删除") : answer(1002, "购物车中没有该商品");
			case "UFIXS":
				return list(user.getAsJsonArray("cards"));
			case "ADDRESSLIST":
				return list(user.getAsJsonArray("addresses"));
			case "CHECKADDRESS":
				return item == null ? answer(1002, "该商品不存在") : checkAddress(user, item);
			case "ADDADDRESS":
				if (item == null) {
					return answer(1002, "该商品不存在");
				}
				if (find(user.getAsJsonArray("addresses"), "aid", text(param, "aid")) == null) {
					return answer(1002, "收货地址不存在");
				}
				item.addProperty("aid", text(param, "aid"));
				return answer(1000, "收货地址已提交");
			case "CHECHORDER":
				if (item == null) {
					return answer(1002, "该商品不存在");
				}
				JsonObject check = answer(1000, "");
				check.addProperty("name", text(item, "name"));
				check.addProperty("price", text(item, "price"));
				check.addProperty("remaining", text(item, "remaining"));
				check.addProperty("max", Math.min(number(item, "max"), number(item, "remaining")));
				check.addProperty("gold", text(user, "gold"));
				return check;
			case "ADDORDER":
				return item == null ? answer(1002, "该商品不存在") : addOrder(user, item, param);
			case "PAYBYM":
			case "ALIPAY":
				return pay(user, find(store.getAsJsonArray("orders"), "ordercode", text(param, "ordercode")),
						request.equals("ALIPAY") ? text(param, "data") : null);
		}
		return answer(1002, "未知请求");
	}

	/** The goods of the category cid (when given), or those whose field is not "0". */
	private JsonArray goods(JsonObject param, String category, String field) {
		JsonArray found = new JsonArray();
		for (JsonElement element : store.getAsJsonArray("goods")) {
			JsonObject goods = element.getAsJsonObject();
			if (category != null && !text(param, category).isEmpty() && !text(param, category).equals(text(goods, category))
					|| field != null && Float.parseFloat(text(goods, field)) == 0) {
				continue;
			}
			found.add(goods);
		}
		return found;
	}

	/** A page of goods: after the goods "id" (from the start when empty), or page "p" (from 1) when p is given. */
	private JsonObject page(JsonArray goods, JsonObject param) {
		int from = 0;
		if (param.has("p")) {
			from = (Integer.parseInt(text(param, "p")) - 1) * PAGE_SIZE;
		} else if (!text(param, "id").isEmpty()) {
			from = goods.size();
			for (int i = 0; i < goods.size(); i++) {
				if (text(goods.get(i).getAsJsonObject(), "id").equals(text(param, "id"))) {
					from = i + 1;
				}
			}
		}
		JsonArray page = new JsonArray();
		for (int i = from; i < Math.min(from + PAGE_SIZE, goods.size()); i++) {
			page.add(goods.get(i));
		}
		JsonObject answer = list(page);
		answer.addProperty("more", from + PAGE_SIZE < goods.size() ? "1" : "0");
		return answer;
	}

	/** The cart's rows: each entry with its goods' name, prices, jifen and balance. */
	private JsonObject cart(JsonObject user) {
		JsonArray rows = new JsonArray();
		for (JsonElement element : user.getAsJsonArray("cart")) {
			JsonObject row = find(store.getAsJsonArray("goods"), "id", text(element.getAsJsonObject(), "gid")).deepCopy();
			for (String key : element.getAsJsonObject().keySet()) {
				row.add(key, element.getAsJsonObject().get(key));
			}
			rows.add(row);
		}
		return list(rows);
	}

	private JsonObject checkAddress(JsonObject user, JsonObject item) {
		JsonObject answer = answer(1000, "");
		answer.addProperty("name", text(item, "name"));
		JsonObject address = find(user.getAsJsonArray("addresses"), "aid", text(item, "aid"));
		if (address != null) {
			answer.add("address", address);
		}
		return answer;
	}

	/** A new order of count of the bid, paid at once with gold (paytype "3") or left for PAYBYM or ALIPAY. */
	private JsonObject addOrder(JsonObject user, JsonObject bid, JsonObject param) {
		int count = number(param, "count");
		if (count < 1 || count > Math.min(number(bid, "max"), number(bid, "remaining"))) {
			return answer(1002, "超出可购数量");
		}
		boolean gold = text(param, "paytype").equals("3");
		if (gold && number(user, "gold") < count) {
			return answer(1002, "金币不足");
		}
		if (gold) {
			user.addProperty("gold", String.valueOf(number(user, "gold") - count));
		}
		bid.addProperty("remaining", String.valueOf(number(bid, "remaining") - count));
		JsonArray orders = store.getAsJsonArray("orders");
		JsonObject order = new JsonObject();
		order.addProperty("oid", String.valueOf(orders.size() + 1));
		order.addProperty("ordercode", "PB" + (10000 + orders.size() + 1));
		order.addProperty("uid", text(user, "uid"));
		order.addProperty("bid", text(bid, "bid"));
		order.addProperty("count", String.valueOf(count));
		order.addProperty("price", String.valueOf(count * number(bid, "price")));
		order.addProperty("paytype", text(param, "paytype"));
		order.addProperty("paid", gold ? "1" : "0");
		orders.add(order);
		JsonObject answer = answer(1000, gold ? "下单成功，已用金币支付" : "下单成功");
		for (String key : new String[] {"oid", "ordercode", "price"}) {
			answer.add(key, order.get(key));
		}
		answer.addProperty("subject", text(bid, "name"));
		answer.addProperty("body", text(bid, "name") + " ×" + count);
		return answer;
	}

	/** Pays the user's unpaid order: from the balance, or by Alipay with its trade data. */
	private JsonObject pay(JsonObject user, JsonObject order, String alipayData) {
		if (order == null || !text(order, "uid").equals(text(user, "uid")) || number(order, "paid") == 1) {
			return answer(1002, "订单不存在或已支付");
		}
		if (alipayData == null) {
			if (number(user, "balance") < number(order, "price")) {
				return answer(1002, "余额不足");
			}
			user.addProperty("balance", String.valueOf(number(user, "balance") - number(order, "price")));
		} else {
			order.addProperty("alipay", alipayData);
		}
		order.addProperty("paid", "1");
		return answer(1000, "支付成功");
	}

	private static JsonObject list(JsonArray list) {
		JsonObject answer = answer(list.size() == 0 ? 1001 : 1000, "");
		answer.add("list", list);
		return answer;
	}

	private static JsonObject answer(int code, String msg) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("msg", msg);
		return answer;
	}

	public static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement element : array) {
			if (text(element.getAsJsonObject(), key).equals(value)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	static String text(JsonObject object, String key) {
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
	}

	static int number(JsonObject object, String key) {
		return (int) Float.parseFloat(text(object, key));
	}
}
