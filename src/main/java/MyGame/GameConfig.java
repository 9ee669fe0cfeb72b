package MyGame;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The levels, which of them are unlocked, and the one being raced; the unlocked levels are kept in
 * the record store.
 */
public final class GameConfig
{
	public static final int LEVEL_COUNT = 5;
	
	/**
	 * 1 unlocked, 0 locked.
	 */
	public static int[] levelStates = new int[LEVEL_COUNT];
	public static int currentLevel;
	
	private static final String storeName = "levels";
	
	/**
	 * Reads the level states; on a first run only level 0 is unlocked.
	 */
	public static void load()
	{
		// Defaults first, so a store that fails to open leaves only level 0 unlocked.
		for(int i = 0; i < LEVEL_COUNT; i++)
			levelStates[i] = i == 0 ? 1 : 0;
		
		try
		{
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			
			if(store.getNumRecords() > 0)
			{
				// The store keeps a single record, which unlock adds first and so gets id 1.
				byte[] data = store.getRecord(1);
				
				for(int i = 0; i < LEVEL_COUNT; i++)
					levelStates[i] = data[i];
			}
			
			store.closeRecordStore();
		}
		catch(RecordStoreException ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static void setLevel(int level)
	{
		currentLevel = level;
	}
	
	/**
	 * Unlocks each level whose score, level * 500 as the level select shows it, was reached, and
	 * saves the states.
	 */
	public static void unlock(int score)
	{
		byte[] data = new byte[LEVEL_COUNT];
		
		for(int i = 0; i < LEVEL_COUNT; i++)
		{
			// A level never locks again. Score 500 unlocks levels 0 and 1, 499 only level 0; level
			// 0 needs 0.
			if(score >= i * 500)
				levelStates[i] = 1;
			
			data[i] = (byte)levelStates[i];
		}
		
		try
		{
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			
			// Record 1 is overwritten once it exists; the first save adds it.
			if(store.getNumRecords() > 0)
				store.setRecord(1, data, 0, LEVEL_COUNT);
			else
				store.addRecord(data, 0, LEVEL_COUNT);
			
			store.closeRecordStore();
		}
		catch(RecordStoreException ex)
		{
			ex.printStackTrace();
		}
	}
}
