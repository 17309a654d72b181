/*
 * Callback that marks the game registered: it sets MainCanvas.regFlag to 1, writes it as one byte
 * to record 1 of a store named "reg" plus the owner's price, ignoring storage failures, then ends
 * the MIDlet.
 */
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

final class RegistrationAction extends Callback
{
	private ActivationScreen	owner;

	RegistrationAction(ActivationScreen owner)
	{
		this.owner = owner;
	}

	public final void onDone()
	{
			MainCanvas.regFlag = 1;
			String recordname = "reg" + owner.price;
			String name = recordname;
			byte[] data = { (byte) MainCanvas.regFlag };
			RecordStore rs;
			try
			{
				rs = RecordStore.openRecordStore(name, true);
				if (rs.getNumRecords() > 0)
				{
					rs.setRecord(1, data, 0, data.length);
				} else
				{
					rs.addRecord(data, 0, data.length);
				}
				rs.closeRecordStore();
			} catch (Exception e)
			{
			}
			try
			{
				TMidlet.instance.destroyApp(true);
			} catch (MIDletStateChangeException e)
			{
				e.printStackTrace();
			}
	}
}
