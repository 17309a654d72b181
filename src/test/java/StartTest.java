/*
 * Checks what the runner's freshly started TMidlet shows first: an expiry notice form and a stored
 * record. The test then checks that Download asks the host to open an address while the MIDlet
 * keeps running, and that Exit ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Phone.class)
public class StartTest
{
	// job 1: started today, without a stored code, the game shows its expiry notice
	@Test
	public void expiredGameShowsNoticeOffersDownloadAndExits() throws Exception
	{
		// No start call is needed, because the runner's createTest has already launched the
		// MIDlet.
		Form form = (Form) Phone.current();
		assertEquals("Lotus Games", form.getTitle());
		assertTrue(((StringItem) form.get(0)).getText().startsWith("Phien ban nay da het han"));
		assertEquals(2, ExpiryStore.loadRecord("nexpire")[0]);

		Phone.command("Download");
		assertEquals("http://wap.gamestudio.example/", Phone.requests.elementAt(0));
		assertTrue(!Phone.destroyed());
		Phone.command("Exit");
		assertTrue(Phone.destroyed());
	}
}
