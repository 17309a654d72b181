// Stand-in for the premium-SMS billing connector. It answers unpaid: send refuses
// unless a test's own call has set paid. No start, setting or run sets it.
package lavax.microedition.io;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public final class Connector implements MessageConnection
{
	public static boolean	paid	= false;

	public static Vector	messages	= new Vector();	// every message handed to send, paid or not

	private String			address;

	public static Connection open(String address)
	{
		Connector c = new Connector();
		c.address = address;
		return c;
	}

	public Message newMessage(String type)
	{
		return newMessage(type, address);
	}

	public Message newMessage(String type, String to)
	{
		Text t = new Text();
		t.setAddress(to);
		return t;
	}

	public void send(Message m) throws IOException
	{
		messages.addElement(m.getAddress() + " " + ((TextMessage) m).getPayloadText());
		if (!paid)
			throw new IOException("SMS refused: not paid");
	}

	public int numberOfSegments(Message m)
	{
		return 1;
	}

	public Message receive() throws IOException
	{
		throw new IOException("receive not supported");
	}

	public void setMessageListener(MessageListener l)
	{
	}

	public void close()
	{
	}

	static final class Text implements TextMessage
	{
		private String	address, text;

		public String getAddress()
		{
			return address;
		}

		public void setAddress(String a)
		{
			address = a;
		}

		public Date getTimestamp()
		{
			return null;
		}

		public String getPayloadText()
		{
			return text;
		}

		public void setPayloadText(String t)
		{
			text = t;
		}
	}
}
