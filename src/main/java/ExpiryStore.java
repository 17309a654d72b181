/*
 * Keeps a one-byte code as record 1 of a record store: loadRecord returns that record, or null on
 * any failure, and saveExpireCode writes it, ignoring failures.
 */
import javax.microedition.rms.RecordStore;

public final class ExpiryStore
{
	public static byte[] loadRecord(String name)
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

	public static void saveExpireCode(int v)
	{
		byte b[] = new byte[1];
		b[0] = (byte) v;
		byte[] data = b;
		String name = "nexpire";
		RecordStore rs;
		try
		{
			rs = RecordStore.openRecordStore(name, true);
			// Overwrites record 1 when records exist; otherwise adds the first one.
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
	}
}
