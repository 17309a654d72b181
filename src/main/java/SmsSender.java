/*
 * Sends one text message when run, and calls the listener's onDone only if sending raised no
 * exception; failures are printed and the listener is skipped. The connection is closed afterwards
 * in both cases.
 */
import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lavax.microedition.io.Connector;

final class SmsSender implements Runnable
{
	private final String address;

	private final String message;

	private final Callback listener;

	SmsSender(final String address, final String message,
			final Callback listener)
	{
		this.address = address;
		this.message = message;
		this.listener = listener;
	}

	public final void run()
	{
		MessageConnection conn = null;
		// tạo mới đối tượng message và gửi tin
		try
		{
			// The same address string opens the connection and is set as the message's
			// destination.
			conn = (MessageConnection) Connector.open(address);
			TextMessage tm = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			tm.setAddress(address);
			tm.setPayloadText(message);
			conn.send(tm);
			System.out.println("|" + message +"|"+ address);
			System.out.println("Send SMS OK");
			listener.onDone();
		} catch (Exception e)
		{
			System.out.println("Send SMS Fail!");
			System.out.println(e);
		}
		// đóng kết nối
		if (conn != null)
		{

			try
			{
				conn.close();
			} catch (IOException ioe)
			{
				System.out.println("error close: " + ioe);
			}
		}
	}
}
