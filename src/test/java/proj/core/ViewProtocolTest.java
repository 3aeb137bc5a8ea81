/*
 * Robolectric checks of ViewProtocol's SHOW_ALL scaling on two screen sizes, and of OrderIdCreator
 * giving a new id each call.
 */
package proj.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import proj.syjt.GameActivity;
import proj.unions.general.OrderIdCreator;

@RunWith(RobolectricTestRunner.class)
public class ViewProtocolTest
{
	@Test
	public void showAllKeepsTheWholeDesignCentred()
	{
		RuntimeEnvironment.setQualifiers("w640dp-h480dp-mdpi");
		ViewProtocol.init(Robolectric.buildActivity(GameActivity.class).get(), ViewProtocol.ResolutionPolicy.SHOW_ALL);
		// The expected values match a 1280x720 design. On 640x480 the scale is the smaller of
		// 640/1280 and 480/720, which is 0.5. The 640x360 view port is therefore centred (480 -
		// 360) / 2 = 60 down, and design x 560 lands at 280.
		assertEquals(0.5F, ViewProtocol.ScaleX, 0);
		assertEquals(0.5F, ViewProtocol.ScaleY, 0);
		assertArrayEquals(new float[] {0, 60, 640, 360}, ViewProtocol.ViewPortRect, 0);
		assertEquals(280, ViewProtocol.designX(560), 0);
		assertEquals(640, ViewProtocol.designWidth(1280), 0);
		assertEquals(360, ViewProtocol.designHeight(720), 0);

		RuntimeEnvironment.setQualifiers("w1600dp-h720dp-mdpi");
		ViewProtocol.init(Robolectric.buildActivity(GameActivity.class).get(), ViewProtocol.ResolutionPolicy.SHOW_ALL);
		// On 1600x720 the height bounds the scale at 1, leaving a 1280-wide port that sits (1600 -
		// 1280) / 2 = 160 in.
		assertEquals(1F, ViewProtocol.ScaleY, 0);
		assertArrayEquals(new float[] {160, 0, 1280, 720}, ViewProtocol.ViewPortRect, 0);
	}

	@Test
	public void eachOrderGetsANewId()
	{
		String first = OrderIdCreator.createOrderId(1, 2, 3L, 4, 5, 6);
		// The first 12 characters are the six fields joined by '_'. A second call with the same
		// fields still differs, since the sequence number grows even within the same millisecond.
		assertEquals("1_2_3_4_5_6_", first.substring(0, 12));
		assertNotEquals(first, OrderIdCreator.createOrderId(1, 2, 3L, 4, 5, 6));
	}
}
