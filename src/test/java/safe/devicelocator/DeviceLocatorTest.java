package safe.devicelocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import safe.Fresh;
import safe.common.ConfigurationHandler;
import safe.safe.RecorderJobsTest;
import standin.RecorderStandIn;

/** The scan finds the stand-in; configuring it with a wrong and a right password. */
class DeviceLocatorTest
{
	@Test
	void scanListsTheDeviceAndConfigureChecksThePassword() throws Exception
	{
		Fresh.workingFolder();
		final int tScanPort = RecorderJobsTest.freePort();
		final RecorderStandIn tStandIn = new RecorderStandIn(RecorderJobsTest.SAMPLE, "127.0.0.2", "admin", "pw");
		tStandIn.start(RecorderJobsTest.freePort(), RecorderJobsTest.freePort(), tScanPort);
		ConfigurationHandler.setState("DeviceScanner.TargetAddress", "127.0.0.2");
		ConfigurationHandler.setState("DeviceScanner.TargetPort", tScanPort);

		final DeviceLocator tLocator = new DeviceLocator(new SocketSemaphore(RecorderJobsTest.freePort()), -1);
		final LinkedBlockingQueue<Integer> tEvents = new LinkedBlockingQueue<Integer>();
		tLocator.addListener(pEvent -> tEvents.add(pEvent.getID()));
		tLocator.start();
		assertEquals(0, tEvents.poll(5, TimeUnit.SECONDS));
		final DeviceInfo tFound = (DeviceInfo) tLocator.getDeviceInformation().get(0);
		assertEquals("00:0A:FE:12:34:56", tFound.getMACAddress());
		assertEquals("127.0.0.2", tFound.getIPAddress());
		assertTrue(tFound.getVersion().endsWith(" 4.1.0"));
		assertEquals("255.255.255.0", tFound.getNetmask());
		assertEquals("standin", tFound.getDhcpName());

		// Only the netmask and gateway differ from the found device; the MAC address picks which
		// device the configuration is for.
		final DeviceInfo tNew = new DeviceInfo(tFound.getMACAddress(), "127.0.0.2", "255.255.0.0", "127.0.0.1", "", "", "", 0);
		tLocator.configurate(tNew, "wrong");
		assertEquals(DeviceInfo.REPLY_WRONG_PASSWORD, tEvents.poll(5, TimeUnit.SECONDS));
		tLocator.configurate(tNew, "pw");
		assertEquals(0, tEvents.poll(5, TimeUnit.SECONDS));
		final Vector<?> tAfter = tLocator.getDeviceInformation();
		assertEquals("255.255.0.0", ((DeviceInfo) tAfter.get(0)).getNetmask());
		assertEquals("127.0.0.1", ((DeviceInfo) tAfter.get(0)).getGatewayAddress());
		tLocator.destroy();
		tStandIn.stop();
	}
}
