package proj.unions.general;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A new order id each call: the given fields, the time and a sequence number, joined by '_'.
 */
public class OrderIdCreator
{
	private static final AtomicInteger mSequence = new AtomicInteger();

	public static String createOrderId(String data)
	{
		return data + "_" + System.currentTimeMillis() + "_" + mSequence.incrementAndGet();
	}

	public static String createOrderId(int serverId, int loginId, long uuid, int unionId, int goodsId, int goodsNum)
	{
		return createOrderId(serverId + "_" + loginId + "_" + uuid + "_" + unionId + "_" + goodsId + "_" + goodsNum);
	}
}
