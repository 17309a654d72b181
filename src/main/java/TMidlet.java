/*
 * Startup gate: the constructor reads a one-byte code from the nexpire store and either shows a
 * form with Download and Exit commands, or shows the game canvas and starts it. A stored 2 always
 * blocks, a missing code lets the current month and year decide, and a stored 1 allows play; the
 * outcome is written back as 2 or 1, so a block persists across launches.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class TMidlet extends MIDlet
{
	private MainCanvas	screen=new MainCanvas();
	public static TMidlet instance;
	
	public TMidlet()
	{
		instance = this;
		byte[] data = ExpiryStore.loadRecord("nexpire");
		byte nexpire;
		if(data == null)
			 nexpire = -1;
		else nexpire = data[0];
		boolean expired = false;
		// without a stored code the game only runs from November 2010 to December 2011
		if(nexpire == -1)
		{
			int month, year;
			Calendar.getInstance().getTime();
			// Calendar.MONTH counts from 0, so January is 0.
			int month1 = Calendar.getInstance().get(Calendar.MONTH);
			int year1 = Calendar.getInstance().get(Calendar.YEAR);
			year = year1;
			month = month1;
			if(year >= 2010 && year <= 2011)
			{
				if(year == 2010 && month < 10)
					expired = true;
				if(year == 2011 && month > 11)
					expired = true;
			} else 
			{
				expired = true;
			}
		} 
		if(nexpire == 2)
		{
			expired = true;
		}
		if(expired)
		{
			ExpiryStore.saveExpireCode(2);
			Form form = new Form("Lotus Games");
			form.append("Phien ban nay da het han. Xin download lai hoac vao website www.lotusgames.example de download mien phi tro choi.");
			// Types 4 and 7 are Command.OK and Command.EXIT.
			form.addCommand(new Command("Download", 4, 1));
			form.addCommand(new Command("Exit", 7, 1));
			form.setCommandListener(new CommandHandler(this));
			Display.getDisplay(this).setCurrent(form);
		} else
		{
			ExpiryStore.saveExpireCode(1);
			Display.getDisplay(this).setCurrent(screen);
			screen.start();
		}
	}

	protected void destroyApp(boolean arg0) throws MIDletStateChangeException
	{
		// Ending is immediate, so game code calls destroyApp to quit.
		super.notifyDestroyed();
	}

	protected void pauseApp()
	{
		
	}

	protected void startApp()
	{

	}

	
}
