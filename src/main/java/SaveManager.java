/*
 * Keeps player progress in record 1 of the "save" store: save writes level, life and ammo as the
 * first three of 16 big-endian ints, 64 bytes in all, and load reads those three back into
 * GameScreen.player.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public final class SaveManager
{
	public static void save()
	{
		int[] saveData = new int[16];
		saveData[0] = GameScreen.player.level;
		saveData[1] = GameScreen.player.life;
		saveData[2] = GameScreen.player.ammo;

		byte[] data = encodeState(saveData);
		String name = "save";
		RecordStore rs;
		try
		{
			rs = RecordStore.openRecordStore(name, true);
			// The first save adds record 1; later saves overwrite it.
			if (rs.getNumRecords() == 0)
			{
				rs.addRecord(data, 0, data.length);
			} else
			{
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception ignored)
		{
			System.out.println("save rms '" + name + "' error!");
		}
	}

	public static void load()
	{
		byte[] data = readRecord("save");

		// With no save, the player keeps its current values.
		if (data == null)
		{
			return;
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);

		try
		{
			// The read order has to match save slots 0, 1 and 2.
			GameScreen.player.level = dis.readInt();
			GameScreen.player.life = dis.readInt();
			GameScreen.player.ammo = dis.readInt();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private static byte[] encodeState(int[] state)
	{
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// Each int takes four bytes, so 16 values give 64 bytes.
			for (int i = 0; i < state.length; i++)
			{
				dos.writeInt(state[i]);
			}
			byte[] result = baos.toByteArray();
			dos.close();
			return result;
		} catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Same as SaveReader.readRecord, but prints the store name when it fails.
	 */
	public static final byte[] readRecord(String name)
	{
		try
		{
			RecordStore record = RecordStore.openRecordStore(name, false);
			byte[] data = record.getRecord(1);
			record.closeRecordStore();
			return data;
		} catch (Exception e)
		{
			System.out.println("rms '" + name + "' not found!");
			return null;
		}
	}
}
