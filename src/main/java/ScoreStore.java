import javax.microedition.rms.RecordStore;

/**
 * Keeps the local high-score record string (the one NameEntryForm builds and parseSettings
 * reads) as the only record of a record store of its own.
 */
public class ScoreStore
{
    static final String STORE_NAME = "scores";

    // Returns null when nothing was saved.
    static String load()
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, false);
            // The store holds a single record with ID 1, the first added to a new store. save
            // writes over that same ID.
            String record = store.getNumRecords() > 0 ? new String(store.getRecord(1), "UTF-8") : null;
            store.closeRecordStore();
            return record;
        }
        catch (Exception e)
        {
            // Any failure reads as nothing saved, including a store not created yet, since it is
            // opened without create.
            return null;
        }
    }

    static void save(String record)
    {
        try
        {
            // With true, the first save creates the store.
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            byte[] data = record.getBytes("UTF-8");
            if (store.getNumRecords() > 0)
                store.setRecord(1, data, 0, data.length);
            else
                store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("exception in ScoreStore.save " + e);
        }
    }
}
