/*
 * Returns record 1 of the named record store, or null when it cannot be opened or read.
 */
import javax.microedition.rms.RecordStore;

public final class SaveReader
{
	public static byte[] readRecord(String name)
	{
		try
		{
			RecordStore record = RecordStore.openRecordStore(name, false);
			byte[] data = record.getRecord(1);
			record.closeRecordStore();
			return data;
		} catch (Exception e)
		{
			return null;
		}
	}
}
