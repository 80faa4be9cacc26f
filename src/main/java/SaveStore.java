import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's saves, each in a record store of its own named for its id.
 */
public class SaveStore
{
    /**
     * Gives length bytes of save id; every byte is -1 where there is no such save.
     */
    public static byte[] read(byte id, int length)
    {
        byte[] data = new byte[length];

        for (int index = 0; index < length; ++index)
        {
            // -1 marks a missing save. It also fills the tail when the record is shorter than
            // length.
            data[index] = -1;
        }

        try
        {
            // false: reading never creates a store.
            RecordStore store = RecordStore.openRecordStore("save" + id, false);

            try
            {
                // Only record 1 is read. A store without it throws a RecordStoreException, which
                // is taken as no save.
                byte[] record = store.getRecord(1);
                System.arraycopy(record, 0, data, 0, Math.min(length, record.length));
            }
            finally
            {
                // Closed even when getRecord throws.
                store.closeRecordStore();
            }
        }
        catch (RecordStoreException e)
        {
            // There is no such save.
        }

        return data;
    }

    public static void delete(byte id)
    {
        try
        {
            RecordStore.deleteRecordStore("save" + id);
        }
        catch (RecordStoreException e)
        {
            // Deleting a save that is not there is no error.
        }
    }
}
