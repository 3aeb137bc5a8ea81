/*
 * Stand-in for the login and payment SDK's server (sign-in and billing), which can't be had here:
 * a small in-process HTTP server on this machine that answers what com.game.sdk.util.GetDataImpl
 * asks, JSON over HTTP, with its state in memory. Nobody has a 蜜糖 account: nothing here opens
 * one; only the tests' own code may change that state.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer
{
	private static HttpServer server;
	private static final Map<String, String> passwords = new HashMap<String, String>();
	private static final Map<String, Integer> honey = new HashMap<String, Integer>();
	private static final Map<String, JSONArray> records = new HashMap<String, JSONArray>();
	private static long tnCount = 0;

	/** Starts the server on this machine's port, once per process. */
	public static synchronized void start(int port) throws IOException
	{
		if (server != null)
		{
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", SdkServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		String answer;
		try
		{
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			answer = answer(exchange.getRequestURI().getPath().substring(1), new JSONObject(body)).toString();
		}
		catch (JSONException e)
		{
			answer = "{\"code\":0,\"msg\":\"请求格式错误\",\"data\":\"\"}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private static synchronized JSONObject answer(String path, JSONObject request) throws JSONException
	{
		String username = request.optString("username");
		switch (path)
		{
		case "login":
			String password = request.getString("password");
			if (!passwords.containsKey(username))
			{
				passwords.put(username, password);
			}
			else if (!passwords.get(username).equals(password))
			{
				return result(-1, "密码错误", "");
			}
			JSONObject login = new JSONObject();
			login.put("sign", UUID.randomUUID().toString().replace("-", ""));
			login.put("logintime", System.currentTimeMillis() / 1000);
			return result(1, "登录成功", login.toString());
		case "alipay":
			if (request.getInt("money") <= 0)
			{
				return result(-1, "充值金额错误", "");
			}
			record(username, "支付宝", request.getInt("money"), request);
			return result(1, "下单成功", request.optString("attach"));
		case "unionpay":
			if (request.getInt("money") <= 0)
			{
				return result(-1, "充值金额错误", "");
			}
			String tn = String.format("%d%06d", System.currentTimeMillis(), ++tnCount);
			record(username, "银联", request.getInt("money"), request);
			return result(1, "下单成功", tn);
		case "ttb":
			Integer balance = honey.get(request.optString("b"));
			return balance == null ? result(-2, "没有蜜糖账户", "") : result(1, "", String.valueOf(balance));
		case "ttbpay":
			int ttb = request.getInt("ttb");
			Integer rest = honey.get(username);
			if (ttb <= 0 || rest == null || rest < ttb)
			{
				return result(-1, "蜜糖余额不足，请联系客服", "");
			}
			honey.put(username, rest - ttb);
			record(username, "蜜糖", ttb, request);
			return result(1, "支付成功", String.valueOf(rest - ttb));
		case "records":
			JSONArray list = records.get(username);
			return result(1, "", (list == null ? new JSONArray() : list).toString());
		default:
			return result(0, "未知请求", "");
		}
	}

	private static void record(String username, String way, int money, JSONObject request) throws JSONException
	{
		JSONObject order = new JSONObject();
		order.put("way", way);
		order.put("money", money);
		order.put("productname", request.optString("productname"));
		order.put("attach", request.optString("attach"));
		if (!records.containsKey(username))
		{
			records.put(username, new JSONArray());
		}
		records.get(username).put(order);
	}

	private static JSONObject result(int code, String msg, String data) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("code", code);
		json.put("msg", msg);
		json.put("data", data);
		return json;
	}
}
